/*
 * Tests the Home tab of the main frame against backend data, with the stored location fixed in
 * setUp to a point in 贵阳市. The first test waits for the banner pager and the nearest-park list to
 * fill, and checks the weather, wash index and E92 price the screen saves into UserSettings. It
 * then taps the promotion dialog, each attached banner page and the first park row, to see which
 * screen each one starts. The second test moves the location to check a list that holds a single
 * park.
 */
package com.bm.quickwashquickstop.fragment;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.park.ParkDetailsNewsUI;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Home tab shows the running banners, the nearest parks and the recharge promotion. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Before
    public void setUp() {
        AppHost.backend();
        // These values are set before any frame starts, so the Home screen's first requests use
        // this position.
        UserSettings.setLocationLatitude("26.647");
        UserSettings.setLocationLongitude("106.630");
        UserSettings.setLocationCityName("贵阳市");
    }

    @Test
    public void homeDashboard() {
        AppHost.signIn("13800000011");
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        ViewPager banners = AppHost.find(frame.findViewById(R.id.home_banner_view), ViewPager.class);
        // The backend data is expected to give exactly three banners; until polls because the
        // adapter is filled later, not when the frame starts.
        AppHost.until("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        AppHost.until("nearest parks", () -> AppHost.shows(frame, "市政府地下停车场"));
        String shortest = ((TextView) frame.findViewById(R.id.tv_map_shortest_distance)).getText().toString();
        // The text must show a three-digit metre value starting with 3, which is 300 to 399 m, for
        // the nearest park.
        assertTrue(shortest, shortest.matches("最近停车场距您3[0-9][0-9]米"));
        String texts = AppHost.texts(frame);
        // Comparing positions in the concatenated screen text checks the list order: the nearer
        // park must appear before the farther one.
        assertTrue(texts, texts.indexOf("市政府地下停车场") < texts.indexOf("国际会展中心停车场"));
        assertEquals("多云", UserSettings.getWeather());
        assertEquals("适宜洗车", UserSettings.getWashIndex());
        assertEquals("7.95", UserSettings.getE92Price());

        // The recharge promotion shows as a dialog, and the latest dialog is taken to be that
        // promotion.
        Dialog promotion = ShadowDialog.getLatestDialog();
        assertTrue(promotion.isShowing());
        tap(promotion.findViewById(R.id.iv_recharge_activity_bg));
        Intent web = AppHost.nextStarted();
        assertEquals(ActionWebActivity.class.getName(), web.getComponent().getClassName());

        // Moving to item 1 and idling lets the pager lay out its neighbouring pages, so the loop
        // taps every attached child page. The set collects the activity each tap starts, and both
        // BalanceUI and ActionWebActivity must be among them.
        banners.setCurrentItem(1);
        AppHost.idle();
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banners.getChildCount(); i++) {
            tap(banners.getChildAt(i));
            opened.add(AppHost.nextStarted().getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(BalanceUI.class.getName()));
        assertTrue(opened.toString(), opened.contains(ActionWebActivity.class.getName()));

        RecyclerView parks = frame.findViewById(R.id.rv_stop_car);
        // The first park row is the nearest park, and its id GY0003 must reach the details screen
        // as the car_id extra.
        tap(parks.getChildAt(0).findViewById(R.id.rl_park_info_container));
        Intent details = AppHost.nextStarted();
        assertEquals(ParkDetailsNewsUI.class.getName(), details.getComponent().getClassName());
        assertEquals("GY0003", details.getStringExtra("car_id"));
    }

    /** With a single park within reach, the Home list of nearest parks shows it. */
    @Test
    public void showsASingleNearPark() {
        // These system properties move the position the app's location lookup reports, as well as
        // the stored one. The finally block clears them so that later tests keep the default
        // position.
        System.setProperty("baidu.location.latitude", "26.69");
        System.setProperty("baidu.location.longitude", "106.30");
        try {
            UserSettings.setLocationLatitude("26.69");
            UserSettings.setLocationLongitude("106.30");
            FrameworkUI frame = AppHost.start(FrameworkUI.class);
            AppHost.until("the near park listed",
                    () -> AppHost.texts(frame.findViewById(R.id.rv_stop_car)).contains("百花湖景区停车场"));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }
}
