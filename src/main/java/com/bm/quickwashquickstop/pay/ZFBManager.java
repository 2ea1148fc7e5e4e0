/*
 * Starts Alipay app payments through PayTask.payV2 on a new background thread and hands the SDK's
 * result map to a caller-supplied callback. pay takes an order string and key prepared by the
 * server, signs it, appends the signature, and sends a local broadcast once the payment finishes.
 * ZFBPay builds the order parameters itself from a ZFBPayInfo, signs the sorted parameters, and
 * also posts message 40000060. getInstence returns one shared instance but replaces the static
 * context and callback on every call, so the most recent caller's context and callback are the
 * ones used. Setup errors never reach the SDK; they are reported to the callback as a map with a
 * single memo entry.
 */
package com.bm.quickwashquickstop.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.pay.model.ZFBPayInfo;
import com.bm.quickwashquickstop.utils.zfbUtils.SignUtils;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZFBManager {
    /**
     * Shared by every user of the singleton and overwritten on each getInstence call.
     */
    private static Context mContext;
    private static payResultCallback mCallback;
    /**
     * 支付宝支付业务：入参app_id
     */
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    private static final String APP_ID_SANDBOX = "YOUR_ALIPAY_SANDBOX_APP_ID";
    private static ZFBManager mZFBManager;

    /**
     * Double-checked locking creates the instance once. The context and callback assignments above
     * it run unsynchronized on every call.
     */
    public static ZFBManager getInstence(Context context, payResultCallback f) {
        mContext = context;
        mCallback = f;
        if (mZFBManager == null) {
            synchronized (ZFBManager.class) {
                if (mZFBManager == null) {
                    mZFBManager = new ZFBManager();
                }
            }
        }
        return mZFBManager;
    }

    public void pay(JSONObject order) {
        Log.i("cch", "zfb  pay: mContext " + mContext);
        try {
            JSONObject jsonObject;
            // Order fields sit under "datas" when present, otherwise under "content". If neither
            // exists, getJSONObject throws and the catch below reports the error to the callback.
            if (order.has("datas")) {
                jsonObject = order.getJSONObject("datas");
            } else {
                jsonObject = order.getJSONObject("content");
            }
            String key = jsonObject.getString("key");
            String mOrderinfoString = jsonObject.getString("orderinfo_string");
            String signString = SignUtils.sign(mOrderinfoString, key);
            String mSignType = jsonObject.getJSONObject("orderinfo").getString("sign_type");
            try {
                // If UTF-8 encoding is unavailable, the raw signature is kept.
                signString = URLEncoder.encode(signString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Example: orderinfo_string "a=1&b=2" with signature S and sign_type T becomes
            // a=1&b=2&sign="S"&sign_type="T". The signature is URL-encoded and both values are
            // wrapped in double quotes.
            String payInfo = mOrderinfoString +
                    "&sign=" + "\"" + signString + "\"" + "&sign_type=" + "\"" + mSignType + "\"";
            // Context and callback are copied to finals before the thread starts, so a later
            // getInstence call cannot change which ones this payment uses.
            final Context payContext = mContext;
            final payResultCallback payCallback = mCallback;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.i("xjc", "mCallback");
                    // payContext must be an Activity. The cast runs on the worker thread, outside
                    // the try below, so a failure here is not reported through the callback.
                    PayTask alipay = new PayTask((Activity) payContext);
                    // payV2 blocks until the Alipay flow ends, which is why it runs off the
                    // calling thread. The callback is therefore invoked on this worker thread, not
                    // on the main thread.
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    payCallback.onPayCallback(result);
                    Intent intent = new Intent();
                    intent.setAction("com.bm.quickwashquickstop.GoodsOrderStateChange");
                    LocalBroadcastManager.getInstance(payContext).sendBroadcast(intent);

                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null", so the memo
            // entry always has a value.
            Map<String, String> result = new HashMap<>();
            result.put("memo", String.valueOf(e.getMessage()));
            mCallback.onPayCallback(result);
        }
    }

    public interface payResultCallback {
        void onPayCallback(Map<String, String> result);
    }

    /**
     * 支付宝支付
     */
    public void ZFBPay(final Activity activity, ZFBPayInfo models) {
        // A null model returns without calling the callback or posting any message.
        if (models == null) return;
        Logger.t("Pay").d("pay info: %s", models);
        try {
            JSONObject bizContent = new JSONObject();
            String appId = models.getAppId();
            String tradeId = models.getOutTradeNo();//orderId
            String totalAmount = models.getTotalFee();
            String subject = models.getSubject();
            String signedMsg = "QUICK_MSECURITY_PAY";
            String body = models.getBody();
            String notifyUrl = models.getNotifyUrl();

            bizContent.put("out_trade_no", tradeId);
            bizContent.put("total_amount", totalAmount);
            bizContent.put("subject", subject);
            bizContent.put("product_code", signedMsg);//固定
            bizContent.put("body", body);
            final Map<String, String> params = buildParams(appId, bizContent.toString(), notifyUrl);
            String orderParam = buildOrderString(params);
            Logger.t("Pay").d("params: %s", orderParam);

            String sign = getSign(params, models.getKey());
            Logger.t("Pay").d("sign:" + sign);

            // The signed string is the order string joined to "sign=<encoded signature>" with an
            // ampersand.
            final String payInfo = orderParam + "&" + sign;
            final payResultCallback payCallback = mCallback;

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    Logger.t("Pay").d("pay info %s", payInfo);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Logger.t("Pay").d("Alipay result %s", result);
                    payCallback.onPayCallback(result);
                    // Posted after the callback, with the same result map, from the worker thread.
                    MessageProxy.sendMessage(40000060, result);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            Logger.t("Pay").e(e,"error curred");
            Map<String, String> result = new HashMap<>();
            result.put("memo", String.valueOf(e.getMessage()));
            mCallback.onPayCallback(result);
            MessageProxy.sendMessage(40000060, result);
        }
    }


    /**
     * build the map params
     *
     * @param appId      app id
     * @param contentStr the content json string
     * @param returnUrl  the notify url
     * @return the params map
     */
    private Map<String, String> buildParams(String appId, String contentStr, String returnUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("biz_content", contentStr);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", returnUrl);
        params.put("sign_type", "RSA2");
        params.put("timestamp", DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
        params.put("version", "1.0");

        return params;
    }


    /**
     * Keys follow the HashMap's iteration order and values are URL-encoded. Each pair is followed
     * by "&", and the last one is then removed, so params must not be empty.
     */
    private String buildOrderString(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());

        StringBuilder sb = new StringBuilder();


        for (String key : keys) {
            sb.append(buildKeyValue(key, params.get(key), true));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * The signature covers the keys in sorted order with unencoded values, unlike the order string
     * built by buildOrderString. With the eight keys from buildParams, the signed text runs
     * app_id, biz_content, charset, method, notify_url, sign_type, timestamp, version.
     */
    private String getSign(Map<String, String> params, String privateKey) {
        List<String> keys = new ArrayList<String>(params.keySet());

        // key排序
        Collections.sort(keys);

        StringBuilder authInfo = new StringBuilder();
        for (String key : keys) {
            authInfo.append(buildKeyValue(key, params.get(key), false));
            authInfo.append("&");
        }

        authInfo.deleteCharAt(authInfo.length() - 1);

        String oriSign = SignUtils.sign(authInfo.toString(), privateKey);
        String encodedSign = "";

        try {
            encodedSign = URLEncoder.encode(oriSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // falls back to an empty signature
        }
        return "sign=" + encodedSign;
    }

    /**
     * 将订单信息转换为map
     *
     * @param orderInfo 订单信息
     */
    private Map<String, String> orderInfoMap(String orderInfo) {
        // Each pair is split on "=" and must contain one, or kv[1] throws
        // ArrayIndexOutOfBoundsException. A value that itself contains "=" keeps only the part
        // before its second "=", and a later duplicate key replaces an earlier one.
        String[] params = orderInfo.split("&");
        Map<String, String> resultMap = new HashMap<>();
        for (String param : params) {
            String[] kv = param.split("=");
            resultMap.put(kv[0], kv[1]);
        }
        return resultMap;
    }
}
