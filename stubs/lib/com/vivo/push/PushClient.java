/*
 * Stand-in for vivo push's com.vivo.push.PushClient (vivo push SDK, not served). Only vivo phones
 * carry the vivo push service: there turning push on succeeds (state 0) and issues this install a
 * registration id; elsewhere it reports state 101 (the SDK's "system does not support push") and
 * there is no registration id.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class PushClient {
    private static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient instance;
    private String regId;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void turnOnPush(IPushActionListener listener) {
        boolean supported = "vivo".equalsIgnoreCase(Build.MANUFACTURER);
        if (supported && regId == null) regId = UUID.randomUUID().toString().replace("-", "");
        if (listener != null) listener.onStateChanged(supported ? 0 : STATE_NOT_SUPPORTED);
    }

    public String getRegId() {
        return regId;
    }
}
