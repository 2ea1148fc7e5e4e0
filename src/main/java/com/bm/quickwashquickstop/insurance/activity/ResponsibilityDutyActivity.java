/*
 * Shows five ResponsibilityFragment pages, built with arguments 1 to 5, in a ViewPager under a tab
 * indicator, and loads accident-responsibility data only when InsuranceManager's all-list is null
 * or empty. The request reply carries five arrays under "datas.info", which are parsed with Gson
 * and stored through InsuranceManager's static setters, after which message 40000039 is sent
 * through MessageProxy. The fragments are created before any reply arrives, and this activity
 * never hands data to them directly; the stored lists and that message are its only outputs.
 */
package com.bm.quickwashquickstop.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.JzTabPagerIndicator;
import com.bm.quickwashquickstop.insurance.adapter.ResponsibilityPagerAdapter;
import com.bm.quickwashquickstop.insurance.entity.ResponsibilityEntity;
import com.bm.quickwashquickstop.insurance.fragment.ResponsibilityFragment;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponsibilityDutyActivity extends BaseActivity {

    private ViewPager mViewPager;
    private JzTabPagerIndicator mJzTabPagerIndicator;
    private List<Fragment> mFragments;
    private ResponsibilityPagerAdapter mPagerAdapter;

    /**
     * Used only by ResponsInfoListener to parse the five arrays.
     */
    private Gson mGson;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ResponsibilityDutyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is in place when the base class's onCreate runs.
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_responsibility_duty);
        initView();
        initData();
    }

    private void initView() {
        // 标题栏初始化
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("责任划分");

        mViewPager = (ViewPager) findViewById(R.id.responsibility_vp);
        mJzTabPagerIndicator = (JzTabPagerIndicator) findViewById(R.id.pager_indicator);

        mGson = new Gson();
    }

    private void initData() {
        mFragments = new ArrayList<Fragment>();
        // Five pages, one per argument from 1 to 5, all created up front.
        mFragments.add(ResponsibilityFragment.newInstance(1));
        mFragments.add(ResponsibilityFragment.newInstance(2));
        mFragments.add(ResponsibilityFragment.newInstance(3));
        mFragments.add(ResponsibilityFragment.newInstance(4));
        mFragments.add(ResponsibilityFragment.newInstance(5));

        mPagerAdapter = new ResponsibilityPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Called after the pager already has its adapter.
        mJzTabPagerIndicator.setViewPager(mViewPager);

        // A non-empty all-list from an earlier load skips the network entirely, so the data is
        // fetched at most once while that list stays filled.
        if (InsuranceManager.getResponsibyAllList() == null
                || InsuranceManager.getResponsibyAllList().size() <= 0) {
            getResponsDutyInfo();
        } 
    }

    private void getResponsDutyInfo() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // The waiting dialog has a 10,000 ms limit; both callbacks dismiss it.
        showWaitingDialog("数据加载中...", 10 * 1000);
        FormEncodingBuilder builder = new FormEncodingBuilder().add("act", "vindex").add("op",
                "getAccidentDivision");
        OkHttpUtil.post(this, "http://api.example/mobile/mobile/index.php/",
                builder.build(), new ResponsInfoListener());
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    private class ResponsInfoListener implements OkHttpUtil.GetJsonListener {
        @Override
        public void onSuccess(JSONObject json) {
            dismissWaitingDialog();
            if (json == null || TextUtils.isEmpty(json.toString())) {
                return;
            }
            Log.i("devlog", "ResponsInfoListener  Report:  json: " + json);
            int code = json.optInt("status");
            // The path followed is status 200, then "datas", then "datas.info"; an empty
            // "datas.error" is needed before anything is stored.
            if (code == 200) {
                JSONObject object = json.optJSONObject("datas");
                JSONObject infoObject = object.optJSONObject("info");
                String errorMsg = object.optString("error");
                if (TextHandleUtils.isEmpty(errorMsg)) {
                    JSONArray handleArray = infoObject.optJSONArray("handle");
                    JSONArray interdcrtionArray = infoObject.optJSONArray("intersection");
                    JSONArray section = infoObject.optJSONArray("section");
                    JSONArray overtake = infoObject.optJSONArray("overtake");
                    JSONArray other = infoObject.optJSONArray("other");

                    // The keys map to setters as follows: "overtake" to the all-list, "handle" to
                    // the quick list, "section" to the road-area list, "intersection" to the
                    // road-exit list, and "other" to the other list.
                    List<ResponsibilityEntity> handleList = mGson.fromJson(handleArray.toString(),
                            new TypeToken<List<ResponsibilityEntity>>() {
                            }.getType());
                    List<ResponsibilityEntity> interdcrtionList = mGson.fromJson(
                            interdcrtionArray.toString(), new TypeToken<List<ResponsibilityEntity>>() {
                            }.getType());
                    List<ResponsibilityEntity> sectionList = mGson.fromJson(section.toString(),
                            new TypeToken<List<ResponsibilityEntity>>() {
                            }.getType());
                    List<ResponsibilityEntity> overtakeList = mGson.fromJson(overtake.toString(),
                            new TypeToken<List<ResponsibilityEntity>>() {
                            }.getType());
                    List<ResponsibilityEntity> otherList = mGson.fromJson(other.toString(),
                            new TypeToken<List<ResponsibilityEntity>>() {
                            }.getType());
                    // initData checks getResponsibyAllList, so whether the "overtake" array is
                    // empty decides if a later launch fetches again.
                    InsuranceManager.setResponsibyAllList(overtakeList);
                    InsuranceManager.setResponsibyQuickList(handleList);
                    InsuranceManager.setResponsibyRoadAreaList(sectionList);
                    InsuranceManager.setResponsibyRoadExitList(interdcrtionList);
                    InsuranceManager.setResponsibyOtherList(otherList);
                    Log.i("devlog", "re  query   sendMessage");
                    // Sent only after all five setters have run, so a receiver that reads
                    // InsuranceManager on this message sees every list stored.
                    MessageProxy.sendEmptyMessage(40000039);
                }
                Log.i("devlog", "ResponsInfoListener  Report:  json: " + "error ");
            }

        }

        @Override
        public void onFailure() {
            dismissWaitingDialog();
            Log.i("devlog", "ResponsInfoListener  Report:  onFailure ");
        }
    }

}
