/*
 * Turns a duration given in milliseconds into Toast's long or short length and creates the toast
 * from the application context instead of the passed one.
 */
package com.bm.quickwashquickstop.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 的简单封装，时长可以直接给毫秒数
 */
public class CommonToast {
    // 超过这个毫秒数就按长时间显示
    private static final int LONG_THRESHOLD = 2000;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Toast.LENGTH_LONG itself also counts as long; e.g. 3000 gives long, while 2000 or 1500
        // gives short because only values above the threshold count.
        int length = (duration == Toast.LENGTH_LONG || duration > LONG_THRESHOLD)
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        return Toast.makeText(context.getApplicationContext(), text, length);
    }
}
