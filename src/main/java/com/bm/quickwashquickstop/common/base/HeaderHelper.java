/*
 * Configures a reusable header bar from HeaderParam choices. Each side slot shows its text button
 * for TEXT, its icon button for ICON, and neither for NONE or TAB. The centre shows exactly one of
 * the tab strip, the text title or the icon title, or none of them for NONE. initTabs fills a
 * container with tab TextViews whose ids are their indexes, so a click passes that index to
 * HeaderListener.onHeaderTabClick. Tab backgrounds are picked by position from a three-entry
 * drawable array.
 */
package com.bm.quickwashquickstop.common.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.common.ui.ViewHelper;

public class HeaderHelper {

    /**
     * The three centre visibilities are set independently, so NONE leaves all of them GONE.
     */
    public static void initHeader(HeaderHolder headerHolder, HeaderParam leftButton, HeaderParam centerTitle, HeaderParam rightButton) {
        initButton(headerHolder.getLeftTextButton(), headerHolder.getLeftIconButton(), leftButton);
        initButton(headerHolder.getRightTextButton(), headerHolder.getRightIconButton(), rightButton);

        headerHolder.getTabContainer().setVisibility(centerTitle == HeaderParam.TAB ? View.VISIBLE : View.GONE);
        headerHolder.getTextTitle().setVisibility(centerTitle == HeaderParam.TEXT ? View.VISIBLE : View.GONE);
        headerHolder.getIconTitle().setVisibility(centerTitle == HeaderParam.ICON ? View.VISIBLE : View.GONE);
    }

    /**
     * Only TEXT and ICON map to a view; NONE or TAB hides both buttons of the slot.
     */
    private static void initButton(Button textButton, ImageButton iconButton, HeaderParam headerParam) {
        textButton.setVisibility(headerParam == HeaderParam.TEXT ? View.VISIBLE : View.GONE);
        iconButton.setVisibility(headerParam == HeaderParam.ICON ? View.VISIBLE : View.GONE);
    }

    /**
     * The second loop styles every child of the container, including any views already there.
     * Calling this twice appends a second set of tabs. tabBgDrawables needs index 2 once the
     * container has two or more children.
     */
    public static void initTabs(final Context context, final HeaderListener listener, ViewGroup tabContainer, String[] tabTitles, int[] tabBgDrawables, ColorStateList colorStateList) {
        for (int i = 0; i < tabTitles.length; i++) {
            TextView tabView = new TextView(context);
            // The width is a fixed 68dp, converted to pixels by ViewHelper.dp2px, and the height
            // wraps the text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewHelper.dp2px(context, 68.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tabView.setLayoutParams(params);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(colorStateList);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tabView.setText(tabTitles[i]);
            // The click handler reads the id back as the tab index, so the ids run from 0 to n-1.
            tabView.setId(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHeaderTabClick(view.getId());
                }
            });
            tabContainer.addView(tabView);
        }

        // first, middle and last tabs get their own backgrounds
        int childCount = tabContainer.getChildCount();
        // For 3 children the backgrounds are [0], [1], [2]. For 2 children they are [0] and [2]. A
        // single child gets only [0].
        for (int i = 0; i < childCount; i++) {
            View childAt = tabContainer.getChildAt(i);
            if (i == 0) {
                childAt.setBackgroundResource(tabBgDrawables[0]);
            } else if (i == childCount -1) {
                childAt.setBackgroundResource(tabBgDrawables[2]);
            } else {
                childAt.setBackgroundResource(tabBgDrawables[1]);
            }
        }
    }
}
