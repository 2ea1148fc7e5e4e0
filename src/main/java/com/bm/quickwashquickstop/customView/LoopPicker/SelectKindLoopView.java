/*
 * Builds a two-level cascading picker over one flat KindInfo list. Entries whose getKindId is "0"
 * fill the first wheel; choosing one takes its getChildKindId and fills the second wheel with
 * every entry whose getKindId equals that value. setDatas stores the list and runs initLoopView,
 * which builds both lists, installs the listeners and preselects index 0, while getFristKindInfo
 * and getSecondKindInfo return the current choices. onMeasure and onLayout stack the inflated
 * children in a vertical column.
 */
package com.bm.quickwashquickstop.customView.LoopPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.model.KindInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectKindLoopView extends ViewGroup {
    private LoopView mFirstLoopView;
    private LoopView mSecondLoopView;

    private KindInfo mCurrentKind;
    /**
     * Names and info lists at each level are filled in the same loop, so wheel position i maps to
     * element i of both.
     */
    private List<String> mFristNames;
    private List<KindInfo> mFirstInfoList;

    private KindInfo mCurrentChildKind;
    private List<String> mSecondNames;
    private List<KindInfo> mSecondList;
    /**
     * Starts empty and is replaced by the list given to setDatas; every level is filtered from it.
     */
    private List<KindInfo> mAllKindList = new ArrayList<>();

    public SelectKindLoopView(Context context) {
        super(context);
        init(context);
    }


    public SelectKindLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SelectKindLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_kind_choice, this, true);
        mFirstLoopView = (LoopView) findViewById(R.id.loopView_one);
        mSecondLoopView = (LoopView) findViewById(R.id.loopView_two);
    }


    /**
     * Each call rebuilds both levels, replaces both listeners and selects index 0 again.
     */
    public void setDatas(List<KindInfo> kindList) {
        this.mAllKindList = kindList;
        initLoopView();
    }

    private void initLoopView() {
        Log.i("chen", "initLoopView 4444");
        mFristNames = new ArrayList<>();
        mFirstInfoList = new ArrayList<>();


        mSecondNames = new ArrayList<>();
        mSecondList = new ArrayList<>();


        /**                            第一级                           */
        for (KindInfo kindInfo : mAllKindList) {
            // Kind id "0" marks first-level entries; second-level entries are grouped by sharing a
            // kind id equal to a first-level entry's child kind id. Example: a first-level entry
            // with child kind id "7" lists every entry whose kind id is "7".
            if ("0".equals(kindInfo.getKindId())) {
                mFristNames.add(kindInfo.getKindName());
                mFirstInfoList.add(kindInfo);
            }
        }


        mFirstLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // index maps one to one onto mFirstInfoList because the names were added in the
                // same loop.
                KindInfo kindInfo = mFirstInfoList.get(index);
                mCurrentKind = kindInfo;

                String KindID = kindInfo.getChildKindId();

                // 切换第一级时，让单元格滚动回原点
                mSecondLoopView.resetState(true);

                mSecondList.clear();
                mSecondNames.clear();

                for (KindInfo kindInfo1 : mAllKindList) {
                    // KindID must not be null here, since equals is called on it.
                    if (KindID.equals(kindInfo1.getKindId())) {
                        mSecondList.add(kindInfo1);
                        mSecondNames.add(kindInfo1.getKindName());
                    }
                }

                // The child choice defaults to the first match, or null when the first-level entry
                // has no children, matching position 0 set by setLoopItems.
                if (mSecondList != null && mSecondList.size() > 0) {
                    mCurrentChildKind = mSecondList.get(0);
                } else {
                    mCurrentChildKind = null;
                }

                setLoopItems(mSecondNames, mSecondLoopView);
            }
        });



        /**                            第二级                           */

        mSecondLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only records the choice, since no level lies below.
                KindInfo provinceInfo = mSecondList.get(index);
                mCurrentChildKind = provinceInfo;

            }
        });


        /**                             初始化列表                     */

        //获取第一条数据的ChildKindId
        String ChildKindId = mFirstInfoList.get(0).getChildKindId();

        //依据第一级第一条数据获取第二级列表数据
        for (KindInfo kindInfo : mAllKindList) {
            // Initial fill mirrors selecting index 0 on the first wheel; mFirstInfoList must not
            // be empty because get(0) runs before any size check.
            if (ChildKindId.equals(kindInfo.getKindId())) {
                mSecondList.add(kindInfo);
                mSecondNames.add(kindInfo.getKindName());
            }
        }


        mFirstLoopView.resetState(true);
        mSecondLoopView.resetState(true);

        //加载第一级菜单
        setLoopItems(mFristNames, mFirstLoopView);
        // 加载第二级菜单
        setLoopItems(mSecondNames, mSecondLoopView);


        // 首次加载时
        if (mFirstInfoList == null || mFirstInfoList.size() == 0) {
            // The initial selection is the first entry of each non-empty level, and null below an
            // empty one.
            mCurrentKind = null;
            mCurrentChildKind = null;
        } else {
            // 首次加载 第一 第一条数据
            if (mSecondList == null || mSecondList.size() == 0) {
                mCurrentKind = mFirstInfoList.get(0);
                mCurrentChildKind = null;
            } else {
                mCurrentKind = mFirstInfoList.get(0);
                mCurrentChildKind = mSecondList.get(0);
            }
        }


        Log.i("chen", "loopkindView: mFirstInfoList: " + mFirstInfoList);
        Log.i("chen", "loopkindView: mSecondList: " + mSecondList);


        invalidate();
    }

    public KindInfo getFristKindInfo() {
        return mCurrentKind;
    }

    public KindInfo getSecondKindInfo() {
        return mCurrentChildKind;
    }

    /**
     * An empty or null list hides the wheel; otherwise the wheel starts at position 0 so it agrees
     * with the current fields set by the callers.
     */
    private void setLoopItems(List<String> names, LoopView loopView) {

        if (names == null || names.size() == 0) {
            loopView.setVisibility(GONE);
        } else {
            loopView.setVisibility(VISIBLE);
            loopView.setItems(names);
            loopView.setInitPosition(0);
            loopView.setTextSizeFloat(14);
            loopView.setNotLoop();
        }
    }

    /**
     * 添加控件前提：设置使用onMeasure()方法来限制显示的尺寸，如果不进行尺寸限制的话，
     * 超过父容器尺寸的子View将不会被显示，所以要对每一个子View的尺寸进行尺寸限制使其不能超越父容器的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //父容器可分配到的空间大小
        int widthSpaceSize = MeasureSpec.getSize(widthMeasureSpec);
        // The full offered size is taken for this view regardless of mode, and each child is
        // measured from its own layout params.
        int heightSpaceSize = MeasureSpec.getSize(heightMeasureSpec);

        //自定义View的专用方法，明确自定义View的尺寸
        setMeasuredDimension(widthSpaceSize, heightSpaceSize);

        int count = getChildCount();
        //对内部的View均做尺寸限制约束
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = child.getLayoutParams();

            int childWidthMeasureSpec = 0;//设定View的宽度限制
            int childHeightMeasureSpec = 0;//设定View的高度限制

            // Fixed sizes are exact, MATCH_PARENT takes the offered width exactly and WRAP_CONTENT
            // takes it as an upper bound; a width of 0 falls through and leaves an UNSPECIFIED
            // spec of size 0.
            if (layoutParams.width > 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width,
                        MeasureSpec.EXACTLY);
            } else if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpaceSize,
                        MeasureSpec.EXACTLY);
            } else if (layoutParams.width == LayoutParams.WRAP_CONTENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpaceSize,
                        MeasureSpec.AT_MOST);
            }

            if (layoutParams.height > 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,
                        MeasureSpec.EXACTLY);
            } else if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpaceSize,
                        MeasureSpec.EXACTLY);
            } else if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpaceSize,
                        MeasureSpec.AT_MOST);
            }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }


    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        // 子View自上而下依次排列
        int top = 0;

        // Children are placed one under another from the top, each at the left edge with its
        // measured width, so each child's top is the sum of the heights above it.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int height = child.getMeasuredHeight();
            int width = child.getMeasuredWidth();
            child.layout(0, top, width, top + height);
            top = top + height;
        }
    }

}
