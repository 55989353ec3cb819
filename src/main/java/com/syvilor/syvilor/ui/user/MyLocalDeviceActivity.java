/*
 * Shows locally stored devices that are not yet bound, lets the user select some or all of them,
 * and binds the selection. Loading is chained: initData requests the account device list, and that
 * list's observer then requests the local unbound devices, which fill the adapter. Selection state
 * lives in the adapter, and the header check icon mirrors whether every item is selected. A bind
 * result shows a success toast and closes the screen.
 */
package com.syvilor.syvilor.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.UserLocalDeviceActivityBinding;
import com.syvilor.syvilor.ui.user.adapter.MyLocalDeviceAdapter;
import com.syvilor.syvilor.ui.user.viewmodel.UserDeviceViewModel;
import com.syvilor.syvilor.util.AppToastHelper;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.widget.AppRvSpaceDecorator;

import java.util.List;

public class MyLocalDeviceActivity extends BaseViewModelActivity<UserLocalDeviceActivityBinding, UserDeviceViewModel> {
    public static void show(Context context) {
        context.startActivity(new Intent(context, MyLocalDeviceActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the account list is requested here. Its observer in initLife then calls
        // loadLocalUnbindDevice, so local devices load only after the account list arrives.
        mViewModel.loadDeviceList();
    }

    MyLocalDeviceAdapter mDeviceAdapter;

    @Override
    protected void initView() {
        super.initView();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSelected's return value alone picks the header icon: true shows it
                // checked, false unchecked.
                if (mDeviceAdapter.toggleSelected()) {
                    binding.ivCheck.setImageResource(R.mipmap.ic_check_checked);
                } else {
                    binding.ivCheck.setImageResource(R.mipmap.ic_check_uncheck);
                }
            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.addItemDecoration(new AppRvSpaceDecorator(UiUtils.dp2px(20), UiUtils.dp2px(20), UiUtils.dp2px(16), true));
        mDeviceAdapter = new MyLocalDeviceAdapter();
        binding.rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's check view change the selection. After flipping that one
                // item, the header icon is recomputed from isAllSelected, so deselecting any
                // single item unchecks the header.
                if (view.getId() == R.id.iv_check) {
                    SyviLor item = mDeviceAdapter.getItem(position);
                    if (mDeviceAdapter.isSelected(item)) {
                        mDeviceAdapter.deleteSelected(item);
                    } else {
                        mDeviceAdapter.addSelected(item);
                    }
                    if (mDeviceAdapter.isAllSelected()) {
                        binding.ivCheck.setImageResource(R.mipmap.ic_check_checked);
                    } else {
                        binding.ivCheck.setImageResource(R.mipmap.ic_check_uncheck);
                    }
                }
            }
        });
        binding.tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result from getSelectedList shows the bind tip instead of calling
                // bindDevice; any non-null array is sent as is.
                SyviLor[] deviceDatas = mDeviceAdapter.getSelectedList();
                if (deviceDatas != null) {
                    mViewModel.bindDevice(deviceDatas);
                } else {
                    AppToastHelper.showShort(R.string.device_bind_tips1);
                }

            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        mViewModel.getDeviceListLiveData().observe(this, new Observer<List<DeviceData>>() {
            @Override
            public void onChanged(List<DeviceData> devices) {
                // The account list itself is not used here; its arrival only triggers loading the
                // local unbound devices.
                mViewModel.loadLocalUnbindDevice(mActivity);
            }
        });
        mViewModel.getLocalDeviceListLiveData().observe(this, new Observer<List<SyviLor>>() {
            @Override
            public void onChanged(List<SyviLor> devices) {
                // An empty list shows a tip but is still passed to the adapter, so any old rows
                // are cleared.
                if (devices.isEmpty()) {
                    AppToastHelper.showShort(R.string.device_bind_tips2);
                }
                mDeviceAdapter.setNewData(devices);
            }
        });
        mViewModel.getBindDeviceLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                AppToastHelper.showShort(R.string.device_bind_success);
                // When opened from MyDeviceActivity, finishing returns there, and its onResume
                // reloads the bound list.
                finish();
            }
        });
    }
}
