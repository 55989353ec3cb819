/*
 * Wraps a single static SharedPreferences instance with typed put helpers and a getter that picks
 * its type from the default value. init must run first, because every other method uses
 * preferences, which stays null until then.
 */
package com.syvilor.syvilor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static SharedPreferences preferences;

    public static void init(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * apply writes the value to disk in the background, while in-memory reads see the new value at
     * once.
     */
    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void removeSharedPreferences(String key) {
        preferences.edit().remove(key).apply();
    }

    public static void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The read is chosen by the runtime type of defaultValue, so get(key, 0) reads an int and
     * get(key, 0L) reads a long. A null default or any other type returns the default without
     * touching preferences. A key stored under a different type makes SharedPreferences throw
     * ClassCastException.
     */
    public static <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            value = preferences.getString(key, (String) defaultValue);
        } else {
            value = defaultValue;
        }
        return (T) value;
    }

}
