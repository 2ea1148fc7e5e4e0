package com.bm.quickwashquickstop.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Orders;
import backend.ParkRoutes;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the parking jobs rest on: the fee from the rate and the time in, the distance order, the empty search. */
@RunWith(RobolectricTestRunner.class)
public class ParkRulesTest {

    @Before
    public void setUp() {
        AppHost.backend();
        FrameworkUI.mCurrentTab = FrameworkUI.TAB_MAIN_PAGE;
        UserSettings.setLocationLatitude("26.647");
        UserSettings.setLocationLongitude("106.630");
    }

    /** 世纪城 (15 free minutes, 3 yuan an hour, 30 a day at most): free, started hours, capped days; a free stay settles at the gate. */
    @Test
    public void feeFromRateAndTimeIn() {
        Map<String, Object> member = AppHost.signIn("13800000101");
        Map<String, Integer> minutes = new HashMap<>();
        minutes.put("贵A00010", 10);
        minutes.put("贵A00061", 61);
        minutes.put("贵A01800", 30 * 60);
        synchronized (Store.class) {
            for (Map.Entry<String, Integer> car : minutes.entrySet()) {
                Store.table("cars").add(Store.row("car_id", Store.nextId(), "member_id", member.get("member_id"),
                        "license_number", car.getKey(), "is_default", "0"));
                ParkRoutes.enter("GY0001", car.getKey(), System.currentTimeMillis() / 1000 - car.getValue() * 60L);
            }
        }
        ParkManager.queryParkOrderCarList();
        AppHost.until("orders", () -> ParkManager.getTempCarListOrderList() != null
                && ParkManager.getTempCarListOrderList().size() == 3);
        Map<String, String> fee = new HashMap<>();
        for (ParkCarOrderInfo order : ParkManager.getTempCarListOrderList()) {
            fee.put(order.getLicenseNumber(), order.getFinalAmount());
        }
        assertEquals("0.00", fee.get("贵A00010"));
        assertEquals("6.00", fee.get("贵A00061"));
        assertEquals("48.00", fee.get("贵A01800"));

        Map<String, Object> stay;
        synchronized (Store.class) {
            stay = ParkRoutes.leave("GY0001", "贵A00010");
        }
        assertEquals("1", Orders.find(String.valueOf(stay.get("order_sn"))).get("state"));
        ParkManager.queryParkOrderCarList();
        AppHost.until("orders", () -> ParkManager.getTempCarListOrderList().size() == 2);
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
        frame.findViewById(R.id.tab_park_here).performClick();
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
