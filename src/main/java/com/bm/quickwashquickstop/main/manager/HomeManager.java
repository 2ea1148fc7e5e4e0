/*
 * Loads home-screen recommendations for a location and the current recharge activity, caching the
 * results in static fields for the UI to read after a message arrives. queryHomeRecommendList
 * splits one response into three lists (nearby parks, nearby shops and news) and sends message
 * 40000144. queryRechargeActivity stores its response object and sends message 40000220. Both send
 * their message in every success callback whatever the code, but update the cache only when the
 * code is 10000.
 */
package com.bm.quickwashquickstop.main.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.main.model.QueryRechargeActivityInfo;
import com.bm.quickwashquickstop.main.model.RecommendServiceInfo;
import com.bm.quickwashquickstop.webinterface.CommonList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class HomeManager {
    /**
     * Each list starts empty and is replaced wholesale by its setter, which accepts any reference,
     * including null.
     */
    public static List<RecommendServiceInfo> mReNearParkList = new ArrayList<>();
    public static List<RecommendServiceInfo> mReNearShopList = new ArrayList<>();
    public static List<RecommendServiceInfo> mReNewsList = new ArrayList<>();
    /**
     * Null until a queryRechargeActivity call returns code 10000.
     */
    public static QueryRechargeActivityInfo mQueryRechargeActivityInfo;

    public static void queryHomeRecommendList(String latitude, String longitude) {
        // Latitude and longitude are passed through as the given strings, without checks, as query
        // parameters.
        CommonRequestParams.Builder params = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/client/home");
        params.putParams("latitude", latitude);
        params.putParams("longitude", longitude);
        params.build();
        Log.i("beta", "queryHomeRecommendList: url: " + params.build().getUri() + "  params:" + params.build().getQueryStringParams().toString());

        x.http().get(params.build(), new CallbackWrapper<CommonList<RecommendServiceInfo>>(0) {
            @Override
            public void onSuccess(int code, String msg, CommonList<RecommendServiceInfo> object, String reUrl) {
                Log.i("response", "queryHomeRecommendList: state: " + code + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                // All three caches are replaced together from the same response, so after a
                // code-10000 result they always come from one request.
                if (code == 10000) {
                    setReNearParkList(object.getReParkList());
                    setmReNearShopList(object.getReShopList());
                    setmReNewsList(object.getReNewsList());
                }
                MessageProxy.sendMessage(40000144, code, object);
            }
        });
    }

    public static List<RecommendServiceInfo> getReNearParkList() {
        return mReNearParkList;
    }

    public static void setReNearParkList(List<RecommendServiceInfo> mReMapParkList) {
        HomeManager.mReNearParkList = mReMapParkList;
    }

    public static List<RecommendServiceInfo> getmReNearShopList() {
        return mReNearShopList;
    }

    public static void setmReNearShopList(List<RecommendServiceInfo> mReMapShopList) {
        HomeManager.mReNearShopList = mReMapShopList;
    }

    public static List<RecommendServiceInfo> getmReNewsList() {
        return mReNewsList;
    }

    public static void setmReNewsList(List<RecommendServiceInfo> mReNewsList) {
        HomeManager.mReNewsList = mReNewsList;
    }

    public static QueryRechargeActivityInfo getQueryRechargeActivityInfo() {
        return mQueryRechargeActivityInfo;
    }

    /**
     * Adds no parameters of its own. The whole response object is cached rather than individual
     * fields.
     */
    public static void queryRechargeActivity() {
        CommonRequestParams.Builder params = new CommonRequestParams.Builder("http://app.example/serverpark/index.php/Api/Mobilememberapi/chargeActivity");
        params.build();
        Log.i("beta", "queryRechargeActivity: url: " + params.build().getUri() + "  params:" + params.build().getQueryStringParams().toString());
        x.http().get(params.build(), new CallbackWrapper<QueryRechargeActivityInfo>(0) {
            @Override
            public void onSuccess(int code, String msg, QueryRechargeActivityInfo object, String reUrl) {
                Log.i("response", "queryRechargeActivity: state: " + code + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                if (code == 10000) {
                    // Any other code keeps the previously cached activity, yet the message below
                    // is still sent.
                    mQueryRechargeActivityInfo = object;
                }
                MessageProxy.sendMessage(40000220, code, object);
            }
        });
    }
}
