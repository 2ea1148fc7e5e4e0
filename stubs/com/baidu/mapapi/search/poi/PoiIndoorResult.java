/*
 * Stand-in for the Baidu Map SDK's PoiIndoorResult: the answer of an indoor search, which the
 * app never starts; the type exists for its OnGetPoiSearchResultListener.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
