/*
 * Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
 * (BaiduMapSDK_Search, not served): the point to look up.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;
    int radius;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
