/*
 * Runs a dialog-styled payment screen for one order: it reads the order number, amount, source
 * module and display flags from the launching Intent, then asynchronously fetches the usable pay
 * channels and vouchers. Every asynchronous answer arrives as a message id registered in onCreate
 * and is dispatched by handleMessage. The chosen channel decides the pay button's path: the
 * password dialog for coin pay, a web page, or PayManager.commonOrderPay followed by a channel SDK
 * (WeChat, Alipay, UnionPay, ICBC, or a bank card confirmed by SMS code). Channel outcomes,
 * including onActivityResult and onPayCallback, are re-sent as one of a few result ids carrying
 * 9000 or 9001, and one branch of handleMessage then routes to the source module's success or
 * failure screen. The shared state is the payable amount, selected method, voucher id and current
 * card, plus two static fields set from outside or on click.
 */
package com.bm.quickwashquickstop.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.CommonSuccessDlgUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.utils.CommUtils;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.common.utils.PayResult;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.customView.passwordView.DialogWidget;
import com.bm.quickwashquickstop.customView.passwordView.FullScreenPayPasswordView;
import com.bm.quickwashquickstop.customView.passwordView.KeyboardEnum;
import com.bm.quickwashquickstop.entity.PayMethodItem;
import com.bm.quickwashquickstop.fragment.ShopOrderActivity;
import com.bm.quickwashquickstop.main.OrderPaySuccessUI;
import com.bm.quickwashquickstop.main.adapter.PayItemNumberAdapter;
import com.bm.quickwashquickstop.main.adapter.PaySureAdapter;
import com.bm.quickwashquickstop.mine.SettingPayPasswordUI;
import com.bm.quickwashquickstop.mine.ShopDollarUI;
import com.bm.quickwashquickstop.mine.manager.DollarManager;
import com.bm.quickwashquickstop.mine.model.DollarInfo;
import com.bm.quickwashquickstop.newInsurance.InsuranceOrderListUI;
import com.bm.quickwashquickstop.park.MonthCardRenewConfirmUI;
import com.bm.quickwashquickstop.park.ParkPaySuccessUI;
import com.bm.quickwashquickstop.park.RechargeResultDialogUI;
import com.bm.quickwashquickstop.pay.model.AcpPayInfo;
import com.bm.quickwashquickstop.pay.model.CardInfoModel;
import com.bm.quickwashquickstop.pay.model.ICBCPayInfo;
import com.bm.quickwashquickstop.pay.model.MessageCodeInfo;
import com.bm.quickwashquickstop.pay.model.PayMethodInfo;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.pay.model.PingAnPayInfo;
import com.bm.quickwashquickstop.pay.model.WetchatPayInfo;
import com.bm.quickwashquickstop.pay.model.ZFBPayInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkDetailInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.DialogSureUtil;
import com.bm.quickwashquickstop.web.WebRequestManager;
import com.bm.quickwashquickstop.wxapi.WXPayUtil;
import com.icbc.paysdk.constants.Constants;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as its own listener for channel-row clicks, Alipay results, bank-card picks and the
 * SMS-code text box, so all of these callbacks read and write the same instance fields.
 */
public class CommonPayDialogUI extends BaseActivity implements PaySureAdapter.OnItemClickPositon, ZFBManager.payResultCallback, PayItemNumberAdapter.clickCallBack, TextWatcher {

    private final static String TAG = "CommonPayDialogUI";

    /**
     * 车币使用0，微信支付1，支付宝支付2，云闪付支付3
     */
    public static final int CHEMIQIAOBAO = 0;

    /**
     * These four ids are the local names for channel codes; mPayMethod is also compared with
     * PayManager constants and with raw codes such as 11 and 1002 that come from the server's
     * channel list.
     */
    public static final int WEICHATPAY = 1;

    public static final int ZHIFUBAO = 2;

    public static final int YUNPAY = 3;

    /**
     * Request code for the web payment page opened for channel 5; onActivityResult uses it to pick
     * the module-specific outcome branch.
     */
    public static final int REQ_WXH5_PAY = 10000;

    /**
     * Source-module ids, passed in the "extra_from" extra; they choose the voucher type, the
     * voucher picker arguments and the screen shown after success or failure, and are sent as a
     * string to commonOrderPay.
     */
    public static final int FROM_PARK = 1;
    public static final int FROM_MONTHCARD = 2;
    public static final int FROM_SHAREPARK = 3;
    public static final int FROM_APPOPARK = 4;
    public static final int FROM_SHOP = 5;
    public static final int FROM_INSURANCE = 6;
    public static final int FROM_TRAFFIC = 7;// 路费支付
    public static final int FROM_OILGAS = 8;//加油充值支付
    public static final int FROM_RECHARGE = 9;//车币充值
    public static final int FROM_PREPARKPAY = 10;// 时间缴费

    /**
     * Handled by just finishing the dialog.
     */
    public static final int CHE_BI_BUZU_MSG = 1902;
    /**
     * Only the ids in this array are delivered to handleMessage, because onCreate registers
     * exactly this array; a new case in handleMessage also needs its id added here.
     */
    private int[] msg = {40000197, 40000040, 40000202, 40000203, 40000204, 40000167, 40000209, 40000211, 40000210,
            40000212, 40000213, 40000214, 40000216, 40000217, 40000218, CHE_BI_BUZU_MSG};

    // 密码输入框
    private FullScreenPayPasswordView passwordView;

    /**
     * Wraps the full-screen password view; built once in initView and shown only on the coin-pay
     * path.
     */
    private DialogWidget mDialogWidget;

    // 支付渠道
    @ViewInject(R.id.park_pay_way_list)
    private WrapHeightListView mListView;

    /**
     * Last voucher returned by the picker; the voucher toggle reuses its id when the user turns
     * the voucher back on.
     */
    private DollarInfo mChooseDollarInfo;

    /**
     * Null until the channel list arrives (message 40000209), since initPayItemData is what
     * creates it.
     */
    private PaySureAdapter mAdapter;
    // 银行卡列表
    private PayItemNumberAdapter mNumberAdapter;

    /**
     * Bank cards already added as pay rows; reset with each channel list, used to avoid duplicate
     * rows in getNumber and to map a clicked row back to its card by openId.
     */
    private ArrayList<CardInfoModel.CardListBean> allAddList;

