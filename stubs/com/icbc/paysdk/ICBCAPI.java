/*
 * Stand-in for the ICBC pay SDK's ICBCAPI (a billing service). sendReq answers as if the user
 * stopped the payment (tran code "4") through the same path as the bank's SDK: it starts the
 * app's result activity (the activity of the manifest that implements IPayEventHandler) with
 * the answer in its Intent, and that activity's handleIntent call reads it back. A request
 * without order data gets a ReqErr instead. Only a test may set it paid, with
 * setPaidForTest(true); then the tran code is "1" and the backend stand-in is notified (see
 * stubsupport.PaymentNotifier, channel "icbc", order_info the request's fields as a query string).
 */
package com.icbc.paysdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

import stubsupport.PaymentNotifier;

public class ICBCAPI {

    private static final String EXTRA_TRAN_CODE = "icbc_tran_code";
    private static final String EXTRA_ERROR = "icbc_error";
    private static volatile boolean sPaid;

    /** For tests only: whether later payments succeed. Default false. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public void sendReq(Context context, PayReq req) {
        Intent answer = new Intent();
        if (TextUtils.isEmpty(req.getTranData()) || TextUtils.isEmpty(req.getMerSignMsg())) {
            answer.putExtra(EXTRA_ERROR, "订单数据不完整");
        } else if (sPaid) {
            answer.putExtra(EXTRA_TRAN_CODE, "1");
            PaymentNotifier.notifyPaid("icbc", "interfaceName=" + req.getInterfaceName()
                    + "&interfaceVersion=" + req.getInterfaceVersion() + "&tranData=" + req.getTranData()
                    + "&merSignMsg=" + req.getMerSignMsg());
        } else {
            answer.putExtra(EXTRA_TRAN_CODE, "4");
        }
        String handler = findHandlerActivity(context);
        if (handler == null) {
            Log.w("ICBCAPI", "no activity implementing IPayEventHandler in the manifest");
            return;
        }
        answer.setClassName(context.getPackageName(), handler);
        if (!(context instanceof android.app.Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(answer);
    }

    public void handleIntent(Intent intent, IPayEventHandler handler) {
        if (intent == null) {
            return;
        }
        String error = intent.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            handler.onErr(new ReqErr(error));
        } else if (intent.hasExtra(EXTRA_TRAN_CODE)) {
            handler.onResp(new PayResp(intent.getStringExtra(EXTRA_TRAN_CODE)));
        }
    }

    private static String findHandlerActivity(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    try {
                        if (IPayEventHandler.class.isAssignableFrom(Class.forName(info.name, false, context.getClassLoader()))) {
                            return info.name;
                        }
                    } catch (ClassNotFoundException e) {
                        // an activity named in the manifest but not built: not the handler
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ICBCAPI", "cannot read the manifest's activities", e);
        }
        return null;
    }
}
