// Stand-in for Stripe's com.stripe.android.ApiResultCallback (Stripe's Android SDK is not served
// by any registry reachable here): receives the result of a Stripe call.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
