package com.bm.quickwashquickstop.web;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bm.quickwashquickstop.act.model.BannerInfo;
import com.bm.quickwashquickstop.app.AppLogger;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.common.utils.StopMapUtils;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.PayGoodsEntity;
import com.bm.quickwashquickstop.login.model.LoginStateInfo;
import com.bm.quickwashquickstop.main.ShopEvaluateListUI;
import com.bm.quickwashquickstop.main.manager.AreaInfoManager;
import com.bm.quickwashquickstop.main.manager.ShopDetailManager;
import com.bm.quickwashquickstop.main.manager.ShopMainManager;
import com.bm.quickwashquickstop.main.model.CarCityInfo;
import com.bm.quickwashquickstop.main.model.CommentInfo;
import com.bm.quickwashquickstop.main.model.GoodServiceInfo;
import com.bm.quickwashquickstop.main.model.HomeShopInfo;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.main.model.ShopInfo;
import com.bm.quickwashquickstop.main.model.ShopSearchInfo;
import com.bm.quickwashquickstop.main.model.WashCarInfo;
import com.bm.quickwashquickstop.mine.manager.AddressManager;
import com.bm.quickwashquickstop.mine.manager.DollarManager;
import com.bm.quickwashquickstop.mine.manager.RechargeManager;
import com.bm.quickwashquickstop.mine.manager.VersionManager;
import com.bm.quickwashquickstop.mine.model.AddressInfo;
import com.bm.quickwashquickstop.mine.model.DollarInfo;
import com.bm.quickwashquickstop.mine.model.LocationBean;
import com.bm.quickwashquickstop.mine.model.RechargeInfo;
import com.bm.quickwashquickstop.mine.model.RechargeIntroduceInfo;
import com.bm.quickwashquickstop.mine.model.RechargePayInfo;
import com.bm.quickwashquickstop.mine.model.Version;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.AppointInfo;
import com.bm.quickwashquickstop.park.model.AppointItemInfo;
import com.bm.quickwashquickstop.park.model.AppointPayInfo;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.park.model.ParkCarPayInfo;
import com.bm.quickwashquickstop.park.model.ParkPayInfo;
import com.bm.quickwashquickstop.utils.FileUtils;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 类描述： 联网的具体接口
 */
public class WebRequestManager {

/************************************用户相关的接口 start*******************************************/

    /**
     * 类描述：查询获取注册验证码
     */
    public static WebResultInfo queryRegisterCode(String resourceCode, String webCode, String phoneNumber, String state) {
        // Only the phone number and the caller's state are posted, the state under the name
        // "action"; no account key is sent here.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phoneNumber));
        params.add(new BasicNameValuePair("action", state));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        WebResultInfo info = new WebResultInfo();
        // Starting from failure means every early exit (an empty reply, a status other than 200, a
        // parse error) returns success=false without any extra branch.
        info.setSuccess(false);
        if (TextHandleUtils.isEmpty(result))
            return info;
        try {
            // "status" is read with getString, so a reply lacking it throws JSONException and ends
            // in the catch below with success still false.
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // The status text is parsed as an integer and only exactly 200 continues. For example,
            // "200" goes on to read datas, while "500" skips everything and returns the initial
            // failure with no message.
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.optJSONObject("datas");
                // Here success depends only on the "error" text inside datas being empty. That
                // text is always copied into the message, so on failure callers get the reply's
                // own wording.
                String datasStr = datas.optString("error");
                info.setMessage(datasStr);
                if (TextHandleUtils.isEmpty(datasStr)) {
                    info.setSuccess(true);
                } else {
                    info.setSuccess(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setSuccess(false);
        }
        return info;
    }

    /**
     * Unlike its neighbours, this method returns nothing. It fires an asynchronous GET through
     * xUtils and reports the outcome only by sending message 2001 through MessageProxy, so callers
     * must listen for that id rather than wait on the call.
     */
    public static void modifyPayPasswordCode(String phoneNumber, String type, String state, long timeStamp, String deviceToken) {
        String token = "android" + timeStamp / 1000 + MD5Util.getMD5(deviceToken) + phoneNumber + state;
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("https://park.example/serverpark/index.php/Api/Mobileapi/getCode");
        builder.putParams("phone", phoneNumber);
        builder.putParams("type", type);
        builder.putParams("action", state);
        // This must be the same seconds value that went into the token at 106; if one side were
        // changed to milliseconds, "timeStamp" and "sign" would no longer be derived from the same
        // number.
        builder.putParams("timeStamp", timeStamp/1000);
        // The device id is sent in plain form here, while the token above contains only its MD5
        // hash.
        builder.putParams("deviceId", deviceToken);
        builder.putParams("sign", MD5Util.getMD5(token));
        Log.i("xjc","query" + builder.build().getQueryStringParams().toString());
        // get() returns at once and the callback runs later, so nothing about the request's result
        // is known when this method returns.
        x.http().get(builder.build(), new CallbackWrapper<LoginStateInfo>(0) {
            @Override
            public void onSuccess(int resultState, String message, LoginStateInfo entity, String httpResult) {
                Log.i("xjc", "httpResult: " + getHttpResult().toString());
                // Forwards the wrapper's resultState as the message argument together with its
                // text. Only the success path is overridden here, so any failure handling comes
                // from CallbackWrapper itself.
                MessageProxy.sendMessage(2001, resultState, message);
            }
        });
    }

    /**
     * 类描述：注册账号
     */
    public static WebResultInfo registerAccount(String resourceCode, String webCode, String phoneNumber, String registerCode, String password) {
        // Registration posts the phone, the verification code and the password; the key comes back
        // in the reply rather than being sent.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phoneNumber));
        params.add(new BasicNameValuePair("code", registerCode));
        params.add(new BasicNameValuePair("password", password));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        WebResultInfo info = new WebResultInfo();
        info.setSuccess(false);
        if (TextHandleUtils.isEmpty(result))
            return info;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                // getJSONObject throws when "datas" is absent, so a 200 reply without it lands in
                // the catch with success=false.
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("er_status");
                    String errorCode = datas.optString("error");
                    String key = datas.optString("key");
                    String phone = datas.optString("phone");
                    String memberId = datas.optString("member_id");
                    String expiryStatus = datas.optString("expiry_status");
                    // For registration only er_status "2001" counts as failure. A non-empty
                    // "error" alongside any other er_status still counts as success, unlike
                    // checkAccountLoginState, which requires both conditions.
                    if (!"2001".equals(error)) {
                        info.setSuccess(true);
                        // Stores the returned phone, key and member id so that later calls reading
                        // UserSettings.getAccountKey() carry this session's key. The nickname is
                        // not stored here, whereas loginAccount stores it.
                        UserSettings.setAccountPhone(phone);
                        UserSettings.setAccountKey(key);
                        UserSettings.setMemberId(memberId);
                        //--设置是否显示红包
                        if (!TextHandleUtils.isEmpty(expiryStatus) && "1".equals(expiryStatus)) {
                            UserSettings.setRedpacketDisplayOver(false);
                        } else {
                            UserSettings.setRedpacketDisplayOver(true);
                        }
                    } else {
                        info.setSuccess(false);
                        // The "error" text is surfaced only on the failure branch; a successful
                        // registration leaves the message unset.
                        info.setMessage(errorCode);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setSuccess(false);
        }
        return info;
    }

    /**
     * 类描述：判断账号登陆状态
     */
    public static WebResultInfo checkAccountLoginState(String resourceCode, String webCode) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Uses the stored key rather than a parameter, so the check reflects whatever login,
        // registration or againLoginAccount last saved. After loginOutAccount the key sent is the
        // empty string.
        params.add(new BasicNameValuePair("key", UserSettings.getAccountKey()));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        WebResultInfo info = new WebResultInfo();
        info.setSuccess(false);
        if (TextHandleUtils.isEmpty(result))
            return info;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("er_status");
                    String errorCode = datas.optString("error");
                    // Both conditions must hold for success: er_status is not "2001" and "error"
                    // is empty. For example, er_status "" with error "x" fails, and "x" becomes
                    // the message.
                    if (!"2001".equals(error)
                            && TextHandleUtils.isEmpty(errorCode)) {
                        info.setSuccess(true);
                    } else {
                        info.setSuccess(false);
                        info.setMessage(errorCode);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setSuccess(false);
        }
        return info;
    }

    /**
     * 类描述：设置支付密码
     */
    public static WebResultInfo settingPayPassword(String resourceCode, String webCode,
                                                   String key, String registerCode, String payPwd) {
        // The key comes from the caller rather than from UserSettings, so the caller decides which
        // session the pay password belongs to.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("code", registerCode));
        params.add(new BasicNameValuePair("pay_password", payPwd));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        WebResultInfo info = new WebResultInfo();
        info.setSuccess(false);
        if (TextHandleUtils.isEmpty(result))
            return info;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("er_status");
                    String errorCode = datas.optString("error");
                    if (!"2001".equals(error)
                            && TextHandleUtils.isEmpty(errorCode)) {
                        // The local pay-password flag is raised only after the reply confirms
                        // success; loginOutAccount later lowers it again.
                        UserSettings.setPayPasswordState(true);
                        info.setSuccess(true);
                    } else {
                        info.setSuccess(false);
                        info.setMessage(errorCode);
                    }
                }
            } else {
                // An explicit branch for a non-200 status. It produces the same outcome as the
                // initial false set above.
                info.setSuccess(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setSuccess(false);
        }
        return info;
    }

