// Stand-in for the PayPal payment service's client, which cannot be had here. It reaches no
// payment service and always answers unpaid, unless paidForTests, which only test code sets, says
// paid.
package com.paypal.pay;

import android.app.Activity;

public class PayPalTask {
    /** Only test code (under src/test) sets this; while false every payment stays unpaid. */
    public static boolean paidForTests = false;

    public PayPalTask(Activity activity) {
    }

    /** Pays the order described by orderInfo; true when it is paid. Blocks like a real checkout. */
    public boolean pay(String orderInfo) {
        return paidForTests;
    }
}
