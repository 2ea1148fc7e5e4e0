/*
 * Checks the scan-to-pay path end to end in Robolectric. The home scan button opens the scanner,
 * and a built camera frame carrying a QR code of LINK is fed through the shadow camera. The
 * decoded link must then open in ActionWebActivity with the member's key appended. The test builds
 * that web activity itself, closes it, and listens through MessageProxy for the one message
 * expected on close. frameWithQrCode maps the viewfinder from screen to preview coordinates and
 * draws the code rotated, so it depends on the preview size and the framing rect that
 * CameraManager reports.
 */
package com.bm.quickwashquickstop.zbar;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.manager.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    private static final String LINK = "http://park.example/h5/scan/pay.html?park_code=GY0001";

    @Before
    public void setUp() {
        AppHost.backend();
        // Granting the camera permission in advance lets a permission check in the scanner pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Home scan button, the camera hands a frame with a QR code, the link opens in the web view. */
    @Test
    public void scannedLinkOpensInTheWebView() throws Exception {
        String key = String.valueOf(AppHost.signIn("13800001201").get("key"));
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.home_scan_layout));
        ScanCaptureActivity scan = AppHost.startNext(ScanCaptureActivity.class);
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Iterating over a copy keeps the loop intact if a callback adds or removes callbacks
        // while it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder); // 预览画面已就绪
        }
        // camera is a private field of the CameraManager singleton and is read by reflection to
        // reach the camera the scanner uses.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        // The frame is built for the camera's own preview size, because the decoder reads it as a
        // frame of that size.
        shadowOf(camera).invokePreviewCallback(frameWithQrCode(camera.getParameters().getPreviewSize()));

        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] web = new Intent[1];
        AppHost.until("web view started", () -> (web[0] = AppHost.nextStarted()) != null);
        assertEquals(ActionWebActivity.class.getName(), web[0].getComponent().getClassName());
        assertTrue(scan.isFinishing());

        List<Integer> heard = new ArrayList<>();
        // The handler is on the main looper, so AppHost.idle() below delivers any message posted
        // to it.
        Handler listener = new Handler(Looper.getMainLooper(), msg -> heard.add(msg.what));
        MessageProxy.register(40000129, listener);
        // The started intent is only recorded and not launched, so the web page is built from it
        // directly.
        ActivityController<ActionWebActivity> page = Robolectric.buildActivity(ActionWebActivity.class, web[0]).setup();
        WebView webView = page.get().findViewById(R.id.activity_webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // LINK already has a query string, so the key is joined with &, and startsWith allows
        // further parameters after it.
        assertTrue(loaded, loaded.startsWith(LINK + "&key=" + key));
        assertTrue(AppHost.shows(page.get(), "扫描结果"));
        page.pause().stop().destroy(); // 关闭网页后通知首页刷新停车订单
        AppHost.idle();
        MessageProxy.unregister(40000129, listener);
        // Exactly one message must have arrived, so closing the page sent it once and nothing else
        // reached the listener.
        assertEquals(Arrays.asList(40000129), heard);
    }

    /**
     * The preview frame (NV21, landscape as the camera delivers it) of a white picture with the QR
     * code of LINK in the middle of the viewfinder, which the scanner sees turned to portrait.
     */
    private static byte[] frameWithQrCode(Camera.Size size) throws Exception {
        // w and h are the landscape preview size as the camera reports it.
        int w = size.width;
        int h = size.height;
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Rect frame = CameraManager.get().getFramingRect();
        // 竖屏图像宽 h、高 w；取景框按屏幕比例对应到图像上
        int side = Math.min(frame.width() * h / screen.widthPixels, frame.height() * w / screen.heightPixels) * 4 / 5;
        // In the same example, left = 240·480/480 − 115 = 125 and top = 400·640/800 − 115 = 205,
        // which is the code's top-left corner in the portrait image.
        int left = frame.centerX() * h / screen.widthPixels - side / 2;
        int top = frame.centerY() * w / screen.heightPixels - side / 2;
        BitMatrix qr = new QRCodeWriter().encode(LINK, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full Y plane of w·h bytes followed by w·h/2 bytes of interleaved V and U at
        // half resolution, hence the factor 3/2.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Luma 255 is white, and chroma 128 is neutral, so the picture carries no colour.
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        for (int r = 0; r < side; r++) {
            for (int c = 0; c < side; c++) {
                // BitMatrix.get takes the column first, then the row.
                if (qr.get(c, r)) {
                    int x = top + r;           // 竖屏的行是相机的列
                    int y = h - 1 - (left + c); // 竖屏的列从相机的最后一行数起
                    // Only the Y plane is written, at column x and row y of the landscape frame.
                    // In the example, module (0, 0) lands at x = 205 and y = 479 − 125 = 354.
                    nv21[x + y * w] = 0;
                }
            }
        }
        return nv21;
    }
}
