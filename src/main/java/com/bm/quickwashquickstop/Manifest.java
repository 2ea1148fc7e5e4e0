/*
 * Declares the app's custom JPush message permission name as a string constant.
 */
package com.bm.quickwashquickstop;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.bm.quickwashquickstop.permission.JPUSH_MESSAGE";
    }
}
