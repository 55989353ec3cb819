/*
 * Walks the subscription flow through the app's screens with Robolectric. The first test sets two
 * package slots on the logger from logger(), connects it through SdkUtil and follows the device
 * status screen's pro button to SubscribeActivity. It then checks how the rows reflect the
 * logger's package state, and carries a GNSS upgrade through the plan dialog, the pay-type dialog
 * and the card screen to a failure toast. The second test runs under Locale.CHINA with nobody
 * logged in and covers yuan prices, the login gate, the Alipay-only choice and the no-device path
 * to MyDeviceActivity. Each step relies on AppTestBase helpers such as launch, follow, shown, row
 * and waitUntil.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hf.racebtsdk.HFBTClient;
import com.stripe.android.view.CardInputWidget;
import com.syvilor.stubs.device.SyviLorDevice;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.ui.pay.CheckoutCardActivity;
import com.syvilor.syvilor.ui.pro.SubscribeActivity;
import com.syvilor.syvilor.ui.pro.dialog.PayTypeDialog;
import com.syvilor.syvilor.ui.pro.dialog.SubscribeProductDialog;
import com.syvilor.syvilor.ui.user.MyDeviceActivity;
import com.syvilor.syvilor.ui.user.UserLoginActivity;
import com.syvilor.syvilor.util.SdkUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** J18: a device's packages, a plan picked and paid for; the payment stand-ins answer unpaid. */
public class SubscribeTest extends AppTestBase {

    @Test
    public void packagesMergedWithDeviceAndCardPaymentFails() {
        // A user must be logged in before paying; the second test shows that without one the plan
        // dialog sends the user to UserLoginActivity instead of the pay types.
        logInNewUser();
        // The logger holds a permanent battery package and an accelerometer package that expired.
        logger().proEnable[1] = 1;
        // FOREVER is the logger's never-expiring valid time, so the first row below reads as on
        // with its action hidden.
        logger().proValidTime[1] = SyviLorDevice.FOREVER;
        logger().proEnable[2] = 1;
        // Current epoch seconds minus 86400, so one day in the past: at 1,700,000,000 this stores
        // 1,699,913,600, and the second row reads as off.
        logger().proValidTime[2] = (int) (System.currentTimeMillis() / 1000) - 86400;
        SdkUtil.instance.connectBt(logger().mac);
        // waitUntil polls until the SDK names this logger's address as its current connection. The
        // two idle seconds that follow let replies posted after connecting reach the app before
        // the status screen opens.
        waitUntil("the connection", () -> logger().mac.equals(SdkUtil.instance.getCurrentConnectionMac()));
        idleFor(2000);
        SyviLor device = new SyviLor(logger().mac, logger().name);
        // The device passed as the "target" extra carries the id the SDK holds for the connected
        // logger.
        device.deviceId = HFBTClient.getDeviceId();
        DeviceStatusDetailActivity status = launch(DeviceStatusDetailActivity.class,
                new Intent(app(), DeviceStatusDetailActivity.class).putExtra("target", device));
        click(status.binding.ivPro);
        // peekNextStartedActivity leaves the intent queued, so follow(status) can still find it on
        // the next line.
        waitUntil("the subscriptions", () -> shadowOf(status).peekNextStartedActivity() != null);
        SubscribeActivity subscribe = (SubscribeActivity) follow(status);
        RecyclerView list = subscribe.binding.rvList;
        // Seven rows, one per package. The test treats row 0 as slot 1 and row 1 as slot 2,
        // matching the slots set above.
        waitUntil("the packages", () -> list.getAdapter().getItemCount() == 7);

        // The server knows no package of this device; the device's own state wins.
        View battery = row(list, 0);
        assertEquals(app().getString(R.string.subscribe_product_on), text(battery, R.id.tv_status));
        // INVISIBLE rather than GONE, so a package that is already on keeps its row's layout but
        // offers no action.
        assertEquals(View.INVISIBLE, battery.findViewById(R.id.tv_action).getVisibility());
        View accelerometer = row(list, 1);
        assertEquals(app().getString(R.string.subscribe_product_off), text(accelerometer, R.id.tv_status));
        // The status block is visible because this screen was opened for a device; opened with an
        // empty device_id it is GONE, as the second test checks.
        assertEquals(View.VISIBLE, accelerometer.findViewById(R.id.ll_status).getVisibility());

        // Upgrade GNSS: pick the yearly plan, pay by card.
        click(row(list, 2).findViewById(R.id.tv_action));
        SubscribeProductDialog plans = shown(SubscribeProductDialog.class);
        // Pressing add before any plan is picked only toasts user_pick_plan; the dialog stays, so
        // the plan list is read from it next.
        click(plans.findViewById(R.id.tv_add));
        assertEquals(app().getString(R.string.user_pick_plan), toastText());
        RecyclerView planList = plans.findViewById(R.id.rv_content);
        click(row(planList, 1));
        // Outside Locale.CHINA the price is written with the dollar sign after the amount; under
        // Locale.CHINA the second test sees "14.00￥".
        assertEquals("35.91$", text(row(planList, 1), R.id.tv_money));
        click(plans.findViewById(R.id.tv_add));
        PayTypeDialog payTypes = shown(PayTypeDialog.class);
        // With the locale this test runs under, Alipay is hidden. Under Locale.CHINA the second
        // test sees the opposite: card and PayPal hidden, Alipay offered.
        assertEquals(View.GONE, payTypes.findViewById(R.id.ll_ali_pay).getVisibility());
        click(payTypes.findViewById(R.id.ll_card));
        waitUntil("the card screen", () -> shadowOf(subscribe).peekNextStartedActivity() != null);
        CheckoutCardActivity card = (CheckoutCardActivity) follow(subscribe);
        CardInputWidget widget = card.findViewById(R.id.cardInputWidget);
        // 4242424242424242 is Stripe's public test card number; with a future expiry and any
        // three-digit CVC it passes the widget's own checks.
        widget.setCardNumber("4242424242424242");
        widget.setExpiryDate(12, 2040);
        widget.setCvcCode("123");
        click(card.findViewById(R.id.payButton));
        // Half a second for the payment answer. It fails, and the card screen stays open, so the
        // user can try again.
        idleFor(500);
        assertEquals(app().getString(R.string.subscribe_payment_fail), toastText());
        assertFalse(card.isFinishing());
    }

