/*
 * Keeps the last known device coordinates in latitude and longitude for the rest of the app to
 * read. init stores the context, registers a receiver so that any change to the enabled location
 * providers calls requestLocation again, and makes the first request. requestLocation depends on
 * init having run, since it reads the stored context. At most one listener is registered at a
 * time, because each request removes the previous one first.
 */
package app.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class LocationHelper {
    public Context context;
    public static LocationHelper instance;
    /**
     * Both stay 0 until the first fix arrives; after that they hold the latest fix, even once
     * updates stop.
     */
    public double latitude = 0;
    public double longitude = 0;

    public LocationListener locationListener;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service no receiver is registered and no request is made.
        if (locationManager == null) {
            return;
        }
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requestLocation();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        context.registerReceiver(broadcastReceiver,intentFilter);
        requestLocation();
    }

    public void requestLocation() {
        int fineGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either fine or coarse permission is enough; with neither, nothing changes and any
        // existing listener keeps running.
        if (fineGranted != PackageManager.PERMISSION_GRANTED && coarseGranted != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        // The old listener is removed before the provider checks, so when both providers are
        // switched off the old updates stop too.
        if (locationListener != null) {
            lm.removeUpdates(locationListener);
            locationListener = null;
        }
        boolean isGpsAvailable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkAvailable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGpsAvailable && !isNetworkAvailable) {
            return;
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location == null) {
                    return;
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        };
        String provider;
        // The network provider is preferred whenever it is enabled; GPS is the fallback.
        if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            provider = LocationManager.GPS_PROVIDER;
        }
        // Updates arrive at most every 60 * 1000 = 60000 ms and need at least 500 m of movement.
        // The listener runs on the calling thread's Looper.
        lm.requestLocationUpdates(provider, 60 * 1000, 500, locationListener);
    }
}
