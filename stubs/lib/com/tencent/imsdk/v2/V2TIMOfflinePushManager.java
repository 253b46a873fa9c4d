/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMOfflinePushManager. The in-memory
 * IM cloud keeps the config of the signed-in user; there is no offline push here.
 */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    private V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return;
        }
        this.config = config;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public V2TIMOfflinePushConfig getOfflinePushConfig() {
        return config;
    }
}
