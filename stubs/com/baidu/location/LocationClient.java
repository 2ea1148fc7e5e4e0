/*
 * Stand-in for the Baidu Location SDK's LocationClient. The receiver is a device, so this one
 * reports a position taken from Java system properties (defaults: 贵阳市观山湖区, 26.647,
 * 106.630) to its listeners, on the main looper, once each time start() is called:
 * baidu.location.latitude, baidu.location.longitude, baidu.location.province,
 * baidu.location.city, baidu.location.district, baidu.location.address.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Each start() reports one fix, so nothing is left running to stop. */
    public void stop() {
    }

    public void start() {
        final BDLocation location = readFix(option);
        final List<BDAbstractLocationListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readFix(LocationClientOption option) {
        double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "26.647"));
        double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "106.630"));
        String province = System.getProperty("baidu.location.province", "贵州省");
        String city = System.getProperty("baidu.location.city", "贵阳市");
        String district = System.getProperty("baidu.location.district", "观山湖区");
        String street = System.getProperty("baidu.location.address", province + city + district + "长岭北路");
        Address address = option.needAddress ? new Address(street, province, city, district) : null;
        String describe = option.needLocationDescribe ? "在" + street + "附近" : null;
        return new BDLocation(latitude, longitude, 30f, address, describe);
    }
}
