/*
 * Keeps the user's car list in a static field, loads it from the server and finds the default car
 * in it. getCarList fetches asynchronously and replaces the list only when the code is 10000 and
 * the body is non-null. Each success callback sends message 40000081 with the code and body, so
 * listeners can then read the list. The default car is the first entry whose is_default value is
 * the string "1".
 */
package com.bm.quickwashquickstop.main.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CarInfoManager {
    public static List<CarDetail> mMainCarInfoList = new ArrayList<CarDetail>();

    public static List<CarDetail> getCarInfoList(){
        return mMainCarInfoList;
    }

    public static void setCarInfoList(List<CarDetail> infoList){
        mMainCarInfoList = infoList;
    }

    /** 获取默认车辆信息的位置 */
    public static int getDefaultCarPos() {
        if (mMainCarInfoList != null && mMainCarInfoList.size() > 0) {
            for (int i = 0; i < mMainCarInfoList.size(); i++) {
                CarDetail info = mMainCarInfoList.get(i);
                if (info != null) {
                    if ("1".equals(info.getIs_default())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Unlike getDefaultCarPos, this returns null for a null or empty list. When no entry is
     * marked, it falls back to the first entry, which may itself be null.
     */
    public static CarDetail getDefaultCarInfo() {
        if (mMainCarInfoList != null && mMainCarInfoList.size() > 0) {
            for (int i = 0; i < mMainCarInfoList.size(); i++) {
                CarDetail info = mMainCarInfoList.get(i);
                if (info != null) {
                    if ("1".equals(info.getIs_default())) {
                        return info;
                    }
                }
            }
            return mMainCarInfoList.get(0);
        }
        return null;
    }

    public static void getCarList(){
        CommonRequestParams.Builder params = new CommonRequestParams.Builder("http://app.example/serverpark/index.php/Api/Mobileapi/carList");
        Log.i("gamma", "queryAppointRecordList: "+params.build().getQueryStringParams().toString());
        x.http().get(params.build(), new CallbackWrapper<CommonPageList<CarDetail>>(0) {
            @Override
            public void onSuccess(int code, String msg, CommonPageList<CarDetail> object, String reUrl) {
                Log.i("gamma", "object------->" + object);
                // Any other code keeps the previous list, yet the message below is still sent, so
                // listeners also learn of the failed result.
                if (code == 10000 && object != null) {
                    mMainCarInfoList = object.getCarList();
                }
                MessageProxy.sendMessage(40000081, code, object);
            }
        });
    }
}
