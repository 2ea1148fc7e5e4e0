/*
 * Fetches home-page data (push messages, banners, recommended activities), a system message tip
 * and mall information over HTTP with xUtils. Each result goes to listeners through MessageProxy
 * under a fixed message id. The three list queries store the returned lists in public static
 * fields, which screens read later through the getters. Every request is asynchronous. The static
 * fields change only when state is 10000 and the body is non-null, while the message is sent on
 * every onSuccess. The mall query builds and signs its own query string instead of using builder
 * parameters.
 */
package com.bm.quickwashquickstop.act.manager;

import android.util.Log;

import com.bm.quickwashquickstop.act.model.BannerInfo;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.main.model.ShopInfoModel;
import com.bm.quickwashquickstop.main.model.ShopRecommendInfoModel;
import com.bm.quickwashquickstop.mine.model.SystemMsgInfo;
import com.bm.quickwashquickstop.park.model.MessageNotifyInfo;
import com.bm.quickwashquickstop.webinterface.ShareInfoPageInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.x;

/**
 * Static-only holder. The lists start empty, but the setters and AppManager.clearLogoutCache can
 * set them to null, so readers must null-check.
 */
public class ActEventManager {

    //首页 推送消息列表
    public static List<MessageNotifyInfo> sMsgNotifyInfoList = new ArrayList<MessageNotifyInfo>();
    //首页 广告信息列表
    public static List<BannerInfo> sBannerInfoList = new ArrayList<BannerInfo>();
    //首页 首页活动列表
    public static List<BannerInfo> sRecommendActInfoList = new ArrayList<>();

    /**
     * 首页 推送消息列表
     */
    public static void queryHomeMessageList() {
        // The query sends the current member_id. Listeners of 40000104 get the state and the
        // message count string, which stays empty when the query did not succeed.
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder(
                "http://app.backend.example/serverpark/index.php/Api/Mobilememberapi/getDynamicMsgList");
        builder.putParams("member_id", UserSettings.getMemberId());
        x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<MessageNotifyInfo>>(0) {
            @Override
            public void onSuccess(int state, String msg, ShareInfoPageInfo<MessageNotifyInfo> object, String reUrl) {
                Log.i("ActEventManager", "getParkOrderCarList(): state: " + state + "object: " + object
                        + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                Log.i("ActEventManager", "success: " + " object: " + object);
                String messageStatus = "";
                // Only state 10000 with a body replaces the cached list; on any other result the
                // previous list is kept.
                if (state == 10000 && object != null) {
                    sMsgNotifyInfoList = object.getList();
                    messageStatus = object.getMsgCount();
                }
                MessageProxy.sendMessage(40000104,
                        state, messageStatus);
            }
        });
    }


