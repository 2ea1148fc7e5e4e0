package com.bm.quickwashquickstop.main;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.location.Geocoder;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.mine.GuideUI;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** J57: the guide starts location; the fix and its city reach UserSettings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.DeviceGeocoder.class)
public class LocationTest {

    /**
     * The device's geocoder: it names the place that the location receiver stand-in reports (the
     * same baidu.location.* settings).
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address place = new Address(Locale.CHINA);
            place.setAdminArea(System.getProperty("baidu.location.province", "贵州省"));
            place.setLocality(System.getProperty("baidu.location.city", "贵阳市"));
            place.setSubAdminArea(System.getProperty("baidu.location.district", "观山湖区"));
            place.setLatitude(latitude);
            place.setLongitude(longitude);
            return Collections.singletonList(place);
        }
    }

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
        assertEquals("26.584", UserSettings.getLocationLatitude());
        assertEquals("106.714", UserSettings.getLocationLongitude());
        assertEquals("贵州省", UserSettings.getLocationProvince());
    }
}
