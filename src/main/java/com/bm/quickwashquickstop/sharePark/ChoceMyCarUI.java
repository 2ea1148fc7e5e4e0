/*
 * A screen that lists the user's cars, with a "next step" footer under the list and a header
 * button that opens the add-car screen. onCreate injects the annotated views, reads the share-park
 * details and the chosen week from the launching intent, registers for five message ids, builds
 * the adapter from the cached car list, and then asks CarInfoManager to fetch the list again. The
 * fetched list comes back through handleMessage, which refills the adapter or shows an empty
 * state. A ShareParkAleadDialog reports the user's choice back through onKnowClickCallback, which
 * opens either the share-park pay screen or the main frame.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAleadDialog;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.main.AddNewCarUI;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.sharePark.adapter.MyCarListAdapter;
import com.bm.quickwashquickstop.sharePark.model.ShareParkDetailInfo;
import com.bm.quickwashquickstop.sharePark.model.SharePayOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description : 选择车辆
 */

public class ChoceMyCarUI extends BaseActivity implements View.OnClickListener, ShareParkAleadDialog.OnKnowClickCallback {


    private List<CarDetail> mCarLists = new ArrayList<CarDetail>();
    private CarDetail mCurrentCarDetail;
    private TextView mNextStep;
    private ShareParkDetailInfo mShareDetailInfo;
    private String mChooseWeek;
    private static final String EXTRA_SHARE_DETAIL = "extra_share_detail";
    private static final String EXTRA_CHOOSE_WEEK = "extra_choose_week";
    /**
     * These ids are registered in onCreate; 40000112 has no case in handleMessage, so it arrives
     * but has no effect.
     */
    private int[] MSG = {40000112, 40000081, 40000030, 40000110, 40000116};
    private ShareParkAleadDialog mTipsExitDialog;
    private SharePayOrderInfo mShareOrderInfo;
    private ShareParkDetailInfo parkInfo;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // This id only triggers a new fetch; the list is redrawn later, when 40000081 arrives.
            case 40000030:
                    CarInfoManager.getCarList();
                break;
            case 40000081:
                // The list is replaced only when arg1 is 10000; any other status leaves the
                // current list on screen.
                if(msg.arg1 == 10000) {
                    mCarLists = CarInfoManager.getCarInfoList();
                    showData(mCarLists);
                }
                break;
            case 40000110:
                finish();
                break;
            case 40000116:
                startActivity(new Intent(getActivity(), FrameworkUI.class));
                finish();
                break;
        }
        // Returns false for every id, including the ones handled above.
        return false;
    }

    private void showData(List<CarDetail> carInfos) {
        // An empty list switches to the no-data view, but the adapter is still given the empty
        // list so no stale rows stay behind.
        if (carInfos.size() == 0) {
            noDataShow();
        } else {
            mNodataRl.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        mAdapter.setItems(carInfos);
        mListView.setAdapter(mAdapter);
    }

      /**
        * 没数据显示
        */
        private void noDataShow() {
        String tips;
        Drawable img;
        // When the base class reports no network, the empty state shows the offline picture and
        // text; otherwise it prompts the user to add a car.
        if (showNetworkUnavailableIfNeed()) {
            img = getResources().getDrawable(R.mipmap.icon_no_network);
            tips = "亲,没网啦~";
        } else {
            img = getResources().getDrawable(R.mipmap.icon_empty_park_order);
            tips = "还没有车辆，点击右上角添加车辆";
        }

        // setCompoundDrawables draws nothing unless the drawable's bounds are set first, so the
        // intrinsic minimum size is used here.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        mNoDataTips.setCompoundDrawables(null, img, null, null);
        mNoDataTips.setText(tips);
        mNodataRl.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

      /**
        * 提示弹窗
        * @param msg 字符串消息
       */
       private void showInParkDialog(String msg, int type) {
        // A new dialog is built on each call, and its button result comes back to this activity
        // through onKnowClickCallback.
        mTipsExitDialog = new ShareParkAleadDialog(this, R.style.dialog, msg, type, this);
        mTipsExitDialog.show();
    }

    public static void startActivity(Context context, ShareParkDetailInfo shareParkDetailInfo, String chooseWeek) {
        Intent intent = new Intent(context, ChoceMyCarUI.class);
        // The share-park details are attached only when they are non-null, while the chosen week
        // is always added, even when it is null.
        if (shareParkDetailInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_SHARE_DETAIL, shareParkDetailInfo);
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_CHOOSE_WEEK, chooseWeek);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras on the intent as startActivity above.
     */
    public static void startActivityForResult(Context context, ShareParkDetailInfo shareParkDetailInfo, String chooseWeek) {
        Intent intent = new Intent(context, ChoceMyCarUI.class);
        if (shareParkDetailInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_SHARE_DETAIL, shareParkDetailInfo);
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_CHOOSE_WEEK, chooseWeek);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pullrefresh_list_layout);
        // The view injection must run before initView and setAdapter, because both of them use the
        // injected list and no-data views.
        x.view().inject(this);

        initView();
        // Registering before the fetch below means the reply message cannot arrive before this
        // screen is listening for it.
        registerMessages(MSG);
        setAdapter();
        CarInfoManager.getCarList();

    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.TEXT);
        getHeader().getTextTitle().setText("选择车辆");
        getHeader().getRightTextButton().setText("添加车辆");

        if (getIntent() != null) {
            // This is null when the activity was started without share-park details.
            mShareDetailInfo = (ShareParkDetailInfo) getIntent().getSerializableExtra(EXTRA_SHARE_DETAIL);
            mChooseWeek = getIntent().getStringExtra(EXTRA_CHOOSE_WEEK);
        }

        // Fills the list from CarInfoManager's current data, so rows can show before the fetch
        // started in onCreate replies.
        mCarLists = CarInfoManager.getCarInfoList();
        Log.i("dev1", "initView  chooseWeek: " + mChooseWeek);
    }

    @ViewInject(R.id.list_view)
    private PullRefreshView mListView;
    @ViewInject(R.id.no_data)
    private TextView mNoDataTips;
    @ViewInject(R.id.no_data_layout)
    private RelativeLayout mNodataRl;
    private MyCarListAdapter mAdapter;
    private View mFootView;

    private void setAdapter() {
        // The footer is inflated only once and is added to the list before the adapter is set.
        if (mFootView == null) {
            mFootView = initFootView();
        }

        mListView.addFooterView(mFootView);

        mAdapter = new MyCarListAdapter(this, mCarLists);
        mListView.setAdapter(mAdapter);
    }


    @Override
    public void onHeaderRightButtonClick(View v) {
        AddNewCarUI.startActivity(this);
    }

    @Event(value = {})
    private void Onclick(View v) {
        switch (v.getId()) {
        }
    }

    private View initFootView() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_next_step_layout, null);
        mNextStep = (TextView) v.findViewById(R.id.next_step);
        mNextStep.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onKnowClickCallback(final int type) {
        Log.i("dev2","type------->"+type);

        // Type 0 opens the pay screen with the stored details and order, and type 1 opens the main
        // frame without finishing this screen, unlike message 40000116; any other type does
        // nothing.
        if (type == 0) {
            ShareParkPayUI.startActivity(this, mShareDetailInfo, mShareOrderInfo, null);
        }else if (type == 1){
          startActivity(new Intent(getActivity(), FrameworkUI.class));
        }
    }
}
