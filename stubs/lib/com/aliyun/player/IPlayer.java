/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.IPlayer (AliyunPlayer, published only in
 * Aliyun's own repository). Only the nested types the app uses.
 */
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {

    enum ScaleMode {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingEnd();

        void onLoadingProgress(int percent, float netSpeed);
    }

    interface OnPreparedListener {
        void onPrepared();
    }
}
