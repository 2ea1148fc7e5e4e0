/*
 * Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener: receives a PoiSearch's answers
 * on the main thread.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
