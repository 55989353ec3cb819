/*
 * Takes the user from finding and connecting a target Bluetooth device to opening its file list.
 * onResume picks the entry point: load straight away if the device is already connected, connect
 * if the SDK has already seen it, or scan otherwise. A matching scan result leads to connect. A
 * successful connection event triggers either an update prompt or a network status check. The view
 * model's command list then sends the user to ProSync or to the SD card check, which ends in
 * loadData and FileActivity. One countdown timer is shared and re-armed for each phase, and three
 * timestamps drop repeat triggers that arrive within a second.
 */
package com.syvilor.syvilor.ui.airtrans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Utils.YCBTLog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.ProCommand;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityLoadAirtransBinding;
import com.syvilor.syvilor.event.DeviceConnectionEvent;
import com.syvilor.syvilor.event.DeviceFoundEvent;
import com.syvilor.syvilor.ui.connect.ConnectFlow;
import com.syvilor.syvilor.ui.connect.SDCardErrorActivity;
import com.syvilor.syvilor.ui.pro.DeviceProViewModel;
import com.syvilor.syvilor.ui.pro.ProSyncActivity;
import com.syvilor.syvilor.ui.update.UpdateManager;
import com.syvilor.syvilor.ui.update.UpdateMsgActivity;
import com.syvilor.syvilor.util.CountDownTimerComponent;
import com.syvilor.syvilor.util.SdkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class LoadAirTransActivity extends BaseViewModelActivity<ActivityLoadAirtransBinding, DeviceProViewModel> {

    /**
     * Intent extra keys; FROM_MAIN is only read back here and passed on to FileActivity.
     */
    private static final String FROM_MAIN = "from_main";
    private static final String TARGET = "target";

    /**
     * Must be non-null: onCreate reads target.mac straight away, and every SDK event is matched
     * against that MAC.
     */
    private SyviLor target;
    /**
     * True when the target is already the current connection; it skips search and connect and
     * stops onBackPressed from disconnecting.
     */
    private boolean connectedBeforeEnter;
    /**
     * Seeded from the SDK's scan cache and set again by onDeviceFound; once it is true, further
     * scan results are ignored.
     */
    private boolean found;
    /**
     * True only from search() until connect, timeout, failed or error clears it; onDeviceFound
     * acts only while it is set.
     */
    private boolean searching = false;
    /**
     * Set by the load timeout so that a file list arriving late cannot open FileActivity; loadData
     * clears it.
     */
    private boolean failed = false;
    private boolean fromMain = false;
    /**
     * Set by back: a non-zero connection status then does not show the error panel, and the
     * delayed connect that connect arms no longer calls connectBt.
     */
    private boolean mManualCancel = false;

    /**
     * Reused in every phase: connect arms 15 s leading to error, search arms 30 s leading to
     * timeout, and load arms 15 s leading to failed. Each phase replaces the listener before it
     * starts the timer.
     */
    private CountDownTimerComponent mDownTimerComponent;

    private final Runnable loadTimeoutTask = () -> failed();
    private final Runnable connectTimeoutTask = () -> error();

    public static void start(Context context, SyviLor target) {
        Intent intent = new Intent(context.getApplicationContext(), LoadAirTransActivity.class);
        intent.putExtra(TARGET, target);
        intent.putExtra(FROM_MAIN, false);
        context.startActivity(intent);
    }

    /**
     * Same as start except that FROM_MAIN is true.
     */
    public static void startFromMain(Context context, SyviLor target) {
        Intent intent = new Intent(context.getApplicationContext(), LoadAirTransActivity.class);
        intent.putExtra(TARGET, target);
        intent.putExtra(FROM_MAIN, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_airtrans);
        target = getIntent().getParcelableExtra(TARGET);
        fromMain = getIntent().getBooleanExtra(FROM_MAIN, false);
        found = SdkUtil.instance.isDeviceFound(target.mac);
        connectedBeforeEnter = target.mac.equals(SdkUtil.instance.getCurrentConnectionMac());
        mDownTimerComponent = new CountDownTimerComponent();
        mDownTimerComponent.setTimeInFutureInterval(15_000, 1000);
        binding.ivBack.setOnClickListener(view -> onBackPressed());
        binding.ivErrorBack.setOnClickListener(view -> onBackPressed());
        binding.tvCancel.setOnClickListener(view -> onBackPressed());
        // Retry goes straight to connect without a new scan.
        binding.tvRetry.setOnClickListener(view -> connect());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs each time the screen returns to the foreground, so the chosen path can
        // run again; loadData's one-second guard absorbs quick repeats.
        if (this.connectedBeforeEnter) {
            this.loadData();
        } else {
            if (found) {
                this.connect();
            } else {
                this.search();
            }
            // The animation runs only on the search or connect path.
            binding.dlv.startAnim();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mManualCancel = true;
        // Disconnects only a link this screen opened itself, never one that existed before entry.
        if (!connectedBeforeEnter) {
            SdkUtil.instance.disconnectBt();
        }
    }

    private void connect() {
        searching = false;
        binding.llNotFound.setVisibility(View.GONE);
        binding.llOperating.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.llFailed.setVisibility(View.GONE);
        binding.tvOperating.setText(R.string.connecting);
        mDownTimerComponent.setTimeInFutureInterval(15000, 1000);
        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                error();
            }
        });
        mDownTimerComponent.start();
        // A second, lifecycle-bound timer delays connectBt by about 1.1 s: one tick at 1000 ms,
        // then onFinish at 1100 ms.
        new CountDownTimerComponent(getLifecycle())
                .setTimeInFutureInterval(1100, 1000)
                .setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
                    @Override
                    public void onFinish() {
                        if (mManualCancel) return;
                        SdkUtil.instance.connectBt(target.mac);
                    }
                })
                .start();
    }

    public void search() {
        binding.llNotFound.setVisibility(View.GONE);
        binding.llOperating.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.llFailed.setVisibility(View.GONE);
        binding.tvOperating.setText(R.string.searching_for_syvilor);
        searching = true;
        // Scanning gets twice the connect window before it shows the not-found panel.
        mDownTimerComponent.setTimeInFutureInterval(30_000, 1000);
        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                timeout();
            }
        });
        mDownTimerComponent.start();
        // Results arrive through onDeviceFound; onPause stops the scan.
        SdkUtil.instance.start();
    }

    /**
     * The scan window ran out without a match: the not-found panel is shown and cancel stays
     * available.
     */
    private void timeout() {
        searching = false;
        binding.llNotFound.setVisibility(View.VISIBLE);
        binding.llOperating.setVisibility(View.GONE);
        binding.llError.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.llFailed.setVisibility(View.GONE);
    }

    /**
     * The load phase timed out; the flag set here makes toFileList ignore a result that arrives
     * later.
     */
    private void failed() {
        failed = true;
        searching = false;
        binding.llNotFound.setVisibility(View.GONE);
        binding.llFailed.setVisibility(View.VISIBLE);
        binding.llOperating.setVisibility(View.GONE);
        binding.llError.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * The connect phase failed or timed out; the cancel button is hidden, leaving the error
     * panel's back and retry.
     */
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
        if (event.bean == null) return;
        runOnUiThread(() -> {
            // Checked on the UI thread, where search, connect and timeout change the same flags.
            if (searching && !found) {
                if (target.mac.equals(event.bean.getDeviceMac())) {
                    Log.i(tag(), "Found device: " + event.bean.getDeviceName());
                    // Stops the scan and the 30 s timer before connect re-arms the timer with 15
                    // s.
                    SdkUtil.instance.stop();
                    mDownTimerComponent.cancel();
                    found = true;
                    connect();
                }
            }
        });
    }

    @Override
    protected void initLife(Lifecycle life) {
        super.initLife(life);
        mViewModel.getProCommandLiveData().observe(this, new Observer<ArrayList<ProCommand>>() {
            @Override
            public void onChanged(ArrayList<ProCommand> cmds) {
                // A null or empty command list means there is nothing to sync, so the SD card is
                // checked next; otherwise ProSync opens with arguments 4 and 1.
                if (cmds == null || cmds.size() == 0) {
                    checkSdCardStatus();
                } else {
                    ProSyncActivity.show(mActivity, cmds, ConnectFlow.FLOW_AIR_TRANS, 1);
                }
            }
        });
        mDownTimerComponent = new CountDownTimerComponent();
        mDownTimerComponent.setTimeInFutureInterval(15_000, 1000);
        life.addObserver(mDownTimerComponent);
        // The Boolean is true when a firmware update is available. lastTime is updated on every
        // event, even ignored ones, so events at 0 s, 0.5 s and 1.2 s fire only the first: 1.2 -
        // 0.5 is under a second.
        LiveEventBus.get("new_update", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasUpdate) {
                YCBTLog.e("onChanged:" + hasUpdate);
                if (System.currentTimeMillis() - lastTime > 1000 && !hasUpdate) {

                    // If the update has shut the device down, this screen is left rather than
                    // querying status.
                    if (SdkUtil.instance.isUpdateShutDown()) {
                        finish();
                        return;
                    }
                    mViewModel.checkDeviceStatusViaNet(target);
                }
                lastTime = System.currentTimeMillis();
            }
        });
    }

    private void checkSdCardStatus() {
        // The SDK callback is moved onto the UI thread before it touches views or starts
        // activities.
        HFBTClient.checkSDStatus((code, total, resultBean) -> runOnUiThread(() -> {
            // Only a successful query decides between loading and the SD card error screen; a
            // failed query shows the load-failed panel.
            if (code == 0) {
                Integer status = (Integer) resultBean.getData();
                // A missing status is treated as 0, the state that lets loading go ahead.
                if (status == null) status = 0;
                if (status == 0) {
                    loadData();
                } else {
                    sdcardError(status);
                }
            } else {
                failed();
            }
        }));
    }

    @Subscribe
    public void onConnectionEvent(DeviceConnectionEvent event) {
        // Events for other devices are ignored. For the target, the timer is cancelled on any
        // status, success or failure, before anything is posted.
        if (!target.mac.equals(event.mac)) return;
        mDownTimerComponent.cancel();
        runOnUiThread(() -> {
            if (event.statusCode == 0) {
                // A second success within one second of the last, or one after destruction, is
                // dropped.
                if (isDestroyed() || System.currentTimeMillis() - lastConnectedTime <= 1000) {
                    return;
                }

                lastConnectedTime = System.currentTimeMillis();
                if (UpdateManager.getInstance().isUpdateAvailable()) {
                    UpdateMsgActivity.show(this);
                } else {
                    // The result comes back through the command-list observer set up in initLife.
                    mViewModel.checkDeviceStatusViaNet(target);
                }
            } else {
                // A failure shows the error panel only when no cancel flag is set.
                if (!mManualCancel) {
                    error();
                }
            }
        });
    }


    final void loadData() {
        // Runs at most once per second. For example, onResume and the SD check both calling it
        // within 1000 ms starts only one load.
        if (System.currentTimeMillis() - lastLoadTime > 1000) {
            lastLoadTime = System.currentTimeMillis();
        } else {
            return;
        }
        // Carried through to toFileList unchanged.
        long startTime = System.currentTimeMillis();
        failed = false;
        binding.tvOperating.setText(R.string.loading_data);
        mDownTimerComponent.setTimeInFutureInterval(15000, 1000);
        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
            @Override
            public void onFinish() {
                failed();
            }
        });
        mDownTimerComponent.start();
        doLoadData(startTime);
    }

    /**
     * 加载数据
     */
    private void doLoadData(long startTime) {

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Log.d(tag(), "加载今日数据");

        // Today's folder under /BEAN, formatted yyyy/MM/dd in the default locale.
        final String path = "/BEAN/" + sdf.format(System.currentTimeMillis());
        // Today's folder is tried first. If it returns no entries, or none survive parsing, the
        // code falls back to /BEAN itself. The result code of this first call is not checked.
        HFBTClient.syncFileList(path, (code, total, result) -> {
            List data = result.getData();
            if (data != null && !data.isEmpty()) {
                ArrayList<Object> fileList = SdkUtil.parseFileList(data);
                if (!fileList.isEmpty()) {
                    Log.d(tag(), "今日数据: " + data);
                    runOnUiThread(() -> {
                        toFileList(fileList, path, startTime);
                    });
                    return;
                }
            }

            Log.d(tag(), "加载根目录数据");
            // The root listing fails only on null data or a non-zero code; an empty list still
            // opens FileActivity.
            HFBTClient.syncFileList("/BEAN", (code2, total2, result2) -> runOnUiThread(() -> {
                if (isDestroyed()) return;
                List data2 = result2.getData();
                Log.d(tag(), "根目录数据: " + data2);
                if (data2 == null || code2 != 0) {
                    failed();
                } else {
                    ArrayList<Object> fileList2 = SdkUtil.parseFileList(data2);
                    toFileList(fileList2, "/BEAN", startTime);
                }
            }));
        });
    }

    /**
     * The status value is not used; any non-zero status shows the same SD error screen, with
     * argument 4, and closes this one.
     */
    final void sdcardError(Integer status) {
        SDCardErrorActivity.show(this, target, ConnectFlow.FLOW_AIR_TRANS);
        finish();
    }

    private void toFileList(ArrayList<Object> datas, String curPath, long startTime) {
        // Stops navigation if the screen is gone or the load has already timed out.
        if (isDestroyed()) return;
        if (failed) return;
        mDownTimerComponent.cancel();
        // Passes on whichever path was actually listed, either today's folder or the root.
        FileActivity.start(this, target, curPath, datas, fromMain);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops scanning while in the background; onResume scans again if the device has not been
        // found.
        SdkUtil.instance.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from an activity started for result runs the SD check again, which can lead
        // back into loadData.
        if (resultCode == RESULT_OK) {
            checkSdCardStatus();
        }
    }

    /**
     * Debounce stamps: lastTime for update events, lastConnectedTime for connection successes,
     * lastLoadTime for loadData. Each starts at 0, so the first trigger always passes.
     */
    long lastTime = 0;
    long lastConnectedTime = 0;
    long lastLoadTime = 0;
}
