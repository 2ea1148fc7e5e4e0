/*
 * General two-button notice dialog that inflates its layout and finds its four text views in the
 * constructor, so every setter writes directly to an existing view. The title starts as a fixed
 * voice-code text, and the caller gives each button its text and listener.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

/**
 * 提示对话框（语音验证码等）：先 show()，再设置文字和按钮
 */
public class CodeByTelePhone extends Dialog {
    private TextView mTitleTv, mHintTv, mLeftBtn, mRightBtn;

    public CodeByTelePhone(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_custom);
        setCanceledOnTouchOutside(true);
        mTitleTv = (TextView) findViewById(R.id.dialog_title);
        mHintTv = (TextView) findViewById(R.id.dialog_message);
        mLeftBtn = (TextView) findViewById(R.id.dialog_left_btn);
        mRightBtn = (TextView) findViewById(R.id.dialog_right_btn);
        // Default title, replaced by any later setTitleText call.
        mTitleTv.setText("语音验证码");
    }

    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }

    public void setHintText(String hint) {
        mHintTv.setText(hint);
    }

    /**
     * Nothing here dismisses the dialog on click, so the listener has to call dismiss itself if
     * the dialog should close.
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        mLeftBtn.setText(text);
        mLeftBtn.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        mRightBtn.setText(text);
        mRightBtn.setOnClickListener(listener);
    }
}
