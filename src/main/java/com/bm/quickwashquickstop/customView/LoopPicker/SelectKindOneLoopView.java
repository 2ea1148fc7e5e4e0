/*
 * Builds a single-wheel picker: setDatas takes a list of KindInfo and shows every entry's name in
 * one wheel without filtering, and the chosen entry is tracked for getFristKindInfo. initLoopView
 * builds the names in the same order as the data, installs the selection listener and preselects
 * index 0, or null when the list is empty. onMeasure and onLayout stack the inflated children in a
 * vertical column.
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

public class SelectKindOneLoopView extends ViewGroup {
    private LoopView mFirstLoopView;

    private KindInfo mCurrentKind;
    private List<String> mFristNames;
    /**
     * Replaced by the list given to setDatas; the listener reads this field when it fires, so it
     * always indexes the list set most recently.
     */
    private List<KindInfo> mFirstInfoList = new ArrayList<>();

    public SelectKindOneLoopView(Context context) {
        super(context);
        init(context);
    }


    public SelectKindOneLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SelectKindOneLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_kind_one_choice, this, true);
        mFirstLoopView = (LoopView) findViewById(R.id.loopView_one);

    }


    /**
     * Only the reference is stored: the wheel names are built once here, so entries the caller
     * adds to the list later are not shown until setDatas runs again.
     */
    public void setDatas(List<KindInfo> FirstInfoList) {
        this.mFirstInfoList = FirstInfoList;
        initLoopView();
    }

    private void initLoopView() {
        Log.i("chen", "initLoopView 4444");
        mFristNames = new ArrayList<>();


        /**                            第一级                           */
        for (KindInfo kindInfo : mFirstInfoList) {
            // No filtering here, so wheel position i maps directly to element i of mFirstInfoList.
            mFristNames.add(kindInfo.getKindName());
        }


        mFirstLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // The chosen entry replaces the current kind at once; no other level depends on
                // it.
                KindInfo kindInfo = mFirstInfoList.get(index);
                mCurrentKind = kindInfo;


            }
        });



        mFirstLoopView.resetState(true);

        //加载第一级菜单
        setLoopItems(mFristNames, mFirstLoopView);

        // 首次加载时
        if (mFirstInfoList == null || mFirstInfoList.size() == 0) {
            // An empty list leaves the selection null, and setLoopItems hides the wheel for the
            // same case.
            mCurrentKind = null;
        } else {
            mCurrentKind = mFirstInfoList.get(0);
        }


        Log.i("chen", "loopkindView: mFirstInfoList: " + mFirstInfoList);

        invalidate();
    }

    public KindInfo getFristKindInfo() {
        return mCurrentKind;
    }


    /**
     * An empty or null list hides the wheel; otherwise it starts at position 0, matching the
     * initial mCurrentKind.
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
        // The full offered size is taken for this view, and each child gets an exact spec, an
        // upper bound or an UNSPECIFIED spec of 0 depending on its layout params.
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

            // A positive width is exact, MATCH_PARENT takes the offered width exactly and
            // WRAP_CONTENT takes it as an upper bound.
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

        // Each child sits at the left edge directly under the previous one. Example: heights 120
        // and 80 give tops 0 and 120.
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
