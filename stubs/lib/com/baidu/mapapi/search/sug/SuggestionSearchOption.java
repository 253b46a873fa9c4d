/*
 * Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.sug.SuggestionSearchOption
 * (BaiduMapSDK_Search, not served): the city and the text to complete.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
