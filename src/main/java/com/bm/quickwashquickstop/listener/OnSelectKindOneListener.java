/*
 * Callback that hands back a single picked KindInfo category, with no second level.
 */
package com.bm.quickwashquickstop.listener;

import com.bm.quickwashquickstop.main.model.KindInfo;

public interface OnSelectKindOneListener {
    /**
     *
     * @param one 选择的一级分类
     */
    public void onKindSelected(KindInfo one);
}
