/*
 * Lists parking share orders, filling each row from a ShareOrderInfo and opening the detail or
 * feedback screen on row taps. getView recycles rows through a ViewHolder tag, then showData maps
 * the order's state code to a label and fills in the plate, space number, park name, duration and
 * amount. The week value, parsed with ContentUtils.formatStrToDouble, decides both the day count
 * appended to the duration and whether the more button shows.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.RecordDetailsUI;
import com.bm.quickwashquickstop.mine.UserFeedbackUI;
import com.bm.quickwashquickstop.mine.model.ShareOrderInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

public class TransactionRecordAdapter extends BaseListAdapter<ShareOrderInfo> {

    public TransactionRecordAdapter(Context context, List<ShareOrderInfo> items) {
        super(context, items);

    }


    @Override
    public View getView(final ShareOrderInfo item, int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A convertView with no tag is treated like no view at all, so a fresh row is inflated
        // whenever no holder can be recovered.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(getContext(), R.layout.item_transaction_record_layout, null);
            holder = new ViewHolder();
            holder.moreButton = (ImageView) convertView.findViewById(R.id.more_button);
            holder.mItem = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.mTextParkName = (TextView) convertView.findViewById(R.id.msg_title);
            holder.mTextLincenseNum = (TextView) convertView.findViewById(R.id.share_record_lincensenum);
            holder.mTextCarNo = (TextView) convertView.findViewById(R.id.share_record_carno);
            holder.mTextState = (TextView) convertView.findViewById(R.id.share_record_share_state);
            holder.mTextShareDur = (TextView) convertView.findViewById(R.id.share_record_share_dur);
            holder.mTextSharePrice = (TextView) convertView.findViewById(R.id.share_record_share_amount);
            holder.complainBtn = (TextView) convertView.findViewById(R.id.complain_button);
            holder.mTextPayBut = (TextView) convertView.findViewById(R.id.share_record_pay_but);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        showData(holder, item);
        // The pay button is hidden on every bind after showData, whatever the order's state.
        holder.mTextPayBut.setVisibility(View.GONE);

        // The more button shows only when week parses to more than 1; for example "3" shows it,
        // while "1", "0.5" or an empty week hides it.
        if(TextHandleUtils.isEmpty(item.getWeek()) || ContentUtils.formatStrToDouble(item.getWeek()) <= 1){
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
        }

        // A tap anywhere on the item layout opens RecordDetailsUI with the bound order. item is
        // final, so the listener keeps the order from this bind.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordDetailsUI.startActivity(getContext(), item);
            }
        });

        // The complaint button opens UserFeedbackUI without passing any order data.
        holder.complainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFeedbackUI.startActivity(getContext());
            }
        });

        return convertView;
    }


    /**
     * Row view references, kept in the row's tag for reuse.
     */
    private class ViewHolder {
        ImageView moreButton;
        LinearLayout mItem;
        TextView mTextParkName;
        TextView mTextLincenseNum;
        TextView mTextCarNo;
        TextView mTextState;
        TextView mTextShareDur;
        TextView mTextSharePrice;
        TextView mTextPayBut;
        TextView complainBtn;
    }

    /**
     * 根据订单状态设到相应的视图数据展示
     *
     * @param holder
     * @param info
     */
    private void showData(ViewHolder holder, ShareOrderInfo info) {

        // State codes "1" to "5" map to labels, and any other code leaves the state text empty.
        // getOrderState must not return null, because equals is called on it.
        String state = "";

        if (info.getOrderState().equals("1")) {
            state = "状态:未付款";
            holder.mTextPayBut.setVisibility(View.GONE);
        } else if (info.getOrderState().equals("2")) {
            state = "状态:已付款";
        } else if (info.getOrderState().equals("3")) {
            state = "状态:已预约";
        } else if (info.getOrderState().equals("4")) {
            state = "状态:已使用";
        } else if (info.getOrderState().equals("5")) {
            state = "状态:已取消";
        }


        holder.mTextState.setText(state);
        holder.mTextLincenseNum.setText(info.getLicenseNumber());

        // When the space number is empty, its text is cleared and hidden so a recycled row does
        // not show an earlier order's number.
        if (!TextHandleUtils.isEmpty(info.getCarSpaceNo())) {
            holder.mTextCarNo.setText(info.getCarSpaceNo());
            holder.mTextCarNo.setVisibility(View.VISIBLE);
        } else {
            holder.mTextCarNo.setText("");
            holder.mTextCarNo.setVisibility(View.GONE);
        }

        holder.mTextParkName.setText(info.getPark_name());
        // A week above 0 appends the day count: week "3" adds "(共3天)" after the share date text,
        // while "0" or an empty week shows the date text alone.
        if (!TextHandleUtils.isEmpty(info.getWeek()) && ContentUtils.formatStrToDouble(info.getWeek()) > 0) {
            holder.mTextShareDur.setText(info.getShareDurDate() + "(共" + info.getWeek() + "天)");
        } else {
            holder.mTextShareDur.setText(info.getShareDurDate());
        }
        holder.mTextSharePrice.setText(ContentUtils.formatPrice4(info.getOrderAmount()));

        holder.mTextPayBut.setOnClickListener(new OnSingleClickListener(1500) {
            @Override
            public void onSingleClick(View v) {
            }
        });
    }


    public interface OnCancleCallback {
        void onCancleCallback(String orderSn);
    }

}
