/*
 * Lets the user pick the acceleration sensor refresh rate from four options: 100, 50, 20 or 10 Hz.
 * Each option row has a check image, and one of them is made visible to mark the current rate. On
 * every resume the current rate is read from HFBTClient to set the marks. A tap asks HFBTClient to
 * change the rate, and the mark moves only once the reply reports code 0. Clicks on the rate rows
 * and the back icon are all handled in this activity's onClick.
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
 * 加速度刷新率
 */
public class AccelerationUpdateActivity extends BaseActivity implements View.OnClickListener, BLEAttach {

    /**
     * Check marks for the four rate rows. They are assigned in initview and read by initdate and
     * the reply callbacks, so initview must run before either of those.
     */
    private ImageView hz100Image,hz50Image,hz20Image,hz10Image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceleration_update_rate);
        initview();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rate is read here rather than in onCreate so the marks are refreshed each time the
        // screen returns to the front. By then initview has already filled the image fields.
        initdate();
    }

    /**
     * Binds the four rate rows and the back icon to this activity as their click listener, and
     * stores the check images for later visibility changes.
     */
    private void initview(){
        RelativeLayout hz100 = findViewById(R.id.hz100);
        hz100.setOnClickListener(this);
        RelativeLayout hz50 = findViewById(R.id.hz50);
        hz50.setOnClickListener(this);
        RelativeLayout hz20 = findViewById(R.id.hz20);
        hz20.setOnClickListener(this);
        RelativeLayout hz10 = findViewById(R.id.hz10);
        hz10.setOnClickListener(this);
        hz100Image = findViewById(R.id.hz100_image);hz50Image = findViewById(R.id.hz50_image);
        hz20Image = findViewById(R.id.hz20_image); hz10Image = findViewById(R.id.hz10_image);
        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(this);
    }

    private void initdate(){

        // A rate other than 100, 50, 20 or 10 matches no case, so every image keeps its current
        // visibility.
        int hz = HFBTClient.getGsensorRate();
        switch (hz){
            case 100:
                hz100Image.setVisibility(View.VISIBLE);
                hz50Image.setVisibility(View.INVISIBLE);
                hz20Image.setVisibility(View.INVISIBLE);
                hz10Image.setVisibility(View.INVISIBLE);
                break;
            case 50:
                hz100Image.setVisibility(View.INVISIBLE);
                hz50Image.setVisibility(View.VISIBLE);
                hz20Image.setVisibility(View.INVISIBLE);
                hz10Image.setVisibility(View.INVISIBLE);
                break;
            case 20:
                hz100Image.setVisibility(View.INVISIBLE);
                hz50Image.setVisibility(View.INVISIBLE);
                hz20Image.setVisibility(View.VISIBLE);
                hz10Image.setVisibility(View.INVISIBLE);
                break;
            case 10:
                hz100Image.setVisibility(View.INVISIBLE);
                hz50Image.setVisibility(View.INVISIBLE);
                hz20Image.setVisibility(View.INVISIBLE);
                hz10Image.setVisibility(View.VISIBLE);
                break;


        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id picks the action. Each rate row sends its own number in hertz; for
        // example, tapping hz50 sends 50 to settingGsensorRate.
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.hz100:
                // The marks are not changed at the moment of the tap, only inside the reply. A
                // failed reply therefore leaves the previous rate shown.
                HFBTClient.settingGsensorRate(100, new BleDataResponse() {
                    @Override
                    public void onDataResponse(final int code, double value, BaseResponse response) {
                        // The reply may arrive off the main thread, so the view changes are posted
                        // to the UI thread. The code parameter is final so that the Runnable can
                        // read it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 0 is treated as success and moves the mark to 100 Hz. Any
                                // other code keeps the old mark and shows a short failure toast.
                                if (code == 0) {
                                    hz100Image.setVisibility(View.VISIBLE);
                                    hz50Image.setVisibility(View.INVISIBLE);
                                    hz20Image.setVisibility(View.INVISIBLE);
                                    hz10Image.setVisibility(View.INVISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.hz50:
                // Same request-then-mark flow as the 100 Hz case, for 50 Hz. Only the image made
                // visible on success differs.
                HFBTClient.settingGsensorRate(50, new BleDataResponse() {
                    @Override
                    public void onDataResponse(final int code, double value, BaseResponse response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    hz100Image.setVisibility(View.INVISIBLE);
                                    hz50Image.setVisibility(View.VISIBLE);
                                    hz20Image.setVisibility(View.INVISIBLE);
                                    hz10Image.setVisibility(View.INVISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.hz20:
                // Same flow for 20 Hz. On code 0 only hz20Image is left visible.
                HFBTClient.settingGsensorRate(20, new BleDataResponse() {
                    @Override
                    public void onDataResponse(final int code, double value, BaseResponse response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    hz100Image.setVisibility(View.INVISIBLE);
                                    hz50Image.setVisibility(View.INVISIBLE);
                                    hz20Image.setVisibility(View.VISIBLE);
                                    hz10Image.setVisibility(View.INVISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.hz10:
                // Same flow for 10 Hz. On code 0 only hz10Image is left visible.
                HFBTClient.settingGsensorRate(10, new BleDataResponse() {
                    @Override
                    public void onDataResponse(final int code, double value, BaseResponse response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    hz100Image.setVisibility(View.INVISIBLE);
                                    hz50Image.setVisibility(View.INVISIBLE);
                                    hz20Image.setVisibility(View.INVISIBLE);
                                    hz10Image.setVisibility(View.VISIBLE);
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
