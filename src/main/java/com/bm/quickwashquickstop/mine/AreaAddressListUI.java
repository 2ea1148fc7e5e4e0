/*
 * Lets the user pick a province, city or county from a single list, with the level chosen by the
 * tag in the Intent. The tap writes the pick into static fields of AddressManager, and then the
 * screen closes. The full area list is held by AddressManager. If that list is empty, it is
 * downloaded on a pool thread and the list is refreshed on the UI thread once the request
 * succeeds. Picking a higher level blanks the lower levels, so stale picks do not remain.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.mine.adapter.LocationAddressAdapter;
import com.bm.quickwashquickstop.mine.manager.AddressManager;
import com.bm.quickwashquickstop.mine.model.LocationBean;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AreaAddressListUI
 * @Function:省市县列表
 */

public class AreaAddressListUI extends BaseActivity {
    /**
     * The tag decides the list shown, the title, and which AddressManager fields a tap sets.
     */
    public static final int PROVINCE_TAG = 0;//省
    public static final int CITY_TAG = 1;//市
    public static final int COUNTY_TAG = 2;//县(地区)
    private static final String EXTRA_TAG = "extra_tag";
    private static final String EXTRA_ID = "extra_id";
    private int mTag;
    private LocationAddressAdapter mAdapter;
    private ListView mListView;
    private TextView mTextTitle;
    /**
     * The parent id: a province id for the city list and a city id for the county list; the
     * province list does not use it.
     */
    private String queryId;
    public static void statrtActivity(Context context, String id, int tag) {
        Intent intent = new Intent(context, AreaAddressListUI.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_location_address);
        onInitView();
        initData();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    protected void onInitView() {
        if (getIntent() != null) {
            // A missing tag defaults to 0, so the screen falls back to the province list.
            mTag = getIntent().getIntExtra(EXTRA_TAG, 0);
            queryId = getIntent().getStringExtra(EXTRA_ID);
        }
        mListView = (ListView) findViewById(R.id.location_list);
        mTextTitle = (TextView) findViewById(R.id.address_choose_title);
        // Starts with no data; updateListUI fills it once the tag and parent id are known.
        mAdapter = new LocationAddressAdapter(this, null, mTag);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the adapter attached to the list, so the position matches
                // what was shown.
                LocationBean bean = (LocationBean) parent.getAdapter().getItem(position);
                if (bean == null) {
                    return;
                }
                switch (mTag){
                    case PROVINCE_TAG:
                        // A new province blanks both city and county, since those belonged to the
                        // old province.
                        AddressManager.mChooseProvinceId = bean.getId();
                        AddressManager.mChooseProvinceName = bean.getName();
                        AddressManager.mChooseCountyId="";
                        AddressManager.mChooseCityId="";
                        AddressManager.mChooseCityName="";
                        AddressManager.mChooseCountyName="";
                        break;
                    case CITY_TAG:
                        AddressManager.mChooseCityId =bean.getId();
                        AddressManager.mChooseCityName = bean.getName();
                        // A new city blanks only the county; the province stays as chosen.
                        AddressManager.mChooseCountyId="";
                        AddressManager.mChooseCountyName="";
                        break;
                    case COUNTY_TAG:
                        AddressManager.mChooseCountyId = bean.getId();
                        AddressManager.mChooseCountyName = bean.getName();
                        break;
                }
                // Closes after any tap, even with an unknown tag, and leaves the caller to read
                // the chosen values from AddressManager.
                finish();
            }
        });
    }

    private void initData(){
        List<?> list = AddressManager.getLocationAreaList();
        // Downloads only when the cached list is null or empty; a filled cache is reused as it is.
        if(list==null||list.size()<=0){
            getAllLocationList();
        }
        Log.i("dev", "initData-->  list: " + list);
        switch (mTag){
            case PROVINCE_TAG:
                mTextTitle.setText("请选择省份");
                // Runs at once even while a download is pending, so the list may first show empty
                // and then fill when getAllLocationList calls updateListUI again.
                updateListUI();
                break;
            case CITY_TAG:
                mTextTitle.setText("请选择城市");
                updateListUI();
                break;
            case COUNTY_TAG:
                mTextTitle.setText("请选择地区");
                updateListUI();
                break;
        }
    }

    private void updateListUI(){
        // If mTag matches none of the three cases, the list stays empty and the adapter shows
        // nothing.
        List<LocationBean> list = new ArrayList<>();
        switch (mTag){
            case PROVINCE_TAG:
                list = AddressManager.getProvinceList();
                break;
            case CITY_TAG:
                list = AddressManager.getCityListForProId(queryId);
                break;
            case COUNTY_TAG:
                list = AddressManager.getCountyListForCityId(queryId);
                break;
        }
        mAdapter.updateUI(list);
    }

    /**
     * 下载所有省市县列表
     */
    private void getAllLocationList() {
        // When showNetworkUnavailableIfNeed returns true, the download is skipped and the list
        // keeps what it already has.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // Blocking request run on the pool thread; its boolean result decides whether the
                // list is redrawn.
                final boolean isSuccess = WebRequestManager.getLocationInfoList("member_index"
                        , "getAreaList",UserSettings.getAccountKey());
                // The adapter must be changed on the UI thread, so the refresh is posted back
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure nothing is redrawn and no retry is made, so the list stays as
                        // it was.
                        if(isSuccess){
                            updateListUI();
                        }
                    }
                });
            }
        });
    }
}
