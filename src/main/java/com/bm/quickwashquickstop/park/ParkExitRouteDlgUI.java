/*
 * Lists a parked car's exit channels in a dialog-styled layout; picking one opens
 * MapDisplayRouteUI with a route to that channel. startActivity puts a ParkCarInfo into the
 * intent, initView reads it back, feeds its channel list to ParkExitListAdapter, and binds the
 * click listener. The confirm button closes the screen.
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
import com.bm.quickwashquickstop.park.adapter.ParkExitListAdapter;
import com.bm.quickwashquickstop.park.model.ChannelInfo;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ParkExitRouteDlgUI extends BaseActivity {
	/**
	 * Bundle key shared by startActivity (write) and initView (read).
	 */
	private static final String EXTRA_PARK_CAR_INFO = "extra_park_car";
	@ViewInject(R.id.park_price_discript)
	private TextView mTextPriceDiscript;
	@ViewInject(R.id.park_route_listview)
	private ListView mListView;
	private ParkExitListAdapter mListAdapter;
	private ParkCarInfo mParkCarInfo;
	/**
	 * Starts empty so the adapter has a list even when no ParkCarInfo was passed.
	 */
	private List<ChannelInfo> mChannelList=new ArrayList<>();
	
	public static void startActivity(Context context, ParkCarInfo info) {
		Intent intent = new Intent(context, ParkExitRouteDlgUI.class);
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
		if(getIntent()!=null){
			mParkCarInfo = (ParkCarInfo) getIntent().getSerializableExtra(EXTRA_PARK_CAR_INFO);
		}
		if(mParkCarInfo!=null){
			mChannelList = mParkCarInfo.getChannelList();
		}
		mListAdapter=new ParkExitListAdapter(this, mChannelList);
		mListView.setAdapter(mListAdapter);
		// Copied to a final local so the anonymous listener can read it. When no info was passed,
		// the list stays empty, so the listener only runs with a non-null value.
		final ParkCarInfo parkCarInfo=mParkCarInfo;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ChannelInfo item=(ChannelInfo) parent.getAdapter().getItem(position);
				if(item==null)
					return; 
				// Channel coordinates are strings and are parsed into doubles here before they are
				// passed to the route screen.
				double lat = ContentUtils.formatStrToDouble(item.getLatitude());
				double lng = ContentUtils.formatStrToDouble(item.getLongitude());
				// The park's name and address label the route, which leads to the chosen channel's
				// coordinates.
				MapDisplayRouteUI.statrtActivity(getContext(), parkCarInfo.getParkName(), parkCarInfo.getAddress(), lat, lng,null);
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
		default:
			break;
		}
	}
}
