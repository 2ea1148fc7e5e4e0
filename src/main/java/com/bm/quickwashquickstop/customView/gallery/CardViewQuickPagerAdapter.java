/*
 * Pager adapter that inflates one page per data item plus a trailing page whose item is null. Each
 * page is handed to the subclass's convertView through a BaseAdapterHelper. Pages are added and
 * removed as plain views, with the view itself serving as the page key.
 */
package com.bm.quickwashquickstop.customView.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 卡片画廊的适配器：每条数据一页卡片，末尾另有一页数据为 null 的卡片
 * （如“添加车辆”），由 convertView 按 item 是否为 null 分别填充。
 */
public abstract class CardViewQuickPagerAdapter<T> extends PagerAdapter {

    private final Context mContext;
    private final int mLayoutResId;
    private final List<T> mData;

    public CardViewQuickPagerAdapter(Context context, int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        mData = data;
    }

    @Override
    public int getCount() {
        // Always one more than the data size; a null list still yields the single extra page.
        return (mData == null ? 0 : mData.size()) + 1;
    }

    public T getItem(int position) {
        // Any position at or past the data size, including the last page, returns null.
        return mData != null && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the container's layout params apply; it is then added
        // explicitly below.
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, container, false);
        convertView(new BaseAdapterHelper(view), getItem(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Called once each time a page is created. The item is null for the trailing page, so
     * implementations must check it.
     */
    protected abstract void convertView(BaseAdapterHelper helper, T item);
}
