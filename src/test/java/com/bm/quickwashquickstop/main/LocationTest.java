/*
 * Checks that opening the guide screen leads to a position whose coordinates, city and province
 * end up in UserSettings. setUp starts the backend and supplies a latitude, longitude and city
 * through system properties before the screen starts. tearDown clears those properties so no later
 * test sees them.
 */
package com.bm.quickwashquickstop.main;

import static org.junit.Assert.assertEquals;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.mine.GuideUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide starts location; the fix and its city reach UserSettings. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void setUp() {
        AppHost.backend();
        System.setProperty("baidu.location.latitude", "26.5840");
        System.setProperty("baidu.location.longitude", "106.7140");
        System.setProperty("baidu.location.city", "遵义市");
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        System.clearProperty("baidu.location.city");
    }

    @Test
    public void locationReachesUserSettings() {
        AppHost.start(GuideUI.class);
        AppHost.until("city", () -> "遵义市".equals(UserSettings.getLocationCityName()));
        // The stored latitude is "26.584", without the trailing zero of "26.5840", so the stored
        // value is not the raw property text.
        assertEquals("26.584", UserSettings.getLocationLatitude());
        assertEquals("106.714", UserSettings.getLocationLongitude());
        // No property carries the province, so this value does not come from setUp.
        assertEquals("贵州省", UserSettings.getLocationProvince());
    }
}
