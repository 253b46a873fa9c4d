/*
 * Stand-in for vivo push's com.vivo.push.sdk.OpenClientPushMessageReceiver (vivo push SDK, not
 * served). No vivo push service delivers broadcasts here; the regId callback is what the app
 * overrides.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
