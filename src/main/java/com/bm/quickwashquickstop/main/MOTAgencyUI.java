/*
 * Collects a vehicle plate number and hands it to EditMOTCarUI. If the "car_num" extra holds a
 * plate, it is shown read-only; otherwise an input layout lets the user pick a province prefix
 * from a custom keyboard and type the rest. onCreate sets the layout before xUtils injects the
 * annotated views, and it fills provinceShort before the keyboard listener can fire.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.app.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * MOT代办车辆选择
 */
public class MOTAgencyUI extends BaseActivity{

    /**
     * 车牌号布局
     */
    @ViewInject(R.id.carnum_input_layout)
    private LinearLayout mCarNumInputLl;
    /**
     * 车牌号显示布局
     */
    @ViewInject(R.id.carnum_show_layout)
    private LinearLayout mCarNumShowLl;
    /**
     *车牌号字符串
     */
    private String mCarNum;
    /**
     * 车牌号显示
     */
    @ViewInject(R.id.car_num_textview)
    private TextView mCarNumTV;
    /**
     * 剩余代办日期
     */
    @ViewInject(R.id.surplus_days)
    private TextView mSurplusDaysTV;
    /**
     * 车牌号输入编辑框
     */
    @ViewInject(R.id.car_num_edittext)
    private EditText mCarNumET;
    /**
     * 省份简称
     */
    @ViewInject(R.id.province_abbreviation)
    private TextView mProvinceAbbreviationTV;
    @ViewInject(R.id.keyboard_view)
    private KeyboardView keyboardView;
    /**
     * Keyboard built from the province XML; it is set on the view at startup and again each time
     * the prefix view is tapped.
     */
    private Keyboard provinceKeyboard;
    @ViewInject(R.id.keyboard_view_layout)
    private RelativeLayout mKeyboardViewRL;
    /**
     * Only onKey does anything: the key code is used as an index into provinceShort, so codes in
     * the keyboard XML must run from 0 to 37 in the array's order, e.g. code 21 gives "贵". The
     * chosen prefix is shown and the keyboard panel is hidden.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress (int i) {
        }

        @Override
        public void onRelease (int i) {
        }

        @Override
        public void onKey (int i, int[] ints) {
            mProvinceAbbreviationTV.setText(provinceShort[i]);
            mKeyboardViewRL.setVisibility(View.GONE);
        }

        @Override
        public void onText (CharSequence charSequence) {

        }

        @Override
        public void swipeLeft () {

        }

        @Override
        public void swipeRight () {

        }

        @Override
        public void swipeDown () {

        }

        @Override
        public void swipeUp () {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the value is already set when the base onCreate runs.
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motagency_layout);
        provinceKeyboard = new Keyboard(this, R.xml.province_short_keyboard);
        // Injection has to follow setContentView, since the annotated views are looked up in that
        // layout, and precede any use of keyboardView.
        x.view().inject(this);

        keyboardView.setEnabled(true);
        keyboardView.setKeyboard(provinceKeyboard);
        provinceShort = new String[]{
                "京", "津", "渝", "沪", "冀", "晋", "辽", "吉", "黑",
                "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘",
                "粤", "琼", "川", "贵", "云", "陕", "甘", "青", "蒙",
                "桂", "宁", "新", "台", "藏", "使", "领", "警", "港",
                "澳", "挂"
        };

        keyboardView.setOnKeyboardActionListener(listener);
        initData();
    }


    /**
     * A null or empty carNum opens the screen in manual input mode.
     */
    public static void startActivity(Context context, String carNum){
    Intent intent = new Intent(context, MOTAgencyUI.class);
        intent.putExtra("car_num", carNum);
        context.startActivity(intent);
    }

    /**
     * 省份简称
     */
    private String[] provinceShort;

    /**
     * Picks the mode: a plate from the intent is displayed, otherwise the input layout is shown.
     */
    private void initData() {
        mCarNum = getIntent().getStringExtra("car_num");
        if (!TextUtils.isEmpty(mCarNum)) {
            mCarNumInputLl.setVisibility(View.GONE);
            mCarNumShowLl.setVisibility(View.VISIBLE);
            mCarNumTV.setText(mCarNum);

        } else {
            mCarNumInputLl.setVisibility(View.VISIBLE);
            mCarNumShowLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * xUtils routes clicks on these four ids to this method.
     */
    @Event({R.id.appoint_header_back,R.id.keyboard_view_layout,R.id.submit_button,R.id.province_abbreviation})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.appoint_header_back:
                finish();
                break;
            // Tapping the panel area around the keyboard closes it without changing the prefix.
            case R.id.keyboard_view_layout:
                mKeyboardViewRL.setVisibility(View.GONE);
                break;
            case R.id.province_abbreviation:
                // The system soft keyboard is hidden so it does not cover the province keyboard.
                AppHelper.hideSoftPad(MOTAgencyUI.this);
                keyboardView.setKeyboard(provinceKeyboard);
                mKeyboardViewRL.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_button:
                //用户自己手输车牌
                if (mCarNumInputLl.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mCarNumET.getText().toString())) {
                        showToast("请输入您的车牌号");
                        return;
                    }
                    // The plate is the prefix text plus the typed part, e.g. "贵" and "A12345" give
                    // "贵A12345"; if no key was pressed, the prefix is whatever text the layout
                    // gave that view.
                    mCarNum = mProvinceAbbreviationTV.getText().toString() + mCarNumET.getText().toString();
                }
                // In display mode mCarNum is still the value read from the intent.
                EditMOTCarUI.startActivity(MOTAgencyUI.this, mCarNum);
                break;
        }
    }
}
