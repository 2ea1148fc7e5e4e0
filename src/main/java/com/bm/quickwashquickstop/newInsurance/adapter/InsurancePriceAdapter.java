/*
 * Shows one row per insurance company quote: the company name, a logo loaded through ImageLoader,
 * an HTML offer note and a price area. The price area is in one of four states: not in the quoting
 * period, loading, failed, or the price itself. The state is chosen on each bind from the item's
 * isPriceTime, insurPrice and licenseNumber. Callers change the data by passing a new list to
 * updateChooseInfoUI, which rebinds every row.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.anim.SpinKitView;
import com.bm.quickwashquickstop.common.widght.anim.ThreeBounce;
import com.bm.quickwashquickstop.newInsurance.model.InsurancePriceInfo;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InsurancePriceAdapter extends BaseListAdapter<InsurancePriceInfo> {

    public InsurancePriceAdapter(Context context, List<InsurancePriceInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(InsurancePriceInfo item, int position, View view, ViewGroup group) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_insurance_price, null);
            holder.mTextInsurName = (TextView) view.findViewById(R.id.insurance_company_name);
            holder.mTextDollarDetail = (TextView) view.findViewById(R.id.insurance_get_discounts);
            holder.mTextPrice = (TextView) view.findViewById(R.id.insurance_calcu_price);
            holder.mInsurAvater = (ImageView) view.findViewById(R.id.insurance_company_icon);
            holder.mSpinKitView = (SpinKitView) view.findViewById(R.id.insurance_load_price);
            holder.mTextFailed = (TextView) view.findViewById(R.id.insurance_price_failed);
            holder.mLoadLayout = (RelativeLayout) view.findViewById(R.id.insurance_load_price_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (item != null) {
            holder.mTextInsurName.setText(item.getCompanyName());
            // The offer text is shown only when it is non-empty and the price is not "0".
            // Otherwise it is cleared, so a recycled row does not keep another company's note.
            if (!TextHandleUtils.isEmpty(item.getOfferDiscript()) && !"0".equals(item.getInsurPrice())) {
                holder.mTextDollarDetail.setText(Html.fromHtml(item.getOfferDiscript()));
            } else {
                holder.mTextDollarDetail.setText("");
            }
            // isPriceTime "0" takes precedence over every price value and shows the
            // not-in-quoting-period message.
            if ("0".equals(item.getIsPriceTime())) {
                holder.mTextFailed.setText("未到报价期间");
                holder.mLoadLayout.setVisibility(View.GONE);
                holder.mTextFailed.setVisibility(View.VISIBLE);
                holder.mTextPrice.setVisibility(View.GONE);
            } else {
                // A null or empty price shows the loading animation; a new ThreeBounce drawable is
                // set on every bind that reaches this state.
                if (TextHandleUtils.isEmpty(item.getInsurPrice())) {
                    ThreeBounce doubleBounce = new ThreeBounce();
                    holder.mSpinKitView.setIndeterminateDrawable(doubleBounce);
                    holder.mLoadLayout.setVisibility(View.VISIBLE);
                    holder.mTextFailed.setVisibility(View.GONE);
                    holder.mTextPrice.setVisibility(View.GONE);
                } else {
                    // "0" together with a non-empty licence number means the quote failed. A "0"
                    // with no licence number falls through to the else branch and displays as
                    // "¥0".
                    if ("0".equals(item.getInsurPrice()) && !TextHandleUtils.isEmpty(item.getLicenseNumber())) {
                        holder.mTextFailed.setText("算价失败");
                        holder.mLoadLayout.setVisibility(View.GONE);
                        holder.mTextFailed.setVisibility(View.VISIBLE);
                        holder.mTextPrice.setVisibility(View.GONE);
                    } else {
                        // Each branch sets all three visibilities, so a recycled row never keeps
                        // the state of the row it last showed.
                        holder.mTextPrice.setText("\u00a5" + item.getInsurPrice());
                        holder.mLoadLayout.setVisibility(View.GONE);
                        holder.mTextFailed.setVisibility(View.GONE);
                        holder.mTextPrice.setVisibility(View.VISIBLE);
                    }

                }
            }


            // The logo is loaded asynchronously, with the default icon used as the placeholder
            // style configured by DisplayImageOptionsUtils.
            ImageLoader.getInstance().displayImage(item.getInsurImageUrl(), holder.mInsurAvater,
                    DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
        }
        return view;
    }

    public void updateChooseInfoUI(List<InsurancePriceInfo> listInfo) {
        setItems(listInfo);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView mTextInsurName;
        TextView mTextDollarDetail;
        TextView mTextPrice;
        ImageView mInsurAvater;
        TextView mTextFailed;
        RelativeLayout mLoadLayout;
        SpinKitView mSpinKitView;
    }
}
