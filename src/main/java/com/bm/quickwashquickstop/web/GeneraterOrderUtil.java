/*
 * Builds form-encoded order, cancellation and payment requests and posts them through OkHttpUtil,
 * mostly to one base endpoint where the act and op fields pick the server action. Each creating or
 * paying method first stores its GetOrderListener in the static mGetOrderListener and then
 * constructs a GenerateOrderListener. That object's field copies the listener at construction, so
 * each request answers the caller that started it even if a later call replaces the static field.
 * Null arguments are mostly sent as empty strings, and negative amounts in some methods as "0".
 * Cancel calls report through OnCancelListener, and oilCardPay alone goes through xUtils and
 * publishes its result as a MessageProxy message.
 */
package com.bm.quickwashquickstop.web;

import android.app.Activity;
import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.pay.model.CommonPayPageInfo;
import com.bm.quickwashquickstop.utils.ConvertUtil;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;
import org.xutils.x;

//生成订单工具类
public class GeneraterOrderUtil {
    /**
     * Base endpoint for every OkHttpUtil call except monthCardOrderForRecharge and
     * oilRechargeForRecharge, which post to their own addresses.
     */
    private static String url = "http://api.example/mobile/mobile/index.php/";
    /**
     * Handoff slot between a request method and the GenerateOrderListener it creates; it must be
     * assigned before that listener is constructed, because the listener reads it only then.
     */
    private static GetOrderListener mGetOrderListener;

    /** 创建订单失败的返回 */
    public static String mCreateOrderFailMs;


    /**
     * Posts a member_order/order_cancel request; the response JSON is not inspected, so any
     * success reported by OkHttpUtil reaches onSuccess, and a null listener is allowed.
     */
    public static void cancelOrder(Activity activity, String order_id,
                                   final OnCancelListener mCancelListener) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("act", "member_order");
        builder.add("op", "order_cancel");
        builder.add("key", UserSettings.getAccountKey());
        // A null id is sent as an empty field rather than left out.
        builder.add("order_id", order_id == null ? "" : order_id);

        OkHttpUtil.post(activity,url, builder.build(), new OkHttpUtil.GetJsonListener() {

            @Override
            public void onSuccess(JSONObject json) {
                if (mCancelListener != null) {
                    mCancelListener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (mCancelListener != null) {
                    mCancelListener.onFailue();
                }
            }
        });
    }


    /**
     * Same flow as cancelOrder but with the safecount action, keyed by order_sn instead of
     * order_id.
     */
    public static void cancelInsuranceOrder(Activity activity, String order_sn,
                                            final OnCancelListener mCancelListener) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("act", "safecount");
        builder.add("op", "order_cancel");
        builder.add("key", UserSettings.getAccountKey());
        builder.add("order_sn", order_sn == null ? "" : order_sn);

        OkHttpUtil.post(activity,url, builder.build(), new OkHttpUtil.GetJsonListener() {

            @Override
            public void onSuccess(JSONObject json) {

                if (mCancelListener != null) {
                    mCancelListener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (mCancelListener != null) {
                    mCancelListener.onFailue();
                }

            }
        });
    }


