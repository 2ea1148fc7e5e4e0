/*
 * Two-button dialog that wraps a caller's OnClickButCallBack in the parent's OnCloseCallBack, so
 * each button result passes straight through. It differs from the parent only by letting an
 * outside tap cancel it.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * 通用操作对话框：标题、内容、左右两个按钮，点对话框外可取消
 */
public class CommonHandleDialog extends AppCustomDialog {

    /**
     * 右按钮回调 true（由调用者决定是否关闭），左按钮关闭并回调 false
     */
    public CommonHandleDialog(Context context, int themeResId, String title, String content,
                              String leftTx, String rightTx, final OnClickButCallBack callBack) {
        // Adapter between the two callback types; isClose is handed on as yesOrNo without change.
        super(context, themeResId, title, content, leftTx, rightTx, new OnCloseCallBack() {
            @Override
            public void onCloseClick(boolean isClose) {
                callBack.onButClick(isClose);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so this value wins over anything the parent applies there.
        setCanceledOnTouchOutside(true);
    }

    public interface OnClickButCallBack {
        void onButClick(boolean yesOrNo);
    }
}
