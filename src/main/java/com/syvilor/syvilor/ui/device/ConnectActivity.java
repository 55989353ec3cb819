/*
 * Connects to one device: it either scans until the target MAC appears or connects straight away,
 * then asks the view model to check the device over the network. The result opens the detail
 * screen or the sync screen. search and connect each arm the shared 15-second timer, which on
 * expiry shows the not-found panel or the error panel respectively, and a matching scan result or
 * connection event cancels it. A found device triggers connect after half a second, and connect
 * waits a further 1.1 seconds before calling connectBt. Back finishes, disconnects and sets a flag
 * that stops later results from navigating.
 */
package com.syvilor.syvilor.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityLoadAirtransBinding;
import com.syvilor.syvilor.event.DeviceConnectionEvent;
import com.syvilor.syvilor.event.DeviceFoundEvent;
import com.syvilor.syvilor.ui.pro.DeviceProViewModel;
import com.syvilor.syvilor.ui.pro.ProSyncActivity;
import com.syvilor.syvilor.util.CountDownTimerComponent;
import com.syvilor.syvilor.util.SdkUtil;

import org.greenrobot.eventbus.Subscribe;

public class ConnectActivity extends BaseViewModelActivity<ActivityLoadAirtransBinding,
        DeviceProViewModel> {

    private static final String TARGET = "target";

    /**
     * True from search() until a match, a timeout, connect() or error(); onDeviceFound acts only
     * while it is set.
     */
    private boolean searching = false;
    /**
     * Once true, later scan results are ignored until retry or onCreate reads it again from
     * SdkUtil.
     */
    private boolean found;

    private SyviLor target;

    /**
     * When launched with the in-error extra, the screen opens straight on the error panel without
     * scanning or connecting.
     */
    private boolean inError;
    private static final String IN_ERROR = "in_error";

    private CountDownTimerComponent mDownTimerComponent;
    private boolean mIsManualCancel = false; // 是否是手动取消搜索检测



    /**
     * Drops any current link before opening the screen, so the new attempt starts from a
     * disconnected state.
     */
    public static void start(Context context, SyviLor hf) {
        SdkUtil.instance.disconnectBt();

        Intent i = new Intent(context.getApplicationContext(), ConnectActivity.class);
        i.putExtra(TARGET, hf);
        context.startActivity(i);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity context; isError
     * decides whether it opens on the error panel.
     */
    public static void startClearTop(Context context, SyviLor hf, boolean isError) {
        Intent intent = new Intent(context, ConnectActivity.class);
        intent.putExtra(IN_ERROR, isError);
        intent.putExtra(TARGET, hf);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_airtrans);

        target = getIntent().getParcelableExtra(TARGET);
        inError = getIntent().getBooleanExtra(IN_ERROR, false);

         mDownTimerComponent= new CountDownTimerComponent();
         // Runs 15 s in total with 1 s ticks; the listener set later by search or connect decides
         // what expiry means.
         mDownTimerComponent.setTimeInFutureInterval(15 * 1000, 1000);

        if (inError) {
            error();
        } else {
            // target must be non-null here; if SdkUtil has already seen the MAC, scanning is
            // skipped.
            found = SdkUtil.instance.isDeviceFound(target.mac);
            if (found) {
                connect();
            } else {
                search();
            }
        }

        binding.dlv.startAnim();

        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.ivErrorBack.setOnClickListener(v -> onBackPressed());
        binding.tvCancel.setOnClickListener(v -> onBackPressed());
        // Retry repeats the onCreate decision; without a target, only a scan can be started.
        binding.tvRetry.setOnClickListener(v -> {
            if (target != null) {
                found = SdkUtil.instance.isDeviceFound(target.mac);
                if (found) {
                    connect();
                } else {
                    search();
                }
            } else {
                search();
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        // A null or empty command list means there is nothing to sync, so the status detail screen
        // opens; otherwise ProSyncActivity gets the commands. Either way this screen closes.
        mViewModel.getProCommandLiveData().observe(this, commands -> {
            // 如果手动取消了搜索检测 则不作处理
            if ( mIsManualCancel )
                return;
            if (commands == null || commands.size() == 0) {
                DeviceStatusDetailActivity.show(mActivity,target);
                finish();
            } else {
                ProSyncActivity.show(mActivity, commands);
                finish();
            }
        });

        // This instance is registered as a lifecycle observer and is assigned to the same field
        // that search and connect arm.
        mDownTimerComponent= new CountDownTimerComponent();
        mDownTimerComponent.setTimeInFutureInterval(15 * 1000, 1000);

        lifecycle.addObserver(mDownTimerComponent);
    }

    /**
     * The flag is set after finishing, so a network result or connection failure that arrives
     * later neither opens another screen nor shows the error panel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mIsManualCancel = true;
        SdkUtil.instance.disconnectBt();
    }

    final void connect() {
        searching = false;
        binding.llNotFound.setVisibility(View.GONE);
        binding.llOperating.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.tvOperating.setText(R.string.connecting);
        binding.llFailed.setVisibility(View.GONE);
        binding.tvOperating.setText(R.string.connecting);

        // If no connection event cancels the timer within 15 s, the error panel is shown.
        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                error();
            }
        });
        mDownTimerComponent.start();

        // connect after a short delay
        CountDownTimerComponent downTimerComponent = new CountDownTimerComponent(getLifecycle());
        // A separate one-shot timer tied to the lifecycle calls connectBt about 1.1 s after the
        // connecting panel appears, unless back came first (the screen may not be destroyed yet).
        downTimerComponent.setTimeInFutureInterval(1100, 1000);
        downTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                if (mIsManualCancel) return;
                SdkUtil.instance.connectBt(target.mac);//连接蓝牙
            }
        }).start();
    }

    public void search() {
        binding.llNotFound.setVisibility(View.GONE);
        binding.llOperating.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.tvOperating.setText(R.string.connecting);
        binding.llFailed.setVisibility(View.GONE);
        binding.tvOperating.setText(R.string.searching_for_syvilor);
        searching = true;

        // If the scan runs the full 15 s without a match, the not-found panel is shown and Cancel
        // stays visible.
        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                timeout();
            }
        });
        mDownTimerComponent.start();

        SdkUtil.instance.start();
    }

    private void timeout() {
        searching = false;
        binding.llNotFound.setVisibility(View.VISIBLE);
        binding.llOperating.setVisibility(View.GONE);
        binding.llError.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.llFailed.setVisibility(View.GONE);
    }

    private void error() {
        searching = false;
        binding.llNotFound.setVisibility(View.GONE);
        binding.llOperating.setVisibility(View.GONE);
        binding.llError.setVisibility(View.VISIBLE);
        binding.tvCancel.setVisibility(View.GONE);
        binding.llFailed.setVisibility(View.GONE);

    }

    @Subscribe
    public void onDeviceFound(DeviceFoundEvent deviceFoundEvent) {
        if (deviceFoundEvent.bean == null) {
            return;
        }
        Log.d(tag(), "Subscribe Found device: " + deviceFoundEvent.bean.getDeviceMac());
        runOnUiThread(() -> {
            // Only the first matching result during an active scan counts; found stops duplicate
            // results from queuing more connects.
            if (searching && !found) {
                if (target.mac.equals(deviceFoundEvent.bean.getDeviceMac())) {
                    SdkUtil.instance.stop();
                    mDownTimerComponent.cancel();
                    found = true;

                    // connect runs 500 ms after the scan stops and then adds its own 1.1 s wait
                    // before connecting.
                    binding.dlv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    }, 500);
                }
            }
        });
    }

    @Subscribe
    public void onConnectionEvent(DeviceConnectionEvent deviceConnectionEvent) {

        // Events for other devices are dropped; target must be non-null here. A finishing screen
        // has handed on already: the read-OK the SDK raises again later (the live status's SD size
        // query, say) must not run this check a second time.
        if (!target.mac.equals(deviceConnectionEvent.mac) || isFinishing()) {
            return;
        }

        Log.d(tag(), "Subscribe connect device: " +
                deviceConnectionEvent.mac +
                " status:" +
                deviceConnectionEvent.statusCode);
        runOnUiThread(() -> {
            mDownTimerComponent.cancel();
            // Status 0 moves on to the network status check, whose result the initLife observer
            // handles. Any other status shows the error panel unless the user has already backed
            // out.
            if (deviceConnectionEvent.statusCode == 0) {
                mViewModel.checkDeviceStatusViaNet(target);
            } else {
                if ( mIsManualCancel )
                    return;
                error();
            }
        });
    }

    /**
     * Scanning stops whenever the screen leaves the foreground; a pending connect or timer is not
     * cancelled here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SdkUtil.instance.stop();
    }
}
