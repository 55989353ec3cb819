/*
 * One way to pay an order. pay starts the payment; onResult takes the host activity's result for
 * ways that answer through it. Every way reports its outcome as the "ali_pay_result" bus event
 * (true when paid), which AppPayManager and CheckoutCardActivity observe.
 */
package com.syvilor.syvilor.util.pay;

import android.app.Activity;
import android.content.Intent;

import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.data.entity.PayOrderData;

public interface IPay {
    String PAY_RESULT_EVENT = "ali_pay_result";

    void pay(Activity activity, PayOrderData data);

    void onResult(Activity activity, int requestCode, int resultCode, Intent data);

    static String getStripeKey() {
        return AppConfig.STRIPE_PUBLISHABLE_KEY;
    }
}
