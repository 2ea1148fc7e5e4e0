/*
 * Fetches one page of appointment records for a licence number and keeps them in a static list
 * that is shared across the app. A refresh call replaces the cached list with the returned page,
 * and any other call appends the page to it, so pages build up in call order. When the HTTP
 * callback succeeds, the list is updated first and message 40000084 is sent afterwards, so a
 * receiver that reads getAppointList in response sees the merged data.
 */
package com.bm.quickwashquickstop.park.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.park.model.AppointRecordInfo;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class AppointManager {

    /**
     * Shared cache filled by queryAppointRecordList and replaceable through setAppointList. It can
     * become null if a refresh page carries no list or a caller sets null, and the append path
     * recreates it in that case.
     */
    private static List<AppointRecordInfo> mAppointList = new ArrayList<AppointRecordInfo>();
    /**
     * Sends the licence number, page number and status as license_number, now_page and
     * inner_status, then returns at once. The result arrives later in onSuccess, so callers must
     * wait for message 40000084 before reading the list.
     */
    public static void queryAppointRecordList(String appNo, int pageNo, String state, final boolean isRefresh) {

        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/appointmentList");
        builder.putParams("license_number", appNo);
        builder.putParams("now_page", pageNo);
        builder.putParams("inner_status", state);
        Log.i("dev", "queryAppointRecordList: "+ builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<AppointRecordInfo>>(0) {

            @Override
            public void onSuccess(int returnCode, String desc, CommonPageList<AppointRecordInfo> object, String reUrl) {
                Log.i("dev", "queryAppointRecordList: state: " + returnCode
                        + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                // totalPage stays 0 unless the return code is 10000 and a body was parsed, so
                // receivers get 0 pages on any other code.
                int totalPage = 0;
                if (returnCode == 10000 && object != null) {
                    List<AppointRecordInfo> list = object.getList();
                    // For example, a refresh of page 1 holding 10 records leaves 10 cached
                    // records, and a following non-refresh call for page 2 holding 10 more brings
                    // the total to 20.
                    if (isRefresh) {
                        mAppointList = list;
                    } else {
                        if (mAppointList == null) {
                            mAppointList = new ArrayList<AppointRecordInfo>();
                        }
                        if (list != null) {
                            mAppointList.addAll(list);
                        }
                    }
                    totalPage = object.getTotalPage();
                }

                // Sent on every onSuccess, including codes other than 10000, and it carries the
                // return code and total page count but no records.
                MessageProxy.sendMessage(40000084, returnCode, totalPage);
            }
        });
    }

    public static List<AppointRecordInfo> getAppointList() {
        return mAppointList;
    }

    public static void setAppointList(List<AppointRecordInfo> mAppointList) {
        AppointManager.mAppointList = mAppointList;
    }
}
