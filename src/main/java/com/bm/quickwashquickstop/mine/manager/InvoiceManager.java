/*
 * Fetches invoice data from the parking server with asynchronous xUtils POST calls and keeps the
 * latest results in static lists shared across the app. Each query builds its parameters, posts
 * them, and in the callback updates the matching cache only when the result code is 10000 and a
 * body is present. It then sends a message id with the code and either a page count or the parsed
 * object through MessageProxy, so a receiver can read the cache through the getters. Paged queries
 * replace or extend their list according to the refresh flag, and the temporary-car list then gets
 * month group titles.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.mine.model.InvoiceChooseParkInfo;
import com.bm.quickwashquickstop.mine.model.InvoiceDistoryInfo;
import com.bm.quickwashquickstop.mine.model.InvoiceInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.webinterface.CommonPageInfo;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 发票管理类
 */
public class InvoiceManager {
    /**
     * 当前待开发票的临时车缓存列表
     */
    private static List<InvoiceInfo> sInvoTempCarList = new ArrayList<>();

    /**
     * 当前待开发了的月租卡缓存列表
     */
    private static List<InvoiceInfo> sInvoMonthCardList = new ArrayList<>();

    /**
     * 当前待选择月卡的停车场列表
     */
    private static List<InvoiceChooseParkInfo> sInvoceParkList = new ArrayList<>();

    /**
     * 当前发票历史的列表
     */
    private static List<InvoiceDistoryInfo> sInvoceDistoryList = new ArrayList<>();

