package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.model.KindInfo;

import java.util.List;

/**
 * 分类标签，排列方式同 LineBreakLayout。标签文字为分类名，分类 id 等于 key 的标签初始为选中；
 * 点击标签切换选中，选中时回调该分类，取消时回调 null。
 */
public class CommonLineBreakLayout extends ViewGroup {

    private int mLeftRightSpace;
    private int mRowSpace;
    private OnClickPosCallback mCallBack;

    public CommonLineBreakLayout(Context context) {
        this(context, null);
    }

    public CommonLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        mLeftRightSpace = ta.getDimensionPixelSize(0, 10);
        mRowSpace = ta.getDimensionPixelSize(1, 10);
        ta.recycle();
    }

    public void setCallback(OnClickPosCallback callback) {
        mCallBack = callback;
    }

    public void setLables(List<KindInfo> labelsList, String key) {
        removeAllViews();
        if (labelsList == null) {
            return;
        }
        for (final KindInfo info : labelsList) {
            final TextView tv = LineBreakLayout.createLabel(this, info.getKindName(),
                    key != null && key.equals(info.getKindId()));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LineBreakLayout.setLabelSelected(tv, !tv.isSelected());
                    if (mCallBack != null) {
                        mCallBack.onClickPosition(tv.isSelected() ? info : null);
                    }
                }
            });
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = LineBreakLayout.measureRowsHeight(this, width, mLeftRightSpace, mRowSpace);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LineBreakLayout.layoutRows(this, r - l, mLeftRightSpace, mRowSpace);
    }

    public interface OnClickPosCallback {
        void onClickPosition(KindInfo info);
    }
}
