/*
 * Shows each KindInfo's name as a row in a choice list and reports a tapped row's item and
 * position through OnItemClickCallback. Rows are recycled through a ViewHolder tag, while the
 * click listener is attached again on every getView call.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.main.model.KindInfo;

import java.util.List;

public class ListChoiceAdapter extends BaseListAdapter<KindInfo> {

    OnItemClickCallback mCallback;

    public ListChoiceAdapter(Context context, List<KindInfo> items,OnItemClickCallback callback) {
        super(context, items);
        mCallback = callback;
    }

    @Override
    public View getView(final KindInfo item, final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = getLayoutInflater().inflate(R.layout.item_listview_dialog_choice_layout,null);
            holder.mItemText = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if (item != null){
            holder.mItemText.setText(item.getKindName());
        }
        // A new listener is attached on each bind because a recycled row now stands for a
        // different item and position; the old one would report the previous item. With a null
        // callback, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null){
                    mCallback.onItemClickCallback(item,position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickCallback{
        void onItemClickCallback(KindInfo item, int position);
    }

    class ViewHolder{
        TextView mItemText;
    }

}