    /**
     * 首页 广告信息列表
     */
    public static void queryHomeBannerList() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder(
                "http://app.backend.example/serverpark/index.php/Api/Mobilememberapi/getBannerList");
        builder.putParams("member_id", UserSettings.getMemberId());
        x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<BannerInfo>>(0) {
            @Override
            public void onSuccess(int state, String msg, ShareInfoPageInfo<BannerInfo> object, String reUrl) {
                Log.i("ActEventManager", "getParkOrderCarList(): state: " + state + "object: " + object
                        + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                Log.i("ActEventManager", "success: " + " object: " + object);
                // On failure the old banner list stays cached, yet 40000105 is still sent with the
                // raw and possibly null body.
                if (state == 10000 && object != null) {
                    sBannerInfoList = object.getList();
                }

                MessageProxy.sendMessage(40000105,
                        state, object);
            }
        });
    }

    /**
     * 首页 活动标签
     */
    public static void queryHomeRecommendActList() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder(
                "http://app.backend.example/serverpark/index.php/Api/Mobilememberapi/getActiRecommendList");
        builder.putParams("member_id", UserSettings.getMemberId());
        x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<BannerInfo>>(0) {
            @Override
            public void onSuccess(int state, String msg, ShareInfoPageInfo<BannerInfo> object, String reUrl) {
                Log.i("ActEventManager", "getParkOrderCarList(): state: " + state + "object: " + object
                        + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                Log.i("ActEventManager", "success: " + " object: " + object);
                // ActivtyEventDialogUI.initView reads this list, so the dialog shows the result of
                // the last successful fetch.
                if (state == 10000 && object != null) {
                    sRecommendActInfoList = object.getList();
                }
                MessageProxy.sendMessage(40000106,
                        state, object);
            }
        });
    }


    /**
     * 获取系统消息
     */
    public static void querySystemMsgTip() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder(
                "http://app.backend.example/serverpark/index.php/Api/Mobileapi/getCommonValue");
        builder.putParams("member_id", UserSettings.getMemberId());
        x.http().get(builder.build(), new CallbackWrapper<SystemMsgInfo>(0) {
            @Override
            public void onSuccess(int state, String msg, SystemMsgInfo object, String reUrl) {
                // Nothing is cached here; listeners of 40000139 receive the state and the parsed
                // SystemMsgInfo directly.
                MessageProxy.sendMessage(40000139,
                        state, object);
            }
        });
    }

    /**
     * 查询商城信息
     */
    public static void queryIsShowSc(){
        // Plain mall query without the redirect parameter; its result arrives as 40000219.
        queryIsShowSc(false);
    }

    /**
     * 查询商城信息，isHomeRedirect 为 true 时附带首页跳转参数
     */
    public static void queryIsShowSc(final boolean isHomeRedirect) {
        // A TreeMap iterates in ascending key order, and the signature below depends on that fixed
        // order.
        Map<String, String> params = new TreeMap<String, String>();
        // The timestamp is milliseconds divided by 100; for example 123456789000 ms becomes
        // 1234567890.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 100));
        params.put("source", "android");
        params.put("mobile", UserSettings.getAccountPhone());
        params.put("lat", UserSettings.getChooseLatitude());
        params.put("lng", UserSettings.getChooseLongitude());
        params.put("member_id", UserSettings.getMemberId());
        if (isHomeRedirect) {
            params.put("redirect", "Home_Share_index");
        }
        // The copy keeps the same natural order. params always holds at least five entries here,
        // so this never returns null.
        params = sortMapByKey(params);
        // Values are appended as they are, each pair followed by "&"; for example {member_id=7,
        // source=android} gives "member_id=7&source=android&".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        String paramStr = sb.toString();
        // The MD5 is taken over the text including its trailing "&", and this line adds a second
        // "&", so the query ends like "source=android&&sign=<md5>".
        paramStr = paramStr + "&sign=" + MD5Util.getMD5(paramStr);
        final String url = "http://mall.backend.example/index.php/Home/Api/url?" + paramStr;
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder(url);
        // Redirect and plain queries parse different models and post different ids (40000222 vs
        // 40000219), so a listener must register for the id of the call it makes.
        if (isHomeRedirect) {
            x.http().get(builder.build1(), new CallbackWrapper<ShopRecommendInfoModel>(0) {
                       @Override
                       public void onSuccess(int state, String msg, ShopRecommendInfoModel model, String reUrl) {
                           MessageProxy.sendMessage(40000222,state,model);
                       }


                   });
        } else {
            x.http().get(builder.build1(), new CallbackWrapper<ShopInfoModel>(0) {
                       @Override
                       public void onSuccess(int state, String msg, ShopInfoModel model, String reUrl) {
                           MessageProxy.sendMessage(40000219,state,model);
                       }

                   });
        }
    }

    /**
     * Natural String order, the same order a TreeMap uses when it has no comparator.
     */
    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    /**
     * Returns null, not an empty map, for a null or empty input. Otherwise it returns a new
     * key-sorted TreeMap copy and leaves the input unchanged.
     */
    public static Map<String,String> sortMapByKey(Map<String, String> oriMap) {
        if (oriMap==null||oriMap.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap =new TreeMap<String,String>(
                new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    /**
     * Returns the shared list itself rather than a copy, so a caller's changes reach every reader.
     */
    public static List<BannerInfo> getBannerInfoList() {
        return sBannerInfoList;
    }

    public static void setBannerInfoList(List<BannerInfo> bannerInfoList) {
        sBannerInfoList = bannerInfoList;
    }

    public static List<MessageNotifyInfo> getsMsgNotifyInfoList() {
        return sMsgNotifyInfoList;
    }

    public static void setsMsgNotifyInfoList(List<MessageNotifyInfo> sMsgNotifyInfoList) {
        ActEventManager.sMsgNotifyInfoList = sMsgNotifyInfoList;
    }

    public static List<BannerInfo> getsRecommendActInfoList() {
        return sRecommendActInfoList;
    }

    public static void setsRecommendActInfoList(List<BannerInfo> sRecommendActInfoList) {
        ActEventManager.sRecommendActInfoList = sRecommendActInfoList;
    }
}
