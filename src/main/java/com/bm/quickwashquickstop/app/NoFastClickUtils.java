/*
 * Reports a call as fast when it comes within 1000 ms of the previous call, which every call
 * updates.
 */
package com.bm.quickwashquickstop.app;

public class NoFastClickUtils {
    private static long lastClickTime;
    private static int spaceTime = 1000;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= spaceTime;
    }

}
