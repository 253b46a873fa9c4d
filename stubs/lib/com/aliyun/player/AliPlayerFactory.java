/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayerFactory (AliyunPlayer, published
 * only in Aliyun's own repository). The player it makes plays through the platform MediaPlayer:
 * the URL of the UrlSource, looping, on the given surface. The cache config is ignored
 * (MediaPlayer has no cache of its own).
 */
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {

    /**
     * The context is not used here; the player is a plain platform MediaPlayer.
     */
    public static AliPlayer createAliPlayer(Context context) {
        return new MediaAliPlayer();
    }

    private static final class MediaAliPlayer implements AliPlayer {
        private final MediaPlayer mediaPlayer = new MediaPlayer();
        private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
        private UrlSource source;
        private OnErrorListener onErrorListener;
        private OnLoadingStatusListener onLoadingStatusListener;

        MediaAliPlayer() {
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (onErrorListener != null) onErrorListener.onError(new ErrorInfo(what, "MediaPlayer error " + what + "/" + extra));
                return true;
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (onLoadingStatusListener == null) return false;
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) onLoadingStatusListener.onLoadingBegin();
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) onLoadingStatusListener.onLoadingEnd();
                return false;
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                // The net speed is always passed as 0 here. The percent is MediaPlayer's share of
                // the stream buffered so far.
                if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingProgress(percent, 0f);
            });
        }

        @Override
        public void setSurface(Surface surface) {
            mediaPlayer.setSurface(surface);
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void redraw() {
            // MediaPlayer redraws the surface by itself.
        }

        @Override
        public ScaleMode getScaleMode() {
            return scaleMode;
        }

        @Override
        public void setScaleMode(ScaleMode mode) {
            // The mode is only stored. The MediaPlayer is never told, so, unlike the SDK, it does
            // not change how the video fills the surface.
            scaleMode = mode;
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
        }

        @Override
        public void setLoop(boolean loop) {
            mediaPlayer.setLooping(loop);
        }

        @Override
        public void setCacheConfig(CacheConfig config) {
            // The platform player keeps no cache.
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            onErrorListener = listener;
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
            onLoadingStatusListener = listener;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            mediaPlayer.setOnPreparedListener(mp -> {
                if (listener != null) listener.onPrepared();
            });
        }

        @Override
        public void prepare() {
            try {
                mediaPlayer.setDataSource(source == null ? null : source.getUri());
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                if (onErrorListener != null) onErrorListener.onError(new ErrorInfo(-1, String.valueOf(e)));
            }
        }

        @Override
        public void start() {
            mediaPlayer.start();
        }

        @Override
        public void stop() {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Never prepared: nothing is playing.
            }
        }

        @Override
        public void release() {
            mediaPlayer.release();
        }
    }
}
