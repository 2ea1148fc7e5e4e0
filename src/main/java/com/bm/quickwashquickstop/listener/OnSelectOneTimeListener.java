/*
 * Callback that hands a single chosen time back to its caller as a String.
 */
package com.bm.quickwashquickstop.listener;

public interface OnSelectOneTimeListener {

    public void onSelectTime(String time);

}
