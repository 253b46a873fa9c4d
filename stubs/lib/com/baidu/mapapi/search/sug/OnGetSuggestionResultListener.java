/*
 * Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
 * (BaiduMapSDK_Search, not served).
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
