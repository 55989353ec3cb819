/*
 * Turns the Bluetooth adapter's state broadcast into a BTStatusChangeEvent on EventBus: opened
 * when the adapter is on, closed when it is off. The turning-on and turning-off steps in between
 * post nothing.
 */
package com.syvilor.syvilor.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvilor.syvilor.event.BTStatusChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class BtStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
            EventBus.getDefault().post(new BTStatusChangeEvent(state == BluetoothAdapter.STATE_ON));
        }
    }
}
