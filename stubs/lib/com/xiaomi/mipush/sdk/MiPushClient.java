/*
 * Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient (MiPush_SDK_Client, not served).
 * There is no Xiaomi push service here and the app never registers with it, so there is no
 * registration id.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }
}
