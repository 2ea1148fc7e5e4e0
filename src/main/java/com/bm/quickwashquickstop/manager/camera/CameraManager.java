/*
 * Drives the back camera for portrait scanning. openDriver opens the camera, binds the preview
 * surface and picks the preview size nearest the screen. After that, startPreview,
 * requestPreviewFrame and requestAutoFocus act only while previewing is true. Frame and focus
 * requests are one-shot: each stores a handler and message id, and the callback clears the handler
 * before posting, so the caller must request again every time. stopPreview and closeDriver drop
 * both handlers, which discards results still in flight, and getFramingRect's screen square is
 * scaled into frame coordinates by buildLuminanceSource.
 */
package com.bm.quickwashquickstop.manager.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机管理（竖屏）：打开/关闭相机、预览、取帧、自动对焦和取景框
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    /**
     * Delay before the focus result is posted, so a caller that re-requests on every message
     * refocuses about every 1.5 s.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    /**
     * Process-wide instance; get() returns null until init has run, and later init calls keep the
     * first instance.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private Point screenResolution;
    private Point cameraResolution;
    private boolean previewing;

    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    public static void init(Context context) {
        if (cameraManager == null) {
            // The application context is kept so the singleton does not hold on to an Activity.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并把预览显示到 holder
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and yields null on devices without
            // one, hence the check below.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            configure();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping first also clears the stored handlers, so a late callback posts nothing
            // after release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * 取一帧预览数据，发给 handler：what=message，arg1/arg2 为帧宽高，obj 为 YUV 数据
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // The callback fires for the next frame only, so the decode loop must call this again
            // after each failed decode.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 自动对焦，完成后延时发 message 给 handler，以便循环对焦
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                // Some devices throw here; the exception is swallowed, which leaves focus off and
                // no focus message is sent.
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // 部分设备不支持自动对焦
            }
        }
    }

    /**
     * 屏幕中央的正方形取景框（屏幕坐标）
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = getScreenResolution();
            // Example with a 1080x1920 screen: size = 1080*3/4 = 810, left = (1080-810)/2 = 135,
            // top = (1920-810)/3 = 370, giving Rect(135, 370, 945, 1180), placed above centre; the
            // rect is cached after the first call.
            int size = Math.min(screen.x, screen.y) * 3 / 4;
            int left = (screen.x - size) / 2;
            int top = (screen.y - size) / 3;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * 由旋转成竖屏后的预览帧生成取景框内的亮度数据
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        Point screen = getScreenResolution();
        // Scales by ratio; with screen 1080x1920, frame 720x1280 and the rect above, left =
        // 135*720/1080 = 90, right = 630, top = 370*1280/1920 = 246, bottom = 786, a 540x540 crop.
        int left = frame.left * width / screen.x;
        int right = frame.right * width / screen.x;
        int top = frame.top * height / screen.y;
        int bottom = frame.bottom * height / screen.y;
        // The clamps keep the crop inside the frame and at least one pixel wide and tall.
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(width, Math.max(left + 1, right));
        bottom = Math.min(height, Math.max(top + 1, bottom));
        return new PlanarYUVLuminanceSource(data, width, height, left, top,
                right - left, bottom - top);
    }

    private Point getScreenResolution() {
        if (screenResolution == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        }
        return screenResolution;
    }

    // 竖屏显示，选与屏幕尺寸最接近的预览尺寸
    private void configure() {
        Camera.Parameters parameters = camera.getParameters();
        Point screen = getScreenResolution();
        // Comparing long side to long side and short to short makes landscape camera sizes
        // comparable with a portrait screen.
        int longSide = Math.max(screen.x, screen.y);
        int shortSide = Math.min(screen.x, screen.y);
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // For a 1080x1920 screen, 1920x1080 scores 0 and 1280x720 scores 640+360 = 1000;
                // strict < keeps the first of equal scores, and a null list keeps the current
                // size.
                int diff = Math.abs(Math.max(size.width, size.height) - longSide)
                        + Math.abs(Math.min(size.width, size.height) - shortSide);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        // Stored as reported by the camera and sent as arg1/arg2 with each frame.
        cameraResolution = new Point(best.width, best.height);
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
        // Rotates only the on-screen preview; the bytes passed to onPreviewFrame keep the camera's
        // orientation.
        camera.setDisplayOrientation(90);
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Clearing the handler before posting means one request gives at most one message.
            Handler handler = previewHandler;
            previewHandler = null;
            if (handler != null && data != null) {
                handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data)
                        .sendToTarget();
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Same clear-before-post rule; obj is the success flag boxed as Boolean.
            Handler handler = autoFocusHandler;
            autoFocusHandler = null;
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success),
                        AUTO_FOCUS_INTERVAL_MS);
            }
        }
    };
}
