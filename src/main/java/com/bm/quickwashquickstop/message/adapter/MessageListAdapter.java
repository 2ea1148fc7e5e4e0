/*
 * Renders MessageInfo records as rows of item_message_list. getView reuses a recycled row when one
 * is passed in; otherwise it creates a ViewHolder, which inflates the layout, stores itself as the
 * row's tag and binds its TextViews by injection. Each call then passes the position's record to
 * ViewHolder.setData. That method fills the title, the description, up to five name/value pairs,
 * two date labels and an action label chosen by message type. updateDataUI swaps the backing list
 * and asks the list to redraw.
 */
package com.bm.quickwashquickstop.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.library.DateUtil;
import com.bm.quickwashquickstop.message.model.MessageInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageListAdapter extends BaseListAdapter<MessageInfo> {


    public MessageListAdapter(Context context, List<MessageInfo> items) {
        super(context, items);
    }


    @Override
    public View getView(MessageInfo data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled row always carries its ViewHolder as its tag, because the holder's
        // constructor sets it. A new holder is made only when there is no row to reuse.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = holder.getRootView();
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // setData rebinds every field, so a reused row shows this position's record rather than
        // the one it showed before. For a null record it returns early and the row keeps its old
        // contents.
        holder.setData(data);

        return convertView;
    }

    /**
     * setItems must run before the notify so that the redraw reads the new list.
     */
    public void updateDataUI(List<MessageInfo> datas){
        setItems(datas);
        notifyDataSetChanged();
    }
    /**
     * Holds the views of one row. It is made once per inflated row and then reached through the
     * row's tag for every record bound to it.
     */
    private class ViewHolder {

        @ViewInject(R.id.message_title)
        private TextView mTextMsgTitle;

        @ViewInject(R.id.message_discript)
        private TextView mTextMesgDiscript;

        /**
         * Five title/value pairs follow. In setData each pair is shown or hidden as a unit,
         * depending on whether its name is empty.
         */
        @ViewInject(R.id.message_content_frist_title)
        private TextView mTextMesgFristTitle;
        @ViewInject(R.id.message_content_frist_content)
        private TextView mTextMesgFristContent;

        @ViewInject(R.id.message_content_second_title)
        private TextView mTextMesgsecondTitle;
        @ViewInject(R.id.message_content_second_content)
        private TextView mTextMesgsecondContent;

        @ViewInject(R.id.message_content_three_title)
        private TextView mTextMesgThreeTitle;
        @ViewInject(R.id.message_content_three_content)
        private TextView mTextMesgThreeContent;

        @ViewInject(R.id.message_content_four_title)
        private TextView mTextMesgFourTitle;
        @ViewInject(R.id.message_content_four_content)
        private TextView mTextMesgFourContent;

        @ViewInject(R.id.message_content_five_title)
        private TextView mTextMesgFiveTitle;
        @ViewInject(R.id.message_content_five_content)
        private TextView mTextMesgFiveContent;

        @ViewInject(R.id.message_user_discript)
        private TextView mTextMesgUserDiscript;

        @ViewInject(R.id.message_date)
        private TextView mTextDate;

        @ViewInject(R.id.message_title_date)
        private TextView mTextTitleDate;


        @ViewInject(R.id.message_auto_handle_but)
        private TextView mTextMessageBut;

        private MessageInfo mData;
        private View mRootView;

        public ViewHolder() {
            // The tag has to be set here because getView reads it back when the row is recycled.
            // Injection can fill the annotated fields only once the inflated view tree exists.
            mRootView = getLayoutInflater().inflate(R.layout.item_message_list, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        @SuppressLint("ResourceAsColor")
        public void setData(MessageInfo data) {
            if (data == null) {
                return;
            }


            mData = data;
            mTextMsgTitle.setText(mData.getMessageTitle());

            mTextMesgDiscript.setText(mData.getMsgDiscript());

            // Visibility is decided per pair: an empty name hides both its title and its value.
            // For example, a record with only names 1 and 2 shows two pairs and hides the other
            // three. The else branches matter because a recycled row may have hidden a pair for an
            // earlier record.
            if(TextHandleUtils.isEmpty(mData.getMsgDisName1())){
                mTextMesgFristTitle.setVisibility(View.GONE);
                mTextMesgFristContent.setVisibility(View.GONE);
            }else {
                mTextMesgFristTitle.setVisibility(View.VISIBLE);
                mTextMesgFristContent.setVisibility(View.VISIBLE);
            }
            if(TextHandleUtils.isEmpty(mData.getMsgDisName2())){
                mTextMesgsecondTitle.setVisibility(View.GONE);
                mTextMesgsecondContent.setVisibility(View.GONE);
            }else {
                mTextMesgsecondTitle.setVisibility(View.VISIBLE);
                mTextMesgsecondContent.setVisibility(View.VISIBLE);
            }
            if(TextHandleUtils.isEmpty(mData.getMsgDisName3())){
                mTextMesgThreeTitle.setVisibility(View.GONE);
                mTextMesgThreeContent.setVisibility(View.GONE);
            }else {
                mTextMesgThreeTitle.setVisibility(View.VISIBLE);
                mTextMesgThreeContent.setVisibility(View.VISIBLE);
            }
            if(TextHandleUtils.isEmpty(mData.getMsgDisName4())){
                mTextMesgFourTitle.setVisibility(View.GONE);
                mTextMesgFourContent.setVisibility(View.GONE);
            }else {
                mTextMesgFourTitle.setVisibility(View.VISIBLE);
                mTextMesgFourContent.setVisibility(View.VISIBLE);
            }
            if(TextHandleUtils.isEmpty(mData.getMsgDisName5())){
                mTextMesgFiveTitle.setVisibility(View.GONE);
                mTextMesgFiveContent.setVisibility(View.GONE);
            }else {
                mTextMesgFiveTitle.setVisibility(View.VISIBLE);
                mTextMesgFiveContent.setVisibility(View.VISIBLE);
            }


            // Texts are written for all five pairs, even hidden ones. Each title gets a trailing
            // colon, so a name "Plate" shows as "Plate:".
            mTextMesgFristTitle.setText(mData.getMsgDisName1()+":");
            mTextMesgFristContent.setText(mData.getMsgDisValue1());
            mTextMesgsecondTitle.setText(mData.getMsgDisName2()+":");
            mTextMesgsecondContent.setText(mData.getMsgDisValue2());
            mTextMesgThreeTitle.setText(mData.getMsgDisName3()+":");
            mTextMesgThreeContent.setText(mData.getMsgDisValue3());
            mTextMesgFourTitle.setText(mData.getMsgDisName4()+":");
            mTextMesgFourContent.setText(mData.getMsgDisValue4());
            mTextMesgFiveTitle.setText(mData.getMsgDisName5()+":");
            mTextMesgFiveContent.setText(mData.getMsgDisValue5());

            mTextMesgUserDiscript.setText(mData.getMsgNoticeTip());
            mTextMesgUserDiscript.setVisibility(View.GONE);
            if(TextHandleUtils.isEmpty(mData.getMsgNoticeTip())){
                mTextMesgUserDiscript.setVisibility(View.GONE);
            }

            // The second pair's value is drawn in one fixed color for every message type.
            mTextMesgsecondContent.setTextColor(Color.parseColor("#082319"));


            // The same message date feeds two labels. This one goes through
            // ContentUtils.formatDate. The title date below is first turned into a string by
            // concatenation and then formatted by DateUtil with the pattern yyyy-MM-dd HH:mm.
            mTextDate.setText(ContentUtils.formatDate(mData.getMessageDate()));

            mTextTitleDate.setText(DateUtil.convertDateForSecond(""+mData.getMessageDate(), "yyyy-MM-dd HH:mm"));

            // The label is cleared first so a recycled row doesn't keep the previous record's
            // label. Any type that doesn't map to 1 through 12 leaves it empty.
            mTextMessageBut.setText("");
            // button text depends on the message type
            switch (ContentUtils.formatStrToInt(data.getMsgType())){
                // Several types share a label: 1 and 2 both ask to extend time, and 6 and 8
                // through 11 all ask to top up. Type 12 shows a generic "tap to enter".
                case 1:
                    mTextMessageBut.setText("点击【续时】");
                    break;
                case 2:
                    mTextMessageBut.setText("点击【续时】");
                    break;
                case 3:
                    mTextMessageBut.setText("点击【重新预约】");
                    break;
                case 4:
                    mTextMessageBut.setText("点击【查看停车记录】");
                    break;
                case 5:
                    mTextMessageBut.setText("点击【去支付】");
                    break;
                case 6:
                    mTextMessageBut.setText("点击【充值】");
                    break;
                case 7:
                    mTextMessageBut.setText("点击【去续费】");
                    break;
                case 8:
                    mTextMessageBut.setText("点击【充值】");
                    break;
                case 9:
                    mTextMessageBut.setText("点击【充值】");
                    break;
                case 10:
                    mTextMessageBut.setText("点击【充值】");
                    break;
                case 11:
                    mTextMessageBut.setText("点击【充值】");
                    break;
                case 12:
                    mTextMessageBut.setText("点击进入");
                    break;
            }

        }
    }

}
