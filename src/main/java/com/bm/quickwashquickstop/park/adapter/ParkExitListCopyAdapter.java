/*
 * Lists exit channels from a parking lot's detail data, using ParkDetailsInfo.ChannelBean items
 * with the same row layout and view ids as the ChannelInfo-based exit list. getView reuses the
 * ViewHolder kept in the row's tag and binds the channel name; updateDataUI swaps the items and
 * redraws.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.park.model.ChannelInfo;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 出口通道列表适配器
 */

public class ParkExitListCopyAdapter extends BaseListAdapter<ParkDetailsInfo.ChannelBean> {

    public ParkExitListCopyAdapter(Context context, List<ParkDetailsInfo.ChannelBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(ParkDetailsInfo.ChannelBean data, int position, View convertView, ViewGroup parent) {
        // A new row is inflated and injected in the ViewHolder constructor; a recycled row gives
        // back its holder from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(data);
        return convertView;
    }

    //列表刷新
    public void updateDataUI(List<ParkDetailsInfo.ChannelBean> data) {
        setItems(data);
        notifyDataSetChanged();
    }

    private class ViewHolder {

        private View mRootView;
        private ChannelInfo mData;

        @ViewInject(R.id.park_exit_name)
        private TextView mTextParkExitName;         //出口名称

        @ViewInject(R.id.park_exit_gps_icon)
        private TextView mIconGps;//地图导航图标

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_park_exit_route, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);//this代表注解实例，mRootview代表注解的View对象
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(ParkDetailsInfo.ChannelBean data) {
            if (data == null) {
                return;
            }
            // Names that TextHandleUtils.isEmpty reports as empty become an empty string, so a
            // reused row is cleared rather than keeping the previous exit's name.
            String name = TextHandleUtils.isEmpty(data.getChannel_name()) ? "" : data.getChannel_name();
            mTextParkExitName.setText(name);
        }
    }
}
