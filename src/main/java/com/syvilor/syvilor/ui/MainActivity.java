/*
 * Main screen that hosts three tab pages (device, data and settings) in a ViewPager2 driven by the
 * bottom navigation. On creation it requests location and storage permissions, offers to open GPS
 * settings when GPS is off, resets the BLE SDK's app and scan-client state, and offers to open
 * notification settings. The SdkUtil singleton is started in onResume, stopped in onPause and quit
 * in onDestroy, which ties SDK work to this screen being in the foreground. Other code can call
 * showBleError to bring this activity to the front, and onNewIntent then opens ReConnectActivity
 * for the given device.
 */
package com.syvilor.syvilor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hf.racebtsdk.Gatt.BleHelper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityMainBinding;
import com.syvilor.syvilor.ui.device.ReConnectActivity;
import com.syvilor.syvilor.ui.tabpage.DataFragment;
import com.syvilor.syvilor.ui.tabpage.SettingsFragment;
import com.syvilor.syvilor.ui.tabpage.device.DeviceFragment;
import com.syvilor.syvilor.ui.update.UpdateManager;
import com.syvilor.syvilor.util.NotificationUtil;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

import java.util.List;

public class MainActivity extends ViewBindingActivity<ActivityMainBinding> {

    /**
     * Intent extra keys: ARGUMENT_CLASS holds a simple class name that onNewIntent matches, and
     * ARGUMENT_SYVILOR holds the parcelable device.
     */
    public static final String ARGUMENT_CLASS = "class", ARGUMENT_SYVILOR = "syvilor";
    private static final int REQUEST_CODE_OPEN_GPS = 1;

    /**
     * Uses the application context with NEW_TASK so that callers without an activity can use it;
     * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, so the extras arrive through
     * onNewIntent.
     */
    public static void showBleError(Context context, SyviLor syvilor) {
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(ARGUMENT_CLASS, ReConnectActivity.class.getSimpleName());
        intent.putExtra(ARGUMENT_SYVILOR, syvilor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setNavigationBarColor(getColor(R.color.tab_background));
        binding.pager.setAdapter(new MainPagerAdapter(this));
        // Swiping is turned off, so pages change only through the bottom navigation linked to the
        // pager next.
        binding.pager.setUserInputEnabled(false);
        setupPagerAndTab();

        // Any exception from the permission request is printed and ignored so that the rest of
        // startup still runs.
        try {
            checkPermissions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 重新载入sdk
        BleHelper.refreshBleAppFromSystem(this, getPackageName());

        // 释放SDK扫描client
        BleHelper.releaseAllScanClient();

        // Negative calls skipSet and positive opens the notification settings.
        if (!NotificationUtil.isNotifyEnabled(this)) {
            new SimpleMsgDialog(this).setMessage(R.string.notificationTips)
                .setText(DialogInterface.BUTTON_NEGATIVE, R.string.not_remind_again)
                .setText(DialogInterface.BUTTON_POSITIVE, R.string.subscribe_confirm)
                .setOnClickListener((dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        NotificationUtil.goSetting(this);
                    }
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        NotificationUtil.skipSet(this);
                    }
                })
                .show();
        }
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkUtil.instance.start();
        // Clears the adding-device flag every time this screen returns to the front.
        UpdateManager.getInstance().setAddingDevice(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkUtil.instance.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkUtil.instance.quit();
    }

    /**
     * Both permissions are requested in one call; the GPS check runs only from onGranted, and a
     * denial does nothing.
     */
    private void checkPermissions() {
        XXPermissions.with(this)
            .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE")
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // The GPS prompt applies only on API 23 and later; the positive button opens
                    // the location source settings for result with REQUEST_CODE_OPEN_GPS.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!checkGPSIsOpen()) {
                            new SimpleMsgDialog(MainActivity.this).setMessage(R.string.gpsNotifyMsg)
                                .setText(DialogInterface.BUTTON_POSITIVE, R.string.yes)
                                .setOnClickListener((dialog, which) -> {
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // 转到手机设置界面，用户设置GPS
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                    }
                                })
                                .show();
                        }
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {

                }
            });

    }

    /**
     * A missing LocationManager is reported as GPS off, which leads to the open-GPS dialog.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void setupPagerAndTab() {
        UiUtils.setupVpAndBnv(binding.pager, binding.bnv, true);
        UiUtils.clearToast(binding.bnv);
    }

    /**
     * Acts only when ARGUMENT_CLASS equals ReConnectActivity's simple name; other or empty names
     * are ignored, and the device is null when that extra is absent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String name = intent.getStringExtra(ARGUMENT_CLASS);
        SyviLor syvilor = intent.getParcelableExtra(ARGUMENT_SYVILOR);
        if (!TextUtils.isEmpty(name)) {
            switch (name) {
                case "ReConnectActivity":
                    ReConnectActivity.start(this, syvilor);
                    break;
            }
        }
    }

    /**
     * Back moves the whole task to the background instead of finishing, so the activity is kept
     * and onDestroy does not quit the SDK; onPause still stops it.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    /**
     * Builds pages by position: 0 is devices, 1 is data and any other position is settings;
     * getItemCount of 3 limits the positions to 0–2.
     */
    private static class MainPagerAdapter extends FragmentStateAdapter {

        public MainPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new DeviceFragment();
                case 1:
                    return new DataFragment();
                default:
                    return new SettingsFragment();
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
