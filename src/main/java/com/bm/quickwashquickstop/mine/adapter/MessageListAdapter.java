/*
 * Renders the individual messages of one message type fixed at construction, using one row layout
 * that holds two alternative blocks. Type 100 fills the titled block, and type 300 fills the dated
 * block. In each block, rel_state decides whether the action area or a handle icon shows. The
 * message code then sets the action label and click target. A row bound under any other type is
 * returned without being filled.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.library.DateUtil;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.mine.StopCarRecordUI;
import com.bm.quickwashquickstop.mine.model.MessageInfo;
import com.bm.quickwashquickstop.park.MonthCardManagerUI;
import com.bm.quickwashquickstop.statistics.StatManager;

import java.util.List;

public class MessageListAdapter extends BaseListAdapter<MessageInfo> {

    /**
     * This is read with equals on every getView, so it must not be null or binding throws.
     */
    private String msgType;

    public MessageListAdapter(Context context, List<MessageInfo> items, String msgType) {
        super(context, items);
        this.msgType = msgType;
    }

    @Override
    public View getView(final MessageInfo item, int position,
                        View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // An untagged recycled view is inflated again, so the holder cast below only sees tagged
        // rows.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(getContext(),
                    R.layout.item_messagelist_layout, null);
            holder = new ViewHolder();
            holder.noTitleTimeLayout = (LinearLayout) convertView.findViewById(R.id.title_time_layout);
            holder.titleTimeLayout = (LinearLayout) convertView.findViewById(R.id.no_title_time_layout);
            holder.mLookMore = (RelativeLayout) convertView.findViewById(R.id.look_more_layout);
            holder.mLookMore2 = (RelativeLayout) convertView.findViewById(R.id.look_more_layout2);
            holder.msgTitle = (TextView) convertView.findViewById(R.id.msg_name);
            holder.msgContent = (TextView) convertView.findViewById(R.id.msg_content);
            holder.msgTime = (TextView) convertView.findViewById(R.id.msg_time);
            holder.msgClickTips = (TextView) convertView.findViewById(R.id.click_tips);
            holder.msgClickTips2 = (TextView) convertView.findViewById(R.id.look_more_tips);
            holder.msgDate = (TextView) convertView.findViewById(R.id.msg_date);
            holder.msgTitleTwo = (TextView) convertView.findViewById(R.id.msg_title);
            holder.msgContentTwo = (TextView) convertView.findViewById(R.id.msg_content_two);
            holder.handleIcon = (ImageView) convertView.findViewById(R.id.handle_icon);
            holder.handleIcon2 = (ImageView) convertView.findViewById(R.id.handle_icon2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 100 shows titleTimeLayout and hides noTitleTimeLayout; only the views of the shown
        // block are filled.
        if (msgType.equals("100")) {
            holder.titleTimeLayout.setVisibility(View.VISIBLE);
            holder.noTitleTimeLayout.setVisibility(View.GONE);
            holder.msgTitle.setText(item.getMessage_name());
            holder.msgTime.setText(DateUtil.convertDateForSecond(item.getMessage_time(), "yyyy-MM-dd HH:mm:ss"));
            // Semicolons in the message text become line breaks.
            holder.msgContent.setText(item.getMessage_text().toString().replace(';', '\n'));
            // rel_state "1" shows the action area and hides the handle icon; any other value shows
            // the icon and makes the area INVISIBLE, which keeps its space in the layout.
            if (item.getRel_state().equals("1")) {
                holder.handleIcon2.setVisibility(View.GONE);
                holder.mLookMore.setVisibility(View.VISIBLE);
            } else {
                holder.handleIcon2.setVisibility(View.VISIBLE);
                holder.mLookMore.setVisibility(View.INVISIBLE);
            }

            // These code checks run after the rel_state step, so they can override it. For
            // example, rel_state "0" with code 101 ends with the handle icon and the action area
            // both visible. Codes 104 and 105 always end invisible, and 301–303 or unknown codes
            // keep what rel_state set.
            if (item.getMessage_code().equals("101")) {
                holder.mLookMore.setVisibility(View.VISIBLE);
                holder.msgClickTips.setText("查看停车记录");
                holder.mLookMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A park_record statistics event is logged before the parking record
                        // screen opens.
                        StatManager.onEvent(getContext(), "park_record", "停车记录");
                        StopCarRecordUI.startActivty(getContext());
                    }
                });
            } else if (item.getMessage_code().equals("102")) {
                // Codes 102 and 103 show the same renewal label and open the month card manager;
                // they differ only in the order label and visibility are set.
                holder.mLookMore.setVisibility(View.VISIBLE);
                holder.msgClickTips.setText("续时");
                holder.mLookMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MonthCardManagerUI.startActivity(getContext());
                    }
                });
            } else if (item.getMessage_code().equals("103")) {
                holder.msgClickTips.setText("续时");
                holder.mLookMore.setVisibility(View.VISIBLE);
                holder.mLookMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MonthCardManagerUI.startActivity(getContext());
                    }
                });
            } else if (item.getMessage_code().equals("104")) {
                // Codes 104 and 105 hide the action area but keep its space, whatever rel_state
                // was.
                holder.mLookMore.setVisibility(View.INVISIBLE);
            } else if (item.getMessage_code().equals("105")) {
                holder.mLookMore.setVisibility(View.INVISIBLE);
            } else if (item.getMessage_code().equals("106")) {
                holder.mLookMore.setVisibility(View.VISIBLE);
                holder.msgClickTips.setText("重新预约");
                // Code 106 shows its label but clears the listener, so a tap on the area does
                // nothing.
                holder.mLookMore.setOnClickListener(null);
            } else if (item.getMessage_code().equals("301")) {

            } else if (item.getMessage_code().equals("302")) {

            } else if (item.getMessage_code().equals("303")) {

            }
        } else if (msgType.equals("300")) {
            // In this layout only rel_state controls the action area. The code checks below change
            // just its label and, for 101, 102 and 301–303, its click target.
            holder.titleTimeLayout.setVisibility(View.GONE);
            holder.noTitleTimeLayout.setVisibility(View.VISIBLE);
            // The time uses the same pattern as the type 100 block, but goes into the dated
            // block's own date view.
            holder.msgDate.setText(DateUtil.convertDateForSecond(item.getMessage_time(), "yyyy-MM-dd HH:mm:ss"));
            holder.msgTitleTwo.setText(item.getMessage_name());
            holder.msgContentTwo.setText(item.getMessage_text().toString().replace(';', '\n'));
            // The same rel_state rule as type 100, applied to this block's handle icon and action
            // area.
            if (item.getRel_state().equals("1")) {
                holder.handleIcon.setVisibility(View.GONE);
                holder.mLookMore2.setVisibility(View.VISIBLE);
            } else {
                holder.handleIcon.setVisibility(View.VISIBLE);
                holder.mLookMore2.setVisibility(View.INVISIBLE);
            }
            // Codes 101 and 102 set the label and the same click target as 301 and 302.
            if (item.getMessage_code().equals("101")) {
                holder.msgClickTips2.setText("续费");
                holder.mLookMore2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MonthCardManagerUI.startActivity(getContext());
                    }
                });
            } else if (item.getMessage_code().equals("102")) {
                // The recharge label opens the balance screen, as codes 302 and 303 also do.
                holder.msgClickTips2.setText("充值");
                holder.mLookMore2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BalanceUI.startActivity(getContext());
                    }
                });
            } else if (item.getMessage_code().equals("103")) {

            } else if (item.getMessage_code().equals("104")) {

            } else if (item.getMessage_code().equals("105")) {

            } else if (item.getMessage_code().equals("106")) {

            } else if (item.getMessage_code().equals("301")) {
                holder.msgClickTips2.setText("续费");
                holder.mLookMore2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MonthCardManagerUI.startActivity(getContext());
                    }
                });
            } else if (item.getMessage_code().equals("302")) {
                holder.msgClickTips2.setText("充值");
                holder.mLookMore2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BalanceUI.startActivity(getContext());
                    }
                });
            } else if (item.getMessage_code().equals("303")) {
                // Code 303 shares code 302's recharge label and balance screen destination.
                holder.msgClickTips2.setText("充值");
                holder.mLookMore2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BalanceUI.startActivity(getContext());
                    }
                });
            }
        }
        // For a message type other than 100 or 300, the row comes back as inflated or with its
        // previous binding.
        return convertView;
    }

    /**
     * Holds the views of both blocks, so one inflated row can serve either message type.
     */
    private class ViewHolder {
        private TextView msgDate, msgContent, msgTime, msgClickTips, msgClickTips2;
        RelativeLayout mLookMore, mLookMore2;
        LinearLayout noTitleTimeLayout, titleTimeLayout;
        private TextView msgTitle, msgContentTwo, msgTitleTwo;
        private ImageView handleIcon, handleIcon2;
    }
}
