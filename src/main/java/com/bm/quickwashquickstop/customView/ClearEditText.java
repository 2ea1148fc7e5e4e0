/*
 * Keeps a clear icon in the right compound-drawable slot only while the field has focus and
 * non-empty text, and re-checks that rule on every text change and focus change. Touch handling
 * treats an ACTION_UP over the icon area as a tap on the icon and empties the text, which in turn
 * hides the icon through the text watcher.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点图标清空内容。
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right-hand drawable, so an icon set in layout XML is reused; otherwise a
        // platform icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is sized from the text: for example, a 20px text size gives a 24px square.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        // Runs once at construction so the XML icon is hidden until the field is focused and has
        // text.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) {
            return;
        }
        // length() counts the current characters, so whitespace-only text still shows the icon.
        boolean visible = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check on the right drawable means taps only clear text while the icon is showing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area runs from the icon's left edge (including the drawable padding) to the
            // view's full width, so the right padding also counts. For example, width 300, padding
            // 10, icon 24 and drawable padding 6 give a hit area of x 260 to 300.
            int left = right - mClearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
