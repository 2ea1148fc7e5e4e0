/*
 * Shows a list of exit channels from a ParkDetailsInfo passed as a serialized intent extra, and
 * closes when the confirm button is pressed. initView reads the extra, hands its channel list to
 * ParkExitListCopyAdapter, and installs an item-click listener that reads the clicked channel's
 * coordinates. When no info is passed, the adapter gets the initial empty list.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.park.adapter.ParkExitListCopyAdapter;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ParkExitRouteDlgCopyUI extends BaseActivity {
    /**
     * Bundle key shared by startActivity (write) and initView (read).
     */
    private static final String EXTRA_PARK_CAR_INFO = "extra_park_car";
    @ViewInject(R.id.park_price_discript)
    private TextView mTextPriceDiscript;
    @ViewInject(R.id.park_route_listview)
    private ListView mListView;
    private ParkExitListCopyAdapter mListAdapter;
    private ParkDetailsInfo mParkCarInfo;
    /**
     * Starts as an empty list so the adapter never receives null when no info was passed.
     */
    private List<ParkDetailsInfo.ChannelBean> mChannelList = new ArrayList<>();

    public static void startActivity(Context context, ParkDetailsInfo info) {
        Intent intent = new Intent(context, ParkExitRouteDlgCopyUI.class);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARK_CAR_INFO, info);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ui_choose_route_dialog);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            mParkCarInfo = (ParkDetailsInfo) getIntent().getSerializableExtra(EXTRA_PARK_CAR_INFO);
        }
        if (mParkCarInfo != null) {
            // Replaces the empty default with the park's own channel list.
            mChannelList = mParkCarInfo.getChannel();
        }
        mListAdapter = new ParkExitListCopyAdapter(this, mChannelList);
        mListView.setAdapter(mListAdapter);
        final ParkDetailsInfo parkCarInfo = mParkCarInfo;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter at the clicked position; null items are
                // ignored.
                ParkDetailsInfo.ChannelBean item = (ParkDetailsInfo.ChannelBean) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                // The coordinates are turned into strings with "" + so the same string parser can
                // read them whatever their stored type.
                double lat = ContentUtils.formatStrToDouble("" + item.getLatitude());
                double lng = ContentUtils.formatStrToDouble("" + item.getLongitude());
            }
        });
    }

    @Event({R.id.park_price_know_but})
    private void onClick(View view) {
        switch (view.getId()) {
            // The confirm button only closes the screen.
            case R.id.park_price_know_but:
                finish();
                break;
        }
    }
}
