/*
 * Shows the given view as the entire content of a dialog over an activity, using Android's
 * translucent theme without a title bar.
 */
package com.bm.quickwashquickstop.customView.passwordView;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 铺满屏幕的透明对话框，承载支付密码输入视图。
 */
public class DialogWidget extends Dialog {

    public DialogWidget(Activity activity, View view) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(view);
    }
}
