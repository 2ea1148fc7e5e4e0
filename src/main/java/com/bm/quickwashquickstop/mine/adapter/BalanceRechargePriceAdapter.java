/*
 * Lists recharge amounts, one row per RechargePriceInfo plus a trailing row with an EditText for a
 * custom amount. mChoosePosition marks the selected row; setSelect and updateListUI change it and
 * redraw. While drawing, getView reports the selection to onChooseLinstener: a selected preset row
 * passes its price and voucher text. The custom row passes an empty price when it gains focus,
 * then each edited text. Text colors, backgrounds and the edit cursor switch between two styles
 * depending on UserSettings.isDisplayRecahrgeActTip().
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.RechargePriceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BalanceRechargePriceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This empty list is replaced by the constructor argument, which may be null; getCount guards
     * that case, getView does not.
     */
    private List<RechargePriceInfo> mPriceList = new ArrayList<>();
    /**
     * -1 means nothing is selected; 0 to size-1 are presets and size itself is the custom-amount
     * row. Public, so callers can read the current selection directly.
     */
    public int mChoosePosition = -1;
    private String mPrice = null;

    public BalanceRechargePriceAdapter(Context context, List<RechargePriceInfo> priceList, onChooseLinstener linstener){
        this.mContext = context;
        this.mPriceList = priceList;
        this.mChooseLinstener = linstener;
    }

    /**
     * 更新数据
     */
    public void updateListUI(List<RechargePriceInfo> priceList, int position){
        // The position is stored as given, e.g. passing the list size preselects the custom-amount
        // row.
        this.mPriceList = priceList;
        this.mChoosePosition = position;
        notifyDataSetChanged();
    }

    /**
     * Called from the row click listeners and when the custom field gains focus; the redraw lets
     * getView report a newly selected preset to the listener.
     */
    public void setSelect(int position){
        this.mChoosePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the custom amount, e.g. 4 prices give 5 rows; a null list gives 0
        // rows, not even the custom one.
        return mPriceList == null ? 0 : mPriceList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The custom row (i >= size) has no backing info and returns null.
        return mPriceList == null || i >= mPriceList.size() ? null : mPriceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // New rows inflate and cache their views in a ViewHolder tag; recycled rows reuse it,
        // including the TextWatcher it holds.
        if (convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_balance_recharge, null);
            holder.mTextPrice = (TextView)view.findViewById(R.id.tv_recharge_num);
            holder.mOtherPrice = (EditText)view.findViewById(R.id.et_other_num);
            holder.mTextGiving = (TextView)view.findViewById(R.id.tv_recharge_giving);
            holder.mRechargeLayout = (RelativeLayout)view.findViewById(R.id.rl_recharge_layout);
            holder.mRecommendRecharge = (ImageView)view.findViewById(R.id.iv_recommend_recharge);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Looks up TextView's private cursor resource field by reflection; if the platform lacks
        // it, the stack trace is printed, field stays null and the cursor writes below are
        // skipped.
        Field field = null;
        try {
            field = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (field != null) {
            field.setAccessible(true);
        }
        // Text color, field background and cursor resource are chosen from the same style pair on
        // every bind, so recycled rows pick up a changed setting.
        if (UserSettings.isDisplayRecahrgeActTip()) {
            holder.mOtherPrice.setTextColor(mContext.getResources().getColor(R.color.orange_color));
            holder.mOtherPrice.setBackground(mContext.getResources().getDrawable(R.drawable.selector_balance_item));
            try {
                if (field != null) {
                    // Writes the color resource id into this EditText's cursor field through
                    // reflection.
                    field.set(holder.mOtherPrice,R.color.orange_color);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            holder.mOtherPrice.setTextColor(mContext.getResources().getColor(R.color.gray_333));
            holder.mOtherPrice.setBackground(mContext.getResources().getDrawable(R.drawable.selector_balance_item_no_recharge_activity));
            try {
                if (field != null) {
                    field.set(holder.mOtherPrice,R.color.gray_333);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Preset rows show price and bonus text and hide the edit field; the last row does the
        // opposite and never shows the recommend badge.
        if (position < mPriceList.size()){
            holder.mTextPrice.setVisibility(View.VISIBLE);
            holder.mOtherPrice.setVisibility(View.GONE);
            holder.mTextGiving.setVisibility(View.VISIBLE);
            RechargePriceInfo info;
            info = mPriceList.get(position);

            //推荐标签只在位置1和2显示
            if (mPriceList.size() > 2){
                // Even at positions 1 or 2 the badge also needs non-empty voucher text, so a
                // middle row without a bonus stays plain.
                if (position == 1 || position == 2) {
                    if (!TextHandleUtils.isEmpty(info.getVoucherPrice())) {
                        holder.mRecommendRecharge.setVisibility(View.VISIBLE);
                    } else {
                        holder.mRecommendRecharge.setVisibility(View.GONE);
                    }
                } else {
                    holder.mRecommendRecharge.setVisibility(View.GONE);
                }
            } else { //充值选项不超过2个，不显示推荐标签
                holder.mRecommendRecharge.setVisibility(View.GONE);
            }
            if (info != null){
                if (!TextHandleUtils.isEmpty(info.getPriceType())){
                    // Appends the yuan unit to the raw price string, e.g. "100" shows as "100元";
                    // an empty price shows a single space.
                    holder.mTextPrice.setText(info.getPriceType() + "元");
                } else {
                    holder.mTextPrice.setText(" ");
                }
                // The bonus label is hidden when the voucher text is empty, so only presets with a
                // bonus show it.
                if (!TextHandleUtils.isEmpty(info.getVoucherPrice())){
                    holder.mTextGiving.setText(info.getVoucherPrice());
                    holder.mTextGiving.setVisibility(View.VISIBLE);
                } else {
                    holder.mTextGiving.setVisibility(View.GONE);
                }
            }
        } else {
            //最后一个用于输入其他充值金额
            holder.mTextPrice.setVisibility(View.GONE);
            holder.mOtherPrice.setVisibility(View.VISIBLE);
            holder.mTextGiving.setVisibility(View.GONE);
            holder.mRecommendRecharge.setVisibility(View.GONE);
        }

        // This check runs on every bind, so the listener is called again each time the selected
        // preset row is redrawn, not only on the click that selected it.
        if (mChoosePosition == position){ //选中的item
            if (position < mPriceList.size()){
                if (UserSettings.isDisplayRecahrgeActTip()) {
                    holder.mRechargeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.selector_balance_item));
                    holder.mTextPrice.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                } else {
                    holder.mRechargeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.selector_balance_item_no_recharge_activity));
                    holder.mTextPrice.setTextColor(mContext.getResources().getColor(R.color.gray_333));
                }
                holder.mRechargeLayout.setSelected(true);
                RechargePriceInfo info;
                info = mPriceList.get(position);
                // Reports the preset's price, its index and its voucher text to the owner.
                mChooseLinstener.onChoiceInfo(info.getPriceType(), mChoosePosition, info.getVoucherPrice());
                holder.mOtherPrice.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.mTextPrice.setTextColor(mContext.getResources().getColor(R.color.gray_333));
                // A selected custom row asks its EditText for focus; an unselected one drops focus
                // in the branch below.
                holder.mOtherPrice.requestFocus();
            }
        } else {  //其他未选中的item
            if (position < mPriceList.size()){
                holder.mRechargeLayout.setSelected(false);
                holder.mTextPrice.setTextColor(mContext.getResources().getColor(R.color.gray_333));
                holder.mOtherPrice.setBackgroundColor(mContext.getResources().getColor(R.color.light_pink));
            } else {
                holder.mOtherPrice.clearFocus();
            }
        }

        // The layout, price and bonus views all select this row on click; listeners are rebound
        // each call so a recycled view selects its current position.
        holder.mRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(position);
            }
        });
        holder.mTextPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(position);
            }
        });
        holder.mTextGiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(position);
            }
        });
        // Gaining focus selects the custom row, moves the hint into the view tag and reports an
        // empty price with no voucher; losing focus restores the hint from that tag and clears the
        // typed text, so the tag must be set on a gain before a loss reads it.
        holder.mOtherPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    setSelect(position);
                    if (view instanceof EditText) {
                        EditText text = (EditText) view;
                        text.setTag(text.getHint().toString());
                        text.setHint("");
                        // mChoosePosition already holds this row's position here, because
                        // setSelect ran just before.
                        mChooseLinstener.onChoiceInfo("", mChoosePosition, null);
                    }
                } else {
                    if (view instanceof EditText) {
                        EditText text = (EditText) view;
                        text.setHint(text.getTag().toString());
                        text.setText("");
                    }
                }
            }
        });
        // Removes the watcher left by the previous bind of this recycled view; otherwise each bind
        // would add one more watcher to the same EditText.
        if (holder.mWatcher != null) {
            holder.mOtherPrice.removeTextChangedListener(holder.mWatcher);
        }
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Forwards each edit as the price only while this row is selected; text changes
                // after another row was chosen are not reported.
                if (mChoosePosition == position){
                    mChooseLinstener.onChoiceInfo(editable.toString(), mChoosePosition, null);
                }
            }
        };
        holder.mOtherPrice.addTextChangedListener(holder.mWatcher);

        return view;
    }

    /**
     * Keeps the current TextWatcher so the next bind can remove it before adding a new one.
     */
    private class ViewHolder{
        TextView mTextPrice, mTextGiving;
        EditText mOtherPrice;
        RelativeLayout mRechargeLayout;
        ImageView mRecommendRecharge;
        TextWatcher mWatcher;
    }


    /**
     * Assigned in the constructor and called without a null check.
     */
    private onChooseLinstener mChooseLinstener;

    /**
     * price is a preset's price text, or the typed amount (empty when the custom field first gains
     * focus); voucherPrice is null for the custom row.
     */
    public interface onChooseLinstener{
        void onChoiceInfo(String price, int position, String voucherPrice);
    }
}
