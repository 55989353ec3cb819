/*
 * Hands work to the main thread: runUI posts the runnable to the main looper.
 */
package com.hf.racebtsdk.Utils;

import android.os.Handler;
import android.os.Looper;

public class AppExecutor {
    private static final AppExecutor sInstance = new AppExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static AppExecutor getInstance() {
        return sInstance;
    }

    public void runUI(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
