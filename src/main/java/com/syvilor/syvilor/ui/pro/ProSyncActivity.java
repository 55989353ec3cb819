/*
 * Sends a list of ProCommand entries to the connected device through DeviceProViewModel.syncPro
 * and shows the progress as a percentage, then a success or a failure panel. initArgument reads
 * the commands and the flow the screen was opened from, initView draws one icon per command and
 * wires the buttons, initData starts the sync, and initLife maps each progress value to a panel:
 * 100 means success, -1 means failure. The Done and Skip buttons either return straight to the
 * caller in the air-transfer flow or open the detail screen for the current device. Every exit
 * reports RESULT_OK because finish is overridden.
 */
package com.syvilor.syvilor.ui.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.hf.racebtsdk.HFBTClient;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.ProCommand;
import com.syvilor.syvilor.ui.connect.ConnectFlow;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.data.entity.SubscribeItemData;
import com.syvilor.syvilor.databinding.ProSyncActivityBinding;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProSyncActivity extends BaseViewModelActivity<ProSyncActivityBinding, DeviceProViewModel> {

    /**
     * Extra key shared by both show overloads and initArgument.
     */
    public static final String ARGUMENT_CLASS_COMMANDS = "commands";
    private int mFlowFrom;
    private List<ProCommand> mCommandList = new ArrayList<>();

    public static void show(Context context, ArrayList<ProCommand> commands) {
        Intent intent = new Intent(context, ProSyncActivity.class);
        intent.putParcelableArrayListExtra(ARGUMENT_CLASS_COMMANDS, commands);
        context.startActivity(intent);
    }

    /**
     * Variant for callers that need a result; the from value selects what Done and Skip do.
     */
    public static void show(Activity context, ArrayList<ProCommand> commands, int from, int requestCode) {
        Intent intent = new Intent(context, ProSyncActivity.class);
        intent.putParcelableArrayListExtra(ARGUMENT_CLASS_COMMANDS, commands);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // The first show overload sends no from value, so it falls back to FLOW_ADD.
        mFlowFrom = bundle.getInt("from", ConnectFlow.FLOW_ADD);
        // showProIcon and syncPro read this list, so the commands extra must be present; a missing
        // extra leaves it null.
        mCommandList = bundle.getParcelableArrayList(ARGUMENT_CLASS_COMMANDS);
    }


    @Override
    protected void initView() {
        super.initView();
        showProIcon();
        binding.tvSuccessDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the air-transfer flow the caller gets control back directly; in any other
                // flow the locally stored record for the currently connected device is looked up
                // and its detail screen opened, if a record exists.
                if (mFlowFrom == ConnectFlow.FLOW_AIR_TRANS){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    SyviLor bean = AppDatabase.getDatabase().deviceLocalDao().get(HFBTClient.getDeviceId());
                    if (bean != null) {
                        DeviceStatusDetailActivity.show(mActivity, bean);
                    }
                    finish();
                }

            }
        });
        // Returns the layout to the syncing panel and runs the whole sync again with the same
        // commands.
        binding.tvFailTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.llSyncing.setVisibility(View.VISIBLE);
                binding.llSuccess.setVisibility(View.GONE);
                binding.llFail.setVisibility(View.GONE);
                mViewModel.syncPro(mCommandList, true);
            }
        });
        binding.tvFailSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlowFrom == ConnectFlow.FLOW_AIR_TRANS){
                    finish();
                }else {
                    SyviLor bean = AppDatabase.getDatabase().deviceLocalDao().get(HFBTClient.getDeviceId());
                    if (bean != null) {
                        DeviceStatusDetailActivity.show(mActivity, bean);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        mViewModel.getProSyncLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Progress arrives as a percentage, e.g. 40 shows "40%" and fills the bar to 40;
                // the -1 failure value is written too, but the syncing panel holding it is hidden
                // at once.
                binding.tvProgress.setText(progress + "%");
                binding.progressSync.setProgress(progress);
                // Intermediate values only update the bar; only exactly 100 or -1 switch panels.
                if (progress == 100) {
                    binding.llSyncing.setVisibility(View.GONE);
                    binding.llSuccess.setVisibility(View.VISIBLE);
                } else if (progress == -1) {
                    binding.llSyncing.setVisibility(View.GONE);
                    binding.llFail.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.syncPro(mCommandList, true);
    }

    /**
     * Every way out, including Skip and failure, reports RESULT_OK to a caller that used
     * startActivityForResult.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Icons fill up to seven slots: commands 0 to 4 use the children of the first row, commands 5
     * and 6 use children 0 and 1 of the second row, and commands past the seventh get no icon. The
     * same icon goes into the matching slot of the success panel so both panels agree. For six
     * commands, row one shows all five icons, row two shows child 0 and hides child 1, and the
     * second rows are made visible because the size is above five.
     */
    private void showProIcon() {
        for (int i = 0; i < 7; i++) {
            if (i < 5) {
                ImageView ivLogo = (ImageView) binding.llProLine1.getChildAt(i);
                ImageView ivSuccessLogo = (ImageView) binding.llProSuccessLine1.getChildAt(i);
                if (i < mCommandList.size()) {
                    ivLogo.setVisibility(View.VISIBLE);
                    ivSuccessLogo.setVisibility(View.VISIBLE);
                    // The command type picks the SubscribeItemData.Item whose logo is drawn.
                    SubscribeItemData.Item item = SubscribeItemData.Item.getItem(mCommandList.get(i).getType());
                    ivLogo.setImageResource(item.logo);
                    ivSuccessLogo.setImageResource(item.logo);
                } else {
                    ivLogo.setVisibility(View.GONE);
                    ivSuccessLogo.setVisibility(View.GONE);
                }
            } else {
                ImageView ivLogo = (ImageView) binding.llProLine2.getChildAt(i - 5);
                ImageView ivSuccessLogo = (ImageView) binding.llProSuccessLine2.getChildAt(i - 5);
                if (i < mCommandList.size()) {
                    ivLogo.setVisibility(View.VISIBLE);
                    ivSuccessLogo.setVisibility(View.VISIBLE);
                    SubscribeItemData.Item item = SubscribeItemData.Item.getItem(mCommandList.get(i).getType());
                    ivLogo.setImageResource(item.logo);
                    ivSuccessLogo.setImageResource(item.logo);
                } else {
                    ivLogo.setVisibility(View.GONE);
                    ivSuccessLogo.setVisibility(View.GONE);
                }
            }
        }
        if (mCommandList.size() > 5) {
            binding.llProLine2.setVisibility(View.VISIBLE);
            binding.llProSuccessLine2.setVisibility(View.VISIBLE);
        } else {
            binding.llProLine2.setVisibility(View.GONE);
            binding.llProSuccessLine2.setVisibility(View.GONE);
        }
    }
}
