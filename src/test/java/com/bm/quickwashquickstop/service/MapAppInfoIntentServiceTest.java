/*
 * Checks how map apps are found: with one map package installed, starting the splash must start
 * MapAppInfoIntentService. That service fills ChooseMapInfoManager's name map and package list,
 * and the main frame's park list then offers the app for navigation. The service is run by hand
 * from the intent the splash started, because Robolectric only records started services. The test
 * ends at the intent the chosen map app would open, checking the scheme and location prefix of its
 * data.
 */
package com.bm.quickwashquickstop.service;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.login.AppStartUI;
import com.bm.quickwashquickstop.main.manager.ChooseMapInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash starts the map-app scan; Home's navigation then offers the map apps it found. */
@RunWith(RobolectricTestRunner.class)
public class MapAppInfoIntentServiceTest {

    @Before
    public void setUp() {
        AppHost.backend();
        UserSettings.setLocationLatitude("26.647");
        UserSettings.setLocationLongitude("106.630");
    }

    @Test
    public void findsTheInstalledMapAppsForNavigation() {
        // This package alone is installed on the shadow package manager, so the chooser later
        // lists exactly one app.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);

        AppHost.start(AppStartUI.class);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MapAppInfoIntentService.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs the service's work on the very intent the
        // splash built.
        Robolectric.buildService(MapAppInfoIntentService.class, started).create().startCommand(0, 1);
        AppHost.until("map apps", () -> ChooseMapInfoManager.getAppInfosMap().containsKey("com.baidu.BaiduMap"));
        assertEquals("百度地图", ChooseMapInfoManager.getAppInfosMap().get("com.baidu.BaiduMap").getMapName());
        assertTrue(ChooseMapInfoManager.getAppPackageNameList().contains("com.baidu.BaiduMap"));

        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        RecyclerView parks = frame.findViewById(R.id.rv_stop_car);
        // Three nearest parks must be bound before the first row's distance view is tapped, since
        // that tap opens the map chooser.
        AppHost.until("nearest parks", () -> parks.getChildCount() == 3);
        tap(parks.getChildAt(0).findViewById(R.id.tv_distance));
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView apps = choose.findViewById(R.id.map_list);
        assertEquals(1, apps.getAdapter().getCount());
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent open = AppHost.nextStarted();
        // The data string is also the failure message, so a wrong URI is printed in full.
        assertTrue(open.getDataString(), open.getDataString().startsWith("baidumap://map/geocoder?location=26.65,106.6295"));
    }
}
