/*
 * Static getters and setters over one private SharedPreferences file, one overload per value type.
 * init must run before any other call, or mPref is null and every access throws.
 */
package com.syvilor.syvilor.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppConfigHelper {

    /** 配置文件名 */
    private static final String APP_CONFIG_FILE = "app_config_file";

    /** SharedPreferences */
    private static SharedPreferences mPref;

    private AppConfigHelper() {

    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        mPref = context.getSharedPreferences(APP_CONFIG_FILE, Context.MODE_PRIVATE);
    }

    public static void setValue(String key, String value) {
        // apply() updates the in-memory values at once, so a getValue right after sees the new
        // value, and writes the file in the background.
        mPref.edit().putString(key, value).apply();
    }

    public static String getValue(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public static void setValue(String key, float value) {
        mPref.edit().putFloat(key, value).apply();
    }

    public static float getValue(String key, float defValue) {
        return mPref.getFloat(key, defValue);
    }

    public static void setValue(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public static boolean getValue(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public static void setValue(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public static int getValue(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public static void setValue(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    public static long getValue(String key, long defValue) {
        return mPref.getLong(key, defValue);
    }

    public static void setValue(String key, double value) {
        // SharedPreferences has no double type, so the raw IEEE bits are stored as a long. This
        // gives an exact round trip, and the key reads back as a long through the long getter.
        mPref.edit().putLong(key, Double.doubleToLongBits(value)).apply();
    }

    public static double getValue(String key, double defValue) {
        // The default goes through the same bit conversion, so a missing key returns defValue
        // exactly.
        return Double.longBitsToDouble(mPref.getLong(key, Double.doubleToLongBits(defValue)));
    }

}
