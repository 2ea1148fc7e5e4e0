/*
 * Stand-in for the Baidu Map SDK's CoordType: the coordinate system of the app's positions
 * (BD09LL, Baidu's own latitude and longitude).
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
