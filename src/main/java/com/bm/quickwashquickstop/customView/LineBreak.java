/*
 * Lays out label TextViews left to right and wraps to a new row when the width runs out, with
 * fixed gaps between labels and between rows. The labels are built from a list of SearchKeyInfo
 * names. Tapping a label toggles its selected state and text color and reports the tapped name, or
 * null, to a registered callback. onMeasure counts rows to find the height, and onLayout then
 * places each child using its measured size.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.park.model.SearchKeyInfo;

import java.util.List;

public class LineBreak extends ViewGroup {

    private int LEFT_RIGHT_SPACE;
    private int ROW_SPACE;
    private OnClickPositionCallback mCallBack;

    public void setCallback(OnClickPositionCallback callback) {
        mCallBack = callback;
    }

    public LineBreak(Context context) {
        this(context, null);
    }

    public LineBreak(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreak(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 of the styleable gives the horizontal gap and index 1 the row gap, both in
        // pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);

        // 设置标签的默认间隙
        LEFT_RIGHT_SPACE = ta.getDimensionPixelSize(0, 10);
        ROW_SPACE = ta.getDimensionPixelSize(1, 10);

        // The TypedArray is recycled once both values are read, so it must not be used after this
        // line.
        ta.recycle();

    }

    /**
     * Replaces all labels. The label whose name equals key starts selected; a null key selects
     * none. A null or empty list leaves the view empty.
     */
    public void setLables(List<SearchKeyInfo> labelsList, String key) {
        // 清空以前的标签
        this.removeAllViews();

        if (labelsList != null && labelsList.size() > 0) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());

            for (final SearchKeyInfo lable : labelsList) {
                final TextView tv = (TextView) mInflater.inflate(R.layout.item_lable, null);
                tv.setText(lable.getName());
                // The match is an exact, case-sensitive string compare, so a null key matches no
                // label.
                if (lable.getName().equals(key)) {
                    tv.setSelected(true);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setSelected(false);
                    tv.setTextColor(getResources().getColor(R.color.gray_333));
                }
                // A tap toggles only this label and leaves other labels' selection as it was, so
                // several labels can be selected at once.
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setSelected(!tv.isSelected());
                        if (tv.isSelected()) {
                            tv.setTextColor(getResources().getColor(R.color.white));
                            // The callback is called on every tap, so it should be set before
                            // labels can be tapped.
                            mCallBack.onClickPosition(lable.getName());
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.gray_333));
                            mCallBack.onClickPosition(null);
                        }
                    }
                });
                this.addView(tv);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int width = 0;
        int rows = 1;// 至少一行
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width always comes from the spec size, whatever the width mode is.
        width = MeasureSpec.getSize(widthMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {

            int count = getChildCount();
            int spare = width;

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int widthUsed = child.getMeasuredWidth();

                // Example: width 300, three children 100 wide, gap 10. Spare goes 300→190→80. The
                // third child doesn't fit, so spare resets to 200 and rows becomes 2.
                if (spare >= widthUsed) {
                    spare -= widthUsed;
                } else {
                    spare = width - widthUsed;
                    rows++;
                }
                // The gap is subtracted after every child, including one that starts a row, so
                // spare can go negative and force the next child onto a new row.
                spare -= LEFT_RIGHT_SPACE;

            }
            if (count <= 0) {
                height = 0;
            } else {
                // Row height is taken from the first child only. With height 40 and row gap 10,
                // two rows give 90.
                height = getChildAt(0).getMeasuredHeight() * rows + ROW_SPACE * (rows - 1);
            }
        }
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int childTop = 0;
        int rows = 0;

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // childTop is the bottom edge of the current row, and childLeft tracks the right edge
            // of the current child.
            childTop = cHeight * rows + ROW_SPACE * rows + cHeight;
            // 换行：与 onMeasure 同一规则，按本视图的宽度（r - l）
            if (childLeft + cWidth > r - l) {
                rows++;
                childLeft = cWidth;

                childTop = cHeight * rows + ROW_SPACE * rows + cHeight;
            } else {

                childLeft += cWidth;
            }

            // The child's right and bottom edges are childLeft and childTop, so its left and top
            // edges are found by subtracting its width and height.
            child.layout(childLeft - cWidth, childTop - cHeight, childLeft, childTop);

            // 每个view间隔一定的距离
            childLeft += LEFT_RIGHT_SPACE;
        }
    }

    public interface OnClickPositionCallback {
        /**
         * Receives the selected label's name, or null when a tap deselects it.
         */
        void onClickPosition(String position);
    }
}
