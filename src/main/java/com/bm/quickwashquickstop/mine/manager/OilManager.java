/*
 * Fetches oil-card recharge denominations and creates oil-card payment orders with xUtils GET
 * calls, reporting each outcome through MessageProxy. The fetched price list is cached in the
 * public static mOilPriceList, which any class can read or replace directly. Order creation caches
 * nothing and only posts its result.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.mine.model.AddOilsInfo;
import com.bm.quickwashquickstop.mine.model.PriceInfo;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class OilManager {
    /**
     * 油费的充值面额列表
     */
    public static List<PriceInfo> mOilPriceList = new ArrayList<>();

    /**
     * 获取加油卡的充值金额和是否有优惠列表
     */
    public static void getAddOilInfoList() {
        // The reply is parsed as AddOilsInfo and only its price list is kept. The cache changes
        // only when the code is 10000 and a body exists, so a failed call leaves the previous
        // denominations in place.
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/oilCard/recharge");
        builder.build();
        Log.i("cch", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<AddOilsInfo>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, AddOilsInfo object, String currentFromUrl) {
                Log.i("chen", "queryMessageList: state: " + requestCode + "object: " + object + " reUrl: " + currentFromUrl + "  httpResult: " + getHttpResult().toString());
                if (requestCode == 10000 && object != null) {
                    mOilPriceList = object.getPriceInfo();
                }
                // The whole parsed object, possibly null, is posted whatever the code.
                MessageProxy.sendMessage(40000152,requestCode, object);
            }
        });
    }

    public static void createGasOilOrder(String supplier, String cardNumber, String cardTel, String payAmount) {
        // All four values are sent as the strings received, including the amount, so any number
        // formatting must happen in the caller.
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Pay/oilCreateOrder");
        builder.putParams("supplier", supplier);
        builder.putParams("card_number", cardNumber);
        builder.putParams("card_tel", cardTel);
        builder.putParams("pay_amount", payAmount);
        builder.build();
        Log.i("cch", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<PayOrderInfo>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, PayOrderInfo object, String currentFromUrl) {
                Log.i("chen", "queryMessageList: state: " + requestCode + "object: " + object + " reUrl: " + currentFromUrl + "  httpResult: " + getHttpResult().toString());
                // A 10000 code posts the order object, even a null one. Any other code posts the
                // server's result message string under the same id.
                if (requestCode == 10000) {
                    MessageProxy.sendMessage(40000198,requestCode, object);
                } else {
                    MessageProxy.sendMessage(40000198, requestCode, resultMessage);
                }
            }
        });
    }
}
