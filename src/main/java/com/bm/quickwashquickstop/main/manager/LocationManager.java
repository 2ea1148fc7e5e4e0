/*
 * Starts repeated device location fixes through the Baidu location client and saves each fix as
 * user settings: coordinates, address, province and city name. The callback saves the coordinates
 * and address itself. A pooled worker then looks up the city with the Android Geocoder. Only while
 * no location city is recorded yet does the worker also make that city the chosen one. Then it
 * sends message 40000008, which the inline comment ties to updating the home page. The class also
 * turns a city name into a default chosen location, runs Baidu geocode searches through one shared
 * GeoCoder, and converts points between two coordinate offsets with a closed-form formula.
 */
package com.bm.quickwashquickstop.main.manager;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Locale;

public class LocationManager {
    /**
     * Holds the flag from the last startLocation call; the worker clears it once a city name is
     * resolved.
     */
    private static boolean isFristLocation;
    /**
     * One shared search instance: each geocode call destroys it and creates a new one, and
     * destoryGeoCoder releases it, so at most one is held at a time.
     */
    private static GeoCoder geoCoder;
    /**
     * Kept so a repeated startLocation can unregister the previous listener before adding a new
     * one; without that each call would add another listener and every fix would be handled
     * several times.
     */
    private static BDAbstractLocationListener locationListener;
    /**
     * Pi scaled by 3000/180, used as the frequency of the small sine and cosine corrections in
     * both conversion methods.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Configures and starts periodic location on the client held by the application object, so
     * that client must exist before this is called; calling again replaces the options and the
     * listener.
     */
    public static void startLocation(boolean isFristLocation) {
        LocationManager.isFristLocation = isFristLocation;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests coordinates in the bd09ll type, so the latitude and longitude saved below are
        // in that system.
        option.setCoorType("bd09ll");

        option.setNeedDeviceDirect(true);// 可选，设置是否需要设备方向结果

        // 20 * 1000 ms, so a fix is requested about every 20 seconds and the listener, with all
        // its settings writes, runs again on each one.
        option.setScanSpan(20*1000);// 可选，设置发起定位请求的间隔，int类型，单位ms

        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
        option.setOpenGps(true);// 可选，设置是否使用gps，默认false
        option.setLocationNotify(true);// 可选，设置是否当GPS有效时按照5s/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation
        // .getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);// 可选，默认false

        // Options are applied to the shared client before the listener is registered and the
        // client is started.
        ChemiApplication.getLocationClient().setLocOption(option);
        if (locationListener != null) {
            ChemiApplication.getLocationClient().unRegisterLocationListener(locationListener);
        }
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // A null fix is dropped with nothing written and no message sent.
                if (location == null) {
                    return;
                }
                Logger.t("location").d("located " + (location.getLocTypeDescription()) + " " + (location
                        .getLocationDescribe()));

                final double lng = location.getLongitude();
                final double lat = location.getLatitude();
                // The string of a double is never empty, so the real filter is lng > 0.1: a fix
                // reporting 0.0 or a negative value leaves the previously stored longitude in
                // place.
                if (!TextHandleUtils.isEmpty("" + lng)&&lng>0.1){
                    UserSettings.setLocationLongitude(""+lng);
                }
                // Same filter for latitude, checked on its own, so one coordinate can be updated
                // while the other keeps its old value.
                if (!TextHandleUtils.isEmpty("" + lat)&&lat>0.1){
                    UserSettings.setLocationLatitude(""+lat);
                }

                // The address is stored only for these three location type codes, and only if the
                // fix carries an address.
                if ((location.getLocType() == 61 || location.getLocType() == 161) || location.getLocType() == 65) {
                    if (location.hasAddr()){
                        Logger.t("Location").d("located at address: " + location.getAddress().address);
                        UserSettings.setAddress(location.getAddress().address);
                    }
                }

                // The Android Geocoder lookup blocks on I/O, so it runs on the common pool instead
                // of in the location callback.
                CommonThreadPool.getThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        // This helper also writes the province and city into settings itself; it
                        // returns an empty string when nothing was found or the lookup failed.
                        String cityName = getAddressbyGeoPoint(location);
                        if (!TextHandleUtils.isEmpty(cityName)) {
                            UserSettings.setLocationCityName(cityName);
                            LocationManager.isFristLocation = false;
                            // Only the first resolved city, while hasLocationCity is false, is
                            // copied into the chosen-city settings with this fix's raw
                            // coordinates, accuracy, direction and district; once the flag is set,
                            // later fixes update only the location city name.
                            if (!UserSettings.hasLocationCity()) {//第一次定位选择所在城市
                                UserSettings.setChooseCityName(cityName);
                                UserSettings.setChooseLatitude("" +lat);
                                UserSettings.setChooseLongitude(""+lng);
                                UserSettings.setHasLocationCity(true);

                                //设置定位信息
                                UserSettings.setGPSAccuracyStatus(location.getGpsAccuracyStatus());//获取gps精度状态
                                UserSettings.setDirection(location.getDirection());//获取gps方向
                                UserSettings.setLocationDistrtKey(location.getDistrict());//获取城市区域

                            }

                        }
                        // Sent after every fix that reaches the worker, even when no city name was
                        // found, so receivers must handle settings that did not change.
                        MessageProxy.sendMessage(40000008,1);//定位后，更新首页

                    }
                });

            }
        };
        ChemiApplication.getLocationClient().registerLocationListener(locationListener);
        ChemiApplication.getLocationClient().start();
    }

    /**
     * Returns the locality of the first Android Geocoder result for the fix's coordinates. It
     * returns an empty string when there is no result, the locality is null or any exception is
     * thrown; the exception is printed, not rethrown.
     */
    private static String getAddressbyGeoPoint(BDLocation location) {
        String city = "";
        try {
            Geocoder geocoder = new Geocoder(ChemiApplication.getContext(), Locale.getDefault());
            List<Address> addresses;
            // Asks for at most one address.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            StringBuilder sb = new StringBuilder();
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                }
                if (address.getLocality() != null) {
                    sb.append(address.getLocality());
                }
                Log.i("chen", "getAddressByGeoPont:  sb: " + sb.toString() + "  city: " + address.getAdminArea() +
                        "   subArea:  " + address.getSubAdminArea() + "   countryName: " + address.getCountryName());

                // The province is stored whenever the first result has one, whether or not a
                // locality was found.
                String provice=address.getAdminArea();//获取省份
                if (!TextHandleUtils.isEmpty(provice)){
                    UserSettings.setLocationProvicne(provice);
                }

            }

            // With no result or a null locality, sb stays empty, so city is empty and the city
            // setting is not touched.
            city = sb.toString();
            if (!TextHandleUtils.isEmpty(city)) {
                UserSettings.setLocationCityName(city);
            }


            Log.i("chen", "citycity +" + city + "cityCode: " + location.getCityCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }

    /**
     * 通过地址获取地理坐标点
     */
    public static GeoPoint getGeoPointByAddress(String address) {
        // Stays null when the lookup finds nothing or throws.
        GeoPoint resultPoint = null;
        if (address != "") {
            Geocoder coder = new Geocoder(ChemiApplication.getContext());
            try {
                // Blocking network lookup; setDefaultChooseLocation runs it on the thread pool for
                // that reason.
                List<Address> addressList = coder.getFromLocationName(address, 1);//第二个参数maxResults，指定需要几个结果
                Log.i("cch", "getGeoPointByAddress--> addressList " + addressList);
                if (!addressList.isEmpty()) {
                    // Degrees are scaled to millionths and then truncated by the int cast, e.g.
                    // 26.6477 becomes 26647700; anything finer than one millionth of a degree is
                    // lost.
                    double myLatitude = addressList.get(0).getLatitude() * 1E6;
                    double myLongitude = addressList.get(0).getLongitude() * 1E6;
                    Log.i("cch", "getGeoPointByAddress:  myLatitude: " + myLatitude + " myLongitude " + myLongitude);
                    resultPoint = new GeoPoint((int) myLatitude, (int) myLongitude);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultPoint;
    }

    /**
     * 设置默认选择的城市，贵阳
     */
    public static void setDefaultChooseLocation(final String cityName) {
        // Does nothing for an empty name, or when a chosen city is already stored, so it never
        // replaces an existing choice.
        if (TextHandleUtils.isEmpty(cityName)) {
            return;
        }
        if (TextHandleUtils.isEmpty(UserSettings.getChooseCityName())) {
            // Runs on the pool because getGeoPointByAddress blocks on geocoding.
            CommonThreadPool.getThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    GeoPoint point = getGeoPointByAddress(cityName);
                    if (point != null) {
                        // Turns millionths back into degrees, e.g. 106630000 / 1E6 = 106.63.
                        Double geoLongitude = point.getLongitudeE6() / 1E6;
                        Double geoLatitude = point.getLatitudeE6() / 1E6;

                        String lon = point.getLongitudeE6() + "";
                        String lat = point.getLatitudeE6() + "";

                        // lon and lat are built from ints, so this test always passes once a point
                        // was found.
                        if (!TextHandleUtils.isEmpty(lon) && !TextHandleUtils.isEmpty(lat)) {
                            // The stored name is the fixed string 贵阳市, whatever cityName was; only
                            // the coordinates come from the lookup of cityName.
                            UserSettings.setChooseCityName("贵阳市");
                            UserSettings.setChooseLatitude(geoLatitude + "");
                            UserSettings.setChooseLongitude(geoLongitude + "");
                            MessageProxy.sendEmptyMessage(40000008);//更新首页
                        }
                    }

                }
            });

        }

    }


    /**
     * Results arrive asynchronously on listener. Each call destroys and replaces the shared
     * geoCoder, so destoryGeoCoder releases the most recent instance.
     */
    public static void getLatAndLongByAddress(String city, String address, OnGetGeoCoderResultListener listener) {
        //创建地理编码检索实例
        destoryGeoCoder();
        // The previous instance is destroyed before the new one is created, so only the latest
        // search is held.
        geoCoder = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        geoCoder.setOnGetGeoCodeResultListener(listener);
        //发起地理编码请求
        geoCoder.geocode(new GeoCodeOption()
                .city(city)//城市名
                .address(address));//待解析地址
    }

    /**
     * Reverse-geocodes a point through the same shared GeoCoder, so this and
     * getLatAndLongByAddress replace each other's instance; the result is delivered to listener.
     */
    public static void getAddressBylatlng(LatLng latLng, OnGetGeoCoderResultListener listener) {
        // 创建地理编码检索实例
        destoryGeoCoder();
        geoCoder = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        geoCoder.setOnGetGeoCodeResultListener(listener);

        LatLng loc = latLng;
        //发起反地理编码请求
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(loc));
    }

    /**
     * The field is set to null after destroy, so a second call does nothing.
     */
    public static void destoryGeoCoder() {
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }


    /**
     * Treats lng as x and lat as y and turns the point into a radius z and an angle theta. It adds
     * 0.00002 * sin(lat * X_PI) to the radius and 0.000003 * cos(lng * X_PI) to the angle. It then
     * goes back to x and y and adds 0.0065 to the longitude and 0.006 to the latitude.
     */
    public static LatLng gcConvertBDEncrypt(double PositionLat, double PositionLng) {//火星转百度
        final double z = Math.sqrt(PositionLat * PositionLat + PositionLng * PositionLng) + 0.00002 * Math.sin
                (PositionLat * X_PI);
        final double theta = Math.atan2(PositionLat, PositionLng) + 0.000003 * Math.cos(PositionLng * X_PI);
        final double bd_lon = z * Math.cos(theta) + 0.0065;
        final double bd_lat = z * Math.sin(theta) + 0.006;
        LatLng latLng = new LatLng(bd_lat, bd_lon);
        return latLng;
    }

    /**
     * Removes the 0.0065 and 0.006 shifts first, then subtracts the same radius and angle
     * corrections. Those corrections are taken at the shifted point, not the original one, so the
     * result undoes gcConvertBDEncrypt only approximately.
     */
    public static LatLng bdConvertGCEcrypt(double PositionLat, double PositionLng) {//百度转火星
        final double X = PositionLng - 0.0065;
        final double Y = PositionLat - 0.006;
        final double Z = Math.sqrt(X * X + Y * Y) - 0.00002 * Math.sin(Y * X_PI);
        final double Theta = Math.atan2(Y, X) - 0.000003 * Math.cos(X * X_PI);
        final double PositionLat_GCEcrypt = Z * Math.cos(Theta);
        final double PositionLng_GCEcrypt = Z * Math.sin(Theta);
        LatLng latLng = new LatLng(PositionLng_GCEcrypt, PositionLat_GCEcrypt);
        return latLng;
    }

}
