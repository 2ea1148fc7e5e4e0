/*
 * Renders invoice application history rows from InvoiceDistoryInfo: apply time, invoice type,
 * courier number, content, amount and a state icon. Rows are built by a ViewHolder that inflates
 * its layout, tags the root with itself and has xUtils inject the annotated views. getView reuses
 * that holder for recycled rows, and updateDataUI replaces the items and redraws.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.InvoiceDistoryInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InvoiceDistoryAdapter extends BaseListAdapter<InvoiceDistoryInfo> {

	public InvoiceDistoryAdapter(Context context, List<InvoiceDistoryInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(InvoiceDistoryInfo model, int position, View view,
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

	public void updateDataUI(List<InvoiceDistoryInfo> list) {
		setItems(list);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		@ViewInject(R.id.invoice_state)
		private ImageView mIconState;

		@ViewInject(R.id.invoice_add_time)
		private TextView mTextAddTime;
		@ViewInject(R.id.invoice_type)
		private TextView mTextInvoiceType;
		@ViewInject(R.id.invoice_ems_number)
		private TextView mTextEmsNumber;
		@ViewInject(R.id.invoice_content)
		private TextView mTextContent;
		@ViewInject(R.id.invoice_amount)
		private TextView mTextAmount;

		private InvoiceDistoryInfo mData;
		private View mRootView;

		public ViewHolder() {
			mRootView = getLayoutInflater().inflate(
					R.layout.item_invoice_distory, null, false);
			mRootView.setTag(this);
			x.view().inject(this, mRootView);
		}

		public View getRootView() {
			return mRootView;
		}

		public void setData(InvoiceDistoryInfo model) {
			// On a null model nothing is rebound, so a recycled row keeps its earlier values.
			if (model == null) {
				return;
			}

			mData = model;
			mTextAddTime.setText(mData.getApplyTime());
			mTextInvoiceType.setText(mData.getApplyInvoType());
			// An empty courier number is shown as the placeholder 待寄出 instead of a blank field.
			mTextEmsNumber.setText(TextHandleUtils.isEmpty(mData
					.getCourierNumber()) ? "待寄出" : mData.getCourierNumber());
			mTextContent.setText(mData.getInvoiceContent());
			mTextAmount.setText(ContentUtils.formatPrice3(mData.getAmount()));
			// Only apply state 2 gets the handled icon; every other value shows the applied icon.
			// Both branches set an image, so a recycled row never keeps a stale one.
			if (mData.getApplyState() == 2) {
				mIconState.setImageResource(R.drawable.invoice_had_handle_icon);
			} else {
				mIconState.setImageResource(R.drawable.invoice_apply_icon);

			}
		}
	}
}
