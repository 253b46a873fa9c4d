/*
 * Stand-in for Huawei push's com.huawei.hms.push.HmsMessaging (HMS push, not served). There is no
 * HMS Core on this device: turning push on completes at once, unsuccessfully.
 */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static HmsMessaging instance;

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) instance = new HmsMessaging();
        return instance;
    }

    public Task<Void> turnOnPush() {
        return new Task<Void>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
                if (listener != null) listener.onComplete(this);
                return this;
            }
        };
    }
}
