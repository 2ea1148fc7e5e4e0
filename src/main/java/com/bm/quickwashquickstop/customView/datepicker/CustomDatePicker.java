/*
 * Builds a bottom-anchored Dialog in code, with a cancel/title/confirm bar over five LoopView
 * wheels for year, month, day, hour and minute. show parses and clamps the initial time into
 * mSelected, fills every wheel from it and opens the dialog. Changing year or month rereads all
 * wheels and rebuilds the day wheel for that month's length. Confirm rereads the wheels into
 * mSelected, clamps it into the start-end range and passes it to the handler formatted as
 * yyyy-MM-dd HH:mm. mSelected is the single working value shared by these steps.
 */
package com.bm.quickwashquickstop.customView.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.customView.LoopPicker.LoopView;
import com.bm.quickwashquickstop.customView.LoopPicker.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框：年、月、日（可选时、分）五个滚轮，范围限定在 startDate 到 endDate
 * （格式 yyyy-MM-dd HH:mm）之间。点“确定”回调 "yyyy-MM-dd HH:mm"。
 */
public class CustomDatePicker {

    /**
     * Used both to parse input and to format the result passed to the handler.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    /**
     * Working value that show, readWheels, updateDays and clamp all read and write.
     */
    private final Calendar mSelected = Calendar.getInstance();
    private final Dialog mDialog;
    private final LoopView mYearView;
    private final LoopView mMonthView;
    private final LoopView mDayView;
    private final LoopView mHourView;
    private final LoopView mMinuteView;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        mHandler = handler;
        // A null or unparsable start falls back to the epoch, and an end to the current time.
        mStart.setTime(parse(startDate, new Date(0)));
        mEnd.setTime(parse(endDate, new Date()));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = createText(context, "取消", 0xff999999, padding);
        TextView title = createText(context, "选择时间", 0xff333333, padding);
        title.setGravity(Gravity.CENTER);
        TextView confirm = createText(context, "确定", 0xffff7a00, padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        mYearView = addWheel(wheels);
        mMonthView = addWheel(wheels);
        mDayView = addWheel(wheels);
        mHourView = addWheel(wheels);
        mMinuteView = addWheel(wheels);
        root.addView(wheels);

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // A transparent window background lets only the white root layout show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                // Wheels can pick a month or time outside the range in the first or last year, so
                // the result is clamped here, e.g. with a start of 2019-05-02 10:00, a chosen
                // 2019-03-01 becomes 2019-05-02 10:00.
                clamp(mSelected);
                mDialog.dismiss();
                mHandler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(mSelected.getTime()));
            }
        });
        // 年、月变化时日的个数随之变化
        OnItemSelectedListener dayUpdater = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // All wheels are read first, so the day count comes from the newly chosen year and
                // month.
                readWheels();
                updateDays();
            }
        };
        mYearView.setListener(dayUpdater);
        mMonthView.setListener(dayUpdater);
    }

    /**
     * 是否显示时、分两个滚轮
     */
    public void showSpecificTime(boolean show) {
        mHourView.setVisibility(show ? View.VISIBLE : View.GONE);
        mMinuteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否允许滚轮首尾相接循环
     */
    public void setIsLoop(boolean isLoop) {
        // Passing true does nothing, so wheels already set not to loop stay that way.
        if (!isLoop) {
            mYearView.setNotLoop();
            mMonthView.setNotLoop();
            mDayView.setNotLoop();
            mHourView.setNotLoop();
            mMinuteView.setNotLoop();
        }
    }

    /**
     * 以 time（yyyy-MM-dd HH:mm 或 yyyy-MM-dd）为初始值弹出，超出范围时取最近的边界
     */
    public void show(String time) {
        // Accepts either format through parse; anything else falls back to the current time.
        mSelected.setTime(parse(time, new Date()));
        clamp(mSelected);

        List<String> years = new ArrayList<>();
        for (int y = mStart.get(Calendar.YEAR); y <= mEnd.get(Calendar.YEAR); y++) {
            years.add(y + "年");
        }
        // Wheel positions are offsets: the year wheel starts at the start year, and the month
        // wheel's index 0 is January, matching Calendar.MONTH.
        setWheel(mYearView, years, mSelected.get(Calendar.YEAR) - mStart.get(Calendar.YEAR));
        setWheel(mMonthView, numbers(1, 12, "月"), mSelected.get(Calendar.MONTH));
        // Runs after the month wheel is set, so the day list matches the selected month.
        updateDays();
        setWheel(mHourView, numbers(0, 23, "时"), mSelected.get(Calendar.HOUR_OF_DAY));
        setWheel(mMinuteView, numbers(0, 59, "分"), mSelected.get(Calendar.MINUTE));
        mDialog.show();
    }

    private void updateDays() {
        int max = mSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day is capped at the month's length, e.g. January 31 moved to February 2021 shows
        // day 28.
        int day = Math.min(mSelected.get(Calendar.DAY_OF_MONTH), max);
        setWheel(mDayView, numbers(1, max, "日"), day - 1);
    }

    private void readWheels() {
        int year = mStart.get(Calendar.YEAR) + mYearView.getSelectedItem();
        int month = mMonthView.getSelectedItem();
        // Setting day 1 before year and month keeps a day such as 31 from rolling the Calendar
        // over, e.g. January 31 set to February would otherwise land in March.
        mSelected.set(Calendar.DAY_OF_MONTH, 1);
        mSelected.set(Calendar.YEAR, year);
        mSelected.set(Calendar.MONTH, month);
        // Wheel index 0 is day 1, and the day is capped to the new month's length.
        int day = Math.min(mDayView.getSelectedItem() + 1, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH));
        mSelected.set(Calendar.DAY_OF_MONTH, day);
        mSelected.set(Calendar.HOUR_OF_DAY, mHourView.getSelectedItem());
        mSelected.set(Calendar.MINUTE, mMinuteView.getSelectedItem());
    }

    private void clamp(Calendar calendar) {
        // Only dates outside the range change; the boundaries themselves are kept as they are.
        if (calendar.before(mStart)) {
            calendar.setTime(mStart.getTime());
        } else if (calendar.after(mEnd)) {
            calendar.setTime(mEnd.getTime());
        }
    }

    private static void setWheel(LoopView view, List<String> items, int position) {
        view.setItems(items);
        view.setInitPosition(position);
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Two-digit zero-padded numbers with the unit appended, e.g. 5 with "月" gives "05月".
            list.add(String.format(Locale.CHINA, "%02d%s", i, unit));
        }
        return list;
    }

    private static Date parse(String time, Date fallback) {
        if (time != null) {
            // The full format is tried first; a date-only string fails it and is then read as
            // midnight of that day.
            for (String format : new String[]{FORMAT, "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(format, Locale.CHINA).parse(time.trim());
                } catch (ParseException e) {
                    // 换下一种格式
                }
            }
        }
        return fallback;
    }

    private static LoopView addWheel(LinearLayout parent) {
        LoopView view = new LoopView(parent.getContext());
        view.setTextSizeFloat(15);
        // Zero width with weight 1 shares the row equally among the visible wheels.
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private static TextView createText(Context context, String text, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
