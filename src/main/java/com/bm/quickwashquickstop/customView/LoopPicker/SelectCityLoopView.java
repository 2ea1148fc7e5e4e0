/*
 * Builds a three-level cascading picker from one flat list of KindCityInfo records that are linked
 * by area ids. Entries whose parent id is "0" fill the first wheel, entries whose parent id equals
 * the chosen first-level id fill the second, and children of the chosen second-level entry fill
 * the third. setDatas stores the list and runs initLoopView, which fills the lists, attaches the
 * selection listeners and preselects index 0 on every wheel. Each listener rebuilds the levels
 * below its wheel and updates the current selections that getProvince, getCity and getArea return,
 * while onMeasure and onLayout stack the inflated children top to bottom.
 */
package com.bm.quickwashquickstop.customView.LoopPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.customView.LoopPicker.model.KindCityInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectCityLoopView extends ViewGroup {

    private LoopView mProvinceLoop;
    private LoopView mCityLoop;
    private LoopView mAreaLoop;

    /**
     * The mCurrent fields hold the selection the getters return; null means that level has no
     * entries under the current parent, or setDatas has not been called yet.
     */
    private KindCityInfo mCurrentProvince;
    /**
     * Each names list runs parallel to its info list, filled in the same loop, so wheel position i
     * maps to element i of both; the listeners rely on this when they call get(index).
     */
    private List<String> mProvincesNames;
    private List<KindCityInfo> mProvincesInfo;

    private KindCityInfo mCurrentCity;
    private List<String> mTownsNames;
    private List<KindCityInfo> mTownsInfo;

    private KindCityInfo mCurrentArea;
    private List<String> mAreasNames;
    private List<KindCityInfo> mAreasInfo;
    /**
     * Flat source list given to setDatas; every level is filtered from it by parent id, so each
     * selection rescans the whole list.
     */
    private List<KindCityInfo> mCities;

    public SelectCityLoopView(Context context) {
        super(context);
        init(context);
    }


    public SelectCityLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SelectCityLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The three wheels are looked up by id in the inflated layout, so that layout must contain
     * LoopView instances under these ids or the casts fail with ClassCastException.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_city_choice, this, true);
        mProvinceLoop = (LoopView) findViewById(R.id.loopView_one);
        mCityLoop = (LoopView) findViewById(R.id.loopView_two);
        mAreaLoop = (LoopView) findViewById(R.id.loopView_three);
    }


    /**
     * Each call creates fresh lists, replaces all three listeners and selects the first entry of
     * each level again.
     */
    public void setDatas(List<KindCityInfo> cities) {
        this.mCities = cities;
        initLoopView();
    }

    private void initLoopView() {
        mProvincesNames = new ArrayList<>();
        mProvincesInfo = new ArrayList<>();

        mTownsNames = new ArrayList<>();
        mTownsInfo = new ArrayList<>();

        mAreasNames = new ArrayList<>();
        mAreasInfo = new ArrayList<>();

        /**                            省                         */
        for (KindCityInfo cityInfo : mCities) {
            // Parent id "0" marks a top-level entry; every other entry hangs under the entry whose
            // area id equals its parent id.
            if ("0".equals(cityInfo.getArea_parent_id())) {
                mProvincesNames.add(cityInfo.getArea_name());
                mProvincesInfo.add(cityInfo);
            }
        }


        /**                            市                           */
        // 在省的滑轮监听上处理 省级滑轮选择后，相应地加载市级滑轮列表

        mProvinceLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // index is a position in mProvincesNames, which lines up one to one with
                // mProvincesInfo.
                KindCityInfo kindCityInfo = mProvincesInfo.get(index);
                mCurrentProvince = kindCityInfo;

                String provincesId = kindCityInfo.getArea_id();

                // 切换省级时，让单元格滚动回原点
                mCityLoop.resetState(true);
                mAreaLoop.resetState(true);

                // Both lower levels are emptied before refilling, so a province without cities
                // leaves the second and third wheels with nothing to show.
                mTownsInfo.clear();
                mTownsNames.clear();

                mAreasInfo.clear();
                mAreasNames.clear();

                for (KindCityInfo cityInfo : mCities) {
                    if (provincesId.equals(cityInfo.getArea_parent_id())) {
                        mTownsInfo.add(cityInfo);
                        mTownsNames.add(cityInfo.getArea_name());
                    }
                }

                //加载市级滑轮菜单数据完成后，再加载县级内容
                if (mTownsInfo != null && mTownsInfo.size() != 0) {
                    // After a province change the city defaults to the first match and its areas
                    // load in the same pass, so the third wheel follows the new city at once.
                    // Example: a province with id 10 and cities 101 and 102 selects 101 and lists
                    // the entries whose parent id is 101.
                    KindCityInfo cityInfo = mTownsInfo.get(0);
                    mCurrentCity = cityInfo;

                    for (KindCityInfo cityInfo1 : mCities) {
                        if (cityInfo.getArea_id().equals(cityInfo1.getArea_parent_id())) {
                            mAreasInfo.add(cityInfo1);
                            mAreasNames.add(cityInfo1.getArea_name());
                        }
                    }

                    //再次判断是否有县级类型数据
                    if (mAreasInfo.size() != 0) {
                        mCurrentArea = mAreasInfo.get(0);
                    } else {
                        mCurrentArea = null;
                    }
                } else {
                    mCurrentCity = null;
                    mCurrentArea = null;
                }
                // setLoopItems hides a wheel whose list is empty, so a province with no cities
                // hides both lower wheels.
                setLoopItems(mTownsNames, mCityLoop);
                setLoopItems(mAreasNames, mAreaLoop);
            }
        });



        /**                            市                           */

        mCityLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the third level is rebuilt here; the chosen province stays as it was.
                KindCityInfo provinceInfo = mTownsInfo.get(index);
                mCurrentCity = provinceInfo;
                mAreasNames.clear();
                mAreasInfo.clear();
                mAreaLoop.resetState(true);

                for (KindCityInfo cityInfo : mCities) {
                    if (provinceInfo.getArea_id().equals(cityInfo.getArea_parent_id())) {
                        mAreasInfo.add(cityInfo);
                        mAreasNames.add(cityInfo.getArea_name());
                    }
                }

                if (mAreasInfo.size() != 0) {
                    mCurrentArea = mAreasInfo.get(0);
                } else {
                    mCurrentArea = null;
                }

                setLoopItems(mAreasNames, mAreaLoop);

            }
        });


        /**                            县                           */
        mAreaLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The last level only records the choice, since no wheel depends on it.
                KindCityInfo kindCityInfo = mAreasInfo.get(index);
                mCurrentArea = kindCityInfo;
            }
        });




        /**                     初始化省、市、县级列表                     */

        //获取省级列表第一条数据
        String provinceId = mProvincesInfo.get(0).getArea_id();

        //依据省级第一条列表获取市级列表数据
        for (KindCityInfo cityInfo : mCities) {
            // Initial load mirrors selecting index 0 on the first wheel: the first province's
            // cities are loaded, then the first city's areas; mProvincesInfo must hold at least
            // one entry because get(0) reads it before any size check.
            if (provinceId.equals(cityInfo.getArea_parent_id())) {
                mTownsInfo.add(cityInfo);
                mTownsNames.add(cityInfo.getArea_name());
            }
        }


        // The first province must have at least one city, as this get(0) also runs before any size
        // check.
        KindCityInfo townsInfo = mTownsInfo.get(0);

        //依据市级第一条列表获取县级列表数据
        for (KindCityInfo cityInfo : mCities) {
            if (townsInfo.getArea_id().equals(cityInfo.getArea_parent_id())) {
                mAreasInfo.add(cityInfo);
                mAreasNames.add(cityInfo.getArea_name());
            }
        }


        mProvinceLoop.resetState(true);
        mCityLoop.resetState(true);
        mAreaLoop.resetState(true);

        //加载省级菜单
        setLoopItems(mProvincesNames, mProvinceLoop);
        // 加载市级菜单
        setLoopItems(mTownsNames, mCityLoop);
        // 加载县级菜单
        setLoopItems(mAreasNames, mAreaLoop);


        // 首次加载时
        if (mProvincesInfo == null || mProvincesInfo.size() == 0) {
            // The initial selection is the first entry of each level that has one, and null for
            // every level below an empty one.
            mCurrentProvince = null;
            mCurrentCity = null;
            mCurrentArea = null;
        } else {
            // 首次加载 省级 第一条数据
            if (mTownsInfo == null || mTownsInfo.size() == 0) {
                mCurrentProvince = mProvincesInfo.get(0);
                mCurrentCity = null;
                mCurrentArea = null;
            } else {
                // 首次加载 市级 第一条数据
                if (mAreasInfo == null || mAreasInfo.size() == 0) {
                    mCurrentProvince = mProvincesInfo.get(0);
                    mCurrentCity = mTownsInfo.get(0);
                    mCurrentArea = null;
                } else {
                    // 首次加载 县级 第一条数据
                    mCurrentProvince = mProvincesInfo.get(0);
                    mCurrentCity = mTownsInfo.get(0);
                    mCurrentArea = mAreasInfo.get(0);
                }
            }
        }


        invalidate();
    }

    /**
     * Returns the last province chosen on the wheel, or the first one after setDatas.
     */
    public KindCityInfo getProvince() {
        return mCurrentProvince;
    }

    public KindCityInfo getCity() {
        return mCurrentCity;
    }

    public KindCityInfo getArea() {
        return mCurrentArea;
    }

    /**
     * Shared by all three wheels: an empty or null list hides the wheel. Otherwise the wheel
     * starts at position 0, which keeps it in step with the mCurrent fields that the callers also
     * set to index 0.
     */
    private void setLoopItems(List<String> names, LoopView loopView) {
        if (names == null || names.size() == 0) {
            loopView.setVisibility(GONE);
        } else {
            loopView.setVisibility(VISIBLE);
            loopView.setItems(names);
            loopView.setInitPosition(0);
            loopView.setTextSizeFloat(12);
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
        // This view takes the full size the parent offers whatever the spec mode, and each child
        // gets a spec derived from its own layout params.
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

            // A fixed size is passed as EXACTLY, MATCH_PARENT gets this view's width as EXACTLY
            // and WRAP_CONTENT gets it as AT_MOST; a width of 0 matches no branch and leaves the
            // spec at 0, which MeasureSpec reads as UNSPECIFIED with size 0.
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

            // Height follows the same three cases as width, using the height offered by the
            // parent.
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

        // Children are stacked with no padding or gaps, each starting at the left edge with its
        // measured width. Example: heights 120 and 80 place the first child at 0..120 and the
        // second at 120..200.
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
