// Stand-in for Stripe's com.stripe.android.PaymentConfiguration (Stripe's Android SDK is not served
// by any registry reachable here): keeps the publishable key the app starts with.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {
    private static String sPublishableKey;

    public static void init(Context context, String publishableKey) {
        sPublishableKey = publishableKey;
    }
}
