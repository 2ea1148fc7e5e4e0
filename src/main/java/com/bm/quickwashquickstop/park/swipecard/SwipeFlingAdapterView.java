/*
 * Holder class whose only content is two callback interfaces for swipeable cards. One covers
 * removal, left and right exits, an adapter near empty and scroll progress. The other reports an
 * item click together with its touch event.
 */
package com.bm.quickwashquickstop.park.swipecard;

import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑走卡片的回调约定。停车卡片页（HomeParkCardUI）实现这两个接口，
 * 卡片本身用 ViewPager 翻页显示。
 */
public class SwipeFlingAdapterView {

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent, float scrollXProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }
}
