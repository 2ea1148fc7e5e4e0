/*
 * Lists the user's cars, showing the plate number, a round car image and a violation-check action.
 * The action's label and tap behavior depend on whether the car is confirmed. For isConfirm "1" a
 * tap calls LonginManager.authenticationCar with the plate, engine and frame numbers. For any
 * other value it opens the car authentication screen for that plate. Rows are recycled through a
 * holder stored as the tag.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.peccancy.AuthenticationCarUI;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarAdapter extends BaseListAdapter<CarDetail> {

    public MyCarAdapter(Context context, List<CarDetail> items) {
        super(context, items);
    }

    @Override
    public View getView(final CarDetail carListInfo, int position,
                        View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only null is checked, since every row this adapter inflates is tagged with its holder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_car_list, null);
            holder = new ViewHolder();
            holder.carNumber = (TextView) convertView.findViewById(R.id.add_car_number);
            holder.renzhengChaTips = (TextView) convertView.findViewById(R.id.renzheng_tips);
            holder.carRenzheng = (TextView) convertView.findViewById(R.id.car_renzheng);
            holder.jieChuBangding = (TextView) convertView.findViewById(R.id.jiechubangding);
            holder.carAvater = (ImageView) convertView.findViewById(R.id.add_car_avater);
            holder.autoPaySwitch = (TextView) convertView.findViewById(R.id.auto_pay_switch_button);
            holder.mItemLayout = (RelativeLayout) convertView.findViewById(R.id.item_car_layout);
            holder.mRenZhengChaWeizhang = (RelativeLayout) convertView.findViewById(R.id.renzheng_chaweizhang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // isConfirm must not be null. Both branches set the label and badge visibility, so a
        // recycled row never keeps the other car's state.
        if(carListInfo.getIsConfirm().equals("1")){
            holder.renzhengChaTips.setText("查违章");
            holder.carRenzheng.setVisibility(View.GONE);
        }else {
            holder.renzhengChaTips.setText("认证查违章");
            holder.carRenzheng.setVisibility(View.VISIBLE);
        }
        holder.carNumber.setText(carListInfo.getLicense_number());
        ImageLoader.getInstance().displayImage(carListInfo.getCar_image(), holder.carAvater, DisplayImageOptionsUtils.configCircleImage());
        // A new listener captures this car on every bind. It checks isConfirm again at tap time,
        // so a change to the object after binding decides the action.
        holder.mRenZhengChaWeizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(carListInfo.getIsConfirm().equals("1")){
                    LonginManager.authenticationCar(carListInfo.getLicense_number(),carListInfo.getEngine_number(),carListInfo.getFrameNumber());
                }else {
                    AuthenticationCarUI.startActivity(getContext(),carListInfo.getLicense_number());
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView carNumber, jieChuBangding, autoPaySwitch,renzhengChaTips,carRenzheng;
        ImageView carAvater;
        RelativeLayout mItemLayout, mRenZhengChaWeizhang;
    }
}
