/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayer (AliyunPlayer, published only in
 * Aliyun's own repository): the members the app calls.
 */
package com.aliyun.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void redraw();

    ScaleMode getScaleMode();

    void setScaleMode(ScaleMode mode);

    void setDataSource(UrlSource source);

    void setLoop(boolean loop);

    void setCacheConfig(CacheConfig config);

    void setOnErrorListener(OnErrorListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void prepare();

    void start();

    void stop();

    void release();
}
