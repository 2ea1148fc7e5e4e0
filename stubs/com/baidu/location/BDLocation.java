/*
 * Stand-in for the Baidu Location SDK's BDLocation: one position fix, as the stand-in
 * LocationClient makes it from its settings (a network fix, type 161, with an accuracy radius).
 */
package com.baidu.location;

public class BDLocation {

    /** The SDK's code for a fix found through the network. */
    private static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;
    private final String locationDescribe;

    BDLocation(double latitude, double longitude, float radius, Address address, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public String getLocTypeDescription() {
        return "NetWork location successful!";
    }

    /** The "near ..." description, or null when the option did not ask for it. */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    public boolean hasAddr() {
        return address != null;
    }

    /** The address parts; all null when the option did not ask for the address. */
    public Address getAddress() {
        return address != null ? address : new Address(null, null, null, null);
    }

    public String getDistrict() {
        return getAddress().district;
    }

    public String getCityCode() {
        return null;
    }

    /** No GPS is used for a network fix: the SDK's "unknown" accuracy status. */
    public int getGpsAccuracyStatus() {
        return 0;
    }

    /** A network fix has no heading. */
    public float getDirection() {
        return -1f;
    }
}
