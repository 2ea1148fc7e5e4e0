/*
 * An activity shown as a dialog that confirms a payment by showing a park name and a validity
 * date, and closes when the submit view is tapped. The static startActivity puts both strings into
 * the intent as extras. onCreate inflates the layout, and initView reads the extras back and fills
 * the views.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;

/**
 * 支付成功
 */
public class PaySuccessDialog extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_PARK_NAME = "extra_park_name";
    public static final String EXTRA_INVALID_TIME = "extra_invalid_time";
    private String parkNamestr;
    private String plateNumberstr;
    private TextView parkName, plateNumber, submitTxt;

    public static void startActivity(Context context, String parkname, String invalidTime) {
        Intent intent = new Intent(context, PaySuccessDialog.class);
        intent.putExtra(EXTRA_PARK_NAME, parkname);
        intent.putExtra(EXTRA_INVALID_TIME, invalidTime);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_pay_success);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            parkNamestr = getIntent().getStringExtra(EXTRA_PARK_NAME);
            // The expiry time extra is stored in plateNumberstr and shown in the plate_number
            // view, not a plate number.
            plateNumberstr = getIntent().getStringExtra(EXTRA_INVALID_TIME);
        }
        parkName = (TextView) findViewById(R.id.park_name);
        plateNumber = (TextView) findViewById(R.id.plate_number);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        // A null or empty extra leaves the layout's own text in place; the expiry gets the "有效期至:"
        // prefix only when it is present.
        if (!TextUtils.isEmpty(parkNamestr)) parkName.setText(parkNamestr);
        if (!TextUtils.isEmpty(plateNumberstr)) plateNumber.setText("有效期至:" + plateNumberstr);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            // The submit view is the only click target wired up, and it just closes the screen.
            finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
