/*
 * Checks that packages bought and activated on the server are written to the logger when it
 * connects. The test talks to the server over HTTP itself: it registers and logs in a fresh
 * account, orders gsensor_30 and fsync_forever, marks them paid in the server's record and
 * activates them. Connecting the saved logger then opens the pro sync screen, and the logger's
 * package slots are checked. The second test has the logger refuse writes first, then a retry
 * succeeds.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvilor.stubs.device.SyviLorDevice;
import com.syvilor.stubs.server.BackendServer;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.ui.pro.ProSyncActivity;
import com.syvilor.syvilor.util.SdkUtil;

import org.junit.Test;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J11: packages activated on the server reach the logger through the pro sync screen. */
public class ProPackagesTest extends AppTestBase {

    /**
     * Params are read as alternating name and value pairs. Every reply must carry the SUCCESS
     * code, and its JSON becomes the failure message. The response is closed when the block ends.
     */
    private JsonObject post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("https://api.vendor.example/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(reply.toString(), BackendServer.SUCCESS, reply.get("code").getAsInt());
            return reply;
        }
    }

    /**
     * Buys a month of the G-sensor package and the permanent air transfer package for the device
     * and activates them on the server; the orders are marked paid here, as no payment stand-in pays.
     */
    private void activateOnServer(String deviceId) throws IOException {
        // The nanosecond clock gives each call a new email, so registration never meets an
        // existing account.
        String email = "rider" + System.nanoTime() + "@example.com";
        post("verifyCodeAndRegist", "email", email, "password", "Secret123");
        // The login token from data.token goes with every order and activation.
        String token = post("login", "email", email, "password", "Secret123")
                .getAsJsonObject("data").get("token").getAsString();
        // Each pair is a product id and the total amount sent with its order.
        String[][] products = {{"gsensor_30", "2.99"}, {"fsync_forever", "64.58"}};
        for (String[] product : products) {
            String orderNo = post("postOrder", "device_id", deviceId, "product_id", product[0], "pay_type", "1",
                    "total_amount", product[1], "token", token).getAsJsonObject("data").get("order_no").getAsString();
            // The order is marked paid in the server's record before activeAdvance, whose reply
            // must still be a success.
            BackendServer.order(orderNo).addProperty("status", "2");
            post("activeAdvance", "order_no", orderNo, "token", token);
        }
    }

    private boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void activatedPackagesAreWrittenToTheLogger() throws IOException {
        SyviLor saved = savedLogger();
        activateOnServer(saved.deviceId);
        Activity sync = connect(saved);
        assertTrue(sync instanceof ProSyncActivity);
        waitUntil("the packages written", () -> shown(sync, R.id.llSuccess));
        assertEquals("100%", ((TextView) sync.findViewById(R.id.tvProgress)).getText().toString());
        assertEquals(1, logger().proEnable[2]);
        // Validity is compared in seconds: more than 29 days past now shows that the month-long
        // package went to slot 2.
        assertTrue(logger().proValidTime[2] > System.currentTimeMillis() / 1000 + 29 * 86400);
        assertEquals(1, logger().proEnable[7]);
        // Slot 7 holds the permanent package, valid FOREVER.
        assertEquals(SyviLorDevice.FOREVER, logger().proValidTime[7]);
        // Slot 1 was never bought and stays off.
        assertEquals(0, logger().proEnable[1]);

        click(sync.findViewById(R.id.tvSuccessDone));
        assertTrue(follow(sync) instanceof DeviceStatusDetailActivity);

        // The logger now reports what the server holds: the next connection has nothing to write.
        SdkUtil.instance.disconnectBt();
        idleFor(500);
        // This time the connection goes straight to the status screen, as the logger already holds
        // what the server holds.
        assertTrue(connect(saved) instanceof DeviceStatusDetailActivity);
    }

    @Test
    public void aRefusedCodeShowsTheFailureAndRetryWritesIt() throws IOException {
        SyviLor saved = savedLogger();
        activateOnServer(saved.deviceId);
        logger().refuseWrites = true;
        Activity sync = connect(saved);
        waitUntil("the failure", () -> shown(sync, R.id.llFail));
        // The refused write leaves slot 2 off.
        assertEquals(0, logger().proEnable[2]);

        logger().refuseWrites = false;
        click(sync.findViewById(R.id.tvFailTryAgain));
        waitUntil("the packages written", () -> shown(sync, R.id.llSuccess));
        assertEquals(1, logger().proEnable[2]);
        assertEquals(1, logger().proEnable[7]);
    }
}
