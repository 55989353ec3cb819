/*
 * Sets up the whole app once per process: the Bluetooth client, screen and foreground/background
 * tracking, the HTTP stack, config, shared utilities and Stripe payments, in a fixed order in
 * onCreate. A static reference to the instance is published early so the listeners here can use it
 * as the context. Going to the background stops log capture and the Bluetooth SDK work. A
 * Bluetooth connection-state callback closes, or tries to reconnect from, screens that implement
 * BLEAttach when the link drops. All OkGo requests share one OkHttpClient that is built lazily.
 */
package com.syvilor.syvilor;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Protocol.BleState;
import com.hf.racebtsdk.Response.BleConnectResponse;
import com.hf.racebtsdk.Utils.AppExecutor;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.receiver.BtStatusReceiver;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.ui.device.ConnectActivity;
import com.syvilor.syvilor.ui.device.ReConnectActivity;
import com.syvilor.syvilor.util.AppConfigHelper;
import com.syvilor.syvilor.util.AppLifeHelper;
import com.syvilor.syvilor.util.AppToastHelper;
import com.syvilor.syvilor.util.LogcatHelper;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.SpUtil;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.util.pay.IPay;
import com.syvilor.syvilor.widget.AppHttpLoggingInterceptor;
import com.stripe.android.PaymentConfiguration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SyviLorApp extends Application {

    /**
     * Assigned in onCreate, so it is null for any code that reads it before then.
     */
    public static SyviLorApp app;
    /**
     * When true, going to the background skips the Bluetooth disconnect so a download keeps its
     * link. The SDK is stopped either way.
     */
    public boolean isDownloading = false;
    private static final String TAG = "SyviLorApp";
    private OkHttpClient mOkGoHttpClient;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XXPermissions.setScopedStorage(true);
        // Assigned before any listener is registered, because the callbacks below read app.
        app = this;
        // The client must be initialized before initLife registers a state callback with
        // HFBTClient.
        HFBTClient.initClient(this, false);
        observeBleStatus();
        initLife();
        initOkGo();
        AppConfigHelper.init(this);
        initUtils();
        initStripePay();
    }

    private void initLife() {
        AppLifeHelper.init(this);
        AppLifeHelper.addStatusListener(new AppLifeHelper.OnAppStatusChangedListener() {
            @Override
            public void onForeground() {
                // Log capture runs only while the app is in the foreground.
                LogcatHelper.getInstance(app).start();
            }

            @Override
            public void onBackground() {
                LogcatHelper.getInstance(app).stop();
                if (!isDownloading) {
                    SdkUtil.instance.disconnectBt();
                }
                SdkUtil.instance.stop();
            }
        });
        AppLifeHelper.registerLife(this, new AppLifeHelper.ActivityLifecycleImpl() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // A resumed BLEAttach screen, other than ConnectActivity, finishes itself when no
                // device MAC is currently connected. ConnectActivity is exempt from this check.
                if (activity instanceof BLEAttach) {
                    if (!(activity instanceof ConnectActivity)) {
                        if (TextUtils.isEmpty(SdkUtil.instance.getCurrentConnectionMac())) {
                            activity.finish();
                        }
                    }
                }
            }
        });
        // 监听蓝牙状态改变
        BleConnectResponse response = new BleConnectResponse() {
            @Override
            public void onConnectResponse(int code) {
                Log.e("App onConnectResponse", "code:" + code);
                // The connection code is only logged here. All activity handling is passed to
                // AppExecutor.runUI.
                AppExecutor.getInstance().runUI(new Runnable() {
                    @Override
                    public void run() {
                        // In the background, any code at or below Ble_Disconnecting finishes every
                        // tracked BLEAttach activity whose BleAction() returns 1. Nothing is
                        // reopened in this branch.
                        if (AppLifeHelper.isBackGround()) {
                            if (code <= BleState.Ble_Disconnecting) {
                                List<Activity> activityList = AppLifeHelper.getActivityList();
                                if (activityList != null) {
                                    for (int i = 0; i < activityList.size(); i++) {
                                        Activity activity = activityList.get(i);
                                        if (activity instanceof BLEAttach) {
                                            int action = ((BLEAttach) activity).BleAction();
                                            if (action == BLEAttach.CLOSE) {
                                                activity.finish();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // In the foreground, state changes are ignored entirely while SdkUtil
                            // reports a connection attempt in progress.
                            if (SdkUtil.instance.isConnecting()) {
                                return;
                            }
                            if (code <= BleState.Ble_Disconnecting) {
                                // After an update shutdown, every BLEAttach activity reporting
                                // action 1 or 4 is finished. The flag is then cleared so that the
                                // next disconnect takes the reconnect path.
                                if (SdkUtil.instance.isUpdateShutDown()) {
                                    List<Activity> activityList = AppLifeHelper.getActivityList();
                                    for (int i = 0; i < activityList.size(); i++) {
                                        Activity activity = activityList.get(i);
                                        if (activity instanceof BLEAttach) {
                                            int action = ((BLEAttach) activity).BleAction();
                                            if (action == BLEAttach.CLOSE || action == BLEAttach.UPDATE_CLOSE) {
                                                activity.finish();
                                            }
                                        }
                                    }
                                    SdkUtil.instance.setUpdateShutDown(false);
                                } else {
                                    // Only the top activity is checked here. If it is a BLEAttach
                                    // with action 1, ReConnectActivity opens for the stored record
                                    // matching the last MAC the user connected to. If that MAC is
                                    // empty or no record matches, the screen is finished instead.
                                    Activity activity = AppLifeHelper.getTopActivity();
                                    if (activity instanceof BLEAttach) {
                                        int action = ((BLEAttach) activity).BleAction();
                                        if (action == BLEAttach.CLOSE) {
                                            // 获取上次点击连接的手表
                                            String mac = SdkUtil.instance.getLastConnectMac();
                                            if (!TextUtils.isEmpty(mac)) {
                                                SyviLor entity = AppDatabase.getDatabase().deviceLocalDao().getByMac(mac);
                                                if (entity != null) {
                                                    ReConnectActivity.start(app, entity);
                                                } else {
                                                    activity.finish();
                                                }
                                            } else {
                                                activity.finish();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

        };
        // Until this call the response object receives nothing. It stays registered for the life
        // of the process.
        HFBTClient.registerBleStateChange(response);
    }

    private void initUtils() {
        UiUtils.setContext(this);
        // Preferences are kept in a private file named "config".
        SpUtil.init(this, "config", Context.MODE_PRIVATE);
        // The database is initialized here, and the disconnect callback above looks devices up in
        // it.
        AppDatabase.initDataBase(this);
        SdkUtil.instance.init(this);
        AppToastHelper.init(this);
    }

    private void initStripePay() {
        // Uses the application context, so the configuration is not tied to any single activity.
        PaymentConfiguration.init(
                getApplicationContext(),
                IPay.getStripeKey()
        );
    }

    /**
     * 观察蓝牙状态
     */
    private void observeBleStatus() {
        // The receiver is a local object registered on the application context, so nothing can
        // unregister it. It hears adapter on/off changes for the life of the process.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        BtStatusReceiver btStatusReceiver = new BtStatusReceiver();
        registerReceiver(btStatusReceiver, intentFilter);
    }

    private void initOkGo() {
        // Caching is off (NO_CACHE, cache time -1) and each failed request gets a retry count of
        // 2.
        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(getOkGoClient())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(2);
    }

    private OkHttpClient getOkGoClient() {
        // Built on the first call and then reused, so every caller shares one client and its
        // connection pool. There is no locking. In this file it is called only from initOkGo
        // during onCreate.
        if (mOkGoHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            AppHttpLoggingInterceptor loggingInterceptor = new AppHttpLoggingInterceptor();
            // Level NONE means the interceptor is in the chain but logs nothing.
            loggingInterceptor.setLevel(AppHttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(loggingInterceptor);
            // The read, write and connect timeouts are all 60 * 1000 ms, which is 60 seconds.
            builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            mOkGoHttpClient = builder.build();
        }
        return mOkGoHttpClient;
    }
}
