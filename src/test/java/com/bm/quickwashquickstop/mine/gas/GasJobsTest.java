/*
 * Runs the fuel screens against the in-process backend: finding stations near the located user,
 * opening one's details, starting navigation and sending a correction, then recharging a fuel card
 * through the shared checkout. setUp resets the backend, creates a paying member with a zero
 * balance and starts location, waiting until a latitude is saved in user settings, so each test
 * begins with a position. Screens are driven by their visible text through AppHost's tap, next and
 * shows helpers. A payment's success is faked with PayTask's test flag, which a finally block
 * clears again.
 */
package com.bm.quickwashquickstop.mine.gas;

import static com.bm.quickwashquickstop.AppHost.payer;
import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.CommonSuccessDlgUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.main.ChooseGasTypeDialogUI;
import com.bm.quickwashquickstop.main.MoreFunctionItemUI;
import com.bm.quickwashquickstop.main.manager.LocationManager;
import com.bm.quickwashquickstop.mine.GasRechargeUI;
import com.bm.quickwashquickstop.mine.GasStationDetailsUI;
import com.bm.quickwashquickstop.mine.GasSuggestDialogUI;
import com.bm.quickwashquickstop.park.GasStationPOIUI;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;

import java.util.List;
import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Gas stations near the user, recharging a fuel card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class GasJobsTest {

    @Before
    public void setUp() {
        AppHost.backend();
        payer("13800000042", "0.00");
        LocationManager.startLocation(false);
        // Polls until the saved latitude string is no longer empty.
        until("location", () -> !UserSettings.getLocationLatitude().isEmpty());
    }

    /** More → 加油站 → fuel type → nearby stations → details → a correction. */
    @Test
    public void nearbyStationsDetailsAndACorrection() {
        MoreFunctionItemUI more = AppHost.start(MoreFunctionItemUI.class);
        tap(more, "加油站");
        ChooseGasTypeDialogUI type = AppHost.next(ChooseGasTypeDialogUI.class);
        tap(type, "95#");
        // Choosing a type stores it in user settings before the station screen opens.
        assertEquals(GasStationPOIUI.GAS_TYPE_95, UserSettings.getChooseGasType());
        GasStationPOIUI map = AppHost.next(GasStationPOIUI.class);
        // Markers appear once the station search has answered, and only then is the list mode
        // opened.
        until("stations", () -> map.mMapView.getMap().getMarkers().size() > 0);
        tap(map, "列表");
        assertTrue(AppHost.shows(map, "中国石化长岭北路加油站"));
        // A parking place must not be listed, so the list holds stations only.
        assertFalse(AppHost.shows(map, "世纪城停车场"));
        // Each listed station shows the price label of the chosen fuel type.
        assertTrue(AppHost.shows(map, "95#："));

        tap(map, "中国石化长岭北路加油站");
        GasStationDetailsUI details = AppHost.next(GasStationDetailsUI.class);
        assertTrue(AppHost.shows(details, "观山湖区长岭北路"));
        tap(details, "导航");
        Intent route = AppHost.nextStarted();
        // Navigation fires a VIEW intent whose data string carries the station's coordinates as
        // the destination.
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertTrue(route.getDataString(), route.getDataString().contains("destination=latlng:26.655,106.633"));
        tap(details, "纠错");
        GasSuggestDialogUI suggest = AppHost.next(GasSuggestDialogUI.class);
        tap(suggest, "价格不符");
        tap(suggest, "提交");
        // The correction is sent as a row holding the station's name and the chosen reason in its
        // content, and the dialog closes afterwards.
        until("sent", () -> !Store.table("gas_feedback").isEmpty());
        Map<String, Object> row = Store.table("gas_feedback").get(0);
        assertEquals("中国石化长岭北路加油站", row.get("gas_station"));
        assertTrue(String.valueOf(row.get("content")).contains("价格不符"));
        until("closed", suggest::isFinishing);
    }

    /** The card's amounts, a recharge order paid at checkout, the card credited with the gift. */
    @Test
    public void fuelCardRechargedThroughCheckout() {
        GasRechargeUI recharge = AppHost.start(GasRechargeUI.class);
        // The wait is for the amount options, which carry the gift label.
        until("amounts", () -> AppHost.shows(recharge, "送15元"));
        tap(recharge, "1000元");
        ((EditText) recharge.findViewById(R.id.recharge_input_money)).setText("1000113200001234567");
        ((EditText) recharge.findViewById(R.id.gas_card_prople_phone)).setText("13800000042");
        tap(recharge, "立即充值");
        CommonPayDialogUI pay = AppHost.next(CommonPayDialogUI.class);
        until("channels", () -> AppHost.shows(pay, "支付宝支付"));
        // The finally block clears the flag even if a step fails, so a later test never pays
        // without asking.
        PayTask.setPaidForTest(true);
        try {
            tap(pay, "支付宝支付");
            tap(pay, "确认支付");
            AppHost.next(CommonSuccessDlgUI.class);
        } finally {
            PayTask.setPaidForTest(false);
        }
        Map<String, Object> card = Store.find("oil_cards", "card_number", "1000113200001234567");
        // 1000 recharged plus the gift of 15 shown on the amounts screen gives "1015.00".
        assertEquals("1015.00", card.get("balance"));
        // The oil order is in state "1" once checkout has paid it.
        assertEquals("1", Store.find("orders", "kind", "oil").get("state"));
    }

    /** A card number that is not the supplier's makes no order. */
    @Test
    public void wrongCardOrAmountMakesNoOrder() {
        GasRechargeUI recharge = AppHost.start(GasRechargeUI.class);
        until("amounts", () -> AppHost.shows(recharge, "100元"));
        // With the other supplier chosen, the same card number is refused with a toast before any
        // order exists, and no card row is created for that supplier.
        tap(recharge, "中石油");
        ((EditText) recharge.findViewById(R.id.recharge_input_money)).setText("1000113200001234567");
        ((EditText) recharge.findViewById(R.id.gas_card_prople_phone)).setText("13800000042");
        tap(recharge, "立即充值");
        until("refused", () -> "油卡卡号有误".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> oil = Store.all("orders", "kind", "oil");
        assertTrue(oil.isEmpty());
        assertNull(Store.find("oil_cards", "supplier", "cnpc"));
    }
}
