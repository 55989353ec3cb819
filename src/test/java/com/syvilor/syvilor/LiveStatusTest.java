package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syvilor.stubs.device.SyviLorDevice;
import com.syvilor.syvilor.databinding.ActivityDeviceStatusDetailBinding;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.ui.tabpage.setting.LatLonActivity;
import com.syvilor.syvilor.ui.tabpage.setting.UtilActivity;

import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;

/**
 * J6: the live status shows the logger's data, in the units and lat/lon format the preferences
 * choose; a disconnect the user confirms leaves the logger unlinked.
 */
public class LiveStatusTest extends AppTestBase {

    @Test
    public void liveStatusShowsTheLoggersDataInTheChosenUnits() throws IOException {
        logger().speed = 100f;
        logger().heading = 123.4f;
        logger().accelX = 0.5f;
        // West of Greenwich; an HDOP between two of the bands' limits.
        logger().longitude = -121.7534;
        logger().hdop = 0.99f;
        // A card with a quarter of it in use.
        long used = (Files.walk(logger().sdCard.toPath())
                .mapToLong(f -> f.toFile().isFile() ? f.toFile().length() : 0).sum() + 1023) / 1024;
        logger().sdTotalKb = (int) used * 4;
        DeviceStatusDetailActivity screen = (DeviceStatusDetailActivity) connect(savedLogger());
        ActivityDeviceStatusDetailBinding status = screen.binding;

        // Satellite counts, battery and rate refresh every 2 s, the rest with each packet.
        waitUntil("live data", () -> status.tvGpsCount.getText().toString().equals("9"));
        assertEquals("28", status.tvSateSize.getText().toString());
        assertEquals("3D", status.tvSateType.getText().toString());
        assertEquals(app().getString(R.string.device_status_locked), status.tvSateStatus.getText().toString());
        assertEquals("0.99", status.tvSignal.getText().toString());
        assertEquals(75, status.signal.getSignal());
        assertEquals("100.00", status.tvSpeed.getText().toString());
        assertEquals("KPH", status.tvSpeedUnit.getText().toString());
        assertEquals("22.543096° N ", status.tvLatitude.getText().toString());
        assertEquals("121.753400° W ", status.tvLongitude.getText().toString());
        assertEquals("38m", status.tvAltitude.getText().toString());
        assertEquals("123°", status.tvHeading.getText().toString());
        assertEquals("9 6 5 8", status.tvGpsCount.getText() + " " + status.tvGlonassCount.getText() + " "
                + status.tvGalileoCount.getText() + " " + status.tvBeidouCount.getText());
        assertEquals(9f, status.progressGps.getProgress(), 0f);
        assertEquals("10", status.tvHz.getText().toString());
        assertEquals("76", status.tvBattery.getText().toString());
        assertEquals(76f, status.progressBattery.getProgress(), 0f);
        // The logger's G-sensor package is off: no radar readings.
        assertEquals(View.INVISIBLE, status.tvX.getVisibility());

        waitUntil("the SD card's use", () -> status.progressSdCard.getProgress() == 25f);

        // Imperial units and degrees-minutes-seconds chosen in the preferences, the G-sensor
        // package bought, the logger south of the equator; the live status opened again.
        click(launch(UtilActivity.class).findViewById(R.id.imperial));
        click(launch(LatLonActivity.class).findViewById(R.id.dms));
        logger().proEnable[2] = 1;
        logger().proValidTime[2] = SyviLorDevice.FOREVER;
        logger().latitude = -33.856784;
        logger().longitude = 114.057865;
        ActivityDeviceStatusDetailBinding again = launch(DeviceStatusDetailActivity.class, screen.getIntent()).binding;
        waitUntil("imperial units", () -> again.tvSpeedUnit.getText().toString().equals("MPH"));
        assertEquals("62.14", again.tvSpeed.getText().toString());
        assertEquals("124ft", again.tvAltitude.getText().toString());
        assertEquals("33°51'24\" S ", again.tvLatitude.getText().toString());
        assertEquals("114°03'28\" E ", again.tvLongitude.getText().toString());
        assertEquals(View.VISIBLE, again.tvX.getVisibility());
        assertEquals("0.50", again.tvX.getText().toString());

        // Disconnect, confirmed: the main screen, and no reconnect.
        click(again.ivLink);
        click(shown(AlertDialog.class).findViewById(R.id.tvRight));
        idleFor(1000);
        assertFalse(logger().isConnected());
        assertTrue(startedLast(MainActivity.class));
    }
}
