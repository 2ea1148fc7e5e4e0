/*
 * A popup list that shows strings and reports which one was tapped. The caller fills it with
 * refreshData and sets an IOnItemSelectListener. A tap dismisses the popup and then passes the row
 * position to the listener.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.mine.adapter.CommonSpinnerAdapter;

import java.util.List;

public class CommonSpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener{
    private WrapHeightListView mListView;
    private CommonSpinnerAdapter mAdapter;
    private IOnItemSelectListener mItemSelectListener;
    private Context mContext;

    public CommonSpinerPopWindow(Context context){
        super(context);
        mContext = context;
        init();
    }

    public void setItemListener(IOnItemSelectListener listener){
        mItemSelectListener = listener;
    }

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A colour value of zero is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);

        mListView = (WrapHeightListView) view.findViewById(R.id.listview);
        // Starts with no data; refreshData supplies the rows.
        mAdapter = new CommonSpinnerAdapter(mContext, null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    public void refreshData(List<String> list){
        mAdapter.updateDataUI(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The popup closes on every tap, even when no listener is set.
        dismiss();
        if (mItemSelectListener != null){
            // Only the position is reported, so the caller maps it back to the list it last passed
            // to refreshData.
            mItemSelectListener.onItemClick(position);
        }
    }

    public interface IOnItemSelectListener{
        public void onItemClick(int pos);
    }


}
