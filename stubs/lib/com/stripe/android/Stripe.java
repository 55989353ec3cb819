// Stand-in for Stripe's com.stripe.android.Stripe (Stripe's Android SDK is not served by any
// registry reachable here). No card is ever charged: confirmPayment opens no screen and hands its
// result back the way the real flow does, through the host activity's onActivityResult, with an
// Intent that carries the client secret; onPaymentResult then answers a PaymentIntent that still
// requires a payment method, i.e. unpaid.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

import java.lang.reflect.Method;

public class Stripe {
    /** Only test code (under src/test) sets this; while false every payment stays unpaid. */
    public static boolean paidForTests = false;

    public static final int PAYMENT_REQUEST_CODE = 50000;
    private static final String EXTRA_CLIENT_SECRET = "stripe_client_secret";

    /** The key is not used: nothing is sent to Stripe. */
    public Stripe(Context context, String publishableKey) {
    }

    public void confirmPayment(final Activity activity, ConfirmPaymentIntentParams params) {
        final Intent data = new Intent().putExtra(EXTRA_CLIENT_SECRET, params.getClientSecret());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, PAYMENT_REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public boolean onPaymentResult(int requestCode, Intent data,
                                   final ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) {
            return false;
        }
        final String clientSecret = data.getStringExtra(EXTRA_CLIENT_SECRET);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(clientSecret)) {
                    callback.onError(new IllegalArgumentException("No PaymentIntent client secret"));
                    return;
                }
                StripeIntent.Status status = paidForTests
                        ? StripeIntent.Status.Succeeded : StripeIntent.Status.RequiresPaymentMethod;
                callback.onSuccess(new PaymentIntentResult(new PaymentIntent(status)));
            }
        });
        return true;
    }
}
