/*
 * Immutable event carrying the SyviLor device whose name change it reports.
 */
package com.syvilor.syvilor.event;

import com.syvilor.syvilor.data.entity.SyviLor;

public class RenameEvent {

    public final SyviLor device;

    public RenameEvent(SyviLor device) {
        this.device = device;
    }
}
