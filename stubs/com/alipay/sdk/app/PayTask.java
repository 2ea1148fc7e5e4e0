/*
 * Stand-in for the Alipay SDK's PayTask (a billing service). It answers as if the user left the
 * cashier without paying: resultStatus "6001". Only a test may set it paid, with
 * setPaidForTest(true); then it answers "9000" and notifies the backend stand-in (see
 * stubsupport.PaymentNotifier, channel "alipay", order_info the order string).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import stubsupport.PaymentNotifier;

public class PayTask {

    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether later payments succeed. Default false. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /** Called off the main thread, as the real one blocks until the cashier closes. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (sPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
            PaymentNotifier.notifyPaid("alipay", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
