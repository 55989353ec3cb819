/*
 * Lets the user choose whether latitude and longitude are shown as degrees/minutes/seconds or as
 * decimal, stored as 0 or 1 under the SpUtil key LatLonFormatting. onCreate binds the rows and
 * marks the stored choice. A tap writes the new value immediately and moves the check mark.
 * PreferencesActivity reads the same key to label its row.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.util.SpUtil;

public class LatLonActivity extends BaseActivity implements View.OnClickListener {

    private ImageView dmsImageView;
    private ImageView decimalImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latitude_longitude);
        initview();
        // initview must run first because initdate uses the image fields it assigns.
        initdate();
    }

    private void initview() {
        findViewById(R.id.dms).setOnClickListener(this);
        findViewById(R.id.decimal).setOnClickListener(this);
        dmsImageView = findViewById(R.id.dms_image);
        decimalImageView = findViewById(R.id.decimal_image);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    private void initdate() {
        // Read with 1 (decimal) as the default value, so decimal is checked when the key is unset.
        // A value other than 0 or 1 checks neither row.
        int format = SpUtil.get("LatLonFormatting", 1);
        // 0 = degrees/minutes/seconds, 1 = decimal
        switch (format) {
            case 0:
                dmsImageView.setVisibility(View.VISIBLE);
                decimalImageView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dmsImageView.setVisibility(View.INVISIBLE);
                decimalImageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dms:
                // The value is saved before the images change and needs no confirmation, so
                // leaving right after the tap keeps the choice.
                SpUtil.put("LatLonFormatting", 0);
                dmsImageView.setVisibility(View.VISIBLE);
                decimalImageView.setVisibility(View.INVISIBLE);
                break;
            case R.id.decimal:
                SpUtil.put("LatLonFormatting", 1);
                dmsImageView.setVisibility(View.INVISIBLE);
                decimalImageView.setVisibility(View.VISIBLE);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
