/*
 * Builds toggleable category labels from KindInfo items and reuses LineBreakLayout's measuring,
 * wrapping layout and shared label helpers. setLables rebuilds every child. Each label's click
 * listener flips its own selected state and reports that item or null through the callback set
 * with setCallback.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.main.model.KindInfo;

import java.util.List;

/**
 * 分类标签，排列方式同 LineBreakLayout。标签文字为分类名，分类 id 等于 key 的标签初始为选中；
 * 点击标签切换选中，选中时回调该分类，取消时回调 null。
 */
public class CommonLineBreakLayout extends LineBreakLayout {

    private OnClickPosCallback mCallBack;

    public CommonLineBreakLayout(Context context) {
        this(context, null);
    }

    public CommonLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(OnClickPosCallback callback) {
        mCallBack = callback;
    }

    /**
     * Existing labels are removed before the null check, so passing null leaves the layout empty;
     * the key is matched against getKindId, not the display name.
     */
    public void setLables(List<KindInfo> labelsList, String key) {
        removeAllViews();
        if (labelsList == null) {
            return;
        }
        for (final KindInfo info : labelsList) {
            // This label starts selected only when key is non-null and equals this kind's id.
            final TextView tv = createLabel(this, info.getKindName(),
                    key != null && key.equals(info.getKindId()));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Other labels keep their state, so several can be selected at once.
                    setLabelSelected(tv, !tv.isSelected());
                    if (mCallBack != null) {
                        // The callback reads the state after toggling: it receives the item on
                        // select and null on deselect.
                        mCallBack.onClickPosition(tv.isSelected() ? info : null);
                    }
                }
            });
            addView(tv);
        }
    }

    public interface OnClickPosCallback {
        void onClickPosition(KindInfo info);
    }
}
