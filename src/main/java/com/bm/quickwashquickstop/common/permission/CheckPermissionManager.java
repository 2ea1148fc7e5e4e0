/*
 * Static permission and location checks. The permission helpers query ContextCompat against the
 * application context and report whether anything is denied. accessLocation asks LocationManager
 * whether any provider matches a low-power criterion.
 */
package com.bm.quickwashquickstop.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.bm.quickwashquickstop.app.ChemiApplication;

public class CheckPermissionManager {

    /**
     * Returns true at the first denied permission; an empty argument list yields false.
     */
    public static boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(ChemiApplication.getContext(), permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    public static boolean accessLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);                // 设置低耗电
        // Passing false means disabled providers count too, so this tests that a provider exists,
        // not that it is switched on.
        return locationManager.getBestProvider(criteria, false) != null;
    }

}
