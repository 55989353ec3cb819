/*
 * Lists the devices bound to the account, lets the user open a device's subscription screen or
 * unbind it after confirmation, and starts the flow for binding a new device. User actions only
 * call UserDeviceViewModel methods. The LiveData observers registered in initLife then update the
 * adapter or navigate to another screen. The list is reloaded on every resume, on pull-to-refresh
 * and after each unbind result. The bind button first asks for locally known unbound devices, and
 * the observer picks between the local-device picker and a Bluetooth search.
 */
package com.syvilor.syvilor.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.UserDeviceListActivityBinding;
import com.syvilor.syvilor.ui.connect.SearchActivity;
import com.syvilor.syvilor.ui.pro.SubscribeActivity;
import com.syvilor.syvilor.ui.user.adapter.MyDeviceAdapter;
import com.syvilor.syvilor.ui.user.viewmodel.UserDeviceViewModel;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;
import com.syvilor.syvilor.widget.AppRvSpaceDecorator;
import com.syvilor.syvilor.widget.SwipeItemLayout;

import java.util.List;

public class MyDeviceActivity extends BaseViewModelActivity<UserDeviceListActivityBinding, UserDeviceViewModel> {
    public static void show(Context context) {
        context.startActivity(new Intent(context, MyDeviceActivity.class));
    }

    /**
     * CLEAR_TOP with SINGLE_TOP finishes any activities above an existing instance and reuses that
     * instance rather than stacking a new one; if none exists, a new one starts. onResume then
     * reloads the list either way.
     */
    public static void backTo(Context context) {
        Intent intent = new Intent(context, MyDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    MyDeviceAdapter mDeviceAdapter;

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return mDeviceAdapter;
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
        binding.ivBindDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is shown directly here; the result arrives through
                // getLocalDeviceListLiveData, whose observer in initLife decides where to go.
                mViewModel.loadLocalUnbindDevice(mActivity);
            }
        });
        binding.rvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.addItemDecoration(new AppRvSpaceDecorator(UiUtils.dp2px(20), UiUtils.dp2px(20), UiUtils.dp2px(16), true));
        mDeviceAdapter = new MyDeviceAdapter();
        binding.rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read by position at click time. Tapping the content opens that
                // device's subscription screen by id, while the delete view asks for confirmation
                // first.
                DeviceData item = mDeviceAdapter.getItem(position);
                if (view.getId() == R.id.rl_content) {
                    SubscribeActivity.show(mActivity, item.getId());
                } else if (view.getId() == R.id.tv_delete) {
                    new SimpleMsgDialog(mActivity)
                            .setMessage(R.string.subscribe_unbind_tip)
                            .setText(DialogInterface.BUTTON_NEGATIVE, R.string.device_disconnect_cancel)
                            .setText(DialogInterface.BUTTON_POSITIVE, R.string.device_disconnect_yes)
                            .setOnClickListener((dialog, which) -> {
                                // The dialog closes on either button, but only the positive one
                                // unbinds. The unbind result then comes back through
                                // getUnBindDeviceLiveData, which reloads the list.
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    //解绑
                                    mViewModel.unBindDevice(item);
                                }
                            })
                            .show();
                }
            }
        });
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mViewModel.loadDeviceList();
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        mViewModel.getDeviceListLiveData().observe(this, new Observer<List<DeviceData>>() {
            @Override
            public void onChanged(List<DeviceData> deviceData) {
                // setNewData replaces the whole list rather than merging, so each load shows
                // exactly what the view model returned.
                mDeviceAdapter.setNewData(deviceData);
            }
        });
        mViewModel.getUnBindDeviceLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The emitted string is ignored; any unbind result just triggers a full reload so
                // the removed device drops out of the list.
                mViewModel.loadDeviceList();
            }
        });
        mViewModel.getLocalDeviceListLiveData().observe(this, new Observer<List<SyviLor>>() {
            @Override
            public void onChanged(List<SyviLor> devices) {
                // Any known local devices send the user to the local picker. A null or empty list
                // falls through to a Bluetooth search for binding, which starts only when
                // Bluetooth is enabled; otherwise this observer does nothing further.
                if (devices != null && devices.size() != 0) {
                    MyLocalDeviceActivity.show(mActivity);
                } else {
                    if (!SdkUtil.isBluetoothEnable(mActivity)) return;
                    SearchActivity.startSearchActivityForBind(mActivity);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the subscription,
        // picker or search screens.
        mViewModel.loadDeviceList();
    }
}
