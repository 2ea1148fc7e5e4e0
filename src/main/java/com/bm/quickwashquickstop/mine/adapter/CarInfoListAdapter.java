/*
 * Shows the user's cars, each row with its license number, a round avatar loaded by ImageLoader
 * and a marker whose selected state follows the CarDetail's is_default value. Tapping the marker
 * calls handleCarInfoChooseUI, which sets that car's is_default to "1" and all others to "0", then
 * redraws. The change is made only on the CarDetail objects returned by getItems.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 车辆信息 adapter
 */
public class CarInfoListAdapter extends BaseListAdapter<CarDetail> {

    public CarInfoListAdapter(Context context, List<CarDetail> items) {
        super(context, items);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(final CarDetail info, int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows inflate item_car_list and keep their child views in a ViewHolder tag; recycled
        // rows read it back.
        if (view == null){
            view = View.inflate(getContext(), R.layout.item_car_list, null);
            holder = new ViewHolder();
            holder.carNumber = (TextView)view.findViewById(R.id.add_car_number);
            holder.carAvater = (ImageView)view.findViewById(R.id.add_car_avater);
            holder.mItemLayout = (LinearLayout)view.findViewById(R.id.item_car_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.carNumber.setText(info.getLicense_number());
        // Only the exact string "1" counts as default; "0", null or any other value shows
        // unselected.
        if ("1".equals(info.getIs_default())){
            holder.checkBox.setSelected(true);
        } else {
            holder.checkBox.setSelected(false);
        }

        Log.i("chen","getView  default:  " + info.getIs_default());
        // The avatar uses the circular display options from DisplayImageOptionsUtils and is loaded
        // into the cached ImageView on every bind.
        ImageLoader.getInstance().displayImage(info.getCar_image(),holder.carAvater,
                DisplayImageOptionsUtils.configCircleImage());

        // The listener captures this row's CarDetail and is rebound on every call, so a recycled
        // view acts on its current car.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCarInfoChooseUI(info.getCar_id());
                notifyDataSetChanged();
            }
        });

        return view;
    }



    private class ViewHolder{
        TextView carNumber;
        ImageView carAvater;
        TextView checkBox, mTextSetDefaultCar;
        LinearLayout mItemLayout, mItemTopLayout;
    }


    /**
     * 点击处理ui，选中某个车辆信息
     */
    public void handleCarInfoChooseUI(String carId){
        // Entries whose car id equals carId get "1" and every other entry gets "0"; a null carId
        // would throw on equals.
        List<CarDetail> list = getItems();
        if (list != null){
            for (CarDetail info : list){
                if (info != null && carId.equals(info.getCar_id())){
                    info.setIs_default("1");  //默认车辆
                } else {
                    info.setIs_default("0");  //非默认车辆
                }
            }
        }
    }

    /**
     * 更新数据显示
     * @param carInfos
     */
    public void updateListDataUI(List<CarDetail> carInfos){
        // Replaces the adapter's items through setItems, then redraws.
        setItems(carInfos);
        notifyDataSetChanged();
    }


}
