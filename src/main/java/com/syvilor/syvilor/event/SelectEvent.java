/*
 * Immutable event carrying the SyviLor device that has been selected.
 */
package com.syvilor.syvilor.event;

import com.syvilor.syvilor.data.entity.SyviLor;

public class SelectEvent {

    public final SyviLor device;

    public SelectEvent(SyviLor device) {
        this.device = device;
    }
}
