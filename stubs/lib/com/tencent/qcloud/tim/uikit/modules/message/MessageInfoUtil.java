/*
 * Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil: builds the
 * MessageInfo of a message to send, and of a message of the IM cloud.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String message) {
        MessageInfo info = new MessageInfo();
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(message);
        info.setSelf(true);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    /** The MessageInfo of a stored message, as seen by user. */
    public static MessageInfo convert(IMCloud.Message message, String user) {
        MessageInfo info = new MessageInfo();
        info.setSeq(message.seq);
        info.setSelf(message.sender.equals(user));
        info.setMsgTime(message.timeSeconds);
        info.setTimMessage(new V2TIMMessage(message));
        if (message.customData != null) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra(message.customData);
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(message.text);
        }
        return info;
    }
}
