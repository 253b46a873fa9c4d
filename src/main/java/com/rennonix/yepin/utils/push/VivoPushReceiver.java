/*
 * A receiver for vivo push SDK messages that extends OpenClientPushMessageReceiver and overrides
 * only the registration-ID callback.
 */
package com.rennonix.yepin.utils.push;

import android.content.Context;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    // 接收 push 的 regId
    @Override
    public void onReceiveRegId(Context context, String s) {
    }

}
