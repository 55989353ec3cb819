package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.connect.AddSuccessActivity;
import com.syvilor.syvilor.ui.connect.ConnectFromSearchActivity;
import com.syvilor.syvilor.ui.connect.NameActivity;
import com.syvilor.syvilor.ui.connect.TimezoneActivity;
import com.syvilor.syvilor.ui.device.DeviceBindActivity;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.ui.update.UpdateMsgActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** J3: add a device from the device tab, through search, connect, time zone, name, bind and success. */
public class AddDeviceTest extends AppTestBase {

    @Test
    public void addDeviceFromDeviceTab() throws InterruptedException {
        // Five hours behind UTC, with a daylight time (one hour) that is not in force now.
        int month = (Calendar.getInstance().get(Calendar.MONTH) + 6) % 12;
        TimeZone.setDefault(new SimpleTimeZone(-5 * 3600000, "UTC-5", month, 1, 0, 0, month, 2, 0, 0));
        System.setProperty("stubs.signin.facebook", "fb-7,rider@example.com,Rider");
        Activity main = openMain();
        Activity connect = pickLogger(main);
        assertTrue(connect instanceof ConnectFromSearchActivity);
        // The server offers newer firmware: the prompt comes up, and later goes on with the add.
        Activity update = next(connect);
        assertTrue(update instanceof UpdateMsgActivity);
        ActivityController<?> connectScreen = ReflectionHelpers.getField(shadowOf(connect), "controller");
        connectScreen.pause().stop();
        // A second's reading: the connect screen takes one answer a second, by the wall clock.
        Thread.sleep(1100);
        update.findViewById(R.id.tvLater).performClick();
        // Android brings the connect screen back before the logger's answer to its SD check.
        connectScreen.restart().start().resume();

        Activity zone = next(connect);
        assertTrue(zone instanceof TimezoneActivity);
        click(zone.findViewById(R.id.tvSet));
        waitUntil("the time zone written", () -> logger().timeZone == -5 * 4);

        Activity name = next(zone);
        assertTrue(name instanceof NameActivity);
        EditText etName = name.findViewById(R.id.etName);
        View tvNew = name.findViewById(R.id.tvNew);
        // 4 to 25 characters.
        etName.setText("abc");
        assertFalse(tvNew.isEnabled());
        assertEquals(View.VISIBLE, name.findViewById(R.id.tvError).getVisibility());
        etName.setText("abcdefghijklmnopqrstuvwxyz");
        assertFalse(tvNew.isEnabled());
        etName.setText("Track Logger");
        assertTrue(tvNew.isEnabled());
        click(tvNew);
        waitUntil("the device saved in Room", () -> {
            List<SyviLor> rows = AppDatabase.getDatabase().deviceLocalDao().getAll();
            return rows.size() == 1 && "Track Logger".equals(rows.get(0).getNickName())
                    && logger().mac.equals(rows.get(0).mac);
        });

        Activity bind = next(name);
        assertTrue(bind instanceof DeviceBindActivity);
        // Signs in from the bind screen, then binds the device to the account.
        click(bind.findViewById(R.id.tvLogin));
        Activity login = next(bind);
        click(login.findViewById(R.id.rrl_facebook));
        waitUntil("the sign-in", login::isFinishing);
        assertEquals("Rider", ((TextView) bind.findViewById(R.id.tvUserName)).getText().toString());
        click(bind.findViewById(R.id.tvBind));
        Activity success = next(bind);
        assertTrue(success instanceof AddSuccessActivity);
        assertEquals("Track Logger", ((TextView) success.findViewById(R.id.tvName)).getText().toString());
        click(success.findViewById(R.id.tvGo));
        DeviceStatusDetailActivity status = (DeviceStatusDetailActivity) next(success);
        waitUntil("live data", () -> status.binding.tvGpsCount.getText().toString().equals("9"));
        // The device tab now shows the added device, and the account holds it under its name.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llDevice).getVisibility());
        waitUntil("the account's devices fetched", () -> {
            List<DeviceData> bound = AppDatabase.getDatabase().deviceBindDao().getAll();
            return bound.size() == 1 && "534CC0FFEE000001".equalsIgnoreCase(bound.get(0).getId())
                    && "Track Logger".equals(bound.get(0).getNickname());
        });
    }
}
