/*
 * Wraps the Baidu Mobstat StatService behind static methods. init sets up reporting, and every
 * other method forwards its arguments unchanged to the StatService method of the same name, so
 * callers depend on StatManager rather than on the library directly.
 */
package com.bm.quickwashquickstop.statistics;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bm.quickwashquickstop.common.core.DeviceInfo;

public class StatManager {

    private static final String APP_KEY = "YOUR_BAIDU_MOBSTAT_APP_KEY";
    /**
     * This flag is passed to setDebugOn, and because it is the constant true, the library's debug
     * mode is always switched on.
     */
    private static final boolean isEnabled = true;
    private static final int LOG_SENDER_DELAYED = 30;
    private static final int SESSION_TIMEOUT = 60;

    /**
     * Sets the app key first, then crash logging, send strategy, channel, send delay, session
     * timeout and the debug flag; the channel is DeviceInfo.getChannelCode turned into text with
     * String.valueOf.
     */
    public static void init(Context context) {
        //初始化
        StatService.setAppKey(APP_KEY);
        //开启异常日志收集
        StatService.setOn(context, 1);
        StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 0, false);
        //设置渠道
        StatService.setAppChannel(context, String.valueOf(DeviceInfo.getChannelCode()), true);
        //设置日志发送延迟30秒
        StatService.setLogSenderDelayed(LOG_SENDER_DELAYED);
        //设置session超时时间
        StatService.setSessionTimeOut(SESSION_TIMEOUT);
        //设置是否开启debug
        StatService.setDebugOn(isEnabled);

    }

    public static void onResume(Context context) {
        StatService.onResume(context);
    }

    public static void onPause(Context context) {
        StatService.onPause(context);
    }

    public static void onResume(Fragment fragment) {
        StatService.onResume(fragment);
    }

    public static void onPause(Fragment fragment) {
        StatService.onPause(fragment);
    }

    /**
     * Opens a timed event that onEventEnd closes; pass the same eventId and label to both calls so
     * the library can match them.
     */
    public static void onEventStart(Context context, String eventId, String label) {
        StatService.onEventStart(context, eventId, label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        StatService.onEventEnd(context, eventId, label);
    }

    /**
     * duraion is handed over as given; use this instead of the start/end pair when the length of
     * the event is already known.
     */
    public static void onEventDuration(Context context, String eventId, String label,int duraion) {
        StatService.onEventDuration(context, eventId, label,duraion);
    }

    public static void onPageStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        StatService.onEvent(context, eventId, label, acc);
    }
}
