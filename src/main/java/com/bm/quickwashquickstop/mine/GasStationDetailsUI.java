/*
 * Shows one gas station's name, address and distance, taken from a GasStationInfo passed in the
 * launching Intent, beside fuel prices for three grades read from UserSettings, and reacts to
 * three taps. The station is read once in onCreate and kept in mGasInfo, which every click path
 * then uses. Back closes the screen, and the suggestion row opens GasSuggestDialogUI with the same
 * station. The navigation row hands the station's coordinates to ChooseRouteMapUI when
 * GasStationPOIUI.packageNames lists one of three map app packages. Otherwise it opens a web map
 * route from the stored current location to the station.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.main.model.ChooseMapInfo;
import com.bm.quickwashquickstop.park.ChooseRouteMapUI;
import com.bm.quickwashquickstop.park.GasStationPOIUI;
import com.bm.quickwashquickstop.park.model.GasStationInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.OpenLocalMapUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 加油站详情
 * 
 */
public class GasStationDetailsUI extends BaseActivity {

    /**
     * Bundle key written by startActivity and read back in initView; GasSuggestDialogUI declares
     * an extra key with the same string value.
     */
    public static final String EXTRA_GAS_INFO = "extra_gas_info";

    @ViewInject(R.id.gas_detail_title)
    private TextView mTextGasTitle;

    @ViewInject(R.id.gas_details_gas_name)
    private TextView mTextGasName;

    @ViewInject(R.id.gas_details_address)
    private TextView mTextGasAddress;

    @ViewInject(R.id.gas_details_km)
    private TextView mTextGasKm;

    @ViewInject(R.id.gas_details_92_price)
    private TextView mTextGasPrice;

    @ViewInject(R.id.gas_details_92_orl_price)
    private TextView mTextGasOrlPrice;

    @ViewInject(R.id.gas_details_95_price)
    private TextView mTextGas95Price;

    @ViewInject(R.id.gas_details_95_orl_price)
    private TextView mTextGas95OrlPrice;

    @ViewInject(R.id.gas_details_0_price)
    private TextView mTextGas0Price;

    @ViewInject(R.id.gas_details_0_orl_price)
    private TextView mTextGas0OrlPrice;

    /**
     * 起点
     */
    private final String SNAME = "起点";
    /**
     * Sent as the city of every web map route, whatever the station's own location.
     */
    private final String CITY = "贵阳";

    /**
     * Stays null when the Intent carried no station, and the navigation click checks for that
     * before routing.
     */
    private GasStationInfo mGasInfo;

