/*
 * Lets the user pick one of five refund reasons and submit a refund request for the order passed
 * in through the intent extras. Tapping a reason row checks only that row's box and stores the
 * matching text from the `order_reimburse_reason` array. The submit button sends the order serial
 * number and that reason through `ReimburseOrderManager`. The reply comes back later as message
 * 40000206 in `handleMessage`. When `arg1` is 10000, it opens `OrderReimburseDetailActivity` for
 * the same order id.
 */
package com.bm.quickwashquickstop.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.main.manager.ReimburseOrderManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款页面
 */
public class OrderReimburseActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Shows the order amount from the intent followed by the "元" suffix.
     */
    private TextView mOrderReimburseAmount;
    /**
     * Keyed 1 to 5 to match the reason rows; `switchCheckState` skips any null entry, such as a
     * box whose id lookup found nothing.
     */
    private Map<Integer ,CheckBox> mCheckBoxs;
    /**
     * Empty until a reason row is tapped, and `reimburseOrder` refuses to submit while it is
     * empty.
     */
    private String mRefondReason = "";
    private String[] mRefondReasons;
    private String mOrderId ;
    private String mOrderSn ;
    private String mOrderAmount ;
    /**
     * Message ids registered in `onCreate`; `handleMessage` reacts to the same id.
     */
    private int[] MSG={40000206};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_reimberse);
        initHeaderView();
        // `initData` must run before `initView`, because `initView` prints `mOrderAmount` and
        // would show "null元" otherwise.
        initData();
        initView();
        registerMessages(this.MSG);
    }

    private void initData() {
        mOrderId = getIntent().getStringExtra("order_id");
        mOrderSn = getIntent().getStringExtra("order_sn");
        mOrderAmount = getIntent().getStringExtra("order_amount");
        // Positions 0 to 4 of this array feed rows 1 to 5, and `switchCheckState` reads `index -
        // 1`, so the array needs at least five entries.
        mRefondReasons = getResources().getStringArray(R.array.order_reimburse_reason);
    }

    private void initView() {
        try {
            findViewById(R.id.id_reimburse).setOnClickListener(this);
            mOrderReimburseAmount = (TextView) findViewById(R.id.id_order_reimhurse_amount);
            mOrderReimburseAmount.setText(mOrderAmount+"元");
            mCheckBoxs = new HashMap<>();
            // Box ids are resolved by name at runtime; for example, i = 3 looks up "item_cb_3".
            for (int i = 1; i <6 ; i++) {
                int resId = getResources().getIdentifier("item_cb_"+i, "id", getPackageName());
                CheckBox cb = (CheckBox) findViewById(resId);
                mCheckBoxs.put(i,cb);
            }
            // Each row "id_itemN" gets this activity as its listener, and `onClick` maps the row
            // back to its index N.
            for (int j = 1; j <6 ; j++) {
                int resId = getResources().getIdentifier("id_item"+j, "id", getPackageName());
                View view = (View) findViewById(resId);
                view.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeaderView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("申请退款");
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000206:
                Log.e("asytest", "msg.arg1------>" + message.arg1);
                // When `arg1` is 10000, it shows the submitted toast and opens the detail screen
                // with `mOrderId`; any other value shows the failure toast, and false is returned
                // either way.
                if (message.arg1 == 10000) {
                    Toast toast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
                    toast.setText("申请已提交，请稍后...");
                    toast.show();
                    Intent intent = new Intent(this, OrderReimburseDetailActivity.class);
                    intent.putExtra("order_id",mOrderId);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
                    toast.setText("申请提交失败，请联系客服!!!");
                    toast.show();
                }
                return false;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_item1:
                switchCheckState(1);
                break;
            case R.id.id_item2:
                switchCheckState(2);
                break;
            case R.id.id_item3:
                switchCheckState(3);
                break;
            case R.id.id_item4:
                switchCheckState(4);
                break;
            case R.id.id_item5:
                switchCheckState(5);
                break;
            case R.id.id_reimburse:
                reimburseOrder();
                break;
        }
    }

    private void reimburseOrder() {
        if (mRefondReason == null || "".equals(mRefondReason)) {
            Toast toast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            toast.setText("请选择退款原因");
            toast.show();
            return;
        }
        Log.e("asytest", "mOrderId-------->" + mOrderId+"mOrderSn--->"+mOrderSn);
        // Sends the serial number, not the order id, with the reason text; no result is read here.
        ReimburseOrderManager.getReimburseOrder(mOrderSn, mRefondReason);
    }

    /**
     * Behaves like a radio group: tapping row 2 sets the reason to `mRefondReasons[1]`, checks box
     * 2 and unchecks boxes 1, 3, 4 and 5.
     */
    private void switchCheckState(int index) {
        mRefondReason = mRefondReasons[index - 1];
        for (int i = 1; i <= mCheckBoxs.size(); i++) {
            CheckBox checkBox = mCheckBoxs.get(i);
            if (index == i) {
                if (checkBox != null) {
                    checkBox.setChecked(true);
                }
            } else {
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
            }
        }
    }
}
