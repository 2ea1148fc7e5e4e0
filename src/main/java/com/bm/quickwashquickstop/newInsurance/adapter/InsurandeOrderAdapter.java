/*
 * Renders each insurance order as a list row with a JQ block, an SY block, a state icon per block
 * and a remark box, all picked from the order's string codes. getView inflates a row once, caches
 * its views in a ViewHolder tag, then hands the holder to setData for the current item. setData
 * clears the remark box and both icons, shows each block by its own "1" flag, and then lets the
 * overall state code hide, merge or decorate the blocks. updateUI swaps the backing list and asks
 * the list to redraw, which calls getView again for each visible row.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceOrderInfo;

import java.util.List;

/**
 * List adapter for InsuranceOrderInfo rows; the item list, inflater and context come from
 * BaseListAdapter, and this class only supplies row binding.
 */
public class InsurandeOrderAdapter extends BaseListAdapter<InsuranceOrderInfo> {

    public InsurandeOrderAdapter(Context context, List<InsuranceOrderInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(InsuranceOrderInfo item, int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated with a null parent, so the layout_* attributes on the item layout's root
            // are not resolved against the list.
            convertView = getLayoutInflater().inflate(R.layout.item_insurance_order_layout,null);
            holder.mItem = convertView.findViewById(R.id.item);
            holder.mCarNumTv = convertView.findViewById(R.id.car_mum);
            holder.mTextJQTitle = convertView.findViewById(R.id.jiaoqiangxian_baodan_text);
            holder.mTextJQDate = convertView.findViewById(R.id.jiaoqiangxian_date_text);
            holder.mTextSYTitle = convertView.findViewById(R.id.insur_order_sy_title);
            holder.mTextSYDate = convertView.findViewById(R.id.insur_order_sy_date);
            holder.mIconJQState = convertView.findViewById(R.id.insurance_jq_order_state_img);
            holder.mIconSYState = convertView.findViewById(R.id.insurance_sy_order_state_img);
            holder.mTextCompanyName = convertView.findViewById(R.id.insurance_order_company_name);
            holder.mShangYeLayout = convertView.findViewById(R.id.insur_order_shangye_layout);
            holder.mJiaoQiangLayout = convertView.findViewById(R.id.insur_order_jiaoqiang_layout);
            holder.mDiscriptLayout = convertView.findViewById(R.id.insur_order_discript_layout);
            holder.mTextDiscript = convertView.findViewById(R.id.insur_order_discript);
            holder.mTextDisTitle = convertView.findViewById(R.id.insur_order_discript_title);
            // The holder is kept as the view's tag so a recycled row can fetch it with getTag
            // instead of searching the view tree again.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so every view a recycled row may still show must be
        // overwritten or reset inside setData.
        setData(holder,item,pos);
        return convertView;
    }

    /**
     * setBackground needs API 16, and this annotation silences the NewApi lint check for all the
     * setBackground calls below.
     */
    @SuppressLint("NewApi")
    private void setData(ViewHolder holder,InsuranceOrderInfo item,int pos){
        Log.e("asytest","InsuranceOrderInfo----->"+item);
        if (item != null){
            holder.mCarNumTv.setText(item.getLincenseNum());
            holder.mTextCompanyName.setText(item.getCompanyName());
            String insuranceState = item.getInsuranceState();
            // These resets matter for recycled rows: without them a row that last showed a failed
            // order would keep its remark box and icon when rebound to another state. Only states
            // 9, 3, 5 and 6 reopen the remark box, and only 2, 4, 7, 8, 9, 3, 5 and 6 set any
            // icon, so any other code, such as "1", shows the flagged blocks with no icon.
            holder.mDiscriptLayout.setVisibility(View.GONE);
            holder.mIconJQState.setBackground(null);
            holder.mIconSYState.setBackground(null);
            // 单独设置商业险（busState为1表示已购买）
            if ("1".equals(item.getBusState())){
                holder.mShangYeLayout.setVisibility(View.VISIBLE);
                holder.mTextSYTitle.setText("商业险");
                // Dates are joined as plain strings, so start "A" and end "B" give "保险起止：A-B"; a
                // null date prints as "null" through string concatenation.
                holder.mTextSYDate.setText("保险起止："+item.getBusStartDate()+"-"+item.getBusEndDate());
            }else{
                holder.mShangYeLayout.setVisibility(View.GONE);
            }
            // 单独设置交强险（forceState为1表示已购买）
            if ("1".equals(item.getForceState())){
                holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                holder.mTextJQTitle.setText("交强险");
                holder.mTextJQDate.setText("保险起止："+item.getForceStartDate()+"-"+item.getForceEndDate());
            }else{
                holder.mJiaoQiangLayout.setVisibility(View.GONE);
                // This title only stays in view if a state branch below forces the JQ block
                // visible again, as the single-policy branches of states 9, 3, 5 and 6 do.
                holder.mTextJQTitle.setText("商业险");
            }
            // 保险状态 2、4：投保中
            if ("2".equals(insuranceState) || "4".equals(insuranceState)){
                // 交强险投保中图标
                if ("1".equals(item.getForceState())){
                    // In states 2 and 4 the blocks keep the visibility from the flag pass and only
                    // their icons change; a block whose flag is not "1" stays hidden and gets no
                    // icon.
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_underwriting));
                }
                // 商业险投保中图标
                if ("1".equals(item.getBusState())){
                    holder.mIconSYState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_underwriting));
                }
            }else if ("9".equals(insuranceState)){
                // 投保失败：9
                if ("1".equals(item.getBusState()) && "1".equals(item.getForceState())){
                    // 有交强险和商业险
                    holder.mTextJQTitle.setText("交强险+商业险");
                    // With both flags "1", both policies fold into the JQ block: the SY block is
                    // hidden, and the JQ date keeps the "保险起止：" text from the flag pass, which
                    // shows the forceState dates.
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_fail));
                }else if ("1".equals(item.getForceState())){
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_fail));
                    // Unlike the flag pass, this date text has no "保险起止：" prefix, so a
                    // single-policy row reads "A-B" while a combined row reads "保险起止：A-B".
                    holder.mTextJQDate.setText(item.getForceStartDate() + "-" + item.getForceEndDate());
                }else{ // 只有商业险
                    // Reached whenever forceState is not "1", even if busState is not "1" either;
                    // the JQ block is still forced visible and then shows the busState dates.
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_fail));
                    // With only busState set, the JQ block is reused to show the busState dates.
                    // Its title is the one set when forceState is not "1" above.
                    holder.mTextJQDate.setText(item.getBusStartDate()+"-"+item.getBusEndDate());
                }
                // States 9, 3, 5 and 6 share this remark shape and differ only in the title text
                // and the colour applied to both title and remark.
                if (!TextHandleUtils.isEmpty(item.getRemark())){
                    holder.mDiscriptLayout.setVisibility(View.VISIBLE);
                    holder.mTextDisTitle.setText("退款说明：");
                    holder.mTextDiscript.setText(item.getRemark());
                    // Colours are set on every bind because the same two views serve four states
                    // in four colours; without this a recycled row would keep the previous state's
                    // colour.
                    holder.mTextDisTitle.setTextColor(Color.parseColor("#FF6464"));
                    holder.mTextDiscript.setTextColor(Color.parseColor("#FF6464"));
                }else{
                    holder.mDiscriptLayout.setVisibility(View.GONE);
                }
            }else if ("3".equals(insuranceState)){
                // 投保异常：3
                if ("1".equals(item.getBusState()) && "1".equals(item.getForceState())){
                    // 有交强险和商业险
                    holder.mTextJQTitle.setText("交强险+商业险");
                    // Same folding as the failure branch; only the icon drawable differs.
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_abnormal));
                }else if ("1".equals(item.getForceState())){
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_abnormal));
                    holder.mTextJQDate.setText(item.getForceStartDate() + "-" + item.getForceEndDate());
                }else{ // 只有商业险
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_abnormal));
                    holder.mTextJQDate.setText(item.getBusStartDate()+"-"+item.getBusEndDate());
                }
                if (!TextHandleUtils.isEmpty(item.getRemark())){
                    holder.mDiscriptLayout.setVisibility(View.VISIBLE);
                    // The remark title changes per state, so it is rewritten each time the box
                    // opens rather than fixed in the layout.
                    holder.mTextDisTitle.setText("待处理事项：");
                    holder.mTextDiscript.setText(item.getRemark());
                    holder.mTextDisTitle.setTextColor(Color.parseColor("#F7B925"));
                    holder.mTextDiscript.setTextColor(Color.parseColor("#F7B925"));
                }else{
                    holder.mDiscriptLayout.setVisibility(View.GONE);
                }
            }else if ("5".equals(insuranceState)){
                // 已退保：5
                if ("1".equals(item.getBusState()) && "1".equals(item.getForceState())){
                    // 有交强险和商业险
                    holder.mTextJQTitle.setText("交强险+商业险");
                    // Same folding again, now with the refund icon.
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_refund));
                }else if ("1".equals(item.getForceState())){
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_refund));
                    holder.mTextJQDate.setText(item.getForceStartDate() + "-" + item.getForceEndDate());
                }else{ // 只有商业险
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_refund));
                    holder.mTextJQDate.setText(item.getBusStartDate()+"-"+item.getBusEndDate());
                }
                if (!TextHandleUtils.isEmpty(item.getRemark())){
                    holder.mDiscriptLayout.setVisibility(View.VISIBLE);
                    // States 5 and 6 share the title "退款：" and differ only in colour and icon.
                    holder.mTextDisTitle.setText("退款：");
                    holder.mTextDiscript.setText(item.getRemark());
                    holder.mTextDisTitle.setTextColor(Color.parseColor("#77D7EF"));
                    holder.mTextDiscript.setTextColor(Color.parseColor("#77D7EF"));
                }else{
                    holder.mDiscriptLayout.setVisibility(View.GONE);
                }
            }else if ("6".equals(insuranceState)){
                // 已退款：6
                if ("1".equals(item.getBusState()) && "1".equals(item.getForceState())){
                    // 有交强险和商业险
                    holder.mTextJQTitle.setText("交强险+商业险");
                    // Same folding, with the cancel icon.
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_cancle));
                }else if ("1".equals(item.getForceState())){
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_cancle));
                    holder.mTextJQDate.setText(item.getForceStartDate() + "-" + item.getForceEndDate());
                }else{ // 只有商业险
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mShangYeLayout.setVisibility(View.GONE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_cancle));
                    holder.mTextJQDate.setText(item.getBusStartDate()+"-"+item.getBusEndDate());
                }
                if (!TextHandleUtils.isEmpty(item.getRemark())){
                    holder.mDiscriptLayout.setVisibility(View.VISIBLE);
                    holder.mTextDisTitle.setText("退款：");
                    holder.mTextDiscript.setText(item.getRemark());
                    holder.mTextDisTitle.setTextColor(Color.parseColor("#999999"));
                    holder.mTextDiscript.setTextColor(Color.parseColor("#999999"));
                }else{
                    holder.mDiscriptLayout.setVisibility(View.GONE);
                }
            }else if ("7".equals(insuranceState)){
            // 保单生效：7
                if ("1".equals(item.getForceState())){
                    // In states 7 and 8 each flagged block is shown again and gets its own icon;
                    // titles, dates and the remark box keep what the flag pass and the reset gave
                    // them.
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_ing));
                }
                if ("1".equals(item.getBusState())){
                    holder.mShangYeLayout.setVisibility(View.VISIBLE);
                    holder.mIconSYState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_ing));
                }
            }else if ("8".equals(insuranceState)){
            // 保险过期：8
                if ("1".equals(item.getForceState())){
                    // Mirrors state 7 with the invalid icon; a block whose flag is not "1" stays
                    // hidden.
                    holder.mJiaoQiangLayout.setVisibility(View.VISIBLE);
                    holder.mIconJQState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_invalid));
                }
                if ("1".equals(item.getBusState())){
                    holder.mShangYeLayout.setVisibility(View.VISIBLE);
                    holder.mIconSYState.setBackground(getContext().getResources().getDrawable(R.drawable.icon_guarantee_invalid));
                }
            }
        }

    }

    /**
     * setItems replaces the list in BaseListAdapter, then notifyDataSetChanged makes the attached
     * list view rebind its visible rows through getView.
     */
    public void updateUI(List<InsuranceOrderInfo> items) {
        setItems(items);
        notifyDataSetChanged();
    }

    /**
     * One holder per inflated row, kept in the row's tag; as a non-static inner class each
     * instance also holds a reference to the adapter.
     */
    class ViewHolder{
        TextView mCarNumTv, mTextCompanyName;
        TextView mTextJQTitle,mTextJQDate,mTextSYTitle,mTextSYDate;
        TextView mTextDiscript,mTextDisTitle;
        LinearLayout mItem;
        ImageView mIconJQState,mIconSYState;
        RelativeLayout mShangYeLayout,mJiaoQiangLayout,mDiscriptLayout;
    }
}
