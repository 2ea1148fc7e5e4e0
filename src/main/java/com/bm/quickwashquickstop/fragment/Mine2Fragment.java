/*
 * Builds the "mine" tab, which has a header showing the avatar, name, car coin, coupon count and
 * month-card expiry, plus a grid menu of fixed and activity entries. onCreate registers the ids in
 * messages, and handleMessage reacts to them in one of two ways: it re-queries account data
 * through getAccountInfo and the manager classes, or it redraws the header through updateAccountUI
 * and updateMonthCardNum, which read only from UserSettings. The menu list data_list is rebuilt by
 * getData and extended by invalidateMenu with entries that arrive in message 40000223, and grid
 * clicks are dispatched by position. Views and click handlers are bound by xUtils in onCreateView,
 * before initView runs. Pulling the OverScrollView header refreshes the account data and the
 * activity menu.
 */
package com.bm.quickwashquickstop.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.act.manager.ActEventManager;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.avater.AvatarManager;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.ui.BitmapGenerator;
import com.bm.quickwashquickstop.common.ui.RecyclingImageView;
import com.bm.quickwashquickstop.common.ui.RoundedDrawable;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.overscrollView.OverScrollView;
import com.bm.quickwashquickstop.entity.MineMenuItem;
import com.bm.quickwashquickstop.graphics.ImageOptions;
import com.bm.quickwashquickstop.login.LoginNewUI;
import com.bm.quickwashquickstop.main.FindParkUI;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.main.manager.HomeManager;
import com.bm.quickwashquickstop.main.model.MoreItemAgentModel;
import com.bm.quickwashquickstop.main.model.ShopRecommendInfoModel;
import com.bm.quickwashquickstop.message.MessageListUI;
import com.bm.quickwashquickstop.message.manager.MessageManager;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.mine.CarManage2ListUI;
import com.bm.quickwashquickstop.mine.OrderChooseUI;
import com.bm.quickwashquickstop.mine.ProfileUI;
import com.bm.quickwashquickstop.mine.ShopDollarUI;
import com.bm.quickwashquickstop.mine.UserbackMainUI;
import com.bm.quickwashquickstop.mine.WalletInvoiceTypeUI;
import com.bm.quickwashquickstop.mine.adapter.MineMenuAdapter;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.mine.setting.SettingsUI;
import com.bm.quickwashquickstop.park.MonthCardManagerUI;
import com.bm.quickwashquickstop.park.manager.MonthCardManager;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.web.WebRequestManager;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;
import com.bm.quickwashquickstop.wxapi.WXShareTransferActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A tab fragment that also receives over-scroll callbacks. Only headerScroll does work; the other
 * callbacks are empty.
 */
public class Mine2Fragment extends TabFragment implements OverScrollView.OverScrollListener, OverScrollView.OverScrollTinyListener {
    private final static String TAG = "Mine2Fragment";
    @ViewInject(value = R.id.user_icon)
    RecyclingImageView mAvater;
    @ViewInject(value = R.id.tv_userName)
    TextView userNameTv;
    @ViewInject(value = R.id.tv_coupon_num)
    TextView couponNum;
    @ViewInject(value = R.id.my_wallet_car_coin)
    TextView carCoinTv;
    @ViewInject(value = R.id.my_month_card_invalid)
    TextView monthCardValid;
    @ViewInject(value = R.id.grid_view)
    GridView gridView;
    /**
     * The menu backing list passed to menuAdapter in initView. getData clears and refills this
     * same instance rather than replacing it, so the adapter only needs notifyDataSetChanged after
     * an edit.
     */
    private List<MineMenuItem> data_list;
    @ViewInject(value = R.id.ll_coupon_container)
    LinearLayout mCouponContainer;
    @ViewInject(value = R.id.ll_month_card_container)
    LinearLayout mMonthCardContainer;
    @ViewInject(value = R.id.ll_wallet_container)
    LinearLayout mWalletContainer;
    /**
     * Built in onCreate with full rounding and the default avatar for both loading and failure,
     * then passed to AvatarManager.displaySmall when a user is logged in.
     */
    private ImageOptions mAvatarOpts;
    private MineMenuAdapter menuAdapter;
    /**
     * The default avatar, decoded once in onCreate. updateAccountUI wraps it in a RoundedDrawable
     * for the logged-out header.
     */
    private Bitmap mBitmap;
    /**
     * Parallel to iconName: index i of both arrays forms one fixed menu item, 8 in all. The last
     * index is added only under the condition checked in getData.
     */
    private int[] icon = {R.mipmap.icon_mine_menu_cars, R.drawable.invoice_apply_icon, R.mipmap.icon_mine_menu_messages,
            R.mipmap.icon_mine_menu_proxy, R.mipmap.icon_mine_menu_service, R.mipmap.icon_mine_menu_setting,
            R.mipmap.icon_recommend_friend, R.drawable.recommend};
    // 菜单名称
    private String[] iconName = {"车辆管理", "发票", "消息", "代理商", "客服中心", "设置", "推荐好友", "推广"};

