/*
 * Pays through Alipay with the order string the server gave as payInfo. Alipay's payV2 blocks
 * until the buyer is done, so it runs on its own thread; resultStatus "9000" means paid.
 */
package com.syvilor.syvilor.util.pay;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.data.entity.PayOrderData;

import java.util.Map;

public class AppAliPay implements IPay {
    private static final String STATUS_PAID = "9000";

    @Override
    public void pay(Activity activity, PayOrderData data) {
        final String orderInfo = data.getPayInfo();
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // post hands the value to the main thread.
            LiveEventBus.get(PAY_RESULT_EVENT).post(STATUS_PAID.equals(result.get("resultStatus")));
        }).start();
    }

    @Override
    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Alipay answers through payV2, not through activity results.
    }
}
