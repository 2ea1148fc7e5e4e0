/*
 * Stand-in for the ICBC pay SDK's IPayEventHandler: implemented by the app's result activity,
 * which ICBCAPI.handleIntent calls with the bank's answer.
 */
package com.icbc.paysdk;

import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public interface IPayEventHandler {

    void onResp(PayResp resp);

    void onErr(ReqErr err);
}
