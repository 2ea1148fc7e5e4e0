/*
 * Sends a request to create a goods order and reports the outcome through the app's message bus
 * instead of returning it. The single static method puts its five string arguments into a
 * CommonRequestParams builder, logs the resulting URI and query parameters, and hands the request
 * to xUtils' asynchronous HTTP GET. When the response arrives, the callback receives it already
 * parsed into a PayOrderInfo and posts message 40000196 with the status and that object, so a
 * caller must be registered for that id to see the result.
 */
package com.bm.quickwashquickstop.service.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import org.xutils.x;

public class ShopServiceManager {

    /**
     * Every argument is sent as a query parameter under the name shown, unchanged, so num stays a
     * string and null values go to the builder as they are.
     */
    public static void createShopServiceOrder(String goods_id,
                                              String car_id,
                                              String license_number,
                                              String store_id,
                                              String num) {
        CommonRequestParams.Builder paramsBuilder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Pay/goodsCreateOrder");
        paramsBuilder.putParams("goods_id", goods_id);
        paramsBuilder.putParams("car_id", car_id);
        paramsBuilder.putParams("license_number", license_number);
        paramsBuilder.putParams("store_id", store_id);
        paramsBuilder.putParams("num", num);
        paramsBuilder.build();
        Log.i("dev1", "query: url: " + paramsBuilder.build().getUri() + "  params:" + paramsBuilder.build().getQueryStringParams().toString());
        // The call returns at once, and the callback runs later; nothing reaches the caller except
        // through the message posted below.
        x.http().get(paramsBuilder.build(), new CallbackWrapper<PayOrderInfo>(0) {
            @Override
            public void onSuccess(int status, String message, PayOrderInfo object, String reUrl) {
                Log.i("response", "queryParkList(): state: " + status + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                // Only screens registered for message id 40000196 receive the status and the
                // parsed order.
                MessageProxy.sendMessage(40000196, status, object);
            }
        });
    }
}
