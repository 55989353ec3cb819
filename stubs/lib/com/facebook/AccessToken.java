// Stand-in for the Facebook SDK's com.facebook.AccessToken (the Facebook SDK is not served by any
// registry reachable here): the token of a login. Besides the user id it carries the profile that
// the stand-in GraphRequest answers for this token, since there is no Graph server behind it.
package com.facebook;

public class AccessToken {
    private final String mUserId;
    final String mEmail;
    final String mName;

    public AccessToken(String userId, String email, String name) {
        mUserId = userId;
        mEmail = email;
        mName = name;
    }

    public String getUserId() {
        return mUserId;
    }
}
