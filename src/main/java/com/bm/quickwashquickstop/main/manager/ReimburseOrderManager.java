/*
 * Posts a refund request for one order, sending the order number and a remark through the xUtils
 * HTTP client. The method returns at once. onSuccess runs later and forwards the state and payload
 * as message 40000206, so screens learn the outcome only through that message.
 */
package com.bm.quickwashquickstop.main.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import org.xutils.x;

public class ReimburseOrderManager {
    public static void getReimburseOrder(String order,String remark) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Pay/carcuringRefund");

        builder.putParams("order_sn",order);
        builder.putParams("remark",remark);
        // The result of this bare build() is discarded; the request that is sent is the one built
        // inside the post call.
        builder.build();
        Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString()+"  order_sn: "+order +"  remark: "+remark);
        // Only onSuccess is overridden, so this class sends no message when the request fails; any
        // failure handling is left to CallbackWrapper.
        x.http().post(builder.build(), new CallbackWrapper<Object>(0) {
            @Override
            public void onSuccess(int state, String message, Object object, String invalidateTime) {
                Log.i("response","getReimburseOrder: state: "+state+"object: "+object);
                MessageProxy.sendMessage(40000206,state,object);
            }

        });
    }
}
