/*
 * An almost invisible activity that receives ICBC pay SDK result intents, passes them to the SDK,
 * and turns the outcome into a toast and an app message. Both onCreate and onNewIntent hand the
 * intent to api.handleIntent with this activity as the handler. The SDK then calls onErr or
 * onResp, and each of these finishes the activity.
 */
package com.bm.quickwashquickstop.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.IPayEventHandler;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public class PayResultHandler extends Activity implements IPayEventHandler{
    ICBCAPI api;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // shrink the window to a single pixel so the activity stays invisible
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = 1;
        lp.width = 1;
        window.setAttributes(lp);

        // The api is created here, before any onNewIntent call, because onNewIntent uses it
        // without a null check.
        api = new ICBCPAPIFactory().createICBCAPI(this);
        api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 支付发生错误执行的动作
     */
    public void onErr(ReqErr err) {
        // The toast uses the application context, so it is not bound to this activity, which
        // finishes right after.
        Toast toast = Toast.makeText(ChemiApplication.getContext(), null, Toast.LENGTH_LONG);
        toast.setText("支付错误：" + err.getErrorType());
        toast.show();
        finish();
    }

    /**
     * 支付发生response执行的动作
     */
    public void onResp(PayResp resp)
    {
        String code = resp.getTranCode();
        // TextUtils.equals accepts null, so a missing tran code goes to the failure branch. Only
        // "1" sends message 40000211 with true.
        if (TextUtils.equals(code, "1")){
            MessageProxy.sendMessage(40000211, true);
        }else if (TextUtils.equals(code,"4")){
            Toast toast = Toast.makeText(ChemiApplication.getContext(), null, Toast.LENGTH_LONG);
            toast.setText("用户终止交易");
            toast.show();
            MessageProxy.sendMessage(40000211, false);
        } else {
            Toast toast = Toast.makeText(ChemiApplication.getContext(), null, Toast.LENGTH_LONG);
            toast.setText("支付失败");
            toast.show();
            MessageProxy.sendMessage(40000211, false);
        }
        // The activity finishes whatever the code, so it shows no screen of its own.
        finish();
    }
}
