/*
 * Lists CommonProblemInfo entries, showing only each entry's content text in one TextView per row.
 * Rows are recycled through a ViewHolder kept in the view tag. updateUI swaps in a new list
 * reference and redraws.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.mine.model.CommonProblemInfo;

import java.util.List;

public class ChildUserbackMsgAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommonProblemInfo> mMsgList;

    public ChildUserbackMsgAdapter(Context context, List<CommonProblemInfo> list){
        this.mContext = context;
        this.mMsgList = list;
    }

    public void updateUI(List<CommonProblemInfo> list){
        this.mMsgList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields an empty view instead of throwing.
        return mMsgList == null ? 0 : mMsgList.size();
    }

    @Override
    public Object getItem(int i) {
        // Only a null list is guarded; an index outside the list still throws.
        return mMsgList == null ? null : mMsgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_child_msg, null);
            holder.mTextContent = (TextView)view.findViewById(R.id.msg_child_text_content);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips binding, so a recycled row keeps its previous text.
        CommonProblemInfo info = mMsgList.get(position);
        if (info != null){
            holder.mTextContent.setText(info.getContent());
        }
        return view;
    }

    /**
     * Caches the content TextView so findViewById runs once per inflated row.
     */
    private class ViewHolder{
        TextView mTextContent;
    }
}
