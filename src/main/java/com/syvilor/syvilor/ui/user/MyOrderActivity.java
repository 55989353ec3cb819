/*
 * Shows a paged list of orders with pay, cancel and activate actions, all driven through
 * DeviceProViewModel. Clicks call view-model methods, and the LiveData observers set up in
 * initLife apply the results. They replace or append rows, hand a payment order to AppPayManager,
 * remove cancelled rows and update activated rows in place. Activation also offers a dialog that
 * checks, connects or searches for the order's device. AppPayManager is built in initLife, follows
 * the activity lifecycle, receives onActivityResult, and on success reloads the list and opens the
 * payment success screen.
 */
package com.syvilor.syvilor.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hf.racebtsdk.HFBTClient;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.OrderData;
import com.syvilor.syvilor.data.entity.PayOrderData;
import com.syvilor.syvilor.data.entity.ProCommand;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.UserOrderListActivityBinding;
import com.syvilor.syvilor.ui.connect.SearchActivity;
import com.syvilor.syvilor.ui.device.ConnectActivity;
import com.syvilor.syvilor.ui.pro.DeviceProViewModel;
import com.syvilor.syvilor.ui.pro.PaySuccessActivity;
import com.syvilor.syvilor.ui.pro.ProSyncActivity;
import com.syvilor.syvilor.ui.pro.dialog.PayTypeDialog;
import com.syvilor.syvilor.ui.user.adapter.MyOrderAdapter;
import com.syvilor.syvilor.ui.user.dialog.OrderActiveSuccessDialog;
import com.syvilor.syvilor.util.AppPayManager;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.widget.AppRvSpaceDecorator;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseViewModelActivity<UserOrderListActivityBinding, DeviceProViewModel> {
    public static void show(Context context) {
        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    MyOrderAdapter mOrderAdapter;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return mOrderAdapter;
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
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
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mViewModel.loadOrderList();
            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.addItemDecoration(new AppRvSpaceDecorator(UiUtils.dp2px(20), UiUtils.dp2px(20), UiUtils.dp2px(16), true));
        mOrderAdapter = new MyOrderAdapter();
        binding.rvList.setAdapter(mOrderAdapter);
        // Extra pages arrive through getMoreOrderListLiveData and are appended. A refresh or
        // resume goes through getOrderListLiveData and replaces the whole list.
        mOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                mViewModel.loadMoreOrderList();
            }
        }, binding.rvList);
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is read by position at click time. Choosing a pay type closes the
                // dialog and calls payOrder with the order number, the chosen type's code and the
                // order total. The reply is handled by the getPayOrderLiveData observer.
                OrderData order = mOrderAdapter.getItem(position);
                if (view.getId() == R.id.tv_pay) {
                    PayTypeDialog dialog = new PayTypeDialog(mActivity);
                    dialog.setPaySelect(new PayTypeDialog.PaySelect() {
                        @Override
                        public void onSelect(AppPayManager.PayType payType) {
                            dialog.dismiss();
                            mViewModel.payOrder(order.getOrderNo(), payType.payType, order.getTotalAmount());
                        }
                    });
                    dialog.show();
                } else if (view.getId() == R.id.tv_cancel) {
                    // The cancel result delivers the order id to its observer, which removes that
                    // row locally instead of reloading the list.
                    mViewModel.cancelOrder(order.getOrderNo());
                } else if (view.getId() == R.id.tv_active) {
                    mViewModel.activeFunc(order.getOrderNo());
                }
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        mViewModel.getOrderListLiveData().observe(this, new Observer<List<OrderData>>() {
            @Override
            public void onChanged(List<OrderData> orderData) {
                mOrderAdapter.setNewData(orderData);
            }
        });
        mViewModel.getMoreOrderListLiveData().observe(this, new Observer<List<OrderData>>() {
            @Override
            public void onChanged(List<OrderData> orderData) {
                mOrderAdapter.addData(orderData);

            }
        });

        mViewModel.getPayOrderLiveData().observe(this, new Observer<PayOrderData>() {
            @Override
            public void onChanged(PayOrderData payOrderData) {
                // The returned pay type code is compared against each known type's code to pick
                // the payment call. A code that matches none of them starts no payment.
                if (payOrderData.getPayType() == AppPayManager.PayType.ALIPAY.payType) {
                    mPayManager.payAli(mActivity, payOrderData);
                } else if (payOrderData.getPayType() == AppPayManager.PayType.PayPal.payType) {
                    mPayManager.payPal(mActivity, payOrderData);
                } else if (payOrderData.getPayType() == AppPayManager.PayType.STRIPE.payType) {
                    mPayManager.payCard(mActivity, payOrderData);
                } else if (payOrderData.getPayType() == AppPayManager.PayType.GOOGLE.payType) {
                    mPayManager.payGoogle(mActivity, payOrderData);
                }
            }
        });
        mViewModel.getCancelOrderLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String orderId) {
                // The cancelled order is removed by its id from the rows the adapter already
                // holds.
                mOrderAdapter.deleteOrder(orderId);
            }
        });

        mViewModel.getActiveOrderLiveData().observe(this, new Observer<OrderData>() {
            @Override
            public void onChanged(OrderData orderData) {
                // The matching row is found in the adapter by order number and changed in place.
                // It is marked "1" for active, with its start and end times copied from the reply,
                // which the row shows. notifyDataSetChanged then redraws every row.
                OrderData order = mOrderAdapter.getOrder(orderData.getOrderNo());
                order.setActive("1");
                order.setSTime(orderData.getSTime());
                order.setETime(orderData.getETime());
                mOrderAdapter.notifyDataSetChanged();
                new OrderActiveSuccessDialog(mActivity)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If the order's device is the one HFBTClient currently reports,
                                // it is read from the local database and its status is checked
                                // over the network; any resulting commands come back through
                                // getProCommandLiveData.
                                String deviceId = HFBTClient.getDeviceId();
                                if(orderData.getDeviceId().equals(deviceId))
                                {
                                    SyviLor device = AppDatabase.getDatabase().deviceLocalDao().get(deviceId);
                                    mViewModel.checkDeviceStatusViaNet(device);
                                }
                                else
                                {
                                    //重新搜索设备来
                                    SyviLor device = AppDatabase.getDatabase().deviceLocalDao().get(orderData.getDeviceId());
                                    // For another device, a stored local record allows connecting
                                    // to it directly; with no record, the user is sent to search
                                    // for it.
                                    if(device != null)
                                    {
                                        ConnectActivity.start(mActivity,device);
                                    }
                                    else
                                    {
                                        SearchActivity.startSearchActivity(mActivity);
                                    }
                                }
                            }
                        })
                        .show();
            }
        });
        mViewModel.getProCommandLiveData().observe(this, new Observer<ArrayList<ProCommand>>() {
            @Override
            public void onChanged(ArrayList<ProCommand> cmds) {
                // An empty command list does nothing; only a non-empty list opens the sync screen
                // with those commands.
                if (cmds.size() != 0) {
                    ProSyncActivity.show(mActivity, cmds);
                }
            }
        });
        // The callback can reach mViewModel because it is created here. A failed payment leaves
        // the list and screen unchanged. Adding the manager as a lifecycle observer ties it to
        // this activity's lifecycle.
        mPayManager = new AppPayManager(new AppPayManager.PayCallback() {
            @Override
            public void payResult(boolean success) {
                if (success) {
                    // 刷新订单列表
                    mViewModel.loadOrderList();
                    PaySuccessActivity.show(mActivity);
                }
            }
        });
        getLifecycle().addObserver(mPayManager);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is turned on by hand because this load is not started by a pull gesture.
        // Reloading on each resume also picks up changes made on the payment or sync screens.
        binding.refreshLayout.setRefreshing(true);
        mViewModel.loadOrderList();
    }

    private AppPayManager mPayManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that payment flows which return through activity results reach
        // AppPayManager. mPayManager was already set in initLife.
        mPayManager.onPayResult(this, requestCode, resultCode, data);
    }
}
