/*
 * Renders voucher rows from a list of DollarInfo, filling in the name, price, validity range and
 * usage limit. It then styles each row by voucher type, price type and usage state. getView reuses
 * rows through a ViewHolder that also keeps the row background and button colours captured at
 * inflate time, so later calls can put them back on recycled rows. The three styling steps run in
 * a fixed order, and later ones overwrite earlier ones: the price-type step can replace the price
 * text, and the usage-state step can replace the button colour. updateListUI swaps the list and
 * redraws, and getDollarList returns whichever list is current.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.mine.model.DollarInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DollarListAdapter extends BaseAdapter {
	private List<DollarInfo> mDollarList = new ArrayList<DollarInfo>();
	private Context mContext;
	private int mFrom;

	public DollarListAdapter(Context context, List<DollarInfo> list, int from) {
		super();
		this.mContext = context;
		this.mDollarList = list;
		this.mFrom = from;
	}

	@Override
	public int getCount() {
		return mDollarList == null ? 0 : mDollarList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mDollarList == null ? null : mDollarList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_shop_dollar, null);

			holder.mTextDollarName = (TextView) view
					.findViewById(R.id.dollar_name);
			holder.mTextPrice = (TextView) view.findViewById(R.id.dollar_price);
			holder.mTextValidDate = (TextView) view
					.findViewById(R.id.dollar_valid_date);
			holder.mTextUserBut = (TextView) view
					.findViewById(R.id.dollar_user_but);
			holder.mTextDollarDiscript = (TextView) view
					.findViewById(R.id.dollar_user_discript);
			holder.mDollarPriceSign = (TextView) view
					.findViewById(R.id.dollar_price_sign);
			holder.mItemLayout = (LinearLayout) view
					.findViewById(R.id.dollar_item_layout);
			holder.mDollarTopLayout = (RelativeLayout) view
					.findViewById(R.id.dollar_top_layout);
			// Captured before any state-specific background or colour is applied, so these hold
			// the layout's own defaults and later calls can restore them.
			holder.mItemDefaultBg = holder.mItemLayout.getBackground();
			holder.mUserButDefaultColors = holder.mTextUserBut.getTextColors();

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		DollarInfo item = mDollarList.get(pos);
		if (item != null) {
			holder.mTextDollarName.setText(item.getDollarName());
			// Set first as the plain price; a discount price type further down overwrites this
			// text.
			holder.mTextPrice.setText(ContentUtils.formatPrice4(item.getPrice()));
			holder.mTextValidDate.setText("有效期："
					+ item.getStartDate() + "至" + item.getEndDate());
			holder.mTextDollarDiscript.setText(item.getUserLimitDesc());

			// Types 1 to 3 each set the price colour, the button colour and the top banner. Other
			// types restore the button's default colour and otherwise leave the recycled row's look as it was.
			switch (item.getDollarType()) {
			case 1:
				holder.mTextPrice.setTextColor(Color.parseColor("#f59d15"));
				holder.mTextUserBut.setTextColor(Color.parseColor("#f59d15"));
				holder.mDollarTopLayout
						.setBackgroundResource(R.drawable.shop_dollar_wash_car_icon);
				break;
			case 2:
				holder.mTextPrice.setTextColor(Color.parseColor("#ae6de8"));
				holder.mTextUserBut.setTextColor(Color.parseColor("#ae6de8"));
				holder.mDollarTopLayout
						.setBackgroundResource(R.drawable.shop_dollar_insurance_icon);
				break;
			case 3:
				holder.mTextPrice.setTextColor(Color.parseColor("#4a90e2"));
				holder.mTextUserBut.setTextColor(Color.parseColor("#4a90e2"));
				holder.mDollarTopLayout
						.setBackgroundResource(R.drawable.shop_dollar_top_bg_icon);
				break;

			default:
				holder.mTextUserBut.setTextColor(holder.mUserButDefaultColors);
				break;
			}

			int vouPriceType = item.getVouchericeType();
			// Only price types 1 to 4 touch the currency sign; any other value leaves its
			// visibility as the recycled row had it.
			if (vouPriceType == 1 || vouPriceType == 2) {
				holder.mDollarPriceSign.setVisibility(View.VISIBLE);
			} else if (vouPriceType == 3 || vouPriceType == 4) {
				// The price is read as a fraction and shown in tenths followed by 折. For example,
				// a price of 0.85 becomes 8.5 and displays as 8.5折, with one decimal always kept
				// by the pattern.
				DecimalFormat format = new DecimalFormat("######0.0");
				holder.mTextPrice
						.setText(format
								.format(Double.valueOf(item.getPrice()) * 10)
								+ "折");
				holder.mDollarPriceSign.setVisibility(View.GONE);
			}

			// State 1 disables the row and restores its captured background, and the button keeps
			// the colour chosen by the type switch. Every other state enables the row and greys
			// the button, overriding that colour; state 2 is shown as used and any other value as
			// expired.
			if (item.getUserState() == 1) {
				holder.mItemLayout.setEnabled(false);
				holder.mItemLayout.setBackgroundDrawable(holder.mItemDefaultBg);
				holder.mTextUserBut.setText("可使用");
			} else {
				holder.mItemLayout.setEnabled(true);
				holder.mTextUserBut.setTextColor(Color.parseColor("#c5c5c5"));
				if (item.getUserState() == 2) {
					holder.mTextUserBut.setText("已使用");
					holder.mItemLayout
							.setBackgroundResource(R.drawable.dollar_has_usered_icon);
				} else {
					holder.mTextUserBut.setText("已过期");
					holder.mItemLayout
							.setBackgroundResource(R.drawable.dollar_has_invalid_icon);
				}
			}

		}
		return view;
	}

	public void updateListUI(List<DollarInfo> list) {
		mDollarList = list;
		notifyDataSetChanged();
	}

	public List<DollarInfo> getDollarList() {
		return this.mDollarList;
	}

	/**
	 * Holds a row's child views plus its default background and button colours, so a restyled
	 * recycled row can return to them.
	 */
	private class ViewHolder {
		TextView mTextDollarName;// 面值名称
		TextView mTextPrice;// 面值价格
		TextView mTextValidDate;// 有效期
		TextView mTextUserBut;// 使用按钮
		TextView mTextDollarDiscript;// 使用限制
		RelativeLayout mDollarTopLayout;
		TextView mDollarPriceSign;
		LinearLayout mItemLayout;// 点击背景
		Drawable mItemDefaultBg;
		ColorStateList mUserButDefaultColors;
	}

}
