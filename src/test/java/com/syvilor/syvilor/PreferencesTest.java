package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.syvilor.syvilor.util.SpUtil;

import org.junit.Test;

/** J22 and J23: the settings tab's preferences, about and support rows. */
public class PreferencesTest extends AppTestBase {

    /** J22: a format and a unit chosen on their screens are stored and shown on the preferences screen; about shows the version. */
    @Test
    public void chosenFormatAndUnitsAreStoredAndShown() {
        Activity main = settingsTab();
        click(main.findViewById(R.id.preferences));
        Activity preferences = follow(main);
        TextView units = preferences.findViewById(R.id.units_text);
        TextView format = preferences.findViewById(R.id.latitude_longitude_formatting_text);
        assertEquals(app().getString(R.string.system_default), units.getText().toString());
        assertEquals(app().getString(R.string.decimal), format.getText().toString());

        click(preferences.findViewById(R.id.units));
        Activity util = follow(preferences);
        click(util.findViewById(R.id.imperial));
        click(preferences.findViewById(R.id.latitude_longitude_formatting));
        Activity latLon = follow(preferences);
        click(latLon.findViewById(R.id.dms));
        assertEquals(2, (int) SpUtil.get("Utils", 0));
        assertEquals(0, (int) SpUtil.get("LatLonFormatting", 1));

        // Back from the choice screens: the preferences screen resumes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(preferences);
        assertEquals(app().getString(R.string.imperial), units.getText().toString());
        assertEquals(app().getString(R.string.dms), format.getText().toString());

        click(main.findViewById(R.id.abouttheapp));
        Activity about = follow(main);
        assertEquals("2.9.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    /** J23: the support row opens the vendor's site in a browser. */
    @Test
    public void supportOpensVendorSite() {
        Activity main = settingsTab();
        click(main.findViewById(R.id.support));
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.vendor.example", browse.getDataString());
    }
}
