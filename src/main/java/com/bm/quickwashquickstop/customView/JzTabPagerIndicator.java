/*
 * A tab strip for a ViewPager: it builds one RadioButton per adapter page in a horizontal
 * RadioGroup and draws a coloured bar under the selected tab. The bar slides between tabs as the
 * pager scrolls. setViewPager, or setViewPagerOnce with the caller forwarding the indicatorOnPage*
 * calls, must run before tabs exist or anything is drawn. Scroll callbacks write the shared
 * endpoint fields and neighbour gaps that onDraw paints, and while the pager is idle onDraw
 * recomputes them from the current item. Tab taps pass through one shared GestureDetector (double
 * taps and the optional no-jump tab) before the click listener moves the pager.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;

import com.bm.quickwashquickstop.R;

import java.lang.reflect.Field;

/**
 * Draws the bar itself in onDraw, beneath the RadioGroup it adds as a child, in this view's
 * coordinates.
 */
public class JzTabPagerIndicator extends LinearLayout {

    /**
     * Rebuilt by every addTab call; it stays null until setViewPager or setViewPagerOnce runs, so
     * most methods need one of those first.
     */
    private RadioGroup mTabContainer;

    public ViewPager mViewPager;

    /**
     * Page count read from the adapter when the pager is attached; later adapter changes are not
     * picked up until the pager is set again.
     */
    public int mTabTotalCount;

    /**
     * 指示线伸出去的长度
     */
    private int mIndicatorLineBeyondLength = 0;

    private Paint mPaint = new Paint();

    private RectF mIndicatorRectF = new RectF();
    /**
     * 指示线起始端点横坐标
     */
    private int indicatorStart = 0;
    /**
     * 指示线结束端点横坐标
     */
    private int indicatorEnd = 0;

    private Context mContext;
    /**
     * 当前位置移动时起始端点间隔
     */
    private int moveStartPointSpace = 0;
    /**
     * 当前位置移动时末端点间隔
     */
    private int moveEndPointSpace = 0;
    /**
     * 向前移动时起始端点间隔
     */
    private int moveToForwardStartPointSpace = 0;
    /**
     * 向前移动时末端点间隔
     */
    private int moveToForwardEndPointSpace = 0;
    /**
     * 向后移动时起始端点间隔
     */
    private int moveToBackwardStartPointSpace = 0;
    /**
     * 向后移动时末端点间隔
     */
    private int moveToBackwardEndPointSpace = 0;
    /**
     * 更改前的position
     */
    private int oldPosition = 0;

    /**
     * Last ViewPager scroll state; onDraw resynchronises the bar to the current item only while
     * this is SCROLL_STATE_IDLE.
     */
    private int mViewPagerState = 0;

    private static final int GRAVITY_CENTER = 0;

    private static final int GRAVITY_LEFT = 1;

    private static final int GRAVITY_RIGHT = 2;

    /**
     * 滑动时起始点
     */
    private int startPos;
    /**
     * 滑动时结束点
     */
    private int endPos;

    private int mIndicatorLineColor;

    private int mIndicatorLineHeight;

    public int mIndicatorTextSize;

    public ColorStateList textBackground;


    /**
     * tab之间的距离
     */
    public int mIndicatorTabSpaceDistance;

    private int mIndicatorTabGravity;


    private OnTabClickListener mOnTabClickListener;

    private OnItemClickListener mOnItemClickListener;

    private OnTabDoubleClickListener mOnTabDoubleClickListener;

    private OnTabClickWithoutJumpListener mOnTabClickWithoutJumpListener;
    /**
     * One detector serves every tab's touch listener.
     */
    private GestureDetector mGestureDetector;

    public JzTabPagerIndicator(Context context) {
        this(context, null);
    }

