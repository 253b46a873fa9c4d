/*
 * Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean: the
 * payload of an offline push notification of a message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public String sender = "";
    public String nickname = "";
    public String content = "";
}
