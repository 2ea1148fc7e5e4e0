/*
 * Callback that hands the time selection back to its caller as one String.
 */
package com.bm.quickwashquickstop.listener;

/**
 * 描述：选择时间完成后，回调接口。
 */


public interface OnSelectTimeListener {

    public void onSelectTime(String times);

}
