/*
 * Shows a live camera preview in a SurfaceView and takes single JPEG shots. The surface callbacks
 * drive the camera's life: surfaceCreated opens the chosen camera and binds it to the holder,
 * surfaceChanged restarts the preview, and surfaceDestroyed releases it. takePicture sets a busy
 * flag and autofocuses, and then shoot captures the image. The picture callback clears the flag
 * and hands the data to the listener, and the preview stays frozen until reset is called. The
 * listener must be set before the surface is created to hear about open failures.
 */
package com.bm.quickwashquickstop.common.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 拍照预览。界面出现时打开后置摄像头（没有则用第一个）预览，takePicture 对焦后拍一张 JPEG，
 * 通过 onCameraStopped 交出数据并停在这一帧；reset 重新开始预览。打不开摄像头时回调 onError。
 */
@SuppressWarnings("deprecation")
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceView";

    /**
     * Null whenever the camera is not open: before the surface exists, after release, or after a
     * failed open. Each camera call checks it first.
     */
    private Camera mCamera;
    private int mCameraId;
    /**
     * True from the start of takePicture until the picture callback or reset. Presses during focus
     * or capture therefore do not queue extra shots.
     */
    private boolean mTaking;
    private OnCameraStatusListener mListener;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        mListener = listener;
    }

    /**
     * Reads the info of the camera chosen in surfaceCreated. Before that, mCameraId is 0, so it
     * describes camera 0.
     */
    public boolean isFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * 对焦后拍照，拍照期间的重复调用被忽略
     */
    public void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        if (mListener != null) {
            mListener.onFocusing();
        }
        try {
            // onFocusing and onFocused bracket this autofocus step. onFocused is skipped when
            // autoFocus throws and the shot is taken directly.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (mListener != null) {
                        mListener.onFocused(success);
                    }
                    // Shoots whether or not focus succeeded; success is only reported to the
                    // listener.
                    shoot();
                }
            });
        } catch (RuntimeException e) {
            // 不支持自动对焦时直接拍
            shoot();
        }
    }

    /**
     * If the camera was released between focusing and this call, the busy flag is cleared so a
     * later takePicture can run again.
     */
    private void shoot() {
        if (mCamera == null) {
            mTaking = false;
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Cleared before the listener runs, so the listener may call reset or takePicture
                // straight away.
                mTaking = false;
                if (mListener != null) {
                    mListener.onCameraStopped(data);
                }
            }
        });
    }

    /**
     * 拍照后回到预览
     */
    public void reset() {
        mTaking = false;
        if (mCamera != null) {
            // The camera stops its preview after takePicture, so the captured frame stays on
            // screen until this call restarts it.
            mCamera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCameraId = findBackCamera();
            mCamera = Camera.open(mCameraId);
            // Rotates the preview 90 degrees for a portrait screen; the JPEG data from takePicture
            // is not rotated by this call.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
            // Frees a camera that opened but failed setPreviewDisplay and leaves mCamera null, so
            // later calls do nothing.
            release();
            if (mListener != null) {
                mListener.onError();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        // Stopping first lets the preview restart after the surface changes size or format.
        mCamera.stopPreview();
        mCamera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    /**
     * Calling it again after the camera is released does nothing, because the field is nulled.
     */
    private void release() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Returns the index of the first back-facing camera, or 0 when none faces back, as on a device
     * with only a front camera.
     */
    private int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    public interface OnCameraStatusListener {
        void onCameraSwitching();

        void onCameraSwitched();

        void onFocusing();

        void onFocused(boolean success);

        /**
         * 拍得的 JPEG 数据，此时预览停在拍下的画面
         */
        void onCameraStopped(byte[] data);

        /**
         * 摄像头打不开
         */
        void onError();
    }
}
