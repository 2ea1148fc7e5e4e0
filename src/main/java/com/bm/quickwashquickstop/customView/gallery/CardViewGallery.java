/*
 * ViewPager that shows the current card with its neighbours peeking out at each side. It uses side
 * padding, a page margin and a transformer that shrinks cards by how far they sit from the centre.
 */
package com.bm.quickwashquickstop.customView.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 卡片画廊：当前卡片居中，两侧露出相邻卡片的一部分，离开中间的卡片略为缩小。
 */
public class CardViewGallery extends ViewPager {

    private static final float MIN_SCALE = 0.9f;

    public CardViewGallery(Context context) {
        this(context, null);
    }

    public CardViewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 30dp per side; at density 2 this gives 60px of padding and a 20px page margin.
        int side = (int) (30 * getResources().getDisplayMetrics().density);
        setPadding(side, 0, side, 0);
        // Lets neighbouring pages draw inside the padding instead of being clipped.
        setClipToPadding(false);
        setPageMargin(side / 3);
        // Keeps three pages on each side alive, so neighbours that are visible at the edges are
        // not destroyed.
        setOffscreenPageLimit(3);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position 是相对当前页的偏移（含左右内边距的影响），0 为正中
                ViewPager pager = (ViewPager) page.getParent();
                int width = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
                // The offset is measured from the page's actual left edge against the scroll, in
                // page widths. Before measuring (width 0), the pager's position is used instead.
                float offset = width == 0 ? position
                        : (float) (page.getLeft() - pager.getScrollX() - pager.getPaddingLeft()) / width;
                // Linear shrink clamped at 0.9: offset 0 gives 1.0, offset 0.5 gives 0.95, and
                // offset 1 or more gives 0.9.
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(offset) * (1 - MIN_SCALE));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
