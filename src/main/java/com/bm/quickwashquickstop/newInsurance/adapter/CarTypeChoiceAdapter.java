/*
 * Binds a list of CarTypePriceInfo rows, each showing a vehicle alias and a reference price, and
 * tracks a single selected position in mCurrent. A tap on a row stores that row's position and
 * hands its model object to the OnCarTypeCallback given at construction. Each row's check mark is
 * worked out from mCurrent whenever the row is bound, so position 0 shows as selected before any
 * tap.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.newInsurance.model.CarTypePriceInfo;

import java.util.List;

public class CarTypeChoiceAdapter extends BaseListAdapter<CarTypePriceInfo> {

    private OnCarTypeCallback mCallback;
    /**
     * Position whose check mark is drawn as selected; it starts at 0, so the first row appears
     * chosen until the user taps another.
     */
    private int mCurrent = 0;

    public CarTypeChoiceAdapter(Context context, List<CarTypePriceInfo> items, OnCarTypeCallback callback) {
        super(context, items);
        this.mCallback = callback;
    }

    @Override
    public View getView(final CarTypePriceInfo info, final int position, View view, ViewGroup arg2) {

        ViewHolder holder = null;

        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder kept in the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_cartype_choose_layout, null);
            holder.mItem = (LinearLayout) view.findViewById(R.id.item);
            holder.mCartype = (TextView) view.findViewById(R.id.car_type);
            holder.mPrice = (TextView) view.findViewById(R.id.price);
            holder.mCheckBox = (TextView) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The listener is reattached on every bind, not only on inflate, so a recycled view
        // captures the position and info of the row it now shows.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrent = position;
                mCallback.onCarTypeCallback(info);
            }
        });
        // Recomputed on every bind so that a recycled view does not keep another row's check
        // state.
        holder.mCheckBox.setSelected(mCurrent == position);
        showData(holder, info);
        return view;
    }

    /**
     * Each field is written only when its value is non-empty; otherwise the TextView keeps
     * whatever text it already had.
     */
    private void showData(ViewHolder holder, CarTypePriceInfo info) {
        if (!TextUtils.isEmpty(info.getVehicleAlias())) {
            holder.mCartype.setText(info.getVehicleAlias());
        }

        if (!TextUtils.isEmpty(info.getPurchasePrice())) {
            holder.mPrice.setText("新车参考价：" + info.getPurchasePrice() + "元");
        }

    }

    class ViewHolder {
        private LinearLayout mItem;
        TextView mCartype;
        TextView mPrice;
        TextView mCheckBox;
    }

    public interface OnCarTypeCallback {
        void onCarTypeCallback(CarTypePriceInfo info);
    }
}
