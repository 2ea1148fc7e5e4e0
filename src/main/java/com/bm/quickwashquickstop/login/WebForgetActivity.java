/*
 * A password-reset screen that posts directly to a web backend through postData. The code button
 * checks the phone length, requests an SMS code, and starts a 60-second TimeCountUtil on the
 * button when the reply's code is 1. Submit validates all four fields, posts the phone, both
 * password entries and the code, and closes the screen when the reply's code is 7. Any running
 * countdown is cancelled in onDestroy, so it stops updating the button after the screen is gone.
 */
package com.bm.quickwashquickstop.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.login.model.WebLoginEnt;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WebForgetActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_mobile;
	private EditText et_psd;
	private EditText second_et_psd;
	private EditText yanzhengm_edt;
	private Button subMit_btn;
	private TextView code_btn;
	TimeCountUtil countUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_forget);
		initView();
	}

	private void initView() {
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_psd = (EditText) findViewById(R.id.et_psd);
		second_et_psd = (EditText) findViewById(R.id.second_et_psd);
		yanzhengm_edt = (EditText) findViewById(R.id.yanzhengm_edt);
		subMit_btn = (Button) findViewById(R.id.subMit_btn);
		code_btn = (TextView) findViewById(R.id.code_btn);
		code_btn.setOnClickListener(this);
		subMit_btn.setOnClickListener(this);

		findViewById(R.id.appoint_header_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.code_btn:
				// Only the length is checked: "1380013800" (10 characters) is rejected, while any
				// 11 or more characters pass.
				if (et_mobile.getText().length() < 11) {
					showToast("请输入正确的手机号");
					return;
				}
				sendCode();
				break;
			case R.id.subMit_btn:
				if (isCheck()) {
					subMitData();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Checks run in order, and the first failure shows its own toast and stops the submit.
	 */
	private boolean isCheck() {

		if (et_mobile.getText().length() < 11) {
			showToast("请输入正确的手机号");
			return false;
		}
		if (et_psd.getText().length() < 6) {
			showToast("密码长度不能小于6位数");
			return false;
		}
		// The comparison is exact and untrimmed, so a trailing space in one field makes the
		// entries differ.
		if (!second_et_psd.getText().toString().equals(et_psd.getText().toString())) {
			showToast("两次输入的密码不一致");
			return false;
		}
		if (TextUtils.isEmpty(yanzhengm_edt.getText().toString())) {
			showToast("请输入正确的验证码");
			return false;
		}
		return true;
	}

	private void sendCode() {
		showWaitingDialog("请求中...");
		HashMap<String, String> m = new HashMap<>();
		// The phone is trimmed, but the passwords and code are sent exactly as typed.
		m.put("userPhone", et_mobile.getText().toString().trim());
		postData(" https://v5.carwash.example/index/register/app_send", m).execute(new JsonCallbacks<WebLoginEnt>() {
			@Override
			public void onSuccess(WebLoginEnt webRegistEnt, Call call, Response response) {
				dismissWaitingDialog();
				if (webRegistEnt != null) {
					showToast(webRegistEnt.getMsg());
					if (webRegistEnt.getCode() == 1) {
						// A 60000 ms total with a 1000 ms interval ticks about once a second,
						// starting near 59, then restores the button.
						countUtil = new TimeCountUtil(WebForgetActivity.this, 60000, 1000, code_btn);
						countUtil.start();
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				// Shows the exception message and closes the waiting dialog.
				super.onError(call, response, e);
				showToast(e.getMessage());
				dismissWaitingDialog();
			}
		});
	}

	private void subMitData() {
		showWaitingDialog("请求中...");
		HashMap<String, String> m = new HashMap<>();
		m.put("userPhone", et_mobile.getText().toString().trim());
		m.put("password", et_psd.getText().toString());
		m.put("confirmPass", second_et_psd.getText().toString());
		m.put("send_code", yanzhengm_edt.getText().toString());

		postData(" https://v5.carwash.example/index/register/app_forget", m).execute(new JsonCallbacks<WebLoginEnt>() {
			@Override
			public void onSuccess(WebLoginEnt webLoginEnt, Call call, Response response) {
				if (webLoginEnt != null) {
					dismissWaitingDialog();
					showToast(webLoginEnt.getMsg());
					// Only code 7 closes the screen; other codes leave the fields for correction
					// after the server message is shown.
					if (webLoginEnt.getCode() == 7) {
						finish();
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				showToast(e.getMessage());
				dismissWaitingDialog();
			}
		});
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// No app messages are handled here, since all results come through the HTTP callbacks.
		return false;
	}

	@Override
	protected void onDestroy() {
		// countUtil is null unless a code request has succeeded, so nothing needs cancelling
		// otherwise.
		if (countUtil != null) {
			countUtil.cancel();
		}
		super.onDestroy();
	}
}
