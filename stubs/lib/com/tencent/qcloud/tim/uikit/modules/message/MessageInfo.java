/*
 * Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.message.MessageInfo: one message as
 * the chat views show it. extra holds the text of a text message.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {

    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_CUSTOM = 0x80;

    private long seq;
    private boolean self;
    private long msgTime;
    private int msgType;
    private Object extra;
    private V2TIMMessage timMessage;

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
