/*
 * Payment password entry built entirely in code. The constructor builds a dimmed full-screen
 * layout with a header, six digit boxes and a three-column keypad, and getView hands that tree to
 * whatever hosts it. Every key press goes through parseActionType, which edits the digit buffer,
 * redraws the boxes through updateBoxes and calls onSurePay once the sixth digit arrives. The
 * close button only reports onCancelPay; hiding the view is left to the listener.
 */
package com.bm.quickwashquickstop.customView.passwordView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码输入：六个密码格加数字键盘。输满六位即回调 onSurePay(密码)，
 * 点左上角关闭回调 onCancelPay。删除键删一位，长按清空。
 */
public class FullScreenPayPasswordView {

    private static final int PASSWORD_LENGTH = 6;
    /**
     * Filled row by row into three columns: 1 to 9, then an empty cell (null), 0 and delete.
     */
    private static final KeyboardEnum[] KEYS = {
            KeyboardEnum.one, KeyboardEnum.two, KeyboardEnum.three,
            KeyboardEnum.four, KeyboardEnum.five, KeyboardEnum.six,
            KeyboardEnum.seven, KeyboardEnum.eight, KeyboardEnum.nine,
            null, KeyboardEnum.zero, KeyboardEnum.del};

    private final Context mContext;
    private final OnPayListener mListener;
    /**
     * Digits entered so far; the code never lets it grow past six.
     */
    private final StringBuilder mPassword = new StringBuilder();
    /**
     * One box per digit, filled in createView.
     */
    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private final View mView;

    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }

    /**
     * Returns a fresh instance on each call, with its own empty buffer and view tree.
     */
    public static FullScreenPayPasswordView getInstance(Context context, OnPayListener listener) {
        return new FullScreenPayPasswordView(context, listener);
    }

    private FullScreenPayPasswordView(Context context, OnPayListener listener) {
        mContext = context;
        mListener = listener;
        // Built here so mBoxes is filled before any key can reach updateBoxes.
        mView = createView();
    }

    public View getView() {
        return mView;
    }

    /**
     * 处理一次按键：数字追加一位（满六位即提交），del 删一位，longdel 清空
     */
    public void parseActionType(KeyboardEnum type) {
        if (type == KeyboardEnum.longdel) {
            // A long press clears every digit.
            mPassword.setLength(0);
        } else if (type == KeyboardEnum.del) {
            // Delete on an empty buffer does nothing but redraw.
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < PASSWORD_LENGTH) {
            mPassword.append(type.getValue());
            // The boxes are updated before the callback, so all six show filled while onSurePay
            // runs; the return then skips the second redraw.
            updateBoxes();
            if (mPassword.length() == PASSWORD_LENGTH) {
                mListener.onSurePay(mPassword.toString());
            }
            return;
        }
        updateBoxes();
    }

    private void updateBoxes() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Box i is filled when i is below the length; e.g. length 2 fills boxes 0 and 1.
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
    }

    private int dp(int value) {
        // Truncates to whole pixels; e.g. dp(44) at density 1.5 gives 66px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    private View createView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the panel at the foot of the screen over a half-transparent black
        // backdrop.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x80000000);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xfff5f5f5);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 标题栏
        LinearLayout header = new LinearLayout(mContext);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(0xffffffff);
        TextView close = new TextView(mContext);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(0xff999999);
        close.setPadding(dp(15), dp(8), dp(15), dp(8));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the cancel; the view and anything hosting it stay up until the
                // listener removes them.
                mListener.onCancelPay();
            }
        });
        TextView title = new TextView(mContext);
        title.setText("请输入支付密码");
        title.setTextSize(17);
        title.setTextColor(0xff333333);
        title.setGravity(Gravity.CENTER);
        header.addView(close);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // A fixed 48dp spacer on the right roughly balances the close button, so the weighted
        // title sits near the centre.
        header.addView(new View(mContext), new LinearLayout.LayoutParams(dp(48), 1));
        panel.addView(header);

        // 六个密码格
        LinearLayout boxes = new LinearLayout(mContext);
        boxes.setGravity(Gravity.CENTER);
        boxes.setBackgroundColor(0xffffffff);
        boxes.setPadding(dp(20), dp(20), dp(20), dp(20));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(mContext);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xff333333);
            GradientDrawable border = new GradientDrawable();
            border.setColor(0xffffffff);
            // Stroke width is in pixels, so the border stays 1px at any density.
            border.setStroke(1, 0xffcccccc);
            box.setBackground(border);
            boxes.addView(box, new LinearLayout.LayoutParams(dp(44), dp(44)));
            mBoxes[i] = box;
        }
        panel.addView(boxes);

        // 数字键盘
        GridLayout keyboard = new GridLayout(mContext);
        keyboard.setColumnCount(3);
        // Each key is a third of the screen width, using integer division; e.g. 1080px gives 360px
        // keys.
        int keyWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        for (final KeyboardEnum key : KEYS) {
            TextView keyView = new TextView(mContext);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(22);
            keyView.setTextColor(0xff333333);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = keyWidth;
            params.height = dp(54);
            // The null entry leaves a blank cell with no listener, so 0 lands in the middle
            // column.
            if (key != null) {
                keyView.setText(key.getValue());
                keyView.setBackgroundColor(0xffffffff);
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parseActionType(key);
                    }
                });
                // The delete label is a word rather than a digit, so it gets smaller text and a
                // long-press handler.
                if (key == KeyboardEnum.del) {
                    keyView.setTextSize(16);
                    keyView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            parseActionType(KeyboardEnum.longdel);
                            // Returning true consumes the long press, so the plain click (a single
                            // delete) does not also fire.
                            return true;
                        }
                    });
                }
            }
            keyboard.addView(keyView, params);
        }
        panel.addView(keyboard);
        // Shows six empty boxes, since the buffer is still empty here.
        updateBoxes();
        return root;
    }
}
