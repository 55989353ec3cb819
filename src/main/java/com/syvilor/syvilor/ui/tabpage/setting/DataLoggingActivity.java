/*
 * Lets the user choose what triggers data recording: the speed option or the GNSS option, each
 * marked by a check image. On resume the current mode is read from HFBTClient, where 1 marks speed
 * and 0 marks GNSS. A tap sends the matching mode, and the mark moves only when the reply has code
 * 0. The structure mirrors the acceleration rate screen, with two rows instead of four.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.util.AppToastHelper;

/**
 * 数据 记录模式
 */
public class DataLoggingActivity extends BaseActivity implements View.OnClickListener, BLEAttach {

    /**
     * Check marks for the two mode rows. They are set in initview before any resume or reply uses
     * them.
     */
    private ImageView gnssImage,speedImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_logging);
        initview();


    }

    @Override
    protected void onResume() {
        super.onResume();
        initdate();
    }

    private void initview(){
        RelativeLayout speedRow = findViewById(R.id.speed);
        speedRow.setOnClickListener(this);
        RelativeLayout gnssRow = findViewById(R.id.gnss);
        gnssRow.setOnClickListener(this);
        speedImage = findViewById(R.id.speed_image);
        gnssImage = findViewById(R.id.gnss_image);
        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(this);
    }
    private void initdate(){

        // Any mode other than 0 or 1 matches no case and leaves both images as they are.
        int mode = HFBTClient.getRecordTrigMode();
        switch (mode){
            case 0:
                speedImage.setVisibility(View.INVISIBLE);
                gnssImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                speedImage.setVisibility(View.VISIBLE);
                gnssImage.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.speed:
                // Mode 1 is sent for the speed row. The marks change inside the reply on the UI
                // thread, and a nonzero code shows the failure toast instead.
                HFBTClient.settingRecordTrigMode(1, new BleDataResponse() {
                    @Override
                    public void onDataResponse(final int code, double value, BaseResponse response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    speedImage.setVisibility(View.VISIBLE);
                                    gnssImage.setVisibility(View.INVISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.gnss:
                // Mode 0 is sent for the gnss row, mirroring the speed case with the two images
                // swapped.
                HFBTClient.settingRecordTrigMode(0, new BleDataResponse() {
                    @Override
                    public void onDataResponse(final int code, double value, BaseResponse response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    speedImage.setVisibility(View.INVISIBLE);
                                    gnssImage.setVisibility(View.VISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;

        }

    }

    @Override
    public int BleAction() {
        return 1;
    }
}
