/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (BaiduMapSDK_Map, not
 * served): the status a map moves to.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
