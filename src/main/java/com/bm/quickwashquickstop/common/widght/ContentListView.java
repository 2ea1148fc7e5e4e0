/*
 * A ListView that asks a listener for more data once its last row scrolls into view. A
 * non-selectable footer shows a prompt or a loading label. mLoading blocks repeat requests until
 * stopLoadMore or setLoadMoreEnable(false) clears it. The request is posted to the next message
 * rather than sent from inside the scroll callback.
 */
package com.bm.quickwashquickstop.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.common.ui.ViewHelper;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;

/**
 * 滑到底部自动加载更多的列表。加载更多默认关闭，由 setLoadMoreEnable(true) 打开；
 * 触发后显示“正在加载”，直到 stopLoadMore。
 */
public class ContentListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    /**
     * True from the moment a load is triggered until stopLoadMore or disabling; while it is set,
     * onScroll sends no new request.
     */
    private boolean mLoading;

    private TextView mFooterText;
    private String mLoadMoreLabel = "上拉加载更多";
    private String mLoadingLabel = "正在加载...";

    public ContentListView(Context context) {
        this(context, null);
    }

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 外面包一层 wrap_content 的容器，尾部文字隐藏时这一行高度为 0
        LinearLayout footer = new LinearLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setTextColor(0xff999999);
        int padding = ViewHelper.dp2px(context, 12);
        mFooterText.setPadding(0, padding, 0, padding);
        footer.addView(mFooterText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not selectable and carrying no data object, so taps on the footer produce no item click.
        addFooterView(footer, null, false);
        // The list listens to its own scrolling; this is the only place a load gets triggered.
        super.setOnScrollListener(this);
        // Load more starts disabled, so the footer text starts out GONE.
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (!enable) {
            // Disabling also clears any load in progress, so enabling again starts idle instead of
            // stuck on the loading label.
            mLoading = false;
        }
        updateFooter();
    }

    /**
     * 本次加载结束，可以再次触发加载更多
     */
    public void stopLoadMore() {
        mLoading = false;
        updateFooter();
    }

    /**
     * 这个列表没有下拉头，无事可做；PullRefreshView 在此收起下拉头。
     */
    public void stopPullRefresh() {
    }

    /**
     * 尾部在空闲和加载中两种状态下的文字
     */
    public void setFooterLabels(String loadMoreLabel, String loadingLabel) {
        mLoadMoreLabel = loadMoreLabel;
        mLoadingLabel = loadingLabel;
        updateFooter();
    }

    /**
     * 尾部文字（如 ZrcListView 改颜色、加图标）
     */
    protected TextView getFooterView() {
        return mFooterText;
    }

    /**
     * 把“加载更多”交给监听者，传入的是发起请求的列表本身
     */
    protected void notifyLoadMore(OnLoadMoreListener listener) {
        listener.onLoadMore(this);
    }

    private void updateFooter() {
        mFooterText.setVisibility(mLoadMoreEnable ? View.VISIBLE : View.GONE);
        // Visibility depends only on whether loading is enabled; the label switches between the
        // idle and loading texts.
        mFooterText.setText(mLoading ? mLoadingLabel : mLoadMoreLabel);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only real data rows are counted. With 10 rows, no header and the one footer added in the
        // constructor, totalItemCount is 11 and dataCount is 10.
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (!mLoadMoreEnable || mLoading || mLoadMoreListener == null || dataCount <= 0) {
            return;
        }
        // Fires once the footer row is on screen. In the example above, that is when
        // firstVisibleItem + visibleItemCount reaches 11.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            updateFooter();
            // 滚动回调可能发生在布局过程中，请求放到下一轮消息里发
            post(new Runnable() {
                @Override
                public void run() {
                    // This is checked again when the post runs, so calling stopLoadMore or
                    // disabling before then cancels the request.
                    if (mLoading && mLoadMoreListener != null) {
                        notifyLoadMore(mLoadMoreListener);
                    }
                }
            });
        }
    }
}
