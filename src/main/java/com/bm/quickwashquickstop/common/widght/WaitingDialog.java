/*
 * A modal waiting dialog made only through its Builder. The Builder collects a message and cancel
 * options. create() then builds a new dialog with a spinner, plus the message when it is
 * non-empty, on a dark box.
 */
package com.bm.quickwashquickstop.common.widght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.quickwashquickstop.common.ui.ViewHelper;

/**
 * 等待框：一个转圈加一行文字，居中显示在半透明黑底上。
 */
public class WaitingDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create().
     */
    private WaitingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background, so only the dark content box is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public static class Builder {

        private Context mContext;
        private CharSequence mMessage;
        /**
         * Both cancel options default to true, so the dialog closes on back press or an outside
         * tap unless the caller turns this off.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings, so one Builder can produce
         * several dialogs.
         */
        public WaitingDialog create() {
            WaitingDialog dialog = new WaitingDialog(mContext);
            int padding = ViewHelper.dp2px(mContext, 20);

            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding, padding, padding);
            content.setBackgroundColor(0xcc000000);
            content.addView(new ProgressBar(mContext));
            // A null or empty message leaves only the spinner.
            if (mMessage != null && mMessage.length() > 0) {
                TextView text = new TextView(mContext);
                text.setText(mMessage);
                text.setTextColor(0xffffffff);
                // Half the box padding separates the text from the spinner.
                text.setPadding(0, padding / 2, 0, 0);
                content.addView(text);
            }
            dialog.setContentView(content);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }
}
