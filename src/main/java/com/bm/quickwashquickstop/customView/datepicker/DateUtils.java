/*
 * Formats times for display: a moment a given number of seconds from now, and a duration in hours
 * and minutes.
 */
package com.bm.quickwashquickstop.customView.datepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 预约时间的显示
 */
public class DateUtils {

    /**
     * 从现在起再过 seconds 秒的时刻，格式 yyyy-MM-dd HH:mm。
     * 例如现在 2019-05-02 14:30、seconds 为 "3600" 时得到 "2019-05-02 15:30"；
     * 不是数字时原样返回。
     */
    public static String getAddDate(String seconds) {
        long add;
        try {
            add = Long.parseLong(seconds.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Seconds are scaled to milliseconds before being added to the clock.
        return sdf.format(new Date(System.currentTimeMillis() + add * 1000));
    }

    /**
     * 把秒数写成时长，如 5400 为 "1小时30分钟"，3600 为 "1小时"，900 为 "15分钟"。
     */
    public static String getTimesForMill(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes are written when nonzero or when there are no whole hours, so 0 seconds gives
        // "0分钟"; leftover seconds below a minute are dropped, e.g. 5459 gives "1小时30分钟".
        if (minutes > 0 || hours == 0) {
            sb.append(minutes).append("分钟");
        }
        return sb.toString();
    }
}