    /**
     * Card used to request the SMS code and to confirm the payment; set by getNumber or by
     * clicking a card row with code 11.
     */
    private CardInfoModel.CardListBean currentCard;

    /**
     * Order number returned by a bank-card order; reused for resending the code and for the final
     * confirmation, with "" passed while it is unset.
     */
    private String reSendId;

    /**
     * Rows shown in the channel list, in order: server channels, then the coin row when enabled;
     * picked cards are inserted just before the last row.
     */
    private ArrayList<PayMethodItem> mPayMethodItems = new ArrayList<>();

    // 支付底部
    @ViewInject(R.id.common_pay_but)
    private TextView mCommonPayBut;

    @ViewInject(R.id.common_pay_amount)
    private TextView mTextPayAmount;

    /**
     * Its selected state means the voucher is NOT applied; see the toggle in onClick.
     */
    @ViewInject(R.id.common_pay_users_dollar)
    private TextView mTextDollarChoose;

    @ViewInject(R.id.pay_choose_dollar_layout)
    private RelativeLayout mDollarLayout;

    /**
     * Shows either whether vouchers are available or the chosen voucher's value with its unit.
     */
    @ViewInject(R.id.dollar_amount)
    private TextView mTextDollarAmount;

    // layout
    @ViewInject(R.id.pay_item_layout)
    private RelativeLayout mItemLayout;
    // 项目View
    @ViewInject(R.id.pay_item_view)
    private LinearLayout mPayItemView;
    // 项目选择
    @ViewInject(R.id.pay_item_parent)
    private LinearLayout mPayItemParents;
    /**
     * Lists the user's bank cards plus an "add card" row; filled by message 40000212.
     */
    @ViewInject(R.id.pay_item_numbers)
    private RecyclerView mPayItemNumbers;
    // 项目加载
    @ViewInject(R.id.pay_item_progress)
    private LinearLayout mPayItemProgress;


    // 验证码
    @ViewInject(R.id.pay_item_code_pay)
    private LinearLayout mPayItemCodePay;
    @ViewInject(R.id.add_card_title)
    private TextView mAddCardTitle;
    @ViewInject(R.id.pay_money_count)
    private TextView mPayMoneyCount;

    @ViewInject(R.id.pay_message_notice)
    private TextView mPayMessageNotice;

    @ViewInject(R.id.add_card_input_money)
    private EditText mAddCardInputMoney;

    /**
     * Doubles as the resend-code button: disabled while the countdown runs and re-enabled in
     * onFinish.
     */
    @ViewInject(R.id.pay_notice_timer)
    private TextView mPaNoticeTimer;

    @ViewInject(R.id.add_card_bottom_line)
    private View mAddCardBottomLine;

    /**
     * 120-second resend countdown; cancelled before a new one starts and in onDestroy so no tick
     * updates views after the screen is gone.
     */
    private CountDownTimer mTimer;
    /**
     * 订单号
     */
    private String mOrderSn;

    /**
     * Starts at coin pay (0) until a row is clicked, so pressing pay before choosing a row takes
     * the coin path.
     */
    private int mPayMethod = CHEMIQIAOBAO;
    /**
     * 支付所在模块，取值见FROM_*常量
     */
    private int mPayLevel;
    /**
     * 订单金额
     */
    private String mOrderAmount;

    /**
     * Taken from the imgurl field of a paycode-100 channel and opened when the ZZPAY method is the
     * one selected.
     */
    private String mJumpUrl;

    // 是否显示车币支付
    private boolean isDisplayChemi = false;
    // 是否显示代金券
    private boolean isDisDollar = false;

    /**
     * Null until a voucher is picked, "" when the user turns the voucher off; passed to
     * commonOrderPay and to the month-card confirmation.
     */
    private String mDollarId;

    /**
     * Voucher value as text: a money amount, or a multiplier for voucher types 3 and 4.
     */
    private String mDollarPrice;

    /**
     * 实际支付金额（已扣除所选代金券）
     */
    private double mPayAmount;

    /**
     * Voucher type of the chosen voucher, -1 until one is picked; types 3 and 4 multiply the order
     * amount, all others subtract from it.
     */
    private int isDollarPriceOrZhekou = -1;
    // 拼车信息
    private static ShareParkDetailInfo mParkInfo;

    /**
     * Rebuilt on each non-coin pay click and handed to the web payment page for channel 5.
     */
    private static PayOrderInfo payOrderInfo;

