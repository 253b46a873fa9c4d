/*
 * Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.sug.SuggestionResult
 * (BaiduMapSDK_Search, not served): the places that match a text.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {
    private final List<SuggestionInfo> allSuggestions;

    SuggestionResult(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }
}
