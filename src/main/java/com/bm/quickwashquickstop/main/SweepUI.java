/*
 * Scans codes with the camera and acts on the decoded text. onResume opens the camera right away
 * if the preview surface exists, or else waits for surfaceCreated. Both paths go through
 * initCamera, which opens CameraManager and creates a CaptureActivityHandler. onPause stops that
 * handler and closes the camera. Decoded text reaches handleDecode and then sweepResult, which
 * opens a web page or shows the text inline. onCreate asks for the camera permission through a
 * dialog when it is missing.
 */
package com.bm.quickwashquickstop.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.ui.CameraUI;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.ViewfinderView;
import com.bm.quickwashquickstop.manager.InactivityTimer;
import com.bm.quickwashquickstop.manager.camera.CameraManager;
import com.bm.quickwashquickstop.manager.sweepmanager.CaptureActivityHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class SweepUI extends BaseActivity implements SurfaceHolder.Callback {
    private ViewfinderView viewfinderView;
    /**
     * Tells onResume whether to open the camera at once or wait for surfaceCreated;
     * surfaceDestroyed clears it.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;

    /**
     * Created by initCamera only when null and cleared in onPause, so each resume gets a new one.
     */
    private CaptureActivityHandler captureActivityhandler;
    /**
     * Reset to null in each onResume and passed as is to the handler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;


    private TextView mTextResult;
    private RelativeLayout mResultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweepui);

        //初始化 CameraManager
        CameraManager.init(this);
        // The surface cannot exist yet, so the first onResume registers the callback.
        hasSurface = false;

        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("扫一扫");
        mResultLayout = (RelativeLayout) findViewById(R.id.scan_result_layout);
        mResultLayout.setVisibility(View.GONE);
        mTextResult = (TextView) findViewById(R.id.scan_result);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        // Notified on every decode and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);

        // If the permission is missing, a dialog with one button requests it, and the answer
        // arrives in onRequestPermissionsResult.
        if (PermissionChecker.checkSelfPermission(SweepUI.this, Manifest.permission.CAMERA)
                != PermissionChecker.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(SweepUI.this,
                    Manifest.permission.CAMERA);
            new AlertDialog.Builder(SweepUI.this, R.style.DialogTheme).
                    setMessage("需要使用相机进行车牌拍照，是否申请相机使用权限").
                    setPositiveButton("申请相机权限", (dialog, which)
                            -> ActivityCompat.requestPermissions(SweepUI.this, new String[]{Manifest.permission.CAMERA},
                            CameraUI.REQUEST_CAMERA_PERMISSION)).show();
        }
    }

    /**
     * Opens the system details page for this package; its signature fits a dialog click listener.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Log.d(TAG, "getPackageName(): " + getPackageName());
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    // 判断相机是否被其他应用占用
    public synchronized boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
        }

        return canUse;
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // surfaceCreated also calls initCamera, and hasSurface keeps the camera from being opened
        // twice.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            //如果SurfaceView已经渲染完毕，会回调surfaceCreated，在surfaceCreated中调用initCamera()
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        }

        //更新配置
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Grants other than a single camera grant, or any other request code, show a dialog whose
        // button finishes the screen.
        if (requestCode == CameraUI.REQUEST_CAMERA_PERMISSION && permissions.length == 1
                && permissions[0].equals(Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 已授予相机权限

        } else {
            // 相机权限被拒绝
            new AlertDialog.Builder(this, R.style.DialogTheme).setMessage("没有授予相机权限").
                    setPositiveButton("退出拍照", (dialog, which) -> finish()).show();
        }
    }


    //初始化相机
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Open failures return quietly, so no handler is created and nothing is decoded until the
        // next resume.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }

        if (captureActivityhandler == null) {
            captureActivityhandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    @Override
    protected void onPause() {
        // The handler stops before the camera driver closes, so decoding does not continue on a
        // released camera.
        super.onPause();
        if (captureActivityhandler != null) {
            captureActivityhandler.quitSynchronously();
            captureActivityhandler = null;
        }
        CameraManager.get().closeDriver();
    }


    /**
     * Returns null while paused or after a failed camera open.
     */
    public Handler getMyHandler() {
        return captureActivityhandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }


    /**
     * The bitmap is not used; only the decoded text goes on.
     */
    public void handleDecode(Result result, Bitmap bitmap) {//处理扫描结果

        inactivityTimer.onActivity();
        String resultString = result.getText();
        Log.i("chen", "handleDecode；   result: " + resultString);
        sweepResult(resultString);

    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void sweepResult(String result) {
        if (TextHandleUtils.isEmpty(result) || result.contains("http")) {
            ActionWebActivity.startActivity(this, "扫描结果", result, true);
            this.finish();
        } else {
            mResultLayout.setVisibility(View.VISIBLE);
            mTextResult.setText(result);
        }
    }


    //surface创建时初始化相机
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second open if the callback fires again while the surface is still
        // marked present.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surfaceCreated.
        hasSurface = false;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer created in onCreate.
        inactivityTimer.shutdown();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are registered here, so this always returns false.
        return false;
    }
}
