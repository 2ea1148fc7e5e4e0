/*
 * Lists month-card renewal payment records, one row per CardPaymentInfo, showing the time, parking
 * lot, months bought, new expiry and amount. getView reuses a row's ViewHolder through the view
 * tag and binds the record; setDatas replaces the items and asks the list to redraw.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.park.model.CardPaymentInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 月卡续费记录适配器
 */

public class MonthCardRenewRecordAdapter extends BaseListAdapter<CardPaymentInfo> {

    public MonthCardRenewRecordAdapter(Context context, List<CardPaymentInfo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(CardPaymentInfo data, int position, View convertView, ViewGroup parent) {
        // On first use a row is inflated through a new ViewHolder; a recycled row returns the
        // holder stored in its tag.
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
    public void setDatas(List<CardPaymentInfo> data) {
        setItems(data);
        notifyDataSetChanged();
    }

    private class ViewHolder {

        private View mRootView;

        @ViewInject(R.id.renew_time)
        private TextView renewTime;

        @ViewInject(R.id.renew_park)
        private TextView renewPark;

        @ViewInject(R.id.renew_duration)
        private TextView renewDuration;

        @ViewInject(R.id.renew_termofvalidity)
        private TextView renewTermOfValidity;

        @ViewInject(R.id.renew_order_price)
        private TextView renewOrderPrice;

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_month_card_renew_record, null, false);
            mRootView.setTag(this);
            // Binds each @ViewInject field to the view with that id inside mRootView, so the
            // fields are only usable after this call.
            x.view().inject(this, mRootView);//this代表注解实例，mRootview代表注解的View对象
        }

        public View getRootView() {
            return mRootView;
        }

        /**
         * A null record leaves the recycled row showing the previous record's text. Numbers are
         * spliced into fixed labels: a record with getMonNum() 3 and getAmount() 150 shows
         * 续费时长:3个月 and 订单金额:150元.
         */
        public void setData(CardPaymentInfo data) {
            if (data == null) {
                return;
            }
            renewTime.setText(data.getAddTime());
            renewPark.setText(data.getStopingName());
            renewDuration.setText("续费时长:"+data.getMonNum()+"个月");
            renewTermOfValidity.setText("充值后有效期:"+data.getEndTime());
            renewOrderPrice.setText("订单金额:"+data.getAmount()+"元");
        }
    }
}
