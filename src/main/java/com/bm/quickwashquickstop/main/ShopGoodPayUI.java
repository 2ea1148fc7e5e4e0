/*
 * Shows a shop goods order built from a serialized PayGoodsEntity and lets the user pay for it.
 * onCreate registers for message 40000196, reads the intent extras, binds the views and fills them
 * from the entity. The pay button needs a plate on screen. It reuses a known order number, or else
 * asks ShopServiceManager to create an order, and handleMessage stores the returned order number
 * and amount before opening CommonPayDialogUI. Car changes come back from CarManage2ListUI, and
 * the payment outcome is shown in a dialog.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.entity.PayGoodsEntity;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.mine.CarManage2ListUI;
import com.bm.quickwashquickstop.mine.model.DollarInfo;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.service.manager.ShopServiceManager;

public class ShopGoodPayUI extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read back in initView; the entity travels as a Serializable under
     * EXTRA_GOOD_PAY_KEY.
     */
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_GOOD_PAY_KEY = "good_pay.ser";
    /**
     * Only FROM_GOOD makes the car row clickable; FROM_ORDER keeps the car that came with the
     * entity.
     */
    public static final int FROM_GOOD = 0;
    public static final int FROM_ORDER = 1;
    public static final int ZHIFUBAO = 2;
    public static final int WEICHATPAY = 1;
    public static final int CHEMIQIAOBAO = 0;
    /**
     * Request code for the car picker, matched in onActivityResult.
     */
    protected static final int INTENT_CHOSE_CAR_FOR_PAY = 100;
    private TextView mTextShopName;
    private TextView mTextShopAddress;
    private TextView mTextGoodName;
    private TextView mTextUserCar;
    private TextView mTextTotalPrice;
    private TextView mTextGoodProject;
    private TextView mTextGoodTool;
    private TextView mTextRedisueTime;

    /**
     * Null when the screen was started without an entity; updatePayInfoUI then leaves every view
     * as laid out.
     */
    private PayGoodsEntity mPayInfo;
    private int mFrom;
    private DollarInfo mChooseDollarInfo;
    /**
     * Starts at "0" and is overwritten by the entity's voucher price.
     */
    private String mDollarPrice = "0";
    private static final int MESSAGE_REDICUS_TIME_RESULT = 1001111;
    /**
     * Amount handed to the payment screen: pay_amount or order_amount from the entity, then
     * replaced by the created order's amount.
     */
    private static String mOrderPrice;
    private String mCarId;
    private String mVoucherId;
    private String mPayAmount;
    /**
     * Once non-empty, the pay button skips order creation and goes straight to the payment screen
     * with this number.
     */
    private String mOrderSn;
    private AppCustomDialog mDialog;
    /**
     * Car sent with the order: the entity's car, the default car, or the picker's choice.
     */
    private CarDetail carinfo;
    /**
     * Message codes registered in onCreate and unregistered in onDestroy; handleMessage sees only
     * these.
     */
    private int[] message = new int[]{40000196};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000196:
                // Any other arg1 value does nothing, so the user gets no feedback and no order
                // number is stored.
                if (msg.arg1 == 10000) {
                    if (msg.obj != null) {
                        PayOrderInfo payOrderInfo = (PayOrderInfo) msg.obj;
                        if (payOrderInfo != null) {
                            // Keeping the order number makes a later tap reuse this order instead
                            // of creating another.
                            this.mOrderSn = payOrderInfo.getOrderSn();
                            this.mOrderPrice = payOrderInfo.getPayAmount();
                            CommonPayDialogUI.startActivityForResult(this, mOrderSn, mOrderPrice,
                                    true, true, 5, null, 10000);
                        }
                    }
                } else {
                    break;
                }
                break;
        }
        return false;
    }

    /**
     * With a null entity no bundle is added, and the screen opens with empty fields.
     */
    public static void startActivity(Context context, PayGoodsEntity info, int from) {
        Intent intent = new Intent(context, ShopGoodPayUI.class);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_GOOD_PAY_KEY, info);
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_shop_good_pay);
        // Registered before the views exist so an order reply cannot be missed; paired with
        // unregisterMessages in onDestroy.
        registerMessages(message);
        // initView must run first because updatePayInfoUI writes into the views it finds.
        initView();
        initData();
    }

    private void initView() {
        if (getIntent() != null) {
            mPayInfo = (PayGoodsEntity) getIntent().getSerializableExtra(EXTRA_GOOD_PAY_KEY);
            // A missing extra counts as FROM_GOOD, which enables car selection.
            mFrom = getIntent().getIntExtra(EXTRA_FROM, FROM_GOOD);
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("支付订单");
        mTextShopName = (TextView) findViewById(R.id.good_shop_name);
        mTextShopAddress = (TextView) findViewById(R.id.good_shop_address);
        mTextGoodName = (TextView) findViewById(R.id.good_shop_good_name);
        mTextUserCar = (TextView) findViewById(R.id.good_bind_car);
        mTextTotalPrice = (TextView) findViewById(R.id.good_pay_price);
        mTextGoodProject = (TextView) findViewById(R.id.good_shop_good_project);
        mTextGoodTool = (TextView) findViewById(R.id.good_shop_good_tool);
        mTextRedisueTime = (TextView) findViewById(R.id.good_pay_resudice_time);
        // 商品订单支付
        findViewById(R.id.good_pay_but).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The check reads the plate shown on screen, not carinfo. An empty plate blocks
                // both reuse and creation.
                if (TextHandleUtils.isEmpty(mTextUserCar.getText().toString())){
                    showToast("未选择车牌");
                    return;
                }
                if (!TextHandleUtils.isEmpty(mOrderSn)) {
                    CommonPayDialogUI.startActivityForResult(ShopGoodPayUI.this, mOrderSn,
                            mOrderPrice, true, true, 5, null, 10000);
                   return;
                }
                // No payment screen opens here; the 40000196 branch of handleMessage opens it once
                // the order reply arrives.
                ShopServiceManager.createShopServiceOrder(mPayInfo.getGoods_id(), carinfo.getCar_id(), carinfo.getLicense_number(), mPayInfo.getStore_id(), "1");
            }
        });
        Log.i("chen", "shopPay  mFrom: " + mFrom);
        if (mFrom == FROM_GOOD) {
            findViewById(R.id.good_pay_car_layout).setOnClickListener(this);
        }
    }

    private void initData() {
        updatePayInfoUI();
    }

    /**
     * 有支付信息时 赋值
     */
    private void updatePayInfoUI() {
        if (mPayInfo != null) {
            mTextShopName.setText(mPayInfo.getStore_name());
            mTextShopAddress.setText(mPayInfo.getStore_address());
            mTextGoodName.setText(mPayInfo.getGoods_name());
            mTextUserCar.setText(mPayInfo.getLicense_number());
            // Prefers pay_amount and falls back to order_amount. For example, pay_amount "" and
            // order_amount "30" shows "￥30".
            if (!TextHandleUtils.isEmpty(mPayInfo.getPay_amount())) {
                mTextTotalPrice.setText("￥" + mPayInfo.getPay_amount());
            } else {
                mTextTotalPrice.setText("￥" + mPayInfo.getOrder_amount());
            }
            // The label prefix stays even when the value is empty, so the row never collapses.
            if (TextHandleUtils.isEmpty(mPayInfo.getGoods_project())){
                mTextGoodProject.setText("项目：");
            }else {
                mTextGoodProject.setText("项目："+mPayInfo.getGoods_project());
            }

            if (TextHandleUtils.isEmpty(mPayInfo.getGoods_tool())){
                mTextGoodTool.setText("材料：");
            }else {
                mTextGoodTool.setText("材料："+mPayInfo.getGoods_tool());
            }
            // Starts from the entity's car. If the entity has no plate, the default car replaces
            // it when one exists.
            carinfo = new CarDetail();
            carinfo.setCar_id(mPayInfo.getCar_id());
            carinfo.setLicense_number(mPayInfo.getLicense_number());
            if (TextHandleUtils.isEmpty(mPayInfo.getLicense_number())) {
                CarDetail defaultCarInfo = CarInfoManager.getDefaultCarInfo();
                if (defaultCarInfo != null) {
                    carinfo = defaultCarInfo;
                    // A default car with an empty plate still becomes carinfo, but the text stays
                    // empty, so the pay button shows the no-plate toast.
                    if (!TextHandleUtils.isEmpty(defaultCarInfo.getLicense_number())) {
                        mTextUserCar.setText(defaultCarInfo.getLicense_number());
                    }
                }
            }
            // Same pay_amount-then-order_amount rule as the displayed price, so the charged amount
            // matches the label.
            mOrderPrice = !TextHandleUtils.isEmpty(mPayInfo.getPay_amount()) ? mPayInfo.getPay_amount() : mPayInfo.getOrder_amount();
            mPayAmount = mPayInfo.getPay_amount();
            mVoucherId = mPayInfo.getVoucher_id();
            mDollarPrice = mPayInfo.getVoucher_price();
            // A non-empty order_sn in the entity sends the first tap straight to payment.
            mOrderSn = mPayInfo.getOrder_sn();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_CHOSE_CAR_FOR_PAY:
                // Only resultCode 3 with extras is accepted; any other result keeps the current
                // car.
                if (resultCode == 3 && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        carinfo = (CarDetail) bundle.getSerializable("car_info");
                        mTextUserCar.setText(carinfo.getLicense_number());
                    }
                }
                break;
            case 10000:
                if (requestCode == 10000) {
                    // RESULT_OK opens the success dialog; every other code is treated as failure
                    // or cancel.
                    if (resultCode == RESULT_OK) {
                        showDeleteDialog("恭喜你，支付成功！", true);
                    } else {
                        // The failure text comes from the payment screen's "msg" extra. Without
                        // it, the result is treated as a cancel.
                        String msg;
                        if (data != null && data.getStringExtra("msg") != null) {
                            msg = data.getStringExtra("msg");
                        } else {
                            msg = "您取消支付";
                        }
                        showDeleteDialog(msg, false);
                    }
                }
                break;
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in mDialog so the close callback can dismiss
     * it; the ok flag passed to the callback is not used.
     */
    private void showDeleteDialog(String content, boolean isSuccess) {
        mDialog = new AppCustomDialog(this, R.style.dialog, content, isSuccess,
                new AppCustomDialog.OnCloseCallBack() {
                    @Override
                    public void onCloseClick(boolean ok) {
                        mDialog.dismiss();
                    }
                });
        mDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_pay_car_layout:
                Intent intent = new Intent(this, CarManage2ListUI.class);
                // The current car id is passed only when known; "from_where" is always set.
                if (carinfo != null && carinfo.getCar_id() != null) {
                    intent.putExtra("car_id", carinfo.getCar_id());
                }
                intent.putExtra("from_where", "from_other");
                startActivityForResult(intent, INTENT_CHOSE_CAR_FOR_PAY);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("cch", "onDestory");
        // Matches registerMessages in onCreate so this destroyed screen stops getting order
        // replies.
        unregisterMessages(message);
    }
}
