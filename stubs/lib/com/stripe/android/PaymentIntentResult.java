// Stand-in for Stripe's com.stripe.android.PaymentIntentResult (Stripe's Android SDK is not served
// by any registry reachable here): the PaymentIntent a confirmation ended with.
package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

public class PaymentIntentResult {
    private final PaymentIntent mIntent;

    PaymentIntentResult(PaymentIntent intent) {
        mIntent = intent;
    }

    public PaymentIntent getIntent() {
        return mIntent;
    }
}
