/*
 * Stand-in for the UnionPay SDK's UPPayAssistEx (a billing service). startPay answers as if the
 * user cancelled: the calling activity's onActivityResult gets an Intent whose "pay_result" extra
 * is "cancel", on the main looper. Only a test may set it paid, with setPaidForTest(true); then
 * "pay_result" is "success" with a "result_data" extra, and the backend stand-in is notified
 * (see stubsupport.PaymentNotifier, channel "unionpay", order_info the transaction number).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

import stubsupport.PaymentNotifier;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;
    private static volatile boolean sPaid;

    /** For tests only: whether later payments succeed. Default false. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /** Returns 0 when the pay screen was started; the result comes back later. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent();
        if (sPaid) {
            data.putExtra("pay_result", "success");
            data.putExtra("result_data", "{\"tn\":\"" + tn + "\"}");
            PaymentNotifier.notifyPaid("unionpay", tn);
        } else {
            data.putExtra("pay_result", "cancel");
        }
        final Activity activity = (Activity) context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
        return 0;
    }

    /** Hands the result to the activity's onActivityResult, as when the pay screen closes. */
    private static void deliver(Activity activity, Intent data) {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
