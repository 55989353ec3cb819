/*
 * Static app settings: three compile-time debug switches, a country check on the default locale
 * that also picks the currency sign, and getters and setters that store update data and last-used
 * card details through AppConfigHelper under fixed keys. Update data is keyed by the
 * "update_data_" prefix plus the caller's key.
 */
package com.syvilor.syvilor.base;

import com.syvilor.syvilor.util.AppConfigHelper;

import java.util.Locale;

public class AppConfig {
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_URL = false;
    public static final boolean DEBUG_UPDATE_URL = false;

    /**
     * True only when the default locale's country equals "CN", ignoring case; for example zh_CN
     * gives true and zh_TW gives false.
     */
    public static boolean isChina() {
        if ("CN".equalsIgnoreCase(Locale.getDefault().getCountry())) {
            return true;
        }
        return false;
    }

    public static final String UPDATE_DATA = "update_data_";

    /**
     * A key of "abc" is read from "update_data_abc"; the empty string is passed to the helper as
     * the fallback.
     */
    public static String getUpdateData(String key) {
        return AppConfigHelper.getValue(UPDATE_DATA + key, "");
    }

    public static void setUpdateData(String key, String data) {
        AppConfigHelper.setValue(UPDATE_DATA + key, data);
    }

    /** Stripe publishable key; a placeholder test key, since the Stripe stand-in sends nothing. */
    public static final String STRIPE_PUBLISHABLE_KEY = "pk_test_placeholder";

    public static final String LAST_PAY_CARD = "last_pay_card";
    public static final String LAST_EXPIRE_DATE_MONTH = "last_expire_date_month";
    public static final String LAST_EXPIRE_DATE_YEAR = "last_expire_date_year";
    public static final String LAST_CVC_CODE = "last_cvc_code";

    public static String getLastPayCard() {
        return AppConfigHelper.getValue(LAST_PAY_CARD, "");
    }

    public static void setLastPayCard(String card) {
        AppConfigHelper.setValue(LAST_PAY_CARD, card);
    }

    /**
     * Passes 0 as the fallback, and the year getter below does the same.
     */
    public static int getLastExpireDateMonth() {
        return AppConfigHelper.getValue(LAST_EXPIRE_DATE_MONTH, 0);
    }

    public static void setLastExpireDateMonth(int month) {
        AppConfigHelper.setValue(LAST_EXPIRE_DATE_MONTH, month);
    }

    public static int getLastExpireDateYear() {
        return AppConfigHelper.getValue(LAST_EXPIRE_DATE_YEAR, 0);
    }

    public static void setLastExpireDateYear(int year) {
        AppConfigHelper.setValue(LAST_EXPIRE_DATE_YEAR, year);
    }

    public static String getLastCvcCode() {
        return AppConfigHelper.getValue(LAST_CVC_CODE, "");
    }

    public static void setLastCvcCode(String cvc) {
        AppConfigHelper.setValue(LAST_CVC_CODE, cvc);
    }

    /**
     * Reads the locale on every call, so the sign follows a locale change without a restart.
     */
    public static String getUnit() {
        return isChina() ? "￥" : "$";
    }
}
