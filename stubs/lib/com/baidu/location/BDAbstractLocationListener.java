/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.BDAbstractLocationListener
 * (BaiduMapSDK_Location, not served).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
