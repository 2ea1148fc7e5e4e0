/*
 * Stand-in for the Baidu Map SDK's PoiDetailResult: the answer of a detail search, which the
 * app never starts; the type exists for its OnGetPoiSearchResultListener.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
