/*
 * Receives the centred index from LoopView after scrolling settles; it is not called when the list
 * is empty.
 */
package com.bm.quickwashquickstop.customView.LoopPicker;

/**
 * 滚轮停下后回调选中的下标
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