    /**
     * 根据分页大小，页数，查询待开票的临时车辆消息
     *
     * @param nowPage    当前页码
     * @param onePageNum 每页数据条数
     */
    public static void queryTempCarList(final int nowPage, final int onePageNum, final boolean isRefresh) {
        // The call returns at once. The cache and the message are updated later, in the callback.
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/tempListForInvoice");
        builder.putParams("now_page", nowPage);
        builder.putParams("one_page_num", onePageNum);
        x.http().post(builder.build(), new CallbackWrapper<CommonPageList<InvoiceInfo>>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, CommonPageList<InvoiceInfo> object, String currentFromUrl) {
                Log.i("response", "queryStoppingCarList: state: " + requestCode + "object: " + object + " reUrl: " + currentFromUrl + "  httpResult: " + getHttpResult().toString());
                // totalPage stays 0 when the code is not 10000 or the body is null, so the message
                // then reports zero pages and the cached list is left untouched.
                int totalPage = 0;
                if (requestCode == 10000 && object != null) {
                    // A refresh drops earlier pages and adopts the returned list as the cache.
                    // Otherwise the page is appended, so asking for page 2 after page 1 leaves
                    // both pages in order.
                    if (isRefresh) {
                        sInvoTempCarList = object.getList();
                    } else {
                        // The cache can be null here if an earlier refresh got a null list or a
                        // caller passed null to the setter, so it is recreated before appending.
                        if (sInvoTempCarList == null) {
                            sInvoTempCarList = new ArrayList<InvoiceInfo>();
                        }
                        sInvoTempCarList.addAll(object.getList());
                    }
                    totalPage = object.getTotalPage();

                    //刷新临时车列表中的时间Title
                    updateTitleUI();
                }
                // The message is sent on every callback, carrying the result code and totalPage,
                // so receivers must check the code themselves.
                MessageProxy.sendMessage(40000095, requestCode, totalPage);
            }
        });
    }

    private static void updateTitleUI() {
        // Titles are recomputed over the whole cached list after each load. If a new page starts
        // in the same month as the last item of the previous page, that item gets no repeated
        // title.
        if (sInvoTempCarList != null) {
            String yearMonth = "";
            // yearMonth holds the last title given. An item gets a title only when its month
            // differs from that, so months A, A, B get titles A, empty, B, and a month that comes
            // back after another month gets its title again.
            for (InvoiceInfo info : sInvoTempCarList) {
                String outDate = info.getOutDate();
                // For an outDate shaped yyyy年MM月dd日, the substring runs from just after 年 up to
                // and including 月, giving MM月. Every outDate must be non-null and contain 月 after
                // any 年 for this cut to work.
                String cutYearMonth = outDate.substring(outDate.indexOf("年") + 1, outDate.indexOf("月") + 1);
                // An empty cut, which happens when the string holds neither 年 nor 月, never becomes
                // a title. It clears the item's title instead.
                if (!ContentUtils.isEmpty(cutYearMonth) && !cutYearMonth.equals(yearMonth)) {
                    info.setMonthTitle(cutYearMonth);
                    yearMonth = cutYearMonth;
                } else {
                    // Clearing matters because items kept from earlier loads may still carry a
                    // title from an earlier pass.
                    info.setMonthTitle("");
                }
            }
        }

    }

    /**
     * 根据月卡的Id号查询对应的待开发票列表
     */
    public static void queryMonthCardInvoiceList(String monthCardId, final int nowPage) {
        // The page size is fixed at 100. Each successful reply replaces the month-card cache
        // instead of appending to it.
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/cardPaymentListForInvoice");
        builder.putParams("now_page", nowPage);
        builder.putParams("one_page_num", 100);
        builder.putParams("id", monthCardId);
        x.http().post(builder.build(), new CallbackWrapper<CommonPageList<InvoiceInfo>>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, CommonPageList<InvoiceInfo> object, String currentFromUrl) {
                Log.i("response", "queryStoppingCarList: state: " + requestCode + "object: " + object + " reUrl: " + currentFromUrl + "  httpResult: " + getHttpResult().toString());
                if (requestCode == 10000 && object != null) {
                    sInvoMonthCardList = object.getList();
                }
                // Unlike the paged queries, this posts the parsed page object itself, even when it
                // is null or the code is not 10000.
                MessageProxy.sendMessage(40000096, requestCode, object);
            }
        });
    }

    /**
     * 查询可开月卡发票的停车场列表
     */
    public static void queryMonthCardParkList() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/parkListForInvoice");
        // This always asks for the first page of at most 100 parks, so any parks beyond that are
        // not fetched by this call.
        builder.putParams("now_page", 1);
        builder.putParams("one_page_num", 100);
        x.http().post(builder.build(), new CallbackWrapper<CommonPageList<InvoiceChooseParkInfo>>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, CommonPageList<InvoiceChooseParkInfo> object, String currentFromUrl) {
                // On any other code, or a null body, the earlier park list stays cached.
                if (requestCode == 10000 && object != null) {
                    sInvoceParkList = object.getList();
                }
                MessageProxy.sendMessage(40000097, requestCode, object);
            }
        });
    }

    /**
     * 提交开发票申请
     *
     * @param apply_type  发票类型
     * @param invoiceType 开票类型
     * @param body_id     月卡ID
     * @param header_type	抬头类型
     * @param header	    抬头
     * @param id_code	识别码
     * @param content	发票内容
     * @param con_name	经办人
     * @param con_phone	经办人电话
     * @param area	地区
     * @param con_address	详细地址
     * @param ids	编号
     */
    public static void commitInvoiceApply(String apply_type, String invoiceType, String body_id, String header_type, String header, String id_code, String content, String con_name, String con_phone, String area, String con_address, String ids) {
        // Each argument is sent under its server field name as given. This method does not check
        // any of them for empty or null values.
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/invoicePut");
        builder.putParams("apply_type", apply_type);
        builder.putParams("invoice_type", invoiceType);
        builder.putParams("body_id", body_id);//月卡ID
        builder.putParams("header_type", header_type);//抬头类型
        builder.putParams("header", header);// 抬头
        builder.putParams("id_code", id_code);
        builder.putParams("content", content);// 发票内容
        builder.putParams("con_name", con_name);// 经办人
        builder.putParams("con_phone", con_phone); // 经办人电话
        builder.putParams("area", area); // 地区
        builder.putParams("con_address", con_address); //详细地址
        builder.putParams("ids", ids);
        x.http().post(builder.build(), new CallbackWrapper<Void>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, Void object, String currentFromUrl) {
                // Receivers may get the body object or the resultMessage string under the same
                // message id, so they must handle both types. Nothing is cached by this call.
                if (requestCode == 10000 && object != null) {
                    MessageProxy.sendMessage(40000098, requestCode, object);
                } else {
                    MessageProxy.sendMessage(40000098, requestCode, resultMessage);
                }
            }

        });
    }

    /**
     * 根据分页大小，页数，查询已经开具发票的信息
     *
     * @param nowPage    当前页码
     * @param onePageNum 每页数据条数
     */
    public static void queryInvoiceDistoryList(final int nowPage, final int onePageNum, final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/invoiceGetList");
        builder.putParams("now_page", nowPage);
        builder.putParams("one_page_num", onePageNum);
        Log.i("xjc", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().post(builder.build(), new CallbackWrapper<CommonPageList<InvoiceDistoryInfo>>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, CommonPageList<InvoiceDistoryInfo> object, String currentFromUrl) {
                // This follows the same replace-or-append rule as the temporary-car query. The
                // page count posted stays 0 unless the code is 10000 with a body, but no month
                // titles are computed here.
                int totalPage = 0;
                if (requestCode == 10000 && object != null) {
                    if (isRefresh) {
                        sInvoceDistoryList = object.getList();
                    } else {
                        if (sInvoceDistoryList == null) {
                            sInvoceDistoryList = new ArrayList<InvoiceDistoryInfo>();
                        }
                        sInvoceDistoryList.addAll(object.getList());
                    }
                    totalPage = object.getTotalPage();
                }
                MessageProxy.sendMessage(40000099, requestCode, totalPage);
            }
        });
    }

    /**
     * 根据发票的ID，查询发票的详情
     */
    public static void queryInvoiceDistoryDetails(String id) {
        // Nothing is cached. The detail travels only in the message: as the nested invoice info
        // when the code is 10000 with a body, and as null otherwise.
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/invoiceGetOne");
        builder.putParams("id", id);
        x.http().post(builder.build(), new CallbackWrapper<CommonPageInfo>(0) {
            @Override
            public void onSuccess(int requestCode, String resultMessage, CommonPageInfo object, String currentFromUrl) {
                MessageProxy.sendMessage(40000100,
                        requestCode, requestCode == 10000 && object != null ? object.getInvoiceDistoryInfo() : null);
            }
        });

    }

    public static List<InvoiceInfo> getInvoTempCarList() {
        // Each getter returns the cached list object itself, not a copy. A caller that edits it
        // changes what later appends and title passes work on.
        return sInvoTempCarList;
    }

    public static void setInvoTempCarList(List<InvoiceInfo> invoTempCarList) {
        // The setter swaps the shared reference. A null set here is tolerated, because the append
        // path and updateTitleUI both check for null.
        InvoiceManager.sInvoTempCarList = invoTempCarList;
    }

    public static List<InvoiceInfo> getInvoMonthCardList() {
        return sInvoMonthCardList;
    }

    public static void setInvoMonthCardList(List<InvoiceInfo> invoMonthCardList) {
        InvoiceManager.sInvoMonthCardList = invoMonthCardList;
    }

    public static List<InvoiceChooseParkInfo> getInvoceParkList() {
        return sInvoceParkList;
    }

    public static void setInvoceParkList(List<InvoiceChooseParkInfo> invoceParkList) {
        InvoiceManager.sInvoceParkList = invoceParkList;
    }

    public static List<InvoiceDistoryInfo> getInvoceDistoryList() {
        return sInvoceDistoryList;
    }

    public static void setInvoceDistoryList(List<InvoiceDistoryInfo> invoceDistoryList) {
        InvoiceManager.sInvoceDistoryList = invoceDistoryList;
    }
}