    public JzTabPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JzTabPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.ViewPagerIndicator);

        // init text attrs
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Reads the size in pixels and turns it back into sp, because setTextSize(float) takes sp;
        // with scaledDensity 2 the 14sp default is 28px, and 28 / 2 + 0.5 = 14.5, truncated to 14.
        mIndicatorTextSize = (int) (attributeArray.getDimensionPixelSize(6, (int) (14 * scale + 0.5f)) / scale + 0.5f);

        mIndicatorLineColor = attributeArray.getColor(1, 0xFFE11644);
        // The line height is also the paint's stroke width, and onDraw uses it as the bar's
        // thickness at the bottom edge.
        mIndicatorLineHeight = attributeArray.getDimensionPixelSize(2, dp2px(2));
        textBackground = attributeArray.getColorStateList(5);
        if (null == textBackground) {
            if (isInEditMode()) {
                // Fallback colours for the layout editor only, since the app's colour resource is
                // read only outside edit mode.
                int[][] states = {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {android.R.attr.state_checked}, {android.R.attr.color}};
                int[] colors = {0x1EB14A, 0x1EB14A, 0x1EB14A, 0x082319};
                textBackground = new ColorStateList(states, colors);
            } else {
                textBackground = getResources().getColorStateList(R.color.tab_text_color);
            }
        }
        // Gap between tabs, 60dp by default; addTab sets it as the right margin of every tab but
        // the last and switches the container to wrap_content when it is nonzero.
        mIndicatorTabSpaceDistance = attributeArray.getDimensionPixelSize(4, dp2px(60));
        mIndicatorTabGravity = attributeArray.getInt(3, GRAVITY_CENTER);
        // init lineview
        mIndicatorLineBeyondLength = attributeArray.getDimensionPixelSize(0, dp2px(8));

        mPaint.setColor(mIndicatorLineColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mIndicatorLineHeight);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this line the indicator bar would never be
        // painted.
        setWillNotDraw(false);

        if (mIndicatorTabGravity == GRAVITY_LEFT) {
            setGravity(Gravity.START);
        } else if (mIndicatorTabGravity == GRAVITY_RIGHT) {
            setGravity(Gravity.END);
        } else {
            //default
            setGravity(Gravity.CENTER);
        }
        attributeArray.recycle();

        // Uses the application context so the detector does not hold this view's context.
        mGestureDetector = new GestureDetector(mContext.getApplicationContext(), new GestureListener());
    }

    public RadioGroup getTabContainer() {
        return mTabContainer;
    }


    public int getTabTotalCount() {
        return mTabTotalCount;
    }

    /**
     * Truncates the scaled value, so 8dp at density 1.5 gives 12 and 2dp gives 3.
     */
    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources()
                        .getDisplayMetrics());
    }

    public void setOnTabClickListener(OnTabClickListener mOnTabClickListener) {
        this.mOnTabClickListener = mOnTabClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnDoubleClickListener(OnTabDoubleClickListener onTabDoubleClickListener) {
        this.mOnTabDoubleClickListener = onTabDoubleClickListener;
    }

    public void setOnTabClickWithoutJumpListener(OnTabClickWithoutJumpListener onTabClickWithoutJumpListener) {
        this.mOnTabClickWithoutJumpListener = onTabClickWithoutJumpListener;
    }

    /**
     * Throws IllegalStateException when the pager or its adapter is null, then builds the tabs and
     * installs this view as the pager's page listener.
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        if (mViewPager != null && viewPager.getAdapter() != null) {
            mTabTotalCount = viewPager.getAdapter().getCount();
        } else {
            throw new IllegalStateException("ViewPager is null or ViewPager does not have adapter instance.");
        }
        addTab();

        // Uses setOnPageChangeListener, which replaces any listener set through that same setter
        // on the pager; callers wanting the events should use setOnViewPageChangeListener instead.
        setViewPagerChangeListener();

    }

    /**
     * Builds the tabs but registers no page listener, so the caller must forward pager events to
     * the indicatorOnPage* methods or the bar moves only when onDraw runs while idle.
     */
    public void setViewPagerOnce(ViewPager viewPager) {
        this.mViewPager = viewPager;
        if (mViewPager != null && viewPager.getAdapter() != null) {
            mTabTotalCount = viewPager.getAdapter().getCount();
        } else {
            throw new IllegalStateException("ViewPager is null or ViewPager does not have adapter instance.");
        }
        addTab();
    }

    public void setRadioButton(int position, String choose_project) {
        // Errors such as an out-of-range position, or calling this before any pager is set, land
        // in the catch and only print a stack trace.
        try {
            RadioButton child = (RadioButton) mTabContainer.getChildAt(position);
            child.setText(choose_project);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void indicatorOnPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Snaps the bar to the tab at position when the scroll lands exactly on a page, or when a
        // new position is reported with less than 0.2 offset; that re-bases startPos and endPos on
        // the new page.
        if (positionOffset == 0 || ((oldPosition != position) && positionOffset < 0.2)) {
            oldPosition = position;
            RadioButton child = (RadioButton) mTabContainer.getChildAt(position);
            indicatorStart = mTabContainer.getLeft() + child.getLeft();
            indicatorEnd = mTabContainer.getLeft() + child.getRight();

            startPos = indicatorStart;
            endPos = indicatorEnd;

            invalidate();

            // Gap to the previous tab's edges, and on the next lines the gap to the next tab's
            // edges; at the first or last tab the index is clamped to the tab itself, so the gap
            // is 0 and the bar stays put.
            moveToForwardStartPointSpace = mTabContainer.getChildAt(position).getLeft() - mTabContainer.getChildAt(position - 1 < 0 ? 0 : position - 1).getLeft();
            moveToForwardEndPointSpace = mTabContainer.getChildAt(position).getRight() - mTabContainer.getChildAt(position - 1 < 0 ? 0 : position - 1).getRight();
            moveToBackwardStartPointSpace = mTabContainer.getChildAt(position + 1 == mTabContainer.getChildCount() ? position : position + 1).getLeft() - mTabContainer.getChildAt(position).getLeft();
            moveToBackwardEndPointSpace = mTabContainer.getChildAt(position + 1 == mTabContainer.getChildCount() ? position : position + 1).getRight() - mTabContainer.getChildAt(position).getRight();
        } else {
            //当前位置滑动距离
            if (oldPosition == position && positionOffset > 0) {
                //向右滑动
                moveStartPointSpace = moveToBackwardStartPointSpace;
                moveEndPointSpace = moveToBackwardEndPointSpace;
                indicatorStart = (int) (startPos + moveStartPointSpace * positionOffset + 0.5f);
                indicatorEnd = (int) (endPos + moveEndPointSpace * positionOffset + 0.5f);

            } else {
                //向左滑动
                moveStartPointSpace = moveToForwardStartPointSpace;
                moveEndPointSpace = moveToForwardEndPointSpace;
                indicatorStart = (int) (startPos - moveStartPointSpace * (1 - positionOffset) + 0.5f);
                indicatorEnd = (int) (endPos - moveEndPointSpace * (1 - positionOffset) + 0.5f);
            }
            invalidate();
        }

        if (mOnViewPageChangeListener != null) {
            mOnViewPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }


    /**
     * Public so a caller using setViewPagerOnce can forward onPageSelected; checks only the tab at
     * position and unchecks every other.
     */
    public void indicatorOnPageSelected(int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
        for (int i = 0; i < mTabTotalCount; i++) {
            RadioButton tab = (RadioButton) mTabContainer.getChildAt(i);
            if (position == i) {
                tab.setChecked(true);
            } else {
                tab.setChecked(false);
            }
        }
        if (mOnViewPageChangeListener != null) {
            mOnViewPageChangeListener.onPageSelected(position);
        }
        // When jumping is disabled and the no-jump tab's page is selected by swiping, the no-jump
        // listener also fires, not only on a tap.
        if (!isJump && position == mWithoutJumpPosition) {
            if (mOnTabClickWithoutJumpListener != null) {
                mOnTabClickWithoutJumpListener.onTabClick(position);
            }
        }
    }

    public void indicatorOnPageScrollStateChanged(int state) {
        mViewPagerState = state;
        if (mOnViewPageChangeListener != null) {
            mOnViewPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private void setViewPagerChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorOnPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorOnPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicatorOnPageScrollStateChanged(state);
            }
        });
    }

    public void setOnViewPageChangeListener(OnViewPageChangeListener l) {
        this.mOnViewPageChangeListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager is attached and at least one tab exists; the pager check
        // comes first so the null container is never touched.
        if (mViewPager == null || mTabContainer.getChildCount() == 0)
            return;

        // invalidate indicator
        if (mViewPagerState == ViewPager.SCROLL_STATE_IDLE) {
            oldPosition = mViewPager.getCurrentItem();
            RadioButton child = (RadioButton) mTabContainer.getChildAt(oldPosition);
            // Child edges are relative to the RadioGroup, so the container's left is added to get
            // this view's coordinates.
            indicatorStart = mTabContainer.getLeft() + child.getLeft();
            indicatorEnd = mTabContainer.getLeft() + child.getRight();

            startPos = indicatorStart;
            endPos = indicatorEnd;

            moveToForwardStartPointSpace = mTabContainer.getChildAt(oldPosition).getLeft() - mTabContainer.getChildAt(oldPosition - 1 < 0 ? 0 : oldPosition - 1).getLeft();
            moveToForwardEndPointSpace = mTabContainer.getChildAt(oldPosition).getRight() - mTabContainer.getChildAt(oldPosition - 1 < 0 ? 0 : oldPosition - 1).getRight();
            moveToBackwardStartPointSpace = mTabContainer.getChildAt(oldPosition + 1 == mTabContainer.getChildCount() ? oldPosition : oldPosition + 1).getLeft() - mTabContainer.getChildAt(oldPosition).getLeft();
            moveToBackwardEndPointSpace = mTabContainer.getChildAt(oldPosition + 1 == mTabContainer.getChildCount() ? oldPosition : oldPosition + 1).getRight() - mTabContainer.getChildAt(oldPosition).getRight();
        }
        // The bar extends mIndicatorLineBeyondLength past each tab edge and fills the bottom
        // strip: a tab from 100 to 180 with a 16px overhang gives a bar from 84 to 196.
        mIndicatorRectF.set(indicatorStart - mIndicatorLineBeyondLength, getHeight() - mIndicatorLineHeight,
                indicatorEnd + mIndicatorLineBeyondLength, getHeight());
        canvas.drawRect(mIndicatorRectF, mPaint);

    }

    private void addTab() {
        // A later setViewPager replaces the buttons, so there is one for each page of the new count.
        if (mTabContainer != null) removeView(mTabContainer);
        mTabContainer = new RadioGroup(mContext);
        mTabContainer.setOrientation(HORIZONTAL);
        // Each tab takes weight 1 with MATCH_PARENT width and a transparent button drawable, so
        // only its text, coloured by textBackground, shows.
        for (int i = 0; i < mTabTotalCount; i++) {
            RadioButton tab = new RadioButton(mContext);
            tab.setText(mViewPager.getAdapter().getPageTitle(i));
            tab.setTextSize(mIndicatorTextSize);
            tab.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            tab.setTextColor(textBackground);
            tab.setPadding(0, 0, 0, 0);
            tab.setGravity(Gravity.CENTER);

            tab.setOnClickListener(new OnRadioButtonOnclickListener());
            tab.setOnTouchListener(new OnRadioButtonTouchListener());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1;
            int margin = mTabTotalCount - 1;
            if (mTabTotalCount > 1 && i < margin) {
                params.setMargins(0, 0, mIndicatorTabSpaceDistance, 0);
            }
            mTabContainer.addView(tab, i, params);
            // The first tab starts checked, in the button and in the group, matching the pager's
            // usual first page.
            if (i == 0) {
                tab.setChecked(true);
                mTabContainer.check(tab.getId());
            }
        }
        if (mIndicatorTabSpaceDistance == 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mTabContainer, params);
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mTabContainer, params);
        }

    }

    /**
     * Clicking a RadioButton checks it before this listener runs, so the group's checked id
     * identifies the tapped tab; the pager then moves there, which sets off the page-selected
     * path.
     */
    public class OnRadioButtonOnclickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int checkedId = mTabContainer.getCheckedRadioButtonId();
            for (int i = 0; i < mTabTotalCount; i++) {
                RadioButton childAt = (RadioButton) mTabContainer.getChildAt(i);
                if (childAt.getId() == checkedId) {
                    if (mOnTabClickListener != null)
                        mOnTabClickListener.onClick(i);
                    mViewPager.setCurrentItem(i);
                }
            }
        }

    }

    public class OnRadioButtonTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A true result consumes the event, so the RadioButton neither handles it nor gets
            // checked; false lets the normal click path continue.
            return mGestureDetector.onTouchEvent(event);
        }

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mOnTabDoubleClickListener != null) {
                int checkedId = mTabContainer.getCheckedRadioButtonId();
                for (int i = 0; i < mTabTotalCount; i++) {
                    RadioButton child = (RadioButton) mTabContainer.getChildAt(i);
                    if (child.getId() == checkedId) {
                        mOnTabDoubleClickListener.onDoubleClick(i);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // With jumping allowed, the default result, false, leaves the tap to the RadioButton
            // as a normal click.
            if (isJump) {
                return super.onDown(e);
            } else {
                Rect rect = new Rect();
                // An unset or out-of-range no-jump position falls back to the normal click path.
                if (mWithoutJumpPosition < 0 || mWithoutJumpPosition >= mTabTotalCount) {
                    return super.onDown(e);
                }
                View child = mTabContainer.getChildAt(mWithoutJumpPosition);
                int viewWidth = child.getWidth();
                int viewHeight = child.getHeight();
                int[] locationArray = new int[2];
                child.getLocationOnScreen(locationArray);
                int left = locationArray[0];
                int top = locationArray[1];
                int right = left + viewWidth;
                int bottom = top + viewHeight;
                rect.set(left, top, right, bottom);

                // compare against screen coordinates of the touch
                if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                    if (mOnTabClickWithoutJumpListener != null) {
                        mOnTabClickWithoutJumpListener.onTabClick(mWithoutJumpPosition);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }

    }

    /**
     * indicator点击事件
     */
    public interface OnTabClickListener {
        void onClick(int position);
    }

    /**
     * viewpager切换item事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * indicator双击事件
     */
    public interface OnTabDoubleClickListener {
        void onDoubleClick(int position);
    }

    public interface OnTabClickWithoutJumpListener {
        void onTabClick(int position);
    }

    /**
     * Receives the three pager callbacks after the indicator has handled them.
     */
    private OnViewPageChangeListener mOnViewPageChangeListener;

    public interface OnViewPageChangeListener {

        void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Tab index whose taps report without changing pages when isJump is false; 0 until set.
     */
    private int mWithoutJumpPosition;

    public void setmWithoutJumpPosition(int position) {
        mWithoutJumpPosition = position;
    }

    /**
     * True by default, so every tab tap changes the page until setJump(false).
     */
    private boolean isJump = true;

    public void setJump(boolean canJump) {
        isJump = canJump;
    }

    /**
     * Swaps the pager's private mScroller field, by reflection, for a FixedSpeedScroller; any
     * failure is printed and the pager keeps its own scroller.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field scroller;
            scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(
                    mViewPager.getContext());
            scroller.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the duration the pager asks for: every programmatic page scroll started through
     * startScroll runs for mDuration, 600 ms.
     */
    private class FixedSpeedScroller extends Scroller {

        private int mDuration = 600;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator,
                                  boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