    /**
     * 启动支付页面
     */
    public static void startActivity(Context context, String orderSn, String orderAmount, boolean displayChemi, boolean isDisDollar, int from, ShareParkDetailInfo mParkInfo) {
        // The extra keys here must match the ones initView reads back.
        Intent intent = new Intent(context, CommonPayDialogUI.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("extra_from", from);
        intent.putExtra("order_amount", orderAmount);
        intent.putExtra("display_chemip", displayChemi);
        intent.putExtra("is_dis_dollar", isDisDollar);
        Log.e("asytest", "info---CommonPayDialogUI----->" + mParkInfo);
        // The static park info is only overwritten when a value is given, so a null argument keeps
        // whatever an earlier call stored.
        if (mParkInfo != null) {
            CommonPayDialogUI.mParkInfo = mParkInfo;
        }
        context.startActivity(intent);
    }

    /**
     * 启动支付页面并等待结果
     */
    public static void startActivityForResult(Activity activity, String orderSn, String orderAmount, boolean displayChemi, boolean isDisDollar, int from, ShareParkDetailInfo mParkInfo, int requestCode) {
        // Same extras as startActivity; the caller gets a result through the setResult calls in
        // the failure and web-payment branches.
        Intent intent = new Intent(activity, CommonPayDialogUI.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("extra_from", from);
        intent.putExtra("order_amount", orderAmount);
        intent.putExtra("display_chemip", displayChemi);
        intent.putExtra("is_dis_dollar", isDisDollar);
        Log.e("asytest", "info---CommonPayDialogUI----->" + mParkInfo);
        if (mParkInfo != null) {
            CommonPayDialogUI.mParkInfo = mParkInfo;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be injected before initView runs, because initView touches injected fields
        // right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_order_pay);
        x.view().inject(this);
        // Registering before the queries below means their answer messages cannot be missed.
        registerMessages(msg);
        initView();
        // 查询支付渠道
        PayManager.queryCanPayMethod();
        // Gateway addresses are set here so they are in place before any ICBC payment starts.
        setIcbcPayUrl();
    }

    /**
     * Changes only the stored method; it does not update the list selection or the button state.
     */
    public void setmPayMethod(int mPayMethod) {
        this.mPayMethod = mPayMethod;
    }

    /**
     * Reads the launch extras, sets the initial amount and voucher area, builds the password
     * dialog and starts the voucher query.
     */
    private void initView() {
        if (getIntent() != null) {
            mOrderSn = getIntent().getStringExtra("order_sn");
            // Defaults to 1, which is FROM_PARK, when the extra is absent.
            mPayLevel = getIntent().getIntExtra("extra_from", 1);
            mOrderAmount = getIntent().getStringExtra("order_amount");
            isDisplayChemi = getIntent().getBooleanExtra("display_chemip", false);
            isDisDollar = getIntent().getBooleanExtra("is_dis_dollar", false);
            // The channel list stays hidden behind the progress view until initPayItemData swaps
            // them.
            if (mPayItemView != null) {
                mPayItemView.setVisibility(View.GONE);
            }
            if (mPayItemProgress != null) {
                mPayItemProgress.setVisibility(View.VISIBLE);
            }
            if (isDisDollar) {
                mDollarLayout.setVisibility(View.VISIBLE);
                mTextDollarChoose.setVisibility(View.VISIBLE);
            } else {
                mDollarLayout.setVisibility(View.GONE);
                mTextDollarChoose.setVisibility(View.GONE);
            }
            // The payable amount starts as the full order amount, e.g. "12.50" becomes 12.5 and is
            // shown formatted; vouchers adjust it later.
            mPayAmount = ContentUtils.formatStrToDouble(mOrderAmount);
            mTextPayAmount.setText(ContentUtils.formatPrice(mPayAmount));
        }
        mPayItemParents.setVisibility(View.GONE);
        mPayItemCodePay.setVisibility(View.GONE);
        // Built once per screen, so the same password view serves every retry.
        mDialogWidget = new DialogWidget(this, getDecorViewDialog());
        getDollarInfoList();
    }

    /**
     * 初始化密码输入框
     *
     * @return
     */
    protected View getDecorViewDialog() {
        passwordView = FullScreenPayPasswordView.getInstance(CommonPayDialogUI.this, new FullScreenPayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                // Only the MD5 hash of the entered password is sent.
                password = MD5Util.getMD5(password);
                if (mPayLevel == FROM_SHAREPARK && mParkInfo != null) {
                    // 拼车停车场详情
                    PayManager.setWeekCode(mParkInfo.getWeekCode());
                }
                // Submits with pay type 1 and the current, voucher-adjusted amount; the outcome
                // arrives as message 40000197.
                PayManager.commonOrderPay(mOrderSn, mPayAmount + "", mDollarId, 1, mPayLevel + "", password);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
            }
        });
        return passwordView.getView();
    }

    /**
     * Rebuilds the pay rows from the server's channel list; calling it again drops any card rows
     * picked earlier because both lists are replaced.
     */
    private void initPayItemData(PayMethodInfo methodInfo) {
        mPayMethodItems = new ArrayList<>();
        allAddList = new ArrayList<>();
        mCommonPayBut.setEnabled(true);
        mCommonPayBut.setBackgroundColor(Color.parseColor("#53C976"));
        // Each server channel becomes one row whose icon depends on its paycode; an unknown code
        // gets icon 0.
        for (PayMethodInfo.PayawayBean items : methodInfo.getPayaway()) {
            int icon = R.drawable.common_chemi_pay_icon;
            if (items.getPaycode() == 7) {
                icon = R.drawable.icbc_pay_icon;
            } else if (items.getPaycode() == 1 || items.getPaycode() == 0) {
                //  车币
                icon = R.drawable.common_chemi_pay_icon;
            } else if (items.getPaycode() == 2) {
                //  微信
                icon = R.drawable.common_wetchat_pay_icon;
            } else if (items.getPaycode() == 4) {
                //  支付宝
                icon = R.drawable.common_zhifubao_pay_icon;
            } else if (items.getPaycode() == 6) {
                //  银行卡支付
                icon = R.drawable.yun_pay;
            } else if (items.getPaycode() == 5) {
                //  微信H5
                icon = R.drawable.common_wetchat_pay_icon;
            } else if (items.getPaycode() == 100) {
                // 跳转网页
                icon = R.drawable.common_wetchat_pay_icon;
                // For paycode 100 the imgurl field holds the page to open, not an image.
                mJumpUrl = items.getImgurl();
            } else {
                icon = 0;
            }
            mPayMethodItems.add(new PayMethodItem(items.getPayname(), icon, items
                    .getPaycode()));
        }
        // The coin row is appended last with code 0, after all server channels.
        if (isDisplayChemi) {
            mPayMethodItems.add(new PayMethodItem(getString(R.string.pay_method_chebi), R.drawable.common_chemi_pay_icon,
                    CHEMIQIAOBAO));
        }
        mPayItemView.setVisibility(View.VISIBLE);
        mPayItemProgress.setVisibility(View.GONE);
        // Passing this as listener routes row clicks to onItemClickPositon.
        mAdapter = new PaySureAdapter(this, mPayMethodItems, this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClickPositon(int positon, int PayMethod) {
        mAdapter.setIsSelect(positon);
        mPayMethod = PayMethod;
        // Only when vouchers are allowed, ZZPAY greys the pay button (same green with lower alpha)
        // and disables it; any other method re-enables it.
        if (isDisDollar) {
            if (mPayMethod == PayManager.ZZPAY) {
                mCommonPayBut.setEnabled(false);
                mCommonPayBut.setBackgroundColor(Color.parseColor("#8853C976"));
            } else {
                mCommonPayBut.setEnabled(true);
                mCommonPayBut.setBackgroundColor(Color.parseColor("#53C976"));
            }
        }
        // The card list comes back as message 40000212, which switches to the card picker.
        if (PayMethod == 1002) {
            //请求银行卡
            PayManager.queryCardMethod();
        }
        // 点击的不是添加卡
        if (PayMethod == 11 && !TextUtils.isEmpty(mPayMethodItems.get(positon).getOpenId())) {
            for (CardInfoModel.CardListBean items : allAddList) {
                if (mPayMethodItems.get(positon).getOpenId().equals(items.getOpenId())) {
                    currentCard = items;
                    break;
                }
            }
        }
    }

    @Event(value = {R.id.add_card_back, R.id.pay_item_back, R.id.common_pay_cancel_but, R.id.common_pay_but,
            R.id.common_pay_users_dollar, R.id.pay_choose_dollar_layout, R.id.pay_notice_timer})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_pay_but:
                // Coin pay first requires a pay password; month-card orders go to their
                // confirmation screen with the voucher id instead of the password dialog.
                if (mPayMethod == CHEMIQIAOBAO) {
                    if (!UserSettings.isSetPayPassword()) {
                        //  开启设置支付密码页面
                        SettingPayPasswordUI.startActivity(this, 0);
                    } else {
                        if (mPayLevel == FROM_MONTHCARD) {
                            MonthCardRenewConfirmUI.startActivity(CommonPayDialogUI.this, mOrderSn, mDollarId);
                        } else {
                            mDialogWidget.show();
                        }
                    }
                } else if (mPayMethod == PayManager.ZZPAY) {
                    if (!TextUtils.isEmpty(mJumpUrl)) {
                        ActionWebActivity.startActivity(this, getString(R.string.more_item_agent_title), mJumpUrl, true);
                    }
                } else {
                    // 拼车
                    if (mPayLevel == FROM_SHAREPARK && mParkInfo != null) {
                        PayManager.setWeekCode(mParkInfo.getWeekCode());
                    }
                    payOrderInfo = new PayOrderInfo();
                    payOrderInfo.setOrderSn(mOrderSn);
                    payOrderInfo.setPayAmount(mPayAmount + "");
                    payOrderInfo.setPayLevel(mPayLevel);
                    PayManager.commonOrderPay(mOrderSn, mPayAmount + "", mDollarId, mPayMethod, mPayLevel + "", "");
                }
                break;
            case R.id.common_pay_cancel_but:
                finish();
                break;
            // Example: order 50 with a 10-yuan voucher. Tapping while selected clears the mark,
            // restores the voucher id and recomputes 40; tapping again sets the mark, pays 50 and
            // sends an empty voucher id.
            case R.id.common_pay_users_dollar:
                // 选中表示不使用代金券，支付金额为订单金额；未选中时支付金额为扣除代金券之后的金额
                //如果用户要使用优惠券或者代金券的话，需要传用户的优惠券或者代金券的id
                if (mTextDollarChoose.isSelected()) {
                    mTextDollarChoose.setSelected(false);
                    if (mChooseDollarInfo != null && !TextUtils.isEmpty(mChooseDollarInfo.getDollarId())) {
                        mDollarId = mChooseDollarInfo.getDollarId();
                    }
                    updateDollarUI();
                } else {
                    mTextDollarChoose.setSelected(true);
                    mPayAmount = Double.valueOf(mOrderAmount);
                    mDollarId = "";
                }
                // Also clamps the "no voucher" path.
                if (mPayAmount <= 0) {
                    // 负数的话，直接为0
                    mPayAmount = 0d;
                }
                mTextPayAmount.setText(ContentUtils.formatPrice(mPayAmount));
                break;
            // Each module opens the picker with its own type argument; other modules do nothing.
            // onActivityResult reads a chosen voucher under request code 126.
            case R.id.pay_choose_dollar_layout:
                if (mPayLevel == FROM_PARK) {
                    ShopDollarUI.startActivityForResult(this, 2, 3, "" + mOrderAmount);
                } else if (mPayLevel == FROM_INSURANCE) {
                    ShopDollarUI.startActivityForResult(this, 2, 2, "" + mOrderAmount);
                } else if (mPayLevel == FROM_SHAREPARK) {
                    ShopDollarUI.startActivityForResult(this, 2, 3, "" + mOrderAmount);
                } else if (mPayLevel == FROM_SHOP) {
                    ShopDollarUI.startActivityForResult(this, 2, 1, "" + mOrderAmount);
                }
                break;
            case R.id.pay_item_back:
                // item back
                mPayItemView.setVisibility(View.VISIBLE);
                mPayItemParents.setVisibility(View.GONE);
                break;
            case R.id.add_card_back:
                finish();
                break;

            // Resending needs a card; it reuses the stored order number or sends "" if none was
            // stored.
            case R.id.pay_notice_timer:
                PayManager.sendMessageCode(TextUtils.isEmpty(reSendId) ? "" : reSendId, currentCard.getOpenId(), this);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 车币不够，买代金券
            case CHE_BI_BUZU_MSG:
                finish();
                break;
            // Converts a Boolean result in obj into the shared result id 40000204 with 9000 or
            // 9001, which the result branch below then handles.
            case 40000040:
                if (msg.obj != null) {
                    if ((Boolean) msg.obj) {
                        MessageProxy.sendMessage(40000204, 9000, mPayLevel);
                    } else {
                        showToast("支付失败，请重试");
                        MessageProxy.sendMessage(40000204, 9001, mPayLevel);
                    }
                }
                break;
            // 代金券列表
            case 40000167:
                List<DollarInfo> dollarInfoList = DollarManager.getDollarInfoList();
                if (dollarInfoList != null && dollarInfoList.size() > 0) {
                    mTextDollarAmount.setText("有可用");
                } else {
                    mTextDollarAmount.setText("无可用");
                }
                break;
            // 下单结果，arg2为支付方式
            case 40000197:
                // An arg1 of 20000 counts as paid at once, without starting any channel.
                if (msg.arg1 == 20000) {
                    MessageProxy.sendMessage(40000202, 9000, mPayLevel);
                    break;
                }
                // arg2 is the channel code of the order; arg1 of 10000 with a payload in obj means
                // the channel can be started.
                switch (msg.arg2) {
                    //  车币支付
                    case 0:
                        Log.i("chen", "chemipay: msg.arg1 : " + msg.arg1);
                        // 10000 closes the password dialog and reports success; 10002 closes it
                        // with a shortage toast; 10003 clears the entered digits but keeps the
                        // dialog open for another try. Every failure is reported as 9001 with obj
                        // attached.
                        if (msg.arg1 == 10000) {
                            mDialogWidget.dismiss();
                            MessageProxy.sendMessage(40000202, 9000, mPayLevel);
                        } else if (msg.arg1 == 10002) {
                            showToast("车币不足");
                            mDialogWidget.dismiss();
                            MessageProxy.sendMessage(40000202, 9001, mPayLevel, msg.obj);
                        } else if (msg.arg1 == 10003) {
                            // 密码错误
                            showToast("支付密码错误");
                            passwordView.parseActionType(KeyboardEnum.longdel);
                            MessageProxy.sendMessage(40000202, 9001, mPayLevel, msg.obj);
                        } else {
                            showToast(msg.obj.toString());
                            MessageProxy.sendMessage(40000202, 9001, mPayLevel, msg.obj);
                        }
                        break;
                    // 微信支付
                    case 1:
                        if (msg.arg1 == 10000 && msg.obj != null) {
                            WXPayUtil.doWetchatPay(this, (WetchatPayInfo) msg.obj);
                        } else {
                            String message = "";
                            if (msg.obj != null) {
                                message = (String) msg.obj;
                            }
                            if (!TextHandleUtils.isEmpty(message)) {
                                showToast(message);
                            }
                            finish();
                        }
                        break;
                    // 支付宝支付
                    case 2:
                        // This activity is passed as the callback, so Alipay's outcome comes back
                        // through onPayCallback.
                        if (msg.arg1 == 10000 && msg.obj != null) {
                            ZFBPayInfo zfbPayInfo = (ZFBPayInfo) msg.obj;
                            ZFBManager.getInstence(this, this).ZFBPay(this, zfbPayInfo);
                        } else {
                            String message = "";
                            if (msg.obj != null) {
                                message = (String) msg.obj;
                            }
                            if (!TextHandleUtils.isEmpty(message)) {
                                showToast(message);
                            }
                            finish();
                        }
                        break;
                    // 网页充值
                    case 5:
                        // The web page is opened for result and given payOrderInfo; its outcome is
                        // handled under REQ_WXH5_PAY in onActivityResult.
                        if (msg.arg1 == 10000 && msg.obj != null) {
                            WetchatPayInfo wetchatPayInfo = (WetchatPayInfo) msg.obj;
                            ActionWebActivity.startActivityForResult(this, "充值", wetchatPayInfo.getWebUrl(), true,
                                    payOrderInfo, REQ_WXH5_PAY);
                        } else {
                            String message = "";
                            if (msg.obj != null) {
                                message = (String) msg.obj;
                            }
                            if (!TextHandleUtils.isEmpty(message)) {
                                showToast(message);
                            }
                            finish();
                        }
                        break;
                    // 云闪付
                    case 6:
                        Log.e("asytest", "-------YUNPAY------");
                        // The transaction number goes to pay(); on failure the dialog stays open
                        // with no message.
                        if (msg.arg1 == 10000 && msg.obj != null) {
                            AcpPayInfo info = (AcpPayInfo) msg.obj;
                            String tn = info.getAcptn();
                            Log.e("asytest", "acpPayInfo------>" + info.toString());
                            pay(tn);
                        }
                        break;
                    // 工行支付
                    case 7:
                        // Every field of the ICBC order is passed unchanged to ICBCPayManager.
                        if (msg.arg1 == 10000 && msg.obj != null) {
                            ICBCPayInfo icbcPayInfo = (ICBCPayInfo) msg.obj;
                            ICBCPayManager.createPay(this, icbcPayInfo.getInterfaceVersion(),
                                    icbcPayInfo.getInterfaceName(), icbcPayInfo.getTranData(),
                                    icbcPayInfo.getMerSignMsg(), icbcPayInfo.getCode(), icbcPayInfo.getPayAmount());
                        }
                        break;
                    // 银行卡支付，发送验证码
                    case 11:
                        // Stores the order number for resends and confirmation, then asks for an
                        // SMS code for the current card; the answer is message 40000214.
                        if (msg.arg1 == 10000 && msg.obj != null) {
                            PingAnPayInfo pingAnPayInfo = (PingAnPayInfo) msg.obj;
                            reSendId = pingAnPayInfo.getOrder_sn();
                            PayManager.sendMessageCode(pingAnPayInfo.getOrder_sn(), currentCard.getOpenId(), this);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Common outcome handler. Several of these ids are sent by this same class, so a
            // result often makes a round trip through MessageProxy before landing here.
            case 40000202:
            case 40000203:
            case 40000204:
            case 40000210:
            case 40000217:
                Log.i("chen", "msg.arg1:  " + msg.arg1);
                if (msg.arg1 == 9000) {
                    // Modules without a case here, such as FROM_TRAFFIC or FROM_PREPARKPAY, leave
                    // the dialog open after success.
                    switch (mPayLevel) {
                        case FROM_PARK:
                            String str = "";
                            // Only Alipay, WeChat and coin get a label; any other method passes an
                            // empty string to the success screen.
                            if (mPayMethod == PayManager.ZFBPAY) {
                                str = "支付宝支付";
                            } else if (mPayMethod == PayManager.WXPAY) {
                                str = "微信支付";
                            } else if (mPayMethod == CHEMIQIAOBAO) {
                                str = "车币支付";
                            }
                            ParkPaySuccessUI.startActivity(CommonPayDialogUI.this, mOrderSn, str, false);
                            MessageProxy.sendMessage(40000063, msg.arg1, mPayLevel);
                            finish();
                            break;
                        case FROM_MONTHCARD:
                            CommonSuccessDlgUI.startActivity(CommonPayDialogUI.this, "月卡缴费成功");
                            MessageProxy.sendMessage(40000064, msg.arg1, mPayLevel);
                            finish();
                            break;
                        case FROM_SHAREPARK:
                            // 拼车
                            ShareParkAlertDlgUI.startActivity(CommonPayDialogUI.this, "支付成功", "点击导航可直接导航到该停车场", "知道了", 0, mParkInfo);
                            MessageProxy.sendMessage(40000110, msg.arg1, mPayLevel);
                            finish();
                            break;
                        case FROM_SHOP://商城
                            OrderPaySuccessUI.startActivity(CommonPayDialogUI.this, mOrderSn);
                            MessageProxy.sendMessage(40000043, msg.arg1, mPayLevel);
                            finish();
                            break;
                        case FROM_INSURANCE:
                            // 保险
                            FrameworkUI.startActivty(CommonPayDialogUI.this);
                            InsuranceOrderListUI.startActivity(CommonPayDialogUI.this);
                            // This notification carries 10000 and true instead of the pay result
                            // and module.
                            MessageProxy.sendMessage(40000164, 10000, true);
                            finish();
                            break;
                        case FROM_OILGAS:
                            CommonSuccessDlgUI.startActivity(CommonPayDialogUI.this, "加油卡充值成功");
                            finish();
                            break;
                        case FROM_RECHARGE:
                            RechargeResultDialogUI.startActivity(CommonPayDialogUI.this, mPayAmount + "", true);
                            MessageProxy.sendMessage(40000045, msg.arg1, mPayLevel);
                            finish();
                            break;
                        default:
                            break;
                    }
                } else {
                    // On failure a park order returns any message to the caller as RESULT_CANCELED
                    // before closing.
                    switch (mPayLevel) {
                        case FROM_PARK:
                            if (msg.obj != null) {
                                Intent intent = new Intent();
                                intent.putExtra("msg", msg.obj.toString());
                                setResult(RESULT_CANCELED, intent);
                            }
                            finish();
                            break;
                        case FROM_MONTHCARD:
                            finish();
                            break;
                        case FROM_SHAREPARK:
                            finish();
                            break;
                        case FROM_SHOP:
                            // A failed shop payment reopens the main screen on tab 3 and the shop
                            // order list.
                            Intent intent = new Intent(this, FrameworkUI.class);
                            intent.putExtra("tabId", 3);
                            startActivity(intent);
                            ShopOrderActivity.startActivity(this, 1);
                            finish();
                            break;
                        case FROM_INSURANCE:
                            FrameworkUI.startActivty(CommonPayDialogUI.this);
                            finish();
                            break;
                        case FROM_OILGAS:
                            finish();
                            break;
                        case FROM_RECHARGE:
                            RechargeResultDialogUI.startActivity(CommonPayDialogUI.this, mPayAmount + "", false);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
                break;
            // 可用支付渠道
            case 40000209:
                // Only a successful answer carrying PayMethodInfo builds the rows; otherwise the
                // progress view stays visible.
                if (msg.arg1 == 10000 && msg.obj instanceof PayMethodInfo) {
                    PayMethodInfo methodInfo = (PayMethodInfo) msg.obj;
                    initPayItemData(methodInfo);
                }
                break;
            // Same Boolean relay as 40000040, but into result id 40000210.
            case 40000211:
                if (msg.obj != null) {
                    if ((Boolean) msg.obj) {
                        MessageProxy.sendMessage(40000210, 9000, mPayLevel);
                    } else {
                        showToast("支付失败，请重试");
                        MessageProxy.sendMessage(40000210, 9001, mPayLevel);
                    }
                }
                break;
            // 银行卡列表
            case 40000212:
                // Swaps the channel list for the card picker.
                mPayItemView.setVisibility(View.GONE);
                mPayItemParents.setVisibility(View.VISIBLE);
                mPayItemNumbers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // A synthetic row marked "ADD_CARD" is appended after the real cards, or is the
                // only row when no card list came back.
                if (msg.obj != null && msg.obj instanceof CardInfoModel) {
                    CardInfoModel model = (CardInfoModel) msg.obj;
                    // 末尾添加“添加银行卡”项
                    CardInfoModel.CardListBean items = new CardInfoModel.CardListBean();
                    items.setPlantBankName(getString(R.string.common_add_card));
                    items.setIssInsCode("ADD_CARD");
                    model.getCardList().add(items);
                    mNumberAdapter = new PayItemNumberAdapter(this, model.getCardList(), this);
                } else {
                    //  只有“添加银行卡”一项
                    List<CardInfoModel.CardListBean> addCards = new ArrayList<>();
                    CardInfoModel.CardListBean items = new CardInfoModel.CardListBean();
                    items.setPlantBankName(getString(R.string.common_add_card));
                    items.setIssInsCode("ADD_CARD");
                    addCards.add(items);
                    mNumberAdapter = new PayItemNumberAdapter(this, addCards, this);
                }

                mPayItemNumbers.setAdapter(mNumberAdapter);
                break;
            // 验证码已发送
            case 40000214:
                // The code panel only opens while the bank-card method (PAPAY) is selected.
                if (msg.obj != null && msg.obj instanceof MessageCodeInfo) {
                    MessageCodeInfo info = (MessageCodeInfo) msg.obj;
                    if (mPayMethod == PayManager.PAPAY) {
                        mPayItemCodePay.setVisibility(View.VISIBLE);
                        mPayItemView.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mAddCardInputMoney, 0);
                        // Removing before adding keeps exactly one registration, so
                        // afterTextChanged does not fire twice when codes are requested again.
                        mAddCardInputMoney.removeTextChangedListener(this);
                        mAddCardInputMoney.addTextChangedListener(this);
                        mAddCardTitle.setText(String.format(getString(R.string.add_card_use_card), currentCard.getPlantBankName(), currentCard.getAccNo()));
                        mPayMoneyCount.setText(ContentUtils.formatPrice(mPayAmount));
                        mPayMessageNotice.setText(String.format(getString(R.string.add_card_message), currentCard.getTelephone()));
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        // 120000 ms counted in 1000 ms ticks; the label shows whole seconds left,
                        // e.g. 119500 ms remaining shows 119.
                        mTimer = new CountDownTimer(120000, 1000) {
                            @Override
                            public void onTick(long l) {
                                mPaNoticeTimer.setText(String.format(getString(R.string.add_card_timer_show), (l / 1000) + ""));
                                mPaNoticeTimer.setEnabled(false);
                            }

                            @Override
                            public void onFinish() {
                                mPaNoticeTimer.setText(getString(R.string.add_card_send_btn));
                                mPaNoticeTimer.setEnabled(true);
                            }
                        }.start();
                        // Keeps the code panel above the soft keyboard by setting its bottom
                        // margin to the keyboard height on every layout change.
                        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                            private Rect visibleFrame = new Rect();

                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                                // Keyboard height is the root height minus the visible bottom,
                                // e.g. 1920 - 1200 gives a 720 px margin; 0 or less means no
                                // keyboard.
                                int keyboardHeight = getWindow().getDecorView().getRootView().getHeight() -
                                        visibleFrame.bottom;
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPayItemCodePay.getLayoutParams();
                                int oldMargin = params.bottomMargin;
                                if (keyboardHeight > 0) {
                                    //有键盘
                                    params.setMargins(0, 0, 0, keyboardHeight);
                                } else {
                                    params.setMargins(0, 0, 0, 0);
                                }
                                // 边距不变时不再重新布局，否则每次布局都会触发下一次布局
                                if (params.bottomMargin != oldMargin) {
                                    mPayItemCodePay.setLayoutParams(params);
                                }
                            }
                        });
                    }
                }
                break;
            //  支付成功
            case 40000216:
                // Reports success under the shared id 40000217 and closes right away.
                MessageProxy.sendMessage(40000217, 9000, mPayLevel);
                finish();
                break;
            //  支付失败
            case 40000218:
                // Reports failure without closing here; the shared result branch closes for most
                // modules.
                MessageProxy.sendMessage(40000217, 9001, mPayLevel);
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Starts the UnionPay control with the order's transaction number; its answer returns in
     * onActivityResult through the "pay_result" extra.
     */
    private void pay(String tn) {
        String mode = "00";
        UPPayAssistEx.startPay(this, null, null, tn, mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("asytest", "requestCode---->" + requestCode + "resultCode---->" + resultCode + "data--->" + data);
        switch (requestCode) {
            // Every module branch closes the dialog, reporting RESULT_OK or RESULT_CANCELED with
            // the page's data to the caller.
            case REQ_WXH5_PAY:
                if (mPayLevel == FROM_SHOP) { //商城
                    if (resultCode == RESULT_OK) {
                        OrderPaySuccessUI.startActivity(CommonPayDialogUI.this, mOrderSn);
                        MessageProxy.sendMessage(40000043, 9000, mPayLevel);
                        setResult(RESULT_OK);
                    } else {
                        Intent intent = new Intent(this, FrameworkUI.class);
                        intent.putExtra("tabId", 3);
                        startActivity(intent);
                        ShopOrderActivity.startActivity(this, 1);
                    }
                    finish();
                } else if (mPayLevel == FROM_INSURANCE) {
                    // 保险
                    FrameworkUI.startActivty(CommonPayDialogUI.this);
                    if (resultCode == RESULT_OK) {
                        InsuranceOrderListUI.startActivity(CommonPayDialogUI.this);
                        MessageProxy.sendMessage(40000164, 10000, true);
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED, data);
                    }
                    finish();
                } else if (mPayLevel == FROM_OILGAS) {
                    // 加油卡
                    if (resultCode == RESULT_OK) {
                        CommonSuccessDlgUI.startActivity(CommonPayDialogUI.this, "加油卡充值成功");
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED, data);
                    }
                    finish();
                } else if (mPayLevel == FROM_MONTHCARD) {
                    // 月卡
                    if (resultCode == RESULT_OK) {
                        CommonSuccessDlgUI.startActivity(CommonPayDialogUI.this, "月卡缴费成功");
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED, data);
                    }
                    finish();

                } else if (mPayLevel == FROM_PARK) {
                    //  车场
                    if (resultCode == RESULT_OK) {
                        ParkPaySuccessUI.startActivity(CommonPayDialogUI.this, mOrderSn, "微信支付", false);
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED, data);
                    }
                    finish();
                } else if (mPayLevel == FROM_SHAREPARK) {
                    // 拼车
                    if (resultCode == RESULT_OK) {
                        ShareParkAlertDlgUI.startActivity(CommonPayDialogUI.this, "支付成功", "点击导航可直接导航到该停车场", "知道了", 0, mParkInfo);
                        MessageProxy.sendMessage(40000110, 9002, mPayLevel);
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED, data);
                    }
                    finish();
                } else {
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED, data);
                    }
                    finish();
                }
                break;
            // 选择代金券
            case 126:
                // Example: a type-3 voucher with price "8" is shown as "8折", while a type-1
                // voucher "10" is shown as "10元"; the amount is then recomputed.
                if (resultCode == RESULT_OK) {
                    mChooseDollarInfo = (DollarInfo) data.getSerializableExtra("choose_dollar.ser");
                    if (mChooseDollarInfo != null) {
                        mDollarPrice = mChooseDollarInfo.getPrice();
                        if (mChooseDollarInfo != null && !TextUtils.isEmpty(mChooseDollarInfo.getDollarId())) {
                            mDollarId = mChooseDollarInfo.getDollarId();
                            isDollarPriceOrZhekou = mChooseDollarInfo.getVouchericeType();
                            mTextDollarChoose.setSelected(false);
                        }
                        if (isDollarPriceOrZhekou == 3 || isDollarPriceOrZhekou == 4) {
                            mTextDollarAmount.setText(mDollarPrice + "折");
                        } else {
                            mTextDollarAmount.setText(mDollarPrice + "元");
                        }
                        updateDollarUI();
                    }
                }
                break;
        }
        // Reached for every request code, so a voucher result with data is checked for
        // "pay_result" too; missing data or a missing value ends here.
        if (data == null) {
            return;
        }
        String msg = "";
        //  云闪付返回的支付结果：success、fail、cancel
        String str = data.getExtras().getString("pay_result");
        if (TextHandleUtils.isEmpty(str)) {
            return;
        }

        // A success without "result_data" still shows the dialog, but with an empty message and no
        // success report.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                msg = "支付成功！";
                MessageProxy.sendMessage(40000202, 9000, mPayLevel);
            }
            shoeDialog(this, msg);
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            MessageProxy.sendMessage(40000202, 9001, mPayLevel);
            shoeDialog(this, msg);
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
            MessageProxy.sendMessage(40000202, 9001, mPayLevel);
            shoeDialog(this, msg);
        }
    }

    /**
     * Shows the outcome in a dialog that cannot be cancelled; its button recomputes the payable
     * amount.
     */
    private void shoeDialog(Context mContext, String msg) {
        new DialogSureUtil(mContext).title("支付结果通知")
                .message(msg)
                .sureText("我知道了")
                .setCancelable(false)
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDollarUI();
                    }
                })
                .build()
                .show();
    }

    /**
     * Recomputes the amount from the order and the chosen voucher. Example: order 100, discount
     * voucher "0.8" gives 80; fixed voucher "15" gives 85; a "120" voucher gives -20, clamped to
     * 0.
     */
    private void updateDollarUI() {
        if (isDollarPriceOrZhekou == 3 || isDollarPriceOrZhekou == 4) {
            mPayAmount = Double.valueOf(mOrderAmount) * ContentUtils.formatStrToDouble(mDollarPrice);
        } else {
            mPayAmount = Double.valueOf(mOrderAmount) - ContentUtils.formatStrToDouble(mDollarPrice);
        }
        if (mPayAmount <= 0) {
            // 负数的话，直接为0
            mPayAmount = 0d;
        }
        mTextPayAmount.setText(ContentUtils.formatPrice(mPayAmount));
    }

    /**
     * 获取代金券列表
     */
    private void getDollarInfoList() {
        // Skipped when offline, so the availability text keeps its layout default.
        if (NetworkHelper.isConnected(this)) {
            CommonThreadPool.getThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    // Voucher type per module: 3 for park and share-park, 2 for insurance, 1 for
                    // shop, 0 otherwise; it matches the picker arguments in onClick.
                    String vocherType = "0";
                    if (mPayLevel == FROM_PARK) {
                        vocherType = "3";
                    } else if (mPayLevel == FROM_INSURANCE) {
                        vocherType = "2";
                    } else if (mPayLevel == FROM_SHAREPARK) {
                        vocherType = "3";
                    } else if (mPayLevel == FROM_SHOP) {
                        vocherType = "1";
                    }
                    // Runs on a pool thread; handleMessage for 40000167 later reads the list from
                    // DollarManager.
                    WebRequestManager.getDollarInfoList("member_voucher", "voucher_list", UserSettings.getAccountKey(), "1", vocherType + "", mOrderAmount + "", 1, 1);

                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 6) {
            mPayItemCodePay.setVisibility(View.GONE);
            showWaitingDialog("正在支付中...");
            PayManager.surePayMethod(TextUtils.isEmpty(reSendId) ? "" : reSendId, currentCard.getOpenId(), editable.toString());
            mAddCardInputMoney.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 添加卡
     */
    @Override
    public void addNewCard() {
        // Opens the card-binding page in the in-app web view.
        ActionWebActivity.startActivity(this, "添加银行卡", "http://pay.example/appapi/public/index.php/Api/payCallBack/newBindCard?customerId=1000", true);
    }

    /**
     * 选中项
     *
     * @param items
     */
    @Override
    public void getNumber(CardInfoModel.CardListBean items) {
        mPayItemView.setVisibility(View.VISIBLE);
        mPayItemParents.setVisibility(View.GONE);
        this.currentCard = items;
        // The first card is inserted as a code-11 row just before the current last row.
        if (allAddList != null && allAddList.size() == 0) {
            allAddList.add(items);
            // 添加到支付中
            this.mPayMethodItems.add(mPayMethodItems.size() - 1, new PayMethodItem(items.getPlantBankName(), CommUtils.getIconRes(items.getIssInsCode()), 11, items.getAccNo(), items.getOpenId()));
            mAdapter.setData(mPayMethodItems);
        } else {
            if (allAddList != null && allAddList.size() > 0) {
                int i = 0;
                boolean isAdded = false;
                // i ends as the 1-based position of the match in allAddList.
                for (CardInfoModel.CardListBean item : allAddList) {
                    i++;
                    if (!TextUtils.isEmpty(item.getOpenId())) {
                        if (item.getOpenId().equals(items.getOpenId())) {
                            isAdded = true;
                            break;
                        }
                    }
                }
                if (!isAdded) {
                    allAddList.add(items);
                    // 添加到支付中
                    this.mPayMethodItems.add(mPayMethodItems.size() - 1, new PayMethodItem(items.getPlantBankName(), CommUtils.getIconRes(items.getIssInsCode()), 11, items.getAccNo(), items.getOpenId()));
                    mAdapter.setData(mPayMethodItems);
                } else {
                    // Assumes card rows sit together just before one last row. Example: 6 rows
                    // with 2 cards at indexes 3 and 4; picking the first card (i = 1) gives 6 - (2
                    // - 1) - 2 = 3.
                    mAdapter.setIsSelect(mPayMethodItems.size() - (allAddList.size() - i) - 2);
                }

            }
        }
    }

    /**
     * Writes the ICBC SDK's static gateway addresses only when they differ; these are process-wide
     * values, not per-screen ones.
     */
    private void setIcbcPayUrl() {
        // 工行请求网关地址配置
        if (!"https://b2c.icbc.com.cn".equals(Constants.PAY_LIST_IP)) {
            // 生产地址
            Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
        }
        if (!"https://mywap2.icbc.com.cn".equals(Constants.Start_B2C_IP)) {
            // 交易网关（WAP2.0）生产地址
            Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the resend countdown so later ticks do not update destroyed views.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming a press outside mItemLayout before super.onTouchEvent keeps the Activity's
        // close-on-touch-outside handling from running.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }


    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        // Bounds come from mItemLayout's size, with a slop margin; e.g. with slop 16 and width
        // 1000, x = 1010 is still inside while 1017 is outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = mItemLayout;
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    //  支付宝回调
    @Override
    public void onPayCallback(final Map<String, String> result) {
        // Runs on the UI thread so the toasts and the shared result message are sent from there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("jack", "payResult--->" + String.valueOf(result));
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                Log.i("chen", "resultStatus: " + resultStatus);

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    MessageProxy.sendMessage(40000202, 9000, mPayLevel);
                } else {
                    // Status 8000 only changes the toast text; like every status other than 9000
                    // it is reported as failure (9001).
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        showToast("支付失败");
                    }
                    MessageProxy.sendMessage(40000202, 9001, mPayLevel);
                }
            }
        });
    }
}
