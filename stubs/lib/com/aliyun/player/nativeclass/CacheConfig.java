/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.CacheConfig (AliyunPlayer,
 * published only in Aliyun's own repository): the fields the app sets.
 */
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public long mMaxDurationS;
    public String mDir;
    public int mMaxSizeMB;
}
