/*
 * Stand-in for Huawei push's com.huawei.hms.aaid.HmsInstanceId (HMS push, not served). There is no
 * HMS Core on this device, so asking for a push token fails.
 */
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private static HmsInstanceId instance;

    private HmsInstanceId() {
    }

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) instance = new HmsInstanceId();
        return instance;
    }

    public String getToken() throws Exception {
        throw new Exception("HMS Core is not available");
    }
}
