/*
 * Pairs a device MAC with an SDK BleState code; connected means exactly Ble_ReadOk, while
 * disconnected covers every code numerically at or below Ble_Disconnecting.
 */
package com.syvilor.syvilor.event;

import com.hf.racebtsdk.Protocol.BleState;

public class ConnectionStatusEvent {

    public final String mac;
    public final int status;

    public ConnectionStatusEvent(String mac, int status) {
        this.mac = mac;
        this.status = status;
    }

    public boolean isConnected() {
        return status == BleState.Ble_ReadOk;
    }

    public boolean isDisconnected() {
        return status <= BleState.Ble_Disconnecting;
    }
}
