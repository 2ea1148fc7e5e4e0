/*
 * A WebView that holds a horizontal ProgressBar overlaid on its top edge, full width and 3 dp
 * tall, with a range of 0 to 100. Updating, showing and hiding the bar is left to the code that
 * gets it from getProgressbar.
 */
package com.bm.quickwashquickstop.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带一条加载进度条的 WebView。进度由页面的 WebChromeClient 通过 getProgressbar() 设置。
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressbar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressbar.setMax(100);
        int height = ViewHelper.dp2px(context, 3);
        // WebView lays out children as an AbsoluteLayout, so these params place the bar at x 0, y
        // 0 over the page.
        mProgressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(mProgressbar);
    }

    public ProgressBar getProgressbar() {
        return mProgressbar;
    }
}
