/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (BaiduMapSDK_Map, not served): an
 * empty view holding its BaiduMap (the renderer is native). The map counts as loaded once the view
 * is attached to a window.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
