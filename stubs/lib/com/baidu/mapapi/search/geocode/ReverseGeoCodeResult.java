/*
 * Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
 * (BaiduMapSDK_Search, not served): the address found at a point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;
    private final String sematicDescription;

    ReverseGeoCodeResult(LatLng location, String address, String sematicDescription) {
        this.location = location;
        this.address = address;
        this.sematicDescription = sematicDescription;
        if (address == null) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }
}
