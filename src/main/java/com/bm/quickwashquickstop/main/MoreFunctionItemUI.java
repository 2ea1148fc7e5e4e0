/*
 * Shows the "all functions" screen: a grid of service entries built in code, plus fixed buttons
 * bound by xUtils `@Event`, where each entry opens another screen. On create it also fetches
 * accident-responsibility categories from the server and stores the five parsed lists through
 * `InsuranceManager`'s static setters. It registers for the message id in `msg`. `handleMessage`
 * keeps a shop URL from such a message when the shop is active and the user has an account key and
 * phone. `onCreate` must inflate the layout, then inject views, then build the header and grid,
 * because the grid field is only set by injection.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.act.manager.ActEventManager;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightGridView;
import com.bm.quickwashquickstop.insurance.activity.CarInsuranceReportUI;
import com.bm.quickwashquickstop.insurance.entity.ResponsibilityEntity;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.main.adapter.MoreServiceFuncAdapter;
import com.bm.quickwashquickstop.main.model.ShopInfoModel;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.mine.GasRechargeUI;
import com.bm.quickwashquickstop.park.GasStationPOIUI;
import com.bm.quickwashquickstop.park.model.ShopBaseInfo;
import com.bm.quickwashquickstop.peccancy.TrafficQueryMainUI;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：全部功能界面
 */
public class MoreFunctionItemUI extends BaseActivity {

    /**
     * Message ids passed to `registerMessages`; `handleMessage` switches on the same literal, so
     * the two must be changed together.
     */
    private int[] msg = new int[]{40000219};
    /**
     * Filled by `x.view().inject` in `onCreate`; null until then.
     */
    @ViewInject(R.id.service_item_gridview)
    private WrapHeightGridView mGridView;         //功能列表
    private MoreServiceFuncAdapter mFuncAdapter;
    /**
     * Set only in `handleMessage`; it keeps its previous value when a message fails any check
     * there.
     */
    private String shopUrl;
    /**
     * Compared with the integer "status" field of the accident-category response.
     */
    private static final int successCode = 200;
    private static final String successStatus = "success";
    /**
     * Created in `onCreate` before the request is sent, so it exists when the listener parses the
     * reply.
     */
    private Gson mGson;

    /**
     * Launches this screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MoreFunctionItemUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_more_function_item);
        // Must follow `setContentView`, because injection looks the views up in the inflated
        // layout; `initItemDataUI` uses the injected grid.
        x.view().inject(this);
        registerMessages(msg);
        mGson = new Gson();
        initView();
        initItemDataUI();
        // Returns at once; the parsed result arrives later in `ResponsInfoListener`.
        getResponsDutyInfo();
        ActEventManager.queryIsShowSc();
    }

    /**
     * 获取事故分类数据
     */
    private void getResponsDutyInfo() {
        // When offline the request is skipped silently, and the lists in `InsuranceManager` keep
        // whatever they held before.
        if (!isNetworkAvailable(getActivity())) {
            return;
        }
        // The form fields "act" and "op" select the server handler at the shared endpoint.
        RequestBody body = new FormEncodingBuilder()
                .add("act", "vindex")
                .add("op", "getAccidentDivision")
                .build();
        String url = "http://api.example/mobile/mobile/index.php/";

        OkHttpUtil.post(getActivity(), url, body, new ResponsInfoListener());
    }

    /**
     * Parses `datas.info` from the reply into five `ResponsibilityEntity` lists and hands them to
     * `InsuranceManager`.
     */
    private class ResponsInfoListener implements OkHttpUtil.GetJsonListener {

