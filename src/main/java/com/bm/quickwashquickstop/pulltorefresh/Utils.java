package com.bm.quickwashquickstop.pulltorefresh;

import android.util.Log;

/**
 * Simple class which contains some useful methods for PullToRefresh.
 */
public class Utils {

    static final String LOG_TAG = "PullToRefresh";

    public static void warnDeprecation(String depreacted, String replacement) {
        Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to "
                + replacement);
    }

}
