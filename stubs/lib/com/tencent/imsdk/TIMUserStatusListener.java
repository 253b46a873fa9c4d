/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMUserStatusListener.
 */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
