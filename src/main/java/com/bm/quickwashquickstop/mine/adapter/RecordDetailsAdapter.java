/*
 * Shows shared parking order records with park name, plate, space number, state label, time span
 * and amount. Orders whose cancel state is "1" get a checkbox. Their checked state lives on each
 * item's select flag, not in the adapter, so it survives row recycling. Checkbox taps go through
 * updateChooseUI, and a select-all control can use updateAllChooseUI. Both set flags only on
 * cancellable items, rebuild the item list and redraw. getChoseRecordOrders then collects the
 * child order ids of the selected items.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.ShareOrderInnerInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailsAdapter extends BaseListAdapter<ShareOrderInnerInfo> {

    public RecordDetailsAdapter(Context context, List<ShareOrderInnerInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(final ShareOrderInnerInfo item, int position,
                        View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view whose tag is not set is inflated again rather than reused, so the cast to
        // ViewHolder below is only applied to views this adapter built.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(getContext(), R.layout.item_record_details_layout, null);
            holder = new ViewHolder();
            holder.chemCheck = (CheckBox) convertView.findViewById(R.id.chemi_checkbox);
            holder.mItem = (LinearLayout)convertView.findViewById(R.id.item_layout);
            holder.mTextParkName = (TextView) convertView.findViewById(R.id.msg_title);
            holder.mTextLincenseNum = (TextView)convertView.findViewById(R.id.share_record_lincensenum);
            holder.mTextCarNo = (TextView)convertView.findViewById(R.id.share_record_carno);
            holder.mTextState = (TextView)convertView.findViewById(R.id.share_record_share_state);
            holder.mTextShareDur = (TextView)convertView.findViewById(R.id.share_record_share_dur);
            holder.mTextSharePrice = (TextView)convertView.findViewById(R.id.share_record_share_amount);
            holder.complainBtn = (TextView)convertView.findViewById(R.id.complain_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        showData(position, holder, item);
        return convertView;
    }

    private class ViewHolder {
        LinearLayout mItem;
        TextView mTextParkName;
        TextView mTextLincenseNum;
        TextView mTextCarNo;
        TextView mTextState;
        TextView mTextShareDur;
        TextView mTextSharePrice;
        TextView complainBtn;
        CheckBox chemCheck;
    }

    public interface OnCheckCallback{
        void onCheckCallback(boolean isChecked, ShareOrderInnerInfo info);
    }

    /**
     * Replaces the items through the base class and redraws.
     */
    public void updateDataUI(List<ShareOrderInnerInfo> list){
        setItems(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null when there are no items at all, but an empty list when items exist and none is
     * selected, so callers need to handle both cases.
     */
    public List<String> getChoseRecordOrders(){
        List<ShareOrderInnerInfo> list = getItems();
        if (list == null || list.size() <= 0){
            return null;
        }
        List<String> choseList = new ArrayList<>();
        for (ShareOrderInnerInfo info : list){
            if (info != null && info.isSelect()){
                // The child order id identifies each selected record. Unselected and null items
                // are skipped.
                choseList.add(info.getChildOrder());
            }
        }
        return choseList;
    }

    @SuppressLint("NewApi")
    private void showData(final int position, final ViewHolder holder, final ShareOrderInnerInfo item){
        holder.mTextShareDur.setText(item.getTimeinterval());
        String state = "";
        // Codes "1" to "5" map to unpaid, paid, reserved, used and cancelled labels. Any other
        // code leaves the state text empty. The order state must be non-null because equals is
        // called on it.
        if (item.getOrder_state().equals("1")){
            state = "未付款";
        }else if (item.getOrder_state().equals("2")){
            state = "已付款";
        }else if (item.getOrder_state().equals("3")){
            state = "已预约";
        }else if (item.getOrder_state().equals("4")){
            state = "已使用";
        }else if (item.getOrder_state().equals("5")){
            state = "已取消";
        }
        holder.mTextState.setText(state);
        holder.mTextLincenseNum.setText(item.getLincenseNum());
        // An empty space number hides the view entirely instead of leaving a blank gap.
        if (!TextHandleUtils.isEmpty(item.getSpaceCarNo())){
            holder.mTextCarNo.setText(item.getSpaceCarNo());
            holder.mTextCarNo.setVisibility(View.VISIBLE);
        }else {
            holder.mTextCarNo.setText("");
            holder.mTextCarNo.setVisibility(View.GONE);
        }
        holder.mTextParkName.setText(item.getParkName());
        // The amount is formatted with ContentUtils.formatPrice4.
        holder.mTextSharePrice.setText(ContentUtils.formatPrice4(item.getOrderAmount()));
        // Only orders that can be cancelled get a selectable checkbox
        if (!TextUtils.isEmpty(item.getCancelState()) && item.getCancelState().equals("1")){
            // A checkbox tap updates the model through updateChooseUI, and the redraw that follows
            // rebinds rows from the updated flags.
            holder.chemCheck.setVisibility(View.VISIBLE);
            holder.chemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateChooseUI(item.getChildOrder(), isChecked);
                }
            });
        }else {
            // The listener is cleared before setChecked runs, so reusing this checkbox for a
            // non-cancellable row cannot fire a listener left over from an earlier row.
            holder.chemCheck.setOnCheckedChangeListener(null);
            holder.chemCheck.setVisibility(View.GONE);
        }
        // For a cancellable row, this call can fire the listener just attached when the recycled
        // checkbox held a different state. That calls updateChooseUI with the value already
        // stored, which leaves the flags as they are but redraws again.
        holder.chemCheck.setChecked(item.isSelect());
    }

    /**
     * Selects or clears only items whose child order equals the given id and whose cancel state is
     * "1". If several items share the id, all of them change. A null list, an empty list or an
     * empty id does nothing.
     */
    public void updateChooseUI(String order, boolean choseStatus){
        List<ShareOrderInnerInfo> list = getItems();
        if (list == null || list.size() <= 0 || TextHandleUtils.isEmpty(order)){
            return;
        }
        // The new list holds the same item objects in the same order, including null entries, and
        // is passed back through setItems before the redraw.
        List<ShareOrderInnerInfo> tempList = new ArrayList<>();
        for (ShareOrderInnerInfo item : list){
            if (item != null && order.equals(item.getChildOrder()) && "1".equals(item.getCancelState())){
                item.setSelect(choseStatus);
            }
            tempList.add(item);
        }
        setItems(tempList);
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every cancellable item to the given status and leaves the other items
     * unchanged. The result is rebuilt into a new list and redrawn, the same way as
     * updateChooseUI.
     */
    public void updateAllChooseUI(boolean status){
        List<ShareOrderInnerInfo> list = getItems();
        if (list == null || list.size() <= 0 ){
            return;
        }
        List<ShareOrderInnerInfo> tempList = new ArrayList<>();
        for (ShareOrderInnerInfo item : list){
            if (item != null && "1".equals(item.getCancelState())){
                if (status){
                    item.setSelect(true);
                }else {
                    item.setSelect(false);
                }
            }
            tempList.add(item);
        }
        setItems(tempList);
        notifyDataSetChanged();
    }
}
