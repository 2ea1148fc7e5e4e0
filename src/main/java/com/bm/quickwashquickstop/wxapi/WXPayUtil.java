/*
 * Starts a WeChat payment from server-issued prepay data. The app id comes from the order when
 * present, or from Constants otherwise. The SDK is registered under that id, and a PayReq is
 * filled field by field and sent.
 */
package com.bm.quickwashquickstop.wxapi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bm.quickwashquickstop.constant.Constants;
import com.bm.quickwashquickstop.pay.model.WetchatPayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器返回的预支付信息调起微信，结果由 WXPayEntryActivity 以 40000040 发出
 */
public class WXPayUtil {

    public static void doWetchatPay(Context context, WetchatPayInfo info) {
        // A null order, or WeChat not being installed, ends the call without sending; only the
        // latter shows a toast.
        if (info == null) {
            return;
        }
        String appId = TextUtils.isEmpty(info.getAppid()) ? Constants.WX_APP_ID : info.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        // Falls back to Sign=WXPay when the server leaves the package value empty.
        request.packageValue = TextUtils.isEmpty(info.getPackageValue()) ? "Sign=WXPay" : info.getPackageValue();
        request.nonceStr = info.getNoncestr();
        request.timeStamp = info.getTimestamp();
        request.sign = info.getSign();
        // sendReq returns before payment completes; the outcome arrives later through
        // WXPayEntryActivity.
        api.sendReq(request);
    }
}
