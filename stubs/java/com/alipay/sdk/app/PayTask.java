// Stand-in for the Alipay SDK's PayTask (not served): no wallet can be reached here, so a payment
// answers unpaid ("4000") unless a test's own call has marked that order string paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PayTask {
    private static final Set<String> paid = new HashSet<>();

    public PayTask(Activity activity) {
    }

    /** For tests: the wallet will accept this order string. */
    public static synchronized void setPaid(String orderInfo) {
        paid.add(orderInfo);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Only resultStatus is set here; the Alipay SDK's map also holds result and memo.
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            result.put("resultStatus", paid.contains(orderInfo) ? "9000" : "4000");
        }
        return result;
    }
}
