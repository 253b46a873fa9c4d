/*
 * Stand-in for TUIKit's ICustomMessageViewGroup: the row of a custom message, into which the
 * app's draw listener adds its view (as the whole item or as the bubble content).
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
