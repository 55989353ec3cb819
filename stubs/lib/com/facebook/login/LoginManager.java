// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (the Facebook SDK is not served
// by any registry reachable here). A login shows no screen: it signs in the account that the system
// property "stubs.signin.facebook" gives, as "id,email,name" (email only when the "email"
// permission is asked for), or is cancelled when the property is not set. As with the real login
// screen, the answer reaches the activity's onActivityResult (posted on the main looper), which
// hands it to its CallbackManager and so to the FacebookCallback registered here.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.lang.reflect.Method;
import java.util.Collection;

public class LoginManager {
    private static final String PROPERTY = "stubs.signin.facebook";
    private static final int LOGIN_REQUEST_CODE = 7301;
    private static final String EXTRA_ID = "stubs.signin.id";
    private static final String EXTRA_EMAIL = "stubs.signin.email";
    private static final String EXTRA_NAME = "stubs.signin.name";

    private static LoginManager sInstance;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        String value = System.getProperty(PROPERTY);
        String[] account = value == null ? new String[0] : value.split(",", 3);
        final Intent data = new Intent();
        final int resultCode;
        if (account.length == 3) {
            data.putExtra(EXTRA_ID, account[0]).putExtra(EXTRA_NAME, account[2]);
            if (permissions.contains("email")) {
                data.putExtra(EXTRA_EMAIL, account[1]);
            }
            resultCode = Activity.RESULT_OK;
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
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
                    method.invoke(activity, LOGIN_REQUEST_CODE, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null
                                && data.getStringExtra(EXTRA_ID) != null) {
                            callback.onSuccess(new LoginResult(new AccessToken(
                                    data.getStringExtra(EXTRA_ID),
                                    data.getStringExtra(EXTRA_EMAIL),
                                    data.getStringExtra(EXTRA_NAME))));
                        } else {
                            callback.onCancel();
                        }
                    }
                });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        ((CallbackManagerImpl) callbackManager).unregisterCallback(LOGIN_REQUEST_CODE);
    }
}
