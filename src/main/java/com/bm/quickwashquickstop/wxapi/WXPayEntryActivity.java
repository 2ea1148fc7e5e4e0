/*
 * Short-lived activity that receives payment results from the WeChat SDK. onCreate and onNewIntent
 * pass the intent to IWXAPI.handleIntent, which calls back onResp. A pay response is broadcast
 * through MessageProxy, and the activity closes after any response.
 */
package com.bm.quickwashquickstop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.constant.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调（微信按包名启动 .wxapi.WXPayEntryActivity），结果以 40000040 发出：obj 为是否成功
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        // If the intent holds nothing the SDK recognises, no callback will arrive, so the activity
        // finishes itself at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest launch when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success; a user cancel and any error both send false.
            MessageProxy.sendMessage(40000040, resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }
}
