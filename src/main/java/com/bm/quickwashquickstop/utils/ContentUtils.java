/*
 * Static helpers that turn raw values from the app's data into display text: masking phone
 * numbers, trimming or fixing decimals in prices, rendering second counts as countdowns, durations
 * and clock strings, and describing timestamps relative to today through DateUtil. A group of
 * parsers read numeric strings and treat empty or "null" text as zero, a few validators check
 * plate-style strings, digit strings and ASCII-alphanumeric content, and two builders return short
 * attention animations for a View. The class has no mutable state and every method is static.
 */
package com.bm.quickwashquickstop.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.library.DateUtil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ContentUtils {

    /**
     * Seconds per minute and per hour; the time formatters below take their input in seconds.
     */
    private final static int MINUTE = 60;
    private final static int HOUR = 60 * 60;

    /**
     * 将手机号中间4位换成****
     */
    public static String formatPhoneNum(String phoneNum) {
        // Only 11-character input is masked, e.g. "13812345678" becomes "138****5678"; null, empty
        // or other lengths come back unchanged.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            String str = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
            return str;
        }
        return phoneNum;
    }

    /**
     * 格式化金额字符串
     */
    public static String formatAmount(double amount) {
        // Trailing zeros after the decimal point are stripped, then a dangling point: 12.50 gives
        // "12.5", and 10.0 gives "10." and then "10".
        String amountStr = String.valueOf(amount);
        if (!TextUtils.isEmpty(amountStr)) {
            if (amountStr.contains(".")) {
                // The reluctant quantifier still has to reach the end anchor, so it removes the
                // whole run of trailing zeros, not just one.
                amountStr = amountStr.replaceAll("0+?$", "");//去掉多余的0
            }
            amountStr = amountStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return amountStr;
    }

    /**
     * 格式化金额,保留两位小数
     */
    public static String formatPrice(double amount) {
        // String.format rounds to two places and takes its decimal separator from the default
        // locale.
        return String.format("%.2f", amount);
    }

    /**
     * Same two-decimal text with a yuan sign in front, e.g. 5 gives "¥5.00".
     */
    public static String formatPrice2(double price) {
        return "¥" + String.format("%.2f", price);
    }

    /**
     * Same two-decimal text with the 元 suffix, e.g. 3.456 gives "3.46元".
     */
    public static String formatPrice3(double price) {
        return String.format("%.2f", price) + "元";
    }

    /**
     * The string goes through formatStrToDouble, so empty or "null" prints "0.00元" and non-numeric
     * text throws NumberFormatException.
     */
    public static String formatPrice4(String price){
        return String.format("%.2f", formatStrToDouble(price)) + "元";
    }

    public static String formatPrice5(String price){
        return String.format("%.2f", formatStrToDouble(price));
    }

    /**
     * Same trimming as formatAmount: 3.0 gives "3", 2.50 gives "2.5".
     */
    public static String formatNumber(double value) {
        String amountStr = String.valueOf(value);
        if (!TextUtils.isEmpty(amountStr)) {
            if (amountStr.contains(".")) {
                amountStr = amountStr.replaceAll("0+?$", "");//去掉多余的0
            }
            amountStr = amountStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return amountStr;
    }

    /**
     * 判断数据是否为空
     *
     * @param str str
     * @return true表示为空
     */
    public static boolean isEmpty(String str) {
        // Also counts the literal text "null" or "NULL" as empty; other casings such as "Null"
        // count as data.
        return TextUtils.isEmpty(str) || str.equals("null") || str.equals("NULL");
    }

    /**
     * 格式化倒计时时间
     * input:秒
     */
    public static String formatCountDown(long time) {
        // Zero or negative input keeps this all-zero default inside the surrounding text.
        String timeStr = "00:00:00";
        int hourTmp = 24 * 60 * 60;
        if (time > 0) {
            // Example: 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second and renders
            // as "剩1天01：01：01结束"; the day prefix appears only when a full day remains, and the
            // separators are full-width colons.
            int dayStr = (int) (time / hourTmp);
            int hourStr = (int) ((time % hourTmp) / (60 * 60));
            int minStr = (int) ((time % (60 * 60)) / 60);
            int sencStr = (int) (time % 60);
            timeStr = String.format("%1$s%2$s：%3$s：%4$s", dayStr > 0 ? dayStr + "天" : "", hourStr < 10 ? "0" + hourStr : String.valueOf(hourStr), minStr < 10 ? "0" + minStr : String.valueOf(minStr), sencStr < 10 ? "0" + sencStr : String.valueOf(sencStr));
        }
        return String.format("剩%s结束", timeStr);
    }

    /**
     * 格式化时间
     * input:秒
     */
    public static String formatTime(long time) {
        String timeStr = "0分钟";
        if (time > 0) {
            // Under a minute shows seconds alone, e.g. 45 gives "45秒"; from a minute upward,
            // leftover seconds are dropped and zero units are omitted, so 3720 gives "1小时2分钟" and
            // 3600 gives "1小时".
            if (time < MINUTE) {
                timeStr = time + "秒";
            } else {
                int day = (int) (time / (HOUR * 24));
                int hour = (int) ((time % (HOUR * 24)) / HOUR);
                int minute = (int) (time % HOUR) / MINUTE;
                timeStr = (day > 0 ? day + "天" : "")
                        + (hour > 0 ? hour + "小时" : "")
                        + (minute > 0 ? minute + "分钟" : "");
            }
        }
        return timeStr;
    }

    /**
     * 指定格式的时间字符串
     *
     * @param time 秒或毫秒
     */
    public static String formatDate(long time) {
        // Values with fewer than 13 digits are taken as seconds and scaled to milliseconds; 13 or
        // more digits are used as milliseconds. Negative values get scaled too, then fail the
        // positive check and return "".
        if (String.valueOf(time).length() < 13) {
            time = time * 1000;
        }
        if (time > 0) {
            //时间
            Date date = new Date(time);
            DateUtil.DateType type = DateUtil.getDateType(date);
            // Today and the two following days carry a time, yesterday is the word alone, other
            // dates get month-day or full year-month-day; any other DateType value falls through
            // to "".
            if (type == DateUtil.DateType.TODAY) {
                return "今天 " + DateUtil.parseString(date, "HH：mm");
            } else if (type == DateUtil.DateType.YESTERDAY) {
                return "昨天";
            } else if (type == DateUtil.DateType.TOMORROW) {
                return "明天" + DateUtil.parseString(date, "HH：mm");
            } else if (type == DateUtil.DateType.AFTER_TOMORROW) {
                return "后天" + DateUtil.parseString(date, "HH：mm");
            } else if (type == DateUtil.DateType.THIS_YEAR) {
                return DateUtil.parseString(date, "MM-dd HH：mm");
            } else if (type == DateUtil.DateType.OTHER_YEAR) {
                return DateUtil.parseString(date, "yyyy-MM-dd HH：mm");
            }
        }
        return "";
    }

    /**
     * Swaps every slash for a percent sign; reverseImgUrl maps every '%' back, so the round trip
     * restores the URL exactly only when it held no '%' to begin with.
     */
    public static String converseImgUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.replaceAll("/", "%");
        }
        return url;
    }

    public static String reverseImgUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.replaceAll("%", "/");
        }
        return url;
    }

    /**
     * 动态显示
     */
    public static String friendlyDT(Context context, long time) {
                /* 获取为“今天”、“昨天”结尾的时间 */
        Date date = new Date(time);
        // Unlike formatDate, time here must already be milliseconds. Types without a branch, such
        // as tomorrow, return null, so callers must handle a null result.
        DateUtil.DateType type = DateUtil.getDateType(date);
        if (type == DateUtil.DateType.TODAY) {
                        /* 今天 */
            long diff = (System.currentTimeMillis() - time) / 1000;
            // Age is measured against the current clock in seconds: under 60 shows the "just now"
            // string, 150 shows "2" plus the minutes suffix, 7300 shows "2" plus the hours suffix.
            if (diff < MINUTE) {
                return context.getString(R.string.common_time_just_now);
            } else if (diff >= MINUTE && diff < HOUR) {
                // Integer division floors, so 119 seconds reads as 1 minute.
                return diff / MINUTE + context.getString(R.string.common_time_before_minutes);
            } else {
                return diff / HOUR + context.getString(R.string.common_time_before_hours);
            }
        } else if (type == DateUtil.DateType.YESTERDAY) {
            // 昨天
            return context.getString(R.string.common_yesterday);
        } else if (type == DateUtil.DateType.THIS_YEAR) {
            // 今年
            return DateUtil.parseString(date,
                    context.getString(R.string.common_date_format_month_day));
        } else if (type == DateUtil.DateType.OTHER_YEAR) {
            // 非今年
            return DateUtil.parseString(date,
                    context.getString(R.string.common_date_format_year_month_day));
        }
        return null;
    }


    public static boolean verifyLicenseNumber(String number) {
        // One character from the CJK range 一 to 龥, then one uppercase letter, then 5 or 6
        // uppercase letters, digits or underscores; lowercase letters or total lengths other than
        // 7 or 8 fail.
        Pattern pattern = Pattern
                .compile("^[一-龥]{1}[A-Z]{1}[A-Z_0-9]{5,6}$");
        Matcher matcher = pattern.matcher(number);

        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    public static String formatKM(String handleMete) {
        long m;
        String str = "";
        if (!TextHandleUtils.isEmpty(handleMete)) {
            // The input is a whole number of meters; text that isn't a valid long throws
            // NumberFormatException.
            m = Long.valueOf(handleMete);
        } else {
            m = 0;
        }
        // Below 1000 shows meters, e.g. "850m"; whole kilometers print through double
        // concatenation, so 2000 gives "2.0km"; otherwise DecimalFormat keeps one decimal, so 1500
        // gives "1.5km" and 1234 gives "1.2km".
        if (m < 1000) {
            return m + "m";
        } else if (m >= 1000) {
            if (m % 1000 == 0) {
                str = (double) m / 1000 + "km";
            } else {
                str = new DecimalFormat("0.0").format((double) m / 1000) + "km";
            }
        }
        return str;
    }

    public static String handleDateFormat(long s) {
        String result = "";
        // Leftover seconds are dropped and minutes are always printed even when zero, so 90000
        // gives "1天1小时0分钟" and 59 gives "0分钟".
        int day = (int) (s / (60 * 60 * 24));
        int hour = (int) ((s - day * 60 * 60 * 24) / (60 * 60));
        int minute = (int) ((s - day * 60 * 60 * 24 - hour * 60 * 60) / 60);
        if (day != 0) {
            result += day + "天";
        }

        if (hour != 0) {
            result += hour + "小时";
        }
        return result += minute + "分钟";
    }



    /**
     * Clock form with an optional day prefix and zero-padded hh:mm:ss: 90061 gives "1天01:01:01",
     * 3661 gives "01:01:01".
     */
    public static String handleParkDateFormat2(long s) {
        String result = "";
        int day = (int) (s / (60 * 60 * 24));
        int hour = (int) ((s - day * 60 * 60 * 24) / (60 * 60));
        int minute = (int) ((s - day * 60 * 60 * 24 - hour * 60 * 60) / 60);
        int n = (int) (s - (day * 60 * 60 * 24) - (hour * 60 * 60) - (minute * 60));
        if (day != 0) {
            result += day + "天";
        }

        if (hour < 10) {
            result += "0" + hour;
        } else {
            result += hour;
        }
        if (minute < 10) {
            result += ":0" + minute;
        } else {
            result += ":" + minute;
        }
        if (n < 10) {
            return result += ":0" + n;
        } else {
            return result += ":" + n;
        }
    }

    /**
     * Same clock form with no day part, so hours grow past 24: 90061 gives "25:01:01".
     */
    public static String handleParkDateFormat(long s) {
        String result = "";
        int hour = (int) s / (60 * 60);
        int minute = (int) ((s - hour * 60 * 60) / 60);
        int n = (int) (s - (hour * 60 * 60) - (minute * 60));

        if (hour < 10) {
            result += "0" + hour;
        } else {
            result += hour;
        }
        if (minute < 10) {
            result += ":0" + minute;
        } else {
            result += ":" + minute;
        }
        if (n < 10) {
            return result += ":0" + n;
        } else {
            return result += ":" + n;
        }
    }

    /**
     * Shared rule for the parsers that follow: isEmpty input, including the text "null", becomes
     * zero; anything else is parsed directly and malformed text throws NumberFormatException.
     */
    public static double formatStrToDouble(String str) {
        if (isEmpty(str)) {
            return 0.0;
        } else {
            return Double.valueOf(str);
        }
    }

    public static int formatStrToInt(String str) {
        if (isEmpty(str)) {
            return 0;
        } else {
            return Integer.valueOf(str);
        }
    }

    /**
     * Identical to formatStrToLong.
     */
    public static long formatParkTime(String time) {
        if (isEmpty(time)) {
            return 0;
        } else {
            return Long.valueOf(time);
        }
    }

    public static long formatStrToLong(String time) {
        if (isEmpty(time)) {
            return 0;
        } else {
            return Long.valueOf(time);
        }
    }

    public static boolean isNumeric(String str) {
        // The pattern alone accepts the empty string, but Long.valueOf throws on it, so "" returns
        // false, as does any digit string too large for a long.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        try {
            Long.valueOf(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /*
    * 判断有没有特殊字符
    * true 含有特殊字符
    * false 不含特殊字符
    * */
    public static boolean hasSpecialCharacter(String str) {

        // Any char outside ASCII 0-9, A-Z and a-z counts as special, including spaces, underscores
        // and Chinese characters; an empty string returns false.
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {

            // 0--9
            if (chars[i] >= 0x30 && chars[i] <= 0x39) {
                continue;
            }

            // A--Z
            if (chars[i] >= 0x41 && chars[i] <= 0x5A) {
                continue;
            }

            // a-z
            if (chars[i] >= 0x61 && chars[i] <= 0x7A) {
                continue;
            }

            return true;
        }
        return false;
    }

    /**
     * Rounds a uniform double in [a, b) to the nearest integer, so results span a to b inclusive
     * but each end covers only half a unit: for a=1, b=3 the value 2 comes out about half the
     * time.
     */
    public static int random(int a, int b) {

// 生成0-1之间的随机数，如 0.789601
        double r = Math.random();

// 变换为 a-b之间的随机数
        return (int) Math.rint(r * (b - a) + a);
    }

    public static String getUIPName(Context context){
        // Finds this process's entry among the running app processes by pid and returns its name,
        // or "" when no entry matches.
        int pid = android.os.Process.myPid();
        String processN = "";
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processN = appProcess.processName;
                break;
            }
        }
        return processN;
    }

    /**
     * Overload with shakeFactor 1, i.e. swings of 3 degrees. The returned animator is built but
     * not started; the caller must call start().
     */
    public static ObjectAnimator tada(View view) {
        return tada(view, 1f);
    }

    public static ObjectAnimator tada(View view, float shakeFactor) {

        // Over 600 ms the view squeezes to 0.8 by 0.9, swells to 1.2 by 1.1 and settles back to 1,
        // while rotation alternates between -3 and +3 degrees times shakeFactor and ends at 0.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .8f),
                Keyframe.ofFloat(.2f, .8f),
                Keyframe.ofFloat(.3f, 1.2f),
                Keyframe.ofFloat(.4f, 1.2f),
                Keyframe.ofFloat(.5f, 1.2f),
                Keyframe.ofFloat(.6f, 1.2f),
                Keyframe.ofFloat(.7f, 1.2f),
                Keyframe.ofFloat(.8f, 1.2f),
                Keyframe.ofFloat(.9f, 1.2f),
                Keyframe.ofFloat(1f, 1f)
        );
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(.0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation).setDuration(600);
    }

    /**
     * 左右抖动动画
     */
    public static ObjectAnimator nope(View view) {

        // The amplitude in pixels comes from the spacing_medium dimension; the view slides to six
        // alternating offsets over 500 ms and ends at zero translation, and the animator is
        // returned unstarted.
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);

        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500);
    }

}
