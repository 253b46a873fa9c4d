/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMCustomElem: the data of a custom
 * message.
 */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
