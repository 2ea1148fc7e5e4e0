/*
 * Holds the app's parking data in static fields and fetches it from a backend over xUtils HTTP
 * calls. Each request method puts its parameters into a CommonRequestParams.Builder and sends the
 * request with x.http(). Its callback may cache part of the response in a static list, then posts
 * status and payload through MessageProxy.sendMessage under a fixed message code, so screens
 * listen for that code and read the cached lists through the getters. The distance helpers write
 * distance text onto the shared ParkCarInfo objects and rebuild the derived near, map and
 * recommended lists from them. Several methods depend on earlier calls having filled
 * sParkCarInfoList.
 */
package com.bm.quickwashquickstop.park.manager;

import android.text.TextUtils;
import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.StopMapUtils;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.db.DBManager;
import com.bm.quickwashquickstop.park.model.AppointInfo;
import com.bm.quickwashquickstop.park.model.AppointItemInfo;
import com.bm.quickwashquickstop.park.model.AppointmentAmount;
import com.bm.quickwashquickstop.park.model.AppointmentRecordInfo;
import com.bm.quickwashquickstop.park.model.AutoPayState;
import com.bm.quickwashquickstop.park.model.CardPaymentInfo;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.park.model.ParkDollarInfo;
import com.bm.quickwashquickstop.park.model.ParkPayInfo;
import com.bm.quickwashquickstop.park.model.StopCarRecordInfo;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.pay.model.CommonPayPageInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.webinterface.CarInfoPageList;
import com.bm.quickwashquickstop.webinterface.CommonAppointList;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.x;

/**
 * Every member is static, so all of this state is shared by the whole process, and each request
 * method returns before its response arrives.
 */
public class ParkManager {

    public static final int SEARCH_RADIUS = 10000;

    public static final int PARK_NORMAL = 0;

    public static final int PARK_STOPPING = 1;

    public static final int PARK_STOPED_STATE = 2;

    public static final int MAP_SEARCH_DISTANCE = 500;

    public static final int FROM_MAP_SEARCH = 1;

    public static final int FROM_LIST_SEARCH = 2;

    /**
     * Only the getter and setter below touch this list here; no request in this class fills it.
     */
    private static List<ParkCarInfo> mParkCarsList = new ArrayList<>();

    /**
     * Main park list from queryParkList: a first page replaces it and later pages append to it.
     * Ranking, recommending, choosing and name lookup all read from it.
     */
    public static List<ParkCarInfo> sParkCarInfoList = new ArrayList<>();

    /**
     * 智能推荐停车场
     */
    public static List<ParkCarInfo> sRecommendParkInfoList = new ArrayList<>();

    /**
     * 附近停车场
     */
    public static List<ParkCarInfo> sNearParkInfoList = new ArrayList<>();

    /**
     * Car list for the order screen; updateList may swap an empty list for a one-item placeholder
     * marked display-empty.
     */
    public static List<ParkCarOrderInfo> sCarListOrderList = new ArrayList<>();


    /**
     * Voucher list cached by queryParkOrderInfo; getParkDollarInfo hands out only its first entry.
     */
    public static List<ParkDollarInfo> sParkDollarList = new ArrayList<>();

    /**
     * Paged stop records from queryStoppingCarList, replaced on refresh and appended otherwise.
     */
    private static List<StopCarRecordInfo> mStopRecordList = new ArrayList<>();

    /**
     * 停车后免费预约列表
     */
    public static List<AppointInfo> sAppointFreeList = new ArrayList<>();


    /**
     * Parks around a map point, set by queryNearMapParkList and then rebuilt with distances by
     * updateSearchRegionMapList.
     */
    public static List<ParkCarInfo> sMapParkInfoList = new ArrayList<>();

    /**
     * Raw stop-car list from the same response as sCarListOrderList, so it never holds the
     * empty-state placeholder; set to null when that response body is null.
     */
    public static List<ParkCarOrderInfo> sTempCarListOrderList = new ArrayList<>();

    /**
     * Set and read only through its accessors here; no request in this class writes it.
     */
    private static ParkPayInfo mStoppingParkInfo;

    private static ParkPayInfo mStopCarPayInfo;

    private static AppointItemInfo mAppointItemInfo;

    /**
     * Paged appointment records from getAppointentList; the list may be null if a refresh response
     * had no list.
     */
    public static  List<AppointmentRecordInfo> mAppointmentRecordList = new ArrayList<>();

    /**
     * Written only by queryStoppingCarList: false once the requested page has reached the total
     * page count.
     */
    public static boolean isHasMore = true;

    public static int mParkState = PARK_NORMAL ;

    /**
     * Paged card payment records from getCardPaymentList, with the same replace-or-append rule as
     * the other paged lists.
     */
    public static List<CardPaymentInfo> mCardPaymentInfo = new ArrayList<>();

    /**
     * 保存停车场到搜索历史
     */
    public static void updateSearchHisParInfo(ParkCarInfo parkCarInfo) {
        // A null park is ignored, so the history table only receives real entries.
        if (parkCarInfo == null) return;
        DBManager.getDBCommon().getTableHistorySearch().saveParkInfo(parkCarInfo);
    }

