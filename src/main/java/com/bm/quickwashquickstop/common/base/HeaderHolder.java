/*
 * Looks up the title bar's seven views once, by id, in the Activity's current content and keeps
 * them for BaseActivity and HeaderHelper. Because the lookup happens only in the constructor, a
 * holder made before setContentView, or kept after the content view is replaced, keeps stale or
 * null views.
 */
package com.bm.quickwashquickstop.common.base;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

/**
 * 标题栏（common_header_bar）中的各个控件
 */
public class HeaderHolder {
    private Button mLeftTextButton;
    private ImageButton mLeftIconButton;
    private TextView mTextTitle;
    private ImageView mIconTitle;
    private LinearLayout mTabContainer;
    private Button mRightTextButton;
    private ImageButton mRightIconButton;

    /**
     * Each cast assumes the layout uses exactly these widget types; any other type at one of these
     * ids throws ClassCastException. An id missing from the layout leaves that field null.
     */
    public HeaderHolder(Activity activity) {
        mLeftTextButton = (Button) activity.findViewById(R.id.common_header_left_text_btn);
        mLeftIconButton = (ImageButton) activity.findViewById(R.id.common_header_left_icon_btn);
        mTextTitle = (TextView) activity.findViewById(R.id.common_header_text_title);
        mIconTitle = (ImageView) activity.findViewById(R.id.common_header_icon_title);
        // Container for header tabs, separate from the left, center and right controls.
        mTabContainer = (LinearLayout) activity.findViewById(R.id.common_header_tab_container);
        mRightTextButton = (Button) activity.findViewById(R.id.common_header_right_text_btn);
        mRightIconButton = (ImageButton) activity.findViewById(R.id.common_header_right_icon_btn);
    }

    public Button getLeftTextButton() {
        return mLeftTextButton;
    }

    public ImageButton getLeftIconButton() {
        return mLeftIconButton;
    }

    public TextView getTextTitle() {
        return mTextTitle;
    }

    public ImageView getIconTitle() {
        return mIconTitle;
    }

    public LinearLayout getTabContainer() {
        return mTabContainer;
    }

    public Button getRightTextButton() {
        return mRightTextButton;
    }

    public ImageButton getRightIconButton() {
        return mRightIconButton;
    }
}
