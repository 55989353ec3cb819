/*
 * Drives the app under Robolectric through a Bluetooth off and on cycle with one saved logger. The
 * logger is found on the device tab and connected through its status button. The default adapter's
 * shadow is then disabled and an ACTION_STATE_CHANGED broadcast is sent, so the app drops the link
 * and shows the logger as lost. Status then raises a dialog asking for Bluetooth. Its right button
 * enables the adapter, and a STATE_ON broadcast brings the found state back. Helpers such as
 * waitUntil, devicePage, click and logger are inherited from AppTestBase.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.device.ConnectActivity;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.util.SdkUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J2: switching Bluetooth off drops the link; asking to switch it on, and it coming on, brings scanning back. */
public class BluetoothTest extends AppTestBase {

    @Test
    public void bluetoothOffDropsTheLinkAndOnRestartsScanning() {
        // The logger is saved before MainActivity is set up, so the tab builds its page, at index
        // 0, from the start.
        saveDevices(new SyviLor(logger().mac, logger().name));
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = tab.get();
        waitUntil("the logger to be found", () -> devicePage(main, 0).findViewById(R.id.tvFound).getVisibility() == View.VISIBLE);
        click(devicePage(main, 0).findViewById(R.id.tvStatus));
        // The tab is paused by hand as the connect screen takes over, so it leaves the front the
        // way it would on a device.
        tab.pause();
        waitForScreen(ConnectActivity.class);
        waitUntil("the live status to open", () -> startedLast(DeviceStatusDetailActivity.class));
        // The user comes back to the device tab, connected.
        tab.resume();
        waitUntil("the page to show the link", () -> devicePage(main, 0).findViewById(R.id.llConnected).getVisibility() == View.VISIBLE);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // This only flips the shadow adapter's enabled flag. The app reacts to the broadcast sent
        // next, so both steps are needed.
        shadowOf(adapter).setEnabled(false);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        waitUntil("the link to drop", () -> !logger().isConnected());
        // The SDK's own record of the current connection must be cleared too, not only the
        // logger's side of the link.
        assertNull(SdkUtil.instance.getCurrentConnectionMac());
        waitUntil("the page to show the logger lost", () -> devicePage(main, 0).findViewById(R.id.tvNotFound).getVisibility() == View.VISIBLE);

        // Status asks to switch Bluetooth on; the adapter reports it on and scanning finds the logger again.
        click(devicePage(main, 0).findViewById(R.id.tvStatus));
        // The dialog text shows which prompt opened: with Bluetooth off, status asks for Bluetooth
        // instead of starting a connection.
        assertEquals(app().getString(R.string.need_bt),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        // Confirming the dialog enables the adapter itself. The next check makes sure no connect
        // screen was started by the same tap.
        assertTrue(adapter.isEnabled());
        assertFalse(startedLast(ConnectActivity.class));
        // Scanning resumes only after this broadcast. The wait below passes once tvFound is
        // visible again.
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitUntil("the logger to be found again", () -> devicePage(main, 0).findViewById(R.id.tvFound).getVisibility() == View.VISIBLE);
    }
}
