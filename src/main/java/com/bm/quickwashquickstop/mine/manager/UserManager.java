/*
 * Fetches the member's account, balance, message, transaction and recharge data from remote HTTP
 * endpoints and keeps the results in static lists that screens read back through getters. Each
 * query method builds a CommonRequestParams request and issues an asynchronous GET through xUtils,
 * so it returns before any data exists. The CallbackWrapper's onSuccess later updates the shared
 * static lists or UserSettings, and in most methods then posts a numbered message through
 * MessageProxy with the response state and a page count or payload. Paged lists use an isRefresh
 * flag: true replaces the cached contents and false appends. Callers should read a list only after
 * its message arrives.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.MineMenuItem;
import com.bm.quickwashquickstop.mine.model.MessageInfo;
import com.bm.quickwashquickstop.mine.model.MessageTypeInfo;
import com.bm.quickwashquickstop.mine.model.RechargePayInfo;
import com.bm.quickwashquickstop.mine.model.RechargePriceInfo;
import com.bm.quickwashquickstop.mine.model.UserInfo;
import com.bm.quickwashquickstop.mine.model.UserOrderState;
import com.bm.quickwashquickstop.webinterface.CommonPageInfo;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.UserInfoPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * All members are static, so every screen shares one copy of each cached list, and a later
 * response overwrites what an earlier one stored.
 */
public class UserManager {

    /**
     * Replaced wholesale by queryAccountInfoList with the list from the member info response, not
     * merged.
     */
    public static List<UserOrderState> mOrderStateCountList = new ArrayList<>();

    public static List<RechargePriceInfo> mRechargePriceList = new ArrayList<>();

    /**
     * Filled page by page by queryBalanceList; despite its name that method writes here, not to
     * mBalanceList.
     */
    public static List<RechargePayInfo> mRechargerRecordList = new ArrayList<>();

    /**
     * Changes only through setBalanceList within this class; no query shown here fills it.
     */
    public static List<RechargePayInfo> mBalanceList = new ArrayList<>();

    public static List<MessageTypeInfo> mMessageTypeInfo = new ArrayList<>();

    /**
     * Holds transaction records parsed as MessageTypeInfo, filled by getTransRecordList.
     */
    public static List<MessageTypeInfo> mTransRecords = new ArrayList<>();

    /**
     * Unlike the other paged lists, a refresh points this field at a new list instead of clearing
     * it, so a list reference taken earlier from getMessages keeps the old page.
     */
    public static List<MessageInfo> mMessageInfo = new ArrayList<>();

    public static List<UserOrderState> getOrderStateCountList() {
        return mOrderStateCountList;
    }

    /**
     * Swaps the list reference itself, so lists fetched earlier through the getter are no longer
     * the cached one.
     */
    public static void setOrderStateCountList(List<UserOrderState> mOrderStateCountList) {
        UserManager.mOrderStateCountList = mOrderStateCountList;
    }

