/*
 * Immutable event carrying the SyviLor device that has been added.
 */
package com.syvilor.syvilor.event;

import com.syvilor.syvilor.data.entity.SyviLor;

public class DeviceAddEvent {

    public final SyviLor device;

    public DeviceAddEvent(SyviLor device) {
        this.device = device;
    }
}