    @Test
    public void loginGateAlipayInChinaAndNoDevice() {
        // Locale.setDefault is JVM-wide, so the previous default is kept here and put back in
        // finally; other tests would otherwise run with Chinese strings and prices.
        Locale region = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            SyviLorRepository.loadData(app());
            // Built through a controller rather than launch so the test can pause, stop, restart
            // and resume this same activity around the login below.
            ActivityController<SubscribeActivity> controller = Robolectric.buildActivity(SubscribeActivity.class,
                    new Intent(app(), SubscribeActivity.class).putExtra("device_id", "SYVGATE0001")).setup();
            SubscribeActivity subscribe = controller.get();
            RecyclerView list = subscribe.binding.rvList;
            waitUntil("the packages", () -> list.getAdapter().getItemCount() == 7);
            click(row(list, 0).findViewById(R.id.tv_action));
            SubscribeProductDialog plans = shown(SubscribeProductDialog.class);
            RecyclerView planList = plans.findViewById(R.id.rv_content);
            // Plan titles and prices follow Locale.CHINA: a Chinese title, and the yuan sign after
            // the amount.
            assertEquals("1个月", text(row(planList, 0), R.id.tv_title));
            assertEquals("14.00￥", text(row(planList, 0), R.id.tv_money));
            click(row(planList, 0));
            click(plans.findViewById(R.id.tv_add));

            // No one is logged in: the login screen comes first, then the pay types return.
            assertEquals(app().getString(R.string.user_login_first), toastText());
            // getNextStartedActivity removes the intent it returns. The assertNull below therefore
            // only sees screens started after this one.
            assertEquals(UserLoginActivity.class.getName(), shadowOf(subscribe).getNextStartedActivity().getComponent().getClassName());
            controller.pause().stop();
            logInNewUser();
            // The pay-type dialog appears only after this restart and resume. The screen picks up
            // the new login when it comes back to the front, without the plan being chosen again.
            controller.restart().resume();
            PayTypeDialog payTypes = shown(PayTypeDialog.class);
            assertEquals(View.GONE, payTypes.findViewById(R.id.ll_card).getVisibility());
            assertEquals(View.GONE, payTypes.findViewById(R.id.ll_paypal).getVisibility());
            click(payTypes.findViewById(R.id.ll_ali_pay));
            // Polls until the Alipay attempt answers with the failure toast.
            waitUntil("the Alipay answer", () -> app().getString(R.string.subscribe_payment_fail).equals(toastText()));
            // A failed Alipay payment opens no further screen.
            assertNull(shadowOf(subscribe).getNextStartedActivity());

            // Opened for no device (the settings tab's entry): the plans show, then my devices.
            SubscribeActivity general = launch(SubscribeActivity.class,
                    new Intent(app(), SubscribeActivity.class).putExtra("device_id", ""));
            RecyclerView packages = general.binding.rvList;
            waitUntil("the packages", () -> packages.getAdapter().getItemCount() == 7);
            assertEquals(View.GONE, row(packages, 0).findViewById(R.id.ll_status).getVisibility());
            click(row(packages, 0).findViewById(R.id.tv_action));
            SubscribeProductDialog choice = shown(SubscribeProductDialog.class);
            // Picks the third plan; with no device to apply it to, add toasts user_pick_device and
            // opens MyDeviceActivity instead of the pay types.
            click(row(choice.findViewById(R.id.rv_content), 2));
            click(choice.findViewById(R.id.tv_add));
            assertEquals(app().getString(R.string.user_pick_device), toastText());
            assertEquals(MyDeviceActivity.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Locale.setDefault(region);
        }
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if id is not a TextView, and NullPointerException if the view
        // has no child with that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
