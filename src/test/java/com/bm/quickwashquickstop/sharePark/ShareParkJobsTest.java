package com.bm.quickwashquickstop.sharePark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.customView.LoopPicker.LoopView;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.mine.RecordDetailsUI;
import com.bm.quickwashquickstop.mine.TransactionRecordUI;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.ShareParkRateDlgUI;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareParkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Orders;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared parking spaces (J25-J28) from their screens, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ShareParkJobsTest {

    private Map<String, Object> mMember;

    @Before
    public void setUp() {
        AppHost.backend();
        mMember = signIn("13800000025");
    }

    static Map<String, Object> signIn(String phone) {
        Map<String, Object> m = AppHost.signIn(phone);
        m.put("pay_password", MD5Util.getMD5("123456"));
        m.put("balance", "100.00");
        UserSettings.setAccountCarCoin("100.00");
        UserSettings.setPayPasswordState(true);
        return m;
    }

    /** Taps a view as a user would; xUtils drops a click that comes within 300 ms of the last one. */
    static void tap(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        AppHost.idle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the view showing the text (or its nearest parent that takes taps). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The visible view showing the text, also in a list row that is not on a window. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A row of a list as its adapter makes it. */
    static View row(ListView list, int index) {
        AppHost.until("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + index);
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** Waits for the app to start the next screen, then starts it as Android would. */
    static <T extends Activity> T awaitNext(Class<T> type) {
        Intent[] next = new Intent[1];
        AppHost.until(type.getSimpleName(), () -> (next[0] = AppHost.nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return type.cast(AppHost.start(next[0]));
    }

    static void awaitToast(String text) {
        AppHost.until(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void typePassword(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            tap(dialog.getWindow().getDecorView(), String.valueOf(c));
        }
    }

    /** Books the first days of a lot's share through the app's manager, as the details screen does. */
    static Map<String, Object> book(String plate, int days) {
        ShareParkManager.queryShareParkList("", "26.64", "106.63", 1, true);
        AppHost.until("share list", () -> ShareParkManager.getShareParkList().size() > 0);
        List<Map<String, Object>> weeks = Store.all("share_weeks", "infor_code", "L1");
        String codes = "";
        for (int i = 0; i < days; i++) {
            codes += (i == 0 ? "" : ",") + weeks.get(i).get("week_code");
        }
        ShareParkManager.createShareOrderInfo(codes, plate, "2");
        AppHost.until("order", () -> Store.find("orders", "license_number", plate) != null);
        return Store.find("orders", "license_number", plate);
    }

    /** J25: the share notice, the list, a lot's share with two days, the order, paying it, navigating. */
    @Test
    public void browseAndBookASharedSpace() {
        tap(AppHost.start(ShareDiscripttDialogUI.class), R.id.enter_share_park_layout);
        ShareParkMainUI main = AppHost.startNext(ShareParkMainUI.class);
        ListView list = main.findViewById(R.id.share_park_zListView);
        assertTrue(find(row(list, 0), "观山湖公园停车场") != null);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ShareParkNewDetailsUI details = AppHost.startNext(ShareParkNewDetailsUI.class);
        AppHost.until("details", () -> AppHost.shows(details, "观山湖公园停车场") && AppHost.shows(details, "10.00元/天"));

        tap(details, R.id.share_choose_date_layout);
        Intent weekIntent = AppHost.nextStarted();
        ShareChooseWeekUI weeks = (ShareChooseWeekUI) AppHost.start(weekIntent);
        ListView weekList = weeks.findViewById(R.id.share_week_listview);
        weekList.performItemClick(null, 0, 0);
        weekList.performItemClick(null, 1, 0);
        tap(weeks, R.id.choose_week_button);
        shadowOf(details).receiveResult(weekIntent, shadowOf(weeks).getResultCode(), shadowOf(weeks).getResultIntent());
        AppHost.idle();
        assertTrue(AppHost.shows(details, "共选2天") && AppHost.shows(details, "20.00元"));

        tap(details, R.id.share_choose_carnum_layout);
        CarDetail car = new CarDetail();
        car.setLicense_number("贵A12345");
        shadowOf(details).receiveResult(AppHost.nextStarted(), 3, new Intent().putExtra("car_info", car));
        tap(details, R.id.snap_up_button);
        ShareParkPayUI pay = AppHost.startNext(ShareParkPayUI.class);
        assertTrue(AppHost.texts(pay), AppHost.shows(pay, "贵A12345") && AppHost.shows(pay, "(2天）"));
        Map<String, Object> order = Store.find("orders", "kind", "share");
        assertEquals("20.00", order.get("amount"));

        tap(pay, R.id.sure_pay_button);
        CommonPayDialogUI checkout = AppHost.startNext(CommonPayDialogUI.class);
        AppHost.until("pay channels", () -> AppHost.shows(checkout, "车币支付"));
        tap(checkout.getWindow().getDecorView(), "车币支付");
        tap(checkout.getWindow().getDecorView(), "确认支付");
        typePassword("123456");
        AppHost.until("paid", () -> "3".equals(order.get("order_state")));
        assertEquals("80.00", mMember.get("balance"));
        ShareParkAlertDlgUI tip = awaitNext(ShareParkAlertDlgUI.class);
        assertTrue(AppHost.texts(tip), AppHost.shows(tip, "支付成功"));
        tap(tip.getWindow().getDecorView(), "导航");
        AppHost.startNext(MapDisplayRouteUI.class);
    }

    /** J26: the order records from the share list, one order's periods, cancelling one with its fine, the price. */
    @Test
    public void manageABookedSharedOrder() {
        Map<String, Object> order = book("贵A26026", 2);
        Orders.addBalance(mMember, -20);
        Orders.markPaid(order, "1");

        ShareParkMainUI main = AppHost.start(ShareParkMainUI.class);
        tap(main.getWindow().getDecorView(), "交易记录");
        TransactionRecordUI records = awaitNext(TransactionRecordUI.class);
        View record = row((ListView) records.findViewById(R.id.list_view), 0);
        assertTrue(find(record, "状态:已预约") != null && find(record, "观山湖公园停车场") != null);
        tap(record.findViewById(R.id.item_layout));

        RecordDetailsUI detail = awaitNext(RecordDetailsUI.class);
        ListView periods = ((PullToRefreshListView) detail.findViewById(R.id.list_view)).getRefreshableView();
        row(periods, 1);
        tap(row(periods, 0).findViewById(R.id.chemi_checkbox));
        tap(detail, R.id.cancle_order);
        ShareCancelOrderDialogUI cancel = awaitNext(ShareCancelOrderDialogUI.class);
        AppHost.until("fine rule", () -> AppHost.texts(cancel).contains("20%"));
        tap(cancel, R.id.share_but);
        awaitToast("取消成功");
        Map<String, Object> first = Store.all("share_children", "share_order", order.get("order_sn")).get(0);
        assertEquals("5", first.get("order_state"));
        assertEquals("2.00", first.get("default_amount"));
        assertEquals("88.00", mMember.get("balance"));

        ShareParkRateDlgUI.startActivity(detail, (String) order.get("order_sn"));
        ShareParkRateDlgUI rate = awaitNext(ShareParkRateDlgUI.class);
        AppHost.until("price", () -> AppHost.shows(rate, "10.00"));
    }

    /** Picks a date on the open date picker with its year wheel moved on by years, as a user scrolls it. */
    static void pickYearsOn(int years) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), LoopView.class, wheels);
        LoopView year = (LoopView) wheels.get(0);
        year.setInitPosition(year.getSelectedItem() + years);
        tap(picker.getWindow().getDecorView(), "确定");
    }

    static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** J27: authenticate a space by its activation code, publish it, see it listed, then cancel it in the records. */
    @Test
    public void authenticateAndPublishMySpace() {
        ShareParkMainUI main = AppHost.start(ShareParkMainUI.class);
        tap(main, R.id.share_publish_but);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证");
        ShareAuthentMainUI auth = AppHost.startNext(ShareAuthentMainUI.class);
        ((TextView) auth.findViewById(R.id.share_jh_auth_code)).setText("JH81520931");
        tap(auth, R.id.share_jh_commit_but);
        awaitNext(ShareParkAlertDlgUI.class);
        assertTrue(auth.isFinishing());
        assertEquals(mMember.get("member_id"), Store.find("share_spaces", "space_id", "S101").get("member_id"));

        AppHost.until("may publish", () -> {
            tap(main, R.id.share_publish_but);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        PublishPShareParkUI publish = AppHost.startNext(PublishPShareParkUI.class);
        ListView spaces = publish.findViewById(R.id.publish_share_park_listview);
        assertTrue(find(row(spaces, 0), "A-001") != null);
        spaces.performItemClick(null, 0, 0);
        ((TextView) publish.findViewById(R.id.publish_set_share_price)).setText("15");
        tap(publish, R.id.publish_dur_start_date_layout);
        pickYearsOn(1);
        tap(publish, R.id.publish_dur_end_date_layout);
        pickYearsOn(2);
        tap(publish, R.id.publish_commit_but);
        awaitToast("发布成功");
        AppHost.until("listed", () -> {
            for (ShareParkInfo info : ShareParkManager.getShareParkList()) {
                if ("A-001".equals(info.getCarNo()) && "15.00".equals(info.getPrice())) {
                    return true;
                }
            }
            return false;
        });

        PublishPShareParkUI again = AppHost.start(PublishPShareParkUI.class);
        tap(again.findViewById(R.id.common_header_right_icon_btn));
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_menu_listview);
        menu.performItemClick(null, 0, 0);
        PublishShareRecordUI records = AppHost.startNext(PublishShareRecordUI.class);
        View record = row((ListView) records.findViewById(R.id.share_record_zListView), 0);
        assertTrue(find(record, "状态：已发布") != null);
        tap(record, "取消发布");
        AppHost.until("cancelled", () -> "4".equals(Store.find("shares", "space_id", "S101").get("state")));
    }
}
