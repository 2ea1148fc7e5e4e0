/*
 * Callbacks for header clicks; tab clicks pass the index that initTabs assigned as the view id.
 */
package com.bm.quickwashquickstop.common.base;

import android.view.View;

public interface HeaderListener {
    void onHeaderTabClick(int tabId);

    void onHeaderTitleClick(View view);

    void onHeaderRightButtonClick(View view);

    void onHeaderLeftButtonClick(View view);

}
