/*
 * Stand-in for TuiKitApp of the app's modified TUIKit module (not served): holds the chat
 * callbacks the custom message views call (first opens a resume page, fourth opens a file).
 */
package com.tencent.qcloud.tim.uikit;

import app.config.StringSet;

public class TuiKitApp {
    private static final TuiKitApp INSTANCE = new TuiKitApp();
    private StringSet chatConfig;

    public static TuiKitApp get() {
        return INSTANCE;
    }

    public StringSet getChatConfig() {
        return chatConfig;
    }

    public void setChatConfig(StringSet chatConfig) {
        this.chatConfig = chatConfig;
    }
}
