/*
 * Binds a list of WashCarInfo records to list rows, one inflated row per shop showing name,
 * region, rating, comment and sale counts, badges, a formatted distance and an avatar image.
 * getView reuses recycled rows through a ViewHolder stored as the view tag, so child views are
 * looked up only when a row is first inflated. updateUI swaps the list reference and triggers a
 * redraw. A row click opens the shop detail screen with the shop name, shop id and the type given
 * to the constructor.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.RecyclingImageView;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.model.WashCarInfo;
import com.bm.quickwashquickstop.service.ServiceDetailsUI;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description 洗车site
 */

public class WashCarAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference, so getWashInfoList returns this same list. It may be null,
     * in which case getCount reports zero rows.
     */
    private List<WashCarInfo> mWashCarList;
    private Context mContext;
    /**
     * Passed unchanged to ServiceDetailsUI.startActivity when a row is clicked.
     */
    private int mType;

    public WashCarAdapter(Context context, List<WashCarInfo> posList, int type) {
        this.mContext = context;
        this.mWashCarList = posList;
        this.mType = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return mWashCarList == null ? 0 : mWashCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWashCarList != null ? mWashCarList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids follow positions rather than shops after
        // updateUI replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row is available: inflate a new one and cache its
        // child views in a holder attached as the tag. Otherwise reuse the holder already attached
        // to the recycled view.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.chemi_washcar_item_layout, null);

            holder.item = (RelativeLayout) view.findViewById(R.id.chemi_wash_item);
            holder.mTextShopName = (TextView) view.findViewById(R.id.wash_car_shop_name);

            holder.mTextDistance = (TextView) view.findViewById(R.id.wash_car_distance);
            holder.mTextCommontNum = (TextView) view.findViewById(R.id.wash_car_commont_num);
            holder.mTextShopAddress = (TextView) view.findViewById(R.id.wash_car_address);
            holder.mTextGrade = (TextView) view.findViewById(R.id.wash_car_grade);
            holder.mImageView = (RecyclingImageView) view.findViewById(R.id.wash_car_shop_avatar);
            holder.mRatingBar = (RatingBar) view.findViewById(R.id.item_shop_ratingbar);
            holder.mAutentIcon = (TextView) view.findViewById(R.id.service_authua_user);
            holder.mTextShopActIcon = (TextView) view.findViewById(R.id.service_activity_shop);
            holder.mTextSaleNum = (TextView) view.findViewById(R.id.wash_car_sale_num);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final WashCarInfo info = mWashCarList.get(position);

        // Every field below is set on each call because the holder may belong to a recycled row
        // that still shows another shop's values.
        if (info != null) {

            holder.mTextShopName.setText(info.getShopName());
            holder.mTextShopAddress.setText(info.getShopRegion());
            // This raw distance string is overwritten further down by the formatted distance.
            holder.mTextDistance.setText(info.getDistance());
            // The star level is shown twice, as text with a suffix and as the rating bar value.
            holder.mTextGrade.setText(info.getStarLevel() + "分");
            holder.mTextCommontNum.setText(info.getCommentNum() + "");
            holder.mRatingBar.setRating(info.getStarLevel());

            // An empty sale count is shown as "0" rather than left blank, which also clears a
            // recycled row's old count.
            if (TextHandleUtils.isEmpty(info.getShopSaleNum())) {
                holder.mTextSaleNum.setText("0");
            } else {
                holder.mTextSaleNum.setText(info.getShopSaleNum());
            }

            // Both badges are hidden with GONE in the else branches, so a recycled row does not
            // keep a badge from the previous shop.
            if (info.isAuthent()) {
                holder.mAutentIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mAutentIcon.setVisibility(View.GONE);
            }
            if (info.isActGood()) {
                holder.mTextShopActIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mTextShopActIcon.setVisibility(View.GONE);
            }


            String distance = info.getDistance();

            /** 当前定位 */
            String longitude = UserSettings.getLocationLongitude();
            String latitude = UserSettings.getLocationLatitude();
            double locLatitude = 0.0;
            double loc_Longitude = 0.0;

            /** 商家的具体位置信息 */
            String shopLat = info.getLatitude();
            String shopLong = info.getLongitude();
            double ShopLatDouble = 0.0;
            double ShopLonDouble = 0.0;

            if (!TextHandleUtils.isEmpty(shopLat)) {
                ShopLatDouble = Double.valueOf(shopLat);
            }

            if (!TextHandleUtils.isEmpty(shopLong)) {
                ShopLonDouble = Double.valueOf(shopLong);
            }

            if (!TextHandleUtils.isEmpty(latitude)) {
                locLatitude = Double.valueOf(latitude);
            }

            if (!TextHandleUtils.isEmpty(longitude)) {
                loc_Longitude = Double.valueOf(longitude);
            }

            // Distance arrives as a string of whole meters. An empty value stays 0 and is shown as
            // "/0m".
            long dis = 0;
            if (!TextHandleUtils.isEmpty(distance)) {
                dis = Long.valueOf(distance);
            }

            Log.i("alpha", "distance-->s " + " " +distance + "  dis " + dis);

            // Under 1000 the value is shown in meters, e.g. 850 gives "/850m". Otherwise it is
            // shown in kilometres: exact multiples drop the decimal (2000 gives "/2km"), and other
            // values are divided by 1000 and formatted to one decimal place (1234 gives 1.234,
            // shown as "/1.2km").
            if (dis < 1000) {
                holder.mTextDistance.setText("/" + dis + "m");
            } else if (dis >= 1000) {
                distance = null;
                if (dis % 1000 == 0) {
                    distance = String.valueOf(dis / 1000) + "km";
                } else {
                    // Converted to double before dividing so the fraction survives; integer
                    // division of 1234 by 1000 would give just 1.
                    double disDouble = dis;
                    double result = disDouble / 1000;
                    Log.i("alpha", "distance: " + result);
                    distance = new DecimalFormat("0.0").format(result) + "km";
                    Log.i("alpha", "distance:result   " + distance);
                }
                holder.mTextDistance.setText("/" + distance);
            }


            // The holder's image view is passed on every call, so a recycled row's avatar is
            // replaced by this shop's image, using display options built around a default
            // drawable.
            ImageLoader.getInstance().displayImage(info.getShopImgUrl(), holder.mImageView, DisplayImageOptionsUtils.configCircleImage(0, 20, R.drawable.common_default_mid_icon));
        }

        // The listener is attached again on every getView, so a recycled row opens the shop bound
        // at this position, captured through the final info variable. If info is null, the click
        // does nothing.
        holder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (info != null) {
                    Log.i("beta", "wash  onClick:  shopId: " + info.getShopId());
                    ServiceDetailsUI.startActivity(mContext, info.getShopName(), info.getShopId(), mType);
                }
            }
        });
        return view;
    }

    /**
     * Stores the given list reference without copying it, then notifies the view so getCount and
     * getView run against the new data.
     */
    public void updateUI(List<WashCarInfo> infoList) {
        this.mWashCarList = infoList;
        notifyDataSetChanged();
    }

    public List<WashCarInfo> getWashInfoList(){
        return mWashCarList;
    }

    /**
     * Caches the child views found once at inflation, so later getView calls on a recycled row
     * skip the lookups.
     */
    class ViewHolder {
        RelativeLayout item;
        TextView mTextShopName;
        TextView mTextDistance;
        TextView mTextCommontNum;
        TextView mTextShopAddress;
        TextView mTextGrade;
        TextView mTextShopActIcon;
        RecyclingImageView mImageView;
        RatingBar mRatingBar;
        TextView mAutentIcon;
        TextView mTextSaleNum;
    }

}
