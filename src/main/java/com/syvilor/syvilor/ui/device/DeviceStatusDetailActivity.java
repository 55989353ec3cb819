/*
 * Shows the live status of one connected device: GNSS satellite counts, fix quality, position,
 * speed, altitude, heading, accelerometer, battery and SD card, plus entry points to settings,
 * subscription, data transfer and disconnect. The device arrives as an intent extra through show,
 * is read in initArgument and then used by initView and by the observers set up in initLife. While
 * resumed, the screen registers SDK callbacks for real-time data and SD plug changes; each
 * real-time packet is moved to the UI thread and drawn by updateDeviceStatus. onPause clears both
 * callbacks, so live updates only flow between onResume and onPause. A connection event at or
 * below the disconnecting state closes the screen, unless the user chose to disconnect.
 */
package com.syvilor.syvilor.ui.device;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.hf.racebtsdk.Bean.RealStatusInfo;
import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Protocol.BleState;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.hf.racebtsdk.Response.BleRealDataResponse;
import com.hf.racebtsdk.Utils.YCBTLog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.DeviceHardwareInfo;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityDeviceStatusDetailBinding;
import com.syvilor.syvilor.event.ConnectionStatusEvent;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.airtrans.LoadAirTransActivity;
import com.syvilor.syvilor.ui.connect.ConnectFlow;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.ui.connect.SDCardErrorActivity;
import com.syvilor.syvilor.ui.pro.DeviceProViewModel;
import com.syvilor.syvilor.ui.pro.SubscribeActivity;
import com.syvilor.syvilor.ui.tabpage.setting.DevicePreferenceActivity;
import com.syvilor.syvilor.ui.update.UpdateManager;
import com.syvilor.syvilor.ui.update.UpdateMsgActivity;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.SpUtil;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class DeviceStatusDetailActivity extends BaseViewModelActivity<ActivityDeviceStatusDetailBinding, DeviceProViewModel> implements BLEAttach {
    /**
     * Extra key for the SyviLor object, shared by show, initArgument, the settings intent and the
     * SD error click handler.
     */
    private static final String TARGET = "target";
    /**
     * Set only after the user confirms a disconnect, so onConnectionEvent ignores the disconnect
     * event that follows and BleAction no longer reports the link this screen needs as lost.
     */
    private boolean manualDisconnect = false;

    SyviLor device;

    /**
     * Use this as the entry point: initArgument reads the device back with getParcelable under
     * TARGET, and initView dereferences it at once.
     */
    public static void show(Context context, SyviLor device) {
        Intent intent = new Intent(context, DeviceStatusDetailActivity.class);
        intent.putExtra(TARGET, device);
        context.startActivity(intent);
    }

    @Override
    protected void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // Stays null if the extra is missing, and initView would then fail on
        // device.getNickName().
        device = arguments.getParcelable(TARGET);
    }

    @Override
    protected void initView() {
        // Posts an empty payload on the "device_status" key so that observers of that key hear
        // this screen has opened.
        LiveEventBus.get("device_status").post("");

        binding.tvTitle.setText(device.getNickName());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(MainActivity.class);
            }
        });
        binding.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DeviceStatusDetailActivity.this, DevicePreferenceActivity.class);
                intent.putExtra(TARGET, device);
                startActivity(intent);

                // The per-device flag is keyed by MAC, so opening settings clears the settings dot
                // for this device only; updateSettingNotify applies the change at once.
                SpUtil.put("setting_notify" + device.mac, false);
                updateSettingNotify();
            }
        });
        binding.ivLink.setOnClickListener((v) -> disconnect());
        binding.ivPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through the hardware-info observer in initLife, which
                // opens SubscribeActivity.
                mViewModel.loadDeviceStatusFromDevice(device);
            }
        });
        binding.llAirTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without feedback when SdkUtil.isBluetoothEnable reports false.
                if (!SdkUtil.isBluetoothEnable(DeviceStatusDetailActivity.this)) {
                    return;
                }
                // The card is checked before the transfer screen opens, and the UI step is posted
                // to the main thread because the callback may arrive elsewhere.
                HFBTClient.checkSDStatus(new BleDataResponse() {
                    @Override
                    public void onDataResponse(int i, double v, BaseResponse baseResponse) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Non-null, nonzero data is treated as an SD error and opens
                                // SDCardErrorActivity with 4; null or 0 goes on to
                                // LoadAirTransActivity.
                                if (baseResponse.getData() != null && ((int) baseResponse.getData()) != 0) {
                                    SDCardErrorActivity.show(DeviceStatusDetailActivity.this, device, ConnectFlow.FLOW_AIR_TRANS);
                                } else {
                                    LoadAirTransActivity.start(DeviceStatusDetailActivity.this, device);
                                }
                            }
                        });
                    }
                });
            }
        });

        // Sets the starting state of the update label; later changes arrive through the
        // "new_update" observer.
        if (UpdateManager.getInstance().isUpdateAvailable()) {
            updateMessage(true);
        }
        updateSettingNotify();
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        // These observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        LiveEventBus.get("new_update", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasUpdate) {
                updateMessage(hasUpdate);
            }
        });
        LiveEventBus.get("device_rename", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                binding.tvTitle.setText(str);
            }
        });
        mViewModel.getHardwareInfoLiveData().observe(this, new Observer<ArrayList<DeviceHardwareInfo>>() {
            @Override
            public void onChanged(ArrayList<DeviceHardwareInfo> deviceHardwareInfos) {
                SubscribeActivity.show(mActivity, deviceHardwareInfos, device.deviceId);
            }
        });
        // Status "1" shows the radar dot and the X/Y/Z labels; any other value hides them with
        // INVISIBLE, which keeps their layout space.
        mViewModel.getHardwareGSensorInfoLiveData().observe(this, new Observer<DeviceHardwareInfo>() {
            @Override
            public void onChanged(DeviceHardwareInfo deviceHardwareInfo) {
                if ("1".equals(deviceHardwareInfo.status)) {
                    binding.radarView.setShowDot(true);
                    binding.tvX.setVisibility(View.VISIBLE);
                    binding.tvY.setVisibility(View.VISIBLE);
                    binding.tvZ.setVisibility(View.VISIBLE);
                } else {
                    binding.radarView.setShowDot(false);
                    binding.tvX.setVisibility(View.INVISIBLE);
                    binding.tvY.setVisibility(View.INVISIBLE);
                    binding.tvZ.setVisibility(View.INVISIBLE);
                }
                // Real-time data is switched on only after the G-sensor status arrives, which
                // loadDeviceGSensorStatusFormDevice in onResume requests.
                HFBTClient.setRealDataEnable(true);
            }
        });
    }

    /**
     * True while the update label is visible; updateSettingNotify reads it so the settings dot
     * does not repeat an update the label already shows.
     */
    private boolean mHaveUpdateMsg;

    private void updateMessage(boolean haveUpdate) {
        mHaveUpdateMsg = haveUpdate;
        binding.tvUpdateAvailable.setVisibility(haveUpdate ? View.VISIBLE : View.GONE);
        // The listener is attached on every call, replacing the previous one, and stays set while
        // the label is hidden.
        binding.tvUpdateAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateMsgActivity.show(DeviceStatusDetailActivity.this);
            }
        });
        updateSettingNotify();
    }

    /**
     * The dot shows if the per-device flag is set (it defaults to true, so a new device shows it)
     * or an update exists that the label is not showing. Example: flag false, update available,
     * label visible gives false and false, so GONE.
     */
    private void updateSettingNotify() {
        boolean haveNew = SpUtil.get("setting_notify" + device.mac, true);
        boolean haveUpdate = UpdateManager.getInstance().isUpdateAvailable() && !mHaveUpdateMsg;
        binding.ivSettingNotify.setVisibility(!haveNew && !haveUpdate ? View.GONE : View.VISIBLE);
    }

    /**
     * Two decimals with at least one integer digit, for example 0.5 gives "0.50"; used for speed,
     * HDOP and acceleration on the UI thread.
     */
    DecimalFormat mFormat = new DecimalFormat("#0.00");
    private long mLastUpdateTime;

    /**
     * Runs at most once per 2000 ms; the first call always passes because mLastUpdateTime starts
     * at 0. Satellite counts also refresh only at that rate.
     */
    private void updateBaseStatus(RealStatusInfo realStatusInfo) {
        long time = System.currentTimeMillis();
        if (time - mLastUpdateTime < 2000) {
            return;
        }
        mLastUpdateTime = time;
        // Rate, SD and battery values come from SDK getters, not from realStatusInfo.
        int gnssRate = HFBTClient.getGNSSRate();
        binding.tvHz.setText(String.valueOf(gnssRate));
        boolean status = HFBTClient.getDeviceSDPluginState();
        if (status) {
            // used space of the SD card in percent
            int value = (int) ((HFBTClient.getSDTotalSize() - HFBTClient.getSDTotalFree())
                    / (HFBTClient.getSDTotalSize() * 1.0f) * 100);
            // Example: total 32000, free 8000 gives 24000 / 32000 * 100 = 75. The cast truncates,
            // so 99.9 becomes 99 and only a card with no free space reaches 100 and gets the
            // full-card color.
            if (value == 100) {
                binding.progressSdCard.setProgressColor(Color.parseColor("#FF453A"));
            } else {
                binding.progressSdCard.setProgressColor(Color.parseColor("#32D74B"));
            }
            binding.progressSdCard.setSecondProgressColor(Color.parseColor("#5bffffff"));
            // Raised to at least 1 so that a nearly empty card still shows some bar.
            if (value < 1) {
                value = 1;
            }
            binding.progressSdCard.setProgress(value);
        } else {
            // No card plugged in: the bar gets the second-progress color and drops to 0.
            binding.progressSdCard.setSecondProgressColor(Color.parseColor("#FFD60A"));
            binding.progressSdCard.setProgress(0, false);
        }
        int deviceBattery = HFBTClient.getDeviceBattery();
        // A level of 10 or less switches the bar to the low color.
        if (deviceBattery <= 10) {
            binding.progressBattery.setProgressColor(Color.parseColor("#FF453A"));
        } else {
            binding.progressBattery.setProgressColor(Color.parseColor("#32D74B"));
        }
        boolean batteryState = HFBTClient.getDeviceBatteryState();
        // When the SDK battery state is true, the number is swapped for the low-battery icon; the
        // bar and text are still updated below.
        if (batteryState) {
            binding.tvBattery.setVisibility(View.GONE);
            binding.ivBatteryLow.setVisibility(View.VISIBLE);
        } else {
            binding.tvBattery.setVisibility(View.VISIBLE);
            binding.ivBatteryLow.setVisibility(View.GONE);
        }
        binding.progressBattery.setProgress(deviceBattery);
        binding.tvBattery.setText(String.valueOf(deviceBattery));

        int usaGNSS = realStatusInfo.gpsSats;
        int glonassGNSS = realStatusInfo.glSats;
        int galileoGNSS = realStatusInfo.gaSats;
        int beidouGNSS = realStatusInfo.bdSats;
        int satsSize = realStatusInfo.visSats;
        // Multiplying by 12f and then dividing by 12 leaves the count as a float, so each bar's
        // progress equals the satellite count.
        binding.progressGps.setProgress(usaGNSS * 12f / 12);
        binding.tvGpsCount.setText(String.valueOf(usaGNSS));
        binding.progressGlonass.setProgress(glonassGNSS * 12f / 12);
        binding.tvGlonassCount.setText(String.valueOf(glonassGNSS));
        binding.progressGalileo.setProgress(galileoGNSS * 12f / 12);
        binding.tvGalileoCount.setText(String.valueOf(galileoGNSS));
        binding.progressBeidou.setProgress(beidouGNSS * 12f / 12);
        binding.tvBeidouCount.setText(String.valueOf(beidouGNSS));
    }

    /**
     * Both flags are refreshed from preferences in every onResume before data starts.
     */
    boolean isLatLngDecimal = false;
    boolean isSpeedKph = true;

    @Override
    protected void onResume() {
        super.onResume();

        // Stored 0 or 1 means metric (KPH, metres); any other value means MPH and feet. A missing
        // key gives 0. LatLonFormatting 1, also the default, means decimal degrees; any other
        // value means degrees, minutes and seconds.
        int state = SpUtil.get("Utils", 0);
        isSpeedKph = state == 0 || state == 1;
        int type = SpUtil.get("LatLonFormatting", 1);
        isLatLngDecimal = type == 1;

        // Triggers the G-sensor observer, which in turn enables real-time data.
        mViewModel.loadDeviceGSensorStatusFormDevice(device);
        // Replaces any earlier callback; onPause clears it again.
        HFBTClient.setRealDataResponse(new BleRealDataResponse<RealStatusInfo>() {
            @Override
            public void onRealDataResponse(int i, BaseResponse<RealStatusInfo> baseResponse) {
                // Packets with a nonzero error code are dropped; drawing errors are caught and
                // printed so one bad packet does not end the activity.
                if (baseResponse.getErrcode() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                updateDeviceStatus(baseResponse.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // On a plug change it logs on the UI thread and then calls checkSdCardStatus, which posts
        // its own UI work.
        HFBTClient.registerSDPluginState(new BleDataResponse() {
            @Override
            public void onDataResponse(int i, double v, BaseResponse baseResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseResponse.getErrcode() == 0) {
                            YCBTLog.e("未插入SD卡");
                        } else {
                            YCBTLog.e("插入SD卡");
                        }
                    }
                });
                checkSdCardStatus();
            }
        });
        // Posted through the view's handler to check the card again 500 ms after each resume.
        binding.ivSdError.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSdCardStatus();
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing both callbacks stops UI updates while the screen is not in front.
        HFBTClient.setRealDataResponse(null);
        HFBTClient.registerSDPluginState(null);
    }

    /**
     * Shows SD status after an SDK query. The query must succeed (i == 0); on failure both icons
     * stay hidden and the bar is left as it was. Null data counts as 0, a healthy card. Code 1
     * shows the insert icon, codes 2 to 5 show the error icon, and other nonzero codes show
     * neither but still get the empty bar and error click.
     */
    private void checkSdCardStatus() {
        HFBTClient.checkSDStatus((i, v, baseResponse) -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.ivSdInsert.setVisibility(View.GONE);
                binding.ivSdError.setVisibility(View.GONE);
                if (i == 0) {
                    Integer status = (Integer) baseResponse.getData();
                    status = status == null ? 0 : status;
                    if (status == 0) {
                        YCBTLog.e("SD卡正常");
                        // A healthy card removes any error click handler left from an earlier
                        // check.
                        binding.progressSdCard.setOnClickListener(null);
                        // The card's size and free space are asked for, and the bar is drawn from
                        // the answer (updateBaseStatus reads the same values later). The SDK
                        // reports read-OK again on that answer, as for the settings screen.
                        HFBTClient.checkSDSize((code, v, sizeResponse) -> runOnUiThread(() -> {
                            // Same used-space math as updateBaseStatus, including truncation and
                            // the minimum of 1.
                            int value = (int) ((HFBTClient.getSDTotalSize() - HFBTClient.getSDTotalFree())
                                    / (HFBTClient.getSDTotalSize() * 1.0f) * 100);
                            if (value == 100) {
                                binding.progressSdCard.setProgressColor(Color.parseColor("#FF453A"));
                            } else {
                                binding.progressSdCard.setProgressColor(Color.parseColor("#32D74B"));
                            }
                            binding.progressSdCard.setSecondProgressColor(Color.parseColor("#5bffffff"));
                            if (value < 1) {
                                value = 1;
                            }
                            binding.progressSdCard.setProgress(value);
                        }));
                    } else {
                        // Tapping the bar opens the error screen with value 2, using the device
                        // read again from the launching intent.
                        binding.progressSdCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SyviLor syviLor = getIntent().getParcelableExtra(TARGET);
                                SDCardErrorActivity.show(DeviceStatusDetailActivity.this, syviLor, ConnectFlow.FLOW_SETTING);
                            }
                        });
                        binding.ivSdError.setVisibility(View.GONE);
                        binding.ivSdInsert.setVisibility(View.GONE);
                        binding.progressSdCard.setSecondProgressColor(Color.parseColor("#FFD60A"));
                        binding.progressSdCard.setProgress(0, false);
                        // Each branch logs a fixed message; the icons were hidden just above, so
                        // only the matching one becomes visible.
                        switch (status) {
                            case 1:
                                YCBTLog.e("未插入SD卡");
                                binding.ivSdInsert.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                binding.ivSdError.setVisibility(View.VISIBLE);
                                YCBTLog.e("卡挂载失败，文件系统不兼容");
                                break;
                            case 3:
                                binding.ivSdError.setVisibility(View.VISIBLE);
                                YCBTLog.e("SD卡不兼容");
                                break;
                            case 4:
                                binding.ivSdError.setVisibility(View.VISIBLE);
                                YCBTLog.e("内部错误");
                                break;
                            case 5:
                                binding.ivSdError.setVisibility(View.VISIBLE);
                                YCBTLog.e("未知错误");
                                break;
                        }
                    }
                }
            }
        }));
    }

    /**
     * Events may arrive off the main thread, so the check runs through runOnUiThread.
     */
    @Subscribe
    public void onConnectionEvent(ConnectionStatusEvent event) {
        runOnUiThread(() -> {
            if (manualDisconnect)
                return;
            // Any state at or below Ble_Disconnecting closes the screen; after a manual
            // disconnect, disconnect() has already handled navigation.
            if (event.status <= BleState.Ble_Disconnecting) {
                finish();
            }
        });
    }

    /**
     * Draws one real-time packet. The HDOP is mapped to signal bands, for example 0.5 gives 100,
     * 1.5 gives 50, 3.0 gives 20 and 6.0 gives 0.
     */
    private void updateDeviceStatus(RealStatusInfo realStatusInfo) {
        updateBaseStatus(realStatusInfo);

        // signal strength derived from the HDOP value
        int signal;
        double hdop = realStatusInfo.hdop;
        if (0.0 <= hdop && hdop < 0.7) {
            signal = 100;
        } else if (0.7 <= hdop && hdop < 1.0) {
            signal = 75;
        } else if (1.0 <= hdop && hdop < 2.0) {
            signal = 50;
        } else if (2.0 <= hdop && hdop < 5.0) {
            signal = 20;
        } else {
            signal = 0;
        }
        binding.tvSateSize.setText(String.valueOf(realStatusInfo.satellites));
        binding.signal.setSignal(signal);
        binding.tvSignal.setText(mFormat.format(realStatusInfo.hdop));
        // pStatus 2 or above counts as locked; 2 shows "3D", 3 shows "3D+", and below 2 the type
        // label is hidden and the status turns to the unlocked text, color and icon.
        binding.tvSateType.setVisibility(realStatusInfo.pStatus >= 2 ? View.VISIBLE : View.GONE);
        binding.tvSateType.setText(realStatusInfo.pStatus == 2 ? "3D" : (realStatusInfo.pStatus == 3 ? "3D+" : ""));
        binding.tvSateStatus.setText(realStatusInfo.pStatus >= 2 ? getString(R.string.device_status_locked) : getString(R.string.device_status_unlocked));
        binding.tvSateStatus.setTextColor(Color.parseColor(realStatusInfo.pStatus >= 2 ? "#ffffff" : "#FF453A"));
        binding.ivSateStatus.setImageResource(realStatusInfo.pStatus >= 2 ? R.drawable.ic_radar : R.drawable.ic_radar_red);

        String value;
        String unit = isSpeedKph ? "KPH" : "MPH";
        // Speeds of 10000 or more leave the last shown value; the unit label is still updated.
        // Example in MPH: 100 * 0.62137 gives "62.14".
        if (realStatusInfo.speed < 10000) {
            value = mFormat.format(realStatusInfo.speed * (isSpeedKph ? 1.0 : 0.62137));
            binding.tvSpeed.setText(value);
        }
        binding.tvSpeedUnit.setText(unit);

        String longitude, latitude;
        // The absolute value is shown, with the hemisphere from the sign. Decimal mode rounds to
        // six places, for example -48.1234567 gives "48.123457° S"; otherwise changeToDFM builds
        // the text.
        String ns = realStatusInfo.latitude < 0 ? "S" : "N";
        String ew = realStatusInfo.longitude < 0 ? "W" : "E";
        if (isLatLngDecimal) {
            latitude = String.format("%.6f", Math.abs(realStatusInfo.latitude)) + "° " + ns;
            longitude = String.format("%.6f", Math.abs(realStatusInfo.longitude)) + "° " + ew;
        } else {
            latitude = changeToDFM(Math.abs(realStatusInfo.latitude)) + " " + ns;
            longitude = changeToDFM(Math.abs(realStatusInfo.longitude)) + " " + ew;
        }
        // A trailing space is added to both strings before display.
        latitude += " ";
        longitude += " ";
        binding.tvLongitude.setText(longitude);
        binding.tvLatitude.setText(latitude);

        String height = getString(isSpeedKph ? R.string.device_status_m : R.string.device_status_ft);
        // Altitude follows the speed unit setting; feet are metres * 3.2808, truncated, so 100 m
        // shows as 328.
        int alt = (int) (isSpeedKph ? realStatusInfo.height : realStatusInfo.height * 3.2808f);
        binding.tvAltitude.setText(alt + height);

        // Heading is truncated to whole degrees.
        binding.tvHeading.setText((int) realStatusInfo.direction + "°");

        float x = realStatusInfo.xAccel;
        float y = realStatusInfo.yAccel;
        float z = realStatusInfo.zAccel;
        binding.tvX.setText(mFormat.format(x));
        binding.tvY.setText(mFormat.format(y));
        binding.tvZ.setText(mFormat.format(z));
        // Accelerations are divided by 6 before being passed to the radar view; the labels show
        // the raw values.
        binding.radarView.setXY(x / 6.0f, y / 6.0f);
    }

    /**
     * Asks for confirmation first. On the positive button, manualDisconnect is set before
     * navigating and calling disconnectBt, so the connection event that follows does not also call
     * finish.
     */
    private void disconnect() {
        new SimpleMsgDialog(this).setMessage(R.string.device_disconnect_tip)
                .setText(DialogInterface.BUTTON_NEGATIVE, R.string.device_disconnect_cancel)
                .setText(DialogInterface.BUTTON_POSITIVE, R.string.device_disconnect_yes)
                .setOnClickListener((di, which) -> {
                    di.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        manualDisconnect = true;
                        back(MainActivity.class);
                        finish();
                        SdkUtil.instance.disconnectBt();
                    }
                }).show();
    }

    // formats decimal degrees as degrees, minutes and seconds
    public static String changeToDFM(double a) {
        // Truncates at each step instead of rounding and zero-pads minutes and seconds. Example:
        // 48.8584 gives degree 48, dfm 51.504, minute 51, second (int)(0.504 * 60) = 30, so
        // 48°51'30".
        int degree = (int) a;
        double dfm = (a - degree) * 60;
        int minute = (int) dfm;
        int second = (int) ((dfm - minute) * 60);
        return degree + "°" + (minute < 10 ? "0" : "") + minute + "'" + (second < 10 ? "0" : "") + second + "\"";
    }

    @Override
    public int BleAction() {
        // 1 for the BLEAttach interface; 0 once the user chose to disconnect, as UpdateActivity
        // does after its update, so the app opens no reconnect screen for that disconnect.
        return manualDisconnect ? NONE : CLOSE;
    }
}
