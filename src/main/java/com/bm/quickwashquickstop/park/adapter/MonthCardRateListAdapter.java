/*
 * Shows month-card rate options as list rows whose only per-row state is a selection icon driven
 * by each item's choose flag. getView reuses a row's ViewHolder through the view tag. The three
 * update methods swap the adapter's items and call notifyDataSetChanged so the list redraws.
 * updateFirstDataUI marks the first option of a fresh list as chosen, and updateChooseDataUI moves
 * the choice to the options whose limit matches the picked one.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.park.model.MonthCardInfo;
import com.bm.quickwashquickstop.park.model.MonthCardRateInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 月卡折扣适配器
 */

public class MonthCardRateListAdapter extends BaseListAdapter<MonthCardRateInfo> {

    public MonthCardRateListAdapter(Context context, List<MonthCardRateInfo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(MonthCardRateInfo data, int position, View convertView, ViewGroup parent) {
        // A new row inflates its layout and stores its holder as the view's tag in the ViewHolder
        // constructor, so a recycled convertView hands that holder back through getTag without
        // another inflate or injection.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(data);
        return convertView;
    }

    //列表刷新
    public void updateDataUI(List<MonthCardRateInfo> data) {
        setItems(data);
        notifyDataSetChanged();
    }

    //列表刷新默认勾选第一个
    public void updateFirstDataUI(List<MonthCardRateInfo> monthCardRateInfoList) {
        if (monthCardRateInfoList != null && monthCardRateInfoList.size() > 0) {
            // The flags are written onto the caller's own objects before the list is handed over;
            // for three options the result is true, false, false. A null or empty list skips this
            // loop but is still passed to setItems.
            for (int i = 0; i < monthCardRateInfoList.size(); i++) {
                if (i == 0) {
                    monthCardRateInfoList.get(i).setChoose(true);
                } else {
                    monthCardRateInfoList.get(i).setChoose(false);
                }
            }
        }
        setItems(monthCardRateInfoList);
        notifyDataSetChanged();
    }

    //更新选择的数据
    public void updateChooseDataUI(MonthCardRateInfo rateInfo) {
        if (rateInfo == null) return;
        // The current items are copied into a new list. Every option whose getLimit() equals the
        // picked one's gets true, so two options with the same limit would both show as selected.
        // If there are no items, an empty list is installed.
        List<MonthCardRateInfo> tmpDatas = new ArrayList<>();
        List<MonthCardRateInfo> data = getItems();
        if (data != null) {
            for (MonthCardRateInfo rate : data) {
                if (rate != null && rate.getLimit().equals(rateInfo.getLimit())) {
                    rate.setChoose(true);
                } else {
                    rate.setChoose(false);
                }
                tmpDatas.add(rate);
            }
        }
        setItems(tmpDatas);
        notifyDataSetChanged();
    }

    private class ViewHolder {

        private View mRootView;
        private MonthCardInfo mData;

        @ViewInject(R.id.month_card_is_choice)
        private ImageView mPayIcon;      //是否选中

        @ViewInject(R.id.month_card_price)
        private TextView mTextPayAmount; //支付总金额

        @ViewInject(R.id.month_card_rate_title)
        private TextView mTextPayTitle; //订单支付标题

        public ViewHolder() {
            // The layout is inflated without a parent, then tagged with this holder so getView can
            // recover it; injection must come after inflation because it looks up the annotated
            // ids inside mRootView.
            mRootView = getLayoutInflater().inflate(R.layout.item_month_card_rate, null, false);
            mRootView.setTag(this);
            // x.view().inject(this, view) 这种形式，
            // 容易忘记是 将 View 注入到实例中
            // 容易产生误解
            x.view().inject(this, mRootView);//this代表注解实例，mRootview代表注解的View对象
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(MonthCardRateInfo data) {
            if (data == null) {
                return;
            }
            // The icon's selected state mirrors isChoose() in both branches, so a recycled row
            // that last showed another option is reset either way.
            if (data.isChoose()) {
                mPayIcon.setSelected(true);
            } else {
                mPayIcon.setSelected(false);
            }
        }
    }
}
