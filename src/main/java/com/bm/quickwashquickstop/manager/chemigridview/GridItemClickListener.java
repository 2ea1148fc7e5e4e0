/*
 * Callback invoked when a grid item is clicked, with its view, position and id.
 */
package com.bm.quickwashquickstop.manager.chemigridview;

import android.view.View;

public interface GridItemClickListener {
    void onGridItemClicked(View view, int currentPosition, long id);
}
