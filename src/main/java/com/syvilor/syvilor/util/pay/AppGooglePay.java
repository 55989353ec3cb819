/*
 * Pays with Google Pay through Stripe: the server's Stripe payment intent (its client secret) is
 * confirmed with Stripe, and Stripe's answer comes back through the host activity's result, which
 * the host forwards to onResult.
 */
package com.syvilor.syvilor.util.pay;

import android.app.Activity;
import android.content.Intent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.StripeIntent;
import com.syvilor.syvilor.data.entity.PayOrderData;

public class AppGooglePay implements IPay {
    private Stripe mStripe;

    @Override
    public void pay(Activity activity, PayOrderData data) {
        mStripe = new Stripe(activity.getApplicationContext(), IPay.getStripeKey());
        String clientSecret = data.getStripeOrderData().getPayInfo().getClientSecret();
        // No Google Pay sheet is available to supply the wallet's payment method, so the intent is
        // confirmed with its client secret alone.
        mStripe.confirmPayment(activity,
                ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(null, clientSecret));
    }

    @Override
    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mStripe == null) {
            return;
        }
        mStripe.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
            @Override
            public void onSuccess(PaymentIntentResult result) {
                LiveEventBus.get(PAY_RESULT_EVENT)
                        .post(result.getIntent().getStatus() == StripeIntent.Status.Succeeded);
            }

            @Override
            public void onError(Exception e) {
                LiveEventBus.get(PAY_RESULT_EVENT).post(false);
            }
        });
    }
}
