package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.device.ConnectActivity;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.ui.device.ReConnectActivity;
import com.syvilor.syvilor.util.SdkUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * J5: a saved device not seen yet is searched for, connected and shown live; a lost link opens the
 * reconnect screen, whose retry connects again; a device nothing advertises times out as not found,
 * and one that never answers times out with a retry; an attempt the phone reports failed and the
 * user then cancels is not tried again, and each attempt's client is closed.
 */
public class ConnectTest extends AppTestBase {

    private static final String AWAY = "C0:FF:EE:00:00:99";
    private static final String MUTE = "C0:FF:EE:00:00:42";

    @Test
    public void connectsAfterASearchReconnectsAfterALostLinkAndTimesOutOnAbsentOrSilentDevices() {
        // A second logger in range that advertises but never answers a connection.
        BluetoothDevice mute = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MUTE);
        shadowOf(mute).setName("SyviLor-mute");
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(mute, null, -70, SystemClock.elapsedRealtimeNanos()));
        saveDevices(new SyviLor(logger().mac, logger().name), new SyviLor(AWAY, "SyviLor-away"),
                new SyviLor(MUTE, "SyviLor-mute"));
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = tab.get();
        // Tapped more than 2 s after the tab's scan last saw the logger; the tab stops scanning when
        // it leaves the front, so the screen must search for the logger itself before it connects.
        sleep(2100);
        click(devicePage(main, 0).findViewById(R.id.tvStatus));
        tab.pause();
        ConnectActivity connect = waitForScreen(ConnectActivity.class);
        DeviceStatusDetailActivity status = waitForScreen(DeviceStatusDetailActivity.class);
        assertTrue(connect.isFinishing());
        assertTrue(logger().isConnected());
        assertEquals(logger().mac, SdkUtil.instance.getCurrentConnectionMac());
        assertEquals(logger().name, status.binding.tvTitle.getText().toString());

        // The logger drops the link while its live status is in front.
        logger().dropLink();
        ReConnectActivity reconnect = waitForScreen(ReConnectActivity.class);
        assertTrue(status.isFinishing());
        assertEquals(View.VISIBLE, reconnect.findViewById(R.id.llError).getVisibility());
        click(reconnect.findViewById(R.id.tvRetry));
        assertEquals(View.VISIBLE, reconnect.findViewById(R.id.llOperating).getVisibility());
        waitUntil("the live status to open again", () -> startedLast(DeviceStatusDetailActivity.class));
        assertTrue(reconnect.isFinishing());
        assertTrue(logger().isConnected());

        // Back on the tab, status on a device nothing advertises searches for 15 s, then gives up.
        tab.resume();
        long asked = SystemClock.uptimeMillis();
        click(devicePage(main, 1).findViewById(R.id.tvStatus));
        tab.pause();
        ConnectActivity away = waitForScreen(ConnectActivity.class);
        assertFalse(logger().isConnected());
        assertEquals(app().getString(R.string.searching_for_syvilor), ((TextView) away.findViewById(R.id.tvOperating)).getText().toString());
        waitUntil("the search to give up", () -> away.findViewById(R.id.llNotFound).getVisibility() == View.VISIBLE);
        assertTrue(SystemClock.uptimeMillis() - asked >= 15000);
        assertEquals(View.GONE, away.findViewById(R.id.llOperating).getVisibility());
        click(away.findViewById(R.id.tvCancel));
        assertTrue(away.isFinishing());

        // Connecting to the logger that never answers times out after 15 s; retry tries again.
        tab.resume();
        click(devicePage(main, 2).findViewById(R.id.tvStatus));
        tab.pause();
        ConnectActivity silent = waitForScreen(ConnectActivity.class);
        waitUntil("the connection to time out", () -> silent.findViewById(R.id.llError).getVisibility() == View.VISIBLE);
        click(silent.findViewById(R.id.tvRetry));
        assertEquals(View.VISIBLE, silent.findViewById(R.id.llOperating).getVisibility());
        assertEquals(View.GONE, silent.findViewById(R.id.llError).getVisibility());

        // The phone reports the second attempt failed (status 133); the user cancels before the
        // SDK's own retry is due.
        List<BluetoothGatt> attempts = shadowOf(mute).getBluetoothGatts();
        waitUntil("the second attempt", () -> attempts.size() == 2);
        shadowOf(attempts.get(1)).getGattCallback().onConnectionStateChange(attempts.get(1), 133,
                BluetoothProfile.STATE_DISCONNECTED);
        idleFor(10);
        click(silent.findViewById(R.id.tvCancel));
        idleFor(3000);
        assertEquals(2, attempts.size());
        for (BluetoothGatt attempt : attempts) {
            assertTrue(shadowOf(attempt).isClosed());
        }
    }

    @Test
    public void backRightAfterRetryLeavesNoLink() {
        // Back in the second before the retry connects: no link is opened behind the closed screen.
        connect(savedLogger());
        logger().dropLink();
        ReConnectActivity reconnect = waitForScreen(ReConnectActivity.class);
        click(reconnect.findViewById(R.id.tvRetry));
        TextView operating = reconnect.findViewById(R.id.tvOperating);
        waitUntil("the connection to be armed", () -> app().getString(R.string.connecting).contentEquals(operating.getText()));
        click(reconnect.findViewById(R.id.tvCancel));
        long later = SystemClock.uptimeMillis() + 3000;
        waitUntil("three seconds", () -> SystemClock.uptimeMillis() > later);
        assertFalse(logger().isConnected());
    }

    @Test
    public void reconnectWithoutADeviceSearchesThenGivesUp() {
        // Opened with no device, as the main screen does when its intent carries none.
        ReConnectActivity.start(app(), null);
        ReConnectActivity reconnect = waitForScreen(ReConnectActivity.class);
        click(reconnect.findViewById(R.id.tvRetry));
        waitUntil("the search to give up", () -> reconnect.findViewById(R.id.llNotFound).getVisibility() == View.VISIBLE);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
