/*
 * Lists subscription plans for a device and takes the user through buying one: choose a product,
 * make sure the user is logged in and has a device, choose a payment type, then post an order
 * through DeviceProViewModel. The order arriving on getPayOrderLiveData is handed to AppPayManager
 * by its pay type, and a successful payment opens PaySuccessActivity. If a login is needed, the
 * chosen product is kept in mSelectProduct; a user_login event sets mLoginBack, and the next
 * onResume reopens the payment type choice for that product. The product list is reloaded on every
 * resume.
 */
package com.syvilor.syvilor.ui.pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.DeviceHardwareInfo;
import com.syvilor.syvilor.data.entity.PayOrderData;
import com.syvilor.syvilor.data.entity.SubscribeItemData;
import com.syvilor.syvilor.data.entity.UserData;
import com.syvilor.syvilor.databinding.SubscribeListActivityBinding;
import com.syvilor.syvilor.ui.pro.adapter.SubscribeItemAdapter;
import com.syvilor.syvilor.ui.pro.dialog.PayTypeDialog;
import com.syvilor.syvilor.ui.pro.dialog.SubscribeProductDialog;
import com.syvilor.syvilor.ui.user.MyDeviceActivity;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppPayManager;
import com.syvilor.syvilor.util.AppToastHelper;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseViewModelActivity<SubscribeListActivityBinding, DeviceProViewModel> {

    /**
     * Optional hardware info passed to loadProductList together with the device id.
     */
    public static final String ARGUMENT_CLASS_DEVICE_INFO_FROM_DEVICE = "device_info";
    private static final String ARGUMENT_STRING_DEVICE = "device_id";

    private String mDeviceId;
    private AppPayManager mPayManager;

    private SubscribeItemData.Product mSelectProduct;
    /**
     * Set by the user_login event and cleared at the end of each onResume, so the resumed payment
     * dialog appears at most once per login.
     */
    private boolean mLoginBack = false;

    SubscribeItemAdapter mAdapter;
    private ArrayList<DeviceHardwareInfo> mDeviceInfoFromDevice = new ArrayList<>();

    public static void show(Context context, String deviceId) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra(ARGUMENT_STRING_DEVICE, deviceId);
        context.startActivity(intent);
    }

    public static void show(Context context, ArrayList<DeviceHardwareInfo> deviceInfo, String deviceId) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra(ARGUMENT_STRING_DEVICE, deviceId);
        intent.putParcelableArrayListExtra(ARGUMENT_CLASS_DEVICE_INFO_FROM_DEVICE, deviceInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        mDeviceId = bundle.getString(ARGUMENT_STRING_DEVICE);
        mDeviceInfoFromDevice = bundle.getParcelableArrayList(ARGUMENT_CLASS_DEVICE_INFO_FROM_DEVICE);
    }

    @Override
    protected void initView() {
        super.initView();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new SubscribeItemAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(mAdapter);
        // Per-item status is shown only when the screen was opened for a specific device.
        mAdapter.showStatus = !TextUtils.isEmpty(mDeviceId);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubscribeItemData bean = mAdapter.getItem(position);

                if (view.getId() == R.id.tv_action) {
                    SubscribeProductDialog dialog = new SubscribeProductDialog(SubscribeActivity.this, bean);
                    dialog.setProductSelect(new SubscribeProductDialog.ProductSelect() {
                        @Override
                        public void onSelect(SubscribeItemData.Product product) {
                            dialog.dismiss();
                            mSelectProduct = product;
                            // The product is stored before the login check so the onResume path
                            // can continue the purchase once a login completes; when loginAction
                            // returns false nothing more happens here.
                            if (AppAccountHelper.loginAction(mActivity, true)) {
                                // Without a device id no order can be placed, so the user is sent
                                // to pick a device and this screen closes.
                                if (TextUtils.isEmpty(mDeviceId)) {
                                    AppToastHelper.showShort(R.string.user_pick_device);
                                    MyDeviceActivity.show(mActivity);
                                    finish();
                                    return;
                                }
                                PayTypeDialog dialog1 = new PayTypeDialog(SubscribeActivity.this);
                                dialog1.setPaySelect(new PayTypeDialog.PaySelect() {
                                    @Override
                                    public void onSelect(AppPayManager.PayType type) {
                                        dialog1.dismiss();
                                        // The order is posted with the device, product id, the pay
                                        // type's code and the product price; the created order
                                        // comes back through getPayOrderLiveData.
                                        mViewModel.postOrder(mDeviceId, product.getId(), type.payType, product.getMoney());
                                    }
                                });
                                dialog1.show();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        mViewModel.getListLiveData().observe(this, new Observer<List<SubscribeItemData>>() {
            @Override
            public void onChanged(List<SubscribeItemData> list) {
                mAdapter.setNewData(list);
            }
        });

        LiveEventBus.get("user_login", UserData.class).observe(this, new Observer<UserData>() {
            @Override
            public void onChanged(UserData userData) {
                mLoginBack = true;
            }
        });
        //回调
        mViewModel.getPayOrderLiveData().observe(this, new Observer<PayOrderData>() {
            @Override
            public void onChanged(PayOrderData order) {
                // Routes the order to the payment method that matches its pay type code; an order
                // with any other code is ignored. mPayManager is assigned further down in this
                // same method, and the observer relies on that having happened before any order is
                // delivered.
                if (order.getPayType() == AppPayManager.PayType.ALIPAY.payType) {
                    mPayManager.payAli(mActivity, order);
                } else if (order.getPayType() == AppPayManager.PayType.PayPal.payType) {
                    mPayManager.payPal(mActivity, order);
                } else if (order.getPayType() == AppPayManager.PayType.STRIPE.payType) {
                    mPayManager.payCard(mActivity, order);
                } else if (order.getPayType() == AppPayManager.PayType.GOOGLE.payType) {
                    mPayManager.payGoogle(mActivity, order);
                }
            }
        });
        // Only success is acted on; a failed payment leaves the user on this list.
        mPayManager = new AppPayManager(new AppPayManager.PayCallback() {
            @Override
            public void payResult(boolean result) {
                if (result) {
                    PaySuccessActivity.show(mActivity);
                }
            }
        });
        // Registered as a lifecycle observer so the payment manager follows this activity's
        // lifecycle.
        getLifecycle().addObserver(mPayManager);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes plan status after returning from payment, login or device
        // selection.
        mViewModel.loadProductList(mDeviceId, mDeviceInfoFromDevice);
        // Both conditions are needed: a login happened while this screen was away, and a product
        // had been chosen before it.
        if (mLoginBack && mSelectProduct != null) {
            PayTypeDialog dialog = new PayTypeDialog(this);
            dialog.setPaySelect(new PayTypeDialog.PaySelect() {
                @Override
                public void onSelect(AppPayManager.PayType type) {
                    mViewModel.postOrder(mDeviceId, mSelectProduct.getId(), type.payType, mSelectProduct.getMoney());
                }
            });
            dialog.show();
        }
        mLoginBack = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from payment screens opened for a result so AppPayManager can report
        // them through its callback.
        mPayManager.onPayResult(this, requestCode, resultCode, data);
    }
}
