/*
 * Shows the details of one shared parking offer and lets the user order it. The activity gets a
 * ShareParkInfo from its intent and asks ShareParkManager for the detail record by week code. That
 * result and the later order result come back as messages to handleMessage, under the codes
 * registered in MSG. updateDataUI fills the views from the detail record, and the click handler
 * reads that record to build the order request. The chosen days come back from ShareChooseWeekUI
 * through its static mChooseList, and the chosen car through onActivityResult; the map view's
 * lifecycle calls are forwarded from the activity's own.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAleadDialog;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.mine.CarManage2ListUI;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.RechargeTipDialogUI;
import com.bm.quickwashquickstop.park.model.ChannelInfo;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareParkDetailInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkInfo;
import com.bm.quickwashquickstop.sharePark.model.SharePayOrderInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareWeekInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareParkNewDetailsUI extends BaseActivity{

    /**
     * Local message code, registered in MSG beside the manager's codes; when it arrives,
     * handleMessage runs getDataFromNet again to re-query the details.
     */
    private final static int EXTRA_REFRESH_DATE = 122;
    /**
     * Request code for the car picker; onActivityResult matches it and expects result code 3 with
     * a car_info extra, not RESULT_OK.
     */
    private static final int REQUEST_CHOSE_CAR = 237;
    @ViewInject(R.id.dizhi)
    private TextView mTextAddress;
    @ViewInject(R.id.share_details_distance)
    private TextView mTextDistance;
    @ViewInject(R.id.share_detail_park_name)
    private TextView mTextParkName;
    @ViewInject(R.id.share_details_reduce_num)
    private TextView mTextReduceShareNum;
    @ViewInject(R.id.share_person_sign)
    private TextView mTextSharePerson;
    @ViewInject(R.id.share_detail_reduce_title)
    private TextView mTextReduceNumTitle;
    @ViewInject(R.id.gongxiangjiage)
    private TextView mTextSharePrice;
    @ViewInject(R.id.suozaiquyu)
    private TextView mTextShareArea;
    @ViewInject(R.id.share_detail_enter_date)
    private TextView mTextShareEnterDate;
    @ViewInject(R.id.gongxiangshiduan)
    private TextView mTextShareDurDate;
    @ViewInject(R.id.share_detail_once_discript)
    private TextView mTextShareOnceDiscript;
    @ViewInject(R.id.share_detail_remark)
    private TextView mTextShareRemark;
    @ViewInject(R.id.overtime_full_price)
    private TextView mTextOvertimePrice;
    @ViewInject(R.id.share_detail_chaoshi_tip)
    private TextView mTextShareRuleTip;
    @ViewInject(R.id.zuizao_ruchang_tips)
    private TextView mZuizaoRuchangTips;
    @ViewInject(R.id.share_choose_share_date)
    private TextView mTextShareChooseNum;
    @ViewInject(R.id.share_total_amount)
    private TextView mTextShareTotalAmount;
    @ViewInject(R.id.share_choose_share_carnum)
    private TextView mTextChooseCarNum;
    @ViewInject(R.id.share_park_detail_carNo)
    private TextView mTextCarPosNO;

    @ViewInject(R.id.snap_up_button)
    private Button mShareBuyBtn;

    @ViewInject(R.id.overtime_full_price_layout)
    private RelativeLayout mChaoShiLayout;
    @ViewInject(R.id.share_detail_carno_layout)
    private RelativeLayout mCarNoLayout;
    @ViewInject(R.id.share_detail_pay_layout)
    private RelativeLayout mSharePayLayout;
    @ViewInject(R.id.share_detail_remark_layout)
    private RelativeLayout mShareRemarkLayout;
    @ViewInject(R.id.share_detail_hours_discript)
    private RelativeLayout mShareHoursLayout;
    @ViewInject(R.id.share_choose_date_layout)
    private LinearLayout mChooseWeekLayout;
    @ViewInject(R.id.share_title5_layout)
    private LinearLayout mZuizaoRuchangLayout;
    @ViewInject(R.id.share_start_layout)
    private LinearLayout mEarliestDateLay;

    @ViewInject(R.id.share_mapview)
    private TextureMapView mMapView;
    /**
     * Taken from mMapView in initView and used by displayStopInfoToMap, so initView must run
     * before any marker is drawn.
     */
    public BaiduMap mBaiduMap;

    @ViewInject(R.id.need_pay_num)
    private TextView needPayNum;

    /**
     * Summary passed in through startActivity under "parkinfo"; its week code drives the detail
     * query, its coordinates the map, and its distance and park id the display and the order.
     */
    private ShareParkInfo parkInfo;
    /**
     * Detail record from the last successful query; it stays null until then, and the order and
     * navigation clicks check it before use.
     */
    private ShareParkDetailInfo mShareParkDetailInfo;

    private CarDetail mCarDetail;
    private ShareParkAleadDialog mTipsExitDialog;
    /**
     * Order returned by a successful creation, handed to ShareParkPayUI when its pay amount is
     * positive.
     */
    private SharePayOrderInfo mSharePayInfo;
    /**
     * License number of the car picked in the car list; the order itself reads the number from
     * mTextChooseCarNum.
     */
    private String mCarNum = "";

    /**
     * Days chosen in ShareChooseWeekUI, copied from its static list on a RESULT_OK return; their
     * week codes are joined for the order and their count multiplies the price.
     */
    private List<ShareWeekInfo> mChooseSharelist = new ArrayList<>();
    /**
     * Unit price parsed from the detail record in updateDataUI, multiplied by the number of chosen
     * days to show the total.
     */
    private double mShareAmount = 0;

    /**
     * Callers open the screen this way so the info travels as a Serializable extra under
     * "parkinfo", the key onCreate reads back.
     */
    public static void startActivity(Context context, ShareParkInfo info) {
        Intent intent = new Intent(context, ShareParkNewDetailsUI.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("parkinfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Codes passed to registerMessages in onCreate; the switch in handleMessage is written against
     * these codes.
     */
    private int MSG[] = new int[]{
            40000112,
            40000117,
            40000110,
            40000111,
            40000116,
            EXTRA_REFRESH_DATE
    };


    /**
     * Dispatches on msg.what, with msg.arg1 as the status and msg.obj as the payload or a server
     * message; returns false in every case.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000111: // share park detail query result
                // The waiting dialog is dismissed first, whether the query succeeded or not.
                dismissWaitingDialog();
                // Only status 10000 with a payload is applied; the record is kept for ordering and
                // navigation and then rendered.
                if (msg.arg1 == 10000  && msg.obj != null) {
                    mShareParkDetailInfo = (ShareParkDetailInfo)msg.obj;
                    updateDataUI(mShareParkDetailInfo);
                } else if (msg.arg1 == 30001) {
                    showToast("无可用时段");
                    MessageProxy.sendEmptyMessage(40000117);
                } else if (msg.arg1 == 20001) {
                    showToast("预约时段重复");
                    MessageProxy.sendEmptyMessage(40000117);
                } else if (msg.arg1 == 20002) {
                    showToast("该时段已抢完");
                    MessageProxy.sendEmptyMessage(40000117);
                } else if (msg.arg1 == 20003) {
                    showToast("共享信息已失效");
                    MessageProxy.sendEmptyMessage(40000117);
                } else if (msg.arg1 == 20004) {
                    showToast("停车中，不能抢购");
                    MessageProxy.sendEmptyMessage(40000117);
                }
                break;
            case 40000112: // share order creation result
                dismissWaitingDialog();
                // Holds the server's text for the failure toasts; each branch falls back to a
                // fixed message when msg.obj is null or empty.
                String msgStr = "";
                if (msg.arg1 == 10000) {
                    if (msg.obj != null) {
                        SharePayOrderInfo payOrder = (SharePayOrderInfo)msg.obj;
                        if (payOrder != null) {
                            mSharePayInfo = payOrder;
                            // A positive pay amount means payment is still due, so the pay screen
                            // opens with the detail record, the order and the park info; zero or
                            // below counts as nothing to pay.
                            if (ContentUtils.formatStrToDouble(payOrder.getPayAmount()) > 0) {
                                ShareParkPayUI.startActivity(ShareParkNewDetailsUI.this, mShareParkDetailInfo, mSharePayInfo, parkInfo);
                                // Unless the post type is "1", this screen also switches to the
                                // paid-booking label and shows the pay note, since it stays open
                                // behind the pay screen.
                                if (mShareParkDetailInfo != null && !"1".equals(mShareParkDetailInfo.getPostType())) {
                                    mShareBuyBtn.setText("付费预约");
                                    mSharePayLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Nothing to pay means the order is done, so a confirmation dialog
                                // opens with 40000116 as its code and this screen finishes.
                                mSharePayLayout.setVisibility(View.GONE);

                                /**
                                 * 共享停车提交订单后返回
                                 */
                                if ("2".equals(mShareParkDetailInfo.getPostType())) {
                                    ShareParkAlertDlgUI.startActivity(this, "抢单成功", "订单保留1个小时，超时未到场，您的订单将会自动取消！",
                                            "确定", 40000116, null);
                                    finish();
                                } else {
                                    ShareParkAlertDlgUI.startActivity(this, "抢单成功", "祝您共享之旅愉快！",
                                            "确定", 40000116, null);
                                    finish();
                                }
                            }
                        }
                    }
                } else if (msg.arg1 == 70004) {
                    if (msg.obj != null) {
                        msgStr = (String) msg.obj;
                    }
                    String msgStr1 = TextHandleUtils.isEmpty(msgStr) ? "共享信息已过期" : msgStr;
                    showToast(msgStr1);
                    finish();
                } else if (msg.arg1 == 70005) {
                    if (msg.obj != null) {
                        msgStr = (String) msg.obj;
                    }
                    String msgStr1 = TextHandleUtils.isEmpty(msgStr) ? "车币不足，不能购买共享车位" : msgStr;
                    showToast(msgStr1);
                } else if (msg.arg1 == 70006) {
                    if (msg.obj != null) {
                        msgStr = (String) msg.obj;
                    }
                    String msgStr1 = TextHandleUtils.isEmpty(msgStr) ? "共享信息已失效" : msgStr;
                    showToast(msgStr1);
                    finish();
                } else if (msg.arg1 == 10001) {
                    if (msg.obj != null) {
                        msgStr = (String) msg.obj;
                    }
                    String msgStr1 = TextHandleUtils.isEmpty(msgStr) ? "你已经预约当前停车场，不能再次预约" : msgStr;
                    showToast(msgStr1);
                } else {
                    if (msg.obj != null) {
                        msgStr = (String) msg.obj;
                    }
                    String msgStr1 = TextHandleUtils.isEmpty(msgStr) ? "下单失败，请重试" : msgStr;
                    showToast(msgStr1);
                }
                break;
            // Both 40000110 and 40000117 just close this screen; 40000117 is also what the
            // detail-query failures send.
            case 40000110:
                finish();
                break;
            case EXTRA_REFRESH_DATE:
                getDataFromNet();
                break;
            case 40000117:
                finish();
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Order matters: setDisplayTitleBg runs before super.onCreate, views are injected before
     * mMapView is used, and messages are registered before the query is sent, so the reply has a
     * handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharepark_details_layout);
        x.view().inject(this);

        mMapView.onCreate(this, savedInstanceState);
        registerMessages(MSG);
        parkInfo = (ShareParkInfo) getIntent().getSerializableExtra("parkinfo");
        getDataFromNet();
        updateDataUI(mShareParkDetailInfo);
        // Clears the static selection left by an earlier visit, so onActivityResult does not pick
        // up stale days.
        ShareChooseWeekUI.mChooseList = null;
        initView();
    }

    /**
     * Makes the map non-scrollable and places the park marker; a missing parkInfo leaves the
     * coordinates at 0,0.
     */
    private void initView() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);

        double mLatitude = 0;
        double mLongitude = 0;

        if (parkInfo != null) {
            mLatitude = ContentUtils.formatStrToDouble(parkInfo.getLatitude());
            mLongitude = ContentUtils.formatStrToDouble(parkInfo.getLongitude());
        }

        displayStopInfoToMap(mLatitude, mLongitude);
    }

    /**
     * The map view needs each activity lifecycle step forwarded to it; onPause and onDestroy below
     * do the same.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 在地图上显示停车场位置标记
     *
     * @param latitude
     *            纬度
     * @param lontitude
     *            经度
     */
    private void displayStopInfoToMap(double latitude, double lontitude) {
        // Removes earlier overlays, so repeated calls leave a single marker.
        mBaiduMap.clear();
        LatLng point = new LatLng(latitude, lontitude);

        // The marker icon is a view inflated from the overlay layout, with the count text hidden
        // and the share icon set, then drawn to a bitmap because the marker takes a bitmap
        // descriptor.
        View view = LayoutInflater.from(this).inflate(R.layout.ui_park_overlay,
                null);
        TextView text_park_count = (TextView) view
                .findViewById(R.id.text_park_count);
        text_park_count.setVisibility(View.GONE);
        ImageView overlay_icon = (ImageView) view
                .findViewById(R.id.park_overlay_icon);
        overlay_icon.setImageResource(R.drawable.share_detail_map_icon);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromBitmap(getViewBitmap(view));

        MarkerOptions option = new MarkerOptions().position(point)
                .icon(bitmap).zIndex(5);
        option.animateType(MarkerOptions.MarkerAnimateType.drop);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);

        LatLng cenpt = new LatLng(latitude, lontitude);
        // 定义地图状态
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newLatLngZoom(cenpt, mBaiduMap.getMaxZoomLevel() - 3.5f);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * 将view 转换为 Bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getViewBitmap(View view) {
        // An inflated view without a parent has no size yet, so it is measured without limits and
        // laid out at that size before drawing; a zero size would leave no cache to copy.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return Bitmap.createBitmap(bitmap);
    }

    /**
     * Renders a detail record and ignores null. Type "1" shows the stock count and hides the
     * personal fields; type "2" shows the space number and the unit price with its unit. Post type
     * "1" can show the day picker with a two-point tip; post type "2" shows a three-point tip that
     * includes the one-hour hold.
     */
    private void updateDataUI(ShareParkDetailInfo shareParkDetailInfo) {
        if (shareParkDetailInfo != null) {
            mTextParkName.setText(shareParkDetailInfo.getParkName());
            mTextAddress.setText(shareParkDetailInfo.getParkAddress());
            mTextShareArea.setText(shareParkDetailInfo.getShareAreaName());
            // Distance comes from parkInfo, not from the detail record, so parkInfo must be set
            // before this runs.
            String dis = ContentUtils.formatKM(parkInfo.getDistance());
            mTextDistance.setText(dis);
            mTextShareDurDate.setText(shareParkDetailInfo.getShareDurDate());
            String ptype = shareParkDetailInfo.getPostType();
            String ctype = shareParkDetailInfo.getType();

          // Any type other than "1" or "2" leaves these views as they were.
          if ("1".equals(ctype)) {
                mTextReduceShareNum.setText(shareParkDetailInfo.getStockVal());
                mTextReduceNumTitle.setText("共享车位数");
                mTextCarPosNO.setVisibility(View.GONE);
                mCarNoLayout.setVisibility(View.GONE);
                mTextSharePerson.setVisibility(View.GONE);
                mTextSharePerson.setText("");
                mTextShareOnceDiscript.setVisibility(View.GONE);
            } else if ("2".equals(ctype)) { //个人
                mTextSharePerson.setVisibility(View.VISIBLE);
                mTextSharePerson.setText("个人");
                mTextCarPosNO.setVisibility(View.VISIBLE);
                mCarNoLayout.setVisibility(View.VISIBLE);
                mTextCarPosNO.setText(shareParkDetailInfo.getCarSpaceNo());
                mTextShareOnceDiscript.setVisibility(View.VISIBLE);
                if ("1".equals(ptype)) {
                    mTextReduceShareNum.setText(shareParkDetailInfo.getUnitPrice());
                    mTextReduceNumTitle.setText(shareParkDetailInfo.getUnit());
                } else if ("2".equals(ptype)) {
                    mTextReduceShareNum.setText(shareParkDetailInfo.getUnitPrice());
                    mTextReduceNumTitle.setText(shareParkDetailInfo.getUnit());
                }
            }

          // Price text is the unit price followed by the unit, for example "5" and "/h" give
          // "5/h"; any other post type leaves the text unchanged.
          if ("1".equals(ptype)) {
              mTextSharePrice.setText(shareParkDetailInfo.getUnitPrice() + shareParkDetailInfo.getUnit());
          } else if ("2".equals(ptype)) {
              mTextSharePrice.setText(shareParkDetailInfo.getUnitPrice() + shareParkDetailInfo.getUnit());
          }

            if ("1".equals(ptype)) {
                // Only share types "2" and "4" show the day picker; the order click applies the
                // same test to decide whether to send the chosen days.
                if ("2".equals(shareParkDetailInfo.getShareType())
                        || "4".equals(shareParkDetailInfo.getShareType())) {
                    mChooseWeekLayout.setVisibility(View.VISIBLE);
                } else {
                    mChooseWeekLayout.setVisibility(View.GONE);
                }
                mTextShareRuleTip.setText("温馨提示：\n1. 共享时段内按共享价格收费\n" +
                        "2.超出共享时段的收费为临停收费的" + shareParkDetailInfo.getDelayMultiple() + "倍");
            } else if ("2".equals(ptype)) {
                mTextSharePrice.setText(shareParkDetailInfo.getUnitPrice() + shareParkDetailInfo.getUnit());
                mChooseWeekLayout.setVisibility(View.GONE);
                mTextShareRuleTip.setText("温馨提示： \n1. 从您下单成功开始，我们只为您保留1个小时，如超过1个小时，您的订单将会自动取消;\n" +
                        "2. 共享时段内按共享价格收费\n" +
                        "3.超出共享时段的收费为临停收费的" + shareParkDetailInfo.getDelayMultiple() + "倍");
            }

            // Read again on every render, so a refreshed record updates the price used for later
            // totals.
            mShareAmount = ContentUtils.formatStrToDouble(shareParkDetailInfo.getUnitPrice());
            mTextOvertimePrice.setText("临停价格x" + shareParkDetailInfo.getDelayMultiple() + "倍");
            if (TextHandleUtils.isEmpty(shareParkDetailInfo.getRemark())) {
                mShareRemarkLayout.setVisibility(View.GONE);
            } else {
                mShareRemarkLayout.setVisibility(View.VISIBLE);
                mTextShareRemark.setText(shareParkDetailInfo.getRemark());
            }

            // Shows the default car only if one exists; each render overwrites a car picked
            // earlier with that default.
            CarDetail carDetail = CarInfoManager.getDefaultCarInfo();
            if (carDetail != null) {
                mTextChooseCarNum.setText(carDetail.getLicense_number());
            }

            // A positive pre-amount means the user already holds a booking at another park in this
            // period, so the note with that amount is shown and the button reads as a paid
            // booking; otherwise the note is hidden and the button reads as order now.
            if (ContentUtils.formatStrToDouble(shareParkDetailInfo.getPreAmount()) > 0) {
                mSharePayLayout.setVisibility(View.VISIBLE);
                needPayNum.setText("该时段您已经预约了其他停车场，此次预约需要支付"+shareParkDetailInfo.getPreAmount()+"元预约 费（如取消订单不可退）");
                mShareBuyBtn.setText("付费预约");
            } else {
                mSharePayLayout.setVisibility(View.GONE);
                mShareBuyBtn.setText("立即下单");
            }
        }
    }

    /**
     * Sends no query when the network check reports no connection; the reply is handled in the
     * detail-query case of handleMessage.
     */
    private void getDataFromNet() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        ShareParkManager.queryShareParkDetailList(parkInfo.getWeekCode());
    }

    @Event({R.id.share_detail_back, R.id.snap_up_button, R.id.share_choose_carnum_layout,
            R.id.user_xiyi_layout, R.id.overtime_full_price_layout, R.id.navigation_button, R.id.share_choose_date_layout,
            R.id.overtime_full_price})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.share_detail_back:
                finish();
                break;
            case R.id.snap_up_button: //抢购共享
                // Ordering checks run in this order: login, a positive car coin balance, a loaded
                // detail record, a chosen car; the first one that fails stops with a dialog or a
                // toast.
                if (AppManager.isDisplayLoginDialog(this)) {
                    return;
                }
                double coin = ContentUtils.formatStrToDouble(UserSettings.getAccountCarCoin());
                if (coin <= 0) {
                    RechargeTipDialogUI.startActivity(this, 2, "提示", "车币余额不足，请充值车币！",
                            "去充值", "", true);
                    return;
                }
                if (mShareParkDetailInfo == null) {
                    showToast("无效信息");
                    return;
                }

                if (TextHandleUtils.isEmpty(mTextChooseCarNum.getText().toString())) {
                    showToast("请选择共享车辆");
                    return;
                }
                // The car number on screen is written into the detail record, which the pay screen
                // later receives.
                mShareParkDetailInfo.setmCarNum(mTextChooseCarNum.getText().toString());
                String weekCodes = "";
                Log.i("chen", "parkInfo.getShareType(): " + parkInfo.getShareType());
                // Post type "1" with share type "2" or "4" sends the chosen days joined by commas
                // and records their count; every other case sends the record's own week code as
                // one day.
                if ("1".equals(mShareParkDetailInfo.getPostType())) {
                    if ("4".equals(mShareParkDetailInfo.getShareType()) || "2".equals(mShareParkDetailInfo.getShareType())) {
                        weekCodes = getChooseWeekResult();
                        if (TextHandleUtils.isEmpty(weekCodes)) {
                            showToast("请选择共享时段");
                            return;
                        }
                        mShareParkDetailInfo.setChooseShareDays(mChooseSharelist == null ? 0 : mChooseSharelist.size());
                    } else {
                        weekCodes = mShareParkDetailInfo.getWeekCode();
                        mShareParkDetailInfo.setChooseShareDays(1);
                    }

                } else {
                    weekCodes = mShareParkDetailInfo.getWeekCode();
                    mShareParkDetailInfo.setChooseShareDays(1);
                }

                Log.i("chen", "weekCodes: " + weekCodes);
                // The park id comes from parkInfo, not from the detail record.
                createShareorderInfo(weekCodes, mTextChooseCarNum.getText().toString(), parkInfo.getParkId());
                break;
            case R.id.share_choose_carnum_layout:
                // The car list is told where it was opened from; the pick comes back under
                // REQUEST_CHOSE_CAR.
                Intent intent = new Intent(getActivity(), CarManage2ListUI.class);
                intent.putExtra("from_where", "from_other");
                startActivityForResult(intent, REQUEST_CHOSE_CAR);
                break;
            case R.id.user_xiyi_layout:
                ActionWebActivity.startActivity(this, "共享协议", "http://app.example/h5/share_agreement.html", true);
                break;
            case R.id.overtime_full_price_layout:
                ShareParkAlertDlgUI.startActivity(this, "超时溢价", "超出共享时段后的费用将按照该停车场临停费用x相应的倍数",
                        "知道了", 0, null);
                break;
            case R.id.share_choose_date_layout:
                // The picker receives the current detail record, which is still null if the query
                // has not returned.
                ShareChooseWeekUI.startActivityForResult(this, mShareParkDetailInfo);
                break;
            case R.id.navigation_button:
                if (mShareParkDetailInfo == null) {
                    showToast("无效地址");
                    return;
                }
                // When channels exist, they are copied into a ParkDetailsInfo along with the
                // park's name, address and latitude, and passed to the route screen; without
                // channels the route screen gets null and only the park coordinates.
                List<ChannelInfo> listChannel = mShareParkDetailInfo.getmChannelList();

                if (listChannel != null && listChannel.size() > 0) {
                    ParkDetailsInfo info = new ParkDetailsInfo();
                    List<ParkDetailsInfo.ChannelBean> listChannels = new ArrayList<>();
                    for (ChannelInfo channelInfo : listChannel) {
                        ParkDetailsInfo.ChannelBean bean = new ParkDetailsInfo.ChannelBean();
                        bean.setChannel_name(channelInfo.getChannelName());
                        // Channel coordinates go through formatStrToDouble, like the park
                        // coordinates in this block.
                        bean.setLatitude(ContentUtils.formatStrToDouble(channelInfo.getLatitude()));
                        bean.setLongitude(ContentUtils.formatStrToDouble(channelInfo.getLongitude()));
                        listChannels.add(bean);
                    }

                    info.setStoping_address(mShareParkDetailInfo.getParkAddress());//停车场详细地址
                    info.setStoping_name(mShareParkDetailInfo.getParkName());
                    info.setStoping_latitude(ContentUtils.formatStrToDouble(mShareParkDetailInfo.getStopingLatitude()));
                    info.setChannel(listChannels);
                    Log.e("asytest","parkInfo----ShareParkNewDetailsUI------->"+info.toString()+"list----->"+listChannel.toString());


                    MapDisplayRouteUI.statrtActivity(getContext(), mShareParkDetailInfo.getParkName(),
                            mShareParkDetailInfo.getParkAddress(),
                            ContentUtils.formatStrToDouble(mShareParkDetailInfo.getStopingLatitude()),
                            ContentUtils.formatStrToDouble(mShareParkDetailInfo.getStopingLongitude()),info);
                } else {
                    MapDisplayRouteUI.statrtActivity(ShareParkNewDetailsUI.this, mShareParkDetailInfo.getParkName(),
                            mShareParkDetailInfo.getParkAddress(),
                            ContentUtils.formatStrToDouble(mShareParkDetailInfo.getStopingLatitude()),
                            ContentUtils.formatStrToDouble(mShareParkDetailInfo.getStopingLongitude()),null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择共享时间后，下单
     */
    private void createShareorderInfo(String weekCode, String carNum, String parkId) {
        // As with the detail query, nothing is sent offline; otherwise the waiting dialog stays up
        // until handleMessage gets the order result and dismisses it.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog("提交中...");
        ShareParkManager.createShareOrderInfo(weekCode, carNum, parkId);
    }

    /**
     * Returns the first non-empty week code in the record's week list, since the result is only
     * set while it is still empty; a null record or an empty list gives an empty string.
     */
    private String getSingleWeekResult() {
        if (mShareParkDetailInfo == null) {
            return "";
        }

        String weekResult = "";
        List<ShareWeekInfo> tempList = mShareParkDetailInfo.getShareWeekList();
        if (tempList != null && tempList.size() > 0) {
            for (ShareWeekInfo info : tempList) {
                if (TextHandleUtils.isEmpty(weekResult)) {
                    weekResult = info.getWeekCode();
                }
            }
        }
        return weekResult;
    }

    /**
     * Joins the chosen days' week codes with commas, for example codes A, B and C give "A,B,C"; a
     * null or empty selection gives an empty string, which the order click treats as no days
     * chosen.
     */
    private String getChooseWeekResult() {
        if (mChooseSharelist != null && mChooseSharelist.size() > 0) {
            String weekResult = "";
            Log.i("chen", "getChooseWeekResult: " + mChooseSharelist.size());
            for (ShareWeekInfo info : mChooseSharelist) {
                if (TextHandleUtils.isEmpty(weekResult)) {
                    weekResult = info.getWeekCode();
                } else {
                    weekResult += "," + info.getWeekCode();
                }
            }
            return weekResult;
        } else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 125: // result of the share date selection
                if (resultCode == RESULT_OK) {
                    // The selection is read from the static list in ShareChooseWeekUI, not from
                    // the returned intent.
                    mChooseSharelist = ShareChooseWeekUI.mChooseList;
                    String chooseNum = "";
                    int count = 0;
                    if (mChooseSharelist != null && mChooseSharelist.size() > 0) {
                        chooseNum = "共选" + mChooseSharelist.size() + "天";
                        count = mChooseSharelist.size();
                    } else {
                        chooseNum = "请选择共享时间";
                    }

                    // The total is the day count times the unit price, for example 3 days at 5.0
                    // give 15.0, formatted by formatPrice3; an empty selection shows a total of 0
                    // and a prompt to choose.
                    double auctionMoney = 0;
                    auctionMoney = count * mShareAmount;
                    mTextShareTotalAmount.setText("" + ContentUtils.formatPrice3(auctionMoney));
                    mTextShareChooseNum.setText(chooseNum);

                }
                break;
            case REQUEST_CHOSE_CAR:
                // The car list signals a pick with result code 3; the car arrives as a
                // Serializable under "car_info", and its number replaces the one on screen.
                if (resultCode == 3 && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        mCarDetail = (CarDetail) bundle.getSerializable("car_info");
                        mCarNum = mCarDetail.getLicense_number();
                        mTextChooseCarNum.setText(mCarNum);
                    }
                }
                break;
        }
    }
}
