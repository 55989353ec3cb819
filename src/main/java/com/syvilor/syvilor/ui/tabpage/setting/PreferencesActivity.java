/*
 * Shows the current latitude/longitude format and unit system as text, and opens LatLonActivity or
 * UtilActivity to change them. Both values come from the SpUtil keys LatLonFormatting and Utils,
 * which the two child screens write. The labels are reloaded in onResume, so returning from a
 * child screen shows the new choice without passing any result between activities.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.databinding.ActivityPreferencesBinding;
import com.syvilor.syvilor.util.SpUtil;

/**
 * 偏好设置
 */
public class PreferencesActivity extends ViewBindingActivity<ActivityPreferencesBinding> implements View.OnClickListener {

    private TextView latitudeText;
    private TextView unitsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This must stay in onResume. The child screens save on tap and simply finish, so this is
        // where their changes reach these labels.
        initdate();
    }

    private void initview() {
        findViewById(R.id.latitude_longitude_formatting).setOnClickListener(this);
        findViewById(R.id.units).setOnClickListener(this);
        latitudeText = findViewById(R.id.latitude_longitude_formatting_text);
        unitsText = findViewById(R.id.units_text);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    private void initdate() {
        // The default 1 (decimal) matches LatLonActivity, so both screens show the same choice for
        // an unset key.
        int format = SpUtil.get("LatLonFormatting", 1);
        switch (format) {
            case 0:
                latitudeText.setText(R.string.dms);
                break;
            case 1:
                latitudeText.setText(R.string.decimal);
                break;
        }


        // Key Utils with default 0 (system default) mirrors UtilActivity. A value outside 0 to 2
        // matches no case and leaves the label text as it was.
        int util = SpUtil.get("Utils", 0);
        // 0 = system default, 1 = metric, 2 = imperial
        switch (util) {
            case 0:
                unitsText.setText(R.string.system_default);
                break;
            case 1:
                unitsText.setText(R.string.metric);
                break;
            case 2:
                unitsText.setText(R.string.imperial);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click. setClass targets it only for the two rows that open a
        // screen; Back just finishes.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.latitude_longitude_formatting:
                intent.setClass(PreferencesActivity.this, LatLonActivity.class);
                startActivity(intent);
                break;
            case R.id.units:
                intent.setClass(PreferencesActivity.this, UtilActivity.class);
                startActivity(intent);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
