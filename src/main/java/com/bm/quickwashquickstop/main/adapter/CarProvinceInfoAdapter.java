/*
 * Lists provinces, showing a short head label next to the full province name for each row. Rows
 * are reused through a ViewHolder tag, and updateUI swaps the list and refreshes the view. A null
 * list shows no rows.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.model.CarCityInfoBean;

import java.util.List;

/** 省市查询列表 */
public class CarProvinceInfoAdapter extends BaseAdapter {

	private List<CarCityInfoBean> mAddressList ;
	private Activity mContext ;
	public CarProvinceInfoAdapter(Activity context, List<CarCityInfoBean> resultList) {
		super();
		this.mContext = context ;
		this.mAddressList = resultList ;

	}

	@Override
	public int getCount() {
		return mAddressList == null ? 0 : mAddressList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAddressList == null ? null : mAddressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// No parent and attach set to false: the ListView attaches the row itself after
			// getView returns.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_info, null, false);
			viewHolder.mTextName = (TextView) convertView.findViewById(R.id.query_province_name);
			viewHolder.mTextHead = (TextView) convertView.findViewById(R.id.query_province_head_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 对省份进行赋值
		CarCityInfoBean addressBean = mAddressList.get(position);
		// A null entry leaves a reused row with the previous province's text.
		if (null != addressBean) {
			viewHolder.mTextHead.setText(addressBean.getProvinceShortName());
			viewHolder.mTextName.setText(addressBean.getProvincename());
		}

		return convertView;
	}


	public void updateUI(List<CarCityInfoBean> resultList){
		// Replaces the list reference; passing null empties the list view because getCount returns
		// 0 for null.
		mAddressList = resultList;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView mTextName;
		TextView mTextHead;

	}
}