    /**
     * The station travels as a Serializable extra; with a null info the activity still starts, but
     * no station fields or prices are filled in.
     */
    public static void startActivity(Context context, GasStationInfo info) {
        Intent intent = new Intent(context, GasStationDetailsUI.class);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_GAS_INFO, info);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gas_station_details);
        // xUtils fills the @ViewInject fields and binds the @Event handler here. It must run after
        // setContentView so the ids resolve, and before initView, which writes to those views.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            mGasInfo = (GasStationInfo) getIntent().getSerializableExtra(
                    EXTRA_GAS_INFO);
        }
        // Price filling sits inside this branch too, so without a station every text view keeps
        // its layout default.
        if (null != mGasInfo) {
            mTextGasName.setText(mGasInfo.getGasSName());
            mTextGasAddress.setText(mGasInfo.getGasSAddress());
            String distance = ContentUtils.formatKM(mGasInfo.getDistance());
            mTextGasKm.setText(distance);

            // Each grade's price line and its "指导价" line are formatted from the same UserSettings
            // value, so they always show the same number and differ only in the "元/升" suffix and
            // the label. If formatPrice5 gave "7.50", this row would read "7.50元/升" and
            // "指导价：7.50".
            mTextGasPrice.setText(ContentUtils.formatPrice5(UserSettings
                    .getE92Price()) + "元/升");
            mTextGasOrlPrice.setText("指导价："
                    + ContentUtils.formatPrice5(UserSettings.getE92Price()));

            mTextGas95Price.setText(ContentUtils.formatPrice5(UserSettings
                    .getE95Price()) + "元/升");
            mTextGas95OrlPrice.setText("指导价："
                    + ContentUtils.formatPrice5(UserSettings.getE95Price()));

            mTextGas0Price.setText(ContentUtils.formatPrice5(UserSettings
                    .getE0Price()) + "元/升");
            mTextGas0OrlPrice.setText("指导价："
                    + ContentUtils.formatPrice5(UserSettings.getE0Price()));

        }
    }

    /**
     * One xUtils-bound handler serves the back button, the navigation row and the suggestion row.
     */
    @Event({ R.id.gas_detail_header_back, R.id.gas_details_nvi_layout,
            R.id.gas_details_suggest_layout })
    private void onClick(View view) {
        switch (view.getId()) {
        case R.id.gas_detail_header_back:
            finish();
            break;
        case R.id.gas_details_nvi_layout:
            // This guard is needed because toChooseRouteMapUI reads mGasInfo without a null check
            // of its own.
            if (null == mGasInfo) {
                showToast("目的地信息错误");
                return;
            }
            toChooseRouteMapUI();
            break;
        // The dialog opens even when mGasInfo is null; it then gets no station extra and refuses
        // to submit.
        case R.id.gas_details_suggest_layout:
            GasSuggestDialogUI.startActivity(GasStationDetailsUI.this,
                    mGasInfo);
            break;
        default:
            break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The activity registers no message codes and returns false for any message.
        return false;
    }

    /**
     * 导航
     */
    private void toChooseRouteMapUI() {
        // Reads the static list held by GasStationPOIUI, so the result depends on what that class
        // last stored; when the list is null or empty, tapping navigation does nothing.
        if (GasStationPOIUI.packageNames != null
                && GasStationPOIUI.packageNames.size() > 0) {
            if (GasStationPOIUI.packageNames
                    .contains("com.baidu.BaiduMap")
                    || GasStationPOIUI.packageNames
                            .contains("com.autonavi.minimap")
                    || GasStationPOIUI.packageNames
                            .contains("com.tencent.map")) {// 安装手机地图
                // Coordinates are turned into strings by appending "" before being handed to the
                // route chooser.
                ChooseMapInfo info = new ChooseMapInfo();
                info.setLatitude(mGasInfo.getGasLat() + "");
                info.setLongitude(mGasInfo.getGasLng() + "");
                info.setAddress(mGasInfo.getGasSAddress());
                info.setShopName(mGasInfo.getGasSName());
                Log.e("asytest", "onMarkerClickendLng--->" + mGasInfo.getGasLat()
                        + "endLat--->" + mGasInfo.getGasLng() + "shopName---->"
                        + mGasInfo.getGasSName() + "address---->"
                        + mGasInfo.getGasSAddress());
                ChooseRouteMapUI.startActivity(GasStationDetailsUI.this, info);
            } else {// 没安装手机地图
                // The start point comes from the stored location strings, converted by
                // formatStrToDouble; its label is the fixed SNAME and the city is the fixed CITY.
                openWebMap(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()),// 起点纬度
                        ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude()), SNAME,// 起点名称
                        mGasInfo.getGasLat(),// 终点纬度
                        mGasInfo.getGasLng(), mGasInfo.getGasSName(), CITY);// 终点名称和所在城市
            }
        }
    }

    private void openWebMap(double startLat, double startLng, String startName,
            double endLat, double endLng, String endName, String city) {

        // The URI is built from the stringified coordinates, both names, the city and the app name
        // resource, then opened with ACTION_VIEW by whichever installed app handles it.
        Uri mUri = Uri.parse(OpenLocalMapUtil.getWebBaiduMapUri(
                String.valueOf(startLat), String.valueOf(startLng), startName,
                String.valueOf(endLat), String.valueOf(endLng), endName, city,
                getString(R.string.app_name)));
        Intent intents = new Intent(Intent.ACTION_VIEW, mUri);
        startActivity(intents);
    }
}
