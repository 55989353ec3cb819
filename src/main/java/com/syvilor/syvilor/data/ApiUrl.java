/*
 * Server addresses that switch between the release and the debug server.
 */
package com.syvilor.syvilor.data;

import com.syvilor.syvilor.base.AppConfig;

public class ApiUrl {

    private static final String UPDATE_URL = "https://api.devicehub.example/checkUpdate";
    private static final String DEBUG_UPDATE_URL = "https://test.devicehub.example/checkUpdate";

    /**
     * Firmware check: GET with the device id as "id"; the reply is an UpdateData JSON object.
     */
    public static String getUpdateUrl() {
        return AppConfig.DEBUG_UPDATE_URL ? DEBUG_UPDATE_URL : UPDATE_URL;
    }
}
