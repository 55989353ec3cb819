/*
 * Shows a connected device's settings and microSD card state, and routes each settings row to the
 * screen that edits it. onCreate caches the SD capacities, whether an update is available and the
 * device passed in the intent. Every onResume rebuilds the views from those cached values, fills
 * the texts from HFBTClient getters, then re-checks the card. It checks once through a 500 ms
 * delayed post and again on each plug-state event. The check chain is checkSdCardStatus then
 * sdcardTotalCapacity, and both hop back to the UI thread before touching views. onPause clears
 * the plug-state listener.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.hf.racebtsdk.Utils.YCBTLog;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.ui.connect.ConnectFlow;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.ui.connect.NameActivity;
import com.syvilor.syvilor.ui.connect.SDCardErrorActivity;
import com.syvilor.syvilor.ui.connect.SDCardFormatActivity;
import com.syvilor.syvilor.ui.connect.TimezoneActivity;
import com.syvilor.syvilor.ui.update.UpdateManager;
import com.syvilor.syvilor.ui.update.UpdateMsgActivity;
import com.syvilor.syvilor.util.SpUtil;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Reports 1 through BLEAttach and is the click listener for every settings row and the back arrow.
 */
public class DevicePreferenceActivity extends BaseActivity implements OnClickListener, BLEAttach {

