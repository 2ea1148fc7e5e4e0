/*
 * First screen of the guide flow: it starts location and then decides whether to show a three-page
 * image pager with dot indicators. The guide stays up when the guide flag is set, or when the
 * current version matches the stored update version and the update flag is on; otherwise it moves
 * on at once. The start button appears only on the last page. startNextActivity clears the guide
 * flag, opens login or the main framework depending on whether an account key is stored, closes
 * this screen, and clears the update flag for a matching version.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.ViewHelper;
import com.bm.quickwashquickstop.login.LoginNewUI;
import com.bm.quickwashquickstop.main.manager.LocationManager;
import com.bm.quickwashquickstop.mine.adapter.WelcomeGuideAdapter;
import com.bm.quickwashquickstop.mine.manager.VersionManager;

/**
 * The View.OnClickListener method is empty; the start button uses its own anonymous listener.
 */
public class GuideUI extends BaseActivity implements View.OnClickListener {
    private Button startBtn;

    private ViewPager mViewPager;

    private ViewGroup mGroup;

    private ImageView mImageView = null;

    /**
     * One dot per pager page, built in initIndicator; index i belongs to page i.
     */
    private ImageView[] mImageViews = null;

    private WelcomeGuideAdapter guideAdapter;

    /**
     * Updated on each page selection but not read elsewhere in this class.
     */
    private int mImageIndex = 0; // 记录滑动下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        // Location starts before the guide decision, so it runs on every path.
        LocationManager.startLocation(true);
        // Example: guide flag false, current version 5, stored update version 5, update flag on
        // gives an empty branch and the guide is shown; with a stored version of 4 it is skipped.
        // finish() does not return from onCreate, so the layout below is still set up.
        if (UserSettings.isDisplayGuide()
                || (VersionManager.getCurrentVersion() == UserSettings.getUpdateVersionCode() && UserSettings
                        .isUpdateSoftWare())) {
        } else {
            startNextActivity();
            finish();
        }
        setContentView(R.layout.ui_guide);

        startBtn = (Button) findViewById(R.id.btn_start);
        startBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });

        mGroup = (ViewGroup) findViewById(R.id.viewGroup);

        // Read inside the page listener too, where its length decides which page shows the start
        // button.
        int resIds[] = new int[] { R.mipmap.guide1, R.mipmap.guide2,
                R.mipmap.guide3 };
        guideAdapter = new WelcomeGuideAdapter(GuideUI.this, resIds);
        mViewPager = (ViewPager) findViewById(R.id.vp_pager);
        mViewPager.setAdapter(guideAdapter);

        // Must follow setAdapter, since it takes the dot count from guideAdapter, and must come
        // before any page change, which indexes mImageViews.
        initIndicator(GuideUI.this);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // With three images, only position 2 shows the start button; swiping back hides it
                // again.
                if (position == (resIds.length - 1)) {
                    startBtn.setVisibility(View.VISIBLE);
                } else {
                    startBtn.setVisibility(View.GONE);

                }
                // If the adapter reports one page per dot, this leaves position unchanged, e.g. 1
                // % 3 = 1.
                int newPosition = position % mImageViews.length;

                mImageIndex = newPosition;

                // 设置图片滚动指示器背景
                for (int i = 0; i < mImageViews.length; i++) {
                    if (newPosition != i) {
                        mImageViews[i]
                                .setBackgroundResource(R.mipmap.banner_dot_normal);
                    } else {
                        mImageViews[i]
                                .setBackgroundResource(R.mipmap.banner_dot_selected);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 初始化指示器
     */
    private void initIndicator(Context ctx) {

        // Dots are sized from the adapter count, and the group is emptied first so a repeat call
        // does not add a second row.
        int count = guideAdapter.getCount();
        mGroup.removeAllViews();
        mImageViews = new ImageView[count];

        for (int i = 0; i < count; i++) {
            mImageView = new ImageView(ctx);
            int padding = ViewHelper.dp2px(ctx, 1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is 30 raw pixels, while the padding above is converted from 1 dp.
            params.leftMargin = 30;
            mImageView.setLayoutParams(params);
            mImageView.setPadding(padding, padding, padding, padding);
            mImageViews[i] = mImageView;
            // The first dot starts selected to match the pager's first page.
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.mipmap.banner_dot_selected);
            } else {
                mImageViews[i].setBackgroundResource(R.mipmap.banner_dot_normal);
            }

            mGroup.addView(mImageViews[i]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startNextActivity() {
        UserSettings.setDisplayGuide(false);
        // An empty or null account key sends the user to login; any stored key goes to the main
        // framework.
        if (TextUtils.isEmpty(UserSettings.getAccountKey())) {
            Log.i("xjc", "tab1");
            LoginNewUI.startActivity(getActivity());
        } else {
            Log.i("xjc", "main");
            startActivity(new Intent(getActivity(), FrameworkUI.class));
        }
        finish();
        // The update flag is cleared only for the version it was set for, so the guide is not
        // shown again for that update.
        if (VersionManager.getCurrentVersion() == UserSettings.getUpdateVersionCode()
                && UserSettings.isUpdateSoftWare()) {
            UserSettings.setIsUpdateSoftWare(false);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {

        return false;
    }
}
