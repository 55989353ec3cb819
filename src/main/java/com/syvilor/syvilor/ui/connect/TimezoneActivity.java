/*
 * Shows the phone's current time-zone abbreviation and, on request, writes the zone offset to the
 * connected device through HFBTClient. The "from" extra picks the flow: with 2 every exit just
 * finishes. Otherwise a successful write or a skip moves on to NameActivity with the same target
 * and flow value, and back returns to SearchListActivity. A "device_status" LiveEventBus post
 * closes the screen, and BleAction reports CLOSE.
 */
package com.syvilor.syvilor.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityTimezoneBinding;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.util.AppToastHelper;

import java.util.Date;
import java.util.TimeZone;

public class TimezoneActivity extends ViewBindingActivity<ActivityTimezoneBinding>
        implements BLEAttach {

    private static final String TARGET = "target";
    private SyviLor target;
    /**
     * Flow value from the intent: 2 means finish in place, and any other value (default 1)
     * continues the setup chain.
     */
    private int mFlowFrom;

    /**
     * Shared across all launches for the one-second debounce. It is updated on every call, even
     * suppressed ones, so calls arriving every half second keep moving the window forward and none
     * of them opens the screen.
     */
    static long lastTime = 0;

    public static void startTimezoneActivity(Context context, SyviLor hf, int from) {
        Log.e("TimezoneActivity", context.getClass().toString());

        // ignore repeated starts within one second
        if (System.currentTimeMillis() - lastTime > 1000) {
            Intent intent = new Intent(context.getApplicationContext(), TimezoneActivity.class);
            intent.putExtra(TARGET, hf);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timezone);

        binding.ivBack.setOnClickListener(v -> exit());
        binding.tvSet.setOnClickListener(v -> setTimezone());
        binding.tvSkip.setOnClickListener(v -> skip());

        target =  getIntent().getParcelableExtra(TARGET);
        mFlowFrom = getIntent().getIntExtra("from", ConnectFlow.FLOW_ADD);
        TimeZone timeZone = TimeZone.getDefault();
        // Passing whether DST applies right now makes the abbreviation match the current season.
        String timeZoneString = timeZone.getDisplayName(timeZone.inDaylightTime(new Date()),
                TimeZone.SHORT);
        binding.tvTimezone.setText(timeZoneString);

        LiveEventBus.get("device_status", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // System back works like exit(): with flow 2 it finishes, otherwise it returns through
        // back(SearchListActivity.class).
        if (mFlowFrom == ConnectFlow.FLOW_SETTING) {
            finish();
        } else {
            exit();
        }
    }

    private void exit() {
        if (mFlowFrom == ConnectFlow.FLOW_SETTING) {
            this.finish();
        } else {
            back(SearchListActivity.class);
        }
    }

    private void setTimezone() {
        // The zone's offset now (DST included only while in force), in milliseconds, reduced by
        // integer division. For example, UTC+8 with no DST gives 28,800,000 / 15 / 60 / 1000 = 32,
        // and UTC+5:45 gives 20,700,000, which becomes 23.
        TimeZone timeZone = TimeZone.getDefault();
        // offset in units of 15 minutes
        HFBTClient.settingTimeZone(
                timeZone.getOffset(System.currentTimeMillis()) / 15 / 60 / 1000,
                new BleDataResponse() {
            @Override
            public void onDataResponse(int resultCode, double value, BaseResponse response) {
                // Only result code 0 advances; any other code keeps the user here with a short
                // toast, so they can retry or skip.
                if (resultCode == 0) {
                    if (mFlowFrom == ConnectFlow.FLOW_SETTING) {
                        TimezoneActivity.this.finish();
                    } else {
                        NameActivity.startNameActivity(TimezoneActivity.this, target, mFlowFrom);
                    }
                } else {
                    AppToastHelper.showShort("设置错误");
                }
            }
        });
    }

    /**
     * Skipping advances exactly as a successful write would, without sending anything to the
     * device.
     */
    private void skip() {
        if (mFlowFrom == ConnectFlow.FLOW_SETTING) {
            this.finish();
        } else {
            NameActivity.startNameActivity(this, target, mFlowFrom);
        }
    }

    /**
     * Reports the CLOSE code to code that checks BLEAttach screens.
     */
    @Override
    public int BleAction() {
        return CLOSE;
    }
}
