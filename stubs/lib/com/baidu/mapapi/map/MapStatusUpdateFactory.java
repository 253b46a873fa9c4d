/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory (BaiduMapSDK_Map,
 * not served).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(new MapStatus(latLng, zoom));
    }
}
