/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMMessage: one message of the
 * in-memory IM cloud.
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;

public class V2TIMMessage {

    private final IMCloud.Message message;

    public V2TIMMessage(IMCloud.Message message) {
        this.message = message;
    }

    public V2TIMCustomElem getCustomElem() {
        return message.customData == null ? null
                : new V2TIMCustomElem(message.customData.getBytes(StandardCharsets.UTF_8));
    }
}
