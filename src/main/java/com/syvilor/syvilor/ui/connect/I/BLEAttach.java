/*
 * Codes a screen returns from BleAction to say how Bluetooth handling treats it.
 */
package com.syvilor.syvilor.ui.connect.I;

public interface BLEAttach {

    int NONE = 0;
    int CLOSE = 1;
    int RE_CONNECT = 2;
    int SHOW_BLE_ERROR = 3;
    int UPDATE_CLOSE = 4;

    int BleAction();
}
