/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMUserConfig: holds the listener told when
 * the signed-in user is forced offline.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}
