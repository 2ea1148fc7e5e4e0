package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

/**
 * 通用操作对话框：标题、内容、左右两个按钮
 */
public class CommonHandleDialog extends Dialog implements View.OnClickListener {
    private String titleTx, content, leftTx, rightTx;
    private OnClickButCallBack mCallBack;

    public CommonHandleDialog(Context context, int themeResId, String title, String content,
                              String leftTx, String rightTx, OnClickButCallBack callBack) {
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
        setCanceledOnTouchOutside(true);
        TextView leftBtn = (TextView) findViewById(R.id.dialog_left_btn);
        TextView rightBtn = (TextView) findViewById(R.id.dialog_right_btn);
        if (!TextUtils.isEmpty(titleTx)) ((TextView) findViewById(R.id.dialog_title)).setText(titleTx);
        ((TextView) findViewById(R.id.dialog_message)).setText(content);
        if (!TextUtils.isEmpty(leftTx)) leftBtn.setText(leftTx);
        if (!TextUtils.isEmpty(rightTx)) rightBtn.setText(rightTx);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    /**
     * 右按钮回调 true（由调用者决定是否关闭），左按钮关闭并回调 false
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_right_btn) {
            if (mCallBack != null) mCallBack.onButClick(true);
        } else {
            dismiss();
            if (mCallBack != null) mCallBack.onButClick(false);
        }
    }

    public interface OnClickButCallBack {
        void onButClick(boolean yesOrNo);
    }
}
