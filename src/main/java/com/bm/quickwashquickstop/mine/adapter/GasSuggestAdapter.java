/*
 * Lists suggestion names, each with a selectable marker, and keeps the selected flag on the
 * GasSuggestInfo models themselves. A tap on a row's choose area, bound by xUtils through the
 * @Event annotation during injection, flips that item's flag by name via handleChooseUI. That
 * method re-sets the list and redraws, so setData repaints the markers. getChooseGasList then
 * reads the flags back into a comma-joined string.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.GasSuggestInfo;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GasSuggestAdapter extends BaseListAdapter<GasSuggestInfo> {

	public GasSuggestAdapter(Context context, List<GasSuggestInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(GasSuggestInfo model, int position, View view,
			ViewGroup group) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = holder.getRootView();
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.setData(model);
		return view;
	}

	public void updateDataUI(List<GasSuggestInfo> list) {
		setItems(list);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		@ViewInject(R.id.gas_suggest_name)
		private TextView mTextGasName;
		@ViewInject(R.id.gas_suggest_choose)
		private TextView mTextGasChoose;

		private GasSuggestInfo mData;
		private View mRootView;

		public ViewHolder() {
			mRootView = getLayoutInflater().inflate(R.layout.item_gas_suggest,
					null, false);
			mRootView.setTag(this);
			x.view().inject(this, mRootView);
		}

		public void setData(GasSuggestInfo model) {
			// mData is overwritten even with null, so a later click on that row does nothing.
			mData = model;
			if (mData != null) {
				mTextGasName.setText(mData.getName());
				if (mData.isSelect()) {
					mTextGasChoose.setSelected(true);
				} else {
					mTextGasChoose.setSelected(false);
				}
			}
		}

		public View getRootView() {
			return mRootView;
		}

		@Event({ R.id.gas_suggest_choose_layout })
		private void onClick(View view) {
			switch (view.getId()) {
			case R.id.gas_suggest_choose_layout:
				if (mData == null) {
					return;
				}
				if (mData.isSelect()) {
					handleChooseUI(mData.getName(), false);
				} else {
					handleChooseUI(mData.getName(), true);
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Matching is by name, so every item sharing the tapped name changes together; an empty name
	 * changes nothing.
	 */
	private void handleChooseUI(String gasName, boolean isSelect) {
		if (TextHandleUtils.isEmpty(gasName)) {
			return;
		}

		List<GasSuggestInfo> list = getItems();
		for (GasSuggestInfo info : list) {
			if (info == null) {
				continue;
			}
			String tempName = info.getName();
			if (gasName.equals(tempName)) {
				info.setSelect(isSelect);
			}
		}
		// The same list instance is passed back, and notifyDataSetChanged makes the visible rows
		// show the new flags.
		setItems(list);
		notifyDataSetChanged();
	}

	/*
	 * 取出选中的名称列表
	 */
	public String getChooseGasList() {
		// Each selected name is followed by a comma, so selecting A and C gives "A,C," with a
		// trailing comma, and no selection gives an empty string.
		String chooseStr = "";
		List<GasSuggestInfo> list = getItems();
		if (list != null && list.size() > 0) {
			for (GasSuggestInfo info : list) {
				if (info == null) {
					continue;
				}
				if (info.isSelect()) {
					chooseStr += info.getName() + ",";
				}
			}
		}

		return chooseStr;
	}
}
