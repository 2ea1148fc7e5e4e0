/*
 * Logout confirmation: a CommonHandleDialog with a fixed question and a logout label on the right
 * button, passing null for the title and the left-button text.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.content.Context;

/**
 * 退出登录确认：确定时回调 true（由调用者关闭对话框），取消时关闭并回调 false
 */
public class AppExitDialog extends CommonHandleDialog {

    public AppExitDialog(Context context, int themeResId, final OnCloseCallBack callBack) {
        super(context, themeResId, null, "确定要退出当前账号吗？", null, "退出登录", new OnClickButCallBack() {
            @Override
            public void onButClick(boolean yesOrNo) {
                // Forwards the button result unchanged; callBack is called without a null check,
                // so it must be supplied.
                callBack.onCloseClick(yesOrNo);
            }
        });
    }
}
