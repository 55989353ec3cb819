/*
 * Connects to the saved simulated logger and opens its settings list from the live status screen.
 * For each setting screen it clicks an option, waits for the logger() fake to hold the new value,
 * then goes back and checks the list text. openSettings, open and back share one pattern: click,
 * then follow the activity that was started. back resumes the list by hand so it redraws the
 * device's values. The other tests cover the 18 Hz confirm dialog, which also limits GNSS to GPS
 * alone, and refused writes that leave each control on the logger's value.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ios.button.IosLikeToggleButton;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.tabpage.setting.DevicePreferenceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** J7: the device settings screens write to the logger and show what it then reports. */
public class DeviceSettingsTest extends AppTestBase {

    /**
     * Set by openSettings. Its deviceId is read later to find the nickname row in the local
     * database.
     */
    private SyviLor saved;

    /** Connects to the saved logger and opens its settings from the live status screen. */
    private Activity openSettings() {
        saved = savedLogger();
        Activity detail = connect(saved);
        click(detail.findViewById(R.id.iv_setting));
        // follow returns the screen the clicked view started. The instanceof check fails early if
        // the settings icon opens anything else.
        Activity prefs = follow(detail);
        assertTrue(prefs instanceof DevicePreferenceActivity);
        return prefs;
    }

    /**
     * Opens the screen behind a settings row by clicking it and following the started activity.
     * Each use is paired with back.
     */
    private Activity open(Activity prefs, int row) {
        click(prefs.findViewById(row));
        return follow(prefs);
    }

    /** Leaves a settings screen by its back arrow; the settings list then shows the device's values again. */
    private void back(Activity screen, Activity prefs) {
        click(screen.findViewById(R.id.ivBack));
        assertTrue(screen.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(prefs);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private IosLikeToggleButton toggle(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void eachSettingGoesToTheLoggerAndShowsAsItReports() {
        Activity prefs = openSettings();
        // These are the values the logger reports at connect, before any write: all four
        // constellations plus the firmware and hardware versions.
        assertEquals("GPS+GLONASS+Galileo+BeiDou", text(prefs, R.id.gnss_text));
        assertEquals("V1.0.1(101)", text(prefs, R.id.firmwave_version_text));
        assertEquals("HW2.1", text(prefs, R.id.hardwave_version_text));
        // The SD card use arrives after the other values, so the test waits for it instead of
        // asserting it at once.
        waitUntil("the SD card use", () -> text(prefs, R.id.space_is_used).endsWith("29.67 GB"));

        Activity gnss = open(prefs, R.id.gnss);
        click(gnss.findViewById(R.id.galilao_button));
        // The wait ends once the fake holds the value the app wrote. The list text checked after
        // back confirms that Galileo was the system removed.
        waitUntil("Galileo off on the logger", () -> logger().gnssGeos == 0x0B);
        back(gnss, prefs);
        assertEquals("GPS+GLONASS+BeiDou", text(prefs, R.id.gnss_text));

        Activity rate = open(prefs, R.id.gnss_update_rate);
        click(rate.findViewById(R.id.hz5));
        waitUntil("5 Hz on the logger", () -> logger().gnssRate == 5);
        back(rate, prefs);
        assertEquals("5 Hz", text(prefs, R.id.gnss_update_rate_text));

        Activity trigger = open(prefs, R.id.data_logging_trigger_mode);
        click(trigger.findViewById(R.id.speed));
        waitUntil("the speed trigger on the logger", () -> logger().triggerMode == 1);
        back(trigger, prefs);
        assertEquals("Speed", text(prefs, R.id.data_logging_trigger_mode_text));

        Activity types = open(prefs, R.id.record_data_type);
        click(types.findViewById(R.id.acc_button));
        waitUntil("ACC recorded by the logger", () -> logger().recordFileType == 0x0B);
        back(types, prefs);
        assertEquals("VBO,NMEA,ACC", text(prefs, R.id.record_data_type_text));

        Activity accel = open(prefs, R.id.acceleration_update_rate);
        click(accel.findViewById(R.id.hz100));
        waitUntil("100 Hz acceleration on the logger", () -> logger().gsensorRate == 100);
        back(accel, prefs);
        assertEquals("100 Hz", text(prefs, R.id.acceleration_update_rate_text));

        // The phone's zone is UTC+1 with a summer time that is not in force now: the logger gets +1 h.
        TimeZone phone = TimeZone.getDefault();
        SimpleTimeZone zone = new SimpleTimeZone(3600000, "UTC+1 summer later",
                Calendar.MARCH, -1, Calendar.SUNDAY, 3600000, Calendar.OCTOBER, -1, Calendar.SUNDAY, 3600000);
        // Moving summer time's start year to next year keeps it from applying now, so only the raw
        // 3600000 ms, which is +1 h, reaches the logger.
        zone.setStartYear(Calendar.getInstance().get(Calendar.YEAR) + 1);
        TimeZone.setDefault(zone);
        try {
            Activity timezone = open(prefs, R.id.time_zone);
            click(timezone.findViewById(R.id.tvSet));
            waitUntil("the zone written", timezone::isFinishing);
        } finally {
            // The phone's zone is restored in finally, so a failed wait does not leave the test
            // zone in place for later tests.
            TimeZone.setDefault(phone);
        }
        // The logger stores 4 for this +1 h zone. The list formats it back as +01:00 once it is
        // resumed.
        assertEquals(4, logger().timeZone);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(prefs);
        assertEquals("+01:00", text(prefs, R.id.time_zone_text));

        Activity name = open(prefs, R.id.device_name);
        ((EditText) name.findViewById(R.id.etName)).setText("Track logger");
        // The rename screen closes at once, but the nickname reaches the local database later,
        // hence the wait.
        click(name.findViewById(R.id.tvNew));
        assertTrue(name.isFinishing());
        waitUntil("the name saved", () -> "Track logger".equals(
                AppDatabase.getDatabase().deviceLocalDao().get(saved.deviceId).getNickName()));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(prefs);
        assertEquals("Track logger", text(prefs, R.id.device_name_text));
    }

    @Test
    public void eighteenHzAsksFirstThenLocksTheLoggerToGps() {
        Activity prefs = openSettings();
        Activity rate = open(prefs, R.id.gnss_update_rate);
        click(rate.findViewById(R.id.hz18));
        // Cancelling the 18 Hz warning with the left button writes nothing, so the rate stays at
        // the logger's 10 Hz.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft));
        idleFor(500);
        assertEquals(10, logger().gnssRate);

        click(rate.findViewById(R.id.hz18));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        // Confirming makes two changes on the logger: the rate becomes 18 and the GNSS setting
        // becomes 1, GPS alone.
        waitUntil("18 Hz with GPS alone", () -> logger().gnssRate == 18 && logger().gnssGeos == 1);
        // Gives the screen time to redraw its tick marks after the write.
        idleFor(200);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.hz18_image).getVisibility());
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.hz10_image).getVisibility());
        back(rate, prefs);
        assertEquals("GPS", text(prefs, R.id.gnss_text));
        assertEquals("18 Hz", text(prefs, R.id.gnss_update_rate_text));

