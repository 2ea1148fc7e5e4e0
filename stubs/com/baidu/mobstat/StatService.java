/*
 * Stand-in for Baidu Mobstat's StatService (app statistics). It sends nothing: each page, event
 * and session call is recorded in memory as one line, "<call> <arguments...>", which a test can
 * read with getRecordsForTest(). The settings calls are accepted and not kept.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    private static final List<String> RECORDS = new ArrayList<>();

    private static void record(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(part);
        }
        synchronized (RECORDS) {
            RECORDS.add(line.toString());
        }
    }

    /** For tests: every recorded line, oldest first. */
    public static List<String> getRecordsForTest() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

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
        record("onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getSimpleName());
    }

    public static void onResume(Fragment fragment) {
        record("onResume", fragment.getClass().getSimpleName());
    }

    public static void onPause(Fragment fragment) {
        record("onPause", fragment.getClass().getSimpleName());
    }

    public static void onEventStart(Context context, String eventId, String label) {
        record("onEventStart", eventId, label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        record("onEventEnd", eventId, label);
    }

    public static void onEventDuration(Context context, String eventId, String label, long milliseconds) {
        record("onEventDuration", eventId, label, milliseconds);
    }

    public static void onPageStart(Context context, String pageName) {
        record("onPageStart", pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("onPageEnd", pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent", eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        record("onEvent", eventId, label, acc);
    }
}
