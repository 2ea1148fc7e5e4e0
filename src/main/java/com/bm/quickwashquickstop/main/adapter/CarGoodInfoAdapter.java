/*
 * Shows goods rows that can be bought, each with a name, tool text, project text, a price and a
 * struck-through market price. getView reuses rows through ViewHolder tags, and each buy button
 * gets an OnBuyClickListener. On click, the listener stops if AppManager reports that the login
 * dialog was shown; otherwise it opens ShopGoodPayUI for that good. updateResultList swaps the
 * whole list and refreshes the view. A null list shows no rows.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.PayGoodsEntity;
import com.bm.quickwashquickstop.main.ShopGoodPayUI;

import java.util.List;

/** 商品商品界面  */
public class CarGoodInfoAdapter extends BaseAdapter {

	/**
	 * May be null; getCount and getItem treat null as an empty list, but getView indexes it
	 * directly.
	 */
	private List<PayGoodsEntity> mGoodInfoList ;
	private Context mContext ;
	private int mType;
	
	public CarGoodInfoAdapter(Context context, List<PayGoodsEntity> resultList,int type) {
		super();
		this.mContext = context ;
		this.mGoodInfoList = resultList ;
		this.mType = type;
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
			// Inflated with no parent, so the row is not attached here; ListView attaches it after
			// getView returns.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_good_details, null);
			viewHolder.mTextGoodName = (TextView) convertView.findViewById(R.id.car_good_details_name);
			viewHolder.mTextGoodDetails = (TextView) convertView.findViewById(R.id.car_good_details_discript);
			viewHolder.mTextProductDiscript = (TextView) convertView.findViewById(R.id.good_details_product_discript);
			viewHolder.mTextPrice = (TextView) convertView.findViewById(R.id.shop_good_price);
			viewHolder.mBuyButton = (TextView) convertView.findViewById(R.id.car_good_buy_but);
			viewHolder.mTextOrlPrice = (TextView) convertView.findViewById(R.id.good_orl_price_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 对商品进行赋值
		PayGoodsEntity goodInfo = mGoodInfoList.get(position);
		// A null entry skips all binding, so a reused row keeps the text it showed before.
		if (null != goodInfo) {
			viewHolder.mTextGoodName.setText(goodInfo.getGoods_name());
			// Empty tool or project text is cleared with an empty string instead of being skipped,
			// so a recycled row never shows the previous good's text.
			if (TextHandleUtils.isEmpty(goodInfo.getGoods_tool())) {
				viewHolder.mTextGoodDetails.setText("");
			} else {
				viewHolder.mTextGoodDetails.setText(goodInfo.getGoods_tool());
			}
			if (TextHandleUtils.isEmpty(goodInfo.getGoods_project())) {
				viewHolder.mTextProductDiscript.setText("");
			} else {
				viewHolder.mTextProductDiscript.setText(goodInfo.getGoods_project());
			}
			viewHolder.mTextPrice.setText(goodInfo.getGoods_price());
			viewHolder.mTextOrlPrice.setText("市场价：" + goodInfo.getGoods_marketprice());
			viewHolder.mTextOrlPrice.getPaint().setAntiAlias(true);//抗锯齿
			// ORs the strike-through bit into the paint's current flags, so anti-aliasing and any
			// other flags already set stay on.
			viewHolder.mTextOrlPrice.getPaint().setFlags(viewHolder.mTextOrlPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		// A new listener is set on every bind because a recycled button must carry the position of
		// the row it now shows.
		viewHolder.mBuyButton.setOnClickListener(new OnBuyClickListener(position));
		return convertView;
	}

	class OnBuyClickListener implements View.OnClickListener {
		/**
		 * Fixed when the row is bound; the list is read again at click time, so after
		 * updateResultList this index points into the new list.
		 */
		private int position;

		public OnBuyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// 未登录直接返回
			if (AppManager.isDisplayLoginDialog(mContext)) {
				return;
			}
			// Read at click time, not bind time, so the click uses whatever entry sits at this
			// position now.
			PayGoodsEntity goodInfo = (PayGoodsEntity)mGoodInfoList.get(position);
			// 商品购买页面
			ShopGoodPayUI.startActivity(mContext,goodInfo,0);
		}
	}
	
	class ViewHolder {
		 TextView mTextGoodName;
		 TextView mTextGoodDetails;
		 TextView mTextProductDiscript;
		 TextView mTextPrice;
		 TextView mTextOrlPrice;
		 TextView mBuyButton;
	}

	public void updateResultList(List<PayGoodsEntity> resultList){
		// Stores the caller's list reference and triggers a redraw; later changes the caller makes
		// to that list show up on the next refresh.
		mGoodInfoList = resultList;
		notifyDataSetChanged();
	}
	
	public List<PayGoodsEntity> getResultInfoList() {
		return mGoodInfoList;
	}
}