    /**
     * Creates a new order from goods, car and amount details and hands the raw server JSON to
     * listener; on a failed request the listener is never called, because
     * GenerateOrderListener.onFailure is empty.
     */
    public static void generaterOrder(Activity activity, String store_id, String goods_id, String num, String car_id,
                                      String license_number, String gc_id, String goods_amount, String order_amount,
                                      String pay_amount, String voucher_id, String km_num, String payment_code,GetOrderListener listener) {
        // Stored before the request is built, so the GenerateOrderListener created at the end of
        // this method picks up this listener.
        mGetOrderListener = listener;

        //非空转换
        if (store_id == null) {
            store_id = "";
        }

        if (goods_id == null) {
            goods_id = "";
        }

        if (num == null){
            num = "";
        }

        if (car_id == null) {
            car_id = "";
        }

        if (license_number == null) {
            license_number = "";
        }

        if (gc_id == null) {
            gc_id = "";
        }

        if (order_amount == null) {
            order_amount = "";
        }

        if (goods_amount == null){
           goods_amount = "";
        }

        if (pay_amount == null) {
            pay_amount = "";
        }

        if (km_num == null) {
            km_num = "";
        }

        if (ConvertUtil.toDouble(goods_amount) < 0) {
            goods_amount = "0";
        }


        if (ConvertUtil.toDouble(order_amount) < 0) {
            order_amount = "0";
        }

        if (ConvertUtil.toDouble(pay_amount) < 0){
            pay_amount = "0";
        }

        if (voucher_id == null) {
            voucher_id = "";
        }

        if (payment_code == null) {
            payment_code = "";
        }


       // Logs the order fields under the tag "cch" before the form is built.
       Log.i("cch", "good pay: " + " store_id  " +store_id+ "  goods_id " +  goods_id + " gc_id " +  gc_id+ " goods_amount " + goods_amount + " order_amount  "  +order_amount
               + "  pay_amount " + pay_amount+ "  payment_code: " + payment_code + "   license_number " + license_number + "  car_id: " + car_id + "  km_num " + km_num);

        FormEncodingBuilder builder = new FormEncodingBuilder();

        builder.add("act", "member_payment");
        builder.add("op", "createOrder");
        // The account key from UserSettings is sent with every OkHttpUtil request in this class;
        // oilCardPay alone does not send it.
        builder.add("key", UserSettings.getAccountKey());
        builder.add("store_id", store_id);
        builder.add("goods_id", goods_id);
        builder.add("num",num);
        builder.add("car_id", car_id);
        builder.add("license_number", license_number);
        builder.add("gc_id", gc_id);
        builder.add("goods_amount",goods_amount == null ? "0" : goods_amount);
        builder.add("order_amount", order_amount == null ? "0" : order_amount);
        builder.add("pay_amount", pay_amount == null ? "0" : pay_amount);
        builder.add("voucher_id", voucher_id);
        builder.add("payment_code", payment_code);
        builder.add("km_num", km_num);

        OkHttpUtil.post(activity,url, builder.build(),
                new GenerateOrderListener());
    }


    /*
     * 生成已有订单
     */
    public static void generaterExistOrder(Activity activity, String order_sn, String order_amount,
                                           String pay_amount,String payment_code, String voucher_id, GetOrderListener listener) {
        // Re-submits an existing order by order_sn with the same member_payment/createOrder action
        // as generaterOrder; only the two amounts are clamped, and the listener is stored after
        // clamping but still before the request is built.
        if (ConvertUtil.toDouble(order_amount) < 0) {
            order_amount = "0";
        }

        if (ConvertUtil.toDouble(pay_amount) < 0) {
            pay_amount = "0";
        }


        if (voucher_id == null) {
            voucher_id = "";
        }

        mGetOrderListener = listener;

        OkHttpUtil.post(activity,url, new FormEncodingBuilder()
                        .add("op", "createOrder")
                        .add("act", "member_payment")
                        .add("key", UserSettings.getAccountKey())
                        .add("order_sn", order_sn == null ? "" : order_sn)
                        .add("order_amount", order_amount == null ? "0" : order_amount)
                        .add("pay_amount", pay_amount == null ? "0" : pay_amount)
                        .add("voucher_id", voucher_id == null ? "0" : voucher_id)
                        .add("payment_code", payment_code)

                .build(),
                new GenerateOrderListener());
    }


    /**
     * Starts an insurance payment (safePay) with the chosen price, company, address, package type
     * and payment password; null strings go out empty except order_amount, which becomes "0".
     */
    public static void generaterInsuranceOrder(Activity activity, String order_amount, String pay_amount, String price_id,
                                               String company_id, String company_name, String payment_code, String paypwd, String voucher_id, String addressId, String packageType, GetOrderListener listener
                                               ) {
        mGetOrderListener = listener;


        Log.i("chen", "generaterInsuranceOrde:  ac: member_payment op: safePay" +
                " payAmount:"+ pay_amount+  " priceId: " + price_id + "  " +
        "company_id: "+company_id   +
        " ompanyName: " + company_name       +
        " order_amount:"    + order_amount +
        " voucher_id:  " + voucher_id   +
        "  addressId: " + addressId   +
        "  packageType: " + packageType);
        OkHttpUtil.post(activity,url, new FormEncodingBuilder()
                        .add("act", "member_payment")
                        .add("op", "safePay")
                        .add("key", UserSettings.getAccountKey())
                        .add("payment_code", payment_code)
                        .add("pay_amount", pay_amount == null ? "" : pay_amount)
                        .add("price_id", price_id == null ? "" : price_id)
                        .add("company_id", company_id == null ? "" : company_id)
                        .add("company_name", company_name == null ? "" : company_name)
                        .add("order_amount", order_amount == null ? "0" : order_amount)
                        .add("paypwd", paypwd == null ? "" : paypwd)
                        .add("voucher_id", voucher_id == null ? "" : voucher_id)
                        .add("address_id", addressId == null ? "" : addressId)
                        .add("package_type", packageType == null ? "" : packageType)
                .build(),
                new GenerateOrderListener());
    }



