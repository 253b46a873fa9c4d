/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMManager (the old API): only the user
 * config.
 */
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final TIMUserConfig userConfig = new TIMUserConfig();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }
}
