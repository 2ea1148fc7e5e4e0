/*
 * Wraps the month-card server calls: listing cards, fetching a rate for a park and card, creating
 * an order, paying, and counting the user's cards. Each call returns at once, and its result
 * arrives in an xUtils callback. Some callbacks store data in public static fields, and all of
 * them report through MessageProxy. Where a field is updated, the assignment comes before the
 * message, so receivers can read the field through its getter. The two pay methods share one
 * endpoint and one message id, and they encode the payment channel as 0, 1 or 2 in the message.
 */
package com.bm.quickwashquickstop.park.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.park.model.MonthCardInfo;
import com.bm.quickwashquickstop.park.model.MonthCardPayingInfo;
import com.bm.quickwashquickstop.park.model.MonthCardRateInfo;
import com.bm.quickwashquickstop.pay.model.CommonPayPageInfo;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MonthCardManager {

    /**
     * Public static state that any class can also overwrite directly or through the setters. The
     * callbacks below replace it only on return code 10000 with a parsed body.
     */
    public static List<MonthCardInfo> mMonthCardList = new ArrayList<MonthCardInfo>();
    public static MonthCardRateInfo mMonthCardRateInfo;
    /**
     * Card count parsed from the server string in queryMonthCardNumber. It stays 0 until a
     * successful reply arrives.
     */
    public static int mMonthCardNum;
    public static MonthCardPayingInfo mMonthCardPayingInfo;
    /**
     * Takes no parameters. The message carries the desc text rather than the list, so receivers
     * read the cards through getMonthCardList.
     */
    public static void queryMonthCardList() {

        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/getCardList");

        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<MonthCardInfo>>(0) {

            @Override
            public void onSuccess(int returnCode, String desc, CommonPageList<MonthCardInfo> object, String reUrl) {

                if (returnCode== 10000&&object!=null){
                    mMonthCardList = object.getMonthCardList();
                }

                MessageProxy.sendMessage(40000058, returnCode, desc);
            }
        });
    }


    /**
     * On return code 10000 with a body, the new rate is cached before the message is sent. On any
     * other code, the message carries whatever rate was cached before, which may be null or from
     * an earlier park and card.
     */
    public static void queryMonthCardRate(String parkCode, String monthCardId) {

        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/getCardRate");
        builder.putParams("card_id", monthCardId);
        builder.putParams("park_code", parkCode);
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<MonthCardRateInfo>>(0) {

            @Override
            public void onSuccess(int returnCode, String desc, CommonPageList<MonthCardRateInfo> object, String reUrl) {
                Log.i("dev", "queryMonthCardList: state: " + returnCode
                        + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());

                if (returnCode== 10000&&object!=null){
                    mMonthCardRateInfo = object.getMonthCardRateInfo();
                }
                MessageProxy.sendMessage(40000059, returnCode, mMonthCardRateInfo);
            }
        });
    }

    /**
     * Posts to a different base path from the other calls. The payload type depends on the code: a
     * PayOrderInfo on 10000 and the desc string otherwise, so receivers must check the code before
     * casting.
     */
    public static void createMonthCardOrder(String packageId, String cardId) {

        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Pay/cardCreateOrder");
        builder.putParams("card_id",cardId);
        builder.putParams("package_id", packageId);
        x.http().get(builder.build(), new CallbackWrapper<PayOrderInfo>(0) {

            @Override
            public void onSuccess(int returnCode, String desc, PayOrderInfo object, String reUrl) {
                Log.i("dev", "queryMonthCardList: state: " + returnCode
                        + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());

                if (returnCode== 10000){
                    MessageProxy.sendMessage(40000200, returnCode, object);
                }else {
                    MessageProxy.sendMessage(40000200, returnCode, desc);
                }
            }
        });
    }

    /**
     * payWay is final because the callback reads it to pick the payload. Both paymentCode and
     * payWay are put under payment_code, and payWay is put second.
     */
    public static void monthCardPay(String limitNumber, String allAmount, String cardId, final String payWay, String payPassword,
                                    String paymentCode, String voucherId) {

        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/cardPayV2");
        builder.putParams("limit_number",limitNumber);
        builder.putParams("allamount",allAmount);
        builder.putParams("payment_code", paymentCode);
        builder.putParams("card_id", cardId);
        builder.putParams("paypwd", payPassword);
        builder.putParams("voucher_id", voucherId);
        builder.putParams("payment_code", payWay);
        Log.i("dev", "monthCardPay : " + builder.build().getUri());
        x.http().get(builder.build(), new CallbackWrapper<CommonPayPageInfo>(0) {

            @Override
            public void onSuccess(int returnCode, String desc, CommonPayPageInfo object, String reUrl) {

                // The second int tells receivers which payload type follows: 0, 1 or 2 for
                // "chemi", "weixin" or "alipay". Any other payWay sends no message at all. A null
                // body gives a null payload, but the code and index are still sent.
                if ("chemi".equals(payWay)) {
                    MessageProxy.sendMessage(40000061, returnCode, 0, object == null ? null : object.getChemiPayInfo());
                } else if ("weixin".equals(payWay)) {
                    MessageProxy.sendMessage(40000061, returnCode, 1, object == null ? null : object.getWetchatPayInfo());
                } else if ("alipay".equals(payWay)) {
                    MessageProxy.sendMessage(40000061, returnCode, 2, object == null ? null : object.getZFBPayInfo());
                }
            }
        });
    }


    /**
     * Same flow and message as monthCardPay, but it sends only the amount, card, payment code and
     * voucher, without limit_number or paypwd.
     */
    public static void monthCardPayNew( String allAmount, String cardId, final String paymentCode, String voucherId) {

        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/cardPayV2");
        builder.putParams("allamount",allAmount);
        builder.putParams("card_id", cardId);
        builder.putParams("payment_code", paymentCode);
        builder.putParams("voucher_id", voucherId);
        Log.i("dev", "monthCardPay : " + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPayPageInfo>(0) {

            @Override
            public void onSuccess(int returnCode, String desc, CommonPayPageInfo object, String reUrl) {

                if ("chemi".equals(paymentCode)) {
                    MessageProxy.sendMessage(40000061, returnCode, 0, object == null ? null : object.getChemiPayInfo());
                } else if ("weixin".equals(paymentCode)) {
                    MessageProxy.sendMessage(40000061, returnCode, 1, object == null ? null : object.getWetchatPayInfo());
                } else if ("alipay".equals(paymentCode)) {
                    MessageProxy.sendMessage(40000061, returnCode, 2, object == null ? null : object.getZFBPayInfo());
                }
            }
        });
    }


    /**
     * A message is sent only on return code 10000 with a body, so failures produce no message. The
     * parsed int is cached while the raw string is what gets sent.
     */
    public static void queryMonthCardNumber() {

        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/getCardNum");

        x.http().get(builder.build(), new CallbackWrapper<MonthCardInfo>(0) {


            @Override
            public void onSuccess(int returnCode, String desc, MonthCardInfo object, String reUrl) {
                Log.i("devlog", "getMonthCARDnUMBER: object: " + object + "  requestUrl: " + reUrl);
                if (returnCode== 10000&&object!=null){
                    String monthCardNumber = object.getMonthCardNum();
                    mMonthCardNum = ContentUtils.formatStrToInt(monthCardNumber);
                    MessageProxy.sendMessage(40000071, returnCode, monthCardNumber);
                }

            }
        });
    }

    public static List<MonthCardInfo> getMonthCardList() {
        return mMonthCardList;
    }

    public static void setMonthCardList(List<MonthCardInfo> mMonthCardList) {
        MonthCardManager.mMonthCardList = mMonthCardList;
    }

    public static MonthCardRateInfo getMonthCardRateInfo() {
        return mMonthCardRateInfo;
    }

    public static void setMonthCardRateInfo(MonthCardRateInfo mMonthCardRateInfo) {
        MonthCardManager.mMonthCardRateInfo = mMonthCardRateInfo;
    }

    public static int getMonthCardNum() {
        return mMonthCardNum;
    }

    public static void setMonthCardNum(int mMonthCardNum) {
        MonthCardManager.mMonthCardNum = mMonthCardNum;
    }

}
