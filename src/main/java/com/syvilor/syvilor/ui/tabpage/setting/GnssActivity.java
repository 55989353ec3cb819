/*
 * Toggles which satellite systems the device uses, beside GPS, which is always on and locked.
 * initdate mirrors the device's current setting into the switches. It detaches their listeners
 * first so the mirroring doesn't send commands. Each user toggle builds a bitmask and sends it
 * with settingGNSSGeos. The switches are then re-read from the device, so a rejected change snaps
 * back.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.ios.button.IosLikeToggleButton;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.util.AppToastHelper;

public class GnssActivity extends BaseActivity implements View.OnClickListener, IosLikeToggleButton.OnCheckedChangeListener, BLEAttach {
    /**
     * Two tips with one visible at a time: mTvTip2 when the update rate is 18, mTvTip1 otherwise.
     */
    TextView mTvTip1;
    TextView mTvTip2;
    IosLikeToggleButton glonassButton,galilaoButton,beidouButton ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_gnss);
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initdate();
    }

    private void initview() {
        IosLikeToggleButton gpsButton = findViewById(R.id.gps_button);
        // GPS is shown on and disabled because the mask sent always keeps bit 0 set.
        gpsButton.setChecked(true);
        gpsButton.setEnabled(false);
        mTvTip1 = findViewById(R.id.tv_tip1);
        mTvTip2 = findViewById(R.id.tv_tip2);
        glonassButton = findViewById(R.id.glonass_button);
        galilaoButton = findViewById(R.id.galilao_button);
        beidouButton = findViewById(R.id.beidou_button);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    /**
     * Runs on resume and after every settings response, so the switches always show what the
     * device reports rather than what was tapped.
     */
    private void initdate() {
        // Detaching keeps the setChecked calls below from reaching onCheckedChanged and sending a
        // new setting.
        glonassButton.setOnCheckedChangeListener(null);
        galilaoButton.setOnCheckedChangeListener(null);
        beidouButton.setOnCheckedChangeListener(null);
        int state = HFBTClient.getGNSSRate();
        // At rate 18 every extra system is shown off and locked; any other rate unlocks them.
        if (state == 18){
            mTvTip1.setVisibility(View.GONE);
            mTvTip2.setVisibility(View.VISIBLE);
            glonassButton.setChecked(false);
            galilaoButton.setChecked(false);
            beidouButton.setChecked(false);
            glonassButton.setEnabled(false);
            galilaoButton.setEnabled(false);
            beidouButton.setEnabled(false);
        }else {
            mTvTip1.setVisibility(View.VISIBLE);
            mTvTip2.setVisibility(View.GONE);
            glonassButton.setEnabled(true);
            galilaoButton.setEnabled(true);
            beidouButton.setEnabled(true);
            // Bits 1, 2 and 3 of the geos value map to GLONASS, Galileo and BeiDou. Example: geos
            // 5 turns on only Galileo.
            state = HFBTClient.getGNSSGeos();
            if (state == 1){
                glonassButton.setChecked(false);
                galilaoButton.setChecked(false);
                beidouButton.setChecked(false);
            }
            if (((state >> 1) & 1) == 1){
                glonassButton.setChecked(true);
            }else {
                glonassButton.setChecked(false);
            }
            if (((state >> 2) & 1) == 1){
                galilaoButton.setChecked(true);
            }else {
                galilaoButton.setChecked(false);
            }
            if (((state >> 3) & 1) == 1){
                beidouButton.setChecked(true);
            }else {
                beidouButton.setChecked(false);
            }

        }
        // Listeners are reattached only after all switches match the device.
        glonassButton.setOnCheckedChangeListener(this);
        galilaoButton.setOnCheckedChangeListener(this);
        beidouButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(IosLikeToggleButton view, boolean isChecked) {
        // Glonass 与 BeiDou 互斥
        if (view==glonassButton){
            if (isChecked){
                // Turns the other switch off silently, so only one command is sent per tap.
                beidouButton.setOnCheckedChangeListener(null);
                beidouButton.setChecked(false);
                beidouButton.setOnCheckedChangeListener(this);
            }
        }
        if (view == beidouButton){
            if (isChecked){
                glonassButton.setOnCheckedChangeListener(null);
                glonassButton.setChecked(false);
                glonassButton.setOnCheckedChangeListener(this);
            }
        }
        //1 GPS
        //2 Glonass
        //4 Galileo
        //8 BeiDou
        //组合1 仅GPS：1
        int value = 1;
        // The mask starts at 1 so GPS is always requested. Example: GLONASS and Galileo on give
        // 1|2|4 = 7, and BeiDou alone gives 1|8 = 9.
        if (glonassButton.isChecked()){
            value |= (1<<1);
        }
        if (galilaoButton.isChecked()){
            value |= (1<<2);
        }
        if (beidouButton.isChecked()){
            value |= (1<<3);
        }
        // The response may arrive off the main thread, so the refresh runs through runOnUiThread.
        HFBTClient.settingGNSSGeos(value, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, double ratio, BaseResponse resultMap) {
                Log.e("GnssActivity","code:"+code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both outcomes re-read the device's state; failure also shows a toast,
                        // and the switches revert to the stored setting.
                        if (code == 0){
                            initdate();
                        }else {
                            initdate();
                            AppToastHelper.showShort(R.string.operate_fail);
                        }
                    }
                });
            }
        });
    }
    @Override
    public int BleAction() {
        return 1;
    }
}
