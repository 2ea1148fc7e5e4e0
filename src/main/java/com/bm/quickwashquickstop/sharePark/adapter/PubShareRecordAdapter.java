/*
 * Shows the records of parking spaces the user has published for sharing, with name, position,
 * time range, price and the other party's plate. The weekState string, "1" to "4", picks the
 * status text and which of the two buttons show and what they say. The cancel button calls
 * ShareParkManager.cancelSharePublishOrder with the record's inforCode; the other button either
 * opens PublishPShareParkUI to edit a published record or, once the record is taken, calls
 * ShareParkManager.contactUserInfoPhone with its weekCode.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.sharePark.PublishPShareParkUI;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.PublishShareRecordInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 发布共享记录
 */
public class PubShareRecordAdapter extends BaseListAdapter<PublishShareRecordInfo> {


    public PubShareRecordAdapter(Context context, List<PublishShareRecordInfo> lst) {
        super(context, lst);
    }

    /**
     * New rows inflate a holder and tag it; recycled rows reuse it from the tag, so setData must
     * reset every view it may have changed before.
     */
    @Override public View getView(PublishShareRecordInfo data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.setData(data);
        return convertView;

    }

    private class ViewHolder{
        private View mRootView;
        @ViewInject(R.id.pub_park_name)
        private TextView mTextParkName;
        @ViewInject(R.id.pub_park_pos_area)
        private TextView mTextAreaPos;
        @ViewInject(R.id.pub_share_order_state)
        private TextView mTextShareState;
        @ViewInject(R.id.pub_share_dur_date)
        private TextView mTextShareDur;
        @ViewInject(R.id.pub_share_price)
        private TextView mTextSharePrice;
        @ViewInject(R.id.pub_record_cancel_but)
        private TextView mTextCancelBut;
        @ViewInject(R.id.pub_record_contact_but)
        private TextView mTextContactBut;
        @ViewInject(R.id.pub_user_carnum)
        private TextView mTextCarNum;

        public ViewHolder(){
            mRootView = getLayoutInflater().inflate(R.layout.item_publish_record, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public View getRootView(){
            return mRootView;
        }

        public void setData(PublishShareRecordInfo info) {
            if (info == null) return;
            mTextParkName.setText(info.getParkName());
            mTextAreaPos.setText("共享位置："+info.getCarPosNo());
            mTextShareDur.setText("共享时段："+info.getShareDurDate());
            mTextSharePrice.setText("共享价格："+info.getSharePrice());
            // Both buttons start hidden so that only states "1" and "2" reveal them and a recycled
            // row never keeps buttons from an earlier record.
            mTextContactBut.setVisibility(View.INVISIBLE);
            mTextCancelBut.setVisibility(View.INVISIBLE);
            // State "1" shows both buttons, edit and cancel; "2" shows only the contact button;
            // "3" and "4" show none.
            if ("1".equals(info.getWeekState())){
                mTextShareState.setText("状态：已发布");
                mTextContactBut.setText("修改");
                mTextCancelBut.setText("取消发布");
                mTextContactBut.setVisibility(View.VISIBLE);
                mTextCancelBut.setVisibility(View.VISIBLE);
            } else if ("2".equals(info.getWeekState())){
                mTextShareState.setText("状态：已接单");
                mTextContactBut.setText("联系对方");
                mTextContactBut.setVisibility(View.VISIBLE);
                mTextCancelBut.setVisibility(View.INVISIBLE);
            } else if ("3".equals(info.getWeekState())){
                mTextShareState.setText("状态：已结束");
                mTextContactBut.setVisibility(View.INVISIBLE);
                mTextCancelBut.setVisibility(View.INVISIBLE);
            } else if ("4".equals(info.getWeekState())){
                mTextShareState.setText("状态：已取消");
                mTextContactBut.setVisibility(View.INVISIBLE);
                mTextCancelBut.setVisibility(View.INVISIBLE);
            }
            // Cleared when empty, so a recycled row does not show another record's plate.
            if (!TextHandleUtils.isEmpty(info.getCarNum())){
                mTextCarNum.setText("对方车牌："+info.getCarNum());
            } else {
                mTextCarNum.setText("");
            }

            // Listeners are set on each bind and capture this info, so a click acts on the record
            // now shown. The cancel button is visible only in state "1".
            mTextCancelBut.setOnClickListener(new OnSingleClickListener(1000) {
                @Override public void onSingleClick(View v) {
                    ShareParkManager.cancelSharePublishOrder(info.getInforCode());
                }
            });
            mTextContactBut.setOnClickListener(new OnSingleClickListener(1000){
                @Override public void onSingleClick(View v) {
                    // The state is checked again because the same button means edit in state "1"
                    // and contact in state "2"; in other states it does nothing.
                    if ("1".equals(info.getWeekState())){
                        //已发布修改
                        PublishPShareParkUI.startActivity(PubShareRecordAdapter.this.getContext(), info.getWeekCode(),
                                info.getInforCode(), 232);
                    } else if ("2".equals(info.getWeekState())){
                        //已接单联系对方
                        ShareParkManager.contactUserInfoPhone(info.getWeekCode());
                    }
                }
            });
        }
    }

    /**
     * Replaces the records and redraws the list.
     */
    public void updateDataUI(List<PublishShareRecordInfo> lst){
        setItems(lst);
        notifyDataSetChanged();
    }
}
