/*
 * Shown after an order is paid: loads the order by its order number and shows its QR code, store,
 * goods and price. onCreate binds the views, then posts the same getOrderInfo request as the
 * details screen; a parsed reply fills the views through updateOrderInfoUI. The header back icon
 * returns to FrameworkUI on tab 3, and the hardware back key also opens ShopOrderActivity. One
 * broadcast message ID marks the refund button as done and closes the screen.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.utils.StopMapUtils;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.OrderDetail;
import com.bm.quickwashquickstop.fragment.ShopOrderActivity;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.utils.ConvertUtil;
import com.bm.quickwashquickstop.utils.GsonUtils;
import com.bm.quickwashquickstop.utils.zxing.ZxingUtil;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONObject;

/**
 * 支付订单成功 显示二维码
 */

public class OrderPaySuccessUI extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra key shared by startActivity and initView.
     */
    private final static String EXTRA_ORDER_SN = "extra_order_sn";

    private TextView mTextShopName;//商家名称
    private TextView mTextShopAddress;//商家地址
    private TextView mTextGoodName;//商品名称
    private TextView mTextGoodProject;//商品项目
    private TextView mTextGoodTool;//商品工具
    private TextView mTextLinsenceNum;//绑定的车牌号
    private TextView mTextDollarPrice;//抵用金
    private TextView mTextOrderPrice;//商品价格
    private TextView mTextOrderSn;// 订单号
    private TextView mTextOrderTime;//下单时间
    private TextView mTextRebund;//退款
    private TextView mTextVerifyCode;//验证码


    private ImageView mImgScanQRCode;//二维码
    /**
     * Null until the reply parses; the refund, map and phone handlers check it before use.
     */
    private OrderDetail mOrderDetail;
    private String mOrderSn;


    //二维码图片
    private Bitmap QRcodeBitMap;
    //消息队列
    private int[] messages = {
            40000044,
    };

    /**
     * A null orderSan leads to an empty order_sn being sent.
     */
    public static void startActivity(Context context, String orderSan) {
        Intent intent = new Intent(context, OrderPaySuccessUI.class);
        intent.putExtra(EXTRA_ORDER_SN, orderSan);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000044:
                // The button is updated just before finish closes the screen.
                mTextRebund.setText("已退款");//退款
                mTextRebund.setEnabled(false);
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_order_pay_success);
        // Views must be bound and mOrderSn read before the request starts, as the callback writes
        // into these views.
        initView();
        initData();
        registerMessages(messages);
    }

    private void initView() {
        if (getIntent() != null) {
            mOrderSn = getIntent().getStringExtra(EXTRA_ORDER_SN);
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("支付订单");

        mTextShopName = (TextView) findViewById(R.id.good_shop_name);
        mTextShopAddress = (TextView) findViewById(R.id.good_shop_address);
        mTextGoodName = (TextView) findViewById(R.id.good_shop_good_name);
        mTextGoodProject = (TextView) findViewById(R.id.good_shop_good_project);
        mTextGoodTool = (TextView) findViewById(R.id.good_shop_good_tool);
        mTextLinsenceNum = (TextView) findViewById(R.id.good_bind_car);
        mTextDollarPrice = (TextView) findViewById(R.id.good_pay_choose_dollar);
        mTextOrderPrice = (TextView) findViewById(R.id.good_pay_price);
        mTextOrderSn = (TextView) findViewById(R.id.good_order_sn);
        mTextOrderTime = (TextView) findViewById(R.id.good_buy_order_time);
        mTextVerifyCode = (TextView) findViewById(R.id.id_qr_code_numder);
        mImgScanQRCode = (ImageView) findViewById(R.id.id_qr_code);
        mTextRebund = (TextView) findViewById(R.id.order_rebund_but);
        // Hidden from the start; updateOrderInfoUI only hides it again for states other than "20",
        // so it stays hidden either way.
        mTextRebund.setVisibility(View.GONE);
        mTextRebund.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mOrderDetail == null)
                    return;
                Intent intent = new Intent(OrderPaySuccessUI.this, OrderReimburseActivity.class);
                intent.putExtra("order_id", mOrderDetail.getOrder_id());
                // Unlike the details screen, sends order_amount as the amount and no order number.
                intent.putExtra("order_amount", mOrderDetail.getOrder_amount());
                startActivity(intent);
            }
        });

        //打开手机地图
        findViewById(R.id.good_shop_address).setOnClickListener(this);
        //打电话商家电话
        findViewById(R.id.good_shop_name).setOnClickListener(this);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        // The header back icon returns to FrameworkUI on tab 3; unlike the back key, it does not
        // open ShopOrderActivity.
        Intent intent = new Intent(this, FrameworkUI.class);
        intent.putExtra("tabId", 3);
        startActivity(intent);
        finish();
    }

    private void initData() {
        getOrderDetailInfo();

    }


    /**
     * Called only after the reply parsed to a non-null mOrderDetail, which it reads without
     * checks.
     */
    private void updateOrderInfoUI() {
        updateQRScanCode();

        mTextShopName.setText(mOrderDetail.getStore_name());
        mTextShopAddress.setText(mOrderDetail.getStore_address());
        mTextVerifyCode.setText(mOrderDetail.getVerifycode());
        mTextLinsenceNum.setText(mOrderDetail.getLicense_number());
        // An empty project or tool shows the label alone.
        if (TextHandleUtils.isEmpty(mOrderDetail.getGoods_project())) {
            mTextGoodProject.setText("项目：");
        } else {
            mTextGoodProject.setText("项目：" + mOrderDetail.getGoods_project());
        }

        if (TextHandleUtils.isEmpty(mOrderDetail.getGoods_tool())) {
            mTextGoodTool.setText("材料：");
        } else {
            mTextGoodTool.setText("材料：" + mOrderDetail.getGoods_tool());
        }
        mTextOrderSn.setText("订单编号：" + mOrderDetail.getOrder_sn());//订单编号
        mTextOrderTime.setText("下单时间：" + mOrderDetail.getAdd_time());//下单时间
        // An empty voucher shows "0元"; "5" shows "5元".
        if (TextHandleUtils.isEmpty(mOrderDetail.getVoucher_price())) {
            mTextDollarPrice.setText("0元");
        } else {
            mTextDollarPrice.setText(mOrderDetail.getVoucher_price() + "元");
        }
        // The total here comes from order_amount, while the details screen shows pay_amount.
        mTextOrderPrice.setText(mOrderDetail.getOrder_amount());//总价
        mTextGoodName.setText(mOrderDetail.getGoods_name());

        String Str = mOrderDetail.getOrder_state();
        // Only state "20" leaves the button as it is; every other value, null included, sets GONE.
        if (!"20".equals(Str)) {
            mTextRebund.setVisibility(View.GONE);
        }
    }


    private void updateQRScanCode() {
        // QR image of the verify code, 200 dp square in device pixels.
        QRcodeBitMap = ZxingUtil.getInstance().createQRImage(mOrderDetail.getVerifycode(), ConvertUtil.dp2px(
                getApplicationContext(), 200), ConvertUtil.dp2px(
                getApplicationContext(), 200));
        // With no bitmap, the ImageView keeps its previous content.
        if (QRcodeBitMap != null) {
            mImgScanQRCode.setImageBitmap(QRcodeBitMap);
            Log.e("cmkj", QRcodeBitMap.getWidth() + ":" + QRcodeBitMap.getHeight());
        }
    }

    /**
     * Unlike the details screen, there is no offline check or waiting dialog. A network failure
     * leaves the screen empty with no message; an unreadable reply shows a toast.
     */
    private void getOrderDetailInfo() {

        String url = "https://service.example/mobile/mobile/index.php/";
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("act", "member_order");
        builder.add("op", "getOrderInfo");
        builder.add("key", UserSettings.getAccountKey());
        builder.add("order_sn", mOrderSn == null ? "" : mOrderSn);
        OkHttpUtil.post(OrderPaySuccessUI.this, url, builder.build(), new OkHttpUtil.GetJsonListener() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.i("chen", "getOrderDetailsInfo:  json: " + json);
                try {
                    // A reply missing "datas" or "order_info" throws here and reaches the toast
                    // below.
                    JSONObject jsonObject = json.getJSONObject("datas").getJSONObject("order_info");
                    mOrderDetail = (OrderDetail) GsonUtils.jsonStringToObject(jsonObject.toString(), OrderDetail.class);
                    // Gson yielding null leaves the screen empty with no toast.
                    if (mOrderDetail != null)
                        updateOrderInfoUI();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("获取订单信息失败");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void dialPhoneNumber() {
        // Rejects a null, empty or literal "null" store phone.
        if (mOrderDetail != null
                && !TextUtils.isEmpty(mOrderDetail.getStore_phone())
                && !"null".equals(mOrderDetail.getStore_phone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);

            intent.setData(Uri.parse("tel:" + mOrderDetail.getStore_phone()));
            // With no dialer app, nothing happens and no toast is shown.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return;
        }
        showToast("商家电话号码为空");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_shop_address://导航
                if (mOrderDetail == null) {
                    showToast("读取商家地址失败");
                    return;
                }
                if (mOrderDetail != null) {
                    double latitude = StopMapUtils.convertForStringToDouble(mOrderDetail.getStore_latitude());
                    double longitude = StopMapUtils.convertForStringToDouble(mOrderDetail.getStore_longitude());
                    // Coordinates below 0.1, 0.0 included, count as unreadable; negative values
                    // are rejected too.
                    if (latitude < 0.1 || longitude < 0.1) {
                        showToast("读取商家地址失败");
                        return;
                    }
                    MapDisplayRouteUI.statrtActivity(this, mOrderDetail.getStore_name(),
                            mOrderDetail.getStore_address(), latitude, longitude, null);
                }

                break;
            case R.id.good_shop_name://电话
                dialPhoneNumber();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is handled; other keys go straight to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(this, FrameworkUI.class);
            intent.putExtra("tabId", 3);
            startActivity(intent);
            // Started after FrameworkUI, with argument 0, before this screen finishes.
            ShopOrderActivity.startActivity(getActivity(), 0);
            finish();
        }
        // Default back handling still runs after the two launches.
        return super.onKeyDown(keyCode, event);
    }
}
