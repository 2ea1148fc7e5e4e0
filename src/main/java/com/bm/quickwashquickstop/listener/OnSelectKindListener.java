package com.bm.quickwashquickstop.listener;

import com.bm.quickwashquickstop.main.model.KindInfo;

/**
 * 选择种类监听器
 *
 */

public interface OnSelectKindListener {
    /**
     * 选择种类回调事件
     * @param one 选择的一级分类
     * @param two 选择的二级分类
     */
    public void onKindSelected(KindInfo one, KindInfo two);
}
