/*
 * Binds a list of parking records to ListView rows, filling each row's text fields with labelled
 * values from a StopCarRecordInfo and reporting taps on row buttons through OnDeleteCallback. The
 * adapter holds the caller's list reference rather than a copy. updateRecordUI swaps that
 * reference and redraws, and getRecordList hands the same list back. Both the delete button and
 * the tips text call the same callback, told apart by its boolean flag, and each passes the
 * record's order number and row position.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.park.model.StopCarRecordInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

public class StopCarRecordAdapter extends BaseAdapter {

    /**
     * Called on row taps: isDelete is true from the delete button and false from the tips text,
     * orderSn comes from the record's getOrderSn, and pos is the adapter position of the row.
     */
    public interface OnDeleteCallback {
        void onDeleteCallback(boolean isDelete, String orderSn, int pos);
    }

    private OnDeleteCallback mCallback;
    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getCount and
     * getItem treat a null list as no rows.
     */
    private List<StopCarRecordInfo> mRecordInfoList = new ArrayList<StopCarRecordInfo>();


    public StopCarRecordAdapter(Context context, List<StopCarRecordInfo> list, OnDeleteCallback callback) {
        mContext = context;
        mRecordInfoList = list;
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mRecordInfoList == null ? 0 : mRecordInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecordInfoList == null ? null : mRecordInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a row is inflated and its views looked up only when no view is passed
        // in, and the holder is stored as the tag so a reused convertView skips the lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            holder =  new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stop_car_record, null);
            holder.mTextParkName = (TextView) convertView.findViewById(R.id.stop_record_park_name);
            holder.mTextEnterDate = (TextView) convertView.findViewById(R.id.stop_record_enter_date);
            holder.mTextLeaveDate = (TextView) convertView.findViewById(R.id.stop_record_leave_date);
            holder.mTextPrice = (TextView) convertView.findViewById(R.id.stop_record_real_pay_amount);
            holder.mTextTotalPrice = (TextView) convertView.findViewById(R.id.stop_record_total_price);
            holder.mTextCarNum = (TextView) convertView.findViewById(R.id.stop_record_car_num);
            holder.mTextParkTime = (TextView) convertView.findViewById(R.id.stop_record_park_time);
            holder.mTextDollarPrice = (TextView) convertView.findViewById(R.id.stop_record_dollar_price);
            holder.mTextEnterExit = (TextView) convertView.findViewById(R.id.stop_record_enter_exit);
            holder.mTextOutExit = (TextView) convertView.findViewById(R.id.stop_record_out_exit);
            holder.mTextCarType = (TextView) convertView.findViewById(R.id.stop_record_car_type);
            holder.mTextParkTime = (TextView) convertView.findViewById(R.id.stop_record_park_time);
            holder.mTextPayMethod = (TextView) convertView.findViewById(R.id.stop_record_pay_method);
            holder.mDeleteText = (TextView) convertView.findViewById(R.id.delete_button);
            holder.mTipsText = (TextView) convertView.findViewById(R.id.tips);
            holder.mChangeNeiWaiTv = (TextView) convertView.findViewById(R.id.chang_nei_wai);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        final StopCarRecordInfo info = mRecordInfoList.get(position);
        // A null record leaves the row's texts as a recycled view last had them.
        if (info != null) {
            holder.mTextParkName.setText(info.getParkName());
            holder.mTextCarNum.setText(info.getCarNum());
            holder.mTextEnterDate.setText("入场时间： " + info.getEnterDate());
            holder.mTextLeaveDate.setText("出场时间： " + info.getLeaveDate());
            holder.mTextCarType.setText("车辆类型：" + info.getCarType());
            // Discount and parking fee use formatPrice4, while the amount actually paid uses
            // formatPrice5 from ContentUtils.
            holder.mTextDollarPrice.setText("优惠金额："+ContentUtils.formatPrice4(info.getDollarAmount()));
            holder.mTextTotalPrice.setText("停车费用："+ContentUtils.formatPrice4(info.getTotalAmount()));
            holder.mTextPrice.setText(ContentUtils.formatPrice5(info.getPayPrice()));
            holder.mTextEnterExit.setText("入口："+ info.getEnterExit());
            holder.mTextOutExit.setText("出口："+info.getOutExit());
            holder.mTextPayMethod.setText("支付方式："+info.getPayMethod());
            holder.mTextParkTime.setText("停车时长："+info.getParkTime());
        }

        // The tips text is hidden when the record is null or its total amount string is exactly
        // "0" or "0.00". Any other string, such as "0.0" or "5.00", shows it.
        if(info == null || info.getTotalAmount().equals("0") || info.getTotalAmount().equals("0.00")){
            holder.mTipsText.setVisibility(View.GONE);
        }else{
            holder.mTipsText.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, so a recycled row's buttons report the record and
        // position bound last, not those of the row's first use.
        holder.mDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null && info != null) {
                    mCallback.onDeleteCallback(true, info.getOrderSn(), position);
                }
            }
        });

        holder.mTipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null && info != null) {
                    mCallback.onDeleteCallback(false, info.getOrderSn(), position);
                }
            }
        });

        return convertView;
    }

    /**
     * 更新页面数据
     */
    public void updateRecordUI(List<StopCarRecordInfo> list) {
        // Swaps in the given list reference without copying it (null shows no rows);
        // notifyDataSetChanged then makes the list view rebind its visible rows.
        mRecordInfoList = list;
        notifyDataSetChanged();

    }

    /**
     * 返回数据
     */
    public List<StopCarRecordInfo> getRecordList() {
       // Returns the same list reference the adapter draws from, so changes made to it show up
       // after the next redraw.
       return mRecordInfoList;

    }




    /**
     * Holds one row's view references; it is kept in the row view's tag so getView can recover it
     * from a recycled view.
     */
    private class ViewHolder {
            TextView mTextParkName;
            TextView mTextEnterDate;
            TextView mTextLeaveDate;
            TextView mTextPrice;
            TextView mTextCarNum;
            TextView mDeleteText;
            TextView mTextEnterExit;
            TextView mTextOutExit;
            TextView mTextPayMethod;
            TextView mTextParkTime;
            TextView mTextTotalPrice;   //停车费用
            TextView mTextDollarPrice;  //优惠金额
            TextView mTextCarType;
            TextView mTipsText;  //提醒
            TextView mChangeNeiWaiTv;
    }

}
