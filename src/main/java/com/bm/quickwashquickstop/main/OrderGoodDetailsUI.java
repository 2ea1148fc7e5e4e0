/*
 * Loads one order by its order number and shows it as a details screen with a QR code, store and
 * goods data, price and a refund button. onCreate binds the views, then posts a getOrderInfo
 * request; the reply is parsed into mOrderDetail, and updateOrderInfoUI fills the screen and picks
 * the refund button and scan area by the order_state code. Taps on the store address and store
 * name read the same mOrderDetail to open a route map or the dialer. Two broadcast message IDs
 * close the screen, one of them first opening ShopOrderActivity.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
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
 * 订单详情
 */

public class OrderGoodDetailsUI extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra key written by startActivity and read back in initView, so both sides must go
     * through this constant.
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
    private TextView mTextPriceTitle;//金额标题

    private ImageView mImgScanQRCode;//二维码
    private LinearLayout mOrderScanLayout;
    /**
     * Stays null until a getOrderInfo reply parses; the refund, map and phone handlers all check
     * it so taps before loading do nothing harmful.
     */
    private OrderDetail mOrderDetail;
    private String mOrderSn;

    //二维码图片
    private Bitmap QRcodeBitMap;
    //消息队列
    private int[] messages = {
            40000025,
            40000044,
    };

    /**
     * A null orderSan is allowed: initView then reads null and the request sends an empty
     * order_sn.
     */
    public static void startActivity(Context context, String orderSan) {
        Intent intent = new Intent(context, OrderGoodDetailsUI.class);
        intent.putExtra(EXTRA_ORDER_SN, orderSan);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The first ID opens ShopOrderActivity with argument 3 before closing this screen; the
        // second only closes it.
        switch (msg.what) {
            case 40000025:
                ShopOrderActivity.startActivity(getActivity(), 3);
                finish();
                break;
            case 40000044:
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_order_good_details);
        // initView must run before initData, since it reads mOrderSn, which the request sends, and
        // binds the views the reply callback writes into.
        initView();
        initData();
        registerMessages(messages);
    }

    private void initView() {
        if (getIntent() != null) {
            mOrderSn = getIntent().getStringExtra(EXTRA_ORDER_SN);
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("订单详情");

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
        mTextPriceTitle = (TextView) findViewById(R.id.order_s_title);
        mOrderScanLayout = (LinearLayout) findViewById(R.id.order_scan_layout);

        mTextRebund.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Guards taps that arrive before the order has loaded or after a failed load.
                if (mOrderDetail == null)
                    return;
                Intent intent = new Intent(OrderGoodDetailsUI.this, OrderReimburseActivity.class);
                // Hands the refund screen the order id, order number and the paid amount from
                // pay_amount.
                intent.putExtra("order_id", mOrderDetail.getOrder_id());
                intent.putExtra("order_sn", mOrderDetail.getOrder_sn());
                intent.putExtra("order_amount", mOrderDetail.getPay_amount());
                startActivity(intent);
            }
        });

        //打开手机地图
        findViewById(R.id.good_shop_address).setOnClickListener(this);
        //打电话商家电话
        findViewById(R.id.good_shop_name).setOnClickListener(this);
    }


    private void initData() {
        getOrderDetailInfo();

    }


    /**
     * Reads mOrderDetail without a null check; it is only called from onSuccess after the reply
     * parsed to a non-null object.
     */
    private void updateOrderInfoUI() {
        updateQRScanCode();

        mTextShopName.setText(mOrderDetail.getStore_name());
        mTextShopAddress.setText(mOrderDetail.getStore_address());
        mTextVerifyCode.setText(mOrderDetail.getVerifycode());
        mTextLinsenceNum.setText(mOrderDetail.getLicense_number());
        // An empty project or tool leaves the bare label, so the row never shows a missing value.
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
        // An empty voucher price shows "0元"; a voucher_price of "5" shows "5元".
        if (TextHandleUtils.isEmpty(mOrderDetail.getVoucher_price())) {
            mTextDollarPrice.setText("0元");
        } else {
            mTextDollarPrice.setText(mOrderDetail.getVoucher_price() + "元");
        }
        mTextOrderPrice.setText(mOrderDetail.getPay_amount());//总价
        mTextGoodName.setText(mOrderDetail.getGoods_name());
        String Str = mOrderDetail.getOrder_state();
        // Reset to "合计" on every update; only state "51" replaces it.
        mTextPriceTitle.setText("合计");
        String price = mOrderDetail.getPay_amount();
        // States set the refund button and scan area: "20" shows the button unless the price is
        // zero, "50" shows a disabled "退款中" button, "51" disables it as "已退款", "30" and "40" hide
        // both, and any other value, null included, hides only the button.
        if ("20".equals(Str)) {
            // A plain string compare: "0.00" hides the button, while "0.000" or " 0" do not match
            // and leave it visible.
            if ("0".equals(price) || "0.0".equals(price) || "0.00".equals(price)) // 金额为0时不显示退款按钮
            {
                mTextRebund.setVisibility(View.GONE);
            } else {
                mTextRebund.setVisibility(View.VISIBLE);
            }
        } else if ("50".equals(Str)) {
            mTextRebund.setVisibility(View.VISIBLE);
            mTextRebund.setText("退款中");
            mTextRebund.setEnabled(false);
            // In states "50", "51", "30" and "40" the QR scan area is hidden, so the code cannot
            // be shown for these orders.
            mOrderScanLayout.setVisibility(View.GONE);
        } else if ("51".equals(Str)) {
            mTextPriceTitle.setText("已退款");
            mTextRebund.setText("已退款");
            mTextRebund.setEnabled(false);
            mOrderScanLayout.setVisibility(View.GONE);
        } else if ("30".equals(Str)) {
            mTextRebund.setVisibility(View.GONE);
            mOrderScanLayout.setVisibility(View.GONE);
        } else if ("40".equals(Str)) {
            mTextRebund.setVisibility(View.GONE);
            mOrderScanLayout.setVisibility(View.GONE);
        } else {
            // The scan layout keeps its layout default here, so unknown states still show the QR
            // code.
            mTextRebund.setVisibility(View.GONE);
        }
    }


    private void updateQRScanCode() {
        // Encodes the verify code into a square image of 200 dp on each side, converted to pixels
        // for this device.
        QRcodeBitMap = ZxingUtil.getInstance().createQRImage(mOrderDetail.getVerifycode(), ConvertUtil.dp2px(
                getApplicationContext(), 200), ConvertUtil.dp2px(
                getApplicationContext(), 200));
        // When no bitmap is produced, the ImageView keeps whatever it showed before.
        if (QRcodeBitMap != null) {
            mImgScanQRCode.setImageBitmap(QRcodeBitMap);
            Log.e("cmkj", QRcodeBitMap.getWidth() + ":" + QRcodeBitMap.getHeight());
        }
    }

    private void getOrderDetailInfo() {
        // When the helper reports no network, no request is sent and the screen stays empty.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // Timeout is 10 * 1000 = 10000 ms. Both the success and failure paths dismiss the dialog
        // here.
        showWaitingDialog("数据加载中...", 10 * 1000);
        String url = "https://service.example/mobile/mobile/index.php/";
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("act", "member_order");
        builder.add("op", "getOrderInfo");
        // The account key from UserSettings tells the server whose order is asked for.
        builder.add("key", UserSettings.getAccountKey());
        builder.add("order_sn", mOrderSn == null ? "" : mOrderSn);
        OkHttpUtil.post(OrderGoodDetailsUI.this, url, builder.build(), new OkHttpUtil.GetJsonListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismissWaitingDialog();
                Log.i("chen", "getOrderDetailsInfo:  json: " + json);
                try {
                    // A reply missing "datas" or "order_info" throws here and ends in the same
                    // failure toast as a parse error.
                    JSONObject jsonObject = json.getJSONObject("datas").getJSONObject("order_info");
                    mOrderDetail = (OrderDetail) GsonUtils.jsonStringToObject(jsonObject.toString(), OrderDetail.class);
                    // Gson yielding null is treated as a failed load, not as an empty order.
                    if (mOrderDetail != null)
                        updateOrderInfoUI();
                    else
                        showToast("数据加载失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onFailure() {
                dismissWaitingDialog();
                showToast("数据加载失败");
            }
        });
    }

    public void dialPhoneNumber() {
        // Rejects a null or empty phone and also the literal text "null", which a JSON null can
        // turn into.
        if (mOrderDetail != null
                && !TextUtils.isEmpty(mOrderDetail.getStore_phone())
                && !"null".equals(mOrderDetail.getStore_phone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);

            intent.setData(Uri.parse("tel:" + mOrderDetail.getStore_phone()));
            // With no app able to dial, the tap does nothing and shows no toast.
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
                    // Any coordinate below 0.1, such as 0.0 from an empty field, is treated as
                    // unreadable; this also rejects negative latitudes and longitudes.
                    if (latitude < 0.1 || longitude < 0.1) {
                        showToast("读取商家地址失败");
                        return;
                    }
                    // The final argument is passed as null.
                    MapDisplayRouteUI.statrtActivity(this, mOrderDetail.getStore_name(), mOrderDetail.getStore_address(), latitude, longitude, null);
                }
                break;
            case R.id.good_shop_name://电话
                dialPhoneNumber();
                break;
        }
    }

}
