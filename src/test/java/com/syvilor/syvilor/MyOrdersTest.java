/*
 * Checks the my orders screen against the server's order records, which the test edits directly to
 * change an order's status. Orders are placed through the app's own view model, one at a time. The
 * first test covers paging, cancel and a PayPal payment that ends unpaid. The second connects the
 * logger, has a refused and then an accepted activation, and follows the success dialog to the pro
 * sync screen with one gnss command.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.hf.racebtsdk.HFBTClient;
import com.syvilor.stubs.server.BackendServer;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.PayOrderData;
import com.syvilor.syvilor.data.entity.ProCommand;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.pro.DeviceProViewModel;
import com.syvilor.syvilor.ui.pro.ProSyncActivity;
import com.syvilor.syvilor.ui.pro.dialog.PayTypeDialog;
import com.syvilor.syvilor.ui.user.MyOrderActivity;
import com.syvilor.syvilor.ui.user.adapter.MyOrderAdapter;
import com.syvilor.syvilor.ui.user.dialog.OrderActiveSuccessDialog;
import com.syvilor.syvilor.util.AppPayManager;
import com.syvilor.syvilor.util.AppTimeHelper;
import com.syvilor.syvilor.util.SdkUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** J19: my orders pages through the orders, cancels or pays an unpaid one, activates a paid one. */
public class MyOrdersTest extends AppTestBase {

    @Test
    public void listLoadMoreCancelAndPayUnpaid() {
        logInNewUser();
        // Eleven orders are one more than the first page of 10, so the eleventh can only come from
        // loading more.
        placeOrders("SYVORDERS01", 11);
        MyOrderActivity orders = launch(MyOrderActivity.class);
        RecyclerView list = orders.binding.rvList;
        MyOrderAdapter adapter = (MyOrderAdapter) list.getAdapter();
        waitUntil("the first page", () -> adapter.getItemCount() == 10);
        View newest = row(list, 0);
        // The gnss_30 product placed below shows as 30 days for $3.99.
        assertEquals("30 days", text(newest, R.id.tv_product));
        // Only the prefix is checked, since the date depends on when the test runs.
        assertTrue(text(newest, R.id.tv_order_date).startsWith("Order date: 20"));
        assertEquals("$3.99", text(newest, R.id.tv_money));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.tv_active).getVisibility());
        // Reaching row 9, the last of the first page, loads the next page, as the wait for 11
        // items shows.
        row(list, 9);
        waitUntil("the next page", () -> adapter.getItemCount() == 11);

        // Cancel the newest order: it leaves the list and the server.
        String cancelled = adapter.getItem(0).getOrderNo();
        click(row(list, 0).findViewById(R.id.tv_cancel));
        waitUntil("the cancel", () -> adapter.getItemCount() == 10);
        // The status is read from the server's own record, not from the list.
        assertEquals("3", BackendServer.order(cancelled).get("status").getAsString());

        // Pay the next one with PayPal: the payment stand-in answers unpaid.
        String unpaid = adapter.getItem(0).getOrderNo();
        click(row(list, 0).findViewById(R.id.tv_pay));
        click(shown(PayTypeDialog.class).findViewById(R.id.ll_paypal));
        // The failure is recognised only by the toast's text.
        waitUntil("the PayPal answer", () -> app().getString(R.string.subscribe_payment_fail).equals(toastText()));
        // The order the payment failed on keeps status 1 on the server.
        assertEquals("1", BackendServer.order(unpaid).get("status").getAsString());
    }

    @Test
    public void activatePaidOrderThenSyncConnectedDevice() {
        logInNewUser();
        SdkUtil.instance.connectBt(logger().mac);
        // The wait ends when the SDK reports the logger's MAC as its current connection.
        waitUntil("the connection", () -> logger().mac.equals(SdkUtil.instance.getCurrentConnectionMac()));
        idleFor(2000);
        SyviLor device = new SyviLor(logger().mac, logger().name);
        // The device id comes from the Bluetooth client for the connected logger, so the order and
        // the later sync refer to the same device.
        device.deviceId = HFBTClient.getDeviceId();
        AppDatabase.getDatabase().deviceLocalDao().insert(device);
        placeOrders(device.deviceId, 1);
        MyOrderActivity orders = launch(MyOrderActivity.class);
        RecyclerView list = orders.binding.rvList;
        MyOrderAdapter adapter = (MyOrderAdapter) list.getAdapter();
        waitUntil("the order", () -> adapter.getItemCount() == 1);
        String orderNo = adapter.getItem(0).getOrderNo();

        // Paid (only a test can say so): the row offers activation.
        BackendServer.order(orderNo).addProperty("status", "2");
        pullToRefresh(orders.binding.refreshLayout);
        waitUntil("the paid order", () -> "2".equals(adapter.getItem(0).getStatus()));
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_active).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_pay).getVisibility());

        // The payment was taken back before the tap: the server refuses and says why.
        BackendServer.order(orderNo).addProperty("status", "1");
        click(row.findViewById(R.id.tv_active));
        waitUntil("the refusal", () -> "The order has not been paid".equals(toastText()));
        // After the refusal the row has no done mark.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_done).getVisibility());

        BackendServer.order(orderNo).addProperty("status", "2");
        click(row(list, 0).findViewById(R.id.tv_active));
        waitUntil("the activation", () -> "1".equals(adapter.getItem(0).getActive()));
        row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_done).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_expire).getVisibility());
        // The start date shown is the server's s_time passed through
        // AppTimeHelper.utcDateToLocalDate, so the check holds in any time zone.
        assertEquals(AppTimeHelper.utcDateToLocalDate(BackendServer.order(orderNo).get("s_time").getAsString()),
                text(row, R.id.tv_start_time));

        // The package goes on to the connected device through the pro sync screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_active_ok));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitUntil("the sync screen", () -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent sync = shadowOf(orders).getNextStartedActivity();
        assertEquals(ProSyncActivity.class.getName(), sync.getComponent().getClassName());
        ArrayList<ProCommand> commands = sync.getParcelableArrayListExtra(ProSyncActivity.ARGUMENT_CLASS_COMMANDS);
        assertEquals(1, commands.size());
        // The single command is gnss, matching the one gnss_30 order placed for this device.
        assertEquals("gnss", commands.get(0).getType());
    }

    /** Orders a month of GNSS for the device, count times, through the app's view model. */
    private void placeOrders(String deviceId, int count) {
        DeviceProViewModel model = new DeviceProViewModel();
        AtomicInteger placed = new AtomicInteger();
        Observer<PayOrderData> counter = data -> placed.incrementAndGet();
        model.getPayOrderLiveData().observeForever(counter);
        for (int i = 0; i < count; i++) {
            model.postOrder(deviceId, "gnss_30", AppPayManager.PayType.PayPal.payType, "3.99");
            // The target is copied into a local so the lambda can capture it.
            int target = i + 1;
            waitUntil("the order", () -> placed.get() == target);
        }
        model.getPayOrderLiveData().removeObserver(counter);
    }

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
