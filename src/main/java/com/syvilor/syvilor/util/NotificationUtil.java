/*
 * Whether the app may post notifications, the way to the system screen that allows them, and the
 * "not remind again" choice that stops the app asking.
 */
package com.syvilor.syvilor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {
    private static final String PREF_NAME = "notification";
    private static final String KEY_SKIP_SET = "skip_set";

    /**
     * True when notifications are allowed, or when the user chose not to be reminded again.
     */
    public static boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
                || context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SKIP_SET, false);
    }

    /**
     * Opens the app's notification settings (before Android 8, the app's details screen).
     */
    public static void goSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Remembers "not remind again", so isNotifyEnabled answers true from now on.
     */
    public static void skipSet(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SKIP_SET, true).apply();
    }
}
