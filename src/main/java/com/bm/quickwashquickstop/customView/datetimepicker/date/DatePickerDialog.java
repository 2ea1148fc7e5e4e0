/*
 * Wraps the platform date picker dialog in a support DialogFragment. newInstance stores the
 * listener and start date in fields. onSaveInstanceState and onCreate carry the date, vibrate flag
 * and year range across recreation, and onCreateDialog builds the dialog from them, with its min
 * and max dates set to the year range. The chosen date goes to the listener, falling back to the
 * hosting activity when it implements OnDateSetListener.
 */
package com.bm.quickwashquickstop.customView.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.HapticFeedbackConstants;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框（DialogFragment）。可选年份限定在 setYearRange 的范围内，
 * 选定后回调 OnDateSetListener，月份从 0 开始；vibrate 为 true 时选定时给一次触感反馈。
 */
public class DatePickerDialog extends DialogFragment {

    /**
     * Not saved in the instance state, so after the fragment is recreated it stays null unless
     * onCreate takes the activity.
     */
    private OnDateSetListener mListener;
    private int mYear;
    private int mMonth;
    private int mDay;
    private boolean mVibrate;
    /**
     * Inclusive year bounds, read only when the dialog is built, so setYearRange has to come
     * before that.
     */
    private int mMinYear = 1900;
    private int mMaxYear = 2100;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day,
                                               boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        dialog.mYear = year;
        dialog.mMonth = month;
        dialog.mDay = day;
        dialog.mVibrate = vibrate;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved values replace those from newInstance; the range keeps its defaults when its
            // keys are missing.
            mYear = savedInstanceState.getInt("year");
            mMonth = savedInstanceState.getInt("month");
            mDay = savedInstanceState.getInt("day");
            mVibrate = savedInstanceState.getBoolean("vibrate");
            mMinYear = savedInstanceState.getInt("min_year", mMinYear);
            mMaxYear = savedInstanceState.getInt("max_year", mMaxYear);
        }
        if (mListener == null && getActivity() instanceof OnDateSetListener) {
            mListener = (OnDateSetListener) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("year", mYear);
        outState.putInt("month", mMonth);
        outState.putInt("day", mDay);
        outState.putBoolean("vibrate", mVibrate);
        outState.putInt("min_year", mMinYear);
        outState.putInt("max_year", mMaxYear);
    }

    public void setVibrate(boolean vibrate) {
        mVibrate = vibrate;
    }

    public void setYearRange(int minYear, int maxYear) {
        mMinYear = minYear;
        mMaxYear = maxYear;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(),
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        if (mVibrate) {
                            // The feedback is performed on the picker view.
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        }
                        if (mListener != null) {
                            // The month passed on is zero-based, as the platform picker reports
                            // it.
                            mListener.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
                        }
                    }
                }, mYear, mMonth, mDay);
        Calendar min = Calendar.getInstance();
        // The range runs from the start of January 1 of the minimum year to the last second of
        // December 31 of the maximum year.
        min.set(mMinYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(mMaxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        return dialog;
    }
}
