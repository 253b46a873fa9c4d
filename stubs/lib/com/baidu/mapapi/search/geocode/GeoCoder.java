/*
 * Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.geocode.GeoCoder
 * (BaiduMapSDK_Search, not served). Reverse geocoding goes through the platform's
 * android.location.Geocoder, off the main thread; the result comes back on the main thread: the
 * first address line found as the address, the place's feature name as its description. With no
 * address found the result carries the point, no address and the error RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) return false;
        new Thread(() -> {
            String address = null;
            String description = null;
            try {
                List<Address> found = new Geocoder(application()).getFromLocation(option.location.latitude, option.location.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                    description = found.get(0).getFeatureName();
                }
            } catch (Exception ignored) {
                // No geocoder service: the result carries no address.
            }
            ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address, description);
            mainHandler.post(() -> {
                if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
            });
        }).start();
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** The SDK holds the application context from its initialisation; this takes the process's. */
    static Context application() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
