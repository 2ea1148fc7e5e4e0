/*
 * Renders one row per message category in the message center list, reusing inflated rows through a
 * view holder stored as the row's tag. Each bind fills the icon, title, formatted update time,
 * text, count and content from the item. Category code 400 hides the count and arrow, and a tap on
 * the row opens a web page for its URL. Any other code keeps them shown, and a tap opens the
 * message list for that code.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.library.DateUtil;
import com.bm.quickwashquickstop.mine.MessageListUI;
import com.bm.quickwashquickstop.mine.model.MessageTypeInfo;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageCenterAdapter extends BaseListAdapter<MessageTypeInfo> {

    public MessageCenterAdapter(Context context, List<MessageTypeInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(final MessageTypeInfo item, int position,
                        View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a tag is inflated again like a missing one, so the cast in the
        // else branch only ever sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(getContext(),
                    R.layout.item_messagecenter_layout, null);
            holder = new ViewHolder();
            holder.msgName = (TextView) convertView.findViewById(R.id.msg_name);
            holder.msgDate = (TextView) convertView.findViewById(R.id.msg_date);
            holder.msgText = (TextView) convertView.findViewById(R.id.msg_tex);
            holder.msgNum = (TextView) convertView.findViewById(R.id.msg_num);
            holder.msgContent = (TextView) convertView.findViewById(R.id.msg_content);
            holder.mLookMore = (RelativeLayout) convertView.findViewById(R.id.look_more_layout);
            holder.mMore = (ImageView) convertView.findViewById(R.id.more_button);
            holder.msgIcon = (ImageView) convertView.findViewById(R.id.msg_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is fetched by URL with square-image options into the holder's ImageView, which
        // is reused as rows scroll.
        ImageLoader.getInstance().displayImage(item.getMessage_icon(), holder.msgIcon, DisplayImageOptionsUtils.configSquareImage());
        holder.msgName.setText(item.getMessage_title());
        holder.msgDate.setText(DateUtil.convertDateForSecond(item.getMessage_upd_time(), "yyyy-MM-dd HH:mm:ss"));
        // Each semicolon in the message text becomes a line break, so "a;b" shows as two lines.
        holder.msgText.setText(item.getMessage_text().toString().replace(';', '\n'));
        holder.msgNum.setText(item.getMsg_num());
        holder.msgContent.setText(item.getMessage_content());
        // Type code 400 is compared as a string, and both branches set visibility explicitly
        // because a recycled row may still carry the other state.
        if (item.getType_code().equals("400")) {
            holder.msgNum.setVisibility(View.GONE);
            holder.mMore.setVisibility(View.GONE);
        } else {
            holder.msgNum.setVisibility(View.VISIBLE);
            holder.mMore.setVisibility(View.VISIBLE);
        }
        // A new listener is installed on every bind, so the captured final item always matches
        // what the row now shows; the same 400 test picks the destination.
        holder.mLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.getType_code().equals("400")) {
                    MessageListUI.startActivity(getContext(), item.getType_code());
                } else {
                    ActionWebActivity.startActivity(getContext(), "活动", item.getMessage_url(), true);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's looked-up child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView msgName, msgDate, msgText, msgNum, msgContent;
        RelativeLayout mLookMore;
        ImageView mMore, msgIcon;
    }
}
