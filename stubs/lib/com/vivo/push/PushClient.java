/*
 * Stand-in for vivo push's com.vivo.push.PushClient (vivo push SDK, not served). There is no vivo
 * push service on this device: turning push on reports state 101 (the SDK's "system does not
 * support push"), and there is no registration id.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
