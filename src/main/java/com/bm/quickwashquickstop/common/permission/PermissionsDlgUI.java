/*
 * Obtains runtime permissions for a calling activity and reports the outcome through setResult.
 * Callers start it with startActivityForResult and pass the permissions in an intent extra.
 * onResume requests any that are missing, or finishes with PERMISSIONS_GRANTED at once. A full
 * grant in onRequestPermissionsResult also finishes it. Any denial shows a dialog that either
 * opens the app settings or cancels with PERMISSIONS_DENIED. isRequireCheck skips the single
 * onResume that follows a denial, so the dialog is not replaced by a new request. The next resume,
 * such as coming back from settings, checks again.
 */
package com.bm.quickwashquickstop.common.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.listener.OnConfirmDialogClickListener;

public class PermissionsDlgUI extends BaseActivity {

    /**
     * Granted reuses RESULT_OK (-1), so callers can test it like any successful result; denied is
     * 1.
     */
    public static final int PERMISSIONS_GRANTED = Activity.RESULT_OK;
    public static final int PERMISSIONS_DENIED = 1;
    private static final int PERMISSION_REQUEST_CODE = 0;      // 权限请求码
    private static final String EXTRA_PERMISSIONS = "me.chunyu.clwang.permission.extra_permission";  // 权限参数
    private static final String PACKAGE_URL_SCHEME = "package:";                            // 方案

    private CheckPermissionManager mChecker;
    private boolean isRequireCheck;
    private String[] permissionsList;

    /**
     * requestCode belongs to the caller. The permissions travel as a string-array extra that
     * getPermissions reads back.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsDlgUI.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /**
     * Without the extra, permissionsList stays null, and onResume neither requests permissions nor
     * finishes the activity.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PermissionsDlgUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_permission_dlg);

        isRequireCheck = true;
        if (getIntent() != null) {
            permissionsList = getPermissions();
        }

        Log.i("chen", "onCreate: " + Build.VERSION.SDK_INT);

        PermissionChecker.checkPermission(this, "Manifest.permission.ACCESS_COARSE_LOCATION",
                android.os.Process.myPid(), android.os.Process.myUid(),
                getContext().getPackageName());
    }

    /**
     * 返回传递的权限参数
     */
    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    /**
     * 请求权限兼容低版本
     */
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * 全部权限均已获取
     */
    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);                           // 设置结果
        finish();
    }


    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only this activity's request code with every result granted finishes successfully. Any
        // other code, any denial or an empty result falls through to the dialog.
        if (requestCode == PERMISSION_REQUEST_CODE) {               // 权限请求结果
            if (hasAllPermissionsGranted(grantResults)) {           // 全部允许
                // Clearing the flag here is what makes the onResume after the system dialog skip
                // its check.
                isRequireCheck = true;
                allPermissionsGranted();
                return;
            }
        }
        isRequireCheck = false;
        showMissingPermissionDialog();                                  // 显示缺失权限提示
    }

    // 含有全部的权限
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty results array counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    // 显示缺失权限提示
    private void showMissingPermissionDialog() {
        // The dialog text always speaks of the location permission, whatever permissions were
        // passed in.
        DialogUtil.showConfirmDialog(getActivity(), "位置权限没打开，会影响你查看操作", new OnConfirmDialogClickListener() {
            @Override
            public void onConfirm() {
                // Confirming leaves the activity running, so returning from settings resumes it
                // and the permissions are checked again.
                startAppSettings();
            }

            @Override
            public void onCancel() {
                // Only this path ends with a denial result; the settings path never sets one.
                setResult(PERMISSIONS_DENIED);
                finish();
            }
        });
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page in the system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled; false is returned for every one.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 缺少权限时申请，已全部授予则直接返回结果；拒绝后的那次 onResume 不再检查
        if (isRequireCheck && permissionsList != null) {
            if (CheckPermissionManager.lacksPermissions(permissionsList)) {
                requestPermissions(permissionsList);
            } else {
                allPermissionsGranted();
            }
        } else {
            // Resetting the flag here limits the skip to one resume, so a later return, such as
            // from settings, checks again.
            isRequireCheck = true;
        }
    }
}
