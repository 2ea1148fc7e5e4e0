/*
 * A two-button dialog with a title, a tip and button labels taken from the constructor. Submit
 * reports true to the callback and leaves the dialog open. Cancel dismisses the dialog first and
 * then reports false. onCreate inflates the layout, lets an outside tap dismiss it, and then
 * initView copies each non-empty string into its view.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

/**
 * 友情提示
 */
public class TipsExitDialog extends Dialog implements View.OnClickListener {
    private String titleTx, tips, leftTx, rithtTx;
    private OnCloseCallBack mCallBack;
    private TextView submitTxt, cancelTxt, tipsTv,titleTv;

    public TipsExitDialog(Context context) {
        super(context);
    }

    /**
     * The tips argument is not stored, so every text keeps the layout's default.
     */
    public TipsExitDialog(Context context, int themeResId, String tips) {
        super(context, themeResId);
    }

    /**
     * Stores only the title and the callback. The tip and both button labels keep the layout's
     * text.
     */
    public TipsExitDialog(Context context, String title, int themeResId, OnCloseCallBack callBack) {
        super(context, themeResId);
        titleTx = title;
        mCallBack = callBack;
    }

    public TipsExitDialog(Context context, int themeResId, String titleTx, String tips, String leftTx, String rithtTx, OnCloseCallBack callBack) {
        super(context, themeResId);
        this.mCallBack = callBack;
        this.titleTx=titleTx;
        this.tips = tips;
        this.leftTx = leftTx;
        this.rithtTx = rithtTx;
    }

    protected TipsExitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharepark_pay_tips_layout);
        setCanceledOnTouchOutside(true);// 点击对话框之外的地方消失此对话框
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tipsTv = (TextView) findViewById(R.id.plate_number);
        titleTv=(TextView)findViewById(R.id.title);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        if (!TextUtils.isEmpty(tips)) tipsTv.setText(tips);
        if (!TextUtils.isEmpty(titleTx)) titleTv.setText(titleTx);
        if (!TextUtils.isEmpty(leftTx)) submitTxt.setText(leftTx);
        if (!TextUtils.isEmpty(rithtTx)) cancelTxt.setText(rithtTx);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.submit) {
            // This branch does not dismiss. Closing after a confirm is left to the callback.
            mCallBack.onCloseClick(true);
        } else if (id == R.id.cancel) {
            // Dismisses before notifying, so the callback runs with the dialog already closed.
            dismiss();
            mCallBack.onCloseClick(false);
        }
    }

    public interface OnCloseCallBack {
        void onCloseClick(boolean isOpen);
    }
}
