/*
 * Hosts a parking web page in a WebView placed below the status bar, with a horizontal progress
 * bar above it. The page address comes from the static webUrl set by startActivity, and a fixed
 * address is used if it is empty. The chrome client keeps the WebView hidden until loading reaches
 * 100, answers JavaScript confirms with a native dialog and grants geolocation. The page can call
 * backHome and reLoadUrl through the JavaScript object "findpark". Because webUrl is static, the
 * last value passed to startActivity is also used by later instances and reloads.
 */
package com.bm.quickwashquickstop.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.ui.BaseWebViewClient;
import com.bm.quickwashquickstop.common.ui.ViewHelper;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 停车导航界面
 * 
 */
public class FindParkUI extends BaseActivity {
	@ViewInject(R.id.find_park_webview)
	private WebView mFindParkWebView;

	@ViewInject(R.id.find_pard_parent)
	private RelativeLayout mFindParkParent;

	private ProgressBar mFindParkProgressBar;

	/**
	 * This is written by startActivity before the intent is sent, and read in onCreate and
	 * reLoadUrl.
	 */
	private static String webUrl;

	private WebChromeClient webViewClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The WebView becomes visible only at 100. Every lower value hides it and shows the
			// bar with that value.
			if (newProgress == 100) {
				mFindParkProgressBar.setVisibility(View.GONE);// 加载完网页进度条消失
				mFindParkWebView.setVisibility(View.VISIBLE);
			} else {
				if (mFindParkProgressBar.getVisibility() == View.GONE) {
					mFindParkProgressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
				}
				mFindParkWebView.setVisibility(View.GONE);
				mFindParkProgressBar.setProgress(newProgress);// 设置进度值
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// The button labelled OK confirms and the one labelled cancel cancels. Returning true
			// tells the WebView that the dialog is handled here.
			new AlertDialog.Builder(FindParkUI.this)
					.setTitle("信息窗口")
					.setMessage(message)
					.setNegativeButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							})
					.setPositiveButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.cancel();
								}
							}).create().show();
			return true;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			// Location is granted to the asking origin for this request only; the false argument
			// means it is not retained.
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	};

	@SuppressLint({"SetJavaScriptEnabled" , "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_park_ui);
		x.view().inject(this);
		// This is the status bar height in pixels, or 0 when the system has no such resource. It
		// is used to push the WebView down.
		int top = getStatusBarHeight();
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mFindParkWebView
				.getLayoutParams();
		mFindParkProgressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		mFindParkWebView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewHelper.dp2px(this, 20));
		mFindParkProgressBar.setLayoutParams(progressParams);
		// Index 0 puts the bar first among the parent's children, so in a RelativeLayout it is
		// drawn beneath later siblings.
		mFindParkParent.addView(mFindParkProgressBar, 0);
		mLayoutParams.setMargins(0, top, 0, 0);
		mFindParkWebView.setLayoutParams(mLayoutParams);
		LayoutParams pb = mFindParkProgressBar.getLayoutParams();
		// 设置progresssbar 的位置
		((RelativeLayout.LayoutParams) pb).setMargins(0, top - 25, 0, 0);
		mFindParkProgressBar.setLayoutParams(pb);
		if (TextUtils.isEmpty(webUrl)) {
			mFindParkWebView.loadUrl("http://parking-tool.example/FS/chewei/");
		} else {
			mFindParkWebView.loadUrl(webUrl);
		}
		mFindParkWebView.addJavascriptInterface(this, "findpark");
		mFindParkWebView.setWebChromeClient(webViewClient);
		mFindParkWebView.setWebViewClient(new BaseWebViewClient());
		WebSettings webSettings = mFindParkWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
	}

	@JavascriptInterface
	public void backHome() {
		finish();
	}

	@JavascriptInterface
	public void reLoadUrl() {
		// JavaScript interface calls arrive off the UI thread, so the WebView reload is posted
		// with runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(webUrl)) {
					mFindParkWebView.loadUrl("http://parking-tool.example/FS/chewei/");
				} else {
					mFindParkWebView.loadUrl(webUrl);
				}
			}
		});
	}

	@Override
	protected boolean handleMessage(Message arg0) {
		return false;
	}

	public static void startActivity(Context mContext, String webUrl) {
		Intent mIntent = new Intent(mContext, FindParkUI.class);
		FindParkUI.webUrl = webUrl;
		mContext.startActivity(mIntent);
	}

	// 设置修改标题条顶部距离
	private int getStatusBarHeight() {
		// The result stays 0 when the "status_bar_height" dimension is not found.
		int result = 0;
		int resourceId = this.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = this.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