        @Override
        public void onSuccess(JSONObject json) {
            if (json != null && !TextUtils.isEmpty(json.toString())) {
                // `optInt` gives 0 when "status" is missing or not numeric, so such replies are
                // ignored.
                int code = json.optInt("status");
                if (code == successCode) {
                    JSONObject jsonObject = json.optJSONObject("datas");
                    JSONObject infoObj = jsonObject.optJSONObject("info");
                    // Parsing goes ahead only when `datas.error` is empty; `info` and its five
                    // arrays are then read without their own null checks.
                    if (TextHandleUtils.isEmpty(jsonObject.optString("error"))) {
                        JSONArray handleArray = infoObj.optJSONArray("handle");
                        JSONArray intersectionArray = infoObj.optJSONArray("intersection");
                        JSONArray sectionArray = infoObj.optJSONArray("section");
                        JSONArray overtakeArray = infoObj.optJSONArray("overtake");
                        JSONArray otherArray = infoObj.optJSONArray("other");
                        // A `TypeToken` is needed so Gson keeps the generic element type when
                        // deserialising each JSON array into a `List`.
                        List<ResponsibilityEntity> handle_list = mGson.fromJson(handleArray.toString(), new TypeToken<List<ResponsibilityEntity>>() {
                        }.getType());
                        List<ResponsibilityEntity> intersection_list = mGson.fromJson(intersectionArray.toString(), new TypeToken<List<ResponsibilityEntity>>() {
                        }.getType());
                        List<ResponsibilityEntity> section_list = mGson.fromJson(sectionArray.toString(), new TypeToken<List<ResponsibilityEntity>>() {
                        }.getType());
                        List<ResponsibilityEntity> overtake_list = mGson.fromJson(overtakeArray.toString(), new TypeToken<List<ResponsibilityEntity>>() {
                                }.getType());
                        List<ResponsibilityEntity> other_list = mGson.fromJson(otherArray.toString(), new TypeToken<List<ResponsibilityEntity>>(){
                        }.getType());
                        // JSON keys map to setters as: overtake to All, handle to Quick, section
                        // to RoadArea, intersection to RoadExit, other to Other. The names differ,
                        // so keep these pairings when editing.
                        InsuranceManager.setResponsibyAllList(overtake_list);
                        InsuranceManager.setResponsibyQuickList(handle_list);
                        InsuranceManager.setResponsibyRoadAreaList(section_list);
                        InsuranceManager.setResponsibyRoadExitList(intersection_list);
                        InsuranceManager.setResponsibyOtherList(other_list);

                    }
                }
            }
        }

        @Override
        public void onFailure() {
            // A failure is only logged; there is no retry, and earlier lists stay in place.
            Log.i("chen", "ResponsInfoListener  Report:  onFailure ");
        }
    }

    /**
     * 检查网络是否可用
     *
     * @param context
     * @return
     */
    private boolean isNetworkAvailable(Context context) {
        // Uses the application context to look up the connectivity service.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // False when there is no active network or it reports unavailable.
        return info != null && info.isAvailable();
    }

    /**
     * xUtils binds clicks on these five view ids to this private method; any id not listed here
     * never reaches the switch.
     */
    @Event({R.id.more_item_find_park,
            R.id.more_item_car_insurance_report,
            R.id.more_item_recharge,
            R.id.more_item_wash_car,
            R.id.more_item_share_car_port
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_item_find_park:              //找停车
                Intent intent = new Intent(MoreFunctionItemUI.this, FrameworkUI.class);
                // Opens `FrameworkUI` with the "tab" extra set to 2.
                intent.putExtra("tab", 2);
                startActivity(intent);
                break;
            case R.id.more_item_wash_car:               //洗车
                shareParkWithWX("YOUR_WASH_CAR_APP_ID");
                break;
            case R.id.more_item_car_insurance_report:   //车辆报险界面
                CarInsuranceReportUI.startActivity(this);
                break;
            case R.id.more_item_share_car_port:         //共享车位
                shareParkWithWX("YOUR_SHARE_CAR_PORT_APP_ID");
                break;
            case R.id.more_item_recharge:               //立即充值
                // When this returns true, the recharge screen is not opened.
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                BalanceUI.startActivity(getActivity());
                break;
        }
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("全部功能");
    }

