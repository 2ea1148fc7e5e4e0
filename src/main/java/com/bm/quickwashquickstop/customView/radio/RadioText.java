/*
 * Radio button that keeps only its text: the Drawable overload of setButtonDrawable discards its
 * argument and installs an empty BitmapDrawable, while the resource-id overload passes the id
 * through to RadioButton unchanged.
 */
package com.bm.quickwashquickstop.customView.radio;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 去掉单选框，只保留文字
 */
public class RadioText extends RadioButton{
    public RadioText(Context context) {
        this(context,null);
    }

    public RadioText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RadioText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始
        setClickable(true);

    }

    @Deprecated
    @Override
    public void setButtonDrawable(int resid) {
        super.setButtonDrawable(resid);
    }

    @Deprecated
    @Override
    public void setButtonDrawable(Drawable d) {
        // Whatever d is, even null, an empty bitmap drawable becomes the button image, so no check
        // mark is drawn through this path.
        super.setButtonDrawable(new BitmapDrawable());
    }

}
