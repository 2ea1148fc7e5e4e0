/*
 * Static helpers for screens, mostly thin wrappers over Android system services. The device
 * identifier comes from getIMEI, which reads the telephony device ID when READ_PHONE_STATE is
 * granted and falls back to the ANDROID_ID setting when it is not or the ID is empty.
 * PhoneStatePermissionHandler builds on getIMEI: request() either answers at once or asks the
 * system for the permission. The Activity must pass its permission result back to the handler so
 * the callback can fire once the user has answered.
 */
package com.bm.quickwashquickstop.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bm.quickwashquickstop.common.utils.TextHandleUtils;

public class AppHelper {

    /**
     * 手机号格式检查
     */
    public static boolean telCheckFormat(String phone) {
        // Delegates entirely to TextHandleUtils, so the accepted number format is whatever that
        // class defines.
        return TextHandleUtils.isPhone(phone);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics, so the width reflects the current orientation: a
        // portrait phone reports its short side.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftPad(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is still the decor view, whose window token is enough for
        // hideSoftInputFromWindow to close the keyboard.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设备标识：有电话权限时取 IMEI，取不到时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String deviceId = null;
        // Without this check getDeviceId would not be called at all; the lint warnings suppressed
        // above refer to this call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (TextHandleUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null; callers get "" when neither source yields a value.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 打开应用市场（应用宝等）中本应用的页面
     */
    public static void AppGetNewVirsion(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Required when the context is not an Activity, such as an application context, because
        // starting an Activity from such a context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 先申请电话状态权限，再带着设备标识执行回调。
     * 界面需在 onRequestPermissionsResult 中转给 onRequestPermissionResult。
     */
    public static class PhoneStatePermissionHandler {
        /**
         * Equals 4096. Other permission requests from the same Activity must use different codes,
         * or onRequestPermissionResult would treat their results as its own.
         */
        private static final int REQUEST_CODE = 0x00001000;

        private Activity mActivity;
        private Callback mCallback;

        public PhoneStatePermissionHandler(Activity activity, Callback callback) {
            mActivity = activity;
            mCallback = callback;
        }

        public void request() {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                // When the permission is already granted, the callback runs synchronously inside
                // request() and no system dialog is shown.
                mCallback.onDeviceId(getIMEI(mActivity));
            } else {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
            }
        }

        /**
         * 拒绝权限时也继续，设备标识退回 ANDROID_ID
         */
        public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                // grantResults is ignored on purpose: getIMEI checks the permission again, so
                // after a denial the callback still runs and receives ANDROID_ID.
                mCallback.onDeviceId(getIMEI(mActivity));
            }
        }

        public interface Callback {
            void onDeviceId(String deviceId);
        }
    }
}
