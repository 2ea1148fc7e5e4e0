/*
 * Requests weather and fuel price data from the server, saves the useful fields into UserSettings
 * and then notifies listeners. Each callback writes only non-empty values, so a missing field
 * leaves the previously stored setting in place. Messages 40000079 and 40000080 are sent only when
 * the code is 10000 and a body is present, so listeners hear nothing when a request fails.
 */
package com.bm.quickwashquickstop.main.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.model.OilPriceInfo;
import com.bm.quickwashquickstop.main.model.WeatherInfo;
import com.bm.quickwashquickstop.webinterface.CommonWeatherInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import org.xutils.x;

public class CommonManager {

    /** 获取天气信息 */
    public static void queryWeatherInfo(String area) {
        // A null or empty area falls back to a fixed default city name, so the request always
        // carries an area parameter.
        if (TextHandleUtils.isEmpty(area)) {
            area = "贵阳市";
        }
        CommonRequestParams.Builder params = new CommonRequestParams.Builder("http://app.example/serverpark/index.php/Api/Mobileapi/weather");
        params.putParams("area", area);

        Log.i("beta", "query: " + params.build().getQueryStringParams().toString());
        x.http().get(params.build(), new CallbackWrapper<CommonWeatherInfo>(0) {
            @Override
            public void onSuccess(int code, String msg, CommonWeatherInfo object, String reUrl) {
                Log.i("response", "queryParkList(): state: " + code + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
                if (code == 10000 && object != null) {
                    WeatherInfo info = object.getWeatherInfo();
                    Log.i("beta", "onSuccess:  washIndex " + object.getWashIndex() + "  weather " + object.getWeather());
                    String weather = object.getWeather();
                    String washIndex = object.getWashIndex();
                    if (!TextHandleUtils.isEmpty(weather)) {
                        UserSettings.setWeather(weather);
                    }

                    if (!TextHandleUtils.isEmpty(washIndex)) {
                        // The suffix word is appended only when it is not already present. A value
                        // that already contains it is stored unchanged, and repeated saves never
                        // double it.
                        if (!washIndex.contains("洗车")) {
                            washIndex = washIndex + "洗车";
                        }
                        UserSettings.setWashIndex(washIndex);
                    }

                    // Temperature is read from the nested weather object, which may be null.
                    // Weather and wash index come from the top-level response.
                    if (info != null && !TextHandleUtils.isEmpty(info.getTemperature())) {
                        UserSettings.setCurentTemp(info.getTemperature());
                    }

                    MessageProxy.sendMessage(40000079, code, object);
                }
            }
        });
    }

    /** 获取油价信息 */
    public static void queryOilPriceInfo() {
        CommonRequestParams.Builder params = new CommonRequestParams.Builder("http://app.example/serverpark/index.php/Api/Mobileapi/oil");
        Log.i("beta", "query: " + params.build().getQueryStringParams().toString());
        x.http().get(params.build(), new CallbackWrapper<OilPriceInfo>(0) {
            @Override
            public void onSuccess(int code, String msg, OilPriceInfo object, String reUrl) {
                if (code == 10000 && object != null) {
                    // Each of the three prices is checked and stored on its own, so one empty
                    // price does not block saving the others.
                    String e92 = object.getE92();
                    String e95 = object.getE95();
                    String e0 = object.getE0();
                    if (!TextHandleUtils.isEmpty(e92)) {
                        UserSettings.setE92Price(e92);
                    }
                    if (!TextHandleUtils.isEmpty(e95)) {
                        UserSettings.setE95Price(e95);
                    }
                    if (!TextHandleUtils.isEmpty(e0)) {
                        UserSettings.setE0Price(e0);
                    }
                    MessageProxy.sendMessage(40000080, code, object);
                }
            }
        });
    }
}
