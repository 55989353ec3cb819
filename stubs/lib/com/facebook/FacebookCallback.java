// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (the Facebook SDK is not served by
// any registry reachable here): how a login ends.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
