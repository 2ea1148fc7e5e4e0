/*
 * Builder for a one-button notice dialog. The chained setters only store values, and build() reads
 * them when it runs, so setter calls made after build() do not change a dialog already made.
 * build() inflates dialog_app_custom, hides the left button and wires the right one as the only
 * action.
 */
package com.bm.quickwashquickstop.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

/**
 * 只有一个确定按钮的提示对话框
 */
public class DialogSureUtil {
    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String mSureText;
    /**
     * Starts as true; the same flag controls both back-key cancel and touch-outside cancel.
     */
    private boolean mCancelable = true;
    private View.OnClickListener mSureListener;

    public DialogSureUtil(Context context) {
        mContext = context;
    }

    public DialogSureUtil title(String title) {
        mTitle = title;
        return this;
    }

    public DialogSureUtil message(String message) {
        mMessage = message;
        return this;
    }

    public DialogSureUtil sureText(String sureText) {
        mSureText = sureText;
        return this;
    }

    public DialogSureUtil setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public DialogSureUtil setSureOnClickListener(View.OnClickListener listener) {
        mSureListener = listener;
        return this;
    }

    /**
     * 确定按钮先关闭对话框，再回调监听
     */
    public Dialog build() {
        final Dialog dialog = new Dialog(mContext);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_custom);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(mTitle);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(mMessage);
        dialog.findViewById(R.id.dialog_left_btn).setVisibility(View.GONE);
        TextView sureBtn = (TextView) dialog.findViewById(R.id.dialog_right_btn);
        // Without sureText, the button keeps whatever text the layout gives it.
        if (mSureText != null) {
            sureBtn.setText(mSureText);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closing, so it
                // can safely open another dialog or finish the screen.
                dialog.dismiss();
                if (mSureListener != null) {
                    mSureListener.onClick(v);
                }
            }
        });
        return dialog;
    }
}
