/*
 * Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult
 * (BaiduMapSDK_Search, not served): only named by the app's listener; address lookups are not
 * made.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
