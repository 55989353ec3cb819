/*
 * Saves two devices: the simulated logger and an address nothing advertises. It then launches
 * MainActivity and checks each page's found, not found and connected views as the logger is
 * discovered and connected through its status button. Edit mode then replaces status with a delete
 * button. Confirming the delete of the connected logger drops the link and removes only its
 * database row. One page is left, for the other device.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.device.ConnectActivity;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J4: the device tab shows one page per saved device, found, not found or connected; edit mode deletes one. */
public class DeviceTabTest extends AppTestBase {

    @Test
    public void pagesShowEachDevicesStateAndEditModeDeletesTheConnectedOne() {
        // The save order sets the page order: the logger on page 0 and the absent address on page
        // 1.
        saveDevices(new SyviLor(logger().mac, logger().name), new SyviLor("C0:FF:EE:00:00:99", "SyviLor-away"));
        MainActivity main = launch(MainActivity.class);
        // Discovery comes from the tab's scan, so it is waited for. The absent device's page is
        // checked straight away because it is never seen.
        waitUntil("the logger to be found", () -> devicePage(main, 0).findViewById(R.id.tvFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, devicePage(main, 0).findViewById(R.id.tvNotFound).getVisibility());
        assertEquals(View.VISIBLE, devicePage(main, 1).findViewById(R.id.tvNotFound).getVisibility());
        assertEquals("SyviLor-away", ((TextView) devicePage(main, 1).findViewById(R.id.tvName)).getText().toString());

        // Status on the found logger connects to it; the tab then shows the link.
        click(devicePage(main, 0).findViewById(R.id.tvStatus));
        waitForScreen(ConnectActivity.class);
        waitUntil("the live status to open", () -> startedLast(DeviceStatusDetailActivity.class));
        // The tab only shows llConnected after the connection finishes, and tvFound is hidden
        // while connected.
        waitUntil("the page to show the link", () -> devicePage(main, 0).findViewById(R.id.llConnected).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, devicePage(main, 0).findViewById(R.id.tvFound).getVisibility());

        click(main.findViewById(R.id.ivEdit));
        assertEquals(View.VISIBLE, devicePage(main, 0).findViewById(R.id.tvDelete).getVisibility());
        assertEquals(View.GONE, devicePage(main, 0).findViewById(R.id.tvStatus).getVisibility());
        click(devicePage(main, 0).findViewById(R.id.tvDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        // Deleting the connected device also ends the link. The link and the database row are each
        // waited for because neither is done when the dialog closes.
        waitUntil("the link to drop", () -> !logger().isConnected());
        waitUntil("the row to go", () -> AppDatabase.getDatabase().deviceLocalDao().getByMac(logger().mac) == null);
        assertNotNull(AppDatabase.getDatabase().deviceLocalDao().getByMac("C0:FF:EE:00:00:99"));
        assertEquals(1, SyviLorRepository.getAll().size());
        // Lets the pager rebuild after the row is gone, before its pages are read again.
        idleFor(100);
        assertEquals("SyviLor-away", ((TextView) devicePage(main, 0).findViewById(R.id.tvName)).getText().toString());
        // devicePage returns null for an index with no page, so only one page remains.
        assertNull(devicePage(main, 1));
    }
}
