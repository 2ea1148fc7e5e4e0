/*
 * Shows the signed-in user's parking car orders as swipeable cards in a ViewPager, with a row of
 * dots below that marks the current page. onCreate builds the cards from the list ParkManager
 * already holds, builds a matching dot row, and then asks ParkManager to query the list again.
 * handleMessage reacts to the registered message ids: most of them only re-query, while a few
 * rebuild the pages or close the screen. updateUI must run before setOvalLayout, because the
 * number of dots comes from pageCount, which updateUI sets.
 */
package com.bm.quickwashquickstop.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.park.adapter.ParkCardItemAdapter;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.park.swipecard.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeParkCardUI extends BaseActivity implements SwipeFlingAdapterView.onFlingListener, SwipeFlingAdapterView.OnItemClickListener {


    /**
     * Paged view with one card per order; updateUI replaces its adapter on every call.
     */
    @ViewInject(R.id.park_swipe_view)
    private ViewPager mFlingView;
    /**
     * Number of cards given to the adapter by the last updateUI call. It is never below 1, because
     * a missing or empty list is replaced by a single placeholder.
     */
    private int pageCount;

    @ViewInject(R.id.item_scroll_ll_dot)
    private LinearLayout mItemDisplayDot;//滑动圆点的线性布局容器

    private ParkCardItemAdapter mAdapter;
    /**
     * Index of the dot currently drawn as selected. onPageSelected clears that dot before marking
     * the new one, and setOvalLayout resets it to 0 whenever the dots are rebuilt.
     */
    private int curIndex = 0;//留给左右滑动使用

    /**
     * Message ids registered in onCreate; each one has a case in handleMessage.
     */
    private int[] msg = {40000150, 40000056, 40000034, 40000036, 40000035, 40000063, 40000030, 40000110, 40000116,
            40000003, 40000076, 40000129, 40000092, 40000075, 40000114, 40000032, 40000000, 40000064, 40000101};


    /**
     * Opens the card screen from the given activity with the slide-up transition pair, which is
     * applied again when message 40000150 closes the screen.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeParkCardUI.class));
        activity.overridePendingTransition(R.anim.park_push_up_in, R.anim.park_push_up_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_home_park_card);
        // Injection must come before updateUI and setOvalLayout, because both dereference the
        // injected pager and dot container.
        x.view().inject(this);
        registerMessages(msg);
        updateUI();
        setOvalLayout();
        // The query runs after the first draw, so the first cards come from the cached list; a
        // fresh list appears only through a later updateUI call.
        ParkManager.queryParkOrderCarList();
    }


    /**
     * Picks the card list and installs a fresh adapter. With no account key, or when ParkManager
     * has no orders, the list is one ParkCarOrderInfo flagged display-empty, so the pager always
     * has at least one page. For example, a signed-in user with 3 orders gets pageCount 3, and a
     * signed-out user gets pageCount 1.
     */
    private void updateUI() {
        List<ParkCarOrderInfo> carInfos = new ArrayList<>();
        if (TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            carInfos = new ArrayList<>();
            ParkCarOrderInfo orderInfo = new ParkCarOrderInfo();
            orderInfo.setDisplayEmpty(true);
            carInfos.add(orderInfo);
        } else {
            carInfos = ParkManager.getCarListOrderList();
            Log.i("chen", "initData: list: " + carInfos);
            if (carInfos == null || carInfos.size() <= 0) {
                carInfos = new ArrayList<>();
                ParkCarOrderInfo orderInfo = new ParkCarOrderInfo();
                orderInfo.setDisplayEmpty(true);
                carInfos.add(orderInfo);
            }
        }
        pageCount = carInfos.size();
        mAdapter = new ParkCardItemAdapter(this, carInfos);
        mFlingView.setAdapter(mAdapter);
    }
    // 设置图标以及滑动事件

    private void setOvalLayout() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Old dots are removed first, so a rebuild after a message does not add a second row.
        mItemDisplayDot.removeAllViews();
        curIndex = 0;
        //有多少个页面就有多少个点
        for (int i = 0; i < pageCount; i++) {
            //循环加点到 LinearLayout容器
            mItemDisplayDot.addView(inflater.inflate(R.layout.dot, null));

        }
        //默认选中第一个点
        if (pageCount > 0) {
            // Only the first dot is marked, matching curIndex 0. Later page changes switch between
            // the two banner dot drawables instead.
            mItemDisplayDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

        }
        mFlingView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The guard checks only the dot at curIndex. If that dot is missing, the new
                // position's dot is not marked either, although curIndex still moves to position.
                if (mItemDisplayDot.getChildAt(curIndex) != null) {
                    //取消圆点选中
                    mItemDisplayDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.banner_page_dot_normal);
                    //圆点选中
                    mItemDisplayDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.banner_page_dot_select);
                }
                curIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000000:
                ParkManager.queryParkOrderCarList();
                break;
            case 40000003:
                // Clears the cached list before rebuilding, so updateUI falls back to the single
                // placeholder card.
                ParkManager.setCarListOrderList(null);
                updateUI();
                setOvalLayout();
                break;
            case 40000030:
            case 40000034:
            case 40000035:
            case 40000064:
            case 40000110:
            case 40000116:
                ParkManager.queryParkOrderCarList();
                break;
            case 40000032:
                ParkManager.queryParkOrderCarList();
                break;
            case 40000036:
            case 40000063:
                finish();
                break;
            case 40000056:
                // Only arg1 10000 acts here. The pages and dots are rebuilt from
                // getCarListOrderList, but the choice to stay open reads getTempCarListOrderList:
                // a non-empty temporary list keeps the screen, otherwise it closes.
                if (msg.arg1 == 10000) {
                    updateUI();
                    setOvalLayout();
                    List<ParkCarOrderInfo> list = ParkManager.getTempCarListOrderList();
                    if (list != null && list.size() > 0) {
                        break;
                    }
                    finish();
                }
                break;
            case 40000075:
            case 40000092:
            case 40000129:
                ParkManager.queryParkOrderCarList();
                break;
            case 40000076:
                ParkManager.queryParkOrderCarList();
                break;
            case 40000101:
                // Closes the screen only for arg1 20001 or 20002; any other value is ignored.
                if (msg.arg1 == 20001 || msg.arg1 == 20002) {
                    finish();
                }
                break;
            case 40000114:
                // Re-queries only when arg1 is 10000.
                if (msg.arg1 == 10000) {
                    ParkManager.queryParkOrderCarList();
                }
                break;
            case 40000150:
                finish();
                // Applies the same transition pair as startActivity, this time on close.
                overridePendingTransition(R.anim.park_push_up_in, R.anim.park_push_up_out);
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void removeFirstObjectInAdapter() {

    }

    @Override
    public void onLeftCardExit(Object dataObject) {

    }

    @Override
    public void onRightCardExit(Object dataObject) {

    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {

    }

    @Override
    public void onScroll(float scrollProgressPercent, float scrollXProgressPercent) {

    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {

    }

}
