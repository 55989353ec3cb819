/*
 * Checks the my devices screen end to end against the app's Room database and its server. Two
 * devices saved on the phone, with ids made unique to the run, are bound through the local devices
 * screen. The list is then reloaded from the server, pull to refresh is shown to drop a binding
 * held only in Room, and a swipe with a confirmation unbinds a device. Last, the add button is
 * shown to open the local devices screen while an unbound phone device remains, and a search once
 * none is left.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.connect.SearchActivity;
import com.syvilor.syvilor.ui.user.MyDeviceActivity;
import com.syvilor.syvilor.ui.user.MyLocalDeviceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J17: my devices lists the account's devices, binds the phone's own devices, unbinds by a swipe. */
public class MyDevicesTest extends AppTestBase {

    @Test
    public void bindListRefreshAndUnbind() {
        logInNewUser();
        // A hex tag from the nanosecond clock makes the device ids tag+1 and tag+2 unique to this
        // run, so they cannot meet rows left in the shared database or on the server.
        String tag = Long.toHexString(System.nanoTime()).toUpperCase();
        for (int i = 1; i <= 2; i++) {
            // The two devices get the MACs C0:FF:EE:00:10:01 and C0:FF:EE:00:10:02 and the names
            // SyviLor-0001 and SyviLor-0002.
            SyviLor local = new SyviLor("C0:FF:EE:00:10:0" + i, "SyviLor-000" + i);
            local.deviceId = tag + i;
            local.setNickName("Car " + i);
            AppDatabase.getDatabase().deviceLocalDao().insert(local);
        }
        // The controller is kept so the test can pause and resume this same activity later.
        ActivityController<MyDeviceActivity> controller = Robolectric.buildActivity(MyDeviceActivity.class).setup();
        MyDeviceActivity devices = controller.get();
        RecyclerView list = devices.binding.rvList;
        idleFor(500);
        // The new user has nothing bound yet, so the list stays empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // Two devices on the phone are bound to none: the add button offers them.
        click(devices.binding.ivBindDevice);
        MyLocalDeviceActivity locals = (MyLocalDeviceActivity) follow(devices);
        waitUntil("the phone's devices", () -> locals.binding.rvList.getAdapter().getItemCount() == 2);
        click(locals.binding.ivCheck);
        click(locals.binding.tvBind);
        // The bind screen finishing is the sign that the bind completed, and only then is the
        // success toast read.
        waitUntil("the bind", locals::isFinishing);
        assertEquals(app().getString(R.string.device_bind_success), toastText());

        // Back on my devices, the list comes from the server, each with its seven package icons.
        controller.pause().resume();
        waitUntil("the bound devices", () -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("Car 1", ((TextView) first.findViewById(R.id.tv_device_nick_name)).getText().toString());
        // The drawable's source resource id is compared, since the drawable object alone cannot be
        // matched to a mipmap.
        assertEquals(R.mipmap.ic_subscribe_logo_gnss_off,
                shadowOf(((ImageView) first.findViewById(R.id.iv_gnss)).getDrawable()).getCreatedFromResId());
        assertEquals(2, AppDatabase.getDatabase().deviceBindDao().getAll().size());

        // Pull to refresh asks the server again, and a binding the server no longer holds is dropped.
        DeviceData gone = new DeviceData();
        gone.setDeviceId(tag + 9);
        AppDatabase.getDatabase().deviceBindDao().insert(List.of(gone));
        pullToRefresh(devices.binding.refreshLayout);
        // The count is back to 2 after the refresh, so the local bindings now match the server's.
        assertEquals(2, AppDatabase.getDatabase().deviceBindDao().getAll().size());

        // Swiping the first row reveals unbind; confirming removes it on the server and in Room.
        first = row(list, 0);
        swipeLeft(first);
        click(first.findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        waitUntil("the unbind", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, AppDatabase.getDatabase().deviceBindDao().getAll().size());
        // The device left is tag+2, because the first row, Car 1, held tag+1.
        assertEquals(tag + 2, AppDatabase.getDatabase().deviceBindDao().getAll().get(0).getDeviceId());

        // The unbound phone device is offered again; with none left, the add button starts a search.
        click(devices.binding.ivBindDevice);
        // getNextStartedActivity removes the intent it returns, so the next click's intent is read
        // on its own.
        assertEquals(MyLocalDeviceActivity.class.getName(), shadowOf(devices).getNextStartedActivity().getComponent().getClassName());
        // Deleting tag+1 from the phone leaves only tag+2, which is already bound, so no phone
        // device is free to bind.
        AppDatabase.getDatabase().deviceLocalDao().delete(AppDatabase.getDatabase().deviceLocalDao().get(tag + 1));
        click(devices.binding.ivBindDevice);
        Intent search = shadowOf(devices).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The default of 0 means an intent with no connect-from extra fails this check rather than
        // passing.
        assertEquals(3, search.getIntExtra(SearchActivity.ARGUMENT_CONNECT_FROM, 0));
    }

    /**
     * Drags from x 900 to 300 at the row's mid-height, in 50 px steps timed t+50 to t+600 ms, and
     * lifts at t+700 ms. The scroll check confirms the row moved left to uncover its delete
     * action.
     */
    private void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        int y = row.getHeight() / 2;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int x = 850; x >= 300; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 900 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 300, y, 0));
        idleFor(500);
        assertTrue(row.getScrollX() > 0);
    }
}
