/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.source.UrlSource (AliyunPlayer, published
 * only in Aliyun's own repository): a media URL.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
