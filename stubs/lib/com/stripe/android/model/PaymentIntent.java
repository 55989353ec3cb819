// Stand-in for Stripe's com.stripe.android.model.PaymentIntent (Stripe's Android SDK is not served
// by any registry reachable here): a payment intent as far as its status.
package com.stripe.android.model;

public class PaymentIntent implements StripeIntent {
    private final Status mStatus;

    public PaymentIntent(Status status) {
        mStatus = status;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }
}
