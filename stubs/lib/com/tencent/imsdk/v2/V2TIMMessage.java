/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMMessage: one message of the
 * in-memory IM cloud.
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;

public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final IMCloud.Message message;

    public V2TIMMessage(IMCloud.Message message) {
        this.message = message;
    }

    public int getElemType() {
        return message.customData != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
    }

    public String getSender() {
        return message.sender;
    }

    public long getSeq() {
        return message.seq;
    }

    public long getTimestamp() {
        return message.timeSeconds;
    }

    public String getText() {
        return message.text;
    }

    public V2TIMCustomElem getCustomElem() {
        return message.customData == null ? null
                : new V2TIMCustomElem(message.customData.getBytes(StandardCharsets.UTF_8));
    }
}
