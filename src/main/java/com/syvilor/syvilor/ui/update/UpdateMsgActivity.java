/*
 * Shows the release notes of the saved update record and lets the user either start the update,
 * which opens UpdateActivity, or put it off. Putting it off with the later button or the system
 * back key posts false on new_update; the back arrow closes without posting.
 */
package com.syvilor.syvilor.ui.update;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.entity.UpdateData;
import com.syvilor.syvilor.databinding.ActivityUpdateMsgBinding;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;

public class UpdateMsgActivity extends ViewBindingActivity<ActivityUpdateMsgBinding> implements BLEAttach {
    static long lastTime = 0;
    public static void show(Context context) {
        long now = System.currentTimeMillis();
        // Launches only when more than a second has passed since the previous call; lastTime
        // updates on every call, so rapid repeated calls keep launching nothing.
        if (now - lastTime > 1000) {
            Intent intent = new Intent(context, UpdateMsgActivity.class);
            context.startActivity(intent);
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public int BleAction() {
        // Always reports CLOSE, unlike UpdateActivity, which switches to NONE after a finished
        // transfer.
        return CLOSE;
    }

    @Override
    protected void initView() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateActivity.show(UpdateMsgActivity.this);
                finish();
            }
        });

        binding.tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get("new_update").post(false);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        LiveEventBus.get("new_update").post(false);
        finish();
    }

    @Override
    protected void initData() {
        UpdateData updateData = UpdateManager.getInstance().getUpdateData();
        // The notes may hold literal backslash-n pairs, which become real line breaks.
        String msg = updateData.getDesc().replace("\\n", "\n");
        binding.tvUpdateMsg.setText(msg);
    }
}
