/*
 * Shows the GNSS update-rate choices 18, 10, 5, 2 and 1 Hz as rows with a check image, and sends
 * the chosen rate to the device through HFBTClient. Each resume reads the current rate from
 * HFBTClient and marks its row. A tap calls settingGNSSRate, and the check mark moves only when
 * the callback reports code 0; any other code shows a failure toast instead. Every view change
 * from a callback is posted with runOnUiThread. The 18 Hz row needs confirmation in a dialog first
 * and, on success, also calls settingGNSSGeos with 1.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.util.AppToastHelper;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

import java.util.concurrent.atomic.AtomicInteger;

public class GnssUpdateRateActivity extends BaseActivity implements View.OnClickListener, BLEAttach {

    /**
     * Check images for the rate rows. initdate or a successful set callback makes at most one of
     * them visible. They are assigned in initview, so nothing may use them before onCreate has
     * run.
     */
    ImageView hz18Image;
    ImageView hz10Image;
    ImageView hz5Image;
    ImageView hz2Image;
    ImageView hz1Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gnss_update_rate);
        // Binds the listeners and image fields once; initdate in onResume relies on these fields
        // already being set.
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the rate on every resume, not just in onCreate, lets the mark follow rate
        // changes made while this screen was hidden.
        initdate();
    }

    private void initview() {
        findViewById(R.id.hz18).setOnClickListener(this);
        findViewById(R.id.hz10).setOnClickListener(this);
        findViewById(R.id.hz5).setOnClickListener(this);
        findViewById(R.id.hz2).setOnClickListener(this);
        findViewById(R.id.hz1).setOnClickListener(this);
        hz18Image = findViewById(R.id.hz18_image);
        hz10Image = findViewById(R.id.hz10_image);
        hz5Image = findViewById(R.id.hz5_image);
        hz2Image = findViewById(R.id.hz2_image);
        hz1Image = findViewById(R.id.hz1_image);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    private void initdate() {
        // A rate other than 18, 10, 5, 2 or 1 matches no case, so every image keeps its current
        // visibility (the layout's state on the first resume).
        int gnssRate = HFBTClient.getGNSSRate();
        switch (gnssRate) {
            case 18:
                hz18Image.setVisibility(View.VISIBLE);
                hz10Image.setVisibility(View.INVISIBLE);
                hz5Image.setVisibility(View.INVISIBLE);
                hz2Image.setVisibility(View.INVISIBLE);
                hz1Image.setVisibility(View.INVISIBLE);
                break;
            case 10:
                hz18Image.setVisibility(View.INVISIBLE);
                hz10Image.setVisibility(View.VISIBLE);
                hz5Image.setVisibility(View.INVISIBLE);
                hz2Image.setVisibility(View.INVISIBLE);
                hz1Image.setVisibility(View.INVISIBLE);
                break;
            case 5:
                hz18Image.setVisibility(View.INVISIBLE);
                hz10Image.setVisibility(View.INVISIBLE);
                hz5Image.setVisibility(View.VISIBLE);
                hz2Image.setVisibility(View.INVISIBLE);
                hz1Image.setVisibility(View.INVISIBLE);
                break;
            case 2:
                hz18Image.setVisibility(View.INVISIBLE);
                hz10Image.setVisibility(View.INVISIBLE);
                hz5Image.setVisibility(View.INVISIBLE);
                hz2Image.setVisibility(View.VISIBLE);
                hz1Image.setVisibility(View.INVISIBLE);
                break;
            case 1:
                hz18Image.setVisibility(View.INVISIBLE);
                hz10Image.setVisibility(View.INVISIBLE);
                hz5Image.setVisibility(View.INVISIBLE);
                hz2Image.setVisibility(View.INVISIBLE);
                hz1Image.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Holds the rate for this click so the dialog lambda below can write it. Each case sets
        // it and then reads it back as the argument to settingGNSSRate.
        AtomicInteger rate = new AtomicInteger();
        switch (v.getId()) {
            case R.id.hz18:
                // 18 Hz is not sent at once: the user must confirm a message dialog with Cancel
                // and Yes buttons, and the dialog is dismissed whichever button is pressed.
                new SimpleMsgDialog(this).setMessage(R.string.hz18onlygps).setText(DialogInterface.BUTTON_NEGATIVE, R.string.cancel)
                        .setText(DialogInterface.BUTTON_POSITIVE, R.string.yes).setOnClickListener((dialog, which) -> {
                            dialog.dismiss();
                            // Only Yes sends the rate; Cancel just closes the dialog and leaves
                            // the current mark in place.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                rate.set(18);

                                // The rate is sent only after confirmation. The result is handled
                                // by posting to the UI thread, because the response handler
                                // touches views.
                                HFBTClient.settingGNSSRate(rate.get(), new BleDataResponse() {
                                    @Override
                                    public void onDataResponse(int code, double c, BaseResponse baseResponse) {
                                        Log.e("onDataResponse", "code:" + code);
                                        GnssUpdateRateActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only code 0 counts as success. Any other code
                                                // leaves the previously checked row unchanged and
                                                // shows operate_fail.
                                                if (code == 0) {
                                                    hz18Image.setVisibility(View.VISIBLE);
                                                    hz10Image.setVisibility(View.INVISIBLE);
                                                    hz5Image.setVisibility(View.INVISIBLE);
                                                    hz2Image.setVisibility(View.INVISIBLE);
                                                    hz1Image.setVisibility(View.INVISIBLE);
                                                    // Only the 18 Hz path follows up with
                                                    // settingGNSSGeos(1, null). It runs after the rate
                                                    // was accepted and passes no callback, so its result
                                                    // is never checked here.
                                                    HFBTClient.settingGNSSGeos(1, null);
                                                } else {
                                                    AppToastHelper.showShort(R.string.operate_fail);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }).show();
                break;
            case R.id.hz10:
                // Rates below 18 Hz skip the dialog and are sent straight away. The old row stays
                // checked until the device answers with code 0.
                rate.set(10);
                HFBTClient.settingGNSSRate(rate.get(), new BleDataResponse() {
                    @Override
                    public void onDataResponse(int code, double c, BaseResponse baseResponse) {
                        Log.e("onDataResponse", "code:" + code);
                        GnssUpdateRateActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    hz18Image.setVisibility(View.INVISIBLE);
                                    hz10Image.setVisibility(View.VISIBLE);
                                    hz5Image.setVisibility(View.INVISIBLE);
                                    hz2Image.setVisibility(View.INVISIBLE);
                                    hz1Image.setVisibility(View.INVISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;
            // Same flow as 10 Hz, sending 5 and marking only the 5 Hz row on success.
            case R.id.hz5:
                rate.set(5);
                HFBTClient.settingGNSSRate(rate.get(), new BleDataResponse() {
                    @Override
                    public void onDataResponse(int code, double c, BaseResponse baseResponse) {
                        Log.e("onDataResponse", "code:" + code);
                        GnssUpdateRateActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    hz18Image.setVisibility(View.INVISIBLE);
                                    hz10Image.setVisibility(View.INVISIBLE);
                                    hz5Image.setVisibility(View.VISIBLE);
                                    hz2Image.setVisibility(View.INVISIBLE);
                                    hz1Image.setVisibility(View.INVISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;
            // Same flow as 10 Hz, sending 2 and marking only the 2 Hz row on success.
            case R.id.hz2:
                rate.set(2);
                HFBTClient.settingGNSSRate(rate.get(), new BleDataResponse() {
                    @Override
                    public void onDataResponse(int code, double c, BaseResponse baseResponse) {
                        Log.e("onDataResponse", "code:" + code);
                        GnssUpdateRateActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    hz18Image.setVisibility(View.INVISIBLE);
                                    hz10Image.setVisibility(View.INVISIBLE);
                                    hz5Image.setVisibility(View.INVISIBLE);
                                    hz2Image.setVisibility(View.VISIBLE);
                                    hz1Image.setVisibility(View.INVISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;
            // Same flow as 10 Hz, sending 1 and marking only the 1 Hz row on success.
            case R.id.hz1:
                rate.set(1);
                HFBTClient.settingGNSSRate(rate.get(), new BleDataResponse() {
                    @Override
                    public void onDataResponse(int code, double c, BaseResponse baseResponse) {
                        Log.e("onDataResponse", "code:" + code);
                        GnssUpdateRateActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    hz18Image.setVisibility(View.INVISIBLE);
                                    hz10Image.setVisibility(View.INVISIBLE);
                                    hz5Image.setVisibility(View.INVISIBLE);
                                    hz2Image.setVisibility(View.INVISIBLE);
                                    hz1Image.setVisibility(View.VISIBLE);
                                } else {
                                    AppToastHelper.showShort(R.string.operate_fail);
                                }
                            }
                        });
                    }
                });
                break;
            // Back closes the screen without sending anything; a request still in flight can
            // complete after it closes.
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public int BleAction() {
        return 1;
    }
}
