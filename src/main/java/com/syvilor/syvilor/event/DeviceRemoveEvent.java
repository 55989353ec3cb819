/*
 * Immutable event carrying the SyviLor device that has been removed.
 */
package com.syvilor.syvilor.event;

import com.syvilor.syvilor.data.entity.SyviLor;

public class DeviceRemoveEvent {

    public final SyviLor device;

    public DeviceRemoveEvent(SyviLor device) {
        this.device = device;
    }
}
