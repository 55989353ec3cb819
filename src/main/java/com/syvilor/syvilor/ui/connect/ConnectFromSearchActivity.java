/*
 * Connects to a device picked from a search and moves on once the link and follow-up checks
 * succeed. onCreate calls connect(), which arms a 15 s timeout and, after a 1.6 s delay, asks
 * SdkUtil to connect to the device's MAC. A DeviceConnectionEvent for that MAC either starts an
 * update check or shows the error panel. The "new_update" observer then opens the update screen or
 * calls connectSuccess, which reads the SD card status and opens either the SD error screen or the
 * timezone screen. mIsManualCancel and isRunning keep late callbacks from changing a closed or
 * paused screen.
 */
package com.syvilor.syvilor.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Utils.YCBTLog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityConnectBinding;
import com.syvilor.syvilor.event.DeviceConnectionEvent;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.ui.update.UpdateManager;
import com.syvilor.syvilor.ui.update.UpdateMsgActivity;
import com.syvilor.syvilor.util.CountDownTimerComponent;
import com.syvilor.syvilor.util.SdkUtil;

import org.greenrobot.eventbus.Subscribe;

public class ConnectFromSearchActivity extends ViewBindingActivity<ActivityConnectBinding> implements BLEAttach {

    private CountDownTimerComponent mDownTimerComponent;
    private static final String TARGET = "target";
    SyviLor target;
    /**
     * Set by finish and onBackPressed, so a failed connection event that arrives after the user
     * left does not reveal the error panel, and a delayed connect not yet sent is dropped.
     */
    private boolean mIsManualCancel = false;
    /**
     * Time of the last "new_update" event, used to ignore repeats that come within one second.
     */
    long lastTime=0l;
    /**
     * True only between onResume and onPause; connectSuccess drops its SD status result while this
     * is false.
     */
    boolean isRunning =false;

    public static void startConnectActivity(Context context, SyviLor syviLor, int from) {
        Intent intent = new Intent(context.getApplicationContext(), ConnectFromSearchActivity.class);
        intent.putExtra(TARGET, syviLor);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        target = getIntent().getParcelableExtra(TARGET);
        binding.tvCancel.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.ivBack.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.tvRetry.setOnClickListener(view -> {
            binding.llConnecting.setVisibility(View.VISIBLE);
            binding.llError.setVisibility(View.GONE);
            // Retry restores the connecting panel and reruns the whole sequence, restarting both
            // the timeout and the delayed connect.
            connect();
        });

        binding.dlv.startAnim();

        connect();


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
        // connect() dereferences this timer, so it must be created here before connect() first
        // runs.
        mDownTimerComponent = new CountDownTimerComponent();
        mDownTimerComponent.setTimeInFutureInterval(15 * 1000, 1000);
        lifecycle.addObserver(mDownTimerComponent);


        LiveEventBus.get("new_update", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean has) {

                YCBTLog.e("onChanged:" + has);

                // An event is acted on only when more than 1000 ms have passed since the previous
                // one, and lastTime is refreshed below even for ignored events. For example,
                // events at 0, 600 and 1200 ms act only on the first, because each later one is
                // within 1000 ms of the one before it.
                if (System.currentTimeMillis() - lastTime > 1000) {
                        if(has){
                            UpdateMsgActivity.show(ConnectFromSearchActivity.this);
                            lastTime = System.currentTimeMillis();
                        }
                        else{
                            // When no update is pending but isUpdateShutDown() returns true, the
                            // screen closes instead of continuing the connection flow.
                            if (SdkUtil.instance.isUpdateShutDown()){
                                finish();
                                return;
                            }
                            connectSuccess();
                        }
                 }
                lastTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning=false;
    }

    @Override
    protected void onResume() {
        // While no device is connected, the current connection MAC is set to "none" before the
        // superclass resume runs; a device already linked keeps its MAC.
        if (TextUtils.isEmpty(SdkUtil.instance.getCurrentConnectionMac())) {
            SdkUtil.instance.setCurrentConnectionMac("none");
        }
        super.onResume();
        isRunning=true;
    }


    @Override
    public void finish() {
        mIsManualCancel = true;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        mIsManualCancel = true;
        // Backing out drops the Bluetooth link as well as closing the screen; a call to finish()
        // alone does not.
        SdkUtil.instance.disconnectBt();
        super.onBackPressed();
    }

    private void connect() {
        // The listener is reassigned on every call, so a retry replaces the timeout handler rather
        // than adding one. On expiry the error panel replaces the connecting panel.
        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                binding.llConnecting.setVisibility(View.GONE);
                binding.llError.setVisibility(View.VISIBLE);
            }
        });
        mDownTimerComponent.start();

        // A separate lifecycle-bound timer delays the connect request by 1600 ms, and each call to
        // connect() creates a new one. Back or finish before then cancels the request.
        new CountDownTimerComponent(getLifecycle())
                .setTimeInFutureInterval(1600, 1000)
                .setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
                    @Override
                    public void onFinish() {
                        if (mIsManualCancel) return;
                        SdkUtil.instance.connectBt(target.mac);
                    }
                })
                .start();

    }

    @Subscribe
    public void onConnectionEvent(DeviceConnectionEvent event) {
        // Events for other devices are ignored. The MACs are compared with equals, so their case
        // must match exactly.
        if (!target.mac.equals(event.mac))
            return;
        runOnUiThread(() -> {
            // Any event for this device stops the timeout, so from then on the error panel appears
            // only for a non-zero status code.
            mDownTimerComponent.cancel();
            if (event.statusCode == 0) {
                // Success does not navigate from here; connectSuccess is reached only from the
                // new_update observer when it reports false.
                UpdateManager.getInstance().checkUpdate();
            } else {
                if (mIsManualCancel)
                    return;
                binding.llConnecting.setVisibility(View.GONE);
                binding.llError.setVisibility(View.VISIBLE);
            }
        });

    }

    private void connectSuccess() {
        target.deviceId = HFBTClient.getDeviceId();
        // Falls back to FLOW_ADD when no "from" extra was supplied; the value is handed to
        // whichever screen follows.
        int flowFrom = getIntent().getIntExtra("from", ConnectFlow.FLOW_ADD);

        HFBTClient.checkSDStatus((code, msg, response) -> {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A result that arrives while the screen is paused is discarded, so no
                        // next screen opens and this one stays.
                        if(!isRunning){
                            return;
                        }

                        // a non-zero SD status means the card is faulty
                        if(response.getData()!=null&&((Integer) response.getData()).intValue()!=0){
                            // Both outcomes pass target and flowFrom on and close this screen; a
                            // null data value takes the timezone branch.
                            SDCardErrorActivity.show(mActivity, target, flowFrom);
                            finish();
                        }
                        else{
                            target.deviceId = HFBTClient.getDeviceId();
                            TimezoneActivity.startTimezoneActivity( ConnectFromSearchActivity.this, target,flowFrom);
                            finish();
                        }


                    }
                });

        });


    }

    @Override
    public int BleAction() {
        return CLOSE;
    }
}
