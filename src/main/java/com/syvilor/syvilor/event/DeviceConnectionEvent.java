/*
 * Event carrying a device MAC and a status code; the constructor's invalidStatus argument becomes
 * statusCode.
 */
package com.syvilor.syvilor.event;

public class DeviceConnectionEvent {

    public final String mac;
    public final int statusCode;

    public DeviceConnectionEvent(String mac, int invalidStatus) {
        this.mac = mac;
        this.statusCode = invalidStatus;
    }
}
