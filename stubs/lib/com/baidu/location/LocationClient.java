/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (BaiduMapSDK_Location,
 * not served). Locating goes through the platform LocationManager: start() hands the freshest last
 * known fix of the enabled providers to the listeners at once, then listens for new fixes until
 * stop(). Coordinates are passed on as the platform gives them (no conversion to Baidu's bd09ll).
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationListener platformListener;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (platformListener != null) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        // Device_Sensors mode adds GPS only when GPS is opened. Otherwise it locates by the
        // network provider alone, whereas the SDK's device-sensors mode uses GPS.
        if (option.locationMode == LocationClientOption.LocationMode.Hight_Accuracy || option.isOpenGps()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        platformListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location best = null;
        for (String provider : providers) {
            try {
                if (!manager.isProviderEnabled(provider)) continue;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
                // Zero interval and distance keep every fix coming until stop(). The SDK, given no
                // scan span, locates only once.
                manager.requestLocationUpdates(provider, 0L, 0f, platformListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Location permission not granted: this provider gives nothing.
            }
        }
        if (best != null) deliver(best);
    }

    public void stop() {
        if (platformListener == null) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(platformListener);
        platformListener = null;
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
