/*
 * Immutable event wrapping the SDK's ScanDeviceBean for one device found while scanning.
 */
package com.syvilor.syvilor.event;

import com.hf.racebtsdk.Bean.ScanDeviceBean;

public class DeviceFoundEvent {

    public final ScanDeviceBean bean;

    public DeviceFoundEvent(ScanDeviceBean bean) {
        this.bean = bean;
    }
}