        Activity gnss = open(prefs, R.id.gnss);
        // At 18 Hz the other three systems must be both off and disabled, so they cannot be
        // switched back on.
        for (int id : new int[]{R.id.glonass_button, R.id.galilao_button, R.id.beidou_button}) {
            assertFalse(toggle(gnss, id).isChecked());
            assertFalse(toggle(gnss, id).isEnabled());
        }
    }

    @Test
    public void vboStaysOnAndARefusedWriteKeepsTheLoggersValue() {
        Activity prefs = openSettings();
        // Opening the screen only shows what the logger records: a busy logger is asked nothing.
        logger().refuseWrites = true;
        Activity types = open(prefs, R.id.record_data_type);
        idleFor(500);
        // A null toast means no write was attempted and refused while the screen loaded.
        assertNull(toastText());
        logger().refuseWrites = false;
        click(types.findViewById(R.id.vbo_button_view));
        // VBO cannot be switched off. The screen answers with this toast instead of sending a
        // write.
        assertEquals(app().getString(R.string.setting_vbo_cannot_off), toastText());
        // Switching NMEA off leaves VBO alone, still recorded.
        click(types.findViewById(R.id.nmea_button));
        // With NMEA off the logger holds 0x08, the value the refused write below must leave
        // unchanged.
        waitUntil("VBO alone on the logger", () -> logger().recordFileType == 0x08);
        assertTrue(toggle(types, R.id.vbo_button).isChecked());

        // The busy logger refuses: the switch goes back to what the logger holds.
        logger().refuseWrites = true;
        click(types.findViewById(R.id.acc_button));
        waitUntil("the refusal", () -> app().getString(R.string.operate_fail).equals(toastText()));
        // After the refusal the switch is back off and the logger's value is untouched.
        assertFalse(toggle(types, R.id.acc_button).isChecked());
        assertEquals(0x08, logger().recordFileType);
        back(types, prefs);
        assertEquals("VBO", text(prefs, R.id.record_data_type_text));

        // Clears the earlier operate_fail toast; otherwise the next wait would pass on the old
        // toast without a new refusal.
        ShadowToast.reset();
        Activity accel = open(prefs, R.id.acceleration_update_rate);
        click(accel.findViewById(R.id.hz10));
        waitUntil("the refusal", () -> app().getString(R.string.operate_fail).equals(toastText()));
        // refuseWrites is still on, so the 10 Hz write fails and the tick stays on the logger's 50
        // Hz.
        assertEquals(View.VISIBLE, accel.findViewById(R.id.hz50_image).getVisibility());
        assertEquals(View.INVISIBLE, accel.findViewById(R.id.hz10_image).getVisibility());
        assertEquals(50, logger().gsensorRate);
    }
}
