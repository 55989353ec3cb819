/*
 * Error screen that reports the user's choice back to its caller: retry finishes with RESULT_OK,
 * while the back arrow and system back finish with RESULT_CANCELED.
 */
package com.syvilor.syvilor.ui.connect;

import android.os.Bundle;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.databinding.ActivityErrorBinding;

public class ErrorActivity extends ViewBindingActivity<ActivityErrorBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        binding.ivBack.setOnClickListener(view -> {
            exit(false);
        });
        binding.tvRetry.setOnClickListener(view -> {
            exit(true);
        });
    }

    @Override
    public void onBackPressed() {
        exit(false);
    }

    /**
     * Every exit path goes through here, so a result is always set before the screen closes.
     */
    private void exit(boolean isRetry) {
        setResult(isRetry ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
