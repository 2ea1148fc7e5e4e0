/*
 * Hosts the parking-space authentication tabs: a ViewPager fed by ShareBasePagerAdapter, with a
 * ChunkTabIndicator bound to it so tab and page stay in step. Activity results for the
 * park-choosing and car-choosing request codes are forwarded to the adapter's page at index 1.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.main.widget.ChunkTabIndicator;
import com.bm.quickwashquickstop.sharePark.adapter.ShareBasePagerAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description:
 * 认证车位
 */
public class ShareAuthentMainUI extends BaseActivity {


    @ViewInject(R.id.share_tab_indicator)
    private ChunkTabIndicator mIndicator;
    @ViewInject(R.id.share_viewpager)
    private ViewPager mViewPager;

    private ShareBasePagerAdapter mBasePagerAdapter; // 适配器
    private FragmentManager mFragmentManager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShareAuthentMainUI.class);
        context.startActivity(intent);
    }

    /**
     * Registered in onCreate; its case in handleMessage takes no action.
     */
    private int[] msgs = {40000172};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000172:

                break;

        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_share_auth_main);
        x.view().inject(this);
        initView();
        registerMessages(msgs);
    }

    /**
     * 初始化view
     */
    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE); // 顶部
        getHeader().getTextTitle().setText("\u8ba4\u8bc1\u8f66\u4f4d");

        // 初始化fragment
        mFragmentManager = getSupportFragmentManager();
        // 适配器
        mBasePagerAdapter = new ShareBasePagerAdapter(this, mFragmentManager);
        mViewPager.setAdapter(mBasePagerAdapter);
        // The adapter must be set on the ViewPager before the indicator is bound to it.
        mIndicator.setViewPager(mViewPager);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for these two request codes reach this activity, so they are passed on to the
        // fragment that getItem(1) returns. Any other code is handled only by the superclass call.
        if (requestCode == ShareSearchParkUI.CHOOSE_PARK_REQUEST_CODE) {
            mBasePagerAdapter.getItem(1).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == ShareSDAuthFragment.SHARE_CHOOSE_CAR) {
            mBasePagerAdapter.getItem(1).onActivityResult(requestCode, resultCode, data);
        }
    }
}
