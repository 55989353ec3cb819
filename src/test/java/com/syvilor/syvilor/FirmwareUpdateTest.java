package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.ui.update.UpdateActivity;
import com.syvilor.syvilor.ui.update.UpdateManager;
import com.syvilor.syvilor.ui.update.UpdateMsgActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** J10: a logger with older firmware is offered the server's image, which the app installs on it. */
public class FirmwareUpdateTest extends AppTestBase {

    @Test
    public void newerFirmwareIsOfferedAndInstalled() {
        UpdateMsgActivity notes = offered(connectFromDeviceTab());
        assertEquals("Firmware V1.0.2\n- Faster first satellite fix\n- SD card detection fixes",
                notes.binding.tvUpdateMsg.getText().toString());

        click(notes.binding.tvUpdate);
        UpdateActivity update = (UpdateActivity) follow(notes);
        waitUntil("the update to finish", () -> update.binding.llSuccess.getVisibility() == View.VISIBLE);
        assertEquals("100%", update.binding.tvProgress.getText().toString());
        // The logger took the image (its CRC-32 matched) and now runs firmware 102.
        assertEquals(102, logger().firmwareNumber);
        assertEquals(4096, logger().firmwareImage.length);
        assertFalse(UpdateManager.getInstance().isUpdateAvailable());
    }

    @Test
    public void aDownloadedImageGoneFailsTheUpdate() {
        UpdateMsgActivity notes = offered(connectFromDeviceTab());
        // The downloaded image is gone by the time the user starts the update.
        new File(UpdateManager.getInstance().getUpdateData().getDownloadPath()).delete();
        click(notes.binding.tvUpdate);
        UpdateActivity update = (UpdateActivity) follow(notes);
        assertEquals(View.VISIBLE, update.binding.llFail.getVisibility());
        assertEquals(101, logger().firmwareNumber);
    }

    @Test
    public void sameFirmwareIsNotOffered() {
        logger().firmwareNumber = 102;
        List<Boolean> answers = new ArrayList<>();
        LiveEventBus.get("new_update", Boolean.class).observeForever(answers::add);
        DeviceStatusDetailActivity status = connectFromDeviceTab();
        waitUntil("the server's answer", () -> !answers.isEmpty());
        idleFor(1000);
        assertFalse(answers.contains(true));
        assertEquals(View.GONE, status.binding.tvUpdateAvailable.getVisibility());
        assertFalse(UpdateManager.getInstance().isUpdateAvailable());
        assertNull(logger().firmwareImage);
    }

    /** Waits until the status screen offers the update, then opens its notes. */
    private UpdateMsgActivity offered(DeviceStatusDetailActivity status) {
        waitUntil("the update to be offered",
                () -> status.binding.tvUpdateAvailable.getVisibility() == View.VISIBLE);
        click(status.binding.tvUpdateAvailable);
        return (UpdateMsgActivity) follow(status);
    }

    /** The saved logger's status button on the device tab: connect, then the status screen. */
    private DeviceStatusDetailActivity connectFromDeviceTab() {
        MainActivity main = startWithSavedLogger();
        idleFor(500);
        click(main.findViewById(R.id.tvStatus));
        Activity connect = follow(main);
        waitUntil("the logger to connect", connect::isFinishing);
        return (DeviceStatusDetailActivity) follow(connect);
    }
}
