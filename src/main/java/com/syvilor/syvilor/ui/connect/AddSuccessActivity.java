/*
 * Confirmation screen for a newly added device: it shows the device's nickname and, when the go
 * button is tapped, asks the view model to check the device status over the network. Lists that
 * the view model publishes on its pro-command live data, observed in initLife, decide the next
 * screen. Either result closes this screen. Any post on the "device_status" bus also closes it.
 */
package com.syvilor.syvilor.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.ProCommand;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityAddSuccessBinding;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.ui.pro.DeviceProViewModel;
import com.syvilor.syvilor.ui.pro.ProSyncActivity;

import java.util.ArrayList;

public class AddSuccessActivity extends BaseViewModelActivity<ActivityAddSuccessBinding, DeviceProViewModel> implements BLEAttach {
    private static final String TARGET = "target";
    private SyviLor target;

    public static void startSuccessActivity(Context context, SyviLor syviLor) {
        Intent intent = new Intent(context.getApplicationContext(), AddSuccessActivity.class);
        intent.putExtra(TARGET, syviLor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_success);
        // The intent must carry the device, because the nickname line below reads it without a
        // null check.
        target = getIntent().getParcelableExtra(TARGET);
        binding.tvGo.setOnClickListener(view -> {
            mViewModel.checkDeviceStatusViaNet(target);
        });
        binding.tvName.setText(target.getNickName());
        LiveEventBus.get("device_status", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                finish();
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        mViewModel.getProCommandLiveData().observe(this, new Observer<ArrayList<ProCommand>>() {
            @Override
            public void onChanged(ArrayList<ProCommand> it) {

                // A null list and an empty list are treated alike: both open the status detail
                // screen rather than the sync screen.
                if (null != it && it.size() != 0) {

                    ProSyncActivity.show(mActivity, it);
                    finish();
                } else {
                    DeviceStatusDetailActivity.show(mActivity, target);
                    finish();
                }

            }
        });
    }

    @Override
    public int BleAction() {
        return CLOSE;
    }
}
