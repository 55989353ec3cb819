/*
 * The signed-in account as the login endpoints return it in their data part, and as
 * AppAccountHelper stores it. An empty token means no one is logged in.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;

public class UserData {

    @SerializedName("token")
    private String mToken = "";
    @SerializedName("username")
    private String mUsername = "";

    public String getToken() {
        return mToken;
    }

    public String getUsername() {
        return mUsername;
    }
}
