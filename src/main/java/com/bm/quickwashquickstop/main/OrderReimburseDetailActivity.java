/*
 * Shows the progress of a refund for the order whose id and state arrive as intent extras. A
 * three-step `StepsView` is labelled and advanced from the state string alone. The refund time
 * comes from a form POST (`act` member_order with the account key and order id); the JSON reply's
 * `datas.order_list` is mapped to `OrderDetail`, whose refund time fills a text view. The header
 * back button leaves for the order screens instead of returning to the previous page.
 */
package com.bm.quickwashquickstop.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.customView.StepsView;
import com.bm.quickwashquickstop.entity.OrderDetail;
import com.bm.quickwashquickstop.fragment.ShopOrderActivity;
import com.bm.quickwashquickstop.utils.ConvertUtil;
import com.bm.quickwashquickstop.utils.GsonUtils;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONObject;

/**
 * 申请退款详情页面
 */
public class OrderReimburseDetailActivity extends BaseActivity {
    private TextView mAddTimeEt;
    private StepsView mStepsView;
    private String[] mSteps;
    private OrderDetail mOrderDetail;
    /**
     * The `order_state` extra, compared only as the strings "50" and "51" in `initStepsView`.
     */
    private String mOrderState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_reimburse_detail);
        initHeaderView();
        initView();
        initData();
        // `initStepsView` must come after `initData`, because `mStepsView` is first looked up
        // there.
        initStepsView();
    }

    private void initHeaderView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("退款详情");
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        // Opens `FrameworkUI` with tabId 3, then `ShopOrderActivity` with 0, and finishes this
        // screen.
        Intent intent = new Intent(this, FrameworkUI.class);
        intent.putExtra("tabId", 3);
        startActivity(intent);
        ShopOrderActivity.startActivity(getActivity(), 0);
        finish();
    }


    private void initView() {
        mAddTimeEt = (TextView) findViewById(R.id.order_add_time);
    }


    private void initStepsView() {
        mStepsView.setLabelColorIndicator(Color.GREEN).setBarColorIndicator(0xFFC5C5C5);
        // "51" labels the third step 退款成功 and completes position 2; "50" and every other value,
        // including null, labels it 等待结果 at position 1.
        if ("50".equals(mOrderState)) {
            mSteps = new String[]{"申请成功", "车秘处理中", "等待结果"};
            mStepsView.setLabels(mSteps);
            mStepsView.setCompletedPosition(1);
        }else if("51".equals(mOrderState)){
            mSteps = new String[]{"申请成功", "车秘处理中", "退款成功"};
            mStepsView.setLabels(mSteps);
            mStepsView.setCompletedPosition(2);
        }else{
            mSteps = new String[]{"申请成功", "车秘处理中", "等待结果"};
            mStepsView.setLabels(mSteps);
            mStepsView.setCompletedPosition(1);
        }
    }

    private void initData() {
        mStepsView = (StepsView) findViewById(R.id.id_sp_view);
        mStepsView.setLabelsLayoutMargin(ConvertUtil.dp2px(this, 20));
        mOrderState = getIntent().getStringExtra("order_state");
        String orderId = getIntent().getStringExtra("order_id");
        Log.i("chen", "initData:  json: orderId: " + orderId);
        FormEncodingBuilder param = new FormEncodingBuilder()
                .add("act", "member_order")
                .add("op", "order_onfo")
                .add("key", UserSettings.getAccountKey())
                .add("order_id", orderId == null ? "" : orderId);
        OkHttpUtil.post(this, "https://shop.example/mobile/mobile/index.php/", param.build(), new OkHttpUtil.GetJsonListener() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    Log.i("chen", "initData:  json: " + json.toString());
                    // Expects `datas.order_list` as an object; a missing key throws, is caught
                    // below, and leaves the time blank.
                    JSONObject datas = json.getJSONObject("datas");
                    JSONObject order_info = datas.getJSONObject("order_list");
                    mOrderDetail = (OrderDetail) GsonUtils.jsonStringToObject(order_info.toString(), OrderDetail.class);
                    mAddTimeEt.setText(mOrderDetail.getRefund_time());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
