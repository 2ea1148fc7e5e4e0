/*
 * Shows a success screen with a title taken from the launching intent, falling back to a fixed
 * default when none is given, and starts the success animation on creation. Callers open it
 * through the static startActivity helper, which puts the title under the extra key that initView
 * later reads back.
 */
package com.bm.quickwashquickstop.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.SuccessLoadingView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonSuccessDlgUI extends BaseActivity {

	@ViewInject(R.id.park_success_back_first)
	private TextView mPark_success_back_first;

	@ViewInject(R.id.success_loading_view)
	private SuccessLoadingView mSuccessLoadView;

	@ViewInject(R.id.success_title)
	private TextView mTextSuccessTitle;

	private String successTitle;

	private final static String EXTRA_SUCCESS_TITLE = "extra_title";

	public static void startActivity(Context context, String title) {
		Intent intent = new Intent(context, CommonSuccessDlgUI.class);
		intent.putExtra(EXTRA_SUCCESS_TITLE, title);
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_common_success_dialog);
		// Injection must follow setContentView and come before initView, since the annotated views
		// stay null until xUtils binds them from the inflated layout.
		x.view().inject(this);
		initView();
		mSuccessLoadView.startAnim();
	}

	private void initView() {
		if (getIntent() != null) {
			successTitle = getIntent().getStringExtra(EXTRA_SUCCESS_TITLE);
		}
		// A null title, from a missing intent or extra, also takes the default.
		if (TextHandleUtils.isEmpty(successTitle)) {
			successTitle = "操作成功";
		}
		this.mTextSuccessTitle.setText(successTitle);
	}

	@Event(value = { R.id.park_success_know_but, R.id.park_success_back_first }, type = View.OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.park_success_back_first:
				break;
			case R.id.park_success_know_but:
				// Only this button closes the screen.
				this.finish();
				break;
			default:
				break;
		}
	}

}
