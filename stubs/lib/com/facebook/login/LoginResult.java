// Stand-in for the Facebook SDK's com.facebook.login.LoginResult (the Facebook SDK is not served by
// any registry reachable here): what a successful login gives.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
