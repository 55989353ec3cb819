/*
 * Immutable event carrying a single opened flag for a Bluetooth status change.
 */
package com.syvilor.syvilor.event;

public class BTStatusChangeEvent {

    public final boolean opened;

    public BTStatusChangeEvent(boolean opened) {
        this.opened = opened;
    }
}
