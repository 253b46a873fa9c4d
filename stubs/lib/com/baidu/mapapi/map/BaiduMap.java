/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (BaiduMapSDK_Map, not served).
 * Nothing is drawn (the renderer is native): the map only keeps its status. It reports itself
 * loaded once its MapView is attached to a window, and moving it reports the change start and
 * finish to the status listener, as a finished animation would.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MAX_ZOOM_LEVEL = 21f;
    /** REASON_DEVELOPER_ANIMATION of the SDK: the app itself moved the map. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private MapStatus status;

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    void onLoaded() {
        if (loadedCallback != null) loadedCallback.onMapLoaded();
    }
}
