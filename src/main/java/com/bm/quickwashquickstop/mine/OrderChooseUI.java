/*
 * Shows a chooser screen with three order categories (insurance, parking and shop) and opens the
 * matching order list when one is tapped. In onCreate, xUtils binds the layout views and the click
 * handler. After that, onClick routes each tapped id to a small helper that starts the target
 * activity. Only the insurance path first checks login through AppManager, and the back header
 * just finishes the screen.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.fragment.ShopOrderActivity;
import com.bm.quickwashquickstop.newInsurance.InsuranceOrderListUI;
import com.bm.quickwashquickstop.statistics.StatManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

/**
 * 类描述：选择订单类型ui
 */

public class OrderChooseUI extends BaseActivity {
    private final static String TAG = "OrderChooseUI";

    @ViewInject(R.id.sll_insurance_container)
    ShadowRelativeLayout insuranceContainer;//保险订单

    @ViewInject(R.id.sll_stop_car_container)
    ShadowRelativeLayout stopCarContainer;//停车订单

    @ViewInject(R.id.sll_order_shop_container)
    ShadowRelativeLayout orderContainer;//商城订单

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OrderChooseUI.class);
        context.startActivity(intent);
    }

    /**
     * Works like the plain starter, but also adds the given code as a string extra under the key
     * "code".
     */
    public static void startActivity(Context context, String code) {
        Intent intent = new Intent(context, OrderChooseUI.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_order_choose);
        // Injection must follow setContentView, because xUtils resolves the @ViewInject ids and
        // the @Event click bindings against the inflated layout. Without it the container fields
        // stay null and onClick is never called.
        x.view().inject(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Event({R.id.sll_insurance_container, R.id.sll_stop_car_container, R.id.sll_order_shop_container, R.id.order_header_back})
    private void onClick(View v) {
        // Dispatches on the clicked view id. The four cases match the ids listed in @Event, so a
        // new clickable id has to be added in both places.
        switch (v.getId()) {
            case R.id.sll_insurance_container://车险订单
                insuranceOrderRecord();
                break;
            case R.id.sll_stop_car_container://停车订单
                stopCarOrderRecord();
                break;
            case R.id.sll_order_shop_container://商城订单
                shopOrderRecord();
                break;
            case R.id.order_header_back:
                finish();
                break;
        }

    }

    /**
     * 车险订单
     */
    private void insuranceOrderRecord() {
        // When the login check returns true the method stops here, so neither the stat event nor
        // the insurance order list happens for that tap.
        if (AppManager.isDisplayLoginDialog(getActivity())) {
            return;
        }
        StatManager.onEvent(getActivity(), "profile_my_insurance", "我的车险订单");
        InsuranceOrderListUI.startActivity(getActivity());
    }


    /**
     * 停车订单
     */
    private void stopCarOrderRecord() {
        // Parking orders open without the login check that insurance orders use.
        StopCarRecordUI.startActivty(this);
    }

    /**
     * 商城订单
     */
    private void shopOrderRecord() {
        // Opens the shop order list on its all-orders tab, again with no login check.
        ShopOrderActivity.startActivity(this, ShopOrderActivity.ORDER_TAG_ALL);
    }


}
