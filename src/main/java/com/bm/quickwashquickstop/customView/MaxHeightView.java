/*
 * A FrameLayout whose height is capped at a maximum worked out once at construction. initAttrs
 * reads an optional fixed height and an optional screen ratio from XML. init turns them into
 * mMaxHeight using the default display's height. onMeasure then shrinks the height spec the parent
 * passes, so FrameLayout measures with at most that cap.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bm.quickwashquickstop.R;

public class MaxHeightView extends FrameLayout {

    /**
     * Share of the screen height used when neither attribute gives a positive value.
     */
    private static final float DEFAULT_MAX_RATIO_WITHOUT_ARGU = 0.6f;
    private static final float DEFAULT_MAX_DIMEN = 0;
    private static final float DEFAULT_MAX_RATIO = 0;
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private float mMaxDimen = DEFAULT_MAX_DIMEN;
    private float mMaxHeight = 0;

    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    /**
     * initAttrs must run before init, because init reads the fields it fills; the Context-only
     * constructor skips it and so always uses the default ratio.
     */
    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        for (int i = 0, count = typedArray.getIndexCount(); i < count; i++) {
            int index = typedArray.getIndex(i);
            // Indexes are positions in the MaxHeightView styleable array: 1 is the ratio and 0 the
            // fixed height in pixels. Any other index is ignored.
            if (index == 1) {
                mMaxRatio = typedArray.getFloat(index, 0);
            } else if (index == 0) {
                mMaxDimen = typedArray.getDimension(index, 0);
            }
        }
        typedArray.recycle();
    }

    private void init() {
        // A value of zero or below counts as unset. With a 1920-pixel screen, nothing set gives
        // 1152 and ratio 0.5 gives 960. Dimen 800 gives 800, and both set give the smaller of 800
        // and 960, that is 800.
        if (mMaxDimen <= 0 && mMaxRatio <= 0) {
            mMaxHeight = getScreenHeight(getContext()) * DEFAULT_MAX_RATIO_WITHOUT_ARGU;
        } else if (mMaxDimen <= 0 && mMaxRatio > 0) {
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else if (mMaxDimen > 0 && mMaxRatio <= 0) {
            mMaxHeight = mMaxDimen;
        } else {
            mMaxHeight = Math.min(mMaxDimen, mMaxRatio * getScreenHeight(getContext()));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originMode = MeasureSpec.getMode(heightMeasureSpec);
        int originHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The size is clamped to mMaxHeight and the mode is kept, except that UNSPECIFIED becomes
        // AT_MOST mMaxHeight. Example:
        // AT_MOST 1500 with a cap of 1152 becomes AT_MOST 1152. The int cast drops the fraction.
        int newHeight = originHeightSize;
        // An exact height above the cap stays exact at the cap, so EXACTLY 1500 with a cap of 1152
        // becomes EXACTLY 1152.
        if (originMode == MeasureSpec.EXACTLY) {
            if (originHeightSize <= mMaxHeight) {// 父控件指定了子控件高度, 子控件当前大小没有超过最大允许尺寸
                newHeight = originHeightSize;
            } else {// 父控件指定了子控件高度, 子控件当前大小超过最大允许尺寸
                newHeight = (int) mMaxHeight;
            }
        }
        if (originMode == MeasureSpec.UNSPECIFIED) {// 子控件自己想要多大就多大
            if (originHeightSize <= mMaxHeight) {// 当前高度没有超过最大允许高度
                newHeight = originHeightSize;
            } else {// 当前高度超过最大允许高度
                newHeight = (int) mMaxHeight;
            }
        }
        if (originMode == MeasureSpec.AT_MOST) {
            if (originHeightSize <= mMaxHeight) {// 当前高度没有超过最大允许高度
                newHeight = originHeightSize;
            } else {// 当前高度超过最大允许高度
                newHeight = (int) mMaxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, originMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec((int) mMaxHeight, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(newHeight, originMode));
    }

    /**
     * Returns the default display's height in pixels, read each time init needs it.
     */
    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

}