    /**
     * Intent extra key for the SyviLor device this screen shows; the format flow reads it again
     * from the intent.
     */
    private static final String TARGET = "target";
    /**
     * Starts as the intent's parcel, then initdate replaces it with the database copy looked up by
     * its deviceId.
     */
    private SyviLor device;
    private TextView gnssText,gnssUpdateRateText,dataLoggingText,recordDataTypeText,accelerationUpdateText,timeZoneText,deviceNameText,
            firmwaveVersionText,hardwaveVersionText,microsdCardText,spaceIsUsed;
    private RelativeLayout microsd_cardRL;
    private ImageView findSDCard,canUpdateText;
    /**
     * Read once in onCreate, so a change in update availability shows only after the activity is
     * recreated.
     */
    private boolean canUpdate;
    private ProgressBar progressbar;
    /**
     * Both are -1 when no card is plugged in; initview and sdcardTotalCapacity treat a total of -1
     * as "no usable card".
     */
    private int SDcardTotalCapacity, SDcardRemainCapacity;
    TextView microsd_card_text_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_preference);
        // Seeds the capacities from the SDK's cached values so initview can draw the bar before
        // the first status check returns.
        if (HFBTClient.getDeviceSDPluginState()) {
            SDcardTotalCapacity = HFBTClient.getSDTotalSize();
            SDcardRemainCapacity = HFBTClient.getSDTotalFree();
        } else {
            SDcardTotalCapacity = -1;
            SDcardRemainCapacity = -1;
        }
        canUpdate = UpdateManager.getInstance().isUpdateAvailable();
        device = getIntent().getParcelableExtra(TARGET);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so views and click listeners are rebound each time
        // the user comes back from an edit screen.
        initview();
        initdate();
        // Any plug-state event triggers a full status check; the callback may arrive off the main
        // thread, hence runOnUiThread.
        HFBTClient.registerSDPluginState(new BleDataResponse(){
            @Override
            public void onDataResponse(int i, double v, BaseResponse baseResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkSdCardStatus();
                    }
                });
            }
        });

        // Posting through findSDCard delays the first check by 500 ms after the views are bound
        // and gives it the UI thread.
        findSDCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSdCardStatus();
            }
        }, 500);
    }

    /**
     * Asks the device for the card status, then sets the tip text and calls sdcardTotalCapacity.
     * The plugin flag it passes is true only for status 0.
     */
    private void checkSdCardStatus() {
        HFBTClient.checkSDStatus((code, ratio, resultMap) -> {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-zero code leaves the tip, bar and click behaviour as they were.
                    if (code == 0) {
                        Integer status = resultMap.getData();
                        // A null payload is treated the same as status 0.
                        if (status == null){
                            status = 0;
                        }
                        if (status == 0) {
                            YCBTLog.e("SD卡正常");
                            microsd_card_text_tips.setText(R.string.format);
                            // Only status 0 passes true, so only then are real capacities read and
                            // the format dialog offered.
                            sdcardTotalCapacity(true);
                        } else {
                            // Any non-zero status clears the capacities to -1. Statuses outside
                            // 1–5 keep the previous tip text.
                            sdcardTotalCapacity(false);
                            switch (status) {
                                case 1:
                                    YCBTLog.e("未插入SD卡");
                                    microsd_card_text_tips.setText(R.string.Not_inserted);
                                    break;
                                case 2:
                                    YCBTLog.e("卡挂载失败，文件系统不兼容");
                                    microsd_card_text_tips.setText(R.string.Need_to_format);
                                    break;
                                case 3:
                                    YCBTLog.e("SD卡不兼容");
                                    microsd_card_text_tips.setText(R.string.Not_compatible);
                                    break;
                                case 4:
                                    YCBTLog.e("内部错误");
                                    microsd_card_text_tips.setText(R.string.Internal_Error);
                                    break;
                                case 5:
                                    YCBTLog.e("未知错误");
                                    microsd_card_text_tips.setText(R.string.Unknown_Error);
                                    break;
                            }
                        }
                    }
                }
            });

        });
    }

    /**
     * Requests a size refresh, then redraws the capacity bar and rebinds the card row's click.
     * Only plugin decides between the cached sizes and the -1 sentinels; the response code is not
     * checked.
     */
    final void sdcardTotalCapacity(boolean plugin) {
        HFBTClient.checkSDSize(new BleDataResponse<Integer>() {
            @Override
            public void onDataResponse(int code, double progress, BaseResponse<Integer> resultMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a usable card the sentinels are forced even if the SDK still
                        // holds old sizes.
                        if (!plugin) {
                            SDcardTotalCapacity = -1;
                            SDcardRemainCapacity = -1;
                        } else {
                            SDcardTotalCapacity = HFBTClient.getSDTotalSize();
                            SDcardRemainCapacity = HFBTClient.getSDTotalFree();
                        }
                        if (SDcardTotalCapacity != -1) {
                            progressbar.setMax(SDcardTotalCapacity);
                            int value = SDcardTotalCapacity - SDcardRemainCapacity;
                            // Keeps the bar from looking empty. Example: total 1000, remaining
                            // 995, used 5, and 5/1000 = 0.005 < 0.01, so progress becomes 10.
                            if (value * 1.0 / SDcardTotalCapacity < 0.01) {
                                value = (int) (SDcardTotalCapacity * 0.01);
                            }
                            progressbar.setProgress(value);
                            progressbar.setVisibility(View.VISIBLE);
                            findSDCard.setVisibility(View.VISIBLE);
                            spaceIsUsed.setVisibility(View.VISIBLE);
                            DecimalFormat df = new DecimalFormat("#0.00");
                            // With a usable card, tapping the row asks for confirmation before
                            // opening the format screen.
                            microsd_cardRL.setEnabled(true);
                            microsd_cardRL.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final SimpleMsgDialog dialog = new SimpleMsgDialog(v.getContext());
                                    dialog.setMessage(getString(R.string.format_tips))
                                            .setText(DialogInterface.BUTTON_NEGATIVE, R.string.format_cancel)
                                            .setText(DialogInterface.BUTTON_POSITIVE, R.string.format_confirm)
                                            .setOnClickListener((dialog1, which) -> {
                                                dialog1.dismiss();
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        YCBTLog.e("确认格式化!");
                                                        // The format screen gets the device straight from
                                                        // the intent extra, not the database copy held in
                                                        // device.
                                                        SDCardFormatActivity.show(DevicePreferenceActivity.this, getIntent().getParcelableExtra(TARGET),ConnectFlow.FLOW_SETTING);
                                                        break;
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        // nothing
                                                        break;
                                                }
                                            })
                                            .show();

                                }
                            });
                            // Used and total are each divided by 1048576 and printed with two
                            // decimals. Example: total 2097152 and remaining 1048576 give "1.00"
                            // used of "2.00".
                            spaceIsUsed.setText(getString(R.string.total_capacity, df.format((SDcardTotalCapacity - SDcardRemainCapacity) / 1048576.0), df.format(SDcardTotalCapacity / 1048576.0)));
                        } else {
                            // No usable card: the bar and usage text are hidden, and the row opens
                            // the error screen instead of the format dialog.
                            progressbar.setVisibility(View.INVISIBLE);
                            spaceIsUsed.setVisibility(View.INVISIBLE);
                            microsd_cardRL.setEnabled(true);
                            microsd_cardRL.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SDCardErrorActivity.show(DevicePreferenceActivity.this,null,ConnectFlow.FLOW_SETTING);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the plug-state callback so events while paused don't run a check against this
        // screen.
        HFBTClient.registerSDPluginState(null);
    }

    /**
     * Binds views and listeners, then draws the SD bar from the capacities cached in onCreate. The
     * status check later redraws it with fresh values.
     */
    private void initview() {
        findViewById(R.id.gnss).setOnClickListener(this);
        findViewById(R.id.gnss_update_rate).setOnClickListener(this);
        findViewById(R.id.data_logging_trigger_mode).setOnClickListener(this);
        findViewById(R.id.record_data_type).setOnClickListener(this);
        findViewById(R.id.acceleration_update_rate).setOnClickListener(this);
        findViewById(R.id.time_zone).setOnClickListener(this);
        findViewById(R.id.device_name).setOnClickListener(this);
        microsd_cardRL = findViewById(R.id.microsd_card);
        microsd_card_text_tips = findViewById(R.id.microsd_card_text_tips);
        // The firmware row gets a click listener only when canUpdate is true, so otherwise tapping
        // it does nothing.
        RelativeLayout firmwaveitem = findViewById(R.id.firmwave_version);
        findViewById(R.id.hardwave_version).setOnClickListener(this);
        gnssText = findViewById(R.id.gnss_text);
        gnssUpdateRateText = findViewById(R.id.gnss_update_rate_text);
        dataLoggingText = findViewById(R.id.data_logging_trigger_mode_text);
        recordDataTypeText = findViewById(R.id.record_data_type_text);
        accelerationUpdateText = findViewById(R.id.acceleration_update_rate_text);
        timeZoneText = findViewById(R.id.time_zone_text);
        deviceNameText = findViewById(R.id.device_name_text);
        firmwaveVersionText = findViewById(R.id.firmwave_version_text);
        hardwaveVersionText = findViewById(R.id.hardwave_version_text);
        progressbar = findViewById(R.id.progressbar);
        microsdCardText = findViewById(R.id.microsd_card_text);
        spaceIsUsed = findViewById(R.id.space_is_used);
        findSDCard = findViewById(R.id.xx7);
        canUpdateText = findViewById(R.id.xx5);
        // Same drawing as sdcardTotalCapacity, including the 1% floor, but it uses onCreate's
        // values and doesn't touch spaceIsUsed's visibility.
        if (SDcardTotalCapacity != -1) {
            progressbar.setMax(SDcardTotalCapacity);
            int value = SDcardTotalCapacity - SDcardRemainCapacity;
            if (value * 1.0 / SDcardTotalCapacity < 0.01) {
                value = (int) (SDcardTotalCapacity * 0.01);
            }
            progressbar.setProgress(value);
            findSDCard.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#0.00");
            microsd_cardRL.setEnabled(true);
            microsd_cardRL.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SimpleMsgDialog dialog = new SimpleMsgDialog(v.getContext());
                    dialog.setMessage(getString(R.string.format_tips))
                            .setText(DialogInterface.BUTTON_NEGATIVE, R.string.format_cancel)
                            .setText(DialogInterface.BUTTON_POSITIVE, R.string.format_confirm)
                            .setOnClickListener((dialog1, which) -> {
                                dialog1.dismiss();
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        YCBTLog.e("确认格式化!");
                                        SDCardFormatActivity.show(DevicePreferenceActivity.this,getIntent().getParcelableExtra(TARGET),ConnectFlow.FLOW_SETTING);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // nothing
                                        break;
                                }
                            })
                            .show();

                }
            });
            spaceIsUsed.setText(getString(R.string.total_capacity, df.format((SDcardTotalCapacity - SDcardRemainCapacity) / 1048576.0), df.format(SDcardTotalCapacity / 1048576.0)));
        } else {
            progressbar.setVisibility(View.INVISIBLE);
            microsd_cardRL.setEnabled(true);
            microsd_cardRL.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDCardErrorActivity.show(DevicePreferenceActivity.this,null,ConnectFlow.FLOW_SETTING);
                }
            });
        }
        if (canUpdate) {
            canUpdateText.setVisibility(View.VISIBLE);
            firmwaveitem.setOnClickListener(this);
        } else {
            canUpdateText.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    /**
     * True when the locale's language code ends with "zh".
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * Fills each settings text from the SDK's values for the connected device.
     */
    private void initdate() {
        int state;
        String string = getResources().getString( R.string.gps ) ;
        // GPS is always listed first. Bits 1, 2 and 3 add the other systems in order. Example:
        // geos 10 (bits 1 and 3) gives GPS+GLONASS+BeiDou wording from the string resources.
        int geos = HFBTClient.getGNSSGeos();
        if (((geos >> 1) & 1) == 1)
            string += "+" +getResources().getString( R.string.glonass) ;
        if (((geos >> 2) & 1) == 1)
            string += "+" +getResources().getString( R.string.galilao) ;
        if (((geos >> 3) & 1) == 1)
            string += "+" +getResources().getString( R.string.beidou) ;
        gnssText.setText(string);
        state = HFBTClient.getGNSSRate();
        switch (state) {
            case 1:
                gnssUpdateRateText.setText(R.string.hz1);
                break;

            case 2:
                gnssUpdateRateText.setText(R.string.hz2);
                break;

            case 5:
                gnssUpdateRateText.setText(R.string.hz5);
                break;

            case 10:
                gnssUpdateRateText.setText(R.string.hz10);
                break;
            // At rate 18 the system list is overwritten with GPS alone and "Gnss" is stored as 1
            // in SpUtil.
            case 18:
                SpUtil.put("Gnss",1);
                gnssText.setText(R.string.gps);
                gnssUpdateRateText.setText(R.string.hz18);
                break;
        }
        // Values other than 0 and 1 leave the text unchanged, as do unmatched rates in the other
        // switches.
        state = HFBTClient.getRecordTrigMode() ;
        switch (state) {
            case 0:
                dataLoggingText.setText(R.string.gnss);
                break;

            case 1:
                dataLoggingText.setText(R.string.speed);
                break;
        }
        String str = "" ;
        // Bit 3 is listed first with no separator, then bits 0, 1 and 2, each with a leading
        // comma. Example: state 9 gives the vbo text followed by ",", then the nmea text. Without
        // bit 3 the leading comma is dropped: state 1 gives the nmea text alone.
        state = HFBTClient.getRecordFileType();
        if (((state>>3)&1)==1) {
            str += getResources().getString( R.string.vbo) ;
        }
        if ((state&1) ==1) {
            str += (","+getResources().getString( R.string.nmea)) ;
        }
        if (((state>>1)&1)==1) {
            str +=(","+getResources().getString( R.string.acc)) ;
        }
        if (((state>>2)&1)==1) {
            str +=(","+getResources().getString( R.string.rhf)) ;
        }
        recordDataTypeText.setText(str.startsWith(",") ? str.substring(1) : str);
        state = HFBTClient.getGsensorRate() ;
        switch (state) {
            case 10:
                accelerationUpdateText.setText(getResources().getString( R.string.hz10));
                break;

            case 20:
                accelerationUpdateText.setText(getResources().getString( R.string.hz20));
                break;

            case 50:
                accelerationUpdateText.setText(getResources().getString( R.string.hz50));
                break;

            case 100:
                accelerationUpdateText.setText(getResources().getString( R.string.hz100));
                break;
        }
        // The SDK value counts quarter hours: hours are the value divided by 4 with truncation,
        // minutes the remainder times 15, shown as a signed, zero-padded "HH:MM". Example: 32
        // becomes "+08:00", -20 becomes "-05:00" and 23 becomes "+05:45". A value of 0 takes the
        // "-" branch, giving "-00:00".
        int quarters = HFBTClient.getTimeZone();
        state = quarters/4;
        String  hours= Math.abs(state)<10?"0"+Math.abs(state):""+Math.abs(state);
        String  minutes= quarters%4==0?"00":""+Math.abs(quarters%4)*15;
        str= quarters>0?"+"+ hours+":"+minutes :"-"+hours+":"+minutes;
        timeZoneText.setText(str);
        // Reloads the device from the local database so a nickname saved by NameActivity shows on
        // return.
        device = AppDatabase.getDatabase().deviceLocalDao().get(device.deviceId);
        deviceNameText.setText(device.getNickName());
        // Shown as version followed by the number in parentheses.
        str = HFBTClient.getFirmwareVersion()+"("+HFBTClient.getFirmwareNumber()+")";
        firmwaveVersionText.setText(str);
        str=HFBTClient.getHardwareVersion();
        hardwaveVersionText.setText(str);
    }

    @Override
    public void onClick(final View v) {
        // Most rows open their editor screens with a plain explicit intent. Time zone and name
        // instead pass the device and 2 to their own start helpers.
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.gnss:
                Intent intent = new Intent();
                intent.setClass(this, GnssActivity.class);
                startActivity(intent);
                break;
            case R.id.gnss_update_rate:
                intent = new Intent();
                intent.setClass(this, GnssUpdateRateActivity.class);
                startActivity(intent);
                break;
            case R.id.data_logging_trigger_mode:
                intent = new Intent();
                intent.setClass(this, DataLoggingActivity.class);
                startActivity(intent);
                break;
            case R.id.record_data_type:
                intent = new Intent();
                intent.setClass(this, RecordDataTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.acceleration_update_rate:
                intent = new Intent();
                intent.setClass(this, AccelerationUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.time_zone:
                TimezoneActivity.startTimezoneActivity(this,device,ConnectFlow.FLOW_SETTING);
                break;
            case R.id.device_name:
                NameActivity.startNameActivity(this,device,ConnectFlow.FLOW_SETTING);

                break;
            case R.id.firmwave_version:
                intent = new Intent();
                intent.setClass(this, UpdateMsgActivity.class);
                startActivity(intent);
                break;
            // The hardware row is registered in initview but tapping it does nothing.
            case R.id.hardwave_version:
                break;
            default:
                break;
        }
    }

    /**
     * Fixed value 1 returned for the BLEAttach contract.
     */
    @Override
    public int BleAction() {
        return 1;
    }

}
