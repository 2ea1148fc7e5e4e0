/*
 * Wraps the platform AlertDialog.Builder under the app's own name; it only passes the context on.
 */
package com.bm.quickwashquickstop.common.widght;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 应用内统一的提示对话框
 */
public class AlertDialogEx {

    /**
     * 由系统 AlertDialog.Builder 构建，点按钮后对话框关闭
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
