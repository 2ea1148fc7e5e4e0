/*
 * An AlertDialog wrapping a NumberPicker that reports the chosen number through
 * OnNumberSetListener when OK is pressed. setRange picks plain numbers. setSpecialRange shows the
 * range plus two extra values as display strings, and onClick maps the picked index back to the
 * number.
 */
package com.bm.quickwashquickstop.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * 数字选择对话框
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Keeps the initial value so that either range setter can place the picker on it after the
     * bounds exist.
     */
    private NumberPicker mNumberPicker;
    private OnNumberSetListener mListener;
    private int mInitValue;

    public interface OnNumberSetListener {
        void onNumberSet(int number);
    }

    public NumberPickerDialog(Context context, int initValue) {
        super(context);
        mInitValue = initValue;
        mNumberPicker = new NumberPicker(context);
        // Blocking focus on the picker's children keeps its inner text field from taking focus and
        // editing by keyboard.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setView(mNumberPicker);
        // Only OK routes to onClick. Cancel has no listener and just dismisses the dialog.
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }

    public void setRange(int minValue, int maxValue) {
        mNumberPicker.setMinValue(minValue);
        mNumberPicker.setMaxValue(maxValue);
        // The initial value is clamped into the range. With a range of 1-10 and an initial value
        // of 15, the picker starts at 10.
        mNumberPicker.setValue(Math.max(minValue, Math.min(maxValue, mInitValue)));
    }

    /**
     * 范围之外再加两个特殊值（setspecial 为 false 时与 setRange 相同）
     */
    public void setSpecialRange(int minValue, int maxValue, int special1, int special2, boolean setspecial) {
        if (!setspecial) {
            setRange(minValue, maxValue);
            return;
        }
        // With min 1, max 3 and specials 0 and 99, values become "1","2","3","0","99", and the
        // picker runs over indexes 0..4.
        int count = maxValue - minValue + 1;
        String[] values = new String[count + 2];
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(minValue + i);
        }
        values[count] = String.valueOf(special1);
        values[count + 1] = String.valueOf(special2);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setMaxValue(values.length - 1);
        mNumberPicker.setDisplayedValues(values);
        // Maps the initial value to an index. For example, 2 gives 1 and 99 gives 4, while a value
        // matching neither the range nor a special is clamped to the first or last index.
        int index = mInitValue - minValue;
        if (mInitValue == special1) {
            index = count;
        } else if (mInitValue == special2) {
            index = count + 1;
        }
        mNumberPicker.setValue(Math.max(0, Math.min(values.length - 1, index)));
    }

    public void setOnNumberSetListener(OnNumberSetListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a listener, the OK press is ignored apart from the dialog closing.
        if (mListener == null) {
            return;
        }
        int value = mNumberPicker.getValue();
        // When display strings are set, the picker's value is an index, so the shown text is
        // parsed back. Index 4 in the example above yields 99.
        String[] displayed = mNumberPicker.getDisplayedValues();
        if (displayed != null) {
            value = Integer.parseInt(displayed[value]);
        }
        mListener.onNumberSet(value);
    }
}
