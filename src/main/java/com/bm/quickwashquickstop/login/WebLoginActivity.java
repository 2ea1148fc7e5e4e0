/*
 * A web login screen. It checks that the phone and password are non-empty, posts them, and on
 * reply code 6 stores index_url and sessionId through SPUtils before opening ActionWebActivity
 * with that URL and closing. The forgot-password button opens WebForgetActivity. Registration is
 * started for a result with request 200, and a result code of 200 fills the phone field from the
 * returned userPhone extra.
 */
package com.bm.quickwashquickstop.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.login.model.WebLoginEnt;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WebLoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_mobile;
	private EditText et_psd;
	private Button btn_login;
	private TextView forget_pad_btn;
	private TextView regst_btn;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_login);
		initView();
	}

	private void initView() {
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_psd = (EditText) findViewById(R.id.et_psd);
		btn_login = (Button) findViewById(R.id.btn_login);
		forget_pad_btn = (TextView) findViewById(R.id.forget_pad_btn);
		regst_btn = (TextView) findViewById(R.id.regst_btn);

		findViewById(R.id.appoint_header_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Taps on the two text fields reach onClick but fall to the default case and do nothing.
		et_mobile.setOnClickListener(this);
		et_psd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		forget_pad_btn.setOnClickListener(this);
		regst_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				if (isCheck()) {
					suBLogin();
				}
				break;
			case R.id.forget_pad_btn:
				startActivity(new Intent(WebLoginActivity.this, WebForgetActivity.class));
				break;
			case R.id.regst_btn:
				startActivityForResult(new Intent(WebLoginActivity.this, WebRegisterActivity.class), 200);
				break;
			default:
				break;
		}
	}

	private void suBLogin() {

		showWaitingDialog("请求中...");
		HashMap<String, String> m = new HashMap<>();
		m.put("userPhone", et_mobile.getText().toString().trim());
		m.put("password", et_psd.getText().toString());

		postData(" https://v5.carwash.example/index/login/login", m).execute(new JsonCallbacks<WebLoginEnt>() {
			@Override
			public void onSuccess(WebLoginEnt webLoginEnt, Call call, Response response) {
				dismissWaitingDialog();
				if (webLoginEnt != null) {
					// Only code 6 counts as logged in. Other codes show the server's msg, and a
					// null body shows a generic server-error toast.
					if (webLoginEnt.getCode() == 6) {
						// Each value is stored only when present, so a reply without it keeps
						// whatever value was saved before.
						if (webLoginEnt.getIndex_url() != null) {
							SPUtils.put(WebLoginActivity.this, "index_url", webLoginEnt.getIndex_url());
						}
						if (webLoginEnt.getSessionId() != null) {
							SPUtils.put(WebLoginActivity.this, "sessionId", webLoginEnt.getSessionId());
						}
						// The URL is passed to ActionWebActivity even when the reply had none.
						String url = webLoginEnt.getIndex_url();
						ActionWebActivity.startActivity(getActivity(), "活动中心", url, true);
						finish();
					} else {
						showToast(webLoginEnt.getMsg());
					}

				} else {
					showToast("链接服务器异常");
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				// Only the waiting dialog is closed; the user gets no toast for a failed request
				// here.
				super.onError(call, response, e);
				dismissWaitingDialog();
			}
		});
	}

	private boolean isCheck() {
		// Only emptiness is checked; length and format are left to the server.
		if (TextUtils.isEmpty(et_mobile.getText().toString())) {
			showToast("请输入手机号");
			return false;
		}

		if (TextUtils.isEmpty(et_psd.getText().toString())) {
			showToast("请输入登录密码");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested, not the request code.
		if (resultCode == 200) {
			et_mobile.setText(data.getStringExtra("userPhone"));
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Returns false because no app messages are handled here.
		return false;
	}


}
