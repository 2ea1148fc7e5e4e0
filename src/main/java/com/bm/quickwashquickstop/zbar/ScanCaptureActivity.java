/*
 * Runs the shared SweepUI scan flow, but before passing each decoded result on it sets the static
 * ActionWebActivity.isScan flag for results that are empty or contain "http", the same results
 * SweepUI opens as a web page.
 */
package com.bm.quickwashquickstop.zbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.SweepUI;
import com.google.zxing.Result;

/**
 * 首页“扫一扫”：使用 SweepUI 的扫码流程；扫到网址时标记 ActionWebActivity.isScan，
 * 该网页关闭后发出 40000129 刷新停车订单
 */
public class ScanCaptureActivity extends SweepUI {

    public static final String EXTRA_SCAN_TYPE = "extra_scan_type";

    /**
     * The int type is put in the intent under EXTRA_SCAN_TYPE and the screen is started from the
     * given context.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, ScanCaptureActivity.class);
        intent.putExtra(EXTRA_SCAN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void handleDecode(Result result, Bitmap bitmap) {
        String text = result.getText();
        // 与 SweepUI 相同的条件：空或含 http 时打开网页
        if (TextHandleUtils.isEmpty(text) || text.contains("http")) {
            ActionWebActivity.isScan = true;
        }
        // The flag is set before this call, so it is already true while the parent handles the
        // result.
        super.handleDecode(result, bitmap);
    }
}
