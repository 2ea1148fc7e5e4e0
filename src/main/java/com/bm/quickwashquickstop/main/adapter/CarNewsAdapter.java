/*
 * Lists car news rows on top of BaseListAdapter, which calls getView with the item already looked
 * up. Each row shows a title, a date, a source line and a cover image filled in by showDatas.
 * Tapping a row opens ActionWebActivity with a fixed title and the item's link.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.ui.RecyclingImageView;
import com.bm.quickwashquickstop.main.model.NewsEntity;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>说明：汽车新闻适配器
 */
public class CarNewsAdapter extends BaseListAdapter<NewsEntity>{
    public CarNewsAdapter(Context context, List<NewsEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final NewsEntity item, int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // A view is reused only if it carries a holder tag; a view without one is replaced by a
        // new inflated row.
        if (converView != null && converView.getTag() != null) {
            holder = (ViewHolder) converView.getTag();
        } else {
            converView = View.inflate(getContext(), R.layout.item_carnews_layout, null);
            holder = new ViewHolder();
            holder.mItem =  (LinearLayout) converView.findViewById(R.id.item);
            holder.mTitleTx =  (TextView) converView.findViewById(R.id.news_title);
            holder.mDateTx =  (TextView) converView.findViewById(R.id.news_date);
            holder.mFromTx =  (TextView) converView.findViewById(R.id.news_from);
            holder.mIcon =  (RecyclingImageView) converView.findViewById(R.id.icon_imageview);
            converView.setTag(holder);
        }
        showDatas(holder, item);
        // The listener is set again on every bind because it captures this call's final item, and
        // a recycled row must open its new item's link.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新闻详情
                ActionWebActivity.startActivity(getContext(), "新闻详情", item.getLink(), true);
            }
        });
        return converView;
    }

    /**
     * Empty title, date or source clears the field, so a recycled row shows no stale value.
     * The cover image is always requested, even when its URL is empty.
     */
    private void showDatas(ViewHolder holder, NewsEntity item) {
        // 设置标题
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.mTitleTx.setText(item.getTitle());
        } else {
            holder.mTitleTx.setText("");
        }
        // 设置时间
        if (!TextUtils.isEmpty(item.getPub_date())) {
            holder.mDateTx.setText(item.getPub_date());
        } else {
            holder.mDateTx.setText("");
        }
        // 设置来源
        if (!TextUtils.isEmpty(item.getNews_desc())) {
            holder.mFromTx.setText(item.getNews_desc());
        } else {
            holder.mFromTx.setText("");
        }
        // 设置图片
        ImageLoader.getInstance().displayImage(item.getCover_img(), holder.mIcon, DisplayImageOptionsUtils.configSquareImage());
    }

    /**
     * Caches the row's child views, so finding them by id happens only once, when the row is
     * inflated.
     */
    private class ViewHolder {
        LinearLayout  mItem;
        TextView  mTitleTx;
        TextView  mDateTx;
        TextView  mFromTx;
        RecyclingImageView mIcon;
    }
}
