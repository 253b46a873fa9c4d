/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMManager (imsdk, native: not usable
 * on the JVM): the client's sign-in to the in-memory IM cloud (IMCloud).
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;

public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private String loginUser;
    private int loginStatus = V2TIM_STATUS_LOGOUT;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    private V2TIMManager() {
        IMCloud.get().addListener(new IMCloud.Listener() {
            @Override
            public void onNewMessage(IMCloud.Message message) {
            }

            @Override
            public void onForceOffline(String userId) {
                if (loginStatus == V2TIM_STATUS_LOGINED && userId.equals(loginUser)) {
                    loginUser = null;
                    loginStatus = V2TIM_STATUS_LOGOUT;
                    TIMUserStatusListener listener = TIMManager.getInstance().getUserConfig().getUserStatusListener();
                    if (listener != null) {
                        listener.onForceOffline();
                    }
                }
            }
        });
    }

    /**
     * In this stub the sign is checked against the in-memory cloud and the callback runs before
     * login returns, unlike the IM SDK, whose login completes asynchronously after the server
     * answers.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGINING;
        if (IMCloud.get().checkUserSig(userID, userSig)) {
            loginUser = userID;
            loginStatus = V2TIM_STATUS_LOGINED;
            callback.onSuccess();
        } else {
            loginUser = null;
            loginStatus = V2TIM_STATUS_LOGOUT;
            callback.onError(70001, "userSig is invalid");
        }
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginStatus;
    }
}
