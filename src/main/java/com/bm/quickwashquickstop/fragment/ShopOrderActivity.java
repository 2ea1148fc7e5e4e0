/*
 * Opens the order screen. startActivity puts a tab index into the intent, and onCreate reads it
 * back (default 0) and places OrderFragment.newInstance with that index into order_ui_content. The
 * ORDER_TAG constants 0–4 line up with the five tabs that OrderFragment builds, in the same order.
 */
package com.bm.quickwashquickstop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.statistics.StatManager;

public class ShopOrderActivity extends BaseActivity {
	private static final String EXTRA_TAG = "extra_tag";

	/**
	 * tag is meant to be one of the ORDER_TAG_* values, which OrderFragment uses as the starting
	 * tab index.
	 */
	public static void startActivity(Context mContext, int tag) {
		Intent intent = new Intent(mContext, ShopOrderActivity.class);
		intent.putExtra(EXTRA_TAG, tag);
		mContext.startActivity(intent);
	}

	public static final int ORDER_TAG_ALL = 0;
	public static final int ORDER_TAG_NO_PAY = 1;
	public static final int ORDER_TAG_NO_USER = 2;
	public static final int ORDER_TAG_NO_EVLUATE = 3;
	public static final int ORDER_TAG_SALE = 4;

	private int mTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_order_main);
		initView();
		StatManager.onEvent(this, "shop_orde_page", "洗车订单页面");
	}

	private void initView() {
		// A missing extra falls back to 0, which opens the "All" tab.
		mTag = getIntent().getIntExtra(EXTRA_TAG, 0);
		replaceFragment(OrderFragment.newInstance(mTag));
	}

    /**
     * commitAllowingStateLoss commits even after the activity's state has been saved; that commit
     * can be lost if the activity is later restored.
     */
    private void replaceFragment(Fragment page) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.order_ui_content,page)
                .commitAllowingStateLoss();
    }

	@Override
	protected boolean handleMessage(Message msg) {
		// Returns false for every message.
		return false;
	}

}
