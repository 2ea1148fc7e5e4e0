/*
 * Exercises the parking screens under Robolectric against the in-process backend: the map and
 * nearby list, place and voice search, park details, navigation to an entrance, the home parking
 * card, fee payment, the spot photo and the stay records. setUp resets the backend and fixes the
 * device location that the nearby lists are ordered around. Stays begin through enter and end
 * through ParkRoutes.leave, each under a lock on Store.class, with entry times set minutes in the
 * past so fees have built up. Screens load asynchronously, so checks on loaded data wait with
 * AppHost.until, and map markers are found by the object stored under "info" in their extra info.
 */
package com.bm.quickwashquickstop.park;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.CameraUI;
import com.bm.quickwashquickstop.main.model.ChooseMapInfo;
import com.bm.quickwashquickstop.login.AppStartUI;
import com.bm.quickwashquickstop.mine.StopCarRecordUI;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.park.model.SearchKeyInfo;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Orders;
import backend.ParkRoutes;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding, searching, details, navigation, the orders card, paying, the photo and the records. */
@RunWith(RobolectricTestRunner.class)
public class ParkingJobsTest {

    /**
     * The one plate used for every stay, card and stored photo in these tests.
     */
    static final String PLATE = "贵A12345";

    @Before
    public void setUp() {
        // Each test starts from the backend's fresh tables.
        AppHost.backend();
        // Location is kept as strings; nearby parks are measured from this point, which fixes
        // which park is nearest.
        UserSettings.setLocationLatitude("26.647");
        UserSettings.setLocationLongitude("106.630");
    }