    /**
     * 类描述：登陆账号
     */
    public static WebResultInfo loginAccount(String resourceCode, String webCode, String phoneNumber, String password) {
        // Login posts only the phone and password; the session key is taken from the reply.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phoneNumber));
        params.add(new BasicNameValuePair("password", password));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        WebResultInfo info = new WebResultInfo();
        info.setSuccess(false);
        if (TextHandleUtils.isEmpty(result))
            return info;
        try {
            Log.i("cch123", "201: 0000");
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                Log.i("chen", "201: 11111");
                // optJSONObject returns null when "datas" is missing, so the check below simply
                // falls through to failure. Most sibling methods use getJSONObject, which throws
                // instead.
                JSONObject datas = jsonObject.optJSONObject("datas");
                Log.i("chen", "201: 22222");
                if (datas != null) {
                    String error = datas.optString("er_status");
                    Log.i("chen", "201: 3333");
                    String errorCode = datas.optString("error");
                    String key = datas.optString("key");
                    String username = datas.optString("phone");
                    String nickName = datas.optString("nickname");
                    String memberId = datas.optString("member_id");
                    // As in registration, only er_status "2001" means failure; the "error" text is
                    // used only as the message on that branch.
                    if (!"2001".equals(error)) {
                        Log.i("chen", "201: true");
                        info.setSuccess(true);
                        // Saves phone, key, nickname and member id together, so a partial session
                        // is never written: either all four are stored or none is.
                        UserSettings.setAccountPhone(username);
                        UserSettings.setAccountKey(key);
                        UserSettings.setAccountName(nickName);
                        UserSettings.setMemberId(memberId);
                    } else {
                        Log.i("chen", "201: false");
                        info.setSuccess(false);
                        info.setMessage(errorCode);
                    }
                    Log.i("hhh", "login Success");
                }
            }
        } catch (JSONException e) {
            // Every JSON read happens before setSuccess(true), so reaching this catch always
            // leaves the initial false in the returned info.
            e.printStackTrace();
            Log.i("chen", "loginAccount: eee "+" false: "+e);
        }
        return info;
    }

    /**
     * 类描述：再次登陆账号
     */
    public static boolean againLoginAccount(String resourceCode, String webCode, String key) {
        // The key to refresh is supplied by the caller; the reply's key replaces the stored one
        // below.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("key", key));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    String keyResult = datas.optString("key");
                    // er_status is not consulted here; an empty "error" alone means success. The
                    // stored key is then replaced by the reply's "key", and a reply without a key
                    // stores the empty string, because optString returns "" for a missing name.
                    if (TextHandleUtils.isEmpty(errorCode)) {
                        UserSettings.setAccountKey(keyResult);
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 类描述：退出账号
     */
    public static boolean loginOutAccount(String resourceCode, String webCode, String memberName, String key) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Sends both the member name and the key; the local cleanup below runs only if the reply
        // parses with status 200.
        params.add(new BasicNameValuePair("member_name", memberName));
        params.add(new BasicNameValuePair("key", key));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    // The local session is cleared whenever a 200 reply carries datas; the error
                    // text read on the line above does not change the outcome. On an empty reply
                    // or a parse failure the method returns false and the stored key is kept.
                    UserSettings.setAccountKey("");
                    UserSettings.setPayPasswordState(false);
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 类描述：账号密码的修改
     */
    public static WebResultInfo forgetPassword(String resourceCode, String webCode, String phone,
                                               String verifyCode, String nowPwd, String rePwd) {
        // Both the new password and its repeat are posted as given; no local comparison is made
        // before the request.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", verifyCode));
        params.add(new BasicNameValuePair("now_password", nowPwd));
        params.add(new BasicNameValuePair("repassword", rePwd));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        WebResultInfo info = new WebResultInfo();
        info.setSuccess(false);
        if (TextHandleUtils.isEmpty(result))
            return info;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("er_status");
                    String errorCode = datas.optString("error");

                    // Success uses the same two-part rule as checkAccountLoginState: er_status is
                    // not "2001" and "error" is empty.
                    if (!"2001".equals(error)
                            && TextHandleUtils.isEmpty(errorCode)) {
                        info.setSuccess(true);
                    } else {
                        info.setSuccess(false);
                        info.setMessage(errorCode);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setSuccess(false);
        }
        return info;
    }

    /**
     * 类描述：修改用户信息
     */
    public static boolean modifyProfileInfo(String resourceCode, String webCode,
                                            String key, String userNickName, String avaterUrl, int state) {
        // Only the key and the nickname are posted.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("nickname", userNickName));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("er_status");
                    // Success here is just er_status not being "2001"; the "error" text is not
                    // read.
                    if (!"2001".equals(error)) {
                        // The notification is sent only after an accepted change, so any handler
                        // for this id runs only once the new nickname has been stored remotely.
                        MessageProxy.sendEmptyMessage(40000005);
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 类描述：上传用户意见反馈
     */
    public static boolean commitUserFeedBack(String resourceCode, String webCode, String key,
                                             String userFeedBack, String phone) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("feedback", userFeedBack));
        // The contact phone travels alongside the feedback text and the key.
        params.add(new BasicNameValuePair("phone", phone));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("error");
                    Log.i("chen", "commitUserfEEDbACK: ERRORcODE: " + error);
                    // Any non-empty "error" returns false. A 200 reply with datas and no error
                    // text returns true.
                    if (error != null && !TextUtils.isEmpty(error)) {
                        return false;
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 类描述：区域的相应联网接口
     */
    public static boolean getRegionListForCityNmae(String resourceCode, String webCode, String cityName) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The city name is the only input; the reply supplies the canonical city id and name that
        // get stored.
        params.add(new BasicNameValuePair("city_name", cityName));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (!TextUtils.isEmpty(errorCode)) {
                        return false;
                    }
                    // getJSONArray throws when "area_list" is missing, and this happens before the
                    // city id and name are stored at 480. A reply without the list therefore
                    // leaves AreaInfoManager untouched and returns false.
                    JSONArray jsonArray = datas.getJSONArray("area_list");
                    // The id and name are taken from the reply, not from the cityName argument, so
                    // the stored name is whatever the reply spells.
                    String cId = datas.optString("city_id");
                    String cName = datas.optString("city_name");
                    AreaInfoManager.setCityId(cId);
                    AreaInfoManager.setCityName(cName);
                    if (jsonArray != null) {
                        List<KindInfo> areInfoList = new ArrayList<KindInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject kindJsonObj = jsonArray.getJSONObject(i);
                            String kindId = kindJsonObj.optString("area_id");
                            String kindName = kindJsonObj.optString("area_name");
                            KindInfo kindInfo = new KindInfo();
                            kindInfo.setKindId(kindId);
                            kindInfo.setKindName(kindName);
                            areInfoList.add(kindInfo);
                        }
                        // The whole area list is replaced, not merged. The notification follows,
                        // so handlers read the new list.
                        AreaInfoManager.updateAreaInfoList(areInfoList);
                        MessageProxy.sendEmptyMessage(40000007);
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 类描述：获取商店底部的服务内容
     */
    public static boolean getShopServiceItem(String resourceCode, String webCode) {
        // No fields are posted; the list of service categories does not depend on the user.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (!TextUtils.isEmpty(errorCode)) {
                        return false;
                    }
                    JSONArray jsonArray = datas.getJSONArray("gc_list");
                    if (jsonArray != null) {
                        List<KindInfo> shopServiceList = new ArrayList<KindInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject serviceJsonObj = jsonArray.getJSONObject(i);
                            String kindId = serviceJsonObj.optString("gc_id");
                            String kindFatherId = serviceJsonObj.optString("gc_parent_id");
                            String kindName = serviceJsonObj.optString("gc_name");
                            KindInfo kindInfo = new KindInfo();
                            // The mapping is deliberate: kindId holds the parent category id and
                            // childKindId holds the item's own gc_id. For example,
                            // {"gc_id":"7","gc_parent_id":"2"} yields kindId "2" and childKindId
                            // "7". getShopDetailsList fills its gc_list the same way.
                            kindInfo.setKindId(kindFatherId);
                            kindInfo.setChildKindId(kindId);
                            kindInfo.setKindName(kindName);
                            shopServiceList.add(kindInfo);
                        }
                        // The whole service list on ShopMainManager is replaced, but only when the
                        // "gc_list" array was present and parsed.
                        ShopMainManager.setShopServiceItemList(shopServiceList);
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * @param resourceCode
     * @param webCode
     * @param gcId         商店的类型
     * @param longitude
     * @param latitude
     * @param cityId
     * @param isAllCity
     * @param page
     * @param pageSize
     * @return
     */
    public static List<WashCarInfo> getShopServiceInfoList(String resourceCode, String webCode, String gcId,
                                                           String longitude, String latitude,
                                                           String cityId, String AreaId,
                                                           int page, int pageSize, boolean isAllCity) {
        // The return contract has three outcomes: null for an empty reply or a JSON failure, an
        // empty list for a server error or a non-200 status, and a filled list otherwise. Callers
        // must tell null and empty apart.
        List<WashCarInfo> shopList = new ArrayList<WashCarInfo>();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // String.valueOf on a String argument gives "null" for a null gcId, so that literal text
        // would be posted.
        params.add(new BasicNameValuePair("gc_id", String.valueOf(gcId)));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("city_id", cityId));
        // area_id is added only when a single area is selected; for a whole-city query the request
        // carries city_id and no area_id.
        if (!isAllCity) {
            params.add(new BasicNameValuePair("area_id", AreaId));
        }
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));
        Log.i("chen", "cityId: " + cityId + "  areaID: " + AreaId+" gc_id  "+ gcId+
         "   isAllCity: " + isAllCity);

        //参数应该为 gc_id   longitude    latitude   city_id   area_id  page等参数
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            String statusStr = rootJsonObject.getString("status");
            if (statusStr != null && !TextUtils.isEmpty(statusStr) && Integer.valueOf(statusStr) == 200) {
                // "hasmore" is read from the root before datas is checked and written to the
                // shared static ShopDetailManager.isHasMore. getShopSearchInfoList writes the same
                // flag, so whichever call finishes last decides its value.
                ShopDetailManager.isHasMore = rootJsonObject.optBoolean("hasmore");
                JSONObject datas = rootJsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    Log.i("chen", "errorCode； " + errorCode);
                    if (!TextUtils.isEmpty(errorCode)) {
                        return shopList;
                    }
                    // "store_list" is required; if it is missing, the catch returns null rather
                    // than an empty list.
                    JSONArray jsonArray = datas.getJSONArray("store_list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject shopJsonObj = jsonArray.getJSONObject(i);
                            String shopId = shopJsonObj.optString("store_id");
                            String shopName = shopJsonObj.optString("store_name");
                            String shopAddress = shopJsonObj.optString("store_address");
                            String shopCommentNum = shopJsonObj.optString("comment_num");
                            String shopRegion = shopJsonObj.optString("area_info");
                            String shopNumber = shopJsonObj.optString("store_phone");
                            String shopGrade = shopJsonObj.optString("store_credit");
                            String shopImgUrl = shopJsonObj.optString("store_avatar");
                            String shopAuthent = shopJsonObj.optString("is_proof");
                            String shodDistance = shopJsonObj.optString("distance");
                            String shopLongitude = shopJsonObj.optString("store_longitude");
                            String shopLatitude = shopJsonObj.optString("store_latitude");
                            String shopActive = shopJsonObj.optString("is_activity");
                            String shopSaleNum = shopJsonObj.optString("salenum");
                            Log.i("chen", "shopName； " + shopName);
                            WashCarInfo washCarInfo = new WashCarInfo();
                            washCarInfo.setShopName(shopName);
                            washCarInfo.setAddress(shopAddress);
                            washCarInfo.setShopRegion(shopRegion);
                            washCarInfo.setShopId(shopId);
                            washCarInfo.setDistance(shodDistance);
                            washCarInfo.setShopImgUrl(shopImgUrl);
                            washCarInfo.setNumber(shopNumber);
                            washCarInfo.setLongitude(shopLongitude);
                            washCarInfo.setLatitude(shopLatitude);
                            washCarInfo.setShopSaleNum(shopSaleNum);
                            // optString returns the literal "null" when the field holds JSON null,
                            // which is why that text is excluded along with empty values. For
                            // example, "12" gives 12, while null or a missing value gives 0.
                            int commentNum = 0;
                            if (shopCommentNum != null
                                    && !TextUtils.isEmpty(shopCommentNum)
                                    && !"null".equals(shopCommentNum)) {
                                commentNum = Integer.valueOf(shopCommentNum);
                            }
                            washCarInfo.setCommentNum(commentNum);
                            boolean isAuthent = false;
                            if (shopAuthent != null
                                    && !TextUtils.isEmpty(shopAuthent)
                                    && !"null".equals(shopAuthent)) {
                                // Only an is_proof of exactly 1 marks the shop as verified; 0, 2
                                // or absent all leave it false.
                                isAuthent = Integer.valueOf(shopAuthent) == 1;
                            }

                            float starLevel = 0;
                            // store_credit becomes the star level as a float. For example, "4.5"
                            // gives 4.5f, and an empty value gives 0.
                            if (!TextHandleUtils.isEmpty(shopGrade)) {
                                starLevel = Float.valueOf(shopGrade);
                            }
                            boolean isAct = false;
                            if (!TextHandleUtils.isEmpty(shopActive)) {
                                // An is_activity of exactly 1 flags the shop as having an active
                                // offer; any other number leaves it false.
                                isAct = Integer.valueOf(shopActive) == 1;
                            }
                            washCarInfo.setStarLevel(starLevel);
                            washCarInfo.setAuthent(isAuthent);
                            washCarInfo.setActGood(isAct);
                            shopList.add(washCarInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "getShopServiceInfoList--> e: " + e);
            // A parse failure part-way through discards the shops already parsed, so callers see
            // null rather than a partial page.
            shopList = null;
        }
        return shopList;
    }


    /**
     * 类描述：请求到商店的具体信息、商品列表与分类信息
     */
    public static boolean getShopDetailsList(String resourceCode, String webCode, String shopId) {

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The shop id is the only input; one reply carries the shop profile, its goods and both
        // category lists.
        params.add(new BasicNameValuePair("store_id", shopId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            String statusStr = rootJsonObject.getString("status");
            if (statusStr != null && !TextUtils.isEmpty(statusStr) && Integer.valueOf(statusStr) == 200) {
                boolean isHasMore = rootJsonObject.optBoolean("hasmore");
                JSONObject datas = rootJsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    Log.i("chen", "errorCode； " + errorCode);
                    if (!TextUtils.isEmpty(errorCode)) {
                        return false;
                    }
                    // The name and address are held outside the store_info block because each
                    // goods entry at 777 copies them, letting a goods item be shown without the
                    // shop object.
                    String shopName = "";
                    String shopAddress = "";
                    // "store_info" is required through getJSONObject. Without it the catch returns
                    // false before any manager has been updated.
                    JSONObject shopInfo = datas.getJSONObject("store_info");
                    if (shopInfo != null) {
                        String storeId = shopInfo.optString("store_id");
                        shopName = shopInfo.optString("store_name");
                        String shopCity = shopInfo.optString("area_info");
                        String shopAuthent = shopInfo.optString("is_proof");
                        shopAddress = shopInfo.optString("store_address");
                        String shopNumber = shopInfo.optString("store_phone");
                        String shopGrade = shopInfo.optString("store_credit");
                        String shopCommentNum = shopInfo.optString("comment_num");
                        String shopAvaterUrl = shopInfo.optString("store_avatar");
                        String shopLongitude = shopInfo.optString("store_longitude");
                        String shopLatitude = shopInfo.optString("store_latitude");
                        String shopWorkTime = shopInfo.optString("store_workingtime");
                        // Banners are optional. Each element's "pic" is collected in order, and a
                        // missing array gives an empty URL list.
                        JSONArray shopBannerArray = shopInfo.optJSONArray("store_banner");
                        List<String> urlList = new ArrayList<String>();
                        if (shopBannerArray != null) {
                            for (int i = 0; i < shopBannerArray.length(); i++) {
                                JSONObject shopBannerObj = shopBannerArray.optJSONObject(i);
                                String imgUrl = shopBannerObj.optString("pic");
                                urlList.add(imgUrl);
                            }
                        }
                        ShopInfo mShopInfo = new ShopInfo();
                        mShopInfo.setShopName(shopName);
                        mShopInfo.setShopId(storeId);
                        mShopInfo.setShopPhoneNumber(shopNumber);
                        mShopInfo.setBanneImgUrlList(urlList);
                        mShopInfo.setShopAddress(shopAddress);
                        mShopInfo.setShopCity(shopCity);
                        mShopInfo.setShopAvater(shopAvaterUrl);
                        mShopInfo.setShopWorkTime(shopWorkTime);
                        mShopInfo.setShopCommentNum(shopCommentNum);
                        Log.i("chen", "shopName:  " + shopName + "  address: " + shopAddress);
                        double longitude = 0;
                        double latitude = 0;
                        boolean isAuthent = false;
                        float shopNumLevel = 0;
                        // Coordinates default to 0 when empty and are parsed as doubles for the
                        // map; a shop without them sits at 0,0.
                        if (!TextHandleUtils.isEmpty(shopLongitude)) {
                            longitude = Double.valueOf(shopLongitude);
                        }
                        if (!TextHandleUtils.isEmpty(shopLatitude)) {
                            latitude = Double.valueOf(shopLatitude);
                        }
                        // is_proof is treated as verified only when it equals 1, as in the shop
                        // list parsers.
                        if (!TextHandleUtils.isEmpty(shopAuthent)) {
                            isAuthent = Integer.valueOf(shopAuthent) == 1;
                        }

                        if (!TextHandleUtils.isEmpty(shopGrade)) {
                            shopNumLevel = Float.valueOf(shopGrade);
                        }
                        mShopInfo.setShopGrade(shopNumLevel);
                        mShopInfo.setAuthent(isAuthent);
                        mShopInfo.setLongitude(longitude);
                        mShopInfo.setLatitude(latitude);
                        // The shop profile is published before the goods are parsed. If a later
                        // array is missing, the catch returns false but ShopDetailManager keeps
                        // this new shop info.
                        ShopDetailManager.setShopInfo(mShopInfo);
                    }
                    List<PayGoodsEntity> mGoodList = new ArrayList<>();
                    // "goods_list" is required; a missing list throws after the shop info was
                    // already stored.
                    JSONArray goodListArray = datas.getJSONArray("goods_list");
                    if (goodListArray != null) {
                        for (int i = 0; i < goodListArray.length(); i++) {
                            JSONObject goodJsonObj = goodListArray.getJSONObject(i);
                            String shopDetailId = goodJsonObj.optString("goods_id");
                            String goodName = goodJsonObj.optString("goods_name");
                            String goodJingle = goodJsonObj.optString("goods_jingle");
                            String shopDetailStoreId = goodJsonObj.optString("store_id");
                            String goodKindId = goodJsonObj.optString("gc_id");
                            String goodPrice = goodJsonObj.optString("goods_price");
                            String goodMarketPrice = goodJsonObj.optString("goods_marketprice");
                            String goodDiscount = goodJsonObj.optString("goods_discount");
                            String kmPrice = goodJsonObj.optString("km_price");
                            String goodProject = goodJsonObj.optString("goods_project");
                            String goodTool = goodJsonObj.optString("goods_tool");
                            String carType = goodJsonObj.optString("car_type");
                            PayGoodsEntity shopDetailGoods = new PayGoodsEntity();
                            shopDetailGoods.setStore_id(shopDetailStoreId);
                            shopDetailGoods.setGoods_id(shopDetailId);
                            shopDetailGoods.setGoods_name(goodName);
                            shopDetailGoods.setGoods_jingle(goodJingle);
                            shopDetailGoods.setGoods_price(goodPrice);
                            // The order amount starts equal to goods_price, so a goods item taken
                            // from this list is priced at its list price until something else
                            // changes it.
                            shopDetailGoods.setOrder_amount(goodPrice);
                            shopDetailGoods.setGc_id(goodKindId);
                            shopDetailGoods.setGoods_marketprice(goodMarketPrice);
                            shopDetailGoods.setGoods_discount(goodDiscount);
                            shopDetailGoods.setCar_type(carType);
                            shopDetailGoods.setKm_Price(kmPrice);
                            shopDetailGoods.setGoods_project(goodProject);
                            shopDetailGoods.setGoods_tool(goodTool);
                            shopDetailGoods.setStore_name(shopName);
                            shopDetailGoods.setStore_address(shopAddress);
                            mGoodList.add(shopDetailGoods);
                        }
                        // The shop's goods list is replaced as a whole; other parsed shops' goods
                        // are not kept.
                        ShopDetailManager.setShopDetailGoodList(mGoodList);
                    }
                    // "gc_parent_list" is required. These entries carry only a parent id and name,
                    // with no child id.
                    JSONArray kindParentArray = datas.getJSONArray("gc_parent_list");
                    if (kindParentArray != null) {
                        List<KindInfo> mKindList = new ArrayList<>();
                        for (int i = 0; i < kindParentArray.length(); i++) {
                            JSONObject kindJsonObj = kindParentArray.getJSONObject(i);
                            String kindName = kindJsonObj.optString("gc_parent_name");
                            String kindId = kindJsonObj.optString("gc_parent_id");
                            KindInfo kindInfo = new KindInfo();
                            kindInfo.setKindId(kindId);
                            kindInfo.setKindName(kindName);
                            mKindList.add(kindInfo);
                        }
                        ShopDetailManager.setmTypeList(mKindList);
                    }
                    // "gc_list" uses the same parent/child mapping as getShopServiceItem: kindId
                    // is the parent and childKindId is gc_id.
                    JSONArray kindArray = datas.getJSONArray("gc_list");
                    if (kindArray != null) {
                        List<KindInfo> mKindList = new ArrayList<>();
                        for (int i = 0; i < kindArray.length(); i++) {
                            JSONObject kindJsonObj = kindArray.getJSONObject(i);
                            String kindId = kindJsonObj.optString("gc_id");
                            String kindFatherId = kindJsonObj.optString("gc_parent_id");
                            String kindName = kindJsonObj.optString("gc_name");
                            KindInfo kindInfo = new KindInfo();
                            kindInfo.setChildKindId(kindId);
                            kindInfo.setKindId(kindFatherId);
                            kindInfo.setKindName(kindName);
                            mKindList.add(kindInfo);
                        }
                        ShopDetailManager.setAllKindList(mKindList);
                    }
                    // True only after all three arrays parsed; any missing one would have thrown
                    // above and returned false with earlier managers already updated.
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "getShopDetailsList--> e: " + e);
        }
        return false;
    }

    /**
     * 类描述：上传头像图片
     */
    public static boolean uploadAvater(String key, String imgPath) {
        // A missing file fails before any network call, with only a log line.
        File file = new File(imgPath);
        if (!file.exists()) {
            AppLogger.d("avatar file is not exists");
            return false;
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("type", "avatar"));
        FileInputStream inputFile = null;
        try {
            // The stream is opened and then closed around the log at 841; the bytes actually sent
            // come from FileUtils.fileToByte at 849, which reads the path again.
            inputFile = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("chen", "getPost--> stream: " + inputFile);
        if (inputFile != null) {
            try {
                inputFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The whole image goes into one "pic" field as Base64, which grows the data by about a
        // third: a 300 KB file becomes roughly 400 KB of text. Base64.DEFAULT also inserts line
        // breaks into the output.
        String bitmapStr = Base64.encodeToString(FileUtils.fileToByte(imgPath), Base64.DEFAULT);
        params.add(new BasicNameValuePair("pic", bitmapStr));
        // The resource and web codes are fixed here rather than passed in, unlike the other
        // methods.
        String result = WebInterfaceRequest.getWebPost("member_index", "upload", params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // Success needs only a status of 200; datas is not inspected, so an error text inside
            // it still returns true.
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 类描述：增加年检
     */
    public static boolean addYearCheckCar(String resourceCode, String webCode, String key, String carNum, long lastYearDate, long nextYearDate) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("license_number", carNum));
        // The two longs are sent as decimal text through string concatenation, in whatever unit
        // the caller uses. For example, 1234 becomes "1234".
        params.add(new BasicNameValuePair("check_time_last", "" + lastYearDate));
        params.add(new BasicNameValuePair("check_time_next", "" + nextYearDate));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    // An empty "error" is the only success condition; er_status is not read.
                    if (TextUtils.isEmpty(errorCode)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 类描述： 开启或关闭年检
     */
    public static Map<String, Object> openOrCloseYearRemind(String resourceCode, String webCode,
                                                            String key, String carId, int openState) {
        // Map contract: an empty map when there is no reply, otherwise "success" (Boolean) and
        // "state" (String). Callers that unbox map.get("success") must handle the empty-map case,
        // where the key is absent.
        Map<String, Object> map = new HashMap<>();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("car_id", carId));
        // openState is sent as its decimal text, for example 1 becomes "1".
        params.add(new BasicNameValuePair("check_state", "" + openState));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        boolean isSuc = false;
        String state = "";
        if (TextHandleUtils.isEmpty(result))
            return map;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        // The state is taken from the reply's check_state, not copied from
                        // openState, so callers see what the reply reports.
                        state = datas.optString("check_state");
                        isSuc = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both entries are written after the try, so a non-200 status or a parse error still
        // yields success=false and state "".
        map.put("success", isSuc);
        map.put("state", state);
        return map;
    }

    /**
     * 类描述：删除年检
     */
    public static boolean deleteYearRemind(String resourceCode, String webCode,
                                           String key, String carId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // Deletion is keyed only by the car id and the caller's key.
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("car_id", carId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    // An empty "error" means the reminder was deleted; anything else returns
                    // false.
                    if (TextUtils.isEmpty(errorCode)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 类描述：获取服务商品信息
     */
    public static GoodServiceInfo getGoodServiceInfo(String resourceCode, String webCode, String goodId) {
        // Contract: null only when there is no reply. Otherwise an object is returned, empty for a
        // server error or a non-200 status, and filled on success.
        GoodServiceInfo mGoodServiceInfo = new GoodServiceInfo();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("goods_id", goodId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            String statusStr = rootJsonObject.getString("status");
            if (statusStr != null && !TextUtils.isEmpty(statusStr) && Integer.valueOf(statusStr) == 200) {
                JSONObject datas = rootJsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    Log.i("chen", "errorCode； " + errorCode);
                    if (!TextUtils.isEmpty(errorCode)) {
                        // A server error returns the empty object rather than null, so callers
                        // cannot tell it from a goods item with no fields by nullness.
                        return mGoodServiceInfo;
                    }
                    // "goods_info" is required; without it the catch returns the still-empty
                    // object.
                    JSONObject goodDetailObj = datas.getJSONObject("goods_info");
                    if (goodDetailObj != null) {
                        String goodId1 = goodDetailObj.optString("goods_id");
                        String goodName = goodDetailObj.optString("goods_name");
                        String jingle = goodDetailObj.optString("goods_jingle");
                        String ncanUseData = goodDetailObj.optString("ncan_use_date");
                        String vaildData = goodDetailObj.optString("valid_date");
                        String businessHours = goodDetailObj.optString("open_time");
                        mGoodServiceInfo.setGoodName(goodName);
                        mGoodServiceInfo.setGoodId(goodId1);
                        mGoodServiceInfo.setGoodPrifile(jingle);
                        mGoodServiceInfo.setBusinessHours(businessHours);
                        mGoodServiceInfo.setValidDate(vaildData);
                        mGoodServiceInfo.setUnavailableDate(ncanUseData);
                        List<GoodServiceInfo.ServiceInfo> mServiceInfoList = new ArrayList<>();
                        // "goods_term" is required. If it is missing, the name, price text and
                        // dates above are already set, the service list stays unset, and the catch
                        // returns this partly filled object.
                        JSONArray serviceArray = goodDetailObj.getJSONArray("goods_term");
                        if (serviceArray != null) {
                            for (int i = 0; i < serviceArray.length(); i++) {
                                JSONObject serviceObj = serviceArray.getJSONObject(i);
                                String serviceName = serviceObj.optString("term_name");
                                String servicePrice = serviceObj.optString("term_price");
                                String serviceNum = serviceObj.optString("term_num");
                                GoodServiceInfo.ServiceInfo mServiceInfo = new GoodServiceInfo.ServiceInfo();
                                mServiceInfo.setServiceName(serviceName);
                                mServiceInfo.setServiceNum(serviceNum);
                                mServiceInfo.setServicePrice(servicePrice);
                                mServiceInfoList.add(mServiceInfo);
                            }
                        }
                        mGoodServiceInfo.setServiceList(mServiceInfoList);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "getGoodServiceInfo--> e: " + e);
        }
        return mGoodServiceInfo;
    }
/*********************************停车相关的 start******************/

    /**
     * 类描述：查询停车数据
     */
    public static List<ParkCarInfo> queryStopCarInfoList(String resourceCode, String webCode, String cityName, String search, String keywords) {
        // Same contract as the shop list: null for no reply or a JSON failure, an empty list for a
        // server error or a non-200 status.
        List<ParkCarInfo> mParkCarList = new ArrayList<ParkCarInfo>();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("city_name", cityName));
        // Only city_name and search are posted.
        params.add(new BasicNameValuePair("search", search));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            String statusStr = rootJsonObject.getString("status");
            if (statusStr != null && !TextUtils.isEmpty(statusStr) && Integer.valueOf(statusStr) == 200) {
                JSONObject datas = rootJsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    Log.i("chen", "errorCode； " + errorCode);
                    if (!TextUtils.isEmpty(errorCode)) {
                        return mParkCarList;
                    }
                    JSONArray stopArray = datas.getJSONArray("stoping_list");
                    if (stopArray != null) {
                        for (int i = 0; i < stopArray.length(); i++) {
                            JSONObject stopCarJsonObj = stopArray.getJSONObject(i);
                            String parkName = stopCarJsonObj.optString("stoping_name");
                            String address = stopCarJsonObj.optString("stoping_address");
                            String parkLongitude = stopCarJsonObj.optString("stoping_longitude");
                            String parkLatitude = stopCarJsonObj.optString("stoping_latitude");

                            // In this reply "park" is stored as the remaining-space count.
                            // getStopCarInfoList instead treats "park" as the total and
                            // "residue_park" as the remaining count.
                            String residuePark = stopCarJsonObj.optString("park");
                            String parkCarPrice = stopCarJsonObj.optString("rate");
                            ParkCarInfo parkCarInfo = new ParkCarInfo();

                            parkCarInfo.setParkName(parkName);
                            parkCarInfo.setAddress(address);
                            parkCarInfo.setResiduePark(residuePark);
                            parkCarInfo.setParkCarPrice(parkCarPrice);
                            // Every lot returned here is flagged as one of the app's own service
                            // lots.
                            parkCarInfo.setMyServicePark(true);
                            double longitude = 0;
                            double latitude = 0;
                            // Missing coordinates default to 0; otherwise they are parsed as
                            // doubles.
                            if (!TextHandleUtils.isEmpty(parkLongitude))
                                longitude = Double.valueOf(parkLongitude);

                            if (!TextHandleUtils.isEmpty(parkLatitude))
                                latitude = Double.valueOf(parkLatitude);
                            parkCarInfo.setLongitude(longitude);
                            parkCarInfo.setLatitude(latitude);
                            mParkCarList.add(parkCarInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "queryStopCarInfoList--> e: " + e);
            // A parse error discards the lots already parsed and returns null.
            mParkCarList = null;
        }
        return mParkCarList;
    }

    /**
     * 类描述：获取停车数据
     */
    public static List<ParkCarInfo> getStopCarInfoList(String resourceCode, String webCode, String longitude, String latitude) {

        List<ParkCarInfo> mParkCarList = new ArrayList<>();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("latitude", latitude));

        // The stored key is sent, so after logout the request carries an empty key.
        params.add(new BasicNameValuePair("key", UserSettings.getAccountKey()));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            String statusStr = rootJsonObject.getString("status");
            if (statusStr != null && !TextUtils.isEmpty(statusStr) && Integer.valueOf(statusStr) == 200) {
                JSONObject datas = rootJsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    Log.i("chen", "errorCode； " + errorCode);
                    if (!TextUtils.isEmpty(errorCode)) {
                        return mParkCarList;
                    }
                    // The "stoping" value is parsed as an int into the static
                    // ParkManager.mParkState, defaulting to 0 when empty. It is written before the
                    // lot list is read, so it updates even when the list then fails to parse.
                    String stopState = datas.optString("stoping");
                    int stopStateCode = 0;
                    if (!TextHandleUtils.isEmpty(stopState)) {
                        stopStateCode = Integer.valueOf(stopState);
                    }
                    ParkManager.mParkState = stopStateCode;
                    // "stoping_list" is required; a missing list makes the method return null
                    // after mParkState was already set.
                    JSONArray stopArray = datas.getJSONArray("stoping_list");
                    if (stopArray != null) {
                        for (int i = 0; i < stopArray.length(); i++) {
                            JSONObject stopCarJsonObj = stopArray.getJSONObject(i);
                            String parkId = stopCarJsonObj.optString("stoping_id");
                            String parkName = stopCarJsonObj.optString("stoping_name");
                            String address = stopCarJsonObj.optString("stoping_address");
                            String mParkLongitude = stopCarJsonObj.optString("stoping_longitude");
                            String mParkLatitude = stopCarJsonObj.optString("stoping_latitude");
                            String parkCarNum = stopCarJsonObj.optString("park");
                            String resiudePark = stopCarJsonObj.optString("residue_park");
                            String parkFreeLong = stopCarJsonObj.optString("free_long");
                            String daytopFree = stopCarJsonObj.optString("top_free");
                            String dayWorkTime = stopCarJsonObj.optString("day_time_interval");
                            String nightWorkTime = stopCarJsonObj.optString("night_time_interval");
                            String dayHoursPrice = stopCarJsonObj.optString("day_car_free");
                            String nightHoursPrice = stopCarJsonObj.optString("night_car_free");
                            String isOnlinePay = stopCarJsonObj.optString("is_onlinepay");
                            String isAppointment = stopCarJsonObj.optString("is_appointment");
                            String parkAvarterImgUrl = stopCarJsonObj.optString("stoping_image");
                            boolean isParkOnlinePay = false;
                            boolean isParkAppoint = false;
                            if (!TextHandleUtils.isEmpty(isOnlinePay)) {
                                isParkOnlinePay = Integer.valueOf(isOnlinePay) == 1;
                            }
                            if (!TextHandleUtils.isEmpty(isAppointment)) {
                                // Appointment support is true for any non-zero value, while online
                                // pay needs exactly 1. For example, is_appointment "2" marks the
                                // lot as appointable.
                                isParkAppoint = Integer.valueOf(isAppointment) != 0;
                            }
                            ParkCarInfo carInfo = new ParkCarInfo();
                            carInfo.setParkId(parkId);
                            carInfo.setParkName(parkName);
                            carInfo.setAddress(address);
                            // Here "park" is the total capacity and "residue_park" the free
                            // spaces; queryStopCarInfoList maps "park" differently.
                            carInfo.setParkTotalCarNum(parkCarNum);
                            carInfo.setResiduePark(resiudePark);
                            carInfo.setParkDayTopPrice(daytopFree);
                            carInfo.setParkAvaterUrl(parkAvarterImgUrl);
                            carInfo.setNightPriceHours(nightHoursPrice);
                            carInfo.setNightWorkDuration(nightWorkTime);
                            carInfo.setDayPriceHours(dayHoursPrice);
                            carInfo.setDayWorkDuration(dayWorkTime);
                            carInfo.setStopFreeTime(parkFreeLong);
                            carInfo.setCanAppoint(isParkAppoint);
                            carInfo.setMyServicePark(true);
                            double longitudeResult = 0;
                            double latitudeResult = 0;
                            if (!TextHandleUtils.isEmpty(mParkLongitude))
                                longitudeResult = Double.valueOf(mParkLongitude);

                            if (!TextHandleUtils.isEmpty(mParkLatitude))
                                latitudeResult = Double.valueOf(mParkLatitude);
                            carInfo.setLongitude(longitudeResult);
                            carInfo.setLatitude(latitudeResult);
                            mParkCarList.add(carInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "getStopCarInfoList--> e: " + e);
            // As in the other list parsers, a parse failure yields null rather than the lots read
            // so far.
            mParkCarList = null;
        }
        return mParkCarList;
    }

    /**
     * 类描述：开启和关闭自动支付功能
     */
    public static Map<String, Object> openOrCloseAutoPay(String resourceCode, String webCode,
                                                         String key, String payPwd, String carId,
                                                         int openState) {
        // Same map contract as openOrCloseYearRemind: an empty map with no reply, otherwise
        // "success" and "state".
        Map<String, Object> map = new HashMap<>();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("auto_pay", "" + openState));
        // The pay password is posted with the toggle, so both enabling and disabling require it.
        params.add(new BasicNameValuePair("pay_pwd", payPwd));
        params.add(new BasicNameValuePair("car_id", carId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        boolean isSuc = false;
        String state = "";
        if (TextHandleUtils.isEmpty(result))
            return map;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        // "state" reports the reply's auto_pay value, not the requested openState.
                        state = datas.optString("auto_pay");
                        isSuc = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("success", isSuc);
        map.put("state", state);
        return map;
    }


    /**
     * 类描述：获取充值的赠品的列表
     */
    public static boolean queryRechargeInfoList(String resourceCode, String webCode, String key) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // Only the key is sent; the reply carries the amount choices, the description and the gift
        // list together.
        params.add(new BasicNameValuePair("key", key));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        //设置选择价格列表
                        JSONArray jsonArray = datas.optJSONArray("pay_amount_list");
                        if (jsonArray != null) {
                            List<String> mMoneyList = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String money = jsonArray.getJSONObject(i).optString("pay_amount");
                                mMoneyList.add(money);
                            }
                            RechargeManager.setChooseMoneyList(mMoneyList);
                        }

                        // 获取自定义充值金额的描述
                        String rechargeDescript = datas.optString("member_grade_describe");
                        RechargeManager.setRechargeGradeDescript(rechargeDescript);

                        //获取奖品列表
                        JSONArray prizeArray = datas.optJSONArray("pay_gift_list");
                        if (prizeArray != null) {
                            List<RechargeInfo> mInfoList = new ArrayList<RechargeInfo>();
                            for (int i = 0; i < prizeArray.length(); i++) {
                                JSONObject prizeObj = prizeArray.getJSONObject(i);
                                // The gift's pay_amount is stored as its price type; this is what
                                // ties each gift to the top-up amount it belongs to.
                                String prizeType = prizeObj.optString("pay_amount");
                                String prizeCount = prizeObj.optString("voucher_num");
                                String prizeValue = prizeObj.optString("voucher_price");
                                String prizeName = prizeObj.optString("voucher_price_describe");
                                RechargeInfo info = new RechargeInfo();
                                info.setPriceType(prizeType);
                                info.setPrizeCount(prizeCount);
                                info.setPrizeName(prizeName);
                                info.setVoucherPrice(prizeValue);
                                mInfoList.add(info);
                            }
                            RechargeManager.setRechargePrizeList(mInfoList);
                        }
                        // True as soon as "error" is empty, even when neither array was present.
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "queryRechargeInfoList--> e: " + e);
        }
        return false;
    }


    /**
     * 类描述：按充值金额获取赠品的列表
     */
    public static List<RechargeInfo> getPricelistByamount(String resourceCode, String webCode, String money) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // Only the amount is posted; no key is needed for this lookup.
        params.add(new BasicNameValuePair("amount", money));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        //获取奖品列表
        List<RechargeInfo> mInfoList = new ArrayList<RechargeInfo>();
        if (TextHandleUtils.isEmpty(result))
            return mInfoList;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        //获取奖品列表
                        JSONArray prizeArray = datas.optJSONArray("pay_gift_list");
                        if (prizeArray != null) {
                            for (int i = 0; i < prizeArray.length(); i++) {
                                JSONObject prizeObj = prizeArray.getJSONObject(i);
                                String prizeType = prizeObj.optString("pay_amount");
                                String prizeCount = prizeObj.optString("voucher_num");
                                String prizeValue = prizeObj.optString("voucher_price");
                                String prizeName = prizeObj.optString("voucher_price_describe");
                                RechargeInfo info = new RechargeInfo();
                                info.setPriceType(prizeType);
                                info.setPrizeCount(prizeCount);
                                info.setPrizeName(prizeName);
                                info.setVoucherPrice(prizeValue);
                                mInfoList.add(info);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The catch does not clear the list, so gifts parsed before the exception are still
            // returned.
            e.printStackTrace();
        }
        return mInfoList;
    }


    /**
     * 类描述：查询充值活动的信息
     */
    public static boolean queryRechargeActivityInfo(String resourceCode, String webCode, String key) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        // "activity_info" is optional. Without it the method still returns true
                        // and RechargeManager keeps its earlier intro info.
                        JSONObject rechargeObj = datas.optJSONObject("activity_info");
                        if (rechargeObj != null) {
                            String descript = rechargeObj.optString("activity_desc1");
                            String introduce = rechargeObj.optString("activity_desc2");
                            String startDate = rechargeObj.optString("activity_start_date");
                            String endDate = rechargeObj.optString("activity_end_date");
                            String actDateDescript = rechargeObj.optString("activity_desc3");
                            // The first two description fields become descript and introduce, and
                            // the third becomes the date description.
                            RechargeIntroduceInfo info = new RechargeIntroduceInfo();
                            info.setDescrpit(descript);
                            info.setIntroduce(introduce);
                            info.setStartTime(startDate);
                            info.setEndTime(endDate);
                            info.setActDateDiscript(actDateDescript);
                            RechargeManager.setIntroduceInfo(info);
                        }
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "queryRechargeActivityInfo--> e: " + e);
        }
        return false;
    }

    /**
     * 类描述：查询账户余额变更的信息
     */
    public static List<RechargePayInfo> queryRechargePayInfo(String resourceCode, String webCode, String key) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Contract: an empty list for no reply, a non-200 status or a server error; null only for
        // a JSON failure.
        List<RechargePayInfo> rechargePayInfoList = new ArrayList<>();
        if (TextHandleUtils.isEmpty(result))
            return rechargePayInfoList;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        JSONArray payInfoArray = datas.optJSONArray("balance_log");
                        if (payInfoArray != null) {
                            for (int i = 0; i < payInfoArray.length(); i++) {
                                JSONObject payObj = payInfoArray.optJSONObject(i);
                                String remainingMoney = payObj.optString("lg_av_amount");
                                // The changed amount is read from lg_freeze_amount and the
                                // remaining balance from lg_av_amount.
                                String changeMoney = payObj.optString("lg_freeze_amount");
                                String payDate = payObj.optString("lg_add_time");
                                String payCause = payObj.optString("lg_desc");
                                String payState = payObj.optString("type");
                                boolean isAdd = false;
                                if (!TextHandleUtils.isEmpty(payState)) {
                                    // A type of 1 marks an increase; any other number, or an empty
                                    // value, is treated as a decrease.
                                    isAdd = (Integer.valueOf(payState) == 1);
                                }
                                RechargePayInfo payInfo = new RechargePayInfo(payCause, changeMoney, remainingMoney, payDate, isAdd);
                                rechargePayInfoList.add(payInfo);
                            }
                        }
                    }
                    // Returned from inside the datas block whether or not "error" was empty, so a
                    // server error gives an empty list, not null.
                    return rechargePayInfoList;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rechargePayInfoList = null;
            Log.i("chen", "queryRechargePayInfo--> e: " + e);
        }
        return rechargePayInfoList;
    }


    /**
     * 类描述： 获取收货地址信息
     */
    public static boolean getAddressInfoList(String resourceCode, String webCode, String key) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("er_status");
                    // Only er_status is checked here; the "error" text is not read at all.
                    if (!"2001".equals(error)) {
                        JSONArray addressArray = datas.optJSONArray("addresslist");
                        // The list is created before the array check, so a reply without
                        // "addresslist" still replaces the manager's list with an empty one at
                        // 1497.
                        List<AddressInfo> mAddressList = new ArrayList<AddressInfo>();
                        if (addressArray != null) {
                            for (int i = 0; i < addressArray.length(); i++) {
                                JSONObject addressObj = addressArray.optJSONObject(i);
                                String addressId = addressObj.optString("address_id");
                                String memberId = addressObj.optString("member_id");
                                String userName = addressObj.optString("true_name");
                                String areaId = addressObj.optString("area_id");
                                String address = addressObj.optString("address");
                                String cityId = addressObj.optString("city_id");
                                String userPhone = addressObj.optString("mob_phone");
                                String defaultAddress = addressObj.optString("is_default");
                                String areaName = addressObj.optString("area_info");
                                String provinceId = addressObj.optString("province_id");
                                // 截取省份、城市与区县的名称
                                String province = "";
                                String cityName = "";
                                String countyName = "";
                                if (!TextHandleUtils.isEmpty(areaName)) {
                                    // 以空格分隔
                                    areaName = areaName.replace(" ", "sp");
                                    String[] areaString = areaName.split("sp");
                                    Log.i("chen", "areaString   : " + areaString + "  areaInfo: " + areaName);
                                    if (areaString != null && areaString.length >= 1) {
                                        province = areaString[0];
                                    }
                                    if (areaString != null && areaString.length >= 2) {
                                        province = areaString[0];
                                        cityName = areaString[1];
                                    }
                                    if (areaString != null && areaString.length >= 3) {
                                        province = areaString[0];
                                        cityName = areaString[1];
                                        countyName = areaString[2];
                                    }
                                    Log.i("chen", "province:  " + province + "  cityName: " + cityName + "  countyName: " + countyName);
                                }
                                boolean isDefault = false;
                                if (!TextHandleUtils.isEmpty(defaultAddress)) {
                                    // An is_default of exactly 1 marks the default address; every
                                    // other value is non-default.
                                    isDefault = Integer.valueOf(defaultAddress) == 1;
                                }
                                AddressInfo mAddressInfo = new AddressInfo();
                                mAddressInfo.setAddressId(addressId);
                                mAddressInfo.setAddress(address);
                                mAddressInfo.setAreaId(areaId);
                                mAddressInfo.setCityId(cityId);
                                mAddressInfo.setPhone(userPhone);
                                mAddressInfo.setUserName(userName);
                                mAddressInfo.setDefaultAddr(isDefault);
                                mAddressInfo.setUserId(memberId);
                                mAddressInfo.setProvinceName(province);
                                mAddressInfo.setCityName(cityName);
                                mAddressInfo.setCountyName(countyName);
                                mAddressInfo.setProvinceId(provinceId);
                                // area_info is re-read from the JSON because the areaName variable
                                // was rewritten with "sp" at 1459 and no longer holds the original
                                // text.
                                mAddressInfo.setAreaInfo(addressObj.optString("area_info"));
                                mAddressList.add(mAddressInfo);
                            }
                        }
                        // The list is replaced as a whole, so addresses not in this reply
                        // disappear from AddressManager.
                        AddressManager.updateAddressInfoList(mAddressList);
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "getAddressInfoList--> e: " + e);
        }
        return false;
    }


    /**
     * 类描述： 获取城市区域区域信息
     */
    public static boolean getLocationInfoList(String resourceCode, String webCode, String key) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        // "arealist" is required; if it is missing, the catch returns false and
                        // the stored list is kept.
                        JSONArray addressArray = datas.getJSONArray("arealist");
                        if (addressArray != null) {
                            List<LocationBean> mlocationList = new ArrayList<>();
                            for (int i = 0; i < addressArray.length(); i++) {
                                JSONObject addressObj = addressArray.getJSONObject(i);
                                String areaId = addressObj.optString("area_id");
                                String areaName = addressObj.optString("area_name");
                                String parentId = addressObj.optString("area_parent_id");
                                // The constructor takes id, parent id, name, in a different order
                                // from the reads above.
                                LocationBean mLocationBean = new LocationBean(areaId,parentId,areaName);
                                mlocationList.add(mLocationBean);
                            }
                            // The whole location list is replaced; true is returned only after it
                            // is stored.
                            AddressManager.updateLocationAreaList(mlocationList);
                        }
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * @param resourceCode
     * @param webCode
     * @param key
     * @param addressId
     * @param userName
     * @param locationName
     * @param startLocation
     * @param userPhone
     * @param provinceId
     * @param cityId
     * @param areaId
     * @param isDefault     是否默认的地址
     * @return
     */
    public static boolean modifyReceiveAddress(String resourceCode, String webCode,
                                               String key, String addressId,
                                               String userName, String locationName,
                                               String startLocation, String userPhone,
                                               String provinceId, String cityId,
                                               String areaId, String isDefault) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("true_name", userName));
        params.add(new BasicNameValuePair("area_info", locationName));
        params.add(new BasicNameValuePair("address", startLocation));
        params.add(new BasicNameValuePair("mob_phone", userPhone));
        params.add(new BasicNameValuePair("province_id", provinceId));
        params.add(new BasicNameValuePair("city_id", cityId));
        params.add(new BasicNameValuePair("area_id", areaId));
        // is_default is posted exactly as the caller passes it; no conversion is done here.
        params.add(new BasicNameValuePair("is_default", isDefault));
        // address_id is sent only when non-empty, so the same call runs both with and without an
        // existing address id.
        if (!TextHandleUtils.isEmpty(addressId)) {
            params.add(new BasicNameValuePair("address_id", addressId));
        }
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextHandleUtils.isEmpty(errorCode)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "modifyAddress；  e: " + e);
        }
        return false;
    }

    /**
     * 类描述：删除收货地址
     */
    public static boolean deleteReceiveAddress(String resourceCode, String webCode,
                                               String key, String addressId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        // The address id must match one from getAddressInfoList; nothing here refreshes
        // AddressManager after deletion.
        params.add(new BasicNameValuePair("address_id", addressId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    // An empty "error" is the only success test; er_status is ignored.
                    if (TextHandleUtils.isEmpty(errorCode)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "deleteReceiveAddress  e: " + e);
        }
        return false;
    }


    /**
     * 类描述：提交服务评价
     */
    public static boolean submitEvluate(String resourceCode, String webCode, String key,
                                        String orderId, String shopId, String score, String evluate) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("order_id", orderId));
        params.add(new BasicNameValuePair("store_id", shopId));
        // The score is posted as the caller's text, without range checks.
        params.add(new BasicNameValuePair("score", score));
        params.add(new BasicNameValuePair("comment_content", evluate));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    // An empty "error" means the evaluation was accepted.
                    if (TextHandleUtils.isEmpty(errorCode)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "modifyAddress；  e: " + e);
        }
        return false;
    }

    /**
     * 类描述：获取券的列表
     */
    public static boolean getDollarInfoList(String resourceCode, String webCode, String key,
                                            String voucherState, String voucherType, String orderAmount
            , int page, int pageSize) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        // Each filter is added only when non-empty, so leaving one blank drops that field from the
        // request altogether.
        if (!TextHandleUtils.isEmpty(voucherState))
            params.add(new BasicNameValuePair("voucher_state", voucherState));
        if (!TextHandleUtils.isEmpty(orderAmount))
            params.add(new BasicNameValuePair("order_amount", orderAmount));
        if (!TextHandleUtils.isEmpty(voucherType))
            params.add(new BasicNameValuePair("voucher_type", voucherType));
        // Paging values go out as decimal text, under the names page and pagesize.
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("pagesize", "" + pageSize));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // The comparison is written with the constant first but means the same as elsewhere:
            // only a status of exactly 200 continues.
            if (status != null && !TextUtils.isEmpty(status) && 200 == Integer.valueOf(status)) {
                // "hasmore" goes to the static DollarManager.isHasMore before datas is checked, so
                // it updates even if the reply then reports an error.
                DollarManager.isHasMore = jsonObject.optBoolean("hasmore");
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextHandleUtils.isEmpty(errorCode)) {
                        JSONArray dollarArray = datas.optJSONArray("voucher_list");
                        if (dollarArray != null) {
                            List<DollarInfo> mDollarList = new ArrayList<DollarInfo>();
                            for (int i = 0; i < dollarArray.length(); i++) {
                                JSONObject dollarObj = dollarArray.optJSONObject(i);
                                String dollarId = dollarObj.optString("voucher_id");
                                String dollarTitle = dollarObj.optString("voucher_title");
                                String dollarType = dollarObj.optString("voucher_type");
                                String dollarState = dollarObj.optString("voucher_state");
                                String dollarValue = dollarObj.optString("voucher_price");
                                String startDate = dollarObj.optString("voucher_start_date");
                                String enddDate = dollarObj.optString("voucher_end_date");
                                String limitValue = dollarObj.optString("voucher_limit");
                                // optInt returns 0 when voucher_price_type is missing or not
                                // numeric.
                                int priceType = dollarObj.optInt("voucher_price_type");
                                int state = 0;
                                // The state and type fall back to 0 when empty; otherwise they are
                                // parsed from text.
                                if (!TextHandleUtils.isEmpty(dollarState)) {
                                    state = Integer.valueOf(dollarState);
                                }
                                int type = 0;
                                if (!TextHandleUtils.isEmpty(dollarType)) {
                                    type = Integer.valueOf(dollarType);
                                }
                                DollarInfo mDollarInfo = new DollarInfo(dollarId, dollarTitle, type,
                                        state, dollarValue, startDate, enddDate, priceType);
                                mDollarInfo.setUserLimitDesc(limitValue);
                                mDollarList.add(mDollarInfo);
                            }
                            // The manager's list is replaced by this page only, not appended to
                            // earlier pages.
                            DollarManager.updateDollarInfoList(mDollarList);
                            // The coupon count is the number of entries in this reply. For
                            // example, a page of 10 vouchers stores "10" whatever the total really
                            // is.
                            UserSettings.setCouponNum(""+mDollarList.size());
                            // The notification goes out after both the list and the count are
                            // stored, so handlers see consistent values.
                            MessageProxy.sendEmptyMessage(40000167);
                        }
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "modifyAddress；  e: " + e);
        }
        return false;
    }

    /**
     * @param resourceCode
     * @param webCode
     * @param key
     * @param goodId       购买商品的id
     * @param payMoney     使用车币的数量
     * @param payPassword
     * @param addressId
     * @return
     */
    public static boolean carCoinPay(String resourceCode, String webCode, String key,
                                     String goodId, String payMoney, String payPassword, String addressId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        // The goods id and the coin amount go out as pgoods_id and point_allamount, with the pay
        // password and address id.
        params.add(new BasicNameValuePair("pgoods_id", goodId));
        params.add(new BasicNameValuePair("point_allamount", payMoney));
        params.add(new BasicNameValuePair("paypwd", payPassword));

        params.add(new BasicNameValuePair("address_id", addressId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    // An empty "error" is treated as a completed coin payment.
                    if (TextHandleUtils.isEmpty(errorCode)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "modifyAddress；  e: " + e);
        }
        return false;
    }

    /**
     * 类描述：进行广告背景图片的获取
     */
    public static List<BannerInfo> getMainBannerList(String resourceCode, String webCode) {
        List<BasicNameValuePair> params = new ArrayList<>();
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Contract: an empty list for no reply, a non-200 status or a server error; null only on a
        // JSON failure (set at 1819).
        List<BannerInfo> mBannerList = new ArrayList<>();
        if (TextHandleUtils.isEmpty(result))
            return mBannerList;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        JSONArray mJSONArray = datas.optJSONArray("position_list");
                        if (mJSONArray != null) {
                            for (int i = 0; i < mJSONArray.length(); i++) {
                                JSONObject bannerObj = mJSONArray.optJSONObject(i);
                                String bannerUrl = bannerObj.optString("pic");
                                // The link comes from "androidurl" and the title from "title";
                                // empty values stay as "".
                                String linkUrl = bannerObj.optString("androidurl");
                                String android_title = bannerObj.optString("title");
                                Log.i("chen", "andrpidUrl: " + linkUrl);
                                BannerInfo info = new BannerInfo();
                                info.setImageUrl(bannerUrl);
                                info.setLinkUrl(linkUrl);
                                info.setTitle(android_title);
                                mBannerList.add(info);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error discards any banners already read and returns null.
            mBannerList = null;
            Log.i("chen", "getMainBannerList--> e: " + e);
        }
        return mBannerList;
    }

    /**
     * 类描述：使用账户余额进行支付
     */
    public static WebResultInfo cheMiPay(String resourceCode, String webCode, String key,
                                         String orderSn, String payPassword, String payMoney,
                                         String voucherId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("order_sn", orderSn));
        params.add(new BasicNameValuePair("paypwd", payPassword));
        // voucher_id is always added, even when the caller passes an empty value.
        params.add(new BasicNameValuePair("voucher_id", voucherId));
        // pay_amount is sent only when the caller supplies one; otherwise the field is left out.
        if (!TextHandleUtils.isEmpty(payMoney))
            params.add(new BasicNameValuePair("pay_amount", payMoney));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        WebResultInfo info = new WebResultInfo();
        info.setSuccess(false);
        if (TextHandleUtils.isEmpty(result))
            return info;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("error");
                    // Success requires an empty "error"; otherwise that text becomes the message
                    // callers can display.
                    if (TextHandleUtils.isEmpty(error)) {
                        info.setSuccess(true);
                    } else {
                        info.setSuccess(false);
                        info.setMessage(error);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "modifyAddress；  e: " + e);
            info.setSuccess(false);
        }
        return info;
    }


    /**
     * 类描述：获取停车订单的支付信息
     */
    public static ParkCarPayInfo getParkPayInfo(String resourceCode, String webCode, String key, String orderSn) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("order_sn", orderSn));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Contract: null when there is no reply or on a JSON failure; an empty info for a non-200
        // status, a server error or a missing "order_info".
        ParkCarPayInfo info = new ParkCarPayInfo();
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("error");
                    if (TextHandleUtils.isEmpty(error)) {
                        // "order_info" is optional; without it the empty ParkCarPayInfo is
                        // returned.
                        JSONObject infoObj = datas.optJSONObject("order_info");
                        if (infoObj != null) {
                            String payOrderSn = infoObj.optString("order_sn");
                            String enterDate = infoObj.optString("into_time");
                            String outDate = infoObj.optString("out_time");
                            String stopTime = infoObj.optString("stoping_time");
                            String payParkName = infoObj.optString("stoping_name");
                            String payPrice = infoObj.optString("order_amount");
                            info.setParkName(payParkName);
                            info.setOrderSn(payOrderSn);
                            info.setOutDate(outDate);
                            info.setEnterDate(enterDate);
                            info.setParkPrice(payPrice);
                            info.setStopTime(stopTime);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "getParkPayInfo--> e: " + e);
            // A parse error replaces the object with null.
            info = null;
        }
        return info;
    }


    /**
     * 类描述：获取自动版本更新的信息
     */
    public static Version getCheckUpdateVersion(String resourceCode, String webCode) {
        List<BasicNameValuePair> params = new ArrayList<>();
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Contract: null for no reply, for a server error (1930) and for a JSON failure; an empty
        // Version for a non-200 status.
        Version version = new Version();
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("error");
                    if (!TextUtils.isEmpty(error)) {
                        return null;
                    }
                    String newVersion = datas.optString("version");
                    String apkUrl = datas.optString("url");
                    String apkSize = datas.optString("fsize");
                    String updateInfo = datas.optString("up_connect");
                    String forceUpdate = datas.optString("is_update");
                    String appName = datas.optString("app_name");
                    long appSize = 0;
                    if (!TextHandleUtils.isEmpty(apkSize))
                        appSize = Long.valueOf(apkSize);
                    int versionCode = 0;
                    if (!TextHandleUtils.isEmpty(newVersion))
                        versionCode = Integer.valueOf(newVersion);
                    boolean isForceUpdate = false;
                    Log.i("hhh", "web: isUpdate: "+forceUpdate);
                    if (!TextHandleUtils.isEmpty(forceUpdate))
                        isForceUpdate = "1".equals(forceUpdate);

                    Log.i("hhh", "web: isForceUpdate: "+isForceUpdate+" apkSize "+appSize);
                    version.setApkUrl(apkUrl);
                    version.setVersionApkSize(appSize);
                    version.setVersionCode(versionCode);
                    version.setVersionFeature(updateInfo);
                    version.setForceUpdate(isForceUpdate);
                    version.setVersionName(appName);
                    // The new version code and the full Version object are both stored, so later
                    // checks can use either without another request.
                    VersionManager.setNewVersion(versionCode);
                    VersionManager.setUpdateVersion(version);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            version = null;
            Log.i("chen", "getCheckUpdateVersion--> e: " + e);
        }
        return version;
    }

    /**
     * 类描述：获取用户协议
     */
    public static String getUserAgreement(String resourceCode, String webCode) {
        List<BasicNameValuePair> params = new ArrayList<>();
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        Log.i("chen","getUserAgreement: result "+result);
        // The reply is returned as raw text with no JSON parsing; only an empty reply becomes
        // null.
        if (TextHandleUtils.isEmpty(result))
            return null;
        return result;
    }


    /**
     * 类描述：购买活动商品
     */
    public static WebResultInfo buyingGoodInfo(String resourceCode, String webCode, String goodId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // The key is taken from UserSettings, so this purchase uses the currently stored session.
        params.add(new BasicNameValuePair("key", UserSettings.getAccountKey()));
        params.add(new BasicNameValuePair("activity_id", goodId));

        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        WebResultInfo info = new WebResultInfo();
        info.setSuccess(false);
        if (TextHandleUtils.isEmpty(result))
            return info;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    // Here "error" is expected as an object; only when an object is present does
                    // the call count as failed. When it is missing, or not an object,
                    // optJSONObject returns null and success is set.
                    JSONObject error = datas.optJSONObject("error");
                    if (error == null) {
                        info.setSuccess(true);
                    } else {
                        info.setSuccess(false);
                        // On failure, is_activity goes into resultInfo and msg into the message,
                        // so callers can branch on the first and display the second.
                        String resultStr = error.optString("is_activity");
                        String message = error.optString("msg");
                        info.setResultInfo(resultStr);
                        info.setMessage(message);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setSuccess(false);
        }
        return info;
    }


    /**
     * 类描述：按城市名称与车牌字母查询城市的车辆信息要求
     */
    public static CarCityInfo queryCityForCarHeadNum(String resourceCode, String webCode, String cityName,String cityLetter) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("city_name", cityName));
        params.add(new BasicNameValuePair("city_letter", cityLetter));

        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Contract: null when there is no reply or on a JSON failure; an empty info for a non-200
        // status, a server error or a missing "city_info".
        CarCityInfo mCarCityInfo = new CarCityInfo();
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("error");
                    if (TextHandleUtils.isEmpty(error)) {
                        JSONObject cityInfoObj = datas.optJSONObject("city_info");
                        if (cityInfoObj != null) {
                            String mCarCityId = cityInfoObj.optString("id");
                            String mCarProvince = cityInfoObj.optString("province");
                            String mCarProvinceCode = cityInfoObj.optString("province_code");
                            String mCarCityCode = cityInfoObj.optString("city_code");
                            String mCarCityName = cityInfoObj.optString("city_name");
                            String mCarCityLetter = cityInfoObj.optString("city_letter");
                            String mCarEngine = cityInfoObj.optString("engine");
                            String mCarEngineNo = cityInfoObj.optString("engineno");
                            String mCarClassA = cityInfoObj.optString("classa");
                            String mCarClassNo = cityInfoObj.optString("classno");
                            // The city id is taken from "city_code", not from the "id" field read
                            // above.
                            mCarCityInfo.setCityId(mCarCityCode);
                            mCarCityInfo.setCityName(mCarCityName);
                            mCarCityInfo.setEngineNo(mCarEngineNo);
                            // "engine" and "classa" become the display flags, while "engineno" and
                            // "classno" are stored as the required digit values.
                            mCarCityInfo.setDisplayEngine(mCarEngine);
                            mCarCityInfo.setClassno(mCarClassNo);
                            mCarCityInfo.setDisplayClassNo(mCarClassA);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mCarCityInfo = null;
        }
        return mCarCityInfo;
    }


    /**
     * The reply text is returned as it comes from getWebPost, with no empty check and no parsing.
     * Unlike getUserAgreement, an empty reply is not turned into null.
     */
    public static String queryShareInfo(String resourceCode, String webCode) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", UserSettings.getAccountKey()));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        return result;
    }


    /**
     * 类描述：进行服务的获取列表的
     */
    public static boolean queryMainShopInfo(String resourceCode, String webCode) {
        // No fields are posted; the home-page service list is the same for every user.
        List<BasicNameValuePair> params = new ArrayList<>();
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        //缓存原始数据
                        UserSettings.setMainShopInfoList(datas.toString());

                        JSONArray serviceArray = datas.optJSONArray("gc_list");
                        List<HomeShopInfo> mHomeShopList = new ArrayList<>();
                        if (serviceArray != null) {
                            for (int i = 0; i < serviceArray.length(); i++) {
                                JSONObject serviceObj = serviceArray.optJSONObject(i);
                                // Entries that are not objects are skipped rather than failing the
                                // whole list.
                                if (serviceObj != null) {
                                    String gcId = serviceObj.optString("gc_id");
                                    String gcName = serviceObj.optString("gc_name");
                                    String gcParentId = serviceObj.optString("gc_parent_id");
                                    String pic = serviceObj.optString("pic");
                                    HomeShopInfo mHomeShopInfo = new HomeShopInfo();
                                    mHomeShopInfo.setGcId(gcId);
                                    // The parent category id is stored as the type, and gc_name
                                    // becomes the display name.
                                    mHomeShopInfo.setGcType(gcParentId);
                                    mHomeShopInfo.setGoodName(gcName);
                                    mHomeShopInfo.setDisplayIconUrl(pic);
                                    mHomeShopList.add(mHomeShopInfo);
                                }
                            }
                            // The manager list is replaced only when "gc_list" exists; true is
                            // returned either way once "error" is empty.
                            ShopMainManager.setShopInfoList(mHomeShopList);
                        }
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 类描述：查询商店的评价
     */
    public static List<CommentInfo> getShopEvaluateList(String resourceCode, String webCode, String shopId, int page, int pageSize) {
        // Contract: null for no reply or a JSON failure; an empty list for a non-200 status or a
        // server error.
        List<CommentInfo> mCommentInfoList = new ArrayList<CommentInfo>();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("store_id", shopId));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));

        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                // "hasmore" goes to the static ShopEvaluateListUI.isHasMore before datas is
                // checked, so paging state updates even on a server error.
                ShopEvaluateListUI.isHasMore = jsonObject.optBoolean("hasmore");
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("error");
                    if (TextUtils.isEmpty(error)) {
                        // "comment_list" is required; if it is missing, the catch returns null.
                        JSONArray commentArray = datas.getJSONArray("comment_list");
                        if (commentArray != null) {
                            for (int i = 0; i < commentArray.length(); i++) {
                                JSONObject commentObj = commentArray.getJSONObject(i);
                                String commentId = commentObj.optString("comment_id");
                                String orderId = commentObj.optString("order_id");
                                String storeId = commentObj.optString("store_id");
                                String commentScore = commentObj.optString("score");
                                String commentContent = commentObj.optString("comment_content");
                                String memberId = commentObj.optString("member_id");
                                String memberName = commentObj.optString("member_name");
                                String storeAnswer = commentObj.optString("store_answer");
                                String answerDate = commentObj.optString("answer_time");
                                String commentDate = commentObj.optString("comment_time");
                                String memberAvater = commentObj.optString("member_avatar");
                                float score = 0;
                                // The score skips empty and literal "null" values. For example,
                                // "4" gives 4.0f and null gives 0.
                                if (commentScore != null
                                        && !TextUtils.isEmpty(commentScore)
                                        && !"null".equals(commentScore)) {
                                    score = Float.valueOf(commentScore);
                                }
                                CommentInfo mCommentInfo = new CommentInfo();
                                mCommentInfo.setShopId(storeId);
                                mCommentInfo.setOrderId(orderId);
                                mCommentInfo.setAnswerDate(answerDate);
                                mCommentInfo.setCommentContent(commentContent);
                                mCommentInfo.setCommentId(commentId);
                                mCommentInfo.setConmentDate(commentDate);
                                mCommentInfo.setScore(score);
                                mCommentInfo.setShopAnswer(storeAnswer);
                                mCommentInfo.setUserId(memberId);
                                mCommentInfo.setUserName(memberName);
                                mCommentInfo.setUserAvaterUrl(memberAvater);
                                Log.i("chen", "commentId:  " + commentId);
                                mCommentInfoList.add(mCommentInfo);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "getShopEvaluate--> e: " + e);
            // A parse error discards the comments already read and returns null.
            mCommentInfoList = null;
        }
        return mCommentInfoList;
    }


    /**
     * 类描述：获取预约的信息，包括车辆的信息和预约信息
     */
    public static boolean queryAppointInfo(String resourceCode, String webCode, String parkId, String carId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // Posts the lot id and the car id; no key is sent.
        params.add(new BasicNameValuePair("stoping_id", parkId));
        params.add(new BasicNameValuePair("car_id", carId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String error = datas.optString("error");
                    if (TextUtils.isEmpty(error)) {
                        AppointItemInfo mAppointInfo = new AppointItemInfo();
                        // "appointmentinfo" is required. If it is missing, the catch swallows the
                        // exception and the method returns false without touching ParkManager.
                        JSONArray appointArray = datas.getJSONArray("appointmentinfo");
                        //获取预约的信息列表
                        List<AppointInfo> mAppointList = new ArrayList<AppointInfo>();
                        if (appointArray != null) {
                            for (int i = 0; i < appointArray.length(); i++) {
                                JSONObject appointObj = appointArray.optJSONObject(i);
                                String timeUnit = appointObj.optString("time_unit");//预约的时间分割单位
                                String timeValue = appointObj.optString("time_value");//预约时间（每个单位所代表的时间）
                                String appointMoney = appointObj.optString("amount");//预约数额
                                AppointInfo appointInfo = new AppointInfo();
                                appointInfo.setTimeUnit(timeUnit);
                                appointInfo.setTimeValue(timeValue);
                                appointInfo.setPrice(appointMoney);
                                mAppointList.add(appointInfo);
                            }
                        }
                        // The items are set even when the array is empty, so the stored info
                        // always has a list.
                        mAppointInfo.setAppointItems(mAppointList);
                        //获取车辆的信息
                        JSONObject carObj = datas.optJSONObject("car_info");
                        if (carObj != null) {
                            String pcarId = carObj.optString("car_id");
                            String licenseNumber = carObj.optString("license_number");
                            String avaterCarUrl = carObj.optString("car_image");
                            mAppointInfo.setCarId(pcarId);
                            mAppointInfo.setCarNum(licenseNumber);
                            mAppointInfo.setCarAvaterUrl(avaterCarUrl);
                        }
                        // The parsed info is stored before returning true, so callers read it from
                        // ParkManager.
                        ParkManager.setAppointItemInfo(mAppointInfo);
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        // Any exception above, whether a JSON, number or null failure, is swallowed silently and
        // ends here as false.
        return false;
    }

    /**
     * 类描述：进行服务的获取停车车辆的列表
     */
    public static boolean queryParkCarInfoList(String resourceCode, String webCode) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // The stored key identifies whose cars are listed.
        params.add(new BasicNameValuePair("key", UserSettings.getAccountKey()));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        //进行缓存
                        UserSettings.setParkCarInfoList(datas.toString());
                        JSONArray carListArray = datas.getJSONArray("car_list");
                        List<ParkCarInfo> mParkCarList = new ArrayList<ParkCarInfo>();
                        if (carListArray != null) {
                            for (int i = 0; i < carListArray.length(); i++) {
                                JSONObject carListObj = carListArray.optJSONObject(i);
                                // "is_stoping" uses getString and is required per car; one car
                                // without it fails the whole list and returns false.
                                String stopCarStateStr = carListObj.getString("is_stoping");//判断是否在停车
                                String carId = carListObj.optString("car_id");//车辆的id
                                String licenseNumberStr = carListObj.optString("license_number");//车牌号
                                String carImgUrl = carListObj.optString("car_image");//车辆的照片
                                String stopCarPark = carListObj.optString("stoping_name");//所停车辆的停车场名称
                                String stopCarPackContent = carListObj.optString("stoping_content");//停车的时间
                                String stopCarOrderAmount = carListObj.optString("order_amount");//所支付的停车信息
                                // optLong gives 0 when "longtime" is missing or not numeric.
                                long timeStamp = carListObj.optLong("longtime");
                                //将基本的车辆信息存进车辆管理
                                ParkCarInfo carInfo = new ParkCarInfo();
                                carInfo.setCarId(carId);
                                carInfo.setLicenseImgUrl(carImgUrl);
                                carInfo.setBindLicenseNum(licenseNumberStr);
                                carInfo.setParkName(stopCarPark);
                                carInfo.setParkStopTime(stopCarPackContent);
                                carInfo.setStopCarState(stopCarStateStr);
                                carInfo.setStopCarPayPrice(stopCarOrderAmount);
                                carInfo.setResudiseTime(timeStamp);
                                Log.i("chen", "lincenseNum " + licenseNumberStr + "  stopCarstate: " + stopCarStateStr);
                                mParkCarList.add(carInfo);
                            }
                        }
                        // The whole car list is replaced; true is returned only after it is
                        // stored.
                        ParkManager.setParkCarsList(mParkCarList);
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, including a missing key or a bad number, ends here with a log line
            // and false.
            Log.i("chen", "getPark  e: " + e);
        }
        return false;
    }

    /**
     * 类描述：获取正在停车的信息
     */
    public static ParkPayInfo queryStoppingInfo(String resourceCode, String webCode, String carId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", UserSettings.getAccountKey()));
        params.add(new BasicNameValuePair("car_id", carId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Contract: null for no reply or any exception; an empty info for a non-200 status, a
        // server error or a missing "info".
        ParkPayInfo mParkPayInfo = new ParkPayInfo();
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        JSONObject infoObj = datas.optJSONObject("info");
                        if (infoObj != null) {
                            String parkId = infoObj.optString("stoping_id");
                            String parkName = infoObj.optString("stoping_name");
                            String autoPay = infoObj.optString("auto_pay");
                            String stopingTime = infoObj.optString("longtime");
                            mParkPayInfo.setParkId(parkId);
                            mParkPayInfo.setParkName(parkName);
                            boolean isAutoPay = false;
                            if (!TextHandleUtils.isEmpty(autoPay)) {
                                // Auto pay is on only when auto_pay equals 1.
                                isAutoPay = Integer.valueOf(autoPay) == 1;
                            }
                            long stopTime = 0;
                            if (!TextHandleUtils.isEmpty(stopingTime)) {
                                // "longtime" is parsed as a long; non-numeric text throws, and the
                                // broad catch below turns the result into null.
                                stopTime = Long.valueOf(stopingTime);
                            }
                            mParkPayInfo.setAutoPay(isAutoPay);
                            mParkPayInfo.setStoppingTime(stopTime);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure replaces the object with null, so callers see null rather than a
            // half-filled object.
            mParkPayInfo = null;
        }
        return mParkPayInfo;
    }

    /**
     * 类描述：获取驶离信息列表
     */
    public static ParkPayInfo queryStopOverPayInfo(String resourceCode, String webCode, String carNum) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", UserSettings.getAccountKey()));
        // This query is keyed by the licence number, not the car id used by queryStoppingInfo.
        params.add(new BasicNameValuePair("license_number", carNum));

        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Same contract as queryStoppingInfo: null for no reply or any exception, an empty info
        // otherwise when "info" is missing.
        ParkPayInfo mParkPayInfo = new ParkPayInfo();
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        JSONObject infoObj = datas.optJSONObject("info");
                        if (infoObj != null) {
                            String parkId = infoObj.optString("stoping_id");
                            String parkName = infoObj.optString("stoping_name");
                            String parkAddress = infoObj.optString("stoping_address");
                            String price = infoObj.optString("order_amount");
                            String carId = infoObj.optString("car_id");
                            String licenseNumber = infoObj.optString("license_number");
                            String enterDate = infoObj.optString("into_time_date");
                            String outDate = infoObj.optString("out_time_date");
                            String outHour = infoObj.optString("out_time_hour");
                            String enterHour = infoObj.optString("into_time_hour");
                            String stopDuration = infoObj.optString("stoping_content");
                            // The order number read here is what a payment call such as cheMiPay
                            // or getParkPayInfo takes as order_sn.
                            String orderSn = infoObj.optString("order_sn");
                            mParkPayInfo.setParkId(parkId);
                            mParkPayInfo.setParkName(parkName);
                            mParkPayInfo.setParkAddress(parkAddress);
                            mParkPayInfo.setCarId(carId);
                            mParkPayInfo.setCarNum(licenseNumber);
                            mParkPayInfo.setEnterDate(enterDate);
                            mParkPayInfo.setEnterHours(enterHour);
                            mParkPayInfo.setOutDate(outDate);
                            mParkPayInfo.setOutHours(outHour);
                            mParkPayInfo.setStopCarDuration(stopDuration);
                            mParkPayInfo.setOrderPrice(price);
                            mParkPayInfo.setOrderSn(orderSn);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception turns the result into null.
            mParkPayInfo = null;
        }
        return mParkPayInfo;
    }

    /**
     * 类描述：获取正在预约的信息
     */
    public static AppointPayInfo queryAppointingInfo(String resourceCode, String webCode, String carId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", UserSettings.getAccountKey()));
        params.add(new BasicNameValuePair("car_id", carId));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Contract: null for no reply or any exception; an empty info for a non-200 status, a
        // server error or a missing "info".
        AppointPayInfo mAppoingPayInfo = new AppointPayInfo();
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    if (TextUtils.isEmpty(errorCode)) {
                        JSONObject infoObj = datas.optJSONObject("info");
                        if (infoObj != null) {
                            String parkId = infoObj.optString("stoping_id");
                            String parkName = infoObj.optString("stoping_name");
                            String pCarId = infoObj.optString("car_id");
                            String longitude = infoObj.optString("stoping_longitude");
                            String latitude = infoObj.optString("stoping_latitude");
                            // optLong gives 0 when "residue_time" is missing or not numeric.
                            long countTime = infoObj.optLong("residue_time");
                            String appointTime = infoObj.optString("appointment_longtime");
                            String orderId = infoObj.optString("order_id");
                            mAppoingPayInfo.setParkId(parkId);
                            mAppoingPayInfo.setOrderId(orderId);
                            mAppoingPayInfo.setParkName(parkName);
                            mAppoingPayInfo.setCarId(pCarId);
                            mAppoingPayInfo.setCountDownTime(countTime);
                            mAppoingPayInfo.setAppointTime(appointTime);
                            // The coordinate text is converted through StopMapUtils rather than
                            // Double.valueOf as in the other park parsers.
                            double longitudeNum = StopMapUtils.convertForStringToDouble(longitude);
                            double latitudeNum = StopMapUtils.convertForStringToDouble(latitude);
                            mAppoingPayInfo.setLongitude(longitudeNum);
                            mAppoingPayInfo.setLatitude(latitudeNum);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception turns the result into null.
            mAppoingPayInfo = null;
        }
        return mAppoingPayInfo;
    }

    /**
     * 类描述：获取主界面的活动信息
     */
    public static String getMainActivityInfo(String resourceCode, String webCode) {
        List<BasicNameValuePair> params = new ArrayList<>();
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // The reply is returned as raw text; an empty reply becomes null.
        if (TextHandleUtils.isEmpty(result))
            return null;
        Log.i("chen", "getMainActivityInfo:  result: " + result);
        return result;
    }

    /**
     * @param resourceCode
     * @param webCode
     * @param gcId         商店的类型
     * @param longitude
     * @param latitude
     * @param cityId
     * @param isAllCity
     * @param page
     * @param pageSize
     * @return
     */
    public static List<WashCarInfo> getShopSearchInfoList(String resourceCode, String webCode, String gcId,
                                                          String longitude, String latitude,
                                                          String cityId, String AreaId,
                                                          int page, int pageSize, boolean isAllCity) {
        // Same contract as getShopServiceInfoList: null for no reply or a JSON failure, an empty
        // list for a server error or a non-200 status.
        List<WashCarInfo> shopList = new ArrayList<WashCarInfo>();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("gc_id", String.valueOf(gcId)));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("city_id", cityId));
        // area_id is sent only when a single area is chosen; a whole-city search carries just
        // city_id.
        if (!isAllCity) {
            params.add(new BasicNameValuePair("area_id", AreaId));
        }
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));
        Log.i("chen", "cityId: " + cityId + "  areaID: " + AreaId+" gc_id  "+ gcId+
                "   isAllCity: " + isAllCity);

        //参数应该为 gc_id   longitude    latitude   city_id   area_id  page等参数
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        if (TextHandleUtils.isEmpty(result))
            return null;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            String statusStr = rootJsonObject.getString("status");
            if (statusStr != null && !TextUtils.isEmpty(statusStr) && Integer.valueOf(statusStr) == 200) {
                // This writes the same static ShopDetailManager.isHasMore as
                // getShopServiceInfoList, so mixing both calls on one screen leaves the last
                // reply's value.
                ShopDetailManager.isHasMore = rootJsonObject.optBoolean("hasmore");
                JSONObject datas = rootJsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    Log.i("chen", "errorCode； " + errorCode);
                    if (!TextUtils.isEmpty(errorCode)) {
                        return shopList;
                    }
                    JSONArray jsonArray = datas.getJSONArray("store_list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject shopJsonObj = jsonArray.getJSONObject(i);
                            String shopId = shopJsonObj.optString("store_id");
                            String shopName = shopJsonObj.optString("store_name");
                            String shopAddress = shopJsonObj.optString("store_address");
                            String shopCommentNum = shopJsonObj.optString("comment_num");
                            String shopRegion = shopJsonObj.optString("area_info");
                            String shopNumber = shopJsonObj.optString("store_phone");
                            String shopGrade = shopJsonObj.optString("store_credit");
                            String shopImgUrl = shopJsonObj.optString("store_avatar");
                            String shopAuthent = shopJsonObj.optString("is_proof");
                            String shodDistance = shopJsonObj.optString("distance");
                            String shopLongitude = shopJsonObj.optString("store_longitude");
                            String shopLatitude = shopJsonObj.optString("store_latitude");
                            String shopActive = shopJsonObj.optString("is_activity");
                            String shopSaleNum = shopJsonObj.optString("salenum");
                            Log.i("chen", "shopName； " + shopName);
                            WashCarInfo washCarInfo = new WashCarInfo();
                            washCarInfo.setShopName(shopName);
                            washCarInfo.setAddress(shopAddress);
                            washCarInfo.setShopRegion(shopRegion);
                            washCarInfo.setShopId(shopId);
                            washCarInfo.setDistance(shodDistance);
                            washCarInfo.setShopImgUrl(shopImgUrl);
                            washCarInfo.setNumber(shopNumber);
                            washCarInfo.setLongitude(shopLongitude);
                            washCarInfo.setLatitude(shopLatitude);
                            washCarInfo.setShopSaleNum(shopSaleNum);
                            int commentNum = 0;
                            // Empty and literal "null" comment counts fall back to 0; otherwise
                            // the text is parsed as an int.
                            if (shopCommentNum != null
                                    && !TextUtils.isEmpty(shopCommentNum)
                                    && !"null".equals(shopCommentNum)) {
                                commentNum = Integer.valueOf(shopCommentNum);
                            }
                            washCarInfo.setCommentNum(commentNum);
                            boolean isAuthent = false;
                            if (shopAuthent != null
                                    && !TextUtils.isEmpty(shopAuthent)
                                    && !"null".equals(shopAuthent)) {
                                // Verified only when is_proof equals 1.
                                isAuthent = Integer.valueOf(shopAuthent) == 1;
                            }

                            float starLevel = 0;
                            if (!TextHandleUtils.isEmpty(shopGrade)) {
                                starLevel = Float.valueOf(shopGrade);
                            }
                            boolean isAct = false;
                            if (!TextHandleUtils.isEmpty(shopActive)) {
                                isAct = Integer.valueOf(shopActive) == 1;
                            }
                            washCarInfo.setStarLevel(starLevel);
                            washCarInfo.setAuthent(isAuthent);
                            washCarInfo.setActGood(isAct);
                            shopList.add(washCarInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("chen", "getShopSearchInfoList--> e: " + e);
            // A parse error discards the shops already read and returns null.
            shopList = null;
        }
        return shopList;
    }


    /**
     * 类描述：按关键字搜索商店
     */
    public static List<ShopSearchInfo> searchShopInfoList(String resourceCode, String webCode, String search) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("search", search));
        String result = WebInterfaceRequest.getWebPost(resourceCode, webCode, params);
        // Contract: an empty list for no reply, a non-200 status or a server error; null for any
        // exception.
        List<ShopSearchInfo> mInfoList = new ArrayList<ShopSearchInfo>();
        if (TextHandleUtils.isEmpty(result))
            return mInfoList;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status != null && !TextUtils.isEmpty(status) && Integer.valueOf(status) == 200) {
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (datas != null) {
                    String errorCode = datas.optString("error");
                    Log.i("chen", "errorCode； " + errorCode);
                    if (TextUtils.isEmpty(errorCode)) {
                        JSONArray storeListArray = datas.optJSONArray("store_list");
                        if (storeListArray != null) {
                            for (int i = 0; i < storeListArray.length(); i++) {
                                JSONObject storeObj = storeListArray.optJSONObject(i);
                                String shopName = storeObj.optString("store_name");
                                String storeId = storeObj.optString("store_id");
                                String searchId = storeObj.optString("sc_id");
                                ShopSearchInfo mShopSearchInfo = new ShopSearchInfo();
                                // Only the shop id and name are kept for each search hit.
                                mShopSearchInfo.setShopId(storeId);
                                mShopSearchInfo.setShopName(shopName);
                                mInfoList.add(mShopSearchInfo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The broad catch covers every failure, JSON or otherwise, and returns null.
            mInfoList = null;
        }
        return mInfoList;
    }
}
