/*
 * Event carrying a device MAC and the status code of its connect callback.
 */
package com.syvilor.syvilor.event;

public class DeviceConnectionEvent {

    public final String mac;
    public final int statusCode;

    public DeviceConnectionEvent(String mac, int statusCode) {
        this.mac = mac;
        this.statusCode = statusCode;
    }
}
