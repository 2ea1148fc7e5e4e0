/*
 * Both added methods do nothing until the inherited mViewPager is set.
 */
package com.bm.quickwashquickstop.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.quickwashquickstop.customView.JzTabPagerIndicator;

/**
 * 底部带指示线、与 ViewPager 联动的标签栏（基于 JzTabPagerIndicator），
 * 另可直接切换页面，或在页标题改变后刷新标签文字。
 */
public class LineTabIndicator extends JzTabPagerIndicator {

    public LineTabIndicator(Context context) {
        super(context);
    }

    public LineTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            return;
        }
        // The pager is switched first, then the inherited indicatorOnPageSelected updates the tab
        // highlight right away.
        mViewPager.setCurrentItem(item);
        indicatorOnPageSelected(item);
    }

    /**
     * 按适配器当前的页标题重写各标签的文字
     */
    public void notifyDataSetChanged() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        // Loops over the inherited tab count, not the adapter's page count, and writes a null
        // title as an empty string.
        for (int i = 0; i < getTabTotalCount(); i++) {
            CharSequence title = mViewPager.getAdapter().getPageTitle(i);
            setRadioButton(i, title == null ? "" : title.toString());
        }
        invalidate();
    }
}
