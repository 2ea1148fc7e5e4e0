/*
 * Shows service rows, each with a name and a price, reusing rows through a ViewHolder tag.
 * updateResultList swaps the list and refreshes the view, and getResultInfoList returns the list
 * currently held. A null list shows no rows.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.model.GoodServiceInfo.ServiceInfo;

import java.util.List;

/**商品服务界面 */
public class CarServiceAdapter extends BaseAdapter {

	/**
	 * May be null; getCount and getItem guard against null, but getView indexes it directly.
	 */
	private List<ServiceInfo> mGoodInfoList ;
	private Context mContext ;
	public CarServiceAdapter(Context context, List<ServiceInfo> resultList) {
		super();
		this.mContext = context ;
		this.mGoodInfoList = resultList ;

	}
	
	@Override
	public int getCount() {
		return mGoodInfoList == null ? 0 : mGoodInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodInfoList == null ? null : mGoodInfoList.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chemi_wash_service_details_list_item, null);
			viewHolder.mTextGoodName = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.mTextGoodNum = (TextView) convertView.findViewById(R.id.item_number);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 对商品进行赋值
		ServiceInfo goodInfo = mGoodInfoList.get(position);
		// A null entry skips binding, so a recycled row keeps its earlier name and price.
		if (null != goodInfo) {
			viewHolder.mTextGoodName.setText(goodInfo.getServiceName());
			// The price goes into the second field of the layout, which has the id item_number.
			viewHolder.mTextGoodNum.setText(goodInfo.getServicePrice());
		}
		return convertView;
	}

	class ViewHolder {
		 TextView mTextGoodName;
		 TextView mTextGoodNum;
	}

	public void updateResultList(List<ServiceInfo> resultList){
		mGoodInfoList = resultList;
		notifyDataSetChanged();
	}
	
	public List<ServiceInfo> getResultInfoList() {
		return mGoodInfoList;
	}
}
