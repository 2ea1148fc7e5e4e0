/*
 * Stand-in for the Baidu Map SDK's PoiDetailSearchResult: the newer form of a detail search's
 * answer, which the app never starts; the type exists for its OnGetPoiSearchResultListener.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
