/*
 * The class tracks a single cursor, mCurrent, into the box array. Every cursor move goes through
 * setCurrent, which picks the keyboard, highlights the box and notifies the listener. Key presses
 * arrive through mListener and go to onKey, which writes text and moves the cursor. mSeventhTyped
 * decides whether a key pressed at the seventh box overwrites that box or moves on to the eighth.
 */
package com.bm.quickwashquickstop.main.widget;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

import java.util.List;

/**
 * 车牌输入键盘：驱动页面上的 KeyboardView（id keyboard_view），把按键填进一排单字格。
 * 第一格用省份简称键盘（R.xml.province_short_keyboard，键码即省份下标），其余格用字母数字键盘。
 * 填完一格自动跳到下一格；第七格填好后再输入一个字才进入第八格（新能源车牌）。
 * “删”键清空当前格，当前格已空时退回上一格。点某一格可直接改那一格。
 */
public class LicenseKeyboardUtil {

    private static final String[] PROVINCES = {"京", "津", "渝", "沪", "冀", "晋", "辽",
            "吉", "黑", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘",
            "粤", "琼", "川", "贵", "云", "陕", "甘", "青", "蒙", "桂", "宁",
            "新", "台", "藏", "使", "领", "警", "港", "澳", "挂"};
    /**
     * Delete is an ordinary character key, so its key code is the char value of this character,
     * and onKey compares against it directly.
     */
    private static final char DELETE = '删';
    // 车牌不用 I、O；最后一个是删除键
    private static final String CHARS = "1234567890QWERTYUPASDFGHJKLZXCVBNM" + DELETE;
    /**
     * Index NORMAL_LENGTH - 1 is the seventh box; index NORMAL_LENGTH is the optional eighth box.
     */
    private static final int NORMAL_LENGTH = 7;

    private final TextView[] mBoxes;
    private final KeyboardView mKeyboardView;
    private final Keyboard mProvinceKeyboard;
    private final Keyboard mCharKeyboard;
    private int mCurrent;
    // 第七格刚由键盘输入填好，再输入一个字时进入第八格
    private boolean mSeventhTyped;
    /**
     * Optional and may stay null; setCurrent checks it before each callback.
     */
    private IHandleCurSign mHandleCurSign;

    public interface IHandleCurSign {
        /**
         * 当前输入格改变
         */
        void currentText(int index);
    }

    public LicenseKeyboardUtil(Activity activity, TextView[] boxes) {
        mBoxes = boxes;
        mKeyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        mProvinceKeyboard = new Keyboard(activity, R.xml.province_short_keyboard);
        // 以省份键盘为模板（取其键宽、键高）按字符生成键盘，再去掉模板里带来的省份键
        mCharKeyboard = new Keyboard(activity, R.xml.province_short_keyboard, CHARS, 9, 0);
        List<Keyboard.Key> keys = mCharKeyboard.getKeys();
        keys.subList(0, keys.size() - CHARS.length()).clear();

        // mListener is a field initializer, and those run before the constructor body, so it is
        // already non-null here. The keyboard stays hidden until a box is clicked or showKeyboard
        // is called.
        mKeyboardView.setEnabled(true);
        // Turns off the popup preview shown above a pressed key.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mListener);
        for (int i = 0; i < boxes.length; i++) {
            final int index = i;
            boxes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrent(index);
                    mKeyboardView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void setHandleCurSign(IHandleCurSign handleCurSign) {
        mHandleCurSign = handleCurSign;
    }

    /**
     * 显示键盘，从当前格开始输入
     */
    public void showKeyboard() {
        // Re-running setCurrent re-selects the right keyboard and highlighted box for the saved
        // cursor; it also clears mSeventhTyped.
        setCurrent(mCurrent);
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public String getInputLisenceNumber() {
        StringBuilder sb = new StringBuilder();
        for (TextView box : mBoxes) {
            // Empty boxes add nothing, so a seven-character plate with an empty eighth box yields
            // a 7-character string.
            sb.append(box.getText().toString().trim());
        }
        return sb.toString();
    }

    private void setCurrent(int index) {
        // The index is clamped to 0..length-1, so stepping back from box 0 or past the last box
        // stays in range. Every move clears mSeventhTyped, so a box picked by clicking is
        // overwritten rather than skipped.
        mCurrent = Math.max(0, Math.min(mBoxes.length - 1, index));
        mSeventhTyped = false;
        mKeyboardView.setKeyboard(mCurrent == 0 ? mProvinceKeyboard : mCharKeyboard);
        for (int i = 0; i < mBoxes.length; i++) {
            mBoxes[i].setSelected(i == mCurrent);
        }
        if (mHandleCurSign != null) {
            mHandleCurSign.currentText(mCurrent);
        }
    }

    private void onKey(int primaryCode) {
        if (mCurrent == 0) {
            // Province key codes index PROVINCES; any code outside the array is ignored and the
            // cursor does not move.
            if (primaryCode >= 0 && primaryCode < PROVINCES.length) {
                mBoxes[0].setText(PROVINCES[primaryCode]);
                setCurrent(1);
            }
            return;
        }
        if (primaryCode == DELETE) {
            // When the current box is already empty, the cursor moves back first and that earlier
            // box is cleared. For example, delete on an empty box 3 clears box 2 and leaves the
            // cursor there. Reaching box 0 this way also switches back to the province keyboard.
            if (mBoxes[mCurrent].length() == 0) {
                setCurrent(mCurrent - 1);
            }
            mBoxes[mCurrent].setText("");
            return;
        }
        int index = mCurrent;
        // Moves on to the eighth box only when the seventh was just typed, is non-empty and an
        // eighth box exists. Otherwise a key at the seventh box overwrites it.
        if (index == NORMAL_LENGTH - 1 && mSeventhTyped && mBoxes[index].length() > 0 && mBoxes.length > NORMAL_LENGTH) {
            setCurrent(NORMAL_LENGTH);
            index = NORMAL_LENGTH;
        }
        mBoxes[index].setText(String.valueOf((char) primaryCode));
        if (index == NORMAL_LENGTH - 1) {
            // Set after the write so that the next key, not this one, moves on to the eighth box.
            mSeventhTyped = true;
        }
        // Boxes before the seventh advance automatically. The seventh waits for another key, and
        // the eighth keeps overwriting itself.
        if (index < NORMAL_LENGTH - 1) {
            setCurrent(index + 1);
        }
    }

    /**
     * Only onKey is handled; press, release, text and swipe events are ignored.
     */
    private final KeyboardView.OnKeyboardActionListener mListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            LicenseKeyboardUtil.this.onKey(primaryCode);
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
