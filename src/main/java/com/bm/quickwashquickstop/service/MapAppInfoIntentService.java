/*
 * Rebuilds the app's record of installed packages and of the recognized map apps, and can drop one
 * map app from that record. Callers use the two static starters, which put an action, a package
 * name and a foreground flag into the intent. onStartCommand reads the flag and, when it is set,
 * promotes the service to the foreground before the intent is queued. onHandleIntent then runs on
 * the worker thread and dispatches on the action. The only state the two handlers share is the map
 * and list held through ChooseMapInfoManager.
 */
package com.bm.quickwashquickstop.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.main.manager.ChooseMapInfoManager;
import com.bm.quickwashquickstop.main.model.ChooseMapInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An {@link IntentService} subclass that collects the installed map apps
 * on a separate handler thread.
 */
public class MapAppInfoIntentService extends IntentService {

    /**
     * Also used as the worker thread's name, passed to the IntentService constructor.
     */
    private static final String TAG = "MapAppInfoIntentService";

    private static final String ACTION_ADD = "com.bm.quickwashquickstop.service.action.add";
    private static final String ACTION_DEL = "com.bm.quickwashquickstop.service.action.del";


    private static final String CHANNEL_NAME = "MapAppInfoIntentService";
    /**
     * Channel id for the foreground notification.
     */
    private static final String CHANNEL_ID = "1";
    /**
     * Extra that tells onStartCommand whether this start must call startForeground.
     */
    private static final String FLAG_FOREGROUND="flag_foreground";
    private static final String PACKAGE_NAME = "package_name";



    public MapAppInfoIntentService() {
        super(TAG);
    }

    /**
     * Starts this service to rebuild the list of installed map apps. On API 26+
     * it runs as a foreground service unless the package name is empty.
     *
     * @see IntentService
     */
    public static void startActionAddForeground(Context context, String packageName) {
        Intent intent = new Intent(context, MapAppInfoIntentService.class);
        intent.setAction(ACTION_ADD);
        intent.putExtra(PACKAGE_NAME, packageName);
        // startForegroundService and notification channels exist only from API 26, so older
        // devices always get a plain start with the flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An empty or null name gets a plain start; any other name gets a foreground start,
            // which requires startForeground to be called soon after.
            if (TextUtils.isEmpty(packageName)) {
                intent.putExtra(FLAG_FOREGROUND,false);
                context.startService(intent);
            }else {
                intent.putExtra(FLAG_FOREGROUND,true);
                context.startForegroundService(intent);
            }

        } else {
            intent.putExtra(FLAG_FOREGROUND,false);
            context.startService(intent);
        }
    }

    public static void startActionDelForeground(Context context, String param2) {
        Intent intent = new Intent(context, MapAppInfoIntentService.class);
        intent.setAction(ACTION_DEL);
        intent.putExtra(PACKAGE_NAME, param2);
        // Unlike the add starter, the delete action requests a foreground start on API 26+
        // whatever package name is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(FLAG_FOREGROUND,true);
            context.startForegroundService(intent);
        } else {
            intent.putExtra(FLAG_FOREGROUND,false);
            context.startService(intent);
        }
    }

    @Override
    @TargetApi(26)
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing flag defaults to true, so an intent built without the starters is treated as a
        // foreground start.
        boolean isForeground= intent.getBooleanExtra(FLAG_FOREGROUND,true);
        if (isForeground) {
            // Creating a channel with an id that already exists does not create a second one, so
            // repeating this on each start is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            // The notification id passed to startForeground must be nonzero.
            startForeground(1, notification);
        }
        // The superclass queues the intent for onHandleIntent on the worker thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Any action other than these two is ignored.
            if (ACTION_ADD.equals(action)) {
                final String packageNames = intent.getStringExtra(PACKAGE_NAME);
                handleActionAdd(packageNames);
            } else if (ACTION_DEL.equals(action)) {
                final String packageNames = intent.getStringExtra(PACKAGE_NAME);
               handleActionDel(packageNames);
            }
        }
    }

    /**
     * Collects all installed package names and the known map apps, then
     * stores them in {@link ChooseMapInfoManager}.
     */

    private void handleActionAdd(String packageNames) {
        PackageManager pm = ChemiApplication.getContext().getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        Map<String, ChooseMapInfo> appInfosMap = new HashMap<>();
        List<String> appPackageNameList = new ArrayList<>();

        // Every installed package name goes into the list, but only the three recognized map
        // packages get an entry in the map. For example, if only the Baidu and Tencent maps are
        // installed, the map holds two entries keyed by their package names and the list holds
        // every package.
        for (PackageInfo pinfo : packageInfos) {
            pinfo.applicationInfo.loadLabel(pm).toString();
            String thisPackageName = pinfo.packageName;
            Drawable mapIcon = pinfo.applicationInfo.loadIcon(pm);
            appPackageNameList.add(thisPackageName);
            // Each entry stores the app's icon and a fixed Chinese display name, and is keyed by
            // its package name.
            if ("com.baidu.BaiduMap".equals(thisPackageName)) {
                ChooseMapInfo info = new ChooseMapInfo();
                info.setMapIcon(mapIcon);
                info.setMapName("百度地图");
                appInfosMap.put(thisPackageName, info);
            } else if ("com.autonavi.minimap".equals(thisPackageName)) {
                ChooseMapInfo info = new ChooseMapInfo();
                info.setMapIcon(mapIcon);
                info.setMapName("高德地图");
                appInfosMap.put(thisPackageName, info);
            } else if ("com.tencent.map".equals(thisPackageName)) {
                ChooseMapInfo info = new ChooseMapInfo();
                info.setMapIcon(mapIcon);
                info.setMapName("腾讯地图");
                appInfosMap.put(thisPackageName, info);
            }
        }
        // The stored map and list are replaced as a whole, so maps that have been uninstalled
        // since the last run disappear from the record.
        ChooseMapInfoManager.setAppInfosMap(appInfosMap);
        ChooseMapInfoManager.setAppPackageNameList(appPackageNameList);
    }

    private void handleActionDel(String packageNames) {
        // Calls remove on the map that getAppInfosMap returns, and only does so when the name is
        // present, so an unknown name or an empty record leaves the record unchanged.
        if (!ChooseMapInfoManager.getAppInfosMap().isEmpty() && ChooseMapInfoManager.getAppInfosMap().containsKey(packageNames)) {
            ChooseMapInfoManager.getAppInfosMap().remove(packageNames);
        }

    }

}
