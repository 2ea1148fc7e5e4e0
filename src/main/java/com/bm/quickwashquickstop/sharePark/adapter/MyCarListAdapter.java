/*
 * Shows the user's cars by license number as a single-choice list. The choice is stored on each
 * CarDetail through setSelect; updateDataUI marks the first car, a row tap calls updateChooseInfo
 * to move the mark to that license number, and getChooseCarDetail reads it back. The row's
 * checkbox image shows the mark through its selected state.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.CarDetail;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 我的车辆
 */
public class MyCarListAdapter extends BaseListAdapter<CarDetail> {

    public MyCarListAdapter(Context context, List<CarDetail> data) {
        super(context, data);
    }

    public interface OnClickCallback{
        void onClickCallback(int position, boolean checked);
    }

    @Override public View getView(CarDetail data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (data != null){
            // Set in both branches because a recycled row may still show another car's state.
            if (data.isSelect()){
                holder.mCheckbox.setSelected(true);
            } else {
                holder.mCheckbox.setSelected(false);
            }
            holder.setData(data);
        }
        // Rebound on every bind so the click uses the license number of the car now in this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                updateChooseInfo(data.getLicense_number());
            }
        });
        return convertView;

    }


    private class ViewHolder{
        private View mRootView;
        private CarDetail mData;
        @ViewInject(R.id.brand_number)
        private TextView mCarBrandNumber;
        @ViewInject(R.id.chemi_checkbox)
        private ImageView mCheckbox;

        public ViewHolder(){
            mRootView = getLayoutInflater().inflate(R.layout.item_mycar_layout2, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public void setData(CarDetail data) {
            this.mData = data;
            if (mData != null){
                mCarBrandNumber.setText(mData.getLicense_number());
            }
        }

        public View getRootView(){
            return mRootView;
        }
    }

    /**
     * An empty license number changes nothing. Otherwise every car whose number equals it is
     * marked and all others cleared; with cars "A" and "B" and a tap on "B", only "B" ends up
     * selected. Cars sharing a number would all be marked.
     */
    public void updateChooseInfo(String licenseNumber){
        if (TextHandleUtils.isEmpty(licenseNumber)) return;
        List<CarDetail> datas = getItems();
        for (CarDetail info : datas){
            if (licenseNumber.equals(info.getLicense_number())){
                info.setSelect(true);
            } else {
                info.setSelect(false);
            }
        }
        setItems(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the first marked car, or null for a null or empty list or when none is marked.
     */
    public CarDetail getChooseCarDetail() {
        List<CarDetail> datas = getItems();
        if (datas != null && datas.size() > 0){
            for (CarDetail info : datas){
                if (info.isSelect()) return info;
            }
        }
        return null;
    }

    /**
     * Only the first car is marked; the others keep whatever flag they had. The list object passed
     * in is the one stored.
     */
    public void updateDataUI(List<CarDetail> carDetails) {
        if (carDetails != null && carDetails.size() > 0) {
            CarDetail info = carDetails.get(0);
            info.setSelect(true);
        }
        setItems(carDetails);
        notifyDataSetChanged();
    }
}
