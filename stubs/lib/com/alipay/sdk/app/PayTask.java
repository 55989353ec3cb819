// Stand-in for the Alipay payment service's client (com.alipay.sdk.app.PayTask), which cannot be
// had here. It reaches no payment service and always answers unpaid: resultStatus "6001" (the
// buyer left the payment), unless paidForTests, which only test code sets, says "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Only test code (under src/test) sets this; while false every payment stays unpaid. */
    public static boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call, so callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTests ? "9000" : "6001");
        return result;
    }
}
