/*
 * Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.config.TUIKitConfigs: the default configs
 * handed to TUIKit.init.
 */
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }
}
