/*
 * Shows one service shop's page: its name, grade, address, phone, hours and banner images, a strip
 * of up to three top-level kind tabs, the kind list for the chosen tab and the goods for the
 * chosen kind. The static startActivity puts the title, shop id and from-type into the intent,
 * which initView reads before binding the views, adapters and listeners. initData then draws
 * whatever ShopDetailManager already holds and fetches the shop details on a pool thread,
 * redrawing on the UI thread when the fetch returns. All shop data is read through
 * ShopDetailManager's static getters rather than kept here. The tab strip and the kind list each
 * exist twice, once in the page and once in a header that appears once the page is scrolled far
 * enough, and every update writes both copies so they stay in step.
 */
package com.bm.quickwashquickstop.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.ui.ViewHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.ShopEvaluateListUI;
import com.bm.quickwashquickstop.main.adapter.CarGoodInfoAdapter;
import com.bm.quickwashquickstop.main.adapter.ShopDetailBannerAdapter;
import com.bm.quickwashquickstop.main.adapter.ShopDetailKindAdapter;
import com.bm.quickwashquickstop.main.manager.ShopDetailManager;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.main.model.ShopInfo;
import com.bm.quickwashquickstop.main.widget.FullyListView;
import com.bm.quickwashquickstop.main.widget.ObservableScrollView;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商家铺页
 */
