/*
 * Loads the share-for-coupon activity info, reports a completed share to the server, and stores
 * the WeChat share type, all in public static state. The activity query caches its reply and posts
 * it through MessageProxy. The share report only logs the reply and notifies no receiver.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.RecommendGiftInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import org.xutils.x;

/**
 * 分享后获得优惠券的活动
 */
public class ShareRecommendManager {
    /**
     * Set by queryShareRecommendInfo on a reply with code 10000 and a body. It is public, so other
     * classes may also read or overwrite it directly.
     */
    public static RecommendGiftInfo mRecommendGiftInfo;
    /**
     * 微信分享类型
     */
    public static String WXShareType;

    public static void queryShareRecommendInfo() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Index/getActivitySpread");
        builder.build();
        Log.i("chen", "queryShareRecommendInfo: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<RecommendGiftInfo>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, RecommendGiftInfo object, String currentFromUrl) {
                Log.i("chen", "queryShareRecommendInfo: state: " + requestCode + "object: " + object + " reUrl: " + currentFromUrl + "  httpResult: " + getHttpResult().toString());
                // The cached gift info is replaced only on code 10000 with a body. A failed query
                // keeps the earlier info, while the raw object, possibly null, is still posted.
                if (requestCode == 10000 && object != null) {
                    mRecommendGiftInfo = object;
                }
                MessageProxy.sendMessage(40000208, requestCode, object);
            }
        });
    }


    /**
     * 上传充值活动分享成功的信息
     */
    public static void rechargeActivityShareSuccess() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/activity/share");
        builder.putParams("client", "android");
        builder.putParams("version", "3.4.2");
        // The account key and member id are added only when non-empty. Without them the report
        // goes out with just the client and version fields.
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            builder.putParams("key", UserSettings.getAccountKey());
        }
        if (!TextHandleUtils.isEmpty(UserSettings.getMemberId())) {
            builder.putParams("member_id", UserSettings.getMemberId());
        }
        builder.build();
        // 参数中含有账户key，不写入日志
        Log.i("chen", "queryShareRecommendInfo: url: " + builder.build().getUri());
        // The reply is only logged. No message is posted and no state changes, so callers cannot
        // learn whether the report succeeded.
        x.http().get(builder.build(), new CallbackWrapper<String>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, String object, String currentFromUrl) {
                Log.d("ShareRecommendManager", "object = " + object);
            }
        });
    }


    public static String getWXShareType() {
        return WXShareType;
    }

    public static void setWXShareType(String WXShareType) {
        // The parameter shadows the static field, which is why the class name qualifies the
        // assignment.
        ShareRecommendManager.WXShareType = WXShareType;
    }
}
