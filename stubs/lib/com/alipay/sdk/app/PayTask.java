/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk, not served). There is no
 * Alipay app or cashier here: every order comes back cancelled by the user (resultStatus "6001")
 * unless a test has itself confirmed that order string with confirm(), as a user paying in the
 * Alipay app would. Nothing else marks an order paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayTask {

    private static final Set<String> confirmedOrders = ConcurrentHashMap.newKeySet();

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays one order string; blocks like the SDK does, so call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo != null && confirmedOrders.remove(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }

    /** Stand-in only, for tests: the next payV2 of this order string succeeds. */
    public static void confirm(String orderInfo) {
        confirmedOrders.add(orderInfo);
    }
}