    /*
     * 生成保险已有订单
     */
    public static void generaterExistInsuranceOrder(Activity activity, String order_sn, String pay_amount, String payment_code, String paypwd, String voucher_id, GetOrderListener listener) {

        // Pays an existing insurance order through safe_order_pay; order_sn, payment_code and
        // paypwd are passed as given, without null handling.
        mGetOrderListener = listener;

        OkHttpUtil.post(activity,url, new FormEncodingBuilder()
                        .add("op", "safe_order_pay")
                        .add("act", "member_payment")
                        .add("key", UserSettings.getAccountKey())
                        .add("order_sn", order_sn)
                        .add("pay_amount", pay_amount == null ? "0" : pay_amount)
                        .add("payment_code", payment_code)
                        .add("paypwd", paypwd)
                        .add("voucher_id", voucher_id == null ? "" : voucher_id)
                .build(),
                new GenerateOrderListener());

    }

    public static void payErrorInsuranceDefferencePrice(Activity activity, String order_sn, String payment_code, GetOrderListener listener){

        // Requests safePayDifference for order_sn with the given payment code, passing both values
        // as given.
        mGetOrderListener = listener;

        OkHttpUtil.post(activity,url, new FormEncodingBuilder()
                        .add("act", "member_payment")
                        .add("op", "safePayDifference")
                        .add("key", UserSettings.getAccountKey())
                        .add("payment_code", payment_code)
                        .add("order_sn", order_sn)
                .build(), new GenerateOrderListener());

    }

    /*
         * 停车生成已有订单
         */
    public static void generaterParkOrder(Activity activity, String order_sn, String voucher_id, String payment_code, GetOrderListener listener) {

        // Pays an existing parking order through stop_pay; the three string fields are turned into
        // empty strings when null before the form is built.
        mGetOrderListener = listener;
        if (order_sn == null) {
            order_sn = "";
        }

        if (voucher_id == null) {
            voucher_id = "";
        }

        if (payment_code == null) {
            payment_code = "";
        }

        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("act", "member_payment");
        builder.add("op", "stop_pay");
        builder.add("key", UserSettings.getAccountKey());
        builder.add("order_sn", order_sn);
        builder.add("payment_code", payment_code);
        builder.add("voucher_id", voucher_id);

        OkHttpUtil.post(activity,url, builder.build(), new GenerateOrderListener());
    }


     /*
         * 停车已有订单，使用支付密码支付
         */
    public static void generaterCheMiParkOrder(Activity activity, String order_sn, String paypwd, String voucher_id, GetOrderListener listener) {

        // Parking payment by password through chemi_stop_pay; paypwd is passed as given, unlike
        // order_sn and voucher_id.
        mGetOrderListener = listener;
        if (order_sn == null) {
            order_sn = "";
        }

        if (voucher_id == null) {
            voucher_id = "";
        }

        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("act", "member_payment");
        builder.add("op", "chemi_stop_pay");
        builder.add("key", UserSettings.getAccountKey());
        builder.add("order_sn", order_sn);
        builder.add("paypwd", paypwd);
        builder.add("voucher_id", voucher_id);
        Log.i("chen", "parkchemiPay:  orderSn: " + order_sn + " voucher_id " + voucher_id);
        OkHttpUtil.post(activity,url, builder.build(), new GenerateOrderListener());
    }


