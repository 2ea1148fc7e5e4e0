/*
 * Static helpers that send login, verification-code, car and auto-pay requests to the park server
 * as xUtils GET calls. Each method builds its query with CommonRequestParams.Builder, and its
 * onSuccess forwards the outcome through MessageProxy.sendMessage with a fixed message id and the
 * server state, so results reach callers only as messages, never as return values. Most methods
 * send the parsed object when the state is 10000 and the server msg otherwise, so receivers must
 * check the state before reading the payload. The two car authentication calls share one message
 * id and both overwrite the static violation list that getIllegalInfos exposes. Only onSuccess is
 * overridden; other outcomes are left to CallbackWrapper.
 */
package com.bm.quickwashquickstop.login.manger;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.login.model.LoginStateInfo;
import com.bm.quickwashquickstop.park.model.AutoPayState;
import com.bm.quickwashquickstop.peccancy.model.IllegalEntity;
import com.bm.quickwashquickstop.peccancy.model.IllegalInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class LonginManager {
    /**
     * Starts as an empty list and is replaced wholesale by whichever authentication reply arrives
     * last, never merged.
     */
    private static List<IllegalInfo> mIllegalInfos = new ArrayList<>();

    /**
     * 根据手机号查该手机号的账号状态
     *
     * @param phone
     */
    public static void getAccountState(String phone) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/serverpark/index.php/Api/Mobileapi/getAccountState");
        builder.putParams("phone", phone);
        x.http().get(builder.build(), new CallbackWrapper<LoginStateInfo>(0) {
            @Override
            public void onSuccess(int state, String msg, LoginStateInfo object, String reUrl) {
                // State 10000 with a parsed object sends the object; any other case sends the msg
                // string under the same id 40000130.
                if (state == 10000 && object != null) {
                    MessageProxy.sendMessage(40000130, state, object);
                } else {
                    MessageProxy.sendMessage(40000130, state, msg);
                }

            }
        });
    }

    /**
     * 根据手机号码及验证码进行登录
     *
     * @param phone
     * @param code
     */
    public static void loginByCode(String phone, String code) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/serverpark/index.php/Api/Mobileapi/loginByCode");
        builder.putParams("phone", phone);
        builder.putParams("code", code);
        // The address stored in UserSettings is sent with every code login, and the same applies
        // to loginByPwd.
        builder.putParams("address", UserSettings.getAddress());
        x.http().get(builder.build(), new CallbackWrapper<LoginStateInfo>(0) {
            @Override
            public void onSuccess(int state, String msg, LoginStateInfo object, String reUrl) {
                if (state == 10000 && object != null) {
                    MessageProxy.sendMessage(40000131, state, object);
                } else {
                    MessageProxy.sendMessage(40000131, state, msg);
                }
            }
        });
    }

    /**
     * 根据手机号及注册密码登陆
     */
    public static void loginByPwd(String phone, String password) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/serverpark/index.php/Api/Mobileapi/loginByPassword");
        builder.putParams("phone", phone);
        // Only the MD5 of the password is sent; the plain text never leaves the device.
        builder.putParams("password", MD5Util.getMD5(password));
        builder.putParams("address", UserSettings.getAddress());
        x.http().get(builder.build(), new CallbackWrapper<LoginStateInfo>(0) {
            @Override
            public void onSuccess(int state, String msg, LoginStateInfo object, String reUrl) {
                Log.i("LoginDebug", "httpResult: " + getHttpResult().toString());
                if (state == 10000 && object != null) {
                    MessageProxy.sendMessage(40000133, state, object);
                } else {
                    MessageProxy.sendMessage(40000133, state, msg);
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone     手机号
     * @param type      请求获取验证码时的业务代码
     * @param action    操作类型
     * @param currentMs 当前时间（毫秒）
     * @param imei      设备标识
     */
    public static void loginGetCode(String phone, String type, String action,
                                    long currentMs, String imei) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/serverpark/index.php/Api/Mobileapi/getCode");
        builder.putParams("phone", phone);
        builder.putParams("type", type);
        builder.putParams("action", action);
        // Integer division truncates to whole seconds, e.g. 1234567890123 ms gives 1234567890. The
        // same currentS goes into both the timeStamp parameter and the signature, so the two
        // always agree.
        long currentS = currentMs / 1000;
        builder.putParams("timeStamp", currentS);
        builder.putParams("deviceId", imei);
        // 签名：MD5("android" + 秒级时间戳 + MD5(设备标识) + 手机号 + 操作类型)
        String sign = MD5Util.getMD5("android" + currentS + MD5Util.getMD5(imei) +
                phone + action);
        // The device id is sent raw as deviceId but enters the signature only as its MD5.
        builder.putParams("sign", sign);

        Log.i("LoginDebug", "query" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<LoginStateInfo>(0) {
            @Override
            public void onSuccess(int state, String msg, LoginStateInfo object, String reUrl) {
                Log.i("LoginDebug", "httpResult: " + getHttpResult().toString());
                // Unlike the login methods, this sends the object whatever the state and never
                // forwards msg, so a failure arrives with a state other than 10000 and possibly a
                // null object.
                MessageProxy.sendMessage(40000132, state, object);
            }
        });
    }

    /**
     * 手机端添加用户车辆信息
     */
    public static void addCar(String licenseNumberType, String licenseNumber) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/serverpark/index.php/Api/Mobileapi/putMemberCar");
        builder.putParams("license_number_type", licenseNumberType);
        builder.putParams("license_number", licenseNumber);
        Log.i("LoginDebug", "queryAppointRecordList: " + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<LoginStateInfo>(0) {
            @Override
            public void onSuccess(int state, String msg, LoginStateInfo object, String reUrl) {
                Log.i("CarDebug", "queryAppointRecordList: state: " + state + "object: " + object +
                        " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                // Only the state and msg are forwarded; the parsed object is logged and then
                // dropped.
                MessageProxy.sendMessage(40000030, state, msg);
            }
        });
    }

    /**
     * 登录后设置新密码
     *
     * @param password
     */
    public static void setttingPassword(String password) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/serverpark/index.php/Api/Mobileapi/postMemberPassword");
        builder.putParams("password", MD5Util.getMD5(password));
        x.http().get(builder.build(), new CallbackWrapper<LoginStateInfo>(0) {
            @Override
            public void onSuccess(int state, String msg, LoginStateInfo object, String reUrl) {
                Log.i("CarDebug", "queryAppointRecordList: state: " + state + "object: " + object +
                        " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                // As in addCar, receivers of 40000135 get the server msg, never a parsed object.
                MessageProxy.sendMessage(40000135, state, msg);
            }
        });
    }

    /**
     * 车辆信息认证接口
     *
     * @param licenseNumber
     * @param driveNumber
     * @param carCode
     */
    public static void authenticationCar(String licenseNumber, String driveNumber,
                                         String carCode) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/serverpark/index.php/Api/Mobileapi/authCar");
        builder.putParams("license_number", licenseNumber);
        builder.putParams("cardrivenumber", driveNumber);
        builder.putParams("carcode", carCode);
        Log.i("LoginDebug", "queryAppointRecordList: " + builder.build().getQueryStringParams()
                .toString());
        x.http().get(builder.build(), new CallbackWrapper<IllegalEntity>(0) {
            @Override
            public void onSuccess(int state, String msg, IllegalEntity object, String reUrl) {
                if (state == 10000) {
                    // Each level is null-checked, so a reply without data or a list keeps the
                    // previous list. The message is still sent with the object, even when it is
                    // null.
                    if (object != null && object.getData() != null && object.getData().getList() != null) {
                        mIllegalInfos = object.getData().getList();
                    }
                    MessageProxy.sendMessage(40000136, state, object);
                } else {
                    MessageProxy.sendMessage(40000136, state, msg);
                }
            }
        });
    }

    /**
     * 车辆信息认证接口
     *
     * @param licenseNumber
     * @param carEngine
     * @param carCode
     */
    public static void trafficAuthenticationCar(String licenseNumber, String carEngine,
                                                String carCode) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/appapi/public/index.php/Api/car/violation");
        builder.putParams("license_number", licenseNumber);
        builder.putParams("car_engine", carEngine);
        builder.putParams("car_code", carCode);
        Log.i("LoginDebug", "queryAppointRecordList: " + builder.build().getQueryStringParams()
                .toString());
        x.http().get(builder.build(), new CallbackWrapper<IllegalEntity>(0) {
            @Override
            public void onSuccess(int state, String msg, IllegalEntity object, String reUrl) {
                if (state == 10000) {
                    if (object != null) {
                        // Reads the list from getTrafficList rather than data.list. Because the
                        // reply uses the same id 40000136 as authenticationCar, receivers cannot
                        // tell the two calls apart by id.
                        mIllegalInfos = object.getTrafficList();
                    }
                    MessageProxy.sendMessage(40000136, state, object);
                } else {
                    MessageProxy.sendMessage(40000136, state, msg);
                }
            }
        });
    }

    /**
     * Returns the shared list itself rather than a copy, so it reflects the most recent
     * authentication reply.
     */
    public static List<IllegalInfo> getIllegalInfos() {
        return mIllegalInfos;
    }

    public static void setCarAutoPay(int autoPay, String licenseNumber) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder
                ("http://park.parkapp.example/serverpark/index.php/Api/Mobileapi/autoPayState");
        builder.putParams("auto_pay", autoPay);
        // String concatenation turns a null license number into the text "null" instead of leaving
        // it out.
        builder.putParams("license_number", "" + licenseNumber);
        x.http().get(builder.build(), new CallbackWrapper<AutoPayState>(0) {
            @Override
            public void onSuccess(int state, String msg, AutoPayState info, String reUrl) {
                Log.i("CarDebug", "openOrCloseAutoPay:  state: " + state);
                if (state == 10000 && info != null) {
                    // Only the exact string "1" turns auto-pay on; any other value, including
                    // null, turns it off. When the state is not 10000 or info is null, the setting
                    // stays unchanged, but the message below is still sent.
                    if ("1".equals(info.getIsAuto())) {
                        UserSettings.setOpenOrClose(true);
                    } else {
                        UserSettings.setOpenOrClose(false);
                    }
                }
                MessageProxy.sendMessage(40000067, state, info);
            }
        });
    }
}
