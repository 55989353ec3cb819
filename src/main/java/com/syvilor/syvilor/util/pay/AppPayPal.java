/*
 * Pays through PayPal with the order the server gave as payInfo. The PayPal call blocks until the
 * buyer is done, so it runs on its own thread.
 */
package com.syvilor.syvilor.util.pay;

import android.app.Activity;
import android.content.Intent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.paypal.pay.PayPalTask;
import com.syvilor.syvilor.data.entity.PayOrderData;

public class AppPayPal implements IPay {

    @Override
    public void pay(Activity activity, PayOrderData data) {
        final String orderInfo = data.getPayInfo();
        new Thread(() -> {
            boolean paid = new PayPalTask(activity).pay(orderInfo);
            // post hands the value to the main thread.
            LiveEventBus.get(PAY_RESULT_EVENT).post(paid);
        }).start();
    }

    @Override
    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // PayPal answers through pay, not through activity results.
    }
}
