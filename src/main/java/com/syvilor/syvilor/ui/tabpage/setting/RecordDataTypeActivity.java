/*
 * Shows which data types the device records (NMEA, ACC, RHF, VBO) as toggles and writes the chosen
 * set back through HFBTClient as a bit mask. On each resume, initdate decodes
 * HFBTClient.getRecordFileType into the toggles. Any change to an editable toggle rebuilds the
 * whole mask from all three and sends it with settingRecordFileType. The callback re-reads the
 * type and redraws on both success and failure, so the toggles show what the client reports rather
 * than what was tapped. VBO is disabled and always sent as set.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.ios.button.IosLikeToggleButton;
import com.ios.dialog.AppLoadingDialog;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.util.AppToastHelper;

public class RecordDataTypeActivity extends BaseActivity implements View.OnClickListener, IosLikeToggleButton.OnCheckedChangeListener, BLEAttach {
    IosLikeToggleButton vboButton;
    IosLikeToggleButton nmeaButton;
    IosLikeToggleButton accButton;
    IosLikeToggleButton rhfButton;

    AppLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_data_type);
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initdate();
    }

    private void initview() {
        View vboView = findViewById(R.id.vbo_button_view);
        vboButton = findViewById(R.id.vbo_button);
        // VBO cannot be switched from here: its toggle is disabled, and tapping the surrounding
        // view only shows a toast.
        vboButton.setEnabled(false);
        vboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppToastHelper.showShort(R.string.setting_vbo_cannot_off);
            }
        });
        nmeaButton = findViewById(R.id.nmea_button);
        accButton = findViewById(R.id.acc_button);
        rhfButton = findViewById(R.id.rhf_button);

        // VBO gets no change listener, so only NMEA, ACC and RHF changes lead to a write.
        nmeaButton.setOnCheckedChangeListener(this);
        accButton.setOnCheckedChangeListener(this);
        rhfButton.setOnCheckedChangeListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    private void initdate() {
        // Detaching keeps the setChecked calls below from reaching onCheckedChanged and sending a
        // new setting.
        nmeaButton.setOnCheckedChangeListener(null);
        accButton.setOnCheckedChangeListener(null);
        rhfButton.setOnCheckedChangeListener(null);
        int type = HFBTClient.getRecordFileType();
        // Type 8 has only bit 3 set, so all three editable toggles are cleared.
        if (type == 8) {
            nmeaButton.setChecked(false);
            accButton.setChecked(false);
            rhfButton.setChecked(false);
        }
        // bit 0 = NMEA, bit 1 = ACC, bit 2 = RHF, bit 3 = VBO
        if (((type) & 0x01) == 0x01) {
            nmeaButton.setChecked(true);
        } else {
            nmeaButton.setChecked(false);
        }
        if (((type >> 1) & 0x01) == 0x01) {
            accButton.setChecked(true);
        } else {
            accButton.setChecked(false);
        }
        if (((type >> 2) & 0x01) == 0x01) {
            rhfButton.setChecked(true);
        } else {
            rhfButton.setChecked(false);
        }
        if (((type >> 3) & 0x01) == 0x01) {
            vboButton.setChecked(true);
        } else {
            vboButton.setChecked(false);
        }
        nmeaButton.setOnCheckedChangeListener(this);
        accButton.setOnCheckedChangeListener(this);
        rhfButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(IosLikeToggleButton buttonView, boolean isChecked) {
        // The mask starts at 0x0008, so the VBO bit is always sent. Each checked toggle adds its
        // bit: NMEA and RHF on gives 0x08 | 0x01 | 0x04 = 13. The mask is rebuilt from the current
        // toggle states, so buttonView and isChecked are not used.
        int type = 0x0008;
        if (nmeaButton.isChecked()) {
            type |= 0x01;
        }
        if (accButton.isChecked()) {
            type |= 0x02;
        }
        if (rhfButton.isChecked()) {
            type |= 0x04;
        }
        HFBTClient.settingRecordFileType(type, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, double v, BaseResponse baseResponse) {
                Log.e("RecordDataTypeActivity", "code:" + code);
                RecordDataTypeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches reload from HFBTClient, so a rejected change snaps the
                        // toggles back to the reported state; failure only adds the toast.
                        if (code == 0) {
                            initdate();
                        } else {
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
