/*
 * Binds at most the first three parking entries of a list into RecyclerView cards, each showing an
 * image, name, remaining spaces, price and distance. onCreateViewHolder stores the parent's
 * Context in mContext, and onBindViewHolder then uses it for string and color resources. Two
 * listeners are set from outside. A tap on a card passes its ParkCarInfo to the park-info
 * listener. A tap on the distance label passes a ChooseNavigationWayInfo, built from the park's
 * name, address and coordinates, to the navigation listener. Empty fields other than distance skip
 * their setText, so a reused card keeps what it showed before.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.park.model.ChooseNavigationWayInfo;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeParkAdapter extends RecyclerView.Adapter<HomeParkAdapter.ViewHolder> {

    /**
     * Items to show; getItemCount never exposes more than the first three.
     */
    private List<ParkCarInfo> data;
    /**
     * Set in onCreateViewHolder from the parent view and read by onBindViewHolder for resources.
     */
    private Context mContext;

    /**
     * Called on every card tap without a null check, so setParkInfoClickListener must be called
     * before cards can be tapped.
     */
    private IParkInfoClickListener parkInfoClickListener;

    public HomeParkAdapter(List<ParkCarInfo> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.ui_home_park_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // position is always below three here because getItemCount caps the count.
        final ParkCarInfo parkInfo = data.get(position);
        if (parkInfo != null) {

            if (!TextUtils.isEmpty(parkInfo.getParkAvaterUrl())) {
                ImageLoader.getInstance().displayImage(parkInfo.getParkAvaterUrl(), holder.parkIv, DisplayImageOptionsUtils.configSquareImage(R.mipmap.icon_stop_port_default));
            }

            if (!TextUtils.isEmpty(parkInfo.getParkName())) {
                holder.parkNameTv.setText(parkInfo.getParkName());
            }

            // The remaining-space text picks one of two string formats by whether the whole value
            // is digits: matches() needs the entire string, so "12" matches while "12 left" does
            // not.
            if (!TextUtils.isEmpty(parkInfo.getResiduePark())) {
                String portString = parkInfo.getResiduePark();
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(portString);
                if (matcher.matches()) {

                    String surplusPort = String.format(mContext.getResources().getString(R.string.home_surplus_park_port), portString);
                    SpannableStringBuilder builder = new SpannableStringBuilder(surplusPort);

                    ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_orange));
                    // Colors the formatted text from character index 4 up to, but not including,
                    // its last character; a 10-character result gets indices 4 through 8 colored.
                    builder.setSpan(redSpan, 4, surplusPort.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.surplusPortTv.setText(builder);
                } else {

                    String surplusPort = String.format(mContext.getResources().getString(R.string.home_surplus_park_port_des), portString);
                    SpannableStringBuilder builder = new SpannableStringBuilder(surplusPort);

                    ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_orange));
                    // Unlike the numeric case, this span runs to the end, so the last character is
                    // colored too.
                    builder.setSpan(redSpan, 4, surplusPort.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.surplusPortTv.setText(builder);
                }
            }

            if (!TextUtils.isEmpty(parkInfo.getUnitPrice()) && !TextUtils.isEmpty(parkInfo.getUnitType())) {

                // Price and unit are joined with no separator; price "5" and unit "/h" give "5/h",
                // and endIndex 1 colors only the "5".
                String priceDes = String.format("%s%s", parkInfo.getUnitPrice(), parkInfo.getUnitType());

                int startIndex = 0;
                int endIndex = parkInfo.getUnitPrice().length();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceDes);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_orange));
                spannableStringBuilder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.priceTv.setText(spannableStringBuilder);
            }

            // A distance of "350" is shown as "350m"; with no distance the label is hidden, which
            // also removes its navigation tap target.
            if (!TextUtils.isEmpty(parkInfo.getDistance())) {
                holder.distanceTv.setVisibility(View.VISIBLE);
                String distance = String.format("%sm", parkInfo.getDistance());
                holder.distanceTv.setText(distance);
            } else {
                holder.distanceTv.setVisibility(View.GONE);
            }

            // Set again on every bind so the listener refers to the item now in this card, not one
            // from an earlier bind.
            holder.parkInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parkInfoClickListener.onClickParkInfo(parkInfo);
                }
            });

            // Rebuilt on each bind and captured by the distance click listener below.
            final ChooseNavigationWayInfo navigationWayInfo = new ChooseNavigationWayInfo();
            navigationWayInfo.setName(parkInfo.getParkName());
            navigationWayInfo.setAddress(parkInfo.getAddress());
            navigationWayInfo.setLatitude(parkInfo.getLatitude());
            navigationWayInfo.setLongitude(parkInfo.getLongitude());
            holder.distanceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This listener is optional; taps do nothing until setNavigationClickListener
                    // supplies one.
                    if (navigationClickListener != null) {
                        navigationClickListener.onClick(navigationWayInfo);
                    }
                }
            });
        }
    }

    private INavigationClickListener navigationClickListener;

    public void setNavigationClickListener(INavigationClickListener navigationClickListener) {
        this.navigationClickListener = navigationClickListener;
    }

    public void setParkInfoClickListener(IParkInfoClickListener parkInfoClickListener) {
        this.parkInfoClickListener = parkInfoClickListener;
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            // Caps the list to three cards: a list of 5 yields 3, a list of 2 yields 2, and a null
            // list yields 0.
            if (data.size() >= 3) {
                return 3;
            } else {
                return data.size();
            }
        }
        return 0;
    }

    /**
     * Looks up the card's child views once, when the card is created, so later binds reuse the
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout parkInfoContainer;
        ImageView parkIv;
        TextView parkNameTv;
        TextView priceTv;
        TextView surplusPortTv;
        TextView distanceTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            parkInfoContainer = (RelativeLayout) itemView.findViewById(R.id.rl_park_info_container);
            parkIv = (ImageView) itemView.findViewById(R.id.iv_park);
            parkNameTv = (TextView) itemView.findViewById(R.id.tv_park_name);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            surplusPortTv = (TextView) itemView.findViewById(R.id.tv_surplus_port);
            distanceTv = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }

    public interface IParkInfoClickListener {

        void onClickParkInfo(ParkCarInfo info);
    }

    public interface INavigationClickListener {

        void onClick(ChooseNavigationWayInfo info);
    }
}
