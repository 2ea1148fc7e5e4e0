/*
 * Stand-in for the Baidu Map SDK's CityInfo: a city suggested when a keyword is found in other
 * cities only. The stand-in's places are all in one city, so none is ever suggested.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
}
