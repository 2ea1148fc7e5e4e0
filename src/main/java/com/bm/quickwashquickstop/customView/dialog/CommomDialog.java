/*
 * Booking confirmation dialog. The constructor only stores the park name, plate, remaining-count
 * text and listener, and onCreate builds the message from them when the dialog is first shown.
 * Both buttons route to onClick, which reports whether the right button was pressed.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

/**
 * 预约确认对话框：停车场、车牌和剩余预约次数
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String mParkName, mCarNum, mOtherAmount;
    private OnCloseListener mListener;

    public CommomDialog(Context context, int themeResId, String parkName, String carNum,
                        String otherAmount, OnCloseListener listener) {
        super(context, themeResId);
        mParkName = parkName;
        mCarNum = carNum;
        mOtherAmount = otherAmount;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is inflated here rather than in the constructor, so the message is built
        // from the stored fields on first show; string concatenation turns a null field into the
        // text null.
        setContentView(R.layout.dialog_app_custom);
        // Outside taps are ignored, so the dialog is answered only by a button or the back key.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_title)).setText("确认预约");
        ((TextView) findViewById(R.id.dialog_message)).setText("停车场：" + mParkName
                + "\n车牌号：" + mCarNum + "\n今日剩余预约次数：" + mOtherAmount);
        ((TextView) findViewById(R.id.dialog_right_btn)).setText("确认预约");
        findViewById(R.id.dialog_left_btn).setOnClickListener(this);
        findViewById(R.id.dialog_right_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, either button simply closes the dialog.
        if (mListener == null) {
            dismiss();
            return;
        }
        // The dialog stays open. The listener gets the dialog and true only for the right button
        // (the left one gives false), and it must dismiss the dialog itself.
        mListener.onClick(this, v.getId() == R.id.dialog_right_btn);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
