/*
 * Holds recharge state shared across screens in static fields and sends two requests: one creates
 * a recharge order, and one asks what is given for a chosen amount. The static fields are filled
 * only through their setters. Neither request writes to them, so the prize list that
 * getChoosePrizeListForType filters must be set beforehand. Both requests post either the parsed
 * object or the result message under their own message id.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.RechargeInfo;
import com.bm.quickwashquickstop.mine.model.RechargeIntroduceInfo;
import com.bm.quickwashquickstop.pay.model.GivingAmountInfo;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 充值管理
 */
public class RechargeManager {
    /**
     * 充值等级的描述
     */
    private static String mRechargeGradeDescript;

    /**
     * 充值的优惠列表
     */
    private static List<RechargeInfo> mRechargePrizeList = new ArrayList<>();

    /**
     * User选择的充值金额列表
     */
    private static List<String> mChooseMoneyList = new ArrayList<>();

    //充值说明内容
    private static RechargeIntroduceInfo mIntroduceInfo;

    public static String getRechargeGradeDescript() {
        return mRechargeGradeDescript;
    }

    public static void setRechargeGradeDescript(String rechargeGradeDescript) {
        mRechargeGradeDescript = rechargeGradeDescript;
    }

    public static List<RechargeInfo> getRechargePrizeList() {
        return mRechargePrizeList;
    }

    public static void setRechargePrizeList(List<RechargeInfo> rechargePrizeList) {
        // The setter stores the caller's list itself, so later edits to that list show up in the
        // filter results.
        mRechargePrizeList = rechargePrizeList;
    }

    public static List<String> getChooseMoneyList() {
        return mChooseMoneyList;
    }

    public static void setChooseMoneyList(List<String> chooseMoney) {
        mChooseMoneyList = chooseMoney;
    }

    /**
     * 根据用户选择的优惠类型获取对应的优惠金额意见
     */
    public static List<RechargeInfo> getChoosePrizeListForType(String prizeType) {
        // An empty type gives null. A non-empty type with no matches, or a null cached list, gives
        // an empty list, so callers must tell the two apart.
        if (TextHandleUtils.isEmpty(prizeType)) {
            return null;
        }
        List<RechargeInfo> chooseList = new ArrayList<>();
        if (mRechargePrizeList != null) {
            // Matches keep the cached order: with entries typed A, B, A and a request for A, the
            // result holds the first and third entries. Calling equals on prizeType means an entry
            // with a null type simply does not match.
            for (RechargeInfo info : mRechargePrizeList) {
                if (prizeType.equals(info.getPriceType())) {
                    chooseList.add(info);
                }
            }
        }
        return chooseList;
    }

    public static RechargeIntroduceInfo getIntroduceInfo() {
        return mIntroduceInfo;
    }

    public static void setIntroduceInfo(RechargeIntroduceInfo introduceInfo) {
        mIntroduceInfo = introduceInfo;
    }


    /**
     * 创建充值订单
     *
     * @param payAmount 充值的金额
     */
    public static void createRechargeOrder(String payAmount) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Pay/rechargeCreateOrder");
        // The amount is sent as the caller's string, unchanged. The reply is parsed as
        // PayOrderInfo.
        builder.putParams("pay_amount", payAmount);
        builder.build();
        Log.i("cch", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<PayOrderInfo>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, PayOrderInfo object, String currentFromUrl) {
                Log.i("chen", "queryMessageList: state: " + requestCode + "object: " + object + " reUrl: " + currentFromUrl + "  httpResult: " + getHttpResult().toString());
                // On code 10000 the order object is posted, even if it is null. On any other code
                // the result message string goes out instead, so receivers must handle both types.
                if (requestCode == 10000) {
                    MessageProxy.sendMessage(40000199, requestCode, object);
                } else {
                    MessageProxy.sendMessage(40000199, requestCode, resultMessage);
                }
            }
        });
    }

    /**
     * 查询指定金额的赠送信息
     *
     * @param amount 指定的金额
     */
    public static void queryRechargeGiving(double amount) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobilememberapi/rechargeMsg");
        // Unlike createRechargeOrder, this takes the amount as a double, not a preformatted
        // string.
        builder.putParams("amount", amount);
        builder.build();
        Log.i("cch", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<GivingAmountInfo>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, GivingAmountInfo object, String currentFromUrl) {
                Log.i("chen", "queryRechargeGiving: state: " + requestCode + "object: " + object + " reUrl: " + currentFromUrl + "  httpResult: " + getHttpResult().toString());
                // Nothing is cached from this reply. The giving info reaches receivers only
                // through the message, as the object on code 10000 and as the result message
                // otherwise.
                if (requestCode == 10000) {
                    MessageProxy.sendMessage(40000221, requestCode, object);
                } else {
                    MessageProxy.sendMessage(40000221, requestCode, resultMessage);
                }
            }
        });
    }
}
