/*
 * Renders a feedback conversation in which each UserbackMsgInfo's type code picks one of four row
 * layouts. Error and answer messages show the answer text, question lists show a nested list of
 * common problems, and the user's own messages show the asked text. getItemViewType maps the type
 * code to the matching constant, and getView inflates a new row for it on each call. Tapping a
 * nested problem posts it through MessageProxy, and the only state the adapter keeps is the
 * message list, which updataUI replaces.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.mine.model.CommonProblemInfo;
import com.bm.quickwashquickstop.mine.model.UserbackMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class UserbackMsgListAdapter extends BaseAdapter {


    /**
     * These codes are matched against UserbackMsgInfo.getType and returned as view types: 130 for
     * errors, 131 for answers, 132 for question lists and 133 for the user's own messages.
     */
    public static final short VIEW_TYPE_ERROR_MSG = 130;
    public static final short VIEW_TYPE_ANSWER_MSG = 131;
    public static final short VIEW_TYPE_QUEST_LIST_MSG = 132;
    public static final short VIEW_TYPE_MY_MSG = 133;


    private Context mContext;
    /**
     * The constructor replaces this with its list, which may be null; getCount and getItem then
     * report no rows.
     */
    private List<UserbackMsgInfo> mMessageList = new ArrayList<UserbackMsgInfo>();

    public UserbackMsgListAdapter(Context context, List<UserbackMsgInfo> list) {
        mContext = context;
        mMessageList = list;

    }


    @Override
    public int getCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageList == null ? null : mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        UserbackMsgInfo info = mMessageList.get(position);
        // A null message, or a type outside 130 to 133, falls back to BaseAdapter's default view
        // type.
        if (info != null) {

            if (info.getType() == VIEW_TYPE_ERROR_MSG) {
                return VIEW_TYPE_ERROR_MSG;

            } else if (info.getType() == VIEW_TYPE_ANSWER_MSG) {
                return VIEW_TYPE_ANSWER_MSG;

            } else if (info.getType() == VIEW_TYPE_QUEST_LIST_MSG) {
                return VIEW_TYPE_QUEST_LIST_MSG;
            } else if (info.getType() == VIEW_TYPE_MY_MSG) {
                return VIEW_TYPE_MY_MSG;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // For a null message or an unmatched type, convertView is returned as passed in,
        // or an empty view when none is passed.
        UserbackMsgInfo info = mMessageList.get(position);
        if (info != null) {
            int itemViewType = getItemViewType(position);
            // Each row is inflated anew, as recycled views may belong to another message type
            if (itemViewType == VIEW_TYPE_ERROR_MSG) {
                OtherViewHodler hodler = new OtherViewHodler();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_msg, null);
                hodler.mTextContent = (TextView) convertView.findViewById(R.id.msg_text_content);
                convertView.setTag(hodler);
                // Error and answer rows share one layout, and both show getAnswContent.
                hodler.mTextContent.setText(info.getAnswContent());

            } else if (itemViewType == VIEW_TYPE_ANSWER_MSG) {

                OtherViewHodler hodler = new OtherViewHodler();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_msg, null);
                hodler.mTextContent = (TextView) convertView.findViewById(R.id.msg_text_content);
                convertView.setTag(hodler);

                hodler.mTextContent.setText(info.getAnswContent());
            } else if (itemViewType == VIEW_TYPE_QUEST_LIST_MSG) {

                OtherListViewHolder holder = new OtherListViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_msg, null);
                holder.mListView = (WrapHeightListView) convertView.findViewById(R.id.item_listview);
                convertView.setTag(holder);

                // Each question list row gets a fresh ChildUserbackMsgAdapter over the message's
                // item list, shown in a WrapHeightListView.
                ChildUserbackMsgAdapter adapter = new ChildUserbackMsgAdapter(mContext, info.getItemList());
                holder.mListView.setAdapter(adapter);

                holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position shadows the outer one and indexes the child adapter, whose
                        // items are read as CommonProblemInfo.
                        CommonProblemInfo item = (CommonProblemInfo) parent.getAdapter().getItem(position);

                        if (item != null) {

                            // A problem without an id is ignored; otherwise the item is sent
                            // through MessageProxy with message code 40000146.
                            if (TextHandleUtils.isEmpty(item.getId())) {
                                return;
                            }

                            MessageProxy.sendMessage(40000146, item);
                        }
                    }
                });
            } else if (itemViewType == VIEW_TYPE_MY_MSG) {
                MyViewHodler hodler = new MyViewHodler();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_text_msg, null);
                hodler.mTextMyContent = (TextView) convertView.findViewById(R.id.msg_my_text_content);
                convertView.setTag(hodler);
                // The user's own messages show getAsk rather than the answer text.
                hodler.mTextMyContent.setText(info.getAsk());
            }
        }


        if (convertView == null) {
            convertView = new View(mContext);
        }
        return convertView;
    }


    public void updataUI(List<UserbackMsgInfo> msg) {
        // Swaps in the list reference without copying it and redraws; null shows no rows.
        mMessageList = msg;
        notifyDataSetChanged();
    }


    private class OtherViewHodler {

        TextView mTextContent;

    }

    private class MyViewHodler {

        TextView mTextMyContent;

    }

    private class OtherListViewHolder {
        WrapHeightListView mListView;
    }

}
