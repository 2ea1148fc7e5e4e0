package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

/**
 * 退出登录确认
 */
public class AppExitDialog extends Dialog implements View.OnClickListener {
    private OnCloseCallBack mCallBack;

    public AppExitDialog(Context context, int themeResId, OnCloseCallBack callBack) {
        super(context, themeResId);
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_custom);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.dialog_message)).setText("确定要退出当前账号吗？");
        ((TextView) findViewById(R.id.dialog_right_btn)).setText("退出登录");
        findViewById(R.id.dialog_left_btn).setOnClickListener(this);
        findViewById(R.id.dialog_right_btn).setOnClickListener(this);
    }

    /**
     * 确定时回调 true（由调用者关闭对话框），取消时关闭并回调 false
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_right_btn) {
            if (mCallBack != null) mCallBack.onCloseClick(true);
        } else {
            dismiss();
            if (mCallBack != null) mCallBack.onCloseClick(false);
        }
    }

    public interface OnCloseCallBack {
        void onCloseClick(boolean isClose);
    }
}
