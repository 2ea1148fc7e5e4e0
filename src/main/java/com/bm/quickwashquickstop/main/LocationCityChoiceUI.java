/*
 * Shows a city picker that loads the area list from the server, keeps the entries whose parent id
 * is not "0", sorts them by the first pinyin letter of their name and binds them to a list with a
 * letter side bar for jumping. Tapping a list entry stores its name as the chosen city, posts
 * message 40000046, records the city in a recent history of up to three entries in shared
 * preferences, and returns it to the caller as the "city_info" extra with RESULT_OK. The three
 * history views and the current-city view store the shown name and post the same message, but
 * finish without a result. The onCreate order matters: views are looked up before initData fills
 * them, and initCityData creates the Gson instance that reading the history needs.
 */
package com.bm.quickwashquickstop.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.SideBar;
import com.bm.quickwashquickstop.entity.CityInfo;
import com.bm.quickwashquickstop.main.adapter.SortAdapter;
import com.bm.quickwashquickstop.utils.SharedPreferenceUtils;
import com.bm.quickwashquickstop.utils.pinyinutils.Pinyin;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定位城市选择
 *
 */
public class LocationCityChoiceUI extends BaseActivity implements View.OnClickListener {
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;

    // 历史浏览数据
    private TextView locationHistorycity1;
    // 历史浏览数据
    private TextView locationHistorycity2;
    // 历史浏览数据
    private TextView locationHistorycity3;

    // 当前所在城市
    private TextView mMyCity;

    /**
     * Created in initCityData; both history methods parse with it, so it must exist before they
     * run.
     */
    private Gson mGson;

