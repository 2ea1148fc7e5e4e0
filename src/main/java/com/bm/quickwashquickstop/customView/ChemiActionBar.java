/*
 * Declares a LinearLayout used as a page's top action bar and the callback interface pages
 * implement to handle its button clicks; the constructors only delegate to LinearLayout and add no
 * children.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面顶部的操作栏。页面实现 OnActionBarClickListerner 处理栏上按钮的点击。
 */
public class ChemiActionBar extends LinearLayout {

    public ChemiActionBar(Context context) {
        super(context);
    }

    public ChemiActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnActionBarClickListerner {
        /**
         * @param id 被点按钮的编号
         * @return 已处理时为 true
         */
        boolean onActionBarClickListener(int id);
    }
}
