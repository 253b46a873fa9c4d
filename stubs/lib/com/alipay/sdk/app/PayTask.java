/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk, not served). There is no
 * Alipay app or cashier here: every order comes back cancelled by the user (resultStatus "6001"),
 * so nothing here marks an order paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays one order string; blocks like the SDK does, so call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
