/*
 * Untitled dialog holding a single list. The list is found once in the constructor, and the caller
 * supplies its contents through setDatas.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;

/**
 * 列表选择对话框，选择结果由 adapter 的回调处理
 */
public class ListViewDialog extends Dialog {
    private ListView mListView;

    public ListViewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_view);
        setCanceledOnTouchOutside(true);
        mListView = (ListView) findViewById(R.id.dialog_list);
    }

    /**
     * Replaces the whole adapter. No item click handling or dismissal is wired here, so selection
     * must be handled by the adapter's own views.
     */
    public void setDatas(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }
}
