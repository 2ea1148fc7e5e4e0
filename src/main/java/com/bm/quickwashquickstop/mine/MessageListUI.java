/*
 * Shows the message list for one message type, which arrives in the launching intent, inside a
 * pull-to-refresh list. onCreate injects the views, registers for message 40000102, sets the title
 * and adapter, then asks UserManager for the first load. When that message arrives, handleMessage
 * reads UserManager.getMessages() and showData pushes the list into the adapter and ends the
 * refresh. A pull-down repeats the same request with true and a pull-up repeats it with false.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.mine.adapter.MessageListAdapter;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.mine.model.MessageInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息列表
 * 
 */
public class MessageListUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private MessageListAdapter mAdapter;
	@ViewInject(R.id.list_view)
	private PullToRefreshListView mRefreshView;
	@ViewInject(R.id.action_title)
	private TextView mTitleText;
	/** 消息类型 */
	private static final String TYPE_CODE = "TYPE_CODE";
	/** 消息类型 */
	private String mTypeCode;
	
	/**
	 * Message ids this screen registers for in onCreate; handleMessage only acts on 40000102, so
	 * any id added here also needs a case there.
	 */
	private int[] MSG = { 
			40000102, 
	};
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		
		case 40000102: 
			// Replaces mList with whatever list UserManager now holds instead of appending to it;
			// the request made in onCreate or by a gesture is what leads to this message.
			mList = UserManager.getMessages();
			showData(mList);
			break;
		default:
			break;
		}
		return false;
	}
	private void showData(List<MessageInfo> list) {
		mAdapter.setItems(list);
		// Ends the refreshing state that a pull gesture started on the list.
		mRefreshView.onRefreshComplete();
		mAdapter.notifyDataSetChanged();
	}
	private List<MessageInfo> mList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter_ui);

		x.view().inject(this);
		registerMessages(MSG);
		// The type code comes only from the extra written by startActivity below, and it is used
		// both for the title and for every request.
		mTypeCode = getIntent().getStringExtra(TYPE_CODE);
		setTitleText();
		setAdapter();
		UserManager.getMessageList(mTypeCode, true);
	}
	
	private void setTitleText(){
		// Maps the four known codes to titles: "100" order, "200" activity, "300" balance
		// reminder, "400" new user reminder; any other code leaves the layout's title text
		// unchanged.
		if(mTypeCode.equals("100")){
			mTitleText.setText("订单");
		}else if(mTypeCode.equals("300")){
			mTitleText.setText("余额提醒");
		}else if(mTypeCode.equals("200")){
			mTitleText.setText("活动");
		}else if(mTypeCode.equals("400")){
			mTitleText.setText("新用户提醒");
		}
	}
	
	public static void startActivity(Context context, String typeCode) {
		Intent intent = new Intent(context, MessageListUI.class);
		intent.putExtra(TYPE_CODE, typeCode);
		context.startActivity(intent);
	}
	
	@Event(R.id.month_card_record_header_back)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.month_card_record_header_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		PullToRefreshHelper.initHeader(mRefreshView);
		PullToRefreshHelper.initFooter(mRefreshView);
		ViewCompat.disableOverScrollMode(mRefreshView);
		mRefreshView.setOnRefreshListener(this);
		// Pull-from-start mode enables the pull-down gesture, which calls onPullDownToRefresh.
		mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshView.getRefreshableView().setAdapter(mAdapter);
		// The adapter wraps mList and also receives the type code; showData later swaps in each
		// fetched list through setItems.
		mAdapter = new MessageListAdapter(this,mList, mTypeCode);
		mRefreshView.setAdapter(mAdapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		UserManager.getMessageList(mTypeCode, true);	
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		UserManager.getMessageList(mTypeCode, false);
		
	}
}
