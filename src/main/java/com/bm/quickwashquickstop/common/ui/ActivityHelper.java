/*
 * Reports whether an Activity can still be used: false when it is null or already finishing.
 */
package com.bm.quickwashquickstop.common.ui;

import android.app.Activity;

public class ActivityHelper {

    /**
     * 界面存在且没有在结束中
     */
    public static boolean isActivityRunning(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