     /*
         * 停车预约订单
         */
    public static void generaterParkAppointOrder(Activity activity,
                                                 String stoping_id,
                                                 String car_id,
                                                 String license_number,
                                                 String pay_amount,
                                                 String order_amount,
                                                 String voucher_id,
                                                 String appointment_longtime,
                                                 String paypwd,
                                                 String orderId,
                                                 String payment_code,
                                                 GetOrderListener listener) {
        mGetOrderListener = listener;

        if (pay_amount == null) {
            pay_amount = "";
        }

        if (payment_code == null) {
            payment_code = "";
        }

        if (voucher_id == null) {
            voucher_id = "";
        }

        // order_amount alone defaults to "0" here; the other null fields become empty strings.
        if (order_amount == null) {
            order_amount = "0";
        }

        if (appointment_longtime == null) {
            appointment_longtime = "";
        }

        if (stoping_id == null) {
            stoping_id = "";
        }

        if (car_id == null) {
            car_id = "";
        }

        if (license_number == null) {
            license_number = "";
        }

        FormEncodingBuilder builder = null;
        Log.i("chen", "appointPay:  orderId； " + orderId );
        // Both branches send the same stopAppointmentPay fields; the only difference is that an
        // orderId which TextHandleUtils.isEmpty does not report as empty adds an order_id field.
        if (TextHandleUtils.isEmpty(orderId)) {
            builder = new FormEncodingBuilder();
            builder.add("act", "member_payment");
            builder.add("op", "stopAppointmentPay");


            builder.add("key", UserSettings.getAccountKey());
            builder.add("stoping_id", stoping_id);
            builder.add("car_id", car_id);
            builder.add("license_number", license_number);
            builder.add("payment_code", payment_code);
            builder.add("order_amount", order_amount);
            builder.add("voucher_id", voucher_id);
            builder.add("appointment_longtime", appointment_longtime);
            builder.add("paypwd", paypwd);
            builder.add("pay_amount", pay_amount);
        }else{
            builder = new FormEncodingBuilder();
            builder.add("act", "member_payment");
            builder.add("op", "stopAppointmentPay");
            builder.add("key", UserSettings.getAccountKey());
            builder.add("stoping_id", stoping_id);
            builder.add("car_id", car_id);
            builder.add("license_number", license_number);
            builder.add("payment_code", payment_code);
            builder.add("order_amount", order_amount);
            builder.add("voucher_id", voucher_id);
            builder.add("appointment_longtime", appointment_longtime);
            builder.add("paypwd", paypwd);
            builder.add("pay_amount", pay_amount);
            builder.add("order_id", orderId);

        }

        RequestBody body = builder.build();
        Log.i("chen", "generaterParkAppointOrder:  body: " + body.toString());

        OkHttpUtil.post(activity,url, body, new GenerateOrderListener());
    }


    /**
     * Sends a recharge_add request for pdr_amount with the given payment code; a null amount goes
     * out as "0".
     */
    public static void generaterOrderForRecharge(Activity activity, String pdr_amount, String payment_code, GetOrderListener listener) {
        mGetOrderListener = listener;
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("act", "member_payment");
        builder.add("op", "recharge_add");
        builder.add("key", UserSettings.getAccountKey());
        builder.add("pdr_amount", pdr_amount == null ? "0" : pdr_amount);
        builder.add("payment_code", payment_code);
        Log.i("chen", "forRecharge:  pdr_amount "  + pdr_amount + " paymentCode: " + payment_code);
        OkHttpUtil.post(activity,url, builder.build(), new GenerateOrderListener());
    }

    /**
     * Same as the three-argument overload plus a code field, added ahead of the key.
     */
    public static void generaterOrderForRecharge(Activity activity, String pdr_amount, String payment_code, String code, GetOrderListener listener) {
        mGetOrderListener = listener;

        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("act", "member_payment");
        builder.add("op", "recharge_add");
        builder.add("code", code);
        builder.add("key", UserSettings.getAccountKey());
        builder.add("pdr_amount", pdr_amount == null ? "0" : pdr_amount);
        builder.add("payment_code", payment_code);

        OkHttpUtil.post(activity,url, builder.build(), new GenerateOrderListener());
    }

