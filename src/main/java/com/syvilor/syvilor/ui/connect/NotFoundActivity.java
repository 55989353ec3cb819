/*
 * Static not-found screen whose only behaviour is that the cancel text finishes it, returning to
 * the screen below.
 */
package com.syvilor.syvilor.ui.connect;

import android.os.Bundle;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.databinding.ActivityNotFoundBinding;

public class NotFoundActivity extends ViewBindingActivity<ActivityNotFoundBinding>{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_found);
        binding.tvCancel.setOnClickListener(v -> {
            finish();
        });
    }
}
