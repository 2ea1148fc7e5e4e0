/*
 * A ListView adapter for payment-method rows, each with an icon, a title, an optional card number
 * in parentheses and a check indicator. mPosition holds the selected row; setIsSelect changes it
 * and redraws, and getView marks that row as selected. While the selected row is bound, if the
 * Context is a CommonPayDialogUI, its pay method is set to that row's pay way, so drawing also
 * updates the dialog. Rows whose pay way is 1002 get a different indicator and are never marked
 * selected.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.entity.PayMethodItem;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;

import java.util.ArrayList;

public class PaySureAdapter extends BaseAdapter {

	private Context mContext;
	private OnItemClickPositon mCallBack;
	private LayoutInflater mInflater;
	/**
	 * getCount and getItem use this list without a null check, so the constructor and setData must
	 * be given a non-null list.
	 */
	private ArrayList<PayMethodItem> mPayMethodItems = new ArrayList<PayMethodItem>();
	/**
	 * Starts at 0, so the first row is selected until setIsSelect is called.
	 */
	private int mPosition = 0;
	
	public PaySureAdapter(Context mContext, ArrayList<PayMethodItem> itemsList, OnItemClickPositon callBack) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);

		this.mPayMethodItems = itemsList;
		this.mCallBack = callBack;
	}
	
	public void setData(ArrayList<PayMethodItem> itemsList){
		this.mPayMethodItems = itemsList;
		notifyDataSetChanged();
	}
	
	public void setIsSelect(int position){
		this.mPosition = position;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.mPayMethodItems.size();
	}

	@Override
	public PayMethodItem getItem(int position) {
		return this.mPayMethodItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView view;
		// A convertView with no holder tag is treated like a missing one and inflated again.
		if (convertView != null && convertView.getTag() != null) {
			view = (HolderView) convertView.getTag();
		} else {
			view = new HolderView();
			convertView = this.mInflater.inflate(R.layout.pay_sure_layout, null);
			view.item = (LinearLayout) convertView.findViewById(R.id.pay_method_item);
			view.isChoice = (ImageView) convertView.findViewById(R.id.pay_method_is_choice);
			view.payIcon = (ImageView) convertView.findViewById(R.id.pay_method_icon);
			view.payTitle = (TextView) convertView.findViewById(R.id.pay_method_title);
			view.payMethodNumber = (TextView) convertView.findViewById(R.id.pay_method_number);
			view.payMethodLine = (TextView) convertView.findViewById(R.id.pay_method_line);
			convertView.setTag(view);
		}
		
		view.payIcon.setBackgroundResource(this.mPayMethodItems.get(position).getIconId());
		view.payTitle.setText(this.mPayMethodItems.get(position).getTitle());
		
		if (!TextUtils.isEmpty(this.mPayMethodItems.get(position).getCardNumber())) {
			// A card number "1234" is shown as "(1234)".
			view.payMethodNumber.setText("(" + this.mPayMethodItems.get(position).getCardNumber() + ")");
		} else {
			// Cleared explicitly so a reused row does not keep the previous item's number.
			view.payMethodNumber.setText("");
		}
		
		// A new listener is attached on each bind, capturing the final position. mCallBack is
		// called without a null check, so the constructor needs a non-null callback.
		view.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallBack.onItemClickPositon(position, mPayMethodItems.get(position).getPayWay());
			}
		});
		
		// The indicator drawable depends only on the pay way, so it is reset on every bind.
		if (mPayMethodItems.get(position).getPayWay() == 1002) {
			view.isChoice.setBackgroundResource(R.drawable.common_pay_ui_more);
		} else {
			view.isChoice.setBackgroundResource(R.drawable.common_checked_bg);
		}
		
		// If mPosition points at a 1002 row, no row shows as selected; with mPosition 0 and row 0
		// being 1002, every indicator is cleared.
		if (mPosition == position && mPayMethodItems.get(position).getPayWay() != 1002) {
			view.isChoice.setSelected(true);
			// This runs while the row is drawn, so the dialog's pay method follows whichever row
			// is selected and bound last.
			if (mContext instanceof CommonPayDialogUI) {
				((CommonPayDialogUI)mContext).setmPayMethod(mPayMethodItems.get(position).getPayWay());
			}
		} else {
			// Clearing is needed because reused rows may still carry an earlier selected state.
			view.isChoice.setSelected(false);
		}
		return convertView;
	}

	private class HolderView {
		LinearLayout item;
		ImageView isChoice;
		ImageView payIcon;
		TextView payTitle;
		TextView payMethodNumber;
		TextView payMethodLine;
	}

	/**
	 * Receives the tapped row's position and its pay way.
	 */
	public interface OnItemClickPositon {
		void onItemClickPositon(int position, int payWay);
	}
}