    public static void monthCardOrderForRecharge(Activity activity, String pdr_amount, String payment_code, String voucherId, String cardId, GetOrderListener listener) {
        mGetOrderListener = listener;

        // Posts to its own card-payment address rather than url, yet still sends the act/op fields
        // and uses the same listener handoff as the other methods.
        OkHttpUtil.post(activity, "http://api.example/serverpark/index.php/Api/Mobileapi/cardPayV2", new FormEncodingBuilder()
                .add("act", "member_payment")
                .add("op", "recharge_add")
                .add("key", UserSettings.getAccountKey())
                .add("pdr_amount", pdr_amount == null ? "0" : pdr_amount)
                .add("voucher_id", voucherId)
                .add("card_id", cardId)
                .add("payment_code", payment_code)
                .build(), new GenerateOrderListener());
    }

    public static void oilRechargeForRecharge(Activity activity, String supplier, String card_number, String pdr_amount, String payment_code, GetOrderListener listener) {
        mGetOrderListener = listener;

        // Same recharge fields plus supplier and card_number, posted to the oil-card recharge
        // address instead of url.
        OkHttpUtil.post(activity, "http://api.example/appapi/public/index.php/Api/oilCard/recharge", new FormEncodingBuilder()
                .add("act", "member_payment")
                .add("op", "recharge_add")
                .add("supplier", supplier)
                .add("card_number", card_number)
                .add("key", UserSettings.getAccountKey())
                .add("pdr_amount", pdr_amount == null ? "0" : pdr_amount)
                .add("payment_code", payment_code)
                .build(), new GenerateOrderListener());
    }

    /**
     * Takes no Activity or listener, unlike the other methods: the xUtils response is published
     * through MessageProxy.sendMessage with id 40000153, the errorCode, and a second argument
     * naming the payment channel.
     */
    public static void oilCardPay(String cardTel, final String supplier, String cardNumber, String payAmount, final String payWay) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/oilCard/recharge");
        builder.putParams("supplier", supplier);
        builder.putParams("card_number", cardNumber);
        builder.putParams("pay_amount", payAmount);
        builder.putParams("payment_code", payWay);
        builder.putParams("card_tel", cardTel);

        // builder.build() is called twice for this log line and once more for the request itself.
        Log.i("chen", "oilCardPay: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().post(builder.build(), new CallbackWrapper<CommonPayPageInfo>(0) {

            @Override
            public void onSuccess(int errorCode, String ms, CommonPayPageInfo infoo, String response) {
                mCreateOrderFailMs = ms;

                // payWay picks both the channel code and the payload: "weixin" sends 1 with
                // getWetchatPayInfo, "alipay" sends 2 with getZFBPayInfo, "chemi" sends 0 with
                // getChemiPayInfo, and any other value sends no message; a null infoo sends a null
                // payload.
                if ("weixin".equals(payWay)) {

                    //微信直接返回请求支付的信息
                    MessageProxy.sendMessage(40000153, errorCode, 1, infoo != null ? infoo.getWetchatPayInfo() : null);

                } else if ("alipay".equals(payWay)) {

                    MessageProxy.sendMessage(40000153, errorCode, 2, infoo != null ? infoo.getZFBPayInfo() : null);


                } else if ("chemi".equals(payWay)) {

                    MessageProxy.sendMessage(40000153, errorCode, 0, infoo != null ? infoo.getChemiPayInfo() : null);

                }

            }
        });
    }


    /**
     * Receives the raw JSON of a successful create or pay request; reading its fields is left to
     * the caller.
     */
    public interface GetOrderListener {
        void getOrder(JSONObject json);
    }

    /**
     * Bridges OkHttpUtil callbacks to one GetOrderListener; failures are dropped, so callers hear
     * nothing when a request fails.
     */
    private static class GenerateOrderListener implements OkHttpUtil.GetJsonListener {
        /**
         * Copied from the static slot when this object is created, which fixes this request's
         * listener before any later call can overwrite mGetOrderListener.
         */
        private final GetOrderListener mListener = mGetOrderListener;

        @Override
        public void onSuccess(JSONObject json) {

            Log.i("chen", "onSuccess:  json: " + json );
            // Exceptions thrown by the caller's listener are caught and printed, so they do not
            // propagate out of this callback into OkHttpUtil.
            try {
                if (mListener != null) {
                    mListener.getOrder(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure() {

        }
    }

    // /////////// 接口回调///////
    public interface OnCancelListener {
        /**
         * Used by cancelOrder and cancelInsuranceOrder: onSuccess follows any successful response,
         * and onFailue follows a failure reported by OkHttpUtil.
         */
        public void onSuccess();

        public void onFailue();
    }

}