public class ServiceDetailsUI extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys: startActivity writes them and initView reads them, so both sides must use
     * these same constants.
     */
    private static final String EXTRA_TITLE_NAME = "extra_title";
    private static final String EXTRA_SHOP_ID = "extra_shop_id";
    private static final String EXTRA_FROM_TYPE = "extra_type";

    private ImageButton mBack;
    private FullyListView mKindListView;
    private FullyListView mKindHeadListView;
    private FullyListView mShopGoodListView;
    private LinearLayout mTopLayout;
    private LinearLayout mHeadLayout;
    private LinearLayout mShopBootomLayout;
    private TextView mTextShopName;
    private RatingBar mRatingBar;
    private TextView mTextShopAddress;
    private TextView mTextCommentCount;
    private TextView mTextGrade;
    private ViewPager mViewPager;
    private ArrayList<String> listUrl;
    private TextView mTextGoodType;
    private TextView mTextHeadGoodType;
    private TextView mTextShopPhone;
    private TextView mTextWorkTime;
    private TextView mTextType1;
    private TextView mTextType2;
    private TextView mTextType3;
    private TextView mTextBgColorType1;
    private TextView mTextBgColorType2;
    private TextView mTextBgColorType3;
    private TextView mTextHeadType1;
    private TextView mTextHeadType2;
    private TextView mTextHeadType3;
    private TextView mTextHeadBgColorType1;
    private TextView mTextHeadBgColorType2;
    private TextView mTextHeadBgColorType3;

    private RelativeLayout mCallLayout;
    private RelativeLayout mDaohangShangjiaLayout;
    /**
     * Filled from EXTRA_FROM_TYPE, which defaults to 1 when the extra is absent, and handed to
     * CarGoodInfoAdapter when it is built.
     */
    private int mGcId;
    private CarGoodInfoAdapter mGoodInfoAdapter;
    private ShopDetailKindAdapter mKindAdapter;
    private ShopDetailBannerAdapter mBannerAdapter;
    private LinearLayout ll_dots;

    /**
     * Overwritten in initView whenever the activity has an intent, so it becomes null if that
     * intent lacks the title extra.
     */
    private String mTitleName = "示例门店"; // 传递的标题名称
    private String mShopId; // 商铺ID
    // 铺页内容自动滚动布局
    private ObservableScrollView mAutoScrollView = null;

    /**
     * fromType travels as EXTRA_FROM_TYPE and ends up in mGcId, not in any field named for a type.
     */
    public static void startActivity(Context context, String titleName, String shopId, int fromType){
        Intent intent = new Intent(context, ServiceDetailsUI.class);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs its findViewById calls, and initView must
        // finish before initData, because initData writes into the bound views and adapters.
        setContentView(R.layout.ui_service_details_layout);
        initView();
        initData();
    }


    private void initView() {
        if (getIntent() != null) {
            mTitleName = getIntent().getStringExtra(EXTRA_TITLE_NAME);
            mShopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
            mGcId = getIntent().getIntExtra(EXTRA_FROM_TYPE, 1);
        }
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mRatingBar = (RatingBar) findViewById(R.id.shop_service_ratingbar);
        mTextShopAddress = (TextView) findViewById(R.id.shop_service_business_address);
        mTextCommentCount = (TextView) findViewById(R.id.shop_service_evluate_num);
        mTextGrade = (TextView) findViewById(R.id.shop_service_grade);
        mTopLayout = (LinearLayout) findViewById(R.id.shop_service_top_layout);
        mHeadLayout = (LinearLayout) findViewById(R.id.shop_head_layout);

        mViewPager = (ViewPager) findViewById(R.id.car_shop_img);
        // The banner starts with a null list; updateShopUI swaps in a new adapter once shop info
        // with image URLs is available.
        mBannerAdapter = new ShopDetailBannerAdapter(this,null);
        mViewPager.setAdapter(mBannerAdapter);

        mKindListView = (FullyListView) findViewById(R.id.kind_listview);
        mKindHeadListView = (FullyListView) findViewById(R.id.kind_head_listview);
        mShopGoodListView = (FullyListView) findViewById(R.id.shop_listview);
        mTextGoodType = (TextView) findViewById(R.id.shop_choose_type);
        mTextHeadGoodType = (TextView) findViewById(R.id.shop_head_choose_type);
        mTextShopPhone = (TextView) findViewById(R.id.shop_service_business_phone);
        mTextWorkTime = (TextView) findViewById(R.id.shop_service_business_hours);
        mTextType1 = (TextView) findViewById(R.id.shop_type1);
        mTextType2 = (TextView) findViewById(R.id.shop_type2);
        mTextType3 = (TextView) findViewById(R.id.shop_type3);
        mTextBgColorType1 = (TextView) findViewById(R.id.shop_bg_color_type1);
        mTextBgColorType2 = (TextView) findViewById(R.id.shop_bg_color_type2);
        mTextBgColorType3 = (TextView) findViewById(R.id.shop_bg_color_type3);
        mTextHeadType1 = (TextView) findViewById(R.id.shop_head_type1);
        mTextHeadType2 = (TextView) findViewById(R.id.shop_head_type2);
        mTextHeadType3 = (TextView) findViewById(R.id.shop_head_type3);
        mTextHeadBgColorType1 = (TextView) findViewById(R.id.shop_head_bg_color_type1);
        mTextHeadBgColorType2 = (TextView) findViewById(R.id.shop_head_bg_color_type2);
        mTextHeadBgColorType3 = (TextView) findViewById(R.id.shop_head_bg_color_type3);
        mTextShopName = (TextView) findViewById(R.id.shop_service_detail_shopname);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        mCallLayout = (RelativeLayout) findViewById(R.id.call_shangjia_layout);
        mDaohangShangjiaLayout = (RelativeLayout) findViewById(R.id.daohang_shangjia_layout);
        mShopBootomLayout = (LinearLayout) findViewById(R.id.shop_service_bot_layout);

        // Both adapters start with no data and are filled later by updateTopDisplay and
        // displayKindListUI. One mKindAdapter serves both kind lists, so a selection made in
        // either list shows in both.
        mGoodInfoAdapter = new CarGoodInfoAdapter(this, null, mGcId);
        mKindAdapter = new ShopDetailKindAdapter(getActivity(), null, 0);
        mKindListView.setAdapter(mKindAdapter);
        mKindHeadListView.setAdapter(mKindAdapter);
        mShopGoodListView.setAdapter(mGoodInfoAdapter);

        // Runs after the kind lists are bound, because it attaches item listeners to both of them.
        initScrollView();


        // Each in-page tab and its header twin report to onClick, which maps both ids of a pair to
        // the same tab index.
        mTextType1.setOnClickListener(this);
        mTextHeadType1.setOnClickListener(this);
        mTextType2.setOnClickListener(this);
        mTextHeadType2.setOnClickListener(this);
        mTextType3.setOnClickListener(this);
        mTextHeadType3.setOnClickListener(this);
        mCallLayout.setOnClickListener(this);
        mDaohangShangjiaLayout.setOnClickListener(this);
        mBack.setOnClickListener(this);
        findViewById(R.id.shop_service_address_layout).setOnClickListener(this);
        findViewById(R.id.shop_service_phone_layout).setOnClickListener(this);
        findViewById(R.id.shop_evaluate_layout).setOnClickListener(this);
    }

    private void initScrollView() {
        // 列表自动滚动布局
        mAutoScrollView = (ObservableScrollView) findViewById(R.id.shop_service_detail_scrollview);
        mAutoScrollView.setOnScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int old_l, int old_t) {
                // Shows the header copy once the vertical offset t reaches 452 dp converted to
                // pixels, and hides it below that. For example, if dp2px returns 904, then t = 900
                // hides the header and t = 904 shows it.
                if (t >= ViewHelper.dp2px(ServiceDetailsUI.this, 452)) {
                    mHeadLayout.setVisibility(View.VISIBLE);
                } else {
                    mHeadLayout.setVisibility(View.GONE);
                }
            }
        });
        mAutoScrollView.smoothScrollBy(0, 0);

        mKindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item leaves the selection, the labels and the goods list unchanged.
                KindInfo item = (KindInfo) parent.getAdapter().getItem(position);
                if (item != null) {
                    // Marks the tapped row as selected, writes its name into both good-type
                    // labels, and replaces the goods list with the goods of that child kind id.
                    mKindAdapter.updateKindList(position);

                    String childKindId = item.getChildKindId();
                    String kindName = item.getKindName();

                    mTextGoodType.setText(kindName);
                    mTextHeadGoodType.setText(kindName);
                    mGoodInfoAdapter.updateResultList(ShopDetailManager.getGoodListForGcId(childKindId));
                }
            }
        });

        // Mirrors the in-page listener step for step, so picking a kind from the header gives the
        // same result as picking it in the page.
        mKindHeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KindInfo item = (KindInfo) parent.getAdapter().getItem(position);
                if (item != null) {
                    mKindAdapter.updateKindList(position);

                    String childKindId = item.getChildKindId();
                    String kindName = item.getKindName();
                    mTextGoodType.setText(kindName);
                    mTextHeadGoodType.setText(kindName);
                    mGoodInfoAdapter.updateResultList(ShopDetailManager.getGoodListForGcId(childKindId));
                }
            }
        });
    }

    private void initData() {
        // Draws any shop info already held, with the first tab selected, before the network is
        // touched. The waiting dialog and the fetch start only when showNetworkUnavailableIfNeed
        // returns false.
        updateShopUI();
        updateTopDisplay(0);
        if (!showNetworkUnavailableIfNeed()) {
            showWaitingDialog("加载中，请稍等...");
            getCarShopDetailsList(mShopId);
        }
    }

    private void updateShopUI() {
        ShopInfo shopInfo = ShopDetailManager.getShopInfo();
        if (shopInfo != null) {
            String shopAddress = shopInfo.getShopAddress();
            Log.i("chen", "address: " + shopAddress);
            if (!TextHandleUtils.isEmpty(shopAddress)) {
                // Removes every space, not only those at the ends, then trims other leading or
                // trailing whitespace; for example "No. 5 Road " becomes "No.5Road".
                shopAddress = shopAddress.replace(" ", "").trim();
                Log.i("chen", "address:11 " + shopAddress);
            }
            // The name shown is the title passed in the intent, not the name held in shopInfo.
            mTextShopName.setText(mTitleName);
            mTextWorkTime.setText(TextHandleUtils.isEmpty(shopInfo.getShopWorkTime()) ? "" : shopInfo.getShopWorkTime());
            mTextShopPhone.setText(TextHandleUtils.isEmpty(shopInfo.getShopPhoneNumber()) ? "" : shopInfo.getShopPhoneNumber());
            mTextShopAddress.setText(shopAddress);
            // The same grade feeds both the text, with a " 分" suffix, and the rating bar.
            mTextGrade.setText(shopInfo.getShopGrade() + " 分");
            mRatingBar.setRating(shopInfo.getShopGrade());
            // An empty comment count shows "(0)"; otherwise the count is wrapped in brackets, so
            // "12" becomes "(12)".
            if (TextHandleUtils.isEmpty(shopInfo.getShopCommentNum())) {
                mTextCommentCount.setText("(0)");
            } else {
                mTextCommentCount.setText("(" + shopInfo.getShopCommentNum() + ")");
            }

            // The list is kept in listUrl because initDots and undateIntroAndDot size the dots
            // from it. A new banner adapter is built on every call instead of the old one being
            // updated.
            listUrl = (ArrayList<String>) shopInfo.getBanneImgUrlList();
            mBannerAdapter = new ShopDetailBannerAdapter(this,listUrl);
            mViewPager.setAdapter(mBannerAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared shop info on ShopDetailManager when the screen is destroyed, since
        // every read in this class goes through that static getter rather than a local copy.
        ShopDetailManager.setShopInfo(null);
    }

    private void getCarShopDetailsList(final String shopId) {
        // The request runs on CommonThreadPool so the network call stays off the main thread. Its
        // result is captured in a final boolean that the UI runnable can read.
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // Passes the two fixed strings and the shop id from the intent; only the returned
                // success flag is used here.
                final boolean isSuccess = WebRequestManager.getShopDetailsList("vindex", "getStoreInfo", shopId);

                // View changes must run on the main thread. The dialog is dismissed on success and
                // on failure alike, and a successful fetch resets the tab selection to index 0
                // before the header is redrawn.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        if (isSuccess) {
                            updateTopDisplay(0);
                            updateShopUI();
                        } else {
                            showToast("拉取数据失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab taps from either strip select index 0, 1 or 2. Call and navigation taps read the
        // current shared shop info at click time.
        switch (v.getId()) {
            case R.id.shop_type1:
            case R.id.shop_head_type1:
                updateTopDisplay(0);
                break;
            case R.id.shop_type2:
            case R.id.shop_head_type2:
                updateTopDisplay(1);
                break;
            case R.id.shop_type3:
            case R.id.shop_head_type3:
                updateTopDisplay(2);
                break;
            case R.id.call_shangjia_layout:
                dialPhoneNumber();
                break;
            case R.id.daohang_shangjia_layout:
                // Navigation does nothing when no shop info is held. Otherwise it wraps the shop's
                // name and coordinates in a ParkDetailsInfo with a single channel, the shape
                // MapDisplayRouteUI.statrtActivity accepts.
                ShopInfo shopInfo = ShopDetailManager.getShopInfo();
                if (shopInfo == null) {
                    break;
                }
                List<ParkDetailsInfo.ChannelBean> list = new ArrayList<>();
                ParkDetailsInfo.ChannelBean bean = new ParkDetailsInfo.ChannelBean();
                bean.setChannel_name(shopInfo.getShopName());
                bean.setLatitude(shopInfo.getLatitude());
                bean.setLongitude(shopInfo.getLongitude());
                list.add(bean);
                ParkDetailsInfo info = new ParkDetailsInfo();
                info.setStoping_address(shopInfo.getShopAddress());
                info.setStoping_name(shopInfo.getShopName());
                info.setStoping_latitude(shopInfo.getLatitude());
                info.setStoping_longitude(shopInfo.getLongitude());
                info.setChannel(list);
                MapDisplayRouteUI.statrtActivity(getContext(),shopInfo.getShopName(),shopInfo.getShopAddress(),shopInfo.getLatitude(),shopInfo.getLongitude(),info);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.shop_evaluate_layout:
                // 查看评价列表
                ShopEvaluateListUI.startActivity(this, mShopId);
                break;
            case R.id.shop_service_address_layout:
                // 打开地图显示商家位置
                ShopInfo info1 =  ShopDetailManager.getShopInfo();
                if(info1 != null){
                    double latitude = info1.getLatitude();
                    double longitude = info1.getLongitude();
                    // Latitude and longitude must both be at least 0.1; for example (0.0, 116.4)
                    // shows the toast and returns from onClick without opening the map.
                    if(latitude < 0.1 || longitude < 0.1){
                        showToast("读取商家地址失败");
                        return;
                    }
                    // Unlike the navigation button, this passes null instead of a ParkDetailsInfo.
                    MapDisplayRouteUI.statrtActivity(ServiceDetailsUI.this, info1.getShopName(), info1.getShopAddress(),latitude,longitude,null);
                }
                break;
            case R.id.shop_service_phone_layout:
                // The phone row and the call button share dialPhoneNumber.
                dialPhoneNumber();
                break;
            default:
                break;
        }
    }

    public void dialPhoneNumber() {
        ShopInfo shopInfo = ShopDetailManager.getShopInfo();
        // Rejects a missing shop, an empty number and the literal text "null" with the same toast.
        if(shopInfo == null || TextUtils.isEmpty(shopInfo.getShopPhoneNumber()) || "null".equals(shopInfo.getShopPhoneNumber())){
            showToast("商家电话号码为空");
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
        // activity starts only if resolveActivity finds a handler, so devices without a dialer get
        // no response.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + shopInfo.getShopPhoneNumber()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Returns after hiding the bottom section when the valid type list is null or empty. For one
     * to three types it shows that many tabs in both strips. The background views mark the
     * selection: VISIBLE for the chosen tab, INVISIBLE for other shown tabs so they keep their
     * space, and GONE for tabs beyond the list size.
     */
    private void updateTopDisplay(int selectedPos) {
        List<KindInfo> validTypeList = ShopDetailManager.getValidTypeList();
        if (validTypeList == null || validTypeList.size() <= 0) {
            mShopBootomLayout.setVisibility(View.GONE);
            return;
        }
        mShopBootomLayout.setVisibility(View.VISIBLE);
        int size = validTypeList.size();

        // A size above 3 matches no case, so tab visibility keeps its previous state, while the
        // loop below still labels the first three tabs.
        switch (size) {
            case 1: // 只有一项
                mTextType1.setVisibility(View.VISIBLE);
                mTextHeadType1.setVisibility(View.VISIBLE);
                mTextBgColorType1.setVisibility(View.VISIBLE);
                mTextHeadBgColorType1.setVisibility(View.VISIBLE);
                mTextType2.setVisibility(View.GONE);
                mTextHeadType2.setVisibility(View.GONE);
                mTextType3.setVisibility(View.GONE);
                mTextHeadType3.setVisibility(View.GONE);
                mTextBgColorType2.setVisibility(View.GONE);
                mTextHeadBgColorType2.setVisibility(View.GONE);
                mTextBgColorType3.setVisibility(View.GONE);
                mTextHeadBgColorType3.setVisibility(View.GONE);

                // With one type, only index 0 is handled; any other selectedPos keeps the
                // all-GONE-but-first state set above.
                switch (selectedPos) {
                    case 0:
                        mTextBgColorType1.setVisibility(View.VISIBLE);
                        mTextHeadBgColorType1.setVisibility(View.VISIBLE);
                        mTextBgColorType2.setVisibility(View.GONE);
                        mTextHeadBgColorType2.setVisibility(View.GONE);
                        mTextBgColorType3.setVisibility(View.GONE);
                        mTextHeadBgColorType3.setVisibility(View.GONE);
                        break;
                }
                break;

            case 2:// 只有两项
                mTextType1.setVisibility(View.VISIBLE);
                mTextHeadType1.setVisibility(View.VISIBLE);
                mTextType2.setVisibility(View.VISIBLE);
                mTextHeadType2.setVisibility(View.VISIBLE);
                mTextType3.setVisibility(View.GONE);
                mTextHeadType3.setVisibility(View.GONE);

                mTextBgColorType1.setVisibility(View.VISIBLE);
                mTextBgColorType2.setVisibility(View.VISIBLE);
                mTextHeadBgColorType1.setVisibility(View.VISIBLE);
                mTextHeadBgColorType2.setVisibility(View.VISIBLE);
                mTextBgColorType3.setVisibility(View.GONE);
                mTextHeadBgColorType3.setVisibility(View.GONE);

                // For example, selectedPos 1 with two types leaves background 2 VISIBLE and
                // background 1 INVISIBLE in both strips.
                switch (selectedPos) {
                    case 0:
                        mTextBgColorType1.setVisibility(View.VISIBLE);
                        mTextHeadBgColorType1.setVisibility(View.VISIBLE);
                        mTextBgColorType2.setVisibility(View.INVISIBLE);
                        mTextHeadBgColorType2.setVisibility(View.INVISIBLE);
                        mTextBgColorType3.setVisibility(View.GONE);
                        mTextHeadBgColorType3.setVisibility(View.GONE);
                        break;
                    case 1:
                        mTextBgColorType1.setVisibility(View.INVISIBLE);
                        mTextHeadBgColorType1.setVisibility(View.INVISIBLE);
                        mTextBgColorType2.setVisibility(View.VISIBLE);
                        mTextHeadBgColorType2.setVisibility(View.VISIBLE);
                        mTextBgColorType3.setVisibility(View.GONE);
                        mTextHeadBgColorType3.setVisibility(View.GONE);
                        break;
                }
                break;

            case 3: // 有三项
                mTextType1.setVisibility(View.VISIBLE);
                mTextHeadType1.setVisibility(View.VISIBLE);
                mTextType2.setVisibility(View.VISIBLE);
                mTextHeadType2.setVisibility(View.VISIBLE);
                mTextType3.setVisibility(View.VISIBLE);
                mTextHeadType3.setVisibility(View.VISIBLE);

                mTextHeadBgColorType1.setVisibility(View.VISIBLE);
                mTextBgColorType2.setVisibility(View.VISIBLE);
                mTextHeadBgColorType2.setVisibility(View.VISIBLE);
                mTextBgColorType3.setVisibility(View.VISIBLE);
                mTextHeadBgColorType3.setVisibility(View.VISIBLE);

                // Exactly one background pair ends up VISIBLE, matching selectedPos; a position
                // outside 0 to 2 leaves the visibilities set just above.
                switch (selectedPos) {
                    case 0:
                        mTextBgColorType1.setVisibility(View.VISIBLE);
                        mTextHeadBgColorType1.setVisibility(View.VISIBLE);
                        mTextBgColorType2.setVisibility(View.INVISIBLE);
                        mTextHeadBgColorType2.setVisibility(View.INVISIBLE);
                        mTextBgColorType3.setVisibility(View.INVISIBLE);
                        mTextHeadBgColorType3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mTextBgColorType1.setVisibility(View.INVISIBLE);
                        mTextHeadBgColorType1.setVisibility(View.INVISIBLE);
                        mTextBgColorType2.setVisibility(View.VISIBLE);
                        mTextHeadBgColorType2.setVisibility(View.VISIBLE);
                        mTextBgColorType3.setVisibility(View.INVISIBLE);
                        mTextHeadBgColorType3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        mTextBgColorType1.setVisibility(View.INVISIBLE);
                        mTextHeadBgColorType1.setVisibility(View.INVISIBLE);
                        mTextBgColorType3.setVisibility(View.VISIBLE);
                        mTextHeadBgColorType3.setVisibility(View.VISIBLE);
                        mTextBgColorType2.setVisibility(View.INVISIBLE);
                        mTextHeadBgColorType2.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
        }

        // Labels tabs by index in both strips; a null entry leaves that tab's previous text in
        // place.
        for (int i = 0; i < size; i++) {
            KindInfo item = validTypeList.get(i);
            if (item != null && i == 0) {
                mTextType1.setText(item.getKindName());
                mTextHeadType1.setText(item.getKindName());
            } else if (item != null && i == 1) {
                mTextType2.setText(item.getKindName());
                mTextHeadType2.setText(item.getKindName());
            } else if (item != null && i == 2) {
                mTextType3.setText(item.getKindName());
                mTextHeadType3.setText(item.getKindName());
            }
        }

        // The kind type at the selected tab position picks which kind list and goods are shown
        // below.
        String kindType = ShopDetailManager.getKindTypeForPos(selectedPos);
        displayKindListUI(kindType);
    }

    /**
     * Loads the kind list for the type with row 0 selected, writes the first child kind's name
     * into both labels, and shows that child kind's goods. This keeps the highlighted row, the
     * label and the goods list in agreement after every tab change.
     */
    private void displayKindListUI(final String kindType) {
        List<KindInfo> kindData = ShopDetailManager.getKindListForType(kindType);
        mKindAdapter.updateKindList(kindData, 0);
        String chidKindId = ShopDetailManager.getChildKindIdForPos(kindType, 0);
        String chidKindName = ShopDetailManager.getChildKindNameForPos(kindType, 0);
        mTextGoodType.setText(chidKindName);
        mTextHeadGoodType.setText(chidKindName);

        mGoodInfoAdapter.updateResultList(ShopDetailManager.getGoodListForGcId(chidKindId));
    }

    /**
     * Returns false for every message; this screen does no message handling of its own.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * Adds one 8 by 8 pixel view per banner URL to ll_dots, with a 5 pixel left margin on every
     * dot but the first. It requires listUrl to be non-null, so it belongs after updateShopUI.
     */
    private void initDots() {
        for (int i = 0; i < listUrl.size(); i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
            if (i != 0) {
                params.leftMargin = 5;
            }
            view.setLayoutParams(params);

            view.setBackgroundResource(R.drawable.shape_viewpager_true);
            ll_dots.addView(view);
        }
    }

    private void initListener() {
        // Each page selection refreshes which dot is enabled.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                undateIntroAndDot();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void undateIntroAndDot() {
        // The modulo maps the pager position onto a dot index; with 3 URLs, item 4 maps to dot 1.
        // Only that dot is enabled and all others are disabled.
        int currentItem = mViewPager.getCurrentItem() % listUrl.size();

        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            View childAt = ll_dots.getChildAt(i);
            childAt.setEnabled(i == currentItem);
        }
    }
}
