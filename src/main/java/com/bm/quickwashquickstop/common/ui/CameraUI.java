/*
 * Takes one photo with the system camera app into a path given by the caller. onCreate asks for
 * the camera permission if needed. takePhoto builds a FileProvider URI for the path and launches
 * the capture intent. onActivityResult checks the written file. Each exit goes through finishWith,
 * which returns the path in the "path" extra together with RESULT_OK or RESULT_CANCELED.
 */
package com.bm.quickwashquickstop.common.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * 拍照：调用系统相机把照片写到给定路径，成功时返回 RESULT_OK（extra "path" 为照片路径）
 */
public class CameraUI extends Activity {

    /**
     * Request code for the runtime camera permission dialog, matched in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 0x00001000;

    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_FRONT_CAMERA = "front_camera";
    private static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Output file path from the launching intent. It is reread in onCreate on each creation, so it
     * survives recreation.
     */
    private String mPath;

    public static void startActivityForResult(Activity activity, String path, int requestCode) {
        startActivityForResult(activity, path, requestCode, false);
    }

    /**
     * @param frontCamera 是否优先使用前置摄像头
     */
    public static void startActivityForResult(Activity activity, String path, int requestCode,
                                              boolean frontCamera) {
        Intent intent = new Intent(activity, CameraUI.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_FRONT_CAMERA, frontCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra(EXTRA_PATH);
        // After recreation the permission or capture request is already in flight, so starting it
        // again would launch a second request; its result arrives in the callbacks below instead.
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the dialog is interrupted, counts as denial and cancels.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            Toast.makeText(this, "没有授予相机权限", Toast.LENGTH_SHORT).show();
            finishWith(RESULT_CANCELED);
        }
    }

    private void takePhoto() {
        File file = new File(mPath);
        File dir = file.getParentFile();
        // Creates missing parent folders so the camera app can write the file; the mkdirs result
        // is not checked.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The authority is the package name plus ".fileprovider". The manifest's provider must
        // declare that authority and cover this path, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app read and write the content URI for this intent.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (getIntent().getBooleanExtra(EXTRA_FRONT_CAMERA, false)) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finishWith(RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // RESULT_OK alone is not trusted. A missing or empty file reports as canceled, since
            // File.length gives 0 for both.
            boolean taken = resultCode == RESULT_OK && new File(mPath).length() > 0;
            finishWith(taken ? RESULT_OK : RESULT_CANCELED);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The path is attached on cancel as well as on success.
     */
    private void finishWith(int resultCode) {
        Intent result = new Intent();
        result.putExtra(EXTRA_PATH, mPath);
        setResult(resultCode, result);
        finish();
    }
}