    /**
     * Set only by message 40000222, and only when the model has status 1, a non-empty URL, and the
     * user has both an account key and a phone. It stays null until then, and grid position 7
     * falls back to querying again.
     */
    private String  shopUrl;

    /**
     * The ids passed to registerMessages in onCreate. These are the messages handleMessage
     * receives.
     */
    private int[] messages = new int[]{40000000, 40000002, 40000003, 40000004, 40000167, 40000005,
            40000012, 40000017, 40000044, 40000045, 40000071, 40000030, 40000032, 40000064,
            40000068, 40000126, 40000179, 40000222, 40000223,
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Every case ends with break, so each message also reaches super.handleMessage, whose
        // result is returned.
        switch (msg.what) {
            // 请求登录账号信息成功 即显示金额 和消息
            case 40000000:
                // Read once and used for both the push alias and the data requests below. Nothing
                // is done when the key is empty.
                String accout = UserSettings.getAccountKey();
                Log.i("trace", "handleMessage login in, accout: " + UserSettings.getAccountPhone());
                if (!TextHandleUtils.isEmpty(accout)) {
                    // Message delivery does not depend on the fragment being attached, so setAlias
                    // runs only when an activity is present.
                    if (getActivity() != null) {
                        JPushInterface.setAlias(getActivity(), accout, null);
                    }
                }
                if (!TextHandleUtils.isEmpty(accout)) {
                    // Loads the account info, month-card count and car list together. Their
                    // replies arrive as later messages that redraw the header.
                    getAccountInfo(accout);
                    MonthCardManager.queryMonthCardNumber();
                    CarInfoManager.getCarList();
                }
                break;

            // 请求登出信息成功
            case 40000003:
                Log.i("trace", "handle: out  phone:  " + UserSettings.getAccountPhone());
                // Redraws the logged-out header first (which also drops activity menu entries),
                // then clears the cached month-card count, stop records and message list.
                updateAccountUI();
                MonthCardManager.setMonthCardNum(0);
                ParkManager.setStopRecordList(null);
                MessageManager.setMessageList(null);
                break;
            // 主动刷新消息通知
            case 40000002:
                UserSettings.getRedPacketDisplayOver();
                break;
            // 请求金额成功
            case 40000004:
            case 40000167:
                Log.i("trace", "ACCOUNT_INFO_SUCCESS  phone:  " + UserSettings.getAccountPhone());
                // 40000004 and 40000167 share this path. Message 40000024 is sent through
                // MessageProxy before the header is redrawn.
                MessageProxy.sendEmptyMessage(40000024);
                updateAccountUI();
                break;
            case 40000005:
                Log.i("trace", "handle: USER_INFO_SUCCESS");
                updateAccountUI();
                break;
            case 40000017:
                // Like several cases below, this only re-fetches account info, and only while an
                // account key is stored.
                String accountKey = UserSettings.getAccountKey();
                if (!TextUtils.isEmpty(accountKey)) {
                    getAccountInfo(accountKey);
                }
                break;
            // 重新查询月卡数量
            case 40000030:
            case 40000032:
                MonthCardManager.queryMonthCardNumber();
                break;
            case 40000044:
                String accountKey1 = UserSettings.getAccountKey();
                if (!TextUtils.isEmpty(accountKey1)) {
                    getAccountInfo(accountKey1);
                }
                break;
            case 40000045:
                String accountKey2 = UserSettings.getAccountKey();
                if (!TextUtils.isEmpty(accountKey2)) {
                    getAccountInfo(accountKey2);
                }
                break;
            // 月卡数量已更新
            case 40000071:
                updateMonthCardNum();
                break;
            case 40000012:
            case 40000064:
            case 40000126:
                String accountKey3 = UserSettings.getAccountKey();
                if (!TextUtils.isEmpty(accountKey3)) {
                    getAccountInfo(accountKey3);
                }
                break;
            case 40000179:
                // Acts only when arg1 is 10000; any other arg1 is ignored.
                if (msg.arg1 == 10000) {
                    String account = UserSettings.getAccountKey();
                    if (!TextUtils.isEmpty(account)) {
                        getAccountInfo(account);
                    }

                }
                break;
            // 商城地址
            case 40000222:
                // The instanceof test also rejects a null obj. If any condition fails, the
                // previous shopUrl is kept.
                if (msg.obj instanceof ShopRecommendInfoModel) {
                    ShopRecommendInfoModel model = (ShopRecommendInfoModel) msg.obj;
                    if (model != null && !TextUtils.isEmpty(model.getUrl())
                            && model.getStatus() == 1 && !TextUtils.isEmpty(UserSettings.getAccountKey())
                            && !TextUtils.isEmpty(UserSettings.getAccountPhone())) {
                        shopUrl = model.getUrl();
                    }
                }
                break;
            // 活动菜单
            case 40000223:
                // The obj is cast to a list of menu items without a check. A null obj leaves just
                // the fixed entries.
                invalidateMenu((List<MineMenuItem>) msg.obj);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Rebuilds the fixed entries and then appends the given ones. For example, with the recharge
     * activity active (8 fixed) and 2 entries, the grid shows 10 items, and positions 8 and 9
     * reach the default click branch.
     */
    private void invalidateMenu(List<MineMenuItem> entries) {
        getData();
        if (entries != null && entries.size() > 0) {
            this.data_list.addAll(entries);
        }
        // Uses the adapter created in initView, which holds data_list.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so handleMessage can run as soon as the fragment is
        // created.
        registerMessages(this.messages);

        final ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.my_default_avater_icon);
        builder.showImageOnFail(R.drawable.my_default_avater_icon);
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        mAvatarOpts = builder.build();

        // Uses getActivity(), so the fragment must already be attached when onCreate runs.
        mBitmap = BitmapGenerator.decodeResource(
                getActivity().getResources(),
                R.drawable.my_default_avater_icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ui_mine2_fragment, container, false);
        // Fills the @ViewInject fields and binds the @Event handler. initView depends on gridView
        // being set here.
        x.view().inject(this, view);
        initView(view);
        OverScrollView mOverScrollView = (OverScrollView) view.findViewById(R.id.layout);
        mOverScrollView.setOverScrollListener(this);
        mOverScrollView.setOverScrollTinyListener(this);
        scrollLoosen();
        // Asks again whether the shop entry should show each time the view is built; shopUrl
        // itself is only filled from message 40000222.
        ActEventManager.queryIsShowSc(true);
        return view;
    }

    private void initView(View view) {
        data_list = new ArrayList<>();
        // Fills the list with the fixed entries; the same list instance is then given to the
        // adapter.
        data_list = getData();
        String[] from = {"image", "text"};
        int[] to = {R.id.iv_menu_img, R.id.tv_menu_name};
        menuAdapter = new MineMenuAdapter(getContext(), data_list);
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "postion=" + position);
                // Positions index data_list, which holds seven or eight fixed entries and then any
                // activity entries appended by invalidateMenu, so a position's meaning depends on
                // how many fixed entries getData produced.
                switch (position) {
                    case 0:
                        carManager();
                        break;
                    case 1:// 钱包
                        WalletInvoiceTypeUI.startActivity(getContext());
                        break;
                    case 2:
                        msgManager();
                        break;
                    case 3:
                        proxyManage();
                        break;
                    case 4:
                        myServer();
                        break;
                    case 5:
                        settingManager();
                        break;
                    case 6:
                        recommendFriend();
                        break;
                    case 7:
                        // An Integer icon marks the fixed shop entry, which exists only when
                        // getData produced 8 fixed items. With only 7, position 7 is the first
                        // activity entry and opens its URL instead.
                        if (data_list.get(position).getIcon() instanceof Integer) {// 商城
                            if (AppManager.isDisplayLoginDialog(getActivity())) {
                                return;
                            }
                            if (!TextUtils.isEmpty(shopUrl)) {
                                ActionWebActivity.startActivity(getActivity(), getResources().getString(R.string.legou_shopping), shopUrl, true);
                                Log.d("Mine2Fragment", "shopUrl = " + shopUrl);
                            } else {
                                // With no shop URL yet, the tap only triggers a new query; the
                                // user must tap again once the URL has arrived.
                                ActEventManager.queryIsShowSc(true);
                            }
                        }else {
                            startToActivi(data_list.get(position).getName(), data_list.get(position).getUrl());
                        }
                        break;
                    default:
                        // Positions 8 and above are activity entries. Only those with a String
                        // icon open a web page; others do nothing.
                        if (data_list.get(position).getIcon() instanceof String) {// 推广方案
                            startToActivi(data_list.get(position).getName(), data_list.get(position).getUrl());
                        }
                        break;
                }
            }
        });
        String accountKey = UserSettings.getAccountKey();
        // Initial data loads run only for a logged-in user. A logged-out user sees the fixed menu
        // and the values set by updateAccountUI.
        if (!TextUtils.isEmpty(accountKey)) {
            getAccountInfo(accountKey);
            UserManager.getActiviMenu();
            MonthCardManager.queryMonthCardNumber();
        }
    }

    /**
     * Ignores a null or blank URL. A null name is shown as an empty title.
     */
    private void startToActivi(String name, String url) {
        if (url != null && !url.trim().equals("")) {
            ActionWebActivity.startActivity(getActivity(),
                    name == null ? "" : name, url, true);
        }
    }

    /**
     * Opens the share screen with a fixed title, description and download link. Unlike most menu
     * actions, it has no login check.
     */
    private void recommendFriend() {
        String title = "开车的人都用，极速出入停车场，无卡无现金停车！";
        String description = "这个APP真棒，棒极了！";
        String downLoadPath = "http://park.example/h5/download.html";
        WXShareTransferActivity.startActivity(getActivity(), title,
                description, downLoadPath);
    }

    /**
     * 代理商处理
     */
    private void proxyManage() {
        // Returns early whenever AppManager.isDisplayLoginDialog reports true, so no request is
        // sent.
        if (AppManager.isDisplayLoginDialog(getActivity())) {
            return;
        }
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://park.example/cooper.json");
        // Only the first list entry is used. A closed entry or one with no href gives a toast,
        // preferring the server's errorMsg. A usable entry opens FindParkUI, and an empty reply
        // gives the info toast.
        x.http().get(builder.build(), new CallbackWrapper<MoreItemAgentModel>(0) {
            @Override
            public void onSuccess(int code, String errorMsg, final MoreItemAgentModel model, String result) {
                if (model != null && model.getList() != null && model.getList().size() > 0) {
                    if (model.getList().get(0).isClosed() || TextUtils.isEmpty(model.getList().get(0).getHref())) {
                        Toast toast = Toast.makeText(getContext(), null, Toast.LENGTH_SHORT);
                        toast.setText(TextUtils.isEmpty(errorMsg) ? getString(R.string.more_item_agent_error_close) : errorMsg);
                        toast.show();
                    } else {
                        // Login is checked again when the reply arrives, so a logout during the
                        // request shows the not-logged-in toast instead of opening the page.
                        if (!TextUtils.isEmpty(UserSettings.getAccountKey())) {
                            FindParkUI.startActivity(getActivity(), model.getList().get(0).getHref());
                        } else {
                            Toast toast = Toast.makeText(getContext(), null, Toast.LENGTH_SHORT);
                            toast.setText(R.string.more_item_agent_error_unlogin);
                            toast.show();
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(getContext(), null, Toast.LENGTH_SHORT);
                    toast.setText(TextUtils.isEmpty(errorMsg) ? getString(R.string.more_item_agent_error_info) : errorMsg);
                    toast.show();
                }
            }
        });
    }

    private void settingManager() {
        // 计数 我的设置
        StatManager.onEvent(getActivity(),
                "mine_setting", "我的设置");
        // Settings, and the service centre below, open without a login check; only the statistics
        // event comes first.
        SettingsUI.startActivity(getActivity());
    }

    private void myServer() {
        // 计数 用户反馈
        StatManager.onEvent(getActivity(),
                "mine_user_feedback", "我的用户反馈");
        UserbackMainUI.startActivity(getActivity());
    }

    private void msgManager() {
        // The message list and car management (below) require login and log their statistics event
        // only after that check passes.
        if (AppManager.isDisplayLoginDialog(getActivity())) {
            return;
        }
        // 计数 消息列表
        StatManager.onEvent(getActivity(),
                "mine_message_list", "我的消息");
        MessageListUI.startActivity(getActivity());
    }

    private void carManager() {
        if (AppManager.isDisplayLoginDialog(getActivity())) {
            return;
        }
        // 计数 车辆列表
        StatManager.onEvent(getActivity(),
                "profile_car_manager", "车辆管理");
        startActivity(new Intent(this.getActivity(), CarManage2ListUI.class));
    }

    /**
     * Clears and refills data_list with 7 or 8 fixed items and returns the same list. This removes
     * any activity entries, so invalidateMenu must append them again after every call.
     */
    public List<MineMenuItem> getData() {
        if (this.data_list == null) {
            this.data_list = new ArrayList<>();
        }
        this.data_list.clear();
        MineMenuItem item;
        for (int i = 0; i < icon.length; i++) {
            item = null;
            // The last fixed entry is only added while the recharge activity info exists and its
            // state is 1, so the fixed part holds 7 or 8 items.
            if (i == icon.length - 1) {
                // The state is read through HomeManager each time, so the shop entry appears or
                // disappears whenever the menu is rebuilt.
                if (HomeManager.getQueryRechargeActivityInfo() != null && HomeManager.getQueryRechargeActivityInfo().getState() == 1) {
                    item = new MineMenuItem(iconName[i], icon[i]);
                }
            } else {
                item = new MineMenuItem(iconName[i], icon[i]);
            }
            if (item != null) {
                this.data_list.add(item);
            }
        }
        return this.data_list;
    }

    @Event(value = {
            R.id.srl_my_order_container,
            R.id.tv_userName, R.id.ll_coupon_container,
            R.id.tv_mine_edit, R.id.ll_month_card_container,
            R.id.ll_wallet_container})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.srl_my_order_container:
                OrderChooseUI.startActivity(getContext());
                break;
            case R.id.tv_mine_edit:
                modifyOrEdit();
                break;
            case R.id.tv_userName:
                // Tapping the name does something only when logged out, where it opens the login
                // screen.
                if (TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
                    LoginNewUI.startActivity(getContext());
                }
                break;
            case R.id.ll_coupon_container://.优惠券
                // The coupon, month-card and wallet containers each stop at the login check before
                // logging statistics and opening their screen.
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                StatManager.onEvent(getActivity(),
                        "profile_my_dollar", "点击我的优惠卷");
                ShopDollarUI.startActivity(getActivity(),
                        1, 0, "");
                break;
            case R.id.ll_month_card_container:
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                StatManager.onEvent(getActivity(),
                        "mine_month_card", "我的月卡管理");
                MonthCardManagerUI.startActivity(getActivity());
                break;
            case R.id.ll_wallet_container:
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                StatManager.onEvent(getActivity(),
                        "mine_balance", "我的余额管理");
                BalanceUI.startActivity(getActivity());
                break;
        }
    }

    private void modifyOrEdit() {
        // A logged-out user gets the login screen with the "user_name" argument. A logged-in user
        // without a phone gets nothing.
        if (TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            LoginNewUI.startActivity(getActivity(), "user_name");
        } else {
            if (!TextUtils.isEmpty(UserSettings.getAccountPhone())) {
                Intent personIntent = new Intent(getActivity(), ProfileUI.class);
                getActivity().startActivity(personIntent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes account data each time the tab resumes. The month-card line is redrawn even
        // when logged out, and then shows "无".
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            getAccountInfo(UserSettings.getAccountKey());
        }
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            UserSettings.isDisNewMessage();
        }
        updateMonthCardNum();
    }

    /**
     * Reads only UserSettings and does not call the network. Empty values appear as "0". The name
     * falls back from account name to phone to an empty string.
     */
    private void updateAccountUI() {
        Logger.t(TAG).d("updateAccountUI");
        String phone = UserSettings.getAccountPhone();
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            // 汽车币UI更新
            if (!TextHandleUtils.isEmpty(UserSettings.getAccountCarCoin())) {
                carCoinTv.setText(UserSettings.getAccountCarCoin());
            } else {
                carCoinTv.setText("0");
            }
            // 优惠券
            if (!TextHandleUtils.isEmpty(UserSettings.getCouponNum())) {
                couponNum.setText(UserSettings.getCouponNum());
            } else {
                couponNum.setText("0");
            }
            // 用户车头像
            AvatarManager.displaySmall(UserSettings.getAccountPhone(), this.mAvater, mAvatarOpts);
            if (!TextHandleUtils.isEmpty(UserSettings.getAccountName())) {        //已登录且有昵称
                userNameTv.setText(UserSettings.getAccountName());
            } else if (!TextHandleUtils.isEmpty(phone)) {
                userNameTv.setText(phone);
            } else {
                userNameTv.setText("");
            }
        } else {//未登录
            // The logged-out state resets every header field and rebuilds the menu without
            // activity entries.
            userNameTv.setText("点击登录");
            carCoinTv.setText("0");
            couponNum.setText("0");
            RoundedDrawable drawable = new RoundedDrawable(mBitmap, true, 0);
            mAvater.setImageDrawable(drawable);
            invalidateMenu(null);
        }
    }

    /**
     * Sets the text from the days left and the colour from the same number. For example, 0 gives
     * "今日过期" in red, -3 gives "已过期" in red, 5 gives "5天过期" in red, 15 gives "15天过期" in white, and
     * 12000 is capped to "9999天过期" in white.
     */
    private void updateMonthCardNum() {
        int cardReduceDay = ContentUtils.formatStrToInt(UserSettings.getCardReduceDay());  //月卡作废日期数
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            if (cardReduceDay == 0) {
                this.monthCardValid.setText("今日过期");
            } else if (cardReduceDay < 0) {
                this.monthCardValid.setText("已过期");
            } else {
                this.monthCardValid.setText(Math.min(9999, cardReduceDay) + "天过期");
            }
            if (cardReduceDay < 10) {
                this.monthCardValid.setTextColor(getResources().getColor(
                        R.color.red));
            } else {
                this.monthCardValid.setTextColor(Color.WHITE);
            }

            int cardNum = ContentUtils.formatStrToInt(UserSettings.getCardNum());
            // A card count of 0 or less replaces the text with "无" but keeps the colour chosen
            // from the days.
            if (cardNum <= 0)
                this.monthCardValid.setText("无");

            Log.i("trace", "updateMonthcacar:  days: " + cardReduceDay + "  carNum: " + cardNum);
        } else {
            this.monthCardValid.setText("无");
        }
    }

    /**
     * Does nothing for an empty key or when there is no connection. Otherwise it requests the
     * account info list and submits the voucher-list request to CommonThreadPool, so that call
     * runs off the calling thread.
     */
    private void getAccountInfo(final String accountKey) {
        if (TextHandleUtils.isEmpty(accountKey)) {
            return;
        }
        // 有网络再请求 获取金额的数据
        if (NetworkHelper.isConnected(getActivity())) {
            UserManager.queryAccountInfoList();
            // 获取红包数据
            if (NetworkHelper.isConnected(getActivity())) {
                CommonThreadPool.getThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        // The account key is read again when the task runs, not taken from the
                        // accountKey parameter.
                        WebRequestManager.getDollarInfoList(
                                "member_voucher",
                                "voucher_list",
                                UserSettings.getAccountKey(), "1", "0", "", 1, 20);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * None of the over-scroll callbacks except headerScroll do anything. This one is also called
     * once directly from onCreateView.
     */
    @Override
    public void scrollLoosen() {
    }

    @Override
    public void headerScroll() {
        // getAccountInfo returns early for an empty key, so a pull while logged out only
        // re-queries the activity menu.
        getAccountInfo(UserSettings.getAccountKey());
        UserManager.getActiviMenu();
    }

    @Override
    public void footerScroll() {

    }

    @Override
    public void scrollDistance(int absX, int absY) {

    }

}