    /**
     * Filtered and sorted cities that back the adapter; stays null until the server reply is
     * parsed, and list positions index straight into it.
     */
    private List<CityInfo> showCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chemi_select_city_activity);
        initHeaderView();
        initView();
        initHeadView();
        initData();
    }

    private void initHeaderView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("当前城市-" + UserSettings.getLocationCityName());
    }

    private void initView() {
        sortListView = (ListView) findViewById(R.id.location_pullrefreshview);
        sideBar = (SideBar) findViewById(R.id.chemi_sidrbar);
        dialog = (TextView) findViewById(R.id.chemi_dialog_view);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter == null) {
                    // The side bar can be touched before the server reply arrives, when no adapter
                    // exists yet.
                    return;
                }
                // Only the first character of the touched letter is used to find where that
                // section starts; setSelection then scrolls the list to it.
                int position = adapter.getPositionForSection(s.charAt(0));
                sortListView.setSelection(position);

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter was built from this same list, so the clicked position maps directly
                // to the entry.
                CityInfo info = showCities.get(position);

                if (info == null) {
                    return;
                }

                String city = info.getArea_name();
                if (!TextHandleUtils.isEmpty(city)) {
                    UserSettings.setChooseCityName(city);
                    // The name is stored and the message posted only for a non-empty name, but the
                    // history save and the result below still happen.
                    MessageProxy.sendEmptyMessage(40000046);
                }

                saveHistoryLoaction(info);
                // The launching intent is reused as the result intent, so any extras it already
                // carries go back with "city_info".
                Intent mIntent = LocationCityChoiceUI.this.getIntent();
                mIntent.putExtra("city_info", info);
                LocationCityChoiceUI.this.setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }


    private void saveHistoryLoaction(CityInfo info) {
        try {
            // 先拿list
            String historyStr = SharedPreferenceUtils.getString(getApplicationContext(), "history_city_info", "");
            // An empty stored string means no history yet, so a single-entry array is written
            // directly.
            if ("".equals(historyStr)) {
                String jsonStr = "[{area_name:" + info.getArea_name() + ",area_id:" + info.getArea_id() + "}]";
                SharedPreferenceUtils.putString(getApplicationContext(), "history_city_info", jsonStr);
            } else {
                List<CityInfo> infoList = mGson.fromJson(historyStr, new TypeToken<List<CityInfo>>() {
                }.getType());
                CityInfo sameCity = null;
                // Matches by area_id; if several stored entries match, the last one wins.
                for (int i = 0; i < infoList.size(); i++) {
                    CityInfo temInfo = infoList.get(i);
                    if (temInfo.getArea_id().equals(info.getArea_id())) {
                        sameCity = temInfo;
                    }
                }

                // A repeat city moves to the front and a new one is inserted there, e.g. [A,B,C]
                // picking B gives [B,A,C], and picking D gives [D,A,B,C], which the trim below
                // cuts to [D,A,B].
                if (sameCity != null) {
                    infoList.remove(sameCity);
                    infoList.add(0, sameCity);
                } else {
                    infoList.add(0, info);
                }

                // 超过3条时只保留前3条
                if (infoList.size() > 3) {
                    List<CityInfo> removeList = new ArrayList<>();
                    for (int i = 3; i < infoList.size(); i++) {
                        removeList.add(infoList.get(i));
                    }
                    infoList.removeAll(removeList);
                }
                // The whole list is serialized again and replaces the stored value.
                SharedPreferenceUtils.putString(getApplicationContext(), "history_city_info", mGson.toJson(infoList));
            }
        } catch (Exception e) {
            // Any parse or storage error leaves the history as it was; the selection itself still
            // completes.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored (Gson yields null for an empty string) or when parsing
     * fails; otherwise the list is ordered newest first.
     */
    private List<CityInfo> getHistoryLocation() {
        String historyStr = SharedPreferenceUtils.getString(getApplicationContext(), "history_city_info", "");

        List<CityInfo> historyInfo = null;
        try {
            historyInfo = mGson.fromJson(historyStr, new TypeToken<List<CityInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyInfo;
    }


    private void initHeadView() {
        locationHistorycity1 = (TextView) findViewById(R.id.location_history_city1);
        locationHistorycity2 = (TextView) findViewById(R.id.location_history_city2);
        locationHistorycity3 = (TextView) findViewById(R.id.location_history_city3);
        mMyCity = (TextView) findViewById(R.id.location_my_city);

        locationHistorycity1.setOnClickListener(this);
        locationHistorycity2.setOnClickListener(this);
        locationHistorycity3.setOnClickListener(this);
        mMyCity.setOnClickListener(this);

        // When no located city name is known, the view shows a fixed default city instead.
        if (!TextHandleUtils.isEmpty(UserSettings.getLocationCityName())) {
            mMyCity.setText(UserSettings.getLocationCityName());
        } else {
            mMyCity.setText("贵阳市");
        }


    }

    private void initData() {
        // Must run first because it creates mGson; its server call is asynchronous, so the history
        // views below are filled before the city list arrives.
        initCityData();


        List<CityInfo> historyInfo = getHistoryLocation();

        // Sizes 1 to 3 show that many views in order, newest first; any other size, such as an
        // empty array, leaves the views as the layout defines them.
        if (historyInfo == null) {
            locationHistorycity1.setVisibility(View.GONE);
            locationHistorycity2.setVisibility(View.GONE);
            locationHistorycity3.setVisibility(View.GONE);
            // The toast is created without text and filled in afterwards.
            Toast mToast = Toast.makeText(getApplicationContext(), null, Toast.LENGTH_SHORT);
            mToast.setText("没有历史定位信息");
            mToast.show();
        } else if (historyInfo.size() == 1) {
            locationHistorycity1.setVisibility(View.VISIBLE);
            locationHistorycity2.setVisibility(View.GONE);
            locationHistorycity3.setVisibility(View.GONE);

            locationHistorycity1.setText(historyInfo.get(0).getArea_name());
        } else if (historyInfo.size() == 2) {
            locationHistorycity1.setVisibility(View.VISIBLE);
            locationHistorycity2.setVisibility(View.VISIBLE);
            locationHistorycity3.setVisibility(View.GONE);

            locationHistorycity1.setText(historyInfo.get(0).getArea_name());
            locationHistorycity2.setText(historyInfo.get(1).getArea_name());

        } else if (historyInfo.size() == 3) {
            locationHistorycity1.setVisibility(View.VISIBLE);
            locationHistorycity2.setVisibility(View.VISIBLE);
            locationHistorycity3.setVisibility(View.VISIBLE);

            locationHistorycity1.setText(historyInfo.get(0).getArea_name());
            locationHistorycity2.setText(historyInfo.get(1).getArea_name());
            locationHistorycity3.setText(historyInfo.get(2).getArea_name());
        }
    }

    /**
     * 加载城市数据
     */
    private void initCityData() {
        mGson = new Gson();
        // Form fields select the area-list operation and pass the account key.
        RequestBody body = new FormEncodingBuilder()
                .add("act", "index")
                .add("op", "getAreaList")
                .add("key", UserSettings.getAccountKey()).build();
        // The waiting dialog is dismissed on every outcome: success, a parse error and a request
        // failure.
        showWaitingDialog("请稍等...");
        OkHttpUtil.post(this, "http://park.example/mobile/mobile/index.php/", body, new OkHttpUtil.GetJsonListener() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.i("alex", "locationCity:  json: " + json);


                try {

                    // Expects the cities under datas.arealist; a missing key throws and falls into
                    // the catch, leaving the list unset.
                    JSONArray jsonArray = json.getJSONObject("datas").getJSONArray("arealist");

                    List<CityInfo> cities = mGson.fromJson(jsonArray.toString(), new TypeToken<List<CityInfo>>() {
                    }.getType());

                    showCities = new ArrayList<>();

                    for (CityInfo info : cities) {
                        // Entries whose parent id is "0" are left out of the list.
                        if (!"0".equals(info.getArea_parent_id())) {
                            // The sort letter is the first character of the pinyin of the name's
                            // first character, e.g. a pinyin of "GUI" gives "G"; the side bar and
                            // adapter sections rely on it.
                            info.setSortLetters(Pinyin.toPinyin(info.getArea_name().charAt(0)).charAt(0) + "");
                            showCities.add(info);
                        }
                    }

                    // Sorting happens before the adapter is built so section positions match the
                    // displayed order.
                    Collections.sort(showCities, new PinyinCompatator());
                    adapter = new SortAdapter(getActivity(), showCities);
                    sortListView.setAdapter(adapter);
                    dismissWaitingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissWaitingDialog();
                }
            }

            @Override
            public void onFailure() {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * 判断字母分类排列位置工具
     */
    private class PinyinCompatator implements Comparator<CityInfo> {

        @Override
        public int compare(CityInfo lhs, CityInfo rhs) {
            // Entries tagged "#" are placed after all lettered ones; others compare by their
            // letter strings.
            if (rhs.getSortLetters().equals("#")) {
                return -1;
            } else if (lhs.getSortLetters().equals("#")) {
                return 1;
            }
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }


    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled here, so false is always returned.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each view stores its displayed text as the chosen city and finishes; unlike a list pick,
        // no result is set and the history is not updated.
        switch (v.getId()) {
            case R.id.location_history_city1:
                String city1 = locationHistorycity1.getText().toString();
                if (!TextHandleUtils.isEmpty(city1)) {
                    UserSettings.setChooseCityName(city1);
                    MessageProxy.sendEmptyMessage(40000046);
                }
                finish();
                break;
            case R.id.location_history_city2:
                String city2 = locationHistorycity2.getText().toString();
                if (!TextHandleUtils.isEmpty(city2)) {
                    UserSettings.setChooseCityName(city2);
                    MessageProxy.sendEmptyMessage(40000046);
                }
                finish();
                break;
            case R.id.location_history_city3:

                String city3 = locationHistorycity3.getText().toString();
                if (!TextHandleUtils.isEmpty(city3)) {
                    UserSettings.setChooseCityName(city3);
                    MessageProxy.sendEmptyMessage(40000046);
                }
                finish();
                break;
            case R.id.location_my_city:
                String city4 = mMyCity.getText().toString();
                if (!TextHandleUtils.isEmpty(city4)) {
                    UserSettings.setChooseCityName(city4);
                    MessageProxy.sendEmptyMessage(40000046);
                }
                finish();
                break;
        }
    }
}