    private void initItemDataUI() {
        // Each entry's id, not its position, selects the branch in the click listener below; the
        // list order is the grid order, here ids 1, 2 and 4.
        List<ShopBaseInfo> mList = new ArrayList<>();
        ShopBaseInfo shopBaseInfo13 = new ShopBaseInfo();
        shopBaseInfo13.setId(1);
        shopBaseInfo13.setTitle("加油站");
        shopBaseInfo13.setSrcId(R.mipmap.icon_more_find_gas);
        ShopBaseInfo shopBaseInfo14 = new ShopBaseInfo();
        shopBaseInfo14.setId(2);
        shopBaseInfo14.setTitle("违章查询");
        shopBaseInfo14.setSrcId(R.mipmap.icon_more_traffic_query);
		ShopBaseInfo shopBaseInfo16 = new ShopBaseInfo();
		shopBaseInfo16.setId(4);
		shopBaseInfo16.setTitle("找代驾");
		shopBaseInfo16.setSrcId(R.mipmap.icon_more_daijia);
        mList.add(shopBaseInfo13);
        mList.add(shopBaseInfo14);
         mList.add(shopBaseInfo16);
        mFuncAdapter = new MoreServiceFuncAdapter(this, mList);
        mGridView.setAdapter(mFuncAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the item from the adapter at the tapped position; a null item does
                // nothing.
                ShopBaseInfo shopBaseInfo = (ShopBaseInfo) parent.getAdapter().getItem(position);
                if (shopBaseInfo != null) {
                    switch (shopBaseInfo.getId()) {
                        case 1:     //加油站
                            StatManager.onEvent(MoreFunctionItemUI.this, "main_find_gas", "主页找加油站");
                            // 未选择油品类型时先弹出选择界面
                            if (UserSettings.getChooseGasType() == 0) {
                                ChooseGasTypeDialogUI.startActivity(MoreFunctionItemUI.this);
                            } else {
                                // Passes the stored gas type, which is non-zero on this branch, to
                                // the station list screen.
                                GasStationPOIUI.startActivity(MoreFunctionItemUI.this, UserSettings.getChooseGasType());
                            }
                            break;
                        case 2:                 //违章查询
                            TrafficQueryMainUI.startActivity(MoreFunctionItemUI.this);
                            break;
                        case 3:                 //快速充值
                            if (AppManager.isDisplayLoginDialog(MoreFunctionItemUI.this)) {
                                return;
                            }
                            GasRechargeUI.startActivity(MoreFunctionItemUI.this);
                            break;
                        case 4:                 //代驾
							String title = "代驾服务";
							// Latitude, longitude and account phone are read from `UserSettings`
							// at tap time and appended as query parameters.
							String url = "http://h5.edaijia.cn/app/index.html?from=YOUR_EDAIJIA_FROM_ID&lat="+UserSettings.getLocationLatitude()+"&lng="+
										UserSettings.getLocationLongitude()+"&phone="+UserSettings.getAccountPhone();
							ActionWebActivity.startActivity(MoreFunctionItemUI.this, title, url, true);
                            break;
                    }
                }
            }
        });

    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000219:
                // The `instanceof` check rejects a null or foreign payload before the cast.
                if (message.obj instanceof ShopInfoModel) {
                    ShopInfoModel shopInfoModel = (ShopInfoModel) message.obj;
                    if (shopInfoModel != null && !TextUtils.isEmpty(shopInfoModel.getUrl())) {
                        // The URL is stored only when all of these hold: status is 1, the URL is
                        // non-empty, and both the account key and the account phone are set.
                        if (shopInfoModel.getStatus() == 1) {
                            if (!TextUtils.isEmpty(UserSettings.getAccountKey()) && !TextUtils.isEmpty(UserSettings.getAccountPhone())) {
                                shopUrl = shopInfoModel.getUrl();
                            }
                        }
                    }
                }
                break;
        }

        // Returns false for every message, including the handled one.
        return false;
    }
}
