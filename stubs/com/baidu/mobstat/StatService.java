/*
 * Stand-in for Baidu Mobstat's StatService (app statistics): every call is accepted; nothing is
 * kept or sent.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Every method has an empty body, so no page, event or session is recorded or sent, unlike Baidu
 * Mobstat, which collects these and uploads them.
 */
public class StatService {

    public static void setAppKey(String appKey) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
    }

    public static void setAppChannel(Context context, String channel, boolean save) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onEventStart(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId, String label) {
    }

    public static void onEventDuration(Context context, String eventId, String label, long milliseconds) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
