/*
 * A DatePickerDialog that can limit the selectable range. Callers pass calendar months as 1-12,
 * and the limits can also be tied to the current moment.
 */
package com.bm.quickwashquickstop.library;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * 可设置日期范围的日期选择对话框
 */
public class DatePickerDialogEx extends DatePickerDialog {

    public DatePickerDialogEx(Context context, OnDateSetListener listener, int year,
                              int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }

    /**
     * @param month 1-12
     */
    public void setMaxDate(int year, int month, int day) {
        getDatePicker().setMaxDate(toMillis(year, month, day));
    }

    /**
     * @param month 1-12
     */
    public void setMinDate(int year, int month, int day) {
        getDatePicker().setMinDate(toMillis(year, month, day));
    }

    /**
     * 不允许超过今天时，最大日期限制为今天
     */
    public void allowOverToday(boolean allow) {
        if (!allow) {
            // The limit is the current instant, not midnight, so today stays selectable. Passing
            // true leaves any existing maximum in place instead of removing it.
            getDatePicker().setMaxDate(System.currentTimeMillis());
        }
    }

    /**
     * clear() zeroes every field, so the result is local midnight of that day. The month is
     * shifted by one because Calendar months start at 0, so month 1 becomes Calendar.JANUARY.
     */
    private static long toMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
