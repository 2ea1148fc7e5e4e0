/*
 * Classifies a date relative to the local today and formats dates or second-based timestamps with
 * a pattern. getDateType compares whole local days through dayIndex, falling back to a year
 * comparison.
 */
package com.bm.quickwashquickstop.library;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期类型判断和格式化
 */
public class DateUtil {

    /**
     * 日期相对今天的类型
     */
    public enum DateType {
        TODAY, YESTERDAY, TOMORROW, AFTER_TOMORROW, THIS_YEAR, OTHER_YEAR
    }

    /**
     * 判断日期是今天、昨天、明天、后天、今年或非今年
     */
    public static DateType getDateType(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        // A difference of one day before, zero, one or two days after maps to a named day. For
        // example, a date three days ago falls through to the year check.
        switch (dayIndex(target) - dayIndex(today)) {
            case 0:
                return DateType.TODAY;
            case -1:
                return DateType.YESTERDAY;
            case 1:
                return DateType.TOMORROW;
            case 2:
                return DateType.AFTER_TOMORROW;
            default:
                break;
        }
        // Reached only for gaps outside -1..2. A date three days ago in the current year gives
        // THIS_YEAR.
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return DateType.THIS_YEAR;
        }
        return DateType.OTHER_YEAR;
    }

    // 从公元起算的天数，用于比较两个日期相差几天
    private static int dayIndex(Calendar calendar) {
        // Works on a clone so the caller's Calendar keeps its time.
        Calendar day = (Calendar) calendar.clone();
        // Fixing the time at noon puts every date on the same hour, so two dates differ by whole
        // multiples of a day before the division.
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Adding the zone and DST offsets turns UTC milliseconds into local wall-clock time, so
        // the division counts local days since the Unix epoch. In UTC+8, local noon is 04:00 UTC,
        // and adding 8 hours lands on 12:00 of the same local day.
        long offset = day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET);
        return (int) ((day.getTimeInMillis() + offset) / (24L * 60 * 60 * 1000));
    }

    /**
     * 按格式输出日期
     */
    public static String parseString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is built on each call with the Chinese locale for month and day names. A
        // null date gives an empty string rather than an exception.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 秒数时间戳转为指定格式的日期，不是数字时原样返回
     *
     * @param seconds 秒
     */
    public static String convertDateForSecond(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            // Seconds become milliseconds, so "60" becomes 60000. trim lets surrounding spaces
            // through.
            long time = Long.parseLong(seconds.trim()) * 1000;
            return parseString(new Date(time), pattern);
        } catch (NumberFormatException e) {
            // Text that is not a whole number, such as an already formatted date, is returned
            // unchanged.
            return seconds;
        }
    }
}
