// Stand-in for Stripe's com.stripe.android.model.ConfirmPaymentIntentParams (Stripe's Android SDK
// is not served by any registry reachable here): what confirming a payment intent needs. Only the
// client secret is kept, since the stand-in sends the card nowhere.
package com.stripe.android.model;

public class ConfirmPaymentIntentParams {
    private final String mClientSecret;

    private ConfirmPaymentIntentParams(String clientSecret) {
        mClientSecret = clientSecret;
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodCreateParams(
            PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmPaymentIntentParams(clientSecret);
    }

    public String getClientSecret() {
        return mClientSecret;
    }
}
