/*
 * Shows each FeedBackInfo's content text in a one-line row, built on the shared BaseListAdapter.
 * The ViewHolder inflates its own row, tags the root with itself and lets xUtils fill the
 * annotated field. getView therefore only needs to create or recover a holder and hand it the
 * model.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.mine.model.FeedBackInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FeedBackListAdapter extends BaseListAdapter<FeedBackInfo> {

	public FeedBackListAdapter(Context context, List<FeedBackInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(FeedBackInfo model, int position, View view,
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

	public void updateDataUI(List<FeedBackInfo> list) {
		setItems(list);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		@ViewInject(R.id.feedback_info_title)
		private TextView mTextFeedInfo;

		private FeedBackInfo mData;
		private View mRootView;

		public ViewHolder() {
			mRootView = getLayoutInflater().inflate(
					R.layout.item_user_feedback, null, false);
			// The tag is set on the root before it is returned, since getView recovers the holder
			// from it for recycled views.
			mRootView.setTag(this);
			x.view().inject(this, mRootView);
		}

		public View getRootView() {
			return mRootView;
		}

		public void setData(FeedBackInfo model) {
			// A null model leaves whatever text the recycled row showed before.
			if (model == null) {
				return;
			}
			mData = model;
			mTextFeedInfo.setText(mData.getContent());
		}
	}
}