    /**
     * 获得离搜索点最近的停车场
     */
    public static ParkCarInfo getRankParkListForFirst(double lat0, double lon0, double lat1,
                                                      double lon1) {
        // Collects non-null parks into a fresh list, so sorting it leaves the order of
        // sParkCarInfoList unchanged, though each park's distance fields are overwritten.
        List<ParkCarInfo> nearParkInfoList = new ArrayList<>();
        if (sParkCarInfoList != null) {
            for (ParkCarInfo carInfo : sParkCarInfoList) {
                if (carInfo == null) continue;
                double pLatitude = carInfo.getLatitude();
                double pLongitude = carInfo.getLongitude();
                // Distance is measured from the first point (lat0, lon0) and kept for display; the
                // search distance from the second point (lat1, lon1) drives the sort.
                carInfo.setDistance(StopMapUtils.distanceOfTwoPoints(lat0, lon0, pLatitude, pLongitude) + "");
                //为了实现搜索从近到远，需要拿搜索点作为参考
                carInfo.setSearchDistance(StopMapUtils.distanceOfTwoPoints(lat1, lon1, pLatitude, pLongitude) + "");
                nearParkInfoList.add(carInfo);
            }
        }

        // Sorts ascending by search distance, so the first element is the park nearest the search
        // point; an empty or null source list yields null.
        ParkComparator comparator = getInstance(FROM_MAP_SEARCH);
        Collections.sort(nearParkInfoList, comparator);
        return nearParkInfoList.isEmpty() ? null : nearParkInfoList.get(0);
    }

    /**
     * Orders parks by their search-distance text read as a whole number, nearest first. The tag
     * given at construction is stored but compare does not read it.
     */
    private static class ParkComparator implements Comparator<ParkCarInfo> {

        private int mTag = 0;

        private ParkComparator(int tag) {
            this.mTag = tag;
        }

        @Override
        public int compare(ParkCarInfo parkCarInfo, ParkCarInfo parkCarInfo1) {
            String distance0 = parkCarInfo.getSearchDistance();
            String distance1 = parkCarInfo1.getSearchDistance();
            // Empty distance text counts as 0, so parks without a search distance sort ahead of
            // every measured park; non-empty text must be whole-number text, since Long.valueOf
            // parses it.
            long num0 = TextHandleUtils.isEmpty(distance0) ? 0 : Long.valueOf(distance0);
            long num1 = TextHandleUtils.isEmpty(distance1) ? 0 : Long.valueOf(distance1);
            // The long difference is turned into -1, 0 or 1 rather than cast to int, so large gaps
            // cannot change sign. Example: "120" against "45" gives 75, returns 1, and the park at
            // 45 sorts first.
            long num = num0 - num1;
            if (num > 0) {
                return 1;
            } else if (num == 0) {
                return 0;
            } else {
                return -1;
            }
        }

    }

    /**
     * A new comparator is created on every call.
     */
    public static ParkComparator getInstance(int tag) {
        return new ParkComparator(tag) ;
    }

    public static double convertStringToDouble(String param) {
        // Empty text (as TextHandleUtils judges it) gives 0; any other text goes through
        // Double.valueOf, which throws NumberFormatException on non-numeric input.
        return !TextHandleUtils.isEmpty(param) ? Double.valueOf(param) : 0;
    }

    public static ParkPayInfo getStoppingParkInfo() {
        return mStoppingParkInfo;
    }

    public static void setStoppingParkInfo(ParkPayInfo stoppingParkInfo) {
        ParkManager.mStoppingParkInfo = stoppingParkInfo;
    }

    public static ParkPayInfo getStopCarPayInfo() {
        return mStopCarPayInfo;
    }

    public static void setStopCarPayInfo(ParkPayInfo stopCarPayInfo) {
        ParkManager.mStopCarPayInfo = stopCarPayInfo;
    }

    public static AppointItemInfo getAppointItemInfo() {
        return mAppointItemInfo;
    }

    public static void setAppointItemInfo(AppointItemInfo appointItemInfo) {
        ParkManager.mAppointItemInfo = appointItemInfo;
    }

    public static List<ParkCarInfo> getParkCarsList() {
        return mParkCarsList;
    }

    public static void setParkCarsList(List<ParkCarInfo> parkCarsList) {
        ParkManager.mParkCarsList = parkCarsList;
    }

    public static List<ParkCarInfo> getSearchHisParkList() {
        List<ParkCarInfo> infoList = new ArrayList<>();

        // The list comes from the local history table that updateSearchHisParInfo writes, not from
        // the network.
        infoList = DBManager.getDBCommon().getTableHistorySearch().loadSearchParkInfo();
        return infoList;
    }


