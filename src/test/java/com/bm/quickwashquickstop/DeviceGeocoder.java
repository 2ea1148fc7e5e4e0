package com.bm.quickwashquickstop;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder under Robolectric (registered in robolectric.properties): it names the
 * place that the location stand-in reports, from the same baidu.location.* settings.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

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
