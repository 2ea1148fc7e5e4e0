/*
 * Lists park names for invoice selection, one TextView per row, built on BaseListAdapter. Each
 * ViewHolder inflates its row, stores itself as the root's tag and has xUtils inject the name
 * field. getView creates or recovers a holder and passes it the model, and updateDataUI replaces
 * the items and redraws.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.mine.model.InvoiceChooseParkInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InvoiceChooseParkAdapter extends
		BaseListAdapter<InvoiceChooseParkInfo> {

	public InvoiceChooseParkAdapter(Context context,
			List<InvoiceChooseParkInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(InvoiceChooseParkInfo model, int position, View view,
			ViewGroup viewGroup) {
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

	public void updateDataUI(List<InvoiceChooseParkInfo> list) {
		setItems(list);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		@ViewInject(R.id.invoice_choose_park_name)
		private TextView mTextParkName;

		private InvoiceChooseParkInfo mData;
		private View mRootView;

		public ViewHolder() {
			mRootView = getLayoutInflater().inflate(
					R.layout.item_card_invoice_choose_park, null, false);
			// Tagging the root here lets a recycled root hand back this holder in getView.
			mRootView.setTag(this);
			x.view().inject(this, mRootView);
		}

		public View getRootView() {
			return mRootView;
		}

		public void setData(InvoiceChooseParkInfo model) {
			// A null model keeps the previous park name on a recycled row.
			if (model == null) {
				return;
			}

			mData = model;
			mTextParkName.setText(mData.getParkName());
		}
	}
}
