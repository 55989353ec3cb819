/*
 * Confirmation screen after a successful payment, offering either to open the order list or to
 * close.
 */
package com.syvilor.syvilor.ui.pro;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.databinding.PaySuccesssActivtiyBinding;
import com.syvilor.syvilor.ui.user.MyOrderActivity;

public class PaySuccessActivity extends ViewBindingActivity<PaySuccesssActivtiyBinding> {

    public static void show(Context context) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        // Opens the order list and closes this screen so Back does not return here.
        binding.tvSuccessActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.show(mActivity);
                finish();
            }
        });
        // Just closes, returning to whatever screen launched it.
        binding.tvSuccessDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
