/*
 * Lists CommonProblemInfo items as titles. Each ViewHolder inflates its own row, tags the root
 * with itself and lets xUtils x.view().inject fill its @ViewInject field. getView therefore only
 * creates a holder for new rows and then calls setData on new and recycled rows alike.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.mine.model.CommonProblemInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonProblemAdapter  extends BaseListAdapter<CommonProblemInfo> {

	public CommonProblemAdapter(Context context, List<CommonProblemInfo> items) {
		super(context, items);
	}

	@Override
	public View getView(CommonProblemInfo info, int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null){
			holder = new ViewHolder();
			// The holder's constructor has already inflated the row and set itself as the tag, so
			// recycled rows can read it back.
			view = holder.getRootView();
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.setData(info);
		return view;
	}

	private class ViewHolder {
		/**
		 * Filled by x.view().inject in the constructor; it stays null until then.
		 */
		@ViewInject(R.id.problem_info_title)
		private TextView mTextFeedInfo;
		private CommonProblemInfo mData;
		private View mRootView;

		public ViewHolder(){
			mRootView = getLayoutInflater().inflate(R.layout.item_commom_problem,null,false);
			mRootView.setTag(this);
			// Injection runs after inflation because it looks up the annotated ids inside
			// mRootView.
			x.view().inject(this, this.mRootView);
		}

		public View getRootView(){
			return this.mRootView;
		}

		public void setData(CommonProblemInfo info){
			// A null item is skipped, so a recycled row keeps its previous title.
			if(info == null){
				return;
			}
			this.mData = info;
			mTextFeedInfo.setText(this.mData.getContent());
		}
	}

	/**
	 * Replaces the adapter's items through setItems, then redraws.
	 */
	public void updateDataUI(List<CommonProblemInfo> list){
		setItems(list);
		notifyDataSetChanged();
	}
}
