/*
 * Lets the user pick a province abbreviation for a licence plate from a custom keyboard. Tapping
 * the abbreviation hides the soft keyboard and shows the layout that holds the custom keyboard. A
 * key press writes the matching abbreviation into that text view, and tapping the surrounding
 * layout hides it again. Submitting only shows a toast.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.app.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 验证车牌号 */
public class EditMOTCarUI extends BaseActivity {
	// 键盘
	private Keyboard k1;
	/**
	 * This has 38 entries, and the order must match the key codes in the keyboard XML, because a
	 * key code is used directly as an index from 0 to 37.
	 */
	private String[] provinceShort;
	@ViewInject(R.id.keyboard_view)
	private KeyboardView keyboardView;
	@ViewInject(R.id.keyboard_view_layout)
	private RelativeLayout mKeyboardViewRL;
	@ViewInject(R.id.province_abbreviation)
	private TextView mProvinceAbbreviationTV;

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editmotcar_layout);
		// The Keyboard is built before injection, but it can only be attached after
		// x.view().inject fills keyboardView.
		k1 = new Keyboard(this, R.xml.province_short_keyboard);
		x.view().inject(this);
		keyboardView.setEnabled(true);
		keyboardView.setKeyboard(k1);
		provinceShort = new String[] { "京", "津", "渝", "沪", "冀", "晋", "辽",
				"吉", "黑", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘",
				"粤", "琼", "川", "贵", "云", "陕", "甘", "青", "蒙", "桂", "宁",
				"新", "台", "藏", "使", "领", "警", "港", "澳", "挂" };
		keyboardView.setOnKeyboardActionListener(listener);
	}

	public static void startActivity(Context mContext, String carType) {
		Intent intent = new Intent(mContext, EditMOTCarUI.class);
		// The value is passed under the "car_num" extra.
		intent.putExtra("car_num", carType);
		mContext.startActivity(intent);
	}

	// 键盘监听
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
		public void swipeUp() {

		}

		public void swipeRight() {

		}

		public void swipeLeft() {

		}

		public void swipeDown() {

		}

		public void onRelease(int primaryCode) {

		}

		public void onPress(int primaryCode) {

		}

		public void onText(CharSequence text) {

		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// The key code is used as the index, so code 0 gives 京 and a code outside 0 to 37
			// throws ArrayIndexOutOfBoundsException.
			mProvinceAbbreviationTV.setText(provinceShort[primaryCode]);
		}
	};

	@Event(value = { R.id.appoint_header_back,
			R.id.province_abbreviation,
			R.id.keyboard_view_layout, R.id.submit_button })
	private void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.appoint_header_back:
			this.finish();
			break;
		case R.id.province_abbreviation:
			AppHelper.hideSoftPad(this);
			// The keyboard is reattached to k1 each time before the layout is shown.
			keyboardView.setKeyboard(k1);
			mKeyboardViewRL.setVisibility(View.VISIBLE);
			break;
		case R.id.keyboard_view_layout:
			// A tap on the surrounding layout closes the keyboard area.
			mKeyboardViewRL.setVisibility(View.GONE);
			break;
		case R.id.submit_button:
			showToast("查看数据合法");
			break;
		default:
			break;
		}
	}
}
