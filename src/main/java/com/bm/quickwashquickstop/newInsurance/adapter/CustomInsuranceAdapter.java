/*
 * Renders an editable list of InsuranceInfo coverage options, each with a selection image, an
 * optional 不计免赔 (bjmp) toggle and a price or amount label, and rewrites the shared item objects in
 * place when the user taps. A row's appearance is derived from the item's key, isChoose,
 * typePrice, typeBjmp, bjmpChoose and displayItem fields. Each update method therefore edits those
 * fields and then calls setItems and notifyDataSetChanged to rebind. Taps on entries that need an
 * amount (san_zhe, cheng_ke, hua_hen, bo_li, si_ji) are passed to OnSelectInsurListener, whose
 * owner answers through updateInsuranceForPrice or updateInsuranceModifyPrice. Toggling che_sun
 * also shows or hides and resets six dependent entries.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomInsuranceAdapter extends BaseListAdapter<InsuranceInfo> {

    private Context mContext;
    private OnSelectInsurListener mSelectInsurListener;

    public CustomInsuranceAdapter(Context context, List<InsuranceInfo> items, OnSelectInsurListener listener) {
        super(context, items);
        this.mContext = context;
        this.mSelectInsurListener = listener;
    }

    @Override
    public View getView(final InsuranceInfo item, final int position, View view, ViewGroup group) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_custom_insurance, null);
            holder.mTextInsurName = (TextView) view.findViewById(R.id.insurance_cust_name);
            holder.mTextBujimianPei = (TextView) view.findViewById(R.id.insurance_bujimianpei);
            holder.mTextPrice = (TextView) view.findViewById(R.id.insurance_cust_price);
            holder.mChooseImg = (ImageView) view.findViewById(R.id.insur_cust_choose);
            holder.mItemLayout = view.findViewById(R.id.insurance_item_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (item != null) {
            // Visibility is reset to VISIBLE first, so a recycled view that was collapsed for a
            // hidden item shows again; items whose displayItem is false are then set to GONE.
            holder.mItemLayout.setVisibility(View.VISIBLE);
            Log.i("kkk", "item: item.isDisplayItem() key:  " + item.getKey() + "  " + item.isDisplayItem());
            if (!item.isDisplayItem()) {
                holder.mItemLayout.setVisibility(View.GONE);
            }
            holder.mTextInsurName.setText(item.getTypeName());
            // bo_li never shows bjmp, and its typePrice alone carries its state: "0" means not
            // chosen and hides the label, "国产玻璃" or "1" shows the domestic label, and any other
            // value shows the imported one. For example, "2" gives a selected row labelled 进口玻璃.
            if ("bo_li".equals(item.getKey())) {
                holder.mTextBujimianPei.setVisibility(View.GONE);
                if ("0".equals(item.getTypePrice())) {
                    holder.mTextPrice.setVisibility(View.GONE);
                    holder.mChooseImg.setSelected(false);
                } else {
                    holder.mTextPrice.setVisibility(View.VISIBLE);
                    holder.mChooseImg.setSelected(true);
                    if ("国产玻璃".equals(item.getTypePrice()) || "1".equals(item.getTypePrice())) {
                        holder.mTextPrice.setText("国产玻璃");
                    } else {
                        holder.mTextPrice.setText("进口玻璃");
                    }
                }
            } else {
                // The bjmp toggle appears whenever typeBjmp is non-empty, including "0", and its
                // selected state follows bjmpChoose rather than the string.
                if (!TextHandleUtils.isEmpty(item.getTypeBjmp())) {
                    holder.mTextBujimianPei.setText("不计免赔");
                    holder.mTextBujimianPei.setVisibility(View.VISIBLE);
                    if (item.isBjmpChoose()) {
                        holder.mTextBujimianPei.setSelected(true);
                    } else {
                        holder.mTextBujimianPei.setSelected(false);
                    }
                } else {
                    holder.mTextBujimianPei.setVisibility(View.GONE);
                }

                // For a chosen item, typePrice "1" means chosen with no amount and hides the
                // label. "0" forces the image to unselected even though isChoose is true. Any
                // other value is treated as an amount and formatted by
                // InsuranceManager.convertInsurPriceFormat.
                if (item.isChoose()) {
                    holder.mChooseImg.setSelected(true);
                    if (!TextHandleUtils.isEmpty(item.getTypePrice())) {
                        holder.mTextPrice.setVisibility(View.VISIBLE);
                        if ("1".equals(item.getTypePrice())) {
                            holder.mTextPrice.setVisibility(View.GONE);
                            holder.mChooseImg.setSelected(true);
                        } else if ("0".equals(item.getTypePrice())) {
                            holder.mTextPrice.setVisibility(View.GONE);
                            holder.mChooseImg.setSelected(false);
                        } else {
                            holder.mTextPrice.setVisibility(View.VISIBLE);
                            holder.mTextPrice.setText((InsuranceManager.convertInsurPriceFormat(item.getTypePrice())));
                            holder.mChooseImg.setSelected(true);
                        }
                    } else {
                        holder.mTextPrice.setVisibility(View.GONE);
                    }

                } else {
                    // An unchosen item hides both the price and the bjmp toggle, overriding the
                    // bjmp visibility set just above.
                    holder.mTextPrice.setVisibility(View.GONE);
                    holder.mChooseImg.setSelected(false);
                    holder.mTextBujimianPei.setVisibility(View.GONE);
                }
            }

        }
        // A tap on the price label is forwarded to onInsuranceModifyPrice only for the five keys
        // that map to a non-zero selectType; taps for other keys are ignored. The numeric value
        // serves only as a nonzero flag here.
        holder.mTextPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectType = 0;
                if ("san_zhe".equals(item.getKey())) { //第三者
                    selectType = 1;
                } else if ("cheng_ke".equals(item.getKey())) { //司机乘坐险
                    selectType = 4;
                } else if ("hua_hen".equals(item.getKey())) {//划痕
                    selectType = 5;
                } else if ("bo_li".equals(item.getKey())) {//玻璃
                    selectType = 2;
                } else if ("si_ji".equals(item.getKey())) { //司机
                    selectType = 3;
                }
                if (selectType > 0) {
                    mSelectInsurListener.onInsuranceModifyPrice(item);
                }
            }
        });
        //不计免赔点击事件
        holder.mTextBujimianPei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips bjmp for every item carrying this key and rebinds the list.
                updateChooseBuJimianPei(item.getKey());
            }
        });

        //保险选择点击
        holder.mChooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // che_sun is always toggled locally, and the change cascades to its dependent
                // entries through updateChooseCheSunInfo.
                if ("che_sun".equals(item.getKey())) {//包含子项保险 车损
                    updateChooseCheSunInfo(!item.isChoose()); //取反
                } else {
                    // Selecting an unchosen entry that needs an amount defers to onInsurSelected
                    // so that the owner can pick one. Unselecting any entry, or selecting one
                    // whose key has no mapping, toggles it directly here.
                    if (!item.isChoose()) {
                        int selectType = 0;
                        if ("san_zhe".equals(item.getKey())) { //第三者
                            selectType = 1;
                        } else if ("cheng_ke".equals(item.getKey())) { //司机乘坐险
                            selectType = 4;
                        } else if ("hua_hen".equals(item.getKey())) {//划痕
                            selectType = 5;
                        } else if ("bo_li".equals(item.getKey())) {//玻璃
                            selectType = 2;
                        } else if ("si_ji".equals(item.getKey())) { //司机
                            selectType = 3;
                        }
                        if (selectType > 0) {
                            mSelectInsurListener.onInsurSelected(item);
                        } else {
                            updateInsuranceChoose(item.getKey());
                        }
                    } else {
                        updateInsuranceChoose(item.getKey());
                    }
                }

            }
        });
        return view;
    }

    /**
     * Callers read back the user's choices here, because every edit is written into the item
     * objects the adapter holds.
     */
    public List<InsuranceInfo> getAllInsuranceList() {
        return getItems();
    }

    /**
     * 修改不计免赔
     *
     * @param key
     */
    private void updateChooseBuJimianPei(String key) {
        List<InsuranceInfo> listInfo = getItems();
        // Does nothing for an empty key or an empty list. bjmpChoose and typeBjmp are kept in
        // step: true goes with "1" and false with "0". InsurChooseListAdapter reads typeBjmp "1"
        // as the bjmp note.
        if (!TextHandleUtils.isEmpty(key) && listInfo != null && listInfo.size() > 0) {
            for (InsuranceInfo info : listInfo) {
                if (info != null && key.equals(info.getKey())) {
                    if (info.isBjmpChoose()) {
                        info.setBjmpChoose(false);
                        info.setTypeBjmp("0");
                    } else {
                        info.setBjmpChoose(true);
                        info.setTypeBjmp("1");
                    }
                }
            }
            setItems(listInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * 车损险选择修改
     */
    private void updateChooseCheSunInfo(boolean isSelect) {
        // Edits each item in place and collects every item into a new list in the same order.
        // Selecting che_sun shows the six dependents (dao_qiang, bo_li, hua_hen, zi_ran, she_shui,
        // sanfang_teyue) with typePrice "1". For bo_li that renders as the selected domestic
        // label; the other dependents still take their selected look from their own isChoose,
        // which this method does not change. Clearing hides them and zeros typePrice, typeBjmp and
        // bjmpChoose.
        List<InsuranceInfo> listInfo = new ArrayList<InsuranceInfo>();
        List<InsuranceInfo> listNeedChange = getItems();
        if (listNeedChange != null && listNeedChange.size() > 0) {
            for (InsuranceInfo info : listNeedChange) {
                if (isSelect) {
                    if ("dao_qiang".equals(info.getKey()) ||
                            "bo_li".equals(info.getKey()) ||
                            "hua_hen".equals(info.getKey()) ||
                            "zi_ran".equals(info.getKey()) ||
                            "she_shui".equals(info.getKey()) ||
                            "sanfang_teyue".equals(info.getKey())) {
                        info.setDisplayItem(true);
                        info.setTypePrice("1");
                    }
                } else {
                    if ("dao_qiang".equals(info.getKey()) ||
                            "bo_li".equals(info.getKey()) ||
                            "hua_hen".equals(info.getKey()) ||
                            "zi_ran".equals(info.getKey()) ||
                            "she_shui".equals(info.getKey()) ||
                            "sanfang_teyue".equals(info.getKey())) {
                        info.setDisplayItem(false);
                        info.setBjmpChoose(false);
                        info.setTypeBjmp("0");
                        info.setTypePrice("0");
                    }
                }
                // che_sun itself becomes chosen with typePrice "1", shown as chosen with no
                // amount, or is fully reset when it is cleared.
                if ("che_sun".equals(info.getKey())) {
                    if (isSelect) {
                        info.setTypePrice("1");
                        info.setChoose(true);
                    } else {
                        info.setTypePrice("0");
                        info.setTypeBjmp("0");
                        info.setBjmpChoose(false);
                        info.setChoose(false);
                    }
                }
                listInfo.add(info);
            }
            setItems(listInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * 修改保险选择状态
     *
     * @param key
     */
    private void updateInsuranceChoose(String key) {
        List<InsuranceInfo> listInfo = getItems();
        // Plain toggle for one key. Clearing sets typePrice and typeBjmp to "0". Selecting sets
        // both to "1" and bjmpChoose to true, so a freshly chosen entry shows no amount and has
        // bjmp switched on.
        if (!TextHandleUtils.isEmpty(key) && listInfo != null && listInfo.size() > 0) {
            List<InsuranceInfo> listNew = new ArrayList<InsuranceInfo>();
            for (InsuranceInfo info : listInfo) {
                if (info != null && key.equals(info.getKey())) {
                    if (info.isChoose()) {
                        info.setChoose(false);
                        info.setTypePrice("0");
                        info.setTypeBjmp("0");
                    } else {
                        info.setChoose(true);
                        info.setTypePrice("1");
                        info.setTypeBjmp("1");
                        info.setBjmpChoose(true);
                    }
                }
                listNew.add(info);
            }
            setItems(listNew);
            notifyDataSetChanged();
        }
    }

    /**
     * 通过Key 更新保额信息
     *
     * @param key
     */
    public void updateInsuranceForPrice(String key, String price) {
        List<InsuranceInfo> listInfo = getItems();
        // Writes the chosen amount and flips isChoose. onInsurSelected fires only for unchosen
        // items, so on that path the flip turns the item chosen. For example, isChoose false with
        // price "50000" gives a chosen row whose label shows the formatted amount.
        if (!TextHandleUtils.isEmpty(key) && listInfo != null && listInfo.size() > 0) {
            for (InsuranceInfo info : listInfo) {
                if (info != null && key.equals(info.getKey())) {
                    info.setTypePrice(price);
                    if (info.isChoose()) {
                        info.setChoose(false);
                    } else {
                        info.setChoose(true);
                    }
                }
            }
            setItems(listInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * 通过Key 更新保额信息
     *
     * @param key
     */
    public void updateInsuranceModifyPrice(String key, String price) {
        List<InsuranceInfo> listInfo = getItems();
        // Replaces only the amount and leaves isChoose as it is; this serves the price-label path,
        // where the item is already shown as chosen.
        if (!TextHandleUtils.isEmpty(key) && listInfo != null && listInfo.size() > 0) {
            for (InsuranceInfo info : listInfo) {
                if (info != null && key.equals(info.getKey())) {
                    info.setTypePrice(price);
                }
            }
            setItems(listInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新页面显示效果
     *
     * @param listInfo
     */
    public void updateChooseInfoUI(List<InsuranceInfo> listInfo) {
        // Replaces the whole list, for example after the owner has rebuilt the item states.
        setItems(listInfo);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView mTextInsurName;
        TextView mTextBujimianPei;
        ImageView mChooseImg;
        TextView mTextPrice;
        View mItemLayout;
    }

    /**
     * Neither callback changes state itself; the owner must call back into one of the update
     * methods for the row to change.
     */
    public interface OnSelectInsurListener {

        void onInsurSelected(InsuranceInfo insuranceInfo);

        void onInsuranceModifyPrice(InsuranceInfo insuranceInfo);
    }
}
