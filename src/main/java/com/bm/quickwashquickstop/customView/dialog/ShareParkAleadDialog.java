/*
 * A dialog that shows a title, a tip and one confirm button, all set through the constructors.
 * Tapping the button passes the stored type to an optional callback and then dismisses the dialog.
 * The constructors only store values. onCreate inflates the layout, lets a tap outside the dialog
 * dismiss it, and then initView copies each non-empty string into its view.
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
 * 共享车位  提示
 */
public class ShareParkAleadDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays -1 when a constructor without a type argument is used, and that -1 is what the
     * callback then receives.
     */
    private int type=-1;
    private String title,tips, rithtTx;
    private TextView submitTxt, tipsTv, titleTxt;
    private OnKnowClickCallback mCallback;

    public ShareParkAleadDialog(Context context) {
        super(context);
    }

    public ShareParkAleadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Sets no title or button label, so those keep the layout's default text.
     */
    public ShareParkAleadDialog(Context context,int themeResId,String tips,int type,OnKnowClickCallback callBack){
        super(context,themeResId);
        this.tips=tips;
        this.type=type;
        mCallback=callBack;
    }

    public ShareParkAleadDialog(Context context, int themeResId,String title ,String tips,String rightTx,int type,OnKnowClickCallback callBack){
        super(context,themeResId);
        this.tips=tips;
        this.title=title;
        this.rithtTx=rightTx;
        this.type=type;
        mCallback=callBack;
    }
    public ShareParkAleadDialog(Context context, int themeResId,String title,String tips,String rightTx,OnKnowClickCallback callBack) {
        super(context, themeResId);
        this.tips=tips;
        this.title=title;
        this.rithtTx=rightTx;
        mCallback=callBack;
    }

    protected ShareParkAleadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharepark_alread_tips_layout);
        setCanceledOnTouchOutside(true);// 点击对话框之外的地方消失此对话框
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        titleTxt = (TextView) findViewById(R.id.title);
        tipsTv = (TextView) findViewById(R.id.plate_number);
        submitTxt.setOnClickListener(this);
        // The tip text goes into the view with the plate_number id.
        if(!TextUtils.isEmpty(tips)) tipsTv.setText(tips);
        if(!TextUtils.isEmpty(title)){titleTxt.setText(title);}
        if(!TextUtils.isEmpty(rithtTx)) submitTxt.setText(rithtTx);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.submit){
            // The callback is optional and runs before dismiss. Dismissing by tapping outside
            // never reaches onClick, so in that case no callback fires.
            if(mCallback!=null) mCallback.onKnowClickCallback(type);
            dismiss();
        }
    }

    public interface OnKnowClickCallback{
         void onKnowClickCallback(int type);
    }
}
