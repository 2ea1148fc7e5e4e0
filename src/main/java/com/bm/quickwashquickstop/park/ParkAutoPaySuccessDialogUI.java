/*
 * Shows a title, a message and a button label passed as intent extras, and closes itself when that
 * button is tapped. startActivity packs the three strings, and initView reads them after the
 * layout is set.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;

/**
 * Description: 自动支付成功
 */

public class ParkAutoPaySuccessDialogUI extends BaseActivity implements View.OnClickListener {
    private String mMessageTip;
    private String mTitle;
    private String mKnow;
    private TextView mTextMessageTip;
    private TextView mTextKnow;
    private TextView mTextTitle;

    /**
     * Private keys shared by startActivity and initView.
     */
    private static final String EXTRA_MESSAGE = "extra_message";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_KNOW="extra_know";

    public static void startActivity(Context context,String title,String message,String know){
        Intent intent =new Intent(context,ParkAutoPaySuccessDialogUI.class);
        intent.putExtra(EXTRA_MESSAGE,message);
        intent.putExtra(EXTRA_TITLE,title);
        intent.putExtra(EXTRA_KNOW,know);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_auto_pay_success);
        initView();
    }

    private void initView(){
        // An absent extra leaves its field null, which TextView.setText shows as empty text.
        if (getIntent() != null) {
            mMessageTip = getIntent().getStringExtra(EXTRA_MESSAGE);
            mTitle = getIntent().getStringExtra(EXTRA_TITLE);
            mKnow = getIntent().getStringExtra(EXTRA_KNOW);
        }
        mTextMessageTip=(TextView)findViewById(R.id.park_pay_success_tip);
        mTextKnow =(TextView)findViewById(R.id.park_auto_pay_finished);
        mTextTitle =(TextView)findViewById(R.id.pay_title);
        mTextMessageTip.setText(mMessageTip);
        mTextKnow.setText(mKnow);
        mTextTitle.setText(mTitle);
        // The view that shows mKnow is also the one that finishes the activity.
        findViewById(R.id.park_auto_pay_finished).setOnClickListener(this);
    }


    @Override
    protected boolean handleMessage(Message msg) {
        // Handles no messages and returns false for each one.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.park_auto_pay_finished:
                finish();
                break;
        }
    }
}
