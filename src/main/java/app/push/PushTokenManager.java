/*
 * Holds the latest push token as shared state and registers it with the IM SDK's offline-push
 * manager under a fixed numeric ID chosen by phone brand. setToken must be called before
 * updateOfflinePushConfig, which reports its result through the callback it is given.
 */
package app.push;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

public class PushTokenManager {

    public static PushTokenManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public String token;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 按机型把 token 设置为离线推送配置
     */
    public void updateOfflinePushConfig(V2TIMCallback callback) {
        // The callback is called directly, so it must not be null. A null token fails at once with
        // code 0.
        if (token == null) {
            callback.onError(0, "token不能为null");
            return;
        }

        V2TIMOfflinePushConfig config = null;
        // Brands are checked in this order, and the first one that matches wins.
        if (DeviceBrand.isXiaomi()) {
            config = new V2TIMOfflinePushConfig(16606L,token);
        } else if (DeviceBrand.isHuawei()) {
            config = new V2TIMOfflinePushConfig(16605L,token);
        } else if (DeviceBrand.isOtherBrand()) {
            // These two brands pass 0 instead of a fixed ID.
            config = new V2TIMOfflinePushConfig(0, token);
        } else if (DeviceBrand.isAlternateBrand()) {
            config = new V2TIMOfflinePushConfig(0, token);
        } else if (DeviceBrand.isVivo()) {
            config = new V2TIMOfflinePushConfig(16594L, token);
        } else {
            // An unrecognized brand reports failure with code 0 through callback.
            callback.onError(0, "不支持的机型");
            return;
        }
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, callback);
    }

    public static class SingletonHolder {

        /**
         * Made when SingletonHolder is first initialized. The JVM initializes a class once, so
         * concurrent first calls still share one instance.
         */
        public static final PushTokenManager instance = new PushTokenManager();

        public static PushTokenManager getInstance() {
            return instance;
        }
    }
}
