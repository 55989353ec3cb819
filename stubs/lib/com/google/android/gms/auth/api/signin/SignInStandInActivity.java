// Part of the stand-in for Google Sign-In (Play services are not served by any registry reachable
// here); the real library has its own sign-in screen instead. This activity shows nothing: it
// finishes at once with the account that the system property "stubs.signin.google" gives, as
// "id,email,name", and RESULT_OK, or with RESULT_CANCELED when the property is not set. The email
// is left out unless the options asked for it. Its manifest entry needs a theme that draws
// nothing, e.g. @android:style/Theme.NoDisplay.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInStandInActivity extends Activity {
    static final String PROPERTY = "stubs.signin.google";
    static final String EXTRA_REQUEST_EMAIL = "stubs.signin.requestEmail";
    static final String EXTRA_ID = "stubs.signin.id";
    static final String EXTRA_EMAIL = "stubs.signin.email";
    static final String EXTRA_DISPLAY_NAME = "stubs.signin.displayName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String value = System.getProperty(PROPERTY);
        String[] account = value == null ? new String[0] : value.split(",", 3);
        if (account.length == 3) {
            Intent data = new Intent().putExtra(EXTRA_ID, account[0])
                    .putExtra(EXTRA_DISPLAY_NAME, account[2]);
            if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
                data.putExtra(EXTRA_EMAIL, account[1]);
            }
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
