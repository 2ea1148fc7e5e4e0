/*
 * Shows either a result message or a confirmation. The result form is titled success or failure in
 * green or red and shows only the right button; the confirmation has a custom title, content and
 * two buttons. The constructor chosen sets isResult, which onCreate uses to fill the layout and
 * onClick uses to choose the value passed to the callback.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

/**
 * 通用提示对话框：结果提示（成功/失败，一个按钮）或确认（标题、内容、两个按钮）
 */
public class AppCustomDialog extends Dialog implements View.OnClickListener {
    private String titleTx, content, leftTx, rightTx;
    private boolean isResult;
    private boolean isSuccess;
    private OnCloseCallBack mCallBack;

    /**
     * 结果提示，关闭时回调 isSuccess
     */
    public AppCustomDialog(Context context, int themeResId, String content, boolean isSuccess, OnCloseCallBack callBack) {
        super(context, themeResId);
        this.content = content;
        this.isSuccess = isSuccess;
        this.isResult = true;
        this.mCallBack = callBack;
    }

    /**
     * 确认对话框：左按钮回调 false，右按钮回调 true
     */
    public AppCustomDialog(Context context, int themeResId, String title, String content, String leftTx, String rightTx, OnCloseCallBack callBack) {
        super(context, themeResId);
        this.titleTx = title;
        this.content = content;
        this.leftTx = leftTx;
        this.rightTx = rightTx;
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_custom);
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
        TextView titleTv = (TextView) findViewById(R.id.dialog_title);
        TextView messageTv = (TextView) findViewById(R.id.dialog_message);
        TextView leftBtn = (TextView) findViewById(R.id.dialog_left_btn);
        TextView rightBtn = (TextView) findViewById(R.id.dialog_right_btn);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        messageTv.setText(content);
        if (isResult) {
            titleTv.setText(isSuccess ? "成功" : "失败");
            titleTv.setTextColor(isSuccess ? Color.parseColor("#1EB14A") : Color.parseColor("#FF0000"));
            leftBtn.setVisibility(View.GONE);
        } else {
            // Empty or null texts keep whatever the layout defines.
            if (!TextUtils.isEmpty(titleTx)) titleTv.setText(titleTx);
            if (!TextUtils.isEmpty(leftTx)) leftBtn.setText(leftTx);
            if (!TextUtils.isEmpty(rightTx)) rightBtn.setText(rightTx);
        }
    }

    /**
     * 右按钮回调（由调用者关闭对话框）；左按钮先关闭再回调 false
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_right_btn) {
            if (mCallBack != null) {
                // In result mode the right button reports isSuccess, in confirm mode true; with a
                // callback, the dialog stays open until the caller dismisses it.
                mCallBack.onCloseClick(isResult ? isSuccess : true);
            } else {
                dismiss();
            }
        } else {
            dismiss();
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            if (mCallBack != null) mCallBack.onCloseClick(false);
        }
    }

    public interface OnCloseCallBack {
        void onCloseClick(boolean isClose);
    }
}
