// Stand-in for the Facebook SDK's com.facebook.CallbackManager (the Facebook SDK is not served by
// any registry reachable here): the host activity hands its activity results to it, and it passes
// each one to the callback registered for that request code.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
