/*
 * Shows the app's version name on the about screen and closes the screen when the back icon is
 * tapped.
 */
package com.syvilor.syvilor.ui.tabpage.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.util.APKVersionCodeUtils;

/**
 * 关于app
 */
public class AboutTheAppActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, because the views below are looked
        // up in it.
        setContentView(R.layout.activity_about_the_app);

        TextView version =  findViewById(R.id.version);



        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        System.out.println(APKVersionCodeUtils.getVerName(this));
        // The version name comes from APKVersionCodeUtils, with this activity passed as the
        // context.
        version.setText(APKVersionCodeUtils.getVerName(this));
    }



}
