/*
 * Lets the user name a connected device, then saves the name and picks the next step from the flow
 * code in the "from" extra. Names of 4 to 25 characters enable the new-name button, while the keep
 * button saves the device's original name instead. For add and bind flows, save looks up the
 * connected device id in the local bind table and either ends the flow or opens the bind screen.
 * For other flows it broadcasts the rename and closes. A "device_status" bus post closes the
 * screen at any time.
 */
package com.syvilor.syvilor.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;

import com.hf.racebtsdk.HFBTClient;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityNameBinding;
import com.syvilor.syvilor.event.RenameEvent;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.ui.device.DeviceBindActivity;
import com.syvilor.syvilor.ui.user.MyDeviceActivity;
import com.syvilor.syvilor.ui.user.viewmodel.UserDeviceViewModel;
import com.syvilor.syvilor.util.SpUtil;
import com.syvilor.syvilor.util.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NameActivity extends BaseViewModelActivity<ActivityNameBinding, UserDeviceViewModel> implements BLEAttach {

    private static final String TARGET = "target";
    private SyviLor target;
    private int mFlowFrom;

    public static void startNameActivity(Context context, SyviLor syviLor, int from) {
        Intent intent = new Intent(context.getApplicationContext(), NameActivity.class);
        intent.putExtra(TARGET, syviLor);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        target = getIntent().getParcelableExtra(TARGET);
        mFlowFrom = getIntent().getIntExtra("from", ConnectFlow.FLOW_ADD);
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        binding.ivClear.setOnClickListener(view -> {
            binding.etName.setText("");
        });
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Both bounds are inclusive: "abc" (3 characters) and a 26-character name disable
                // the button and show the error, while "abcd" passes.
                if (s.length() >= 4 && s.length() <= 25) {
                    binding.tvError.setVisibility(View.GONE);
                    binding.tvNew.setEnabled(true);
                    binding.etName.setTextColor(UiUtils.getColor(R.color.white));
                } else {
                    binding.tvError.setVisibility(View.VISIBLE);
                    binding.tvNew.setEnabled(false);
                    binding.etName.setTextColor(UiUtils.getColor(R.color.dark_orange));
                }
            }
        });
        binding.tvNew.setOnClickListener(view -> {
            save(binding.etName.getText().toString());
        });
        binding.tvKeep.setOnClickListener(view -> {
            // The length check never touches tvKeep, so target.name is saved as the nickname
            // without validation.
            save(target.name);
        });
        binding.tvKeep.setText(getString(R.string.leave_as, target.name));
        // The watcher was attached above before this call, so setting the initial nickname also
        // runs the validation and sets the button and error state.
        binding.etName.setText(target.getNickName());

        LiveEventBus.get("device_status", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                finish();
            }
        });


    }

    private void save(String name) {
        // The name is written to the target, to shared preferences under "Name" and to the
        // repository, and is passed to the view model's rename request, all before any navigation.
        target.setNickName(name);
        SpUtil.put("Name",name);
        SyviLorRepository.insert(target);
        mViewModel.reNameDevice(target.deviceId,name);
        if (mFlowFrom == ConnectFlow.FLOW_ADD || mFlowFrom == ConnectFlow.FLOW_BIND) {
            List<DeviceData> deviceDataList = AppDatabase.getDatabase().deviceBindDao().getAll();
            // already bound when the connected device id is in the local bind table
            boolean isBound = false;
            // Ids are matched case-insensitively against the id the SDK reports now, not against
            // target.deviceId; a null list counts as not bound.
            if (deviceDataList != null) {
                for (DeviceData deviceData : deviceDataList) {
                    if (deviceData.getId().equalsIgnoreCase(HFBTClient.getDeviceId())) {
                        isBound = true;
                        break;
                    }
                }
            }
            if(isBound){
                if (mFlowFrom==ConnectFlow.FLOW_BIND){
                    MyDeviceActivity.backTo(this);
                }
                else {
                    AddSuccessActivity.startSuccessActivity(this, target);

                }
                finish();
            }
            else{
                // This screen stays open behind the bind screen, unlike the other branches, which
                // all finish.
                DeviceBindActivity.show(mActivity, target, mFlowFrom);
            }



        } else {
            // Setting and air-transfer flows only announce the new name on both event buses and
            // then close.
            EventBus.getDefault().post(new RenameEvent(target));
            LiveEventBus.get("device_rename").post(name);
            finish();
        }
    }

    @Override
    public int BleAction() {
        return CLOSE;
    }




}
