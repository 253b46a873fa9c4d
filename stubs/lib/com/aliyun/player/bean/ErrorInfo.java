/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.bean.ErrorInfo (AliyunPlayer, published
 * only in Aliyun's own repository): the error the player reports.
 */
package com.aliyun.player.bean;

public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
