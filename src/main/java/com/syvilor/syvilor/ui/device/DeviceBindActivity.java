/*
 * Shows a discovered SyviLor device alongside the current account, and lets the user bind it to
 * that account or skip binding. initView fills the labels and wires the buttons. initLife listens
 * for login, for changes to the bound-device list, and for the view model's bind result. Every
 * completion path (bind success, a stored list that already holds this device, or skip) ends in
 * toNext, which opens the follow-up screen chosen by the flow code and finishes this one.
 */
package com.syvilor.syvilor.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.data.entity.UserData;
import com.syvilor.syvilor.databinding.DeviceBindActivityBinding;
import com.syvilor.syvilor.ui.connect.AddSuccessActivity;
import com.syvilor.syvilor.ui.connect.ConnectFlow;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.ui.user.MyDeviceActivity;
import com.syvilor.syvilor.ui.user.UserLoginActivity;
import com.syvilor.syvilor.ui.user.viewmodel.UserDeviceViewModel;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppToastHelper;

import java.util.Iterator;
import java.util.List;

public class DeviceBindActivity extends BaseViewModelActivity<DeviceBindActivityBinding, UserDeviceViewModel> implements BLEAttach {

    private static final String ARGUMENT_RACE_HF_TARGET = "target";

    /**
     * Packs the device as a Parcelable extra under the target key and the flow code under "from".
     * toNext reads the code to pick the next screen; for example, 3 returns to the device list.
     */
    public static void show(Context context, SyviLor target, int flowFrom) {
        Intent intent = new Intent(context, DeviceBindActivity.class);
        intent.putExtra(ARGUMENT_RACE_HF_TARGET, target);
        intent.putExtra("from", flowFrom);
        context.startActivity(intent);
    }

    private SyviLor mSyviLor;

    private int mFlowFrom;

    @Override
    protected void initArgument(Bundle savedInstanceState) {
        super.initArgument(savedInstanceState);
        mSyviLor = savedInstanceState.getParcelable(ARGUMENT_RACE_HF_TARGET);
        // A missing "from" extra falls back to 1, so a caller that omits it gets the new-device
        // path in toNext.
        mFlowFrom = getIntent().getIntExtra("from", ConnectFlow.FLOW_ADD);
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
        // Shows either the account name or the login link, never both. The user_login observer in
        // initLife switches the same pair once the user signs in from here.
        if (AppAccountHelper.get().isLogin()) {
            binding.tvUserName.setText(AppAccountHelper.get().getAccountInfo().getUsername());
            binding.tvUserName.setVisibility(View.VISIBLE);
            binding.tvLogin.setVisibility(View.GONE);
        } else {
            binding.tvLogin.setVisibility(View.VISIBLE);
            binding.tvUserName.setVisibility(View.GONE);
        }

        if (mSyviLor != null ) {
            binding.tvDeviceNickName.setText(mSyviLor.getNickName());
            binding.tvDeviceName.setText(mSyviLor.name);
        }

        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginActivity.show(mActivity);
            }
        });

        binding.tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding is requested only when loginAction returns true; otherwise nothing is
                // sent to the view model.
                if (AppAccountHelper.loginAction(mActivity,true)) {
                    mViewModel.bindDevice(mSyviLor);
                }
            }
        });
        binding.tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifeCycle) {
        super.initLife(lifeCycle);
        LiveEventBus.get("user_login",UserData.class)
                .observe(this, new Observer<UserData>() {
                    @Override
                    public void onChanged(UserData userData) {
                        binding.tvUserName.setText(AppAccountHelper.get().getAccountInfo().getUsername());
                        binding.tvUserName.setVisibility(View.VISIBLE);
                        binding.tvLogin.setVisibility(View.GONE);
                    }
                });
        LiveEventBus.get("bind_device_list", String.class)
                .observe(this, s -> {
                    // Re-reads the stored bound-device list on each notification. An id matching
                    // this device's deviceId, ignoring case, means the device is already bound, so
                    // a tip is shown and the flow moves on. The break keeps toNext from running
                    // twice if the list holds duplicate ids.
                    List<DeviceData> deviceDataList = AppDatabase.getDatabase().deviceBindDao().getAll();
                    if (deviceDataList != null) {
                        for (DeviceData deviceData : deviceDataList) {
                            if (deviceData.getId().equalsIgnoreCase(mSyviLor.deviceId)) {
                                AppToastHelper.showShort(R.string.device_bind_tips);
                                toNext();
                                break;
                            }
                        }
                    }
                });

        mViewModel.getBindDeviceLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                toNext();
            }
        });
    }

    /**
     * Any flow code other than 1 or 3, such as 2, opens the device status detail. Every branch
     * finishes this screen, so back does not return to the bind prompt.
     */
    private void toNext() {
        if (mFlowFrom == ConnectFlow.FLOW_ADD) {//新设备选择逻辑
            AddSuccessActivity.startSuccessActivity(this, mSyviLor);
            finish();
        } else if (mFlowFrom == ConnectFlow.FLOW_BIND) {//已添加设备
            MyDeviceActivity.backTo(this);
            finish();
        } else {
            DeviceStatusDetailActivity.show(mActivity, mSyviLor);
            finish();
        }
    }

    @Override
    public int BleAction() {
        return CLOSE;
    }
}
