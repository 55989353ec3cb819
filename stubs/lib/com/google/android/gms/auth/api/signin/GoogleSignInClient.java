// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInClient (Play
// services are not served by any registry reachable here): gives the Intent that the app starts
// for result; it opens SignInStandInActivity, which answers at once and shows nothing.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity mActivity;
    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        mActivity = activity;
        mOptions = options;
    }

    public Intent getSignInIntent() {
        return new Intent(mActivity, SignInStandInActivity.class)
                .putExtra(SignInStandInActivity.EXTRA_REQUEST_EMAIL, mOptions.mRequestEmail);
    }
}