    /** The Park tab lists parks nearest first; a marker's card leads to its entrances, a booking and the details. */
    @Test
    public void findParkingOnTheMapAndList() {
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        tap(frame.findViewById(R.id.tab_park_here));
        ListView list = frame.findViewById(R.id.park_near_list_view);
        // Waits for the manager's ten nearby parks and for the list adapter to hold more than
        // those ten rows.
        AppHost.until("park list", () -> ParkManager.getNearParkInfoList() != null
                && ParkManager.getNearParkInfoList().size() == 10 && list.getAdapter().getCount() > 10);
        // The first row is the park nearest the set location.
        assertEquals("市政府地下停车场", ((ParkCarInfo) list.getAdapter().getItem(0)).getParkName());
        BaiduMap map = ((TextureMapView) frame.findViewById(R.id.park_near_mapview)).getMap();
        AppHost.until("markers", () -> map.getMarkers().size() > 0);
        // Tapping a park's marker fills a card inside the frame's own window, so its views are
        // looked up from the decor view.
        map.performMarkerClick(marker(map, "世纪城停车场"));
        AppHost.idle();
        // The free-space count shown for that park.
        assertEquals("320", text(frame.getWindow().getDecorView(), R.id.choose_park_residue_park));
        tap(frame.findViewById(R.id.choose_park_navigation));
        MapDisplayRouteUI route = AppHost.startNext(MapDisplayRouteUI.class);
        // The route screen draws one marker per entrance, and this park has two.
        AppHost.until("entrances", () -> mapOf(route).getMarkers().size() == 2);
        // Only the booking screen's start is checked; it is not opened.
        tap(frame.findViewById(R.id.choose_park_appoint));
        assertEquals(ParkAppointmentUI.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        tap(frame.findViewById(R.id.rl_marker_park));
        ParkDetailsNewsUI details = AppHost.startNext(ParkDetailsNewsUI.class);
        AppHost.until("details", () -> AppHost.shows(details, "观山湖区金阳南路世纪城"));
    }

    /** A place found by text moves the map's parks there; the pick is kept as history; voice fills the search. */
    @Test
    public void searchAPlaceByTextAndVoice() throws Exception {
        // Permissions are granted through the start screen before the framework screen opens.
        AppHost.allowPermissions(AppHost.start(AppStartUI.class));
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        tap(frame.findViewById(R.id.tab_park_here));
        tap(frame.findViewById(R.id.park_main_search_edit));
        // The search box opens the search screen for a result; the same start is also taken from
        // AppHost's record so later lookups begin after it.
        Intent asked = shadowOf(frame).getNextStartedActivityForResult().intent;
        AppHost.nextStarted();
        // Started by hand from the requested intent so its result can be forwarded below.
        MapSearchUI search = (MapSearchUI) AppHost.start(asked);
        ((EditText) search.findViewById(R.id.search_key)).setText("花果园");
        ListView results = search.findViewById(R.id.search_listview);
        AppHost.until("places", () -> results.getAdapter().getCount() > 0);
        // Picking the first result finishes the search screen with that place in its result.
        results.performItemClick(results, 0, 0);
        AppHost.idle();
        assertTrue(search.isFinishing());
        // Delivers that result to the framework screen as the answer to its request.
        shadowOf(frame).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        BaiduMap map = ((TextureMapView) frame.findViewById(R.id.park_near_mapview)).getMap();
        // The map now shows parks near the picked place and no longer those near the device
        // location.
        AppHost.until("parks near the place", () -> hasMarker(map, "花果园停车场"));
        assertFalse(hasMarker(map, "世纪城停车场"));

        // Reopening the search shows the earlier pick among the kept history labels.
        MapSearchUI again = (MapSearchUI) AppHost.start(asked);
        assertTrue(AppHost.texts(again), AppHost.shows(again, "花果园"));
        ViewGroup kept = again.findViewById(R.id.line_break_layout);
        tap(kept.getChildAt(0));  // the kept pick, chosen
        ((EditText) again.findViewById(R.id.search_key)).setText("");
        tap(kept.getChildAt(0));  // and chosen no more
        assertEquals("", ((EditText) again.findViewById(R.id.search_key)).getText().toString());

        // nine kept picks that just fill the first row all show: none is laid out below the row
        for (String name : new String[] {"小河", "花溪", "乌当", "白云", "清镇", "修文", "开阳", "息烽"}) {
            SearchKeyInfo key = new SearchKeyInfo();
            key.setName(name);
            ChemiApplication.getDbManager().save(key);
        }
        MapSearchUI nine = (MapSearchUI) AppHost.start(asked);
        ViewGroup labels = nine.findViewById(R.id.line_break_layout);
        assertEquals(9, labels.getChildCount());
        for (int i = 0; i < 9; i++) {
            // A label wrapped onto a lower row would end below the layout's height.
            assertTrue(labels.getChildAt(i).getBottom() <= labels.getHeight());
        }

        // With RECORD_AUDIO granted, the voice button opens its input dialog rather than asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        tap(frame.findViewById(R.id.park_map_vedio_but));
        Dialog voice = ShadowDialog.getLatestDialog();
        ((EditText) voice.findViewById(android.R.id.input)).setText("世纪城");
        tap(voice.findViewById(android.R.id.button1));
        // The words start a search for a result, carried in extra_search.
        Intent spoken = shadowOf(frame).getNextStartedActivityForResult().intent;
        assertEquals("世纪城", spoken.getStringExtra("extra_search"));
    }

    /** The details show the free spaces, the rate and what stays cost; a lot without reservations says so. */
    @Test
    public void parkDetails() {
        // A signed-in member whose car entered GY0003 an hour ago, so the details include that
        // stay's cost.
        Map<String, Object> member = AppHost.signIn("13800000016");
        enter(member, "GY0003", 60);
        // car_id carries the park code.
        ParkDetailsNewsUI details = (ParkDetailsNewsUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ParkDetailsNewsUI.class).putExtra("car_id", "GY0003").putExtra("from_me", "338"));
        AppHost.until("details", () -> AppHost.shows(details, "市政府地下停车场"));
        String texts = AppHost.texts(details);
        // Free spaces, the rate text and two fee amounts must all appear in the screen's text.
        assertTrue(texts, texts.contains("259"));
        assertTrue(texts, texts.contains("首15分钟免费，2元/半小时，每日封顶25元"));
        assertTrue(texts, texts.contains("8.00元"));
        assertTrue(texts, texts.contains("25.00元"));

        // GY0002 takes no bookings, so its booking button only shows a toast.
        ParkDetailsNewsUI noBooking = (ParkDetailsNewsUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ParkDetailsNewsUI.class).putExtra("car_id", "GY0002"));
        AppHost.until("details", () -> AppHost.shows(noBooking, "观山湖公园停车场"));
        tap(noBooking.findViewById(R.id.appointment_btn));
        assertEquals("该停车场暂不支持预约", ShadowToast.getTextOfLatestToast());
    }

    /** Navigating picks an entrance; with no map app the web map opens, with one the app chooser does. */
    @Test
    public void navigateToAPark() {
        ParkDetailsNewsUI details = (ParkDetailsNewsUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ParkDetailsNewsUI.class).putExtra("car_id", "GY0001"));
        AppHost.until("details", () -> AppHost.shows(details, "世纪城停车场"));
        tap(details.findViewById(R.id.btn_navigation));
        MapDisplayRouteUI route = AppHost.startNext(MapDisplayRouteUI.class);
        AppHost.until("entrances", () -> mapOf(route).getMarkers().size() == 2);
        // Marker taps are ignored until the installed apps have been read.
        appsRead();
        mapOf(route).performMarkerClick(channel(mapOf(route), "东门入口"));
        // With no map app installed, the entrance tap opens a web map through ACTION_VIEW with an
        // http URL that must contain the expected text.
        Intent web = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString(), web.getDataString().startsWith("http") && web.getDataString().contains("26.6388"));

        // Registers two map-app packages with the shadow package manager so the next route screen
        // finds them installed.
        for (String name : new String[] {"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
        // A fresh route screen is opened so the apps are read again with both installed.
        tap(details.findViewById(R.id.btn_navigation));
        MapDisplayRouteUI route2 = AppHost.startNext(MapDisplayRouteUI.class);
        AppHost.until("entrances", () -> mapOf(route2).getMarkers().size() == 2);
        appsRead();
        mapOf(route2).performMarkerClick(channel(mapOf(route2), "西门出口"));
        Intent chooser = AppHost.nextStarted();
        // With map apps present, the chooser screen opens instead of a web page.
        assertEquals(ChooseRouteMapUI.class.getName(), chooser.getComponent().getClassName());
        // One app's pick targets its package; the other's carries a URI in that app's own scheme.
        assertEquals("com.baidu.BaiduMap", pickMapApp(chooser, "百度地图").getPackage());
        assertTrue(pickMapApp(chooser, "高德地图").getDataString().startsWith("androidamap://"));
    }

    /** MapDisplayRouteUI reads the installed apps on a worker thread behind its waiting dialog; a tap before that does nothing. */
    static void appsRead() {
        // The latest dialog is the waiting dialog; once it stops showing, the worker thread has
        // handed back the app list.
        AppHost.until("the installed apps", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a map app in the chooser, which lists the two installed ones, and returns what it starts. */
    static Intent pickMapApp(Intent chooser, String mapName) {
        // Starts the chooser from the intent and checks that it lists the two installed apps.
        ListView list = AppHost.start(chooser).findViewById(R.id.map_list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicks each row with the given name; with a single match, the next start is that app's
        // intent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (mapName.equals(((ChooseMapInfo) list.getAdapter().getItem(i)).getMapName())) {
                list.performItemClick(list.getChildAt(i), i, 0);
            }
        }
        return AppHost.nextStarted();
    }

    /** A car that entered a lot shows on Home and on the card that opens itself, with the fee so far. */
    @Test
    public void currentParkingOrdersCard() {
        Map<String, Object> member = AppHost.signIn("13800000018");
        // Entered 125 minutes ago; the card's fee so far is expected as 9.00.
        enter(member, "GY0001", 125);
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        tap(frame.findViewById(R.id.tab_main_home));
        // Home shows the parking strip only once the open stay has loaded.
        AppHost.until("parking strip", () -> frame.findViewById(R.id.home_open_park_info_layout).isShown());
        // The card screen starts without a tap and is taken from the started list.
        HomeParkCardUI card = AppHost.startNext(HomeParkCardUI.class);
        AppHost.until("card", () -> AppHost.shows(card, PLATE));
        String texts = AppHost.texts(card);
        assertTrue(texts, texts.contains("世纪城停车场"));
        assertTrue(texts, texts.contains("9.00元"));
        // The card also shows a recharge entry.
        assertTrue(texts, texts.contains("充值"));
    }

    /** After the car leaves, the card's pay button pays the fee with car coin and the order is paid. */
    @Test
    public void payAParkingFee() {
        // A member with 50.00 of car coin.
        Map<String, Object> member = AppHost.payer("13800000019", "50.00");
        // The returned stay row carries the order_sn that the payment settles.
        Map<String, Object> stay = enter(member, "GY0004", 150);
        HomeParkCardUI card = leaveAndShowTheCard();
        tap(card, "缴费");
        ParkPayOrderUI payOrder = AppHost.startNext(ParkPayOrderUI.class);
        AppHost.until("order", () -> AppHost.shows(payOrder, "国际会展中心停车场"));
        // 150 minutes at this lot come to a fee of 12.00.
        assertTrue(AppHost.texts(payOrder), AppHost.shows(payOrder, "12.00"));
        tap(payOrder.findViewById(R.id.park_pay_confire_pay_but));
        // The pay button opens the pay dialog for a result; it is then started by hand from that
        // request.
        Intent asked = shadowOf(payOrder).getNextStartedActivityForResult().intent;
        AppHost.nextStarted();
        CommonPayDialogUI pay = (CommonPayDialogUI) AppHost.start(asked);
        AppHost.until("channels", () -> AppHost.shows(pay, "车币支付"));
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        // Paying with car coin asks for the payment password.
        AppHost.typePassword("123456");
        Map<String, Object> order = Orders.find(String.valueOf(stay.get("order_sn")));
        // The map from Orders.find is read again, so the wait ends once the stored order's state
        // turns "1".
        AppHost.until("paid", () -> "1".equals(order.get("state")));
        // 50.00 less the 12.00 fee leaves 38.00.
        assertEquals("38.00", member.get("balance"));
        Activity done = AppHost.next(ParkPaySuccessUI.class);
        AppHost.until("paid amounts", () -> AppHost.shows(done, "12.00元"));
    }

    /** A payment cancelled at checkout leaves the fee unpaid and, its result closed, the pay screen and the card open. */
    @Test
    public void aCancelledPaymentKeepsThePayScreenOpen() {
        Map<String, Object> member = AppHost.payer("13800000019", "50.00");
        enter(member, "GY0004", 150);
        HomeParkCardUI card = leaveAndShowTheCard();
        tap(card, "缴费");
        ParkPayOrderUI payOrder = AppHost.startNext(ParkPayOrderUI.class);
        tap(payOrder.findViewById(R.id.park_pay_confire_pay_but));
        Intent asked = shadowOf(payOrder).getNextStartedActivityForResult().intent;
        AppHost.nextStarted();
        CommonPayDialogUI pay = (CommonPayDialogUI) AppHost.start(asked);
        // Cancelling closes the dialog with a result that returnResult delivers to the pay screen.
        tap(pay, "取消");
        AppHost.returnResult(pay, payOrder);
        // The pay screen answers with a dialog saying the payment was cancelled.
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("您取消支付"));
        tap(result.findViewById(R.id.dialog_right_btn));
        // Closing that dialog leaves both screens open and the balance untouched.
        assertFalse(payOrder.isFinishing());
        assertFalse(card.isFinishing());
        assertEquals("50.00", member.get("balance"));
    }

    /** The plate leaves GY0004; the home card then offers to pay. */
    private static HomeParkCardUI leaveAndShowTheCard() {
        // Same lock as enter, so the stay ends in one step against the backend's tables.
        synchronized (Store.class) {
            ParkRoutes.leave("GY0004", PLATE);
        }
        // A fresh card is opened so it loads the ended stay and offers payment.
        HomeParkCardUI card = AppHost.start(HomeParkCardUI.class);
        AppHost.until("card", () -> AppHost.shows(card, "缴费"));
        return card;
    }

    /** The card's "记录停车位" takes a photo of the spot; saving it keeps it for the plate. */
    @Test
    public void rememberWhereIParked() throws Exception {
        Map<String, Object> member = AppHost.signIn("13800000020");
        enter(member, "GY0001", 30);
        HomeParkCardUI card = AppHost.start(HomeParkCardUI.class);
        AppHost.until("card", () -> AppHost.shows(card, "记录停车位"));
        tap(card, "记录停车位");
        ParkFindCarPosUI spot = AppHost.startNext(ParkFindCarPosUI.class);
        // The spot screen asks for the camera at once, for a result.
        Intent camera = shadowOf(spot).getNextStartedActivityForResult().intent;
        AppHost.nextStarted();
        assertEquals(CameraUI.class.getName(), camera.getComponent().getClassName());
        String path = camera.getStringExtra("path");
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // The file only has to exist at the path; the checks below concern the path.
            out.write(new byte[] {1, 2, 3});
        }
        // This result carries the path back in its data, unlike the holder screen's camera
        // results.
        shadowOf(spot).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", path));
        assertEquals("重新拍照", text(spot.getWindow().getDecorView(), R.id.retake_photo));
        tap(spot.findViewById(R.id.store_photo));
        // Saving keeps the photo's path under the plate in UserSettings.
        assertEquals(path, UserSettings.getParkImageSignKey(PLATE));
        // The open card switches its entry to viewing the saved spot.
        AppHost.until("card shows the photo", () -> AppHost.shows(card, "查看停车位"));
    }

    /** The records list the stays, newest first; the fee detail and the delete work. */
    @Test
    public void parkingRecordHistory() {
        Map<String, Object> member = AppHost.signIn("13800000021");
        // The older stay is 200 minutes at GY0003 and then ended; the newer stay at GY0001 stays
        // open.
        enter(member, "GY0003", 200);
        synchronized (Store.class) {
            ParkRoutes.leave("GY0003", PLATE);
        }
        enter(member, "GY0001", 10);
        StopCarRecordUI records = AppHost.start(StopCarRecordUI.class);
        // Waits for both stays; newest first puts the open GY0001 stay at index 0.
        AppHost.until("records", () -> ParkManager.getStopRecordList().size() == 2);
        assertEquals("世纪城停车场", ParkManager.getStopRecordList().get(0).getParkName());
        ListView list = AppHost.find(records.getWindow().getDecorView(), ListView.class);
        // Rows follow the list's header views, so header count plus one is the second, older stay;
        // the row is built straight from the adapter.
        View old = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // The ended stay shows its total fee and the exit it left by.
        assertEquals("停车费用：14.00元", text(old, R.id.stop_record_total_price));
        assertEquals("出口：北出口", text(old, R.id.stop_record_out_exit));
        // The tips view opens a dialog with the fee detail.
        tap(old.findViewById(R.id.tips));
        AppHost.until("fee detail", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("14.00元"));
        ShadowDialog.getLatestDialog().dismiss();
        // Delete asks for confirmation; confirming removes the older stay and shows a toast.
        tap(old.findViewById(R.id.delete_button));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHost.until("deleted", () -> ParkManager.getStopRecordList().size() == 1);
        assertEquals("世纪城停车场", ParkManager.getStopRecordList().get(0).getParkName());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** A car of the member enters a lot at the gate, so many minutes ago. */
    static Map<String, Object> enter(Map<String, Object> member, String parkCode, int minutesAgo) {
        synchronized (Store.class) {
            // The car row is added only once, so several enters in one test share one car; its
            // car_id comes from Store.nextId.
            if (Store.find("cars", "license_number", PLATE) == null) {
                Store.table("cars").add(Store.row("car_id", Store.nextId(), "member_id", member.get("member_id"),
                        "license_number", PLATE, "license_number_type", "1", "is_default", "1"));
            }
            // Entry time is in epoch seconds, and 60L keeps the product a long; 150 minutes puts
            // entry 9000 seconds before now.
            return ParkRoutes.enter(parkCode, PLATE, System.currentTimeMillis() / 1000 - minutesAgo * 60L);
        }
    }

    /**
     * A null text reads as "null".
     */
    static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /**
     * The route screen's map, where the entrance markers are drawn.
     */
    static BaiduMap mapOf(MapDisplayRouteUI route) {
        return ((TextureMapView) route.findViewById(R.id.map_search_mapview)).getMap();
    }

    /**
     * Matches the ParkCarInfo under "info" in a marker's extra info; markers without extra info
     * are skipped, and no match fails the test.
     */
    static Marker marker(BaiduMap map, String parkName) {
        for (Marker m : map.getMarkers()) {
            Object info = m.getExtraInfo() == null ? null : m.getExtraInfo().get("info");
            if (info instanceof ParkCarInfo && parkName.equals(((ParkCarInfo) info).getParkName())) {
                return m;
            }
        }
        throw new AssertionError("no marker for " + parkName);
    }

    /**
     * Like marker, but matches an entrance by the channel name of its ChannelBean.
     */
    static Marker channel(BaiduMap map, String name) {
        for (Marker m : map.getMarkers()) {
            Object info = m.getExtraInfo() == null ? null : m.getExtraInfo().get("info");
            if (info instanceof com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo.ChannelBean
                    && name.equals(((com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo.ChannelBean) info)
                    .getChannel_name())) {
                return m;
            }
        }
        throw new AssertionError("no entrance " + name);
    }

    /**
     * Turns marker's failure into false, so a park can be checked as absent.
     */
    static boolean hasMarker(BaiduMap map, String parkName) {
        try {
            marker(map, parkName);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }
}
