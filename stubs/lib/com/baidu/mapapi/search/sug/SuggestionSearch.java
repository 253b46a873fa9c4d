/*
 * Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.sug.SuggestionSearch
 * (BaiduMapSDK_Search, not served). Suggestions come from the platform's android.location.Geocoder
 * (the keyword looked up within the city), off the main thread; the result comes back on the main
 * thread: each address found becomes a suggestion with its locality as city, its sub-locality as
 * district, its feature name as key and its point.
 */
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final int MAX_SUGGESTIONS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetSuggestionResultListener listener;
    private volatile boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null) return false;
        new Thread(() -> {
            List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
            try {
                String query = (option.city == null ? "" : option.city + " ") + option.keyword;
                Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                List<Address> found = new Geocoder(context).getFromLocationName(query, MAX_SUGGESTIONS);
                if (found != null) {
                    for (Address address : found) {
                        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                        info.city = address.getLocality();
                        info.district = address.getSubLocality();
                        info.key = address.getFeatureName();
                        if (address.hasLatitude() && address.hasLongitude()) {
                            info.pt = new LatLng(address.getLatitude(), address.getLongitude());
                        }
                        suggestions.add(info);
                    }
                }
            } catch (Exception ignored) {
                // No geocoder service: no suggestions.
            }
            SuggestionResult result = new SuggestionResult(suggestions);
            mainHandler.post(() -> {
                if (!destroyed && listener != null) listener.onGetSuggestionResult(result);
            });
        }).start();
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
