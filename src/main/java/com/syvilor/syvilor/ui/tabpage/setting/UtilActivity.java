/*
 * Lets the user choose the unit system, stored as 0 for system default, 1 for metric or 2 for
 * imperial under the SpUtil key Utils. onCreate binds the rows and marks the stored value. Each
 * tap saves at once and shows the check image only on the tapped row. PreferencesActivity reads
 * the same key on resume to label its Units row, so the numbers used here and there must stay
 * aligned.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.util.SpUtil;

public class UtilActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Check images for the three rows. After a load of 0 to 2, or any tap, exactly one of them is
     * visible.
     */
    private ImageView systemDefaultView;
    private ImageView metricView;
    private ImageView imperialView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_units);
        initview();
        // Loaded once, after initview, because initdate uses the image fields that initview
        // assigns.
        initdate();
    }


    private void initview() {
        findViewById(R.id.system_default).setOnClickListener(this);
        findViewById(R.id.metric).setOnClickListener(this);
        findViewById(R.id.imperial).setOnClickListener(this);
        systemDefaultView = findViewById(R.id.system_default_image);
        metricView = findViewById(R.id.metric_image);
        imperialView = findViewById(R.id.imperial_image);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    private void initdate() {
        // The default 0 shows system default checked when the key is unset. A value outside 0 to 2
        // matches no case and leaves the images as the layout set them.
        int util = SpUtil.get("Utils", 0);
        // 0 = system default, 1 = metric, 2 = imperial
        switch (util) {
            case 0:
                systemDefaultView.setVisibility(View.VISIBLE);
                metricView.setVisibility(View.INVISIBLE);
                imperialView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                systemDefaultView.setVisibility(View.INVISIBLE);
                metricView.setVisibility(View.VISIBLE);
                imperialView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                systemDefaultView.setVisibility(View.INVISIBLE);
                metricView.setVisibility(View.INVISIBLE);
                imperialView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_default:
                // The value is saved before the images change, so the stored value and the check
                // mark agree even if the user leaves at once.
                SpUtil.put("Utils", 0);
                systemDefaultView.setVisibility(View.VISIBLE);
                metricView.setVisibility(View.INVISIBLE);
                imperialView.setVisibility(View.INVISIBLE);
                break;
            case R.id.metric:
                SpUtil.put("Utils", 1);
                systemDefaultView.setVisibility(View.INVISIBLE);
                metricView.setVisibility(View.VISIBLE);
                imperialView.setVisibility(View.INVISIBLE);
                break;
            case R.id.imperial:
                SpUtil.put("Utils", 2);
                systemDefaultView.setVisibility(View.INVISIBLE);
                metricView.setVisibility(View.INVISIBLE);
                imperialView.setVisibility(View.VISIBLE);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
