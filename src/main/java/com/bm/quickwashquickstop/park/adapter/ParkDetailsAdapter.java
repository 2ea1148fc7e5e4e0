/*
 * Renders a parking lot's fee table, one row per RateDetailBean, with four cells: parking time,
 * unit price, cap price and predicted fee. getView builds or reuses the row and fills the text
 * through showData. It then paints alternating row colours and puts rounded-corner drawables on
 * the outer cells of the first and last rows. The last row is found from the list kept in mItems
 * at construction.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场收费明细列表适配器
 */

public class ParkDetailsAdapter extends BaseListAdapter<ParkDetailsInfo.RateBean.RateDetailBean>
{
    /**
     * Holds the list passed to the constructor; getView compares positions against its size to
     * find the last row.
     */
    List<ParkDetailsInfo.RateBean.RateDetailBean> mItems = new ArrayList<>();

    /**
     * @param pContext context
     * @param pItems 添加被显示content的列表
     */
    public ParkDetailsAdapter(Context pContext, List<ParkDetailsInfo.RateBean.RateDetailBean> pItems)
    {
        super(pContext, pItems);
        this.mItems = pItems;
    }

    /**
     * NewApi is suppressed for the View.setBackground calls below.
     */
    @SuppressLint("NewApi") @Override
    public View getView(ParkDetailsInfo.RateBean.RateDetailBean pItem, int pPosition, View
            pConvertView, ViewGroup pParent)
    {
        HolderView holder;
        // A row is built whenever there is no view to reuse or the view carries no tag; here views
        // are looked up by id rather than injected.
        if (pConvertView == null || pConvertView.getTag() == null)
        {
            holder = new HolderView();
            pConvertView = getLayoutInflater().inflate(R.layout.item_park_details_layout, null);

            holder.mItem = (LinearLayout) pConvertView.findViewById(R.id.item_layout);
            holder.mTabOne = (TextView) pConvertView.findViewById(R.id.tab_one_text);
            holder.mTabTwo = (TextView) pConvertView.findViewById(R.id.tab_two_text);
            holder.mTabThree = (TextView) pConvertView.findViewById(R.id.tab_three_text);
            holder.mTabFour = (TextView) pConvertView.findViewById(R.id.tab_four_text);
        }
        else
        {
            holder = (HolderView) pConvertView.getTag();
        }


        showData(holder, pItem);

        //设置双数单数背景
        if(pPosition%2 == 1){
            holder.mTabOne.setBackgroundColor(getContext().getResources().getColor(R.color.park_details_normal_bg));
            holder.mTabTwo.setBackgroundColor(getContext().getResources().getColor(R.color.park_details_normal_bg));
            holder.mTabThree.setBackgroundColor(getContext().getResources().getColor(R.color.park_details_normal_bg));
            holder.mTabFour.setBackgroundColor(getContext().getResources().getColor(R.color.park_details_normal_bg));
        }else{
            holder.mTabOne.setBackgroundColor(getContext().getResources().getColor(R.color.park_details_select_bg));
            holder.mTabTwo.setBackgroundColor(getContext().getResources().getColor(R.color.park_details_select_bg));
            holder.mTabThree.setBackgroundColor(getContext().getResources().getColor(R.color.park_details_select_bg));
            holder.mTabFour.setBackgroundColor(getContext().getResources().getColor(R.color.park_details_select_bg));
        }

        //设置角落背景
        if (pPosition == 0)
        {
            holder.mTabOne.setBackground(getContext().getResources().getDrawable(R.drawable
                    .bg_circle_topleft_rate));
            holder.mTabFour.setBackground(getContext().getResources().getDrawable(R.drawable
                    .bg_circle_topright_rate));
        }
        if (pPosition == mItems.size() - 1)
        {
            holder.mTabOne.setBackground(getContext().getResources().getDrawable(R.drawable
                    .bg_circle_bottomleft_rate));
            holder.mTabFour.setBackground(getContext().getResources().getDrawable(R.drawable
                    .bg_circle_bottomright_rate));
        }

        return pConvertView;
    }

    /**
     * Writes the four fee fields into their cells in column order; the item must not be null.
     */
    private void showData(HolderView holder, ParkDetailsInfo.RateBean.RateDetailBean pItem)
    {
        holder.mTabOne.setText(pItem.getPark_time());
        holder.mTabTwo.setText(pItem.getUnit_price());
        holder.mTabThree.setText(pItem.getCap_price());
        holder.mTabFour.setText(pItem.getPredict_fee());
    }

    private class HolderView
    {
        private LinearLayout mItem;
        private TextView mTabOne;
        private TextView mTabTwo;
        private TextView mTabThree;
        private TextView mTabFour;
    }
}
