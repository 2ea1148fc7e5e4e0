/*
 * Lays out labels from AppointInfo items left to right, wrapping to a new row when the next child
 * would pass the available width. Measuring and layout share one wrapping rule through static
 * helpers that CommonLineBreakLayout also calls with its own children. Label creation and toggling
 * are shared the same way. Horizontal and row spacing come from styleable attributes when the view
 * is inflated.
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
import com.bm.quickwashquickstop.park.model.AppointInfo;

/**
 * 预约时长标签，从左到右排列，一行放不下时换行。标签文字为“时长+单位”，
 * 时长等于 key 的标签初始为选中。点击标签切换选中，选中时回调该项，取消时回调 null。
 */
public class LineBreakLayout extends ViewGroup {

    private int mLeftRightSpace;
    private int mRowSpace;
    private OnClickPositionCallback mCallBack;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        // Indices 0 and 1 are the first two LineBreakLayout styleable attributes; each defaults to
        // 10px when not set.
        mLeftRightSpace = ta.getDimensionPixelSize(0, 10);
        mRowSpace = ta.getDimensionPixelSize(1, 10);
        ta.recycle();
    }

    public void setCallback(OnClickPositionCallback callback) {
        mCallBack = callback;
    }

    public void setLables(Iterable<AppointInfo> labelsList, String key) {
        removeAllViews();
        if (labelsList == null) {
            return;
        }
        for (final AppointInfo info : labelsList) {
            // A null unit becomes empty, so the label shows just the time value instead of the
            // word null.
            String unit = info.getTimeUnit() == null ? "" : info.getTimeUnit();
            // The key is compared with the time value alone, without the unit.
            final TextView tv = createLabel(this, info.getTimeValue() + unit,
                    key != null && key.equals(info.getTimeValue()));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLabelSelected(tv, !tv.isSelected());
                    if (mCallBack != null) {
                        mCallBack.onClickPosition(tv.isSelected() ? info : null);
                    }
                }
            });
            addView(tv);
        }
    }

    /**
     * 用 item_lable 布局生成一个标签并加上选中状态
     */
    static TextView createLabel(ViewGroup parent, String text, boolean selected) {
        // Inflating with attachToRoot false keeps the layout params that fit this parent but
        // leaves adding the view to the caller.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lable, parent, false);
        tv.setText(text);
        setLabelSelected(tv, selected);
        return tv;
    }

    static void setLabelSelected(TextView tv, boolean selected) {
        tv.setSelected(selected);
        // Selected labels use white text and unselected labels use gray_333; the selected state
        // itself drives any state-based background in item_lable.
        tv.setTextColor(tv.getResources().getColor(selected ? R.color.white : R.color.gray_333));
    }

    /**
     * 按行排列时需要的高度，行高取第一个子视图的高度
     */
    static int measureRowsHeight(ViewGroup parent, int width, int space, int rowSpace) {
        // Children must already be measured, because this reads getMeasuredWidth.
        int count = parent.getChildCount();
        if (count == 0) {
            return 0;
        }
        int rows = 1;
        int used = 0;
        for (int i = 0; i < count; i++) {
            int childWidth = parent.getChildAt(i).getMeasuredWidth();
            // The used > 0 test always places at least one child in a row, even one wider than the
            // whole row. The trailing space of the previous child counts against the width.
            // Example: width 300, children 120 wide, space 10: the first two use 260, and the
            // third (260 + 120 > 300) starts row 2.
            if (used > 0 && used + childWidth > width) {
                rows++;
                used = 0;
            }
            used += childWidth + space;
        }
        // Every row is taken to be as tall as the first child. Example: child height 40, row space
        // 10 and two rows give 90.
        return parent.getChildAt(0).getMeasuredHeight() * rows + rowSpace * (rows - 1);
    }

    static void layoutRows(ViewGroup parent, int width, int space, int rowSpace) {
        int left = 0;
        int top = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // This is the same wrapping test as measureRowsHeight, so the number of rows here
            // matches the measured height.
            if (left > 0 && left + childWidth > width) {
                left = 0;
                // The next row starts below the height of the child that wraps, plus the row
                // spacing.
                top += childHeight + rowSpace;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + space;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, so each label can be as wide as the
        // whole layout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec size in every mode, so a wrap_content width fills the
        // space offered.
        int height = measureRowsHeight(this, width, mLeftRightSpace, mRowSpace);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width passed on is this view's own width, and children are placed relative to its
        // top-left corner.
        layoutRows(this, r - l, mLeftRightSpace, mRowSpace);
    }

    public interface OnClickPositionCallback {
        void onClickPosition(AppointInfo appointInfo);
    }
}
