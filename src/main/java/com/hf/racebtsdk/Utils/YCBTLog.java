/*
 * Sends every message to Android Log at error level under one fixed tag.
 */
package com.hf.racebtsdk.Utils;

import android.util.Log;

public class YCBTLog {
    private static final String LOG_TAG = "hf-ble";

    public static void e(String msg){
        Log.e(LOG_TAG,msg);
    }
}
