/*
 * Shows a list of text items in a popup window; tapping one passes its position to an optional
 * listener and then closes the popup. init builds the list, adapter and window settings inside the
 * constructor, so setItems can fill the adapter's list afterwards. Background setters paint the
 * inflated root view, while the window itself keeps a transparent background.
 */
package com.bm.quickwashquickstop.common.widght;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.ui.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupMenu extends PopupWindow {
    private View mRootView;
    private Context mContext;
    private ListView mListView;
    private OnItemClickListener mListener;
    private PopupMenuAdapter mAdapter;

    public PopupMenu(Context context, CharSequence[] items) {
        this(context);
        setItems(items);
    }

    /**
     * Clears and refills the adapter's own list in place, so mAdapter from init must exist first;
     * a null array throws from Arrays.asList.
     */
    public void setItems(CharSequence[] items){
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(Arrays.asList(items));
    }

    public PopupMenu(Context context) {
        super(context);

        mContext = context;

        init();
    }

    private void init() {
        mAdapter = new PopupMenuAdapter(mContext,new ArrayList<CharSequence>());
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.custom_popup_menu, null, false);
        mListView = (ListView) mRootView.findViewById(R.id.popup_menu_listview);
        // Color 0 is fully transparent, so tapped rows show no selector highlight.
        mListView.setSelector(new ColorDrawable(0));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The listener is optional, but the popup is dismissed after every tap, after the
                // callback returns.
                if (mListener != null) {
                    mListener.onItemClick(PopupMenu.this, position);
                }
                dismiss();
            }
        });

        ViewCompat.disableOverScrollMode(mListView);

        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Calls super directly because the override below only paints the root view; this gives
        // the window itself a transparent drawable.
        super.setBackgroundDrawable(new ColorDrawable(0)); // 通过背景更换达到效果
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Paints the content root instead of the window; the null check covers calls made before init
     * has inflated the root view.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (mRootView != null) {
            mRootView.setBackgroundDrawable(background);
        }
    }

    public void setBackgroundResource(int resid) {
        if (mRootView != null) {
            mRootView.setBackgroundResource(resid);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Pulls the popup left of the anchor's left edge, for example 57 dp at density 2.0 gives
        // 114 px, so the x offset is -114.
        final int BEAUTIFUL_RIGHT_OFFSET = ViewHelper.dp2px(mContext, 57.0F);// 美化居右偏移
        showAsDropDown(anchor, -BEAUTIFUL_RIGHT_OFFSET, 0);
    }

    /**
     * Passes the menu itself, so one listener can tell several menus apart.
     */
    public static interface OnItemClickListener {
        void onItemClick(PopupMenu popupMenu, int position);
    }

    private static class PopupMenuAdapter extends BaseListAdapter<CharSequence>{

        public PopupMenuAdapter(Context context, List<CharSequence> mList) {
            super(context, mList);
        }

        @Override
        public View getView(CharSequence item, int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_popupmenu_v5, null, false);

            TextView textView = (TextView) view.findViewById(R.id.item_popupmenu_text);
            // Text comes from the adapter's list at this position, as filled by setItems.
            textView.setText(getItem(position));

            return view;
        }
    }

}
