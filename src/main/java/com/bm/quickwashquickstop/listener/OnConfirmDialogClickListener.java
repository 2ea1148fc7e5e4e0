/*
 * Callback pair for a confirm dialog, one method for confirming and one for cancelling.
 */
package com.bm.quickwashquickstop.listener;

public interface OnConfirmDialogClickListener {
    public void onConfirm();
    public void onCancel();
}
