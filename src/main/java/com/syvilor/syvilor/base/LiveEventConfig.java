/*
 * Holds string names of app-wide events. Code that posts an event and code that observes it must
 * use the same constant, so each value must stay unique and unchanged.
 */
package com.syvilor.syvilor.base;

public class LiveEventConfig {
    public static final String EVENT_CLASS_USER_LOGIN_IN = "user_login";
    public static final String EVENT_CLASS_USER_LOGIN_OUT = "user_logout";
    public static final String EVENT_EMPTY_BIND_DEVICE_LIST = "bind_device_list";
    public static final String EVENT_EMPTY_DEVICE_STATUS = "device_status";
    public static final String EVENT_BOOLEAN_NEW_UPDATE = "new_update";
    public static final String EVENT_STRING_DEVICE_RENAME = "device_rename";
    /**
     * 是否支付宝支付成功的标记
     */
    public static final String EVENT_BOOLEAN_PAY_RESULT = "ali_pay_result";
}
