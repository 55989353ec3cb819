/*
 * Reconnects to a known SyviLor device over Bluetooth, guarding each attempt with a 15 second
 * countdown. It either scans until the device's MAC appears or, if the SDK has already seen it,
 * connects straight away. The screen opens on the error panel, and the retry button chooses
 * between search and connect. EventBus callbacks for found devices and connection results drive
 * the next step on the UI thread. After a successful connection the view model checks the device
 * over the network, and the returned pro-command list decides between ProSyncActivity and the
 * status detail.
 */
package com.syvilor.syvilor.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.ProCommand;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityLoadAirtransBinding;
import com.syvilor.syvilor.event.DeviceConnectionEvent;
import com.syvilor.syvilor.event.DeviceFoundEvent;
import com.syvilor.syvilor.ui.pro.DeviceProViewModel;
import com.syvilor.syvilor.ui.pro.ProSyncActivity;
import com.syvilor.syvilor.util.CountDownTimerComponent;
import com.syvilor.syvilor.util.SdkUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ReConnectActivity extends BaseViewModelActivity<ActivityLoadAirtransBinding, DeviceProViewModel> {

    private static final String TARGET = "target";
    public static void start(Context context, SyviLor target) {
        // Uses the application context with FLAG_ACTIVITY_NEW_TASK, so the screen can be started
        // from a context that is not an activity.
        Intent starter = new Intent(context.getApplicationContext(), ReConnectActivity.class);
        starter.putExtra(TARGET, target);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private SyviLor target;
    private CountDownTimerComponent mDownTimerComponent;

    /**
     * searching is true only between search and the next connect, timeout or error. found records
     * that the target was located, and it also stops the search timeout from showing not-found.
     */
    private boolean searching = false;
    private boolean found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_airtrans);
        target = getIntent().getParcelableExtra(TARGET);

        // Opens on the error panel, so the user must press retry before any scan or connection
        // starts.
        error();
        binding.dlv.startAnim();

        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.ivErrorBack.setOnClickListener(v -> onBackPressed());
        binding.tvCancel.setOnClickListener(v -> onBackPressed());
        binding.tvRetry.setOnClickListener(v -> {
            if (target != null) {
                // Asks the SDK whether this MAC was already seen; if so, the scan is skipped and
                // the connection begins at once.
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
    protected void initLife(Lifecycle lifeCycle) {
        super.initLife(lifeCycle);

        mViewModel.getProCommandLiveData().observe(this, new Observer<ArrayList<ProCommand>>() {
            @Override
            public void onChanged(ArrayList<ProCommand> proCommands) {
                // Ignores results that arrive after back was pressed, so a late network answer
                // does not open a new screen.
                if (mIsCancel) return;
                // A null or empty command list goes to the status detail; any commands go to
                // ProSyncActivity along with the list.
                if (proCommands == null || proCommands.size() == 0) {
                    DeviceStatusDetailActivity.show(mActivity, target);
                    finish();
                }else {
                    ProSyncActivity.show(mActivity, proCommands);
                    finish();
                }

            }
        });

        mDownTimerComponent = new CountDownTimerComponent();
        // 15000 ms in total with 1000 ms ticks is the budget for one search or one connection
        // attempt. The timer is registered as an observer of this activity's lifecycle.
        mDownTimerComponent.setTimeInFutureInterval(15_000, 1_000);
        lifeCycle.addObserver(mDownTimerComponent);
    }
    private boolean mIsCancel = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the screen cancelled and disconnects Bluetooth, so a pending connection does not
        // carry on behind a closed screen.
        mIsCancel = true;

        SdkUtil.instance.disconnectBt();
    }

    private void connect() {
        searching = false;

        binding.llNotFound.setVisibility(View.GONE);
        binding.llOperating.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.tvOperating.setText(R.string.connecting);
        binding.llFailed.setVisibility(View.GONE);
        binding.tvOperating.setText(R.string.connecting);

        // Replaces the search listener, so once connecting has begun, the 15 second expiry shows
        // the error panel instead of the not-found panel.
        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                error();
            }
        });
        mDownTimerComponent.start();
        // The connect call is posted 1000 ms later on the calling thread's looper, after the
        // panels and timer are already set up; back before then cancels it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsCancel) return;
                SdkUtil.instance.connectBt(target.mac);
            }
        },1000);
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

        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                // A late expiry after the device was found would otherwise show not-found over a
                // connection in progress.
                if (found) return;
                timeout();
            }
        });
        mDownTimerComponent.start();

        // Starts the SDK scan, which keeps running until onDeviceFound stops it or the screen
        // pauses.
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
    public void onDeviceFound(DeviceFoundEvent event) {
        // Drops empty events before switching threads. The state flags are read only on the UI
        // thread, where connect and search also change them.
        if (event.bean == null) return;
        runOnUiThread(() -> {
            if (!searching) return;
            if (found) return;

            // Matches on the exact, case-sensitive MAC string; without a target nothing matches.
            // On a match the scan and search timer stop before connect restarts the timer with
            // the connect listener.
            if (target != null && target.mac.equals(event.bean.getDeviceMac())) {
                Log.i(tag(), "Found device: " + event.bean.getDeviceName());
                SdkUtil.instance.stop();
                mDownTimerComponent.cancel();

                found = true;
                connect();
            }
        });
    }

    @Subscribe
    public void onConnectionEvent(DeviceConnectionEvent event) {
        // Events for other devices (all of them without a target), and those reaching a screen
        // that has handed on already, are filtered out before touching the UI. Status code 0
        // counts as connected; any other code shows the error panel.
        if (target == null || !target.mac.equals(event.mac) || isFinishing()) return;

        runOnUiThread(() -> {
            mDownTimerComponent.cancel();

            if (event.statusCode == 0) {
                mViewModel.checkDeviceStatusViaNet(target);
            } else {
                error();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any scan whenever the screen leaves the foreground; the searching flag is not
        // reset here.
        SdkUtil.instance.stop();
    }

}
