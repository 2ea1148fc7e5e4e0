/*
 * Stand-in for the Baidu Map SDK's SDKInitializer: the real one loads the native map engine and
 * checks the key; the stand-in map needs neither, so both calls do nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
