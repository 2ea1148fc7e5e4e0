package com.bm.quickwashquickstop.park;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the parking jobs rest on: the distance order, the pages, the empty search. */
@RunWith(RobolectricTestRunner.class)
public class ParkRulesTest {

    @Before
    public void setUp() {
        AppHost.backend();
        UserSettings.setLocationLatitude("26.647");
        UserSettings.setLocationLongitude("106.630");
    }

    /** The list comes nearest first from where the user is, a page at a time; the map takes only the parks in its radius. */
    @Test
    public void nearestFirstAndWithinTheRadius() {
        UserSettings.setLocationLatitude("26.5840");
        UserSettings.setLocationLongitude("106.7140");
        ParkManager.queryParkList("26.5840", "106.7140", "", 1, 10);
        AppHost.until("list", () -> ParkManager.getNearParkInfoList() != null && ParkManager.getNearParkInfoList().size() == 10);
        List<ParkCarInfo> near = ParkManager.getNearParkInfoList();
        assertEquals("喷水池地下停车场", near.get(0).getParkName());
        for (int i = 1; i < near.size(); i++) {
            assertTrue(near.toString(), Long.parseLong(near.get(i - 1).getDistance()) <= Long.parseLong(near.get(i).getDistance()));
        }
        ParkManager.queryParkList("26.5840", "106.7140", "", 3, 10);
        AppHost.until("last page", () -> ParkManager.getNearParkInfoList().size() == 14);

        ParkManager.queryNearMapParkList("26.5840", "106.7140", 5000);
        AppHost.until("map", () -> !ParkManager.getMapParkInfoList().isEmpty()
                && "喷水池地下停车场".equals(ParkManager.getMapParkInfoList().get(0).getParkName()));
        for (ParkCarInfo park : ParkManager.getMapParkInfoList()) {
            assertTrue(park.getParkName(), Long.parseLong(park.getDistance()) <= 5000);
        }
        assertEquals(6, ParkManager.getMapParkInfoList().size());
    }

    /** A search that finds nothing empties the Park tab's list and says there are no parks. */
    @Test
    public void emptySearch() {
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        tap(frame.findViewById(R.id.tab_park_here));
        AppHost.until("list", () -> ParkManager.getNearParkInfoList() != null && ParkManager.getNearParkInfoList().size() == 10);
        ((EditText) frame.findViewById(R.id.park_list_search_edit)).setText("火星停车场");
        AppHost.until("empty list", () -> frame.findViewById(R.id.park_near_list_empty).isShown());
        assertEquals("暂无停车场", ParkingJobsTest.text(frame.getWindow().getDecorView(), R.id.park_near_list_empty));
        ((EditText) frame.findViewById(R.id.park_list_search_edit)).setText("世纪城");
        AppHost.until("found", () -> ParkManager.getNearParkInfoList() != null
                && ParkManager.getNearParkInfoList().size() == 1
                && !frame.findViewById(R.id.park_near_list_empty).isShown());
    }
}
