// Stand-in for Stripe's com.stripe.android.model.StripeIntent (Stripe's Android SDK is not served
// by any registry reachable here): an intent's status, with the values the app tells apart.
package com.stripe.android.model;

public interface StripeIntent {
    Status getStatus();

    enum Status {
        RequiresPaymentMethod,
        Succeeded
    }
}
