/*
 * Stand-in for the GridPasswordView library's view: six password cells. The digits go into a
 * hidden number field (id android.R.id.edit) that a tap on the cells focuses; each cell shows a
 * dot once filled. The listener hears every change (onTextChanged) and, at six digits,
 * onInputFinish.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Always draws six grey cells whatever the XML says, unlike the library, which reads its own
 * attributes such as the password length; here the attributes reach only LinearLayout. The digits
 * live in a transparent one-pixel number field, and each change to it redraws the dots and tells
 * the listener, which also hears onInputFinish at six digits.
 */
public class GridPasswordView extends LinearLayout {

    private static final int LENGTH = 6;

    private final EditText input;
    private final TextView[] cells = new TextView[LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        input.setAlpha(0f);
        addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(20);
            cell.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(2, 2, 2, 2);
            addView(cell, params);
            cells[i] = cell;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    cells[i].setText(i < password.length() ? "●" : "");
                }
                if (listener != null) {
                    listener.onTextChanged(password);
                    if (password.length() == LENGTH) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    /** Fills the cells as if typed; "" clears them. The listener hears it like typing. */
    public void setPassword(String password) {
        input.setText(password);
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
