// Stand-in for the Facebook SDK's com.facebook.GraphRequest (the Facebook SDK is not served by any
// registry reachable here): the "me" request. executeAsync answers on the main looper with the
// token's profile, limited to the "fields" parameter (id and name when it is not given): id, name,
// email, and picture as {"data": {"url": ""}} since the stand-in profile has no picture. Other
// fields are left out.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        List<String> fields = Arrays.asList(mParameters.getString("fields", "id,name").split(","));
        final JSONObject object = new JSONObject();
        try {
            if (fields.contains("id")) {
                object.put("id", mAccessToken.getUserId());
            }
            if (fields.contains("name")) {
                object.put("name", mAccessToken.mName);
            }
            if (fields.contains("email")) {
                object.put("email", mAccessToken.mEmail);
            }
            if (fields.contains("picture")) {
                object.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