    public static void queryParkList(String latitude, String longitude, String keyWord, final int page, final int onePageNum) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/appapi/public/index.php/Api/park/parkList") ;
        builder.putParams("latitude", latitude);
        builder.putParams("longitude", longitude);
        // Pages are numbered from 1: page 1 replaces the cached list in the callback and any other
        // page appends to it.
        builder.putParams("now_page", page);
        builder.putParams("keyword", keyWord);
        builder.putParams("one_page_num", onePageNum);
        builder.build();
        Log.i("dev1", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<ParkCarInfo>>(0){
            @Override
            public void onSuccess(int status, String info, CommonPageList<ParkCarInfo> result, String reUrl) {
                Log.i("response", "queryParkList(): state: " + status + "object: " + result + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                int totalPage = 0 ;
                // Only status 10000 touches the cache; any other status still sends the message
                // below, with totalPage left at 0.
                if (status == 10000) {
                    if (result != null && result.getParkList() != null && result.getParkList().size() > 0) {
                        Log.i("dev2", "onSuccess:  list: " + result.getParkList()) ;
                        // Guards against a setter having stored null before an append.
                        if (sParkCarInfoList == null) {
                            sParkCarInfoList = new ArrayList<>();
                        }
                        if (page == 1) {
                            // The response's own list object becomes the cache, so later pages are
                            // appended onto it.
                            sParkCarInfoList = result.getParkList();
                        } else {
                            if (result.getParkList().size() > 0) {
                                sParkCarInfoList.addAll(result.getParkList());
                            }
                        }
                        // After each page, distances for the whole accumulated list are recomputed
                        // from the stored user location, and sNearParkInfoList is rebuilt from it.
                        updateDistanceData(sParkCarInfoList, (ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude())), (ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude())));
                    } else if (page == 1) {
                        sNearParkInfoList = new ArrayList<>();
                    }
                    // Total page count comes from the response and is 0 when the body is null.
                    totalPage = result == null ? 0 : result.getTotalPage();
                    Log.i("dev2", "onSuccess: totalPage: " + totalPage);
                }
                // Sent for every response: arg1 is the status, arg2 the total page count, and the
                // object is the raw result, which may be null.
                MessageProxy.sendMessage(40000052, status, totalPage, result);
            }
        });
    }

    public static void queryNearMapParkList(String latitude, String longitude, final int radius) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/appapi/public/index.php/Api/park/parkMap") ;
        builder.putParams("latitude", latitude);
        builder.putParams("longitude", longitude);
        // Radius goes to the server unchanged; this method applies no default.
        builder.putParams("radius", radius);
        builder.build();
        Log.i("dev1", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<ParkCarInfo>>(0) {
            @Override
            public void onSuccess(int status, String info, CommonPageList<ParkCarInfo> result, String reUrl) {

                Log.i("response", "queryNearMapParkList: state: " + status + "object: " + result + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());

                if (status == 10000) {
                    if (result != null && result.getParkList() != null ) {
                        Log.i("dev2", "onSuccess:  list: " + result.getParkList());
                        // A non-null but empty list still replaces the map cache, so an empty area
                        // clears the previous markers.
                        sMapParkInfoList = result.getParkList();
                        // Rebuilds the map list with distances from the stored user location,
                        // dropping null entries.
                        updateSearchRegionMapList(sMapParkInfoList);
                    }
                }
                // arg2 is always 0 here; listeners read the parks from the result or from
                // sMapParkInfoList.
                MessageProxy.sendMessage(40000145, status, 0, result);
            }
        });
    }

    /**
     * 更新停车场距离
     */
    public static void updateDistanceData(List<ParkCarInfo> list, double latitude, double longitude) {
        // A null or empty list returns early, leaving sNearParkInfoList as it was, unlike
        // updateSearchRegionList, which then clears it.
        if (list == null || list.size() <= 0) return ;
        List<ParkCarInfo> nearParkInfoList = new ArrayList<>();
        if (list != null) {
            for (ParkCarInfo carInfo : list) {
                if (carInfo == null) continue;
                // Distance is stored as text by appending an empty string to the value
                // distanceOfTwoPoints returns.
                carInfo.setDistance(StopMapUtils.distanceOfTwoPoints(latitude, longitude, carInfo.getLatitude(), carInfo.getLongitude()) + "");
                nearParkInfoList.add(carInfo);
            }
        }
        // The near list is a new list that shares the park objects with the input list.
        sNearParkInfoList = nearParkInfoList;
    }



    /**
     * 根据车场id来获取车场详情
     */
    public static void getParkInfoForParkId(String parkCode) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/getParkByCode") ;
        builder.putParams("park_code", parkCode);
        Log.i("dev1", "getParkInfoForParkId: " + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<ParkCarInfo>>(0){
            @Override
            public void onSuccess(int state, String info, CommonPageList<ParkCarInfo> object, String reUrl) {
                Log.i("dev1", "getParkInfoForParkId: state: " + state + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                // Nothing is cached: the single park from getParkInfo is posted, or null when the
                // body is null, whatever the state.
                MessageProxy.sendMessage(40000054, state, object == null ? null : object.getParkInfo());
            }
        });
    }


    /**
     * 获取停车列表
     *
     */
    public static void queryParkOrderCarList() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/getCarListForOrderV2");
        x.http().get(builder.build(), new CallbackWrapper<CarInfoPageList<ParkCarOrderInfo>>(0) {
            @Override
            public void onSuccess(int status, String info, CarInfoPageList<ParkCarOrderInfo> result, String reUrl) {
                Log.i("dev1", "getParkOrderCarList(): state: " + status + "object: " + result +
                        " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                Log.i("dev1", "success:  object: " + result);
                if (status == 10000) {
                    if (result != null) {
                        // The order of these three lines matters: updateList may replace
                        // sCarListOrderList with a placeholder, while the temp list is read from
                        // the response again and so keeps the raw list.
                        sCarListOrderList = result.getStopCarList();
                        // The car-status value from the response decides whether an empty list
                        // gets the display-empty placeholder.
                        updateList(result.getCarStatus());
                        sTempCarListOrderList = result.getStopCarList();
                    } else {
                        // A null body clears only the temp list; sCarListOrderList keeps its
                        // earlier value.
                        sTempCarListOrderList = null;
                    }
                }
                Log.i("dev1", "success:  oSENDmESSAGE:  " + status);
                // Posted for any status, with the raw result.
                MessageProxy.sendMessage(40000056, status, result);
            }
        });
    }

    /**
     * 获取停车记录列表
     */
    public static void queryStoppingCarList(final int page, int pageNum, final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/getEntryListV2");
        // Unlike the other list queries, this one is sent as POST.
        builder.putParams("now_page", page);
        builder.putParams("page_num", pageNum);
        Log.i("dev1", "queryStoppingCarList: " + builder.build().getQueryStringParams().toString());
        x.http().post(builder.build(), new CallbackWrapper<CommonPageList<StopCarRecordInfo>>(0) {
            @Override
            public void onSuccess(int state, String info, CommonPageList<StopCarRecordInfo> object, String reUrl) {
                Log.i("response", "queryStoppingCarList: state: " + state + "object: " + object +
                        " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                if (state == 10000) {
                    if (object != null) {
                        // A refresh takes the response list as is, even null; paging appends and
                        // first creates a list if a setter left null.
                        if (isRefresh) {
                            mStopRecordList = object.getList();
                        } else {
                            if (mStopRecordList == null) {
                                mStopRecordList = new ArrayList<>();
                            }
                            if (object.getList() != null) {
                                mStopRecordList.addAll(object.getList());
                            }
                        }
                        // Example: with page 3 and 3 total pages, isHasMore becomes false; with
                        // page 2 of 3 it stays true. A null body or another status leaves the flag
                        // unchanged.
                        if (page >= object.getTotalPage()) {
                            isHasMore = false;
                        } else {
                            isHasMore = true;
                        }
                    }
                }
                MessageProxy.sendMessage(40000069, state, object);
            }

        });
    }

    public static void queryStopCarRecordDetail(String orderNum) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/getEntryDetail");
        builder.putParams("order_sn", orderNum);
        Log.i("dev1", "queryStoppingCarList: " + builder.build().getQueryStringParams().toString());
        x.http().post(builder.build(), new CallbackWrapper<StopCarRecordInfo>(0) {
            @Override
            public void onSuccess(int state, String info, StopCarRecordInfo object, String reUrl) {
                // Detail is posted as received; nothing is cached.
                MessageProxy.sendMessage(40000190, state, object);
            }

        });
    }

    /**
     * 删除停车记录
     */
    public static void deleteStoppingRecord(String orderId) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/delParkLog");
        builder.putParams("order_sn", orderId);
        x.http().get(builder.build(), new CallbackWrapper<Void>(0) {
            @Override
            public void onSuccess(int state, String info, Void object, String reUrl) {
                Log.i("response", "deleteStoppingRecord: state: " + state + "object: " + object +
                        " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                // The cached mStopRecordList is not changed here, so callers must drop the record
                // themselves or reload the list after this message.
                MessageProxy.sendMessage(40000070, state, object);
            }


        });
    }




    public static void queryParkOrderInfo(String orderNum) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/getParkinOrderBySn");
        builder.putParams("order_sn", orderNum) ;
        Log.i("dev1", "queryParkOrderInfo: " + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CarInfoPageList<ParkCarOrderInfo>>(0){
            @Override
            public void onSuccess(int status, String info, CarInfoPageList<ParkCarOrderInfo> result, String reUrl) {
                Log.i("queryParkOrderInfo", "getParkOrderCarList(): state: " + status + "object: " + result +
                        " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString()) ;
                if (status == 10000) {
                    if (result != null) {
                        // Only the voucher list is cached; the rest of the order data reaches
                        // listeners through the message object.
                        sParkDollarList = result.getParkVoucherList();
                    }
                }
                MessageProxy.sendMessage(40000057, status, result);
            }
        });
    }

    public static void queryAppointPriceInfo(String parkCode) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/getParkAppointmentPayInfo");
        builder.putParams("park_code", parkCode) ;
        Log.i("dev1", "queryAppointPriceInfo: " + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonAppointList<AppointInfo>>(0){
            @Override
            public void onSuccess(int status, String info, CommonAppointList<AppointInfo> result, String reUrl) {
                Log.i("queryParkOrderInfo", "getParkOrderCarList(): state: " + status + "object: " + result +
                        " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString()) ;
                if (status == 10000) {
                    if (result != null) {
                        // Replaces the free-appointment cache with the response list, which may be
                        // null.
                        sAppointFreeList = result.getAppointFreeList();
                    }
                }
                MessageProxy.sendMessage(40000078, status, result);
            }
        });
    }



    public static void parkOrderPay(String orderId, String voucherId, String password, final String payWay) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/parkPay");
        builder.putParams("order_sn", orderId);
        builder.putParams("voucher_id", voucherId);
        // The payment password is sent only when non-empty; the voucher id is always sent, even if
        // null.
        if (!TextHandleUtils.isEmpty(password)) {
            builder.putParams("paypwd", password);
        }
        builder.putParams("payment_code", payWay);
        x.http().get(builder.build(), new CallbackWrapper<CommonPayPageInfo>(0) {
            @Override
            public void onSuccess(int state, String info, CommonPayPageInfo object, String reUrl) {
                // The payment code picks both the arg2 tag (weixin 1, alipay 2, chemi 0) and which
                // pay info is posted. Any other code sends no message at all, so listeners wait
                // forever.
                if ("weixin".equals(payWay)) {
                    MessageProxy.sendMessage(40000062, state, 1, object == null ? null : object.getWetchatPayInfo());
                } else if ("alipay".equals(payWay)) {
                    MessageProxy.sendMessage(40000062, state, 2, object == null ? null : object.getZFBPayInfo());
                } else if ("chemi".equals(payWay)) {
                    MessageProxy.sendMessage(40000062, state, 0, object == null ? null : object.getChemiPayInfo());
                }
            }

        });
    }


    /**
     * 预约支付调用接口
     */
    public static void appointOrderPay(String orderId, String parkId, String carId,
                                        String amout, String selTimePeriod, String password, final String payWay) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/parkAppointmentPay");
        // Unlike the other requests, this one adds the account key explicitly from UserSettings.
        builder.putParams("key", UserSettings.getAccountKey()) ;
        // Null order number and amount are sent as empty strings so the parameters are always
        // present.
        builder.putParams("order_sn", orderId == null ? "" : orderId);
        builder.putParams("park_code", parkId);
        builder.putParams("license_number", carId);
        builder.putParams("order_amount", amout == null ? "" : amout);
        builder.putParams("payment_code", payWay);
        builder.putParams("appointment_longtime", selTimePeriod) ;
        if (!TextHandleUtils.isEmpty(password)) {
            builder.putParams("paypwd", password);
        }
        x.http().get(builder.build(), new CallbackWrapper<CommonPayPageInfo>(0) {
            @Override
            public void onSuccess(int state, String info, CommonPayPageInfo object, String reUrl) {
                if ("weixin".equals(payWay)) {
                    MessageProxy.sendMessage(40000074, state, 1, object == null ? null : object.getWetchatPayInfo());
                } else if ("alipay".equals(payWay)) {
                    MessageProxy.sendMessage(40000074, state, 2, object == null ? null : object.getZFBPayInfo());
                } else if ("chemi".equals(payWay)) {
                    MessageProxy.sendMessage(40000074, state, 0, object == null ? null : object.getChemiPayInfo());
                } else if ("icbc".equals(payWay)) {
                    MessageProxy.sendMessage(40000074, state, 7, object == null ? null : object.getICBCPayInfo());
                }
            }

        });
    }


    /**
     * 开启/关闭自动代扣
     *
     * @param licenseNumber 车牌号
     */
    public static void openOrCloseAutoPay(String licenseNumber) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/autoPayState");
        // Only the plate number is sent; the response carries no body, so the new state has to be
        // fetched elsewhere.
        builder.putParams("license_number", licenseNumber);

        x.http().get(builder.build(), new CallbackWrapper<Void>(0) {
            @Override
            public void onSuccess(int state, String info, Void object, String reUrl) {
                Log.i("dev1", "openOrCloseAutoPay:  state: " + state);
                // Uses the same message code as setAutoPay, so listeners cannot tell the two
                // requests apart by code.
                MessageProxy.sendMessage(40000067, state, object);
            }

        });
    }


    public static void setAutoPay(final int type) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/autoPayStateV2");
        // The type is sent as text, for example 1 becomes "1".
        builder.putParams("isAuto", type + "");

        x.http().get(builder.build(), new CallbackWrapper<AutoPayState>(0) {
            @Override
            public void onSuccess(int state, String info, AutoPayState object, String reUrl) {
                Log.i("dev1", "openOrCloseAutoPay:  state: " + state);
                if (state == 10000) {
                    if (object != null) {
                        // The local setting follows the server's answer, not the requested type:
                        // it is on only when isAuto is exactly "1".
                        UserSettings.setOpenOrClose("1".equals(object.getIsAuto()));
                    }
                }
                MessageProxy.sendMessage(40000067, state, object);
            }

        });
    }



    /**
     * 获取用户所有预约记录数量
     */
    public static void getAppointmentAmount(String carId, String parkId) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/appointmentCount");
        builder.putParams("license_number", carId);
        builder.putParams("stop_id", parkId);

        x.http().get(builder.build(), new CallbackWrapper<AppointmentAmount>(0) {
            @Override
            public void onSuccess(int state, String info, AppointmentAmount object, String reUrl) {
                // The count object is posted unchanged, with no caching.
                MessageProxy.sendMessage(40000083, state, object);
            }
        });
    }


    public static void getParkOrderDetail(String orderNumber, final int state) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/orderDetail");
        builder.putParams("order_sn", orderNumber);
        Log.i("dev1", "getParkOrderDetail: " + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CarInfoPageList<ParkCarOrderInfo>>(0) {
            @Override
            public void onSuccess(int status, String info, CarInfoPageList<ParkCarOrderInfo> result, String reUrl) {
                ParkCarOrderInfo parkCarOrderInfo = null;
                if (status == 10000) {
                    if (result != null) {
                        parkCarOrderInfo = result.getParkOrderInfo();
                    }
                }
                // The caller's state is echoed back as arg2 so the listener can match the reply to
                // its request; the order info is null unless status is 10000 and a body came back.
                MessageProxy.sendMessage(40000125, status, state, parkCarOrderInfo);
            }

        });
    }

    /**
     * 获取预约记录列表
     *
     * @param page    第几页
     */
    public static void getAppointentList(String carId, String page, String innerStatus, final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/appointmentList");
        builder.putParams("license_number", carId);
        // Page is passed as text, unlike the int pages of the other list queries.
        builder.putParams("now_page", page);
        builder.putParams("inner_status", innerStatus);

        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<AppointmentRecordInfo>>(0) {
            @Override
            public void onSuccess(int state, String info, CommonPageList<AppointmentRecordInfo> object, String reUrl) {
                int totalPage = 0 ;
                if (state == 10000) {
                    if (object != null) {
                        List<AppointmentRecordInfo> appointmentRecordInfos = object.getList();
                        if (isRefresh) {
                            // Refresh replaces the cache with the response list, even null;
                            // otherwise it appends, creating the list first if needed.
                            mAppointmentRecordList = appointmentRecordInfos;
                        } else {
                            if (mAppointmentRecordList == null) {
                                mAppointmentRecordList = new ArrayList<>();
                            }
                            if (appointmentRecordInfos != null) {
                                mAppointmentRecordList.addAll(appointmentRecordInfos);
                            }
                        }
                        // Total page count stays 0 on any other status or a null body, which
                        // listeners may read as no more pages.
                        totalPage = object.getTotalPage();
                        Log.i("dev1", ": " + " mTotalPage: " + totalPage);
                    }
                }
                // Only counts are posted; the records themselves are read through
                // getAppointmentRecordList.
                MessageProxy.sendMessage(40000084, state, totalPage);
            }

        });
    }


    /**
     * 车主申请预约车位
     */
    public static void getAppointentPut(String appointId, String carNumber, String parkCode,
                                        String timePeriod, final String payWay, String payPwd) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/appointmentPut");
        builder.putParams("license_number", carNumber);
        builder.putParams("stop_id", parkCode);
        builder.putParams("interval_long", timePeriod);
        builder.putParams("payment_code", payWay);
        // The pay password is always sent here, even when empty, unlike the other payment calls.
        builder.putParams("paypwd", payPwd);
        // An id is added only when given, so requests with and without an appointment id differ by
        // this parameter alone.
        if (!TextHandleUtils.isEmpty(appointId)) {
            builder.putParams("id", appointId);
        }
        x.http().get(builder.build(), new CallbackWrapper<CommonPayPageInfo>(0) {
            @Override
            public void onSuccess(int state, String info, CommonPayPageInfo object, String reUrl) {
                // Same payment-code mapping as parkOrderPay: weixin 1, alipay 2, chemi 0; any
                // other code sends no message.
                if ("weixin".equals(payWay)) {
                    MessageProxy.sendMessage(40000085, state, 1, object == null ? null : object.getWetchatPayInfo());
                } else if ("alipay".equals(payWay)) {
                    MessageProxy.sendMessage(40000085, state, 2, object == null ? null : object.getZFBPayInfo());
                } else if ("chemi".equals(payWay)) {
                    MessageProxy.sendMessage(40000085, state, 0, object == null ? null : object.getChemiPayInfo());
                }
            }

        });
    }


    /**
     * 车主代扣缴费列表
     */
    public static void getCardPaymentList(int nowPage, final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/serverpark/index.php/Api/Mobileapi/cardPaymentList");
        // Page number goes out as text.
        builder.putParams("now_page", nowPage + "");

        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<CardPaymentInfo>>(0) {
            @Override
            public void onSuccess(int state, String info, CommonPageList<CardPaymentInfo> object, String reUrl) {
                int totalPage = 0 ;
                if (state == 10000) {
                    if (object != null) {
                        List<CardPaymentInfo> cardPaymentInfoList = object.getList();
                        if (isRefresh) {
                            // Same replace-or-append rule as the appointment list; a null response
                            // list on refresh leaves the cache null.
                            mCardPaymentInfo = cardPaymentInfoList;
                        } else {
                            if (mCardPaymentInfo == null) {
                                mCardPaymentInfo = new ArrayList<>();
                            }
                            if (cardPaymentInfoList != null) {
                                mCardPaymentInfo.addAll(cardPaymentInfoList);
                            }
                        }
                        totalPage = object.getTotalPage();
                    }
                }

                // Only the status and total page count are posted; rows are read from
                // mCardPaymentInfo.
                MessageProxy.sendMessage(40000089, state, totalPage);
            }

        });
    }

    public static ParkDollarInfo getParkDollarInfo() {
        // Returns the first voucher only, and null when none have been cached.
        if (sParkDollarList != null && sParkDollarList.size() > 0) {
            return sParkDollarList.get(0);
        }
        return null;
    }

    /**
     * 设置预约历史记录
     */
    public static void setAppointmentRecordList(List<AppointmentRecordInfo> recordList) {
        mAppointmentRecordList = recordList;
    }

    public static List<AppointmentRecordInfo> getAppointmentRecordList() {
        return mAppointmentRecordList;
    }


    /**
     * 获取智能推荐停车场列表
     */
    public static List<ParkCarInfo> getRecommendParkInfoList() {
        return sRecommendParkInfoList;
    }

    public static void updateRecommendParkList() {
        // A fresh list is built on every call, so the recommendation reflects the current
        // sParkCarInfoList.
        List<ParkCarInfo> recomendParkInfoList = new ArrayList<>();
        if (sParkCarInfoList != null && sParkCarInfoList.size() > 0) {
            int i = 0;
            for (ParkCarInfo carInfo : sParkCarInfoList) {
                Log.i("dev2", "updateRecomend: t: " + carInfo.isRecommend());
                if (carInfo == null) continue;
                // Takes recommended parks in list order and stops after the second. Example: if
                // parks 1, 4 and 7 are recommended, only 1 and 4 are kept.
                if (carInfo.isRecommend()) {
                    i++;
                    recomendParkInfoList.add(carInfo);
                    if (i >= 2) {
                        break;
                    }
                    Log.i("dev2", "updateRecomend:  " + recomendParkInfoList.size());
                }
            }
            sRecommendParkInfoList = recomendParkInfoList;
        } else {
            // A null or empty source list leaves an empty recommendation list, never null.
            sRecommendParkInfoList = new ArrayList<>();
        }
    }

    public static void setRecommendParkInfoList(List<ParkCarInfo> recommendParkInfoList) {
        ParkManager.sRecommendParkInfoList = recommendParkInfoList;
    }

    /**
     * 停车后免费预约列表
     */
    public static List<AppointInfo> getAppointFreeList() {
        return sAppointFreeList;
    }

    public static void setAppointFreeList(List<AppointInfo> appointFreeList) {
        ParkManager.sAppointFreeList = appointFreeList;
    }

    public static void updateList(String emptypeState) {
        List<ParkCarOrderInfo> parkCarOrderInfos = new ArrayList<>();
        Log.i("dev1", "updateList: emptypeState: " + emptypeState);
        // Acts only when the status is "1" and the cached list exists but is empty; it then
        // becomes a single placeholder flagged to display the empty state.
        if ("1".equals(emptypeState)) {
            if (sCarListOrderList != null && sCarListOrderList.size() <= 0) {
                ParkCarOrderInfo carOrderInfo = new ParkCarOrderInfo();
                carOrderInfo.setDisplayEmpty(true);
                parkCarOrderInfos.add(carOrderInfo);
                sCarListOrderList = parkCarOrderInfos;
            }
        }
    }

    public static List<ParkCarOrderInfo> getCarListOrderList() {
        return sCarListOrderList;
    }

    public static void setCarListOrderList(List<ParkCarOrderInfo> carListOrderList) {
        ParkManager.sCarListOrderList = carListOrderList;
    }

    public static List<ParkCarInfo> getStopCarInfoList() {
        return sParkCarInfoList;
    }

    public static void setStopCarInfoList(List<ParkCarInfo> parkCarInfoList) {
        ParkManager.sParkCarInfoList = parkCarInfoList;
    }

    /**
     * 获取附近停车场列表
     */
    public static List<ParkCarInfo> getNearParkInfoList() {
        return sNearParkInfoList;
    }

    public static List<StopCarRecordInfo> getStopRecordList() {
        return mStopRecordList;
    }

    public static void setStopRecordList(List<StopCarRecordInfo> stopRecordList) {
        ParkManager.mStopRecordList = stopRecordList;
    }



    public static void setNearParkInfoList(List<ParkCarInfo> nearParkInfoList) {
        ParkManager.sNearParkInfoList = nearParkInfoList;
    }

    public static List<ParkCarInfo> getMapParkInfoList() {
        return sMapParkInfoList;
    }

    public static void setMapParkInfoList(List<ParkCarInfo> mapParkInfoList) {
        ParkManager.sMapParkInfoList = mapParkInfoList;
    }

    public static List<ParkCarOrderInfo> getTempCarListOrderList() {
        return sTempCarListOrderList;
    }

    public static void setTempCarListOrderList(List<ParkCarOrderInfo> tempCarListOrderList) {
        ParkManager.sTempCarListOrderList = tempCarListOrderList;
    }

    public static void handParkInfoChooseList(ParkCarInfo carInfo) {
        // Marks as chosen each park whose name equals the given park's name and whose latitude
        // matches exactly, and clears all others. The given park's name must be non-null.
        if (sParkCarInfoList != null && sParkCarInfoList.size() != 0 && carInfo != null) {
            String infoName = carInfo.getParkName();
            for (ParkCarInfo parkCarInfo : sParkCarInfoList) {
                if (parkCarInfo == null) continue;
                // Latitude is compared with == on doubles, so only parks holding the very same
                // value match; two parks of the same name at different latitudes stay apart.
                if (infoName.equals(parkCarInfo.getParkName()) && carInfo.getLatitude() == parkCarInfo.getLatitude()) {
                    parkCarInfo.setChoose(true);
                } else {
                    parkCarInfo.setChoose(false);
                }
            }
        }
    }

    public static void handParkInfoNoChooseList() {
        // Clears the choose flag on every non-null park; a null or empty list is left alone.
        if (sParkCarInfoList != null && sParkCarInfoList.size() != 0) {
            for (ParkCarInfo parkCarInfo : sParkCarInfoList) {
                if (parkCarInfo == null) continue;
                parkCarInfo.setChoose(false);
            }
        }
    }


    public static void updateSearchRegionList(List<ParkCarInfo> list) {
        // Works like updateDistanceData but measures from the stored user location and does not
        // return early: a null list leaves sNearParkInfoList empty.
        List<ParkCarInfo> nearParkInfoList = new ArrayList<>();
        // Stored coordinates are text and go through formatStrToDouble before the distance
        // calculation.
        double latitude = ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude());
        double longitude = ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude());
        if (list != null) {
            for (ParkCarInfo carInfo : list) {
                if (carInfo == null) continue;
                carInfo.setDistance(StopMapUtils.distanceOfTwoPoints(latitude, longitude, carInfo.getLatitude(), carInfo.getLongitude()) + "");
                nearParkInfoList.add(carInfo);
            }
        }
        sNearParkInfoList = nearParkInfoList;
    }


    /**
     * Same as updateSearchRegionList but writes to sMapParkInfoList, which queryNearMapParkList
     * relies on to add distances to its parks.
     */
    public static void updateSearchRegionMapList(List<ParkCarInfo> list) {
        List<ParkCarInfo> nearParkInfoList = new ArrayList<>();
        double latitude = ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude());
        double longitude = ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude());
        if (list != null) {
            for (ParkCarInfo carInfo : list) {
                if (carInfo == null) continue;
                carInfo.setDistance(StopMapUtils.distanceOfTwoPoints(latitude, longitude, carInfo.getLatitude(), carInfo.getLongitude()) + "");
                nearParkInfoList.add(carInfo);
            }
        }
        // Replaces the map list with a new list holding only the non-null parks.
        sMapParkInfoList = nearParkInfoList;
    }

    public static void getParkDetails(String parkCode) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.service.example/appapi/public/index.php/Api/park/parkOne");
        builder.putParams("park_code", parkCode);
        Log.i("dev3", "queryAppointRecordList: " + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<ParkDetailsInfo>(0) {
            @Override
            public void onSuccess(int state, String info, ParkDetailsInfo object, String reUrl) {
                Log.i("dev1", "openOrCloseAutoPay:  state: " + object);
                // Detail is posted as received; nothing is cached.
                MessageProxy.sendMessage(40000137, state, object);
            }

        });
    }

    public static ParkCarInfo getSearchParkItem(String searchName) {
        ParkCarInfo carInfo = new ParkCarInfo();
        // Returns null only when the cached list or the search name is empty; otherwise a park is
        // always returned.
        if (sParkCarInfoList != null && sParkCarInfoList.size() != 0 && searchName != null && !TextUtils.isEmpty(searchName)) {
            for (ParkCarInfo parkCarInfo : sParkCarInfoList) {
                if (parkCarInfo == null) continue;
                // Every match overwrites the last, so with duplicate names the last one in the
                // list wins.
                if (searchName.equals(parkCarInfo.getParkName())) {
                    carInfo = parkCarInfo;
                }
            }
            // With no match this is the new empty ParkCarInfo made above, not null, so callers
            // must check its fields rather than test for null.
            return carInfo;
        }
        return null;
    }

    public static boolean isRefreshData(long refreshTimeSec, long gapTimeSec) {
        // refreshTimeSec is multiplied by 60 before comparing. Example: refreshTimeSec 5 and
        // gapTimeSec 300 give true before any other check.
        if (gapTimeSec == refreshTimeSec * 60) {
            return true;
        } else if (gapTimeSec < 60) {
            return false;
        } else if (gapTimeSec == 60) {
            return true;
        }
        // Past 60, only whole multiples of 1800 are true. Example: 1800 and 3600 give true, while
        // 120 (with refreshTimeSec not 2) gives false.
        return gapTimeSec % (30 * 60) == 0;
    }
}