    public static void queryBalanceList(int nowPage, int onePageNum, final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Mobileapi/fundList");
        // Paging is driven by the caller: for example now_page 2 with one_page_num 10 asks for the
        // second block of ten records.
        builder.putParams("now_page", nowPage);
        builder.putParams("one_page_num", onePageNum);
        builder.build();
        Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<RechargePayInfo>>(0) {
            @Override
            public void onSuccess(int state, String message, CommonPageList<RechargePayInfo> object, String reUrl) {
                // Stays 0 unless the state is 10000 and a body was parsed, so listeners can treat
                // a total page count of 0 as nothing more to load.
                int tp = 0;
                if (state == 10000) {
                    if (object != null) {
                        List<RechargePayInfo> ls = object.getList();
                        // Clearing happens only on a successful response, so a failed refresh
                        // leaves the previous records on screen.
                        if (isRefresh) {
                            mRechargerRecordList.clear();
                        }
                        // An empty or missing page adds nothing but still lets the total page
                        // count through.
                        if (ls != null && ls.size() > 0) {
                            mRechargerRecordList.addAll(ls);
                        }

                        tp = object.getTotalPage();
                    }
                }
                // Posted whatever the state, with the whole parsed page object as the payload,
                // which may be null.
                MessageProxy.sendMessage(40000082, state, tp, object);
            }
        });
    }

    /**
     * Sends the real name, ID card, bank card and phone as query parameters of a GET request.
     */
    public static void memberAuthentCard(String realName, String idCard, String bankCard, String phoneNum) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Index/memberAuthentication");
        builder.putParams("idcard", idCard);
        builder.putParams("realname", realName);
        builder.putParams("bankcard", bankCard);
        builder.putParams("mobile", phoneNum);
        builder.build();
        // 参数含身份证和银行卡号，只记录地址
        Log.i("chen", "query: url: " + builder.build().getUri());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList>(0) {
            @Override
            public void onSuccess(int state, String message, CommonPageList object, String reUrl) {
                // Only the state and the server's message text are forwarded; any parsed body is
                // ignored, so listeners decide success from the state alone.
                MessageProxy.sendMessage(40000207, state, message);
            }
        });
    }

    /**
     * 获取用户账户基本信息
     */
    public static void queryAccountInfoList() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/memberInfo");
        builder.build();
        Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<UserInfoPageList>(0) {
            @Override
            public void onSuccess(int state, String message, UserInfoPageList object, String reUrl) {

                if (state == 10000) {
                    if (object != null) {

                        // The field takes whatever list the response carries, replacing the
                        // reference rather than copying into the existing list.
                        mOrderStateCountList = object.getUserOrderInfoList();

                        UserInfo mInfo = object.getUserInfo();

                        if (mInfo != null) {
                            // The pay password counts as set only when the server field parses to
                            // exactly 1; an empty field leaves it false.
                            boolean isOpen = false;
                            if (!TextHandleUtils.isEmpty(mInfo.getPaypwdState())) {
                                int payPwdState = Integer.valueOf(mInfo.getPaypwdState());
                                if (payPwdState == 1) {
                                    isOpen = true;
                                }
                            }
                            // The auto flag is on only for the exact string "1"; "0", null or any
                            // other value store false.
                            UserSettings.setOpenOrClose("1".equals(mInfo.getIsAuto()) ? true : false);
                            UserSettings.setAccountCarCoin(mInfo.getCarCoin());
                            UserSettings.setPayPasswordState(isOpen);
                            UserSettings.setAccountPhone(mInfo.getPhone());
                            UserSettings.setAccountAvaterUrl(mInfo.getAvator());
                            UserSettings.setAccountName(mInfo.getNickName());
                            UserSettings.setAccountGrade(mInfo.getMemberGrade());
                            UserSettings.setAccountFreezeCoin(mInfo.getFreezeCb());
                            UserSettings.setCardReduceDay(mInfo.getCardResidueDay());
                            UserSettings.setCardNum(mInfo.getCardNum());
                            UserSettings.setAuthentStatus(mInfo.getAuthStatus());
                            // An empty member id does not overwrite the stored one, which later
                            // requests send as member_id.
                            if (!TextHandleUtils.isEmpty(mInfo.getMemberId())) {
                                UserSettings.setMemberId(mInfo.getMemberId());
                            }
                        }
                        // Written whenever a body exists, even if the nested user info was
                        // missing.
                        UserSettings.setDollarCount(object.getDollarNum());
                    }
                }
                // Posted for any state, so listeners must check it before trusting the
                // UserSettings values written above.
                MessageProxy.sendMessage(40000004, state, object);
            }
        });
    }

    /**
     * 判断当前成员账号是否有效
     */
    public static void checkAccountValid() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/checkKey");
        builder.build();
        Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<Void>(0) {
            @Override
            public void onSuccess(int state, String message, Void object, String reUrl) {
                // The response body type is Void, so object can only be null; the state is the
                // only outcome reported.
                Log.i("chen", "checkAccountValid: state: " + state + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());

                MessageProxy.sendMessage(40000101, state, object);
            }
        });
    }

    /**
     * 获取消息类型接口
     */
    public static void getMessageTypeList(final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobilememberapi/getMsgType");
        // The member id is read at call time from UserSettings, which queryAccountInfoList fills
        // from the account response.
        builder.putParams("member_id", "" + UserSettings.getMemberId());
        builder.build();
        Log.i("xjc", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<MessageTypeInfo>>(0) {
            @Override
            public void onSuccess(int state, String url, CommonPageList<MessageTypeInfo> object, String cacheTime) {
                int tp = 0;
                if (state == 10000) {
                    if (object != null) {
                        // Entries come from getMessages on the page object, not getList as the
                        // balance query uses.
                        List<MessageTypeInfo> ls = object.getMessages();
                        if (isRefresh) {
                            mMessageTypeInfo.clear();
                        }
                        if (ls != null) {
                            mMessageTypeInfo.addAll(ls);
                        }
                        tp = object.getTotalPage();
                    }
                }
                // Only the state and total page count are posted; listeners fetch the entries
                // through getMessageTypes.
                MessageProxy.sendMessage(40000103, state, tp);
            }
        });
    }

    /**
     * Returns the live shared list, so callers see later appends and clears made by
     * getMessageTypeList.
     */
    public static List<MessageTypeInfo> getMessageTypes() {
        return mMessageTypeInfo;
    }

    /**
     * 获取交易记录类型接口
     */
    public static void getTransRecordList(final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobilememberapi/shareOrderList");
        builder.putParams("member_id", "" + UserSettings.getMemberId());
        builder.build();
        Log.i("xjc", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<MessageTypeInfo>>(0) {
            @Override
            public void onSuccess(int state, String url, CommonPageList<MessageTypeInfo> object, String cacheTime) {
                int tp = 0;
                if (state == 10000) {
                    if (object != null) {
                        // Same flow as the message type list, but appending into mTransRecords.
                        List<MessageTypeInfo> ls = object.getMessages();
                        if (isRefresh) {
                            mTransRecords.clear();
                        }
                        if (ls != null) {
                            mTransRecords.addAll(ls);
                        }
                        tp = object.getTotalPage();
                    }
                }
                // Listeners read the records through geTransRecords after this message.
                MessageProxy.sendMessage(40000108, state, tp);
            }
        });
    }

    /**
     * Returns the live shared list of transaction records.
     */
    public static List<MessageTypeInfo> geTransRecords() {
        return mTransRecords;
    }

    /**
     * 获取消息列表接口
     */
    public static void getMessageList(String typeCode, final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobilememberapi/getMsgList");
        builder.putParams("member_id", "" + UserSettings.getMemberId());
        builder.putParams("type_code", typeCode);
        builder.build();
        Log.i("xjc", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<MessageInfo>>(0) {
            @Override
            public void onSuccess(int state, String url, CommonPageList<MessageInfo> object, String cacheTime) {
                int tp = 0;
                if (state == 10000) {
                    if (object != null) {
                        // For example, a refresh that returns three messages leaves exactly those
                        // three, while a non-refresh call with three appends them after the ones
                        // already held.
                        List<MessageInfo> ls = object.getMessages();
                        if (isRefresh) {
                            // A missing list on refresh gives an empty list rather than null, so
                            // getMessages never returns null after a successful refresh.
                            mMessageInfo = ls != null ? ls : new ArrayList<MessageInfo>();
                        } else if (ls != null) {
                            mMessageInfo.addAll(ls);
                        }
                        tp = object.getTotalPage();
                    }
                }
                // Posted for any state; total pages stays 0 on failure or an empty body.
                MessageProxy.sendMessage(40000102, state, tp);
            }
        });
    }


    /**
     * 获取充值价格信息列表
     */
    public static void getRechargePriceInfoList(final String code) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobilememberapi/rechargeInfo");
        builder.putParams("code", code);
        builder.build();
        Log.i("cch", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageInfo>(0) {
            @Override
            public void onSuccess(int state, String message, CommonPageInfo object, String reUrl) {
                Log.i("chen", "queryMessageList: state: " + state + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                //isOpenAct 为 "1" 表示开启活动
                String isOpenAct = "";
                if (state == 10000) {
                    if (object != null) {
                        // Replaces the shared price list with the response's list reference.
                        mRechargePriceList = object.getRechargePriceList();
                        isOpenAct = object.getActState();
                        // Only the exact string "1" turns the recharge activity tip on; any other
                        // value, empty or missing, turns it off.
                        if (!TextHandleUtils.isEmpty(isOpenAct) && "1".equals(isOpenAct)) {
                            UserSettings.setDisplayRecahrgeActTip(true);
                        } else {
                            UserSettings.setDisplayRecahrgeActTip(false);
                        }
                    }
                }
                // The raw activity flag is posted, so listeners get an empty string when the state
                // is not 10000 or no body came back.
                MessageProxy.sendMessage(40000128, state, isOpenAct);
            }
        });
    }
    /**
     * 获取计费价格
     */
    public static void getCardRateList(final String code) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/getCardRate");
        builder.putParams("card_id", code);
        builder.build();
        Log.i("cch", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageInfo>(0) {
            @Override
            public void onSuccess(int state, String message, CommonPageInfo object, String reUrl) {
                //isOpenAct 为 "1" 表示开启活动
                String userInfo = "";
                if (state == 10000) {
                    if (object != null) {
                        // Writes the same shared price list as getRechargePriceInfoList, so
                        // whichever response arrives last wins.
                        mRechargePriceList = object.getRechargePriceList();
                        String isOpenAct = object.getActState();
                        // Joins park name and unit price with an underscore; a park "A" at price
                        // "5" gives "A_5", which listeners must split on the underscore.
                        userInfo = object.getParkName() + "_" + object.getUnitPrice();
                        // Uses the same "1"-only rule as the recharge price query to set the
                        // activity tip.
                        if (!TextHandleUtils.isEmpty(isOpenAct) && "1".equals(isOpenAct)) {
                            UserSettings.setDisplayRecahrgeActTip(true);
                        } else {
                            UserSettings.setDisplayRecahrgeActTip(false);
                        }
                    }
                }
                // The payload stays an empty string when the state is not 10000 or no body came
                // back.
                MessageProxy.sendMessage(40000225, state, userInfo);
            }
        });
    }

    /**
     * Returns the list from whichever of the two price queries answered last.
     */
    public static List<RechargePriceInfo> getRechargePriceList() {
        return mRechargePriceList;
    }

    public static void setRechargePriceList(List<RechargePriceInfo> mRechargePriceList) {
        UserManager.mRechargePriceList = mRechargePriceList;
    }

    /**
     * Returns the current mMessageInfo reference, which a refresh replaces, so callers should
     * fetch it again after each message.
     */
    public static List<MessageInfo> getMessages() {
        return mMessageInfo;
    }

    public static List<RechargePayInfo> getBalanceList() {
        return mBalanceList;
    }

    public static void setBalanceList(List<RechargePayInfo> mBalanceList) {
        UserManager.mBalanceList = mBalanceList;
    }

    /**
     * Returns the live list that queryBalanceList clears and appends to.
     */
    public static List<RechargePayInfo> getRechargerRecordList() {
        return mRechargerRecordList;
    }

    /**
     * Replacing this reference detaches it from any list a screen obtained earlier through the
     * getter.
     */
    public static void setRechargerRecordList(List<RechargePayInfo> mRechargerRecordList) {
        UserManager.mRechargerRecordList = mRechargerRecordList;
    }

    /**
     * 获取我的活动
     */
    public static void getActiviMenu() {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/getActMenu");
        builder.build();
        Log.i("cch", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<MineMenuItem>>(0) {
            @Override
            public void onSuccess(int state, String message, CommonPageList<MineMenuItem> object, String reUrl) {
                if (state == 10000) {
                    // A message is posted only for a successful, non-empty menu list; on failure
                    // or an empty list no message is sent, so listeners hear nothing back.
                    if (object != null && object.getList() != null && object.getList().size() > 0) {
                        MessageProxy.sendMessage(40000223, state, object.getList());
                    }
                }


            }
        });
    }


}
