/*
 * Lets the user type a new password, submits it through LonginManager.setttingPassword, and then
 * acts on the reply that arrives through handleMessage. The phone number comes in as an intent
 * extra and is passed on to the verification-code screen, and the optional is_change extra decides
 * whether a successful save opens another screen or only closes this one. The only input field
 * holds the password. Its watcher copies the text into mPhoneStr and enables the submit button
 * from six characters on. The views must be injected before initData and setRegirst run, because
 * both use them.
 */
package com.bm.quickwashquickstop.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.ClearEditText;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.login.model.LoginStateInfo;
import com.bm.quickwashquickstop.main.AddNewCarUI;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置新的密码
 *
 */
public class SettingsPwdUI extends BaseActivity {

	/**
	 * Despite its name, this is the password input; the watcher and the visible/masked toggle both
	 * act on it.
	 */
	@ViewInject(R.id.user_phone)
	private ClearEditText mPhoneNumET;

	// 是否切换显示密码框
	private boolean mIsMingwen = false;
	@ViewInject(R.id.is_mingwen)
	private TextView mIsMingBtn;
	/**
	 * The latest password text, written only by the watcher in setRegirst; it stays null until the
	 * first text change.
	 */
	private String mPhoneStr;
	@ViewInject(R.id.next_step_but)
	private Button mSubmitBtn;
	@ViewInject(R.id.code_forget_layout)
    private RelativeLayout mForgetRl;
	@ViewInject(R.id.title_text)
	private TextView mTitleText;
	@ViewInject(R.id.pwd_tips)
	private TextView mPwdTips;
	public static final String EXTRA_USERPHONE = "extra_userphone";
	/**
	 * The phone number from the starting intent, used only to open LoginVerificationCodeUI.
	 */
	private String mTelePhone;

	public static void startActivity(Context context, String mPhoneStr) {
		Intent intent = new Intent(context, SettingsPwdUI.class);
		intent.putExtra(EXTRA_USERPHONE, mPhoneStr);
		context.startActivity(intent);
	}

	/**
	 * Adds the is_change flag; when it is true, a successful save only closes this screen.
	 */
	public static void startActivity(Context context, String mPhoneStr, boolean isChange) {
		Intent intent = new Intent(context, SettingsPwdUI.class);
		intent.putExtra(EXTRA_USERPHONE, mPhoneStr);
		intent.putExtra("is_change", isChange);
		context.startActivity(intent);
	}

	private boolean mIsChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_password_layout);
		// Injection must come before initData and setRegirst, which dereference the injected
		// views.
		x.view().inject(this);
		registerMessages(messages);
		initData();
		setRegirst();
	}

	private void initData() {
		mTelePhone = getIntent().getStringExtra(EXTRA_USERPHONE);
		mIsChange = getIntent().getBooleanExtra("is_change", false);
		// Hides the forgot-code row so that only the new-password form is visible.
		mForgetRl.setVisibility(View.GONE);
		mTitleText.setText("设置新密码");
		mPwdTips.setText("设置新密码（只能输入数字或字母）");
	}

	// 登录结果与设置密码结果
	private int[] messages = { 40000133, 40000135 };

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40000135:
			// arg1 of 10000 stores "1" as the password flag; any other value shows msg.obj as a
			// toast.
			if (msg.arg1 == 10000) {
				UserSettings.setPassword("1");
				if (!mIsChange) {
					// The car count is stored as a string. Empty or "0" opens AddNewCarUI, while
					// "2" broadcasts 40000000 and opens FrameworkUI.
					if (!TextHandleUtils.isEmpty(UserSettings.getHaveCar()) && Integer.valueOf(UserSettings.getHaveCar()) > 0) {
						MessageProxy.sendEmptyMessage(40000000);
						startActivity(new Intent(getActivity(),FrameworkUI.class));
					}else{
						AddNewCarUI.startActivity(this);
					}
					finish();
				}
				// Runs in both flows, so a change-password session also closes after a save.
				finish();
			} else {
				showToast((String) msg.obj);
			}
			break;
		case 40000133:
			if (msg.arg1 == 10000) {
				// The member id, key, phone and nickname are saved before routing, so the next
				// screen can read them from UserSettings; a null obj leaves this screen open.
				LoginStateInfo loginStateInfo = (LoginStateInfo) msg.obj;
				if (loginStateInfo != null) {
					UserSettings.setMemberId(loginStateInfo.getMember_id());
					UserSettings.setAccountKey(loginStateInfo.getKey());
					UserSettings.setAccountPhone(loginStateInfo.getPhone());
					UserSettings.setAccountName(loginStateInfo.getNickname());
					if (Integer.valueOf(loginStateInfo.getHave_cars()) > 0) {
						showToast("登录成功");
						MessageProxy.sendEmptyMessage(40000000);
						startActivity(new Intent(getActivity(),FrameworkUI.class));
						finish();
					}else{
						AddNewCarUI.startActivity(this);
						finish();
					}
				}
			}
			break;
		}
		// Returns false for every message, including the handled ones.
		return false;
	}

	private void setRegirst() {
		mPhoneNumET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				mPhoneStr = s.toString();
				// Example: "abc12" (5 characters) keeps submit disabled, and "abc123" (6) enables
				// it.
				if (mPhoneStr.length() >= 6) {
					mSubmitBtn.setEnabled(true);
				} else {
					mSubmitBtn.setEnabled(false);
				}
			}
		});

	}

	@Event({ R.id.appoint_header_back, R.id.is_mingwen,R.id.code_forget_layout,
			R.id.next_step_but, R.id.login_code })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.appoint_header_back:
			finish();
			break;
		case R.id.forget_text:
			LoginVerificationCodeUI.startActivity(this, mTelePhone, true);
			break;
		case R.id.is_mingwen:
			// The flag is read before it flips. From the initial false, the first tap masks the
			// text and shows icon_mingma, and the next tap makes it visible with icon_anma.
			if (mIsMingwen) {
				mPhoneNumET.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				mIsMingBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_anma));
			} else {
				mPhoneNumET.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mIsMingBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_mingma));
			}
			mIsMingwen = !mIsMingwen;
			// After the input type changes, the text is set again and the cursor is moved to its
			// end, so typing continues after the last character.
			mPhoneNumET.setText(mPhoneNumET.getText().toString());
			mPhoneNumET.setSelection(mPhoneNumET.getText().toString().length());
			break;
		case R.id.next_step_but:
			subMitData();
			break;
		case R.id.login_code:
			loginCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends mPhoneStr, the password text; the result returns as message 40000135.
	 */
	private void subMitData() {
		LonginManager.setttingPassword(mPhoneStr);
	}

	/**
	 * Opens the verification-code screen with the stored phone and false as the third argument.
	 */
	private void loginCode() {
		LoginVerificationCodeUI.startActivity(this, mTelePhone, false);
	}
}
