/*
 * Drives the shared-parking feature through its screens: browsing and booking a shared space,
 * paying and cancelling it, authenticating and publishing one's own space, share income, real-name
 * checks and bank cards. Small helpers sit underneath: row waits for an adapter to hold a row,
 * then builds it; items unwraps header-wrapped adapters; open keeps an activity's controller so
 * the test can destroy the activity; book, publishMySpace and pickYearsOn set up state the way the
 * screens would. Tests share the backend Store tables and ShareParkManager's static share list,
 * which setUp empties. Between steps, tests call AppHost.payer with another phone to change which
 * member the app acts for.
 */
package com.bm.quickwashquickstop.sharePark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.widght.zrclistview.ZrcListView;
import com.bm.quickwashquickstop.customView.LoopPicker.LoopView;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.mine.RecordDetailsUI;
import com.bm.quickwashquickstop.mine.TransactionRecordUI;
import com.bm.quickwashquickstop.park.HomeParkCardUI;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.ShareParkRateDlgUI;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareParkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Orders;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared parking spaces from their screens, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ShareParkJobsTest {

    /**
     * The member from AppHost.payer with balance "100.00"; tests read its "balance" entry after
     * payments, so it must reflect backend changes.
     */
    private Map<String, Object> mMember;

    /**
     * Each test starts with the backend prepared, this member signed in, and the manager's static
     * share list emptied.
     */
    @Before
    public void setUp() {
        AppHost.backend();
        mMember = AppHost.payer("13800000025", "100.00");
        // The list is static, so shares from an earlier test would otherwise remain; book waits
        // for a non-empty list, and leftovers would end that wait too early.
        ShareParkManager.setShareParkList(new ArrayList<ShareParkInfo>());
    }

    /**
     * Looks the view up by id on the screen, then taps it through AppHost.
     */
    static void tap(Activity screen, int id) {
        AppHost.tap(screen.findViewById(id));
    }

    /** A row of a list as its adapter makes it, once the adapter holds it. */
    static View row(ListView list, int index) {
        // Waits until the list has an adapter with more than index items, for example at least 10
        // items when index is 9.
        AppHost.until("rows", () -> items(list) != null && items(list).getCount() > index);
        // Asks the adapter for a new view (no convertView), so the row exists even if the ListView
        // has not laid it out yet.
        return items(list).getView(index, null, list);
    }

    static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // When the list has headers or footers, its adapter is a HeaderViewListAdapter; unwrapping
        // it makes counts and positions skip those rows. Clicks through performItemClick then add
        // getHeaderViewsCount back.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Starts a screen keeping its controller, for screens that must be destroyed once they finish
     * (the static fragments of ShareAuthentMainUI, the message handlers of ShareSearchParkUI).
     */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and AppHost.idle() lets
        // work posted during startup run before the caller looks at views.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        AppHost.idle();
        return screen;
    }

    /** Books the first days of a lot's share through the app's manager, as the details screen does. */
    static Map<String, Object> book(String plate, int days) {
        // Queries the first page of shares near the given coordinates, then waits for the
        // manager's list to fill.
        ShareParkManager.queryShareParkList("", "26.64", "106.63", 1, true);
        AppHost.until("share list", () -> ShareParkManager.getShareParkList().size() > 0);
        // The booking uses the week rows of lot share "L1" in stored order.
        List<Map<String, Object>> weeks = Store.all("share_weeks", "infor_code", "L1");
        String codes = "";
        // Joins the first days week codes with commas; for days = 2 and codes "a" and "b" the
        // result is "a,b". Asking for more days than there are week rows throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < days; i++) {
            codes += (i == 0 ? "" : ",") + weeks.get(i).get("week_code");
        }
        ShareParkManager.createShareOrderInfo(codes, plate, "2");
        // The order is found by plate, so each call needs a plate that no other order uses.
        AppHost.until("order", () -> Store.find("orders", "license_number", plate) != null);
        return Store.find("orders", "license_number", plate);
    }

    /** The share notice, the list, a lot's share with two days, the order, paying it, navigating. */
    @Test
    public void browseAndBookASharedSpace() {
        // The notice screen's enter button opens the share list screen.
        tap(AppHost.start(ShareDiscripttDialogUI.class), R.id.enter_share_park_layout);
        ShareParkMainUI main = AppHost.startNext(ShareParkMainUI.class);
        ListView list = main.findViewById(R.id.share_park_zListView);
        assertTrue(AppHost.find(row(list, 0), "观山湖公园停车场") != null);
        ((TextView) main.findViewById(R.id.share_map_search_layout)).setText("观山湖公园");
        ListView places = main.findViewById(R.id.share_search_listview);
        assertTrue(AppHost.find(row(places, 0), "观山湖公园停车场") != null);
        places.performItemClick(null, 0, 0);
        AppHost.until("shares near the place", () -> places.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE);
        // The first share row comes after any header rows, hence the header count as its position.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ShareParkNewDetailsUI details = AppHost.startNext(ShareParkNewDetailsUI.class);
        // Both the lot name and the price of 10.00 per day have to show before the test goes on.
        AppHost.until("details", () -> AppHost.shows(details, "观山湖公园停车场") && AppHost.shows(details, "10.00元/天"));

        tap(details, R.id.share_choose_date_layout);
        // The date chooser's intent is captured and started by hand, so the test can give its
        // result back to the details screen.
        Intent weekIntent = AppHost.nextStarted();
        ShareChooseWeekUI weeks = (ShareChooseWeekUI) AppHost.start(weekIntent);
        ListView weekList = weeks.findViewById(R.id.share_week_listview);
        // Selects the first two weeks in the chooser.
        weekList.performItemClick(null, 0, 0);
        weekList.performItemClick(null, 1, 0);
        tap(weeks, R.id.choose_week_button);
        // The chooser's result code and data are given to the details screen by hand; the test
        // does not rely on Robolectric to pass them from the finished chooser.
        shadowOf(details).receiveResult(weekIntent, shadowOf(weeks).getResultCode(), shadowOf(weeks).getResultIntent());
        AppHost.idle();
        // Two days at 10.00 each make the 20.00 total shown.
        assertTrue(AppHost.shows(details, "共选2天") && AppHost.shows(details, "20.00元"));

        tap(details, R.id.share_choose_carnum_layout);
        CarDetail car = new CarDetail();
        car.setLicense_number("贵A12345");
        // The car chooser is answered with result code 3 and a CarDetail under "car_info", just as
        // a picked car would be.
        shadowOf(details).receiveResult(AppHost.nextStarted(), 3, new Intent().putExtra("car_info", car));
        tap(details, R.id.snap_up_button);
        ShareParkPayUI pay = AppHost.startNext(ShareParkPayUI.class);
        assertTrue(AppHost.texts(pay), AppHost.shows(pay, "贵A12345") && AppHost.shows(pay, "(2天）"));
        Map<String, Object> order = Store.find("orders", "kind", "share");
        // The stored order's amount matches the 2 × 10.00 shown on screen.
        assertEquals("20.00", order.get("amount"));

        tap(pay, R.id.sure_pay_button);
        CommonPayDialogUI checkout = AppHost.startNext(CommonPayDialogUI.class);
        AppHost.until("pay channels", () -> AppHost.shows(checkout, "车币支付"));
        // Pays with car coin and the payment password, then waits for the order state to reach
        // "3".
        AppHost.tap(checkout, "车币支付");
        AppHost.tap(checkout, "确认支付");
        AppHost.typePassword("123456");
        AppHost.until("paid", () -> "3".equals(order.get("order_state")));
        // 100.00 minus the 20.00 order leaves 80.00.
        assertEquals("80.00", mMember.get("balance"));
        ShareParkAlertDlgUI tip = AppHost.startNext(ShareParkAlertDlgUI.class);
        assertTrue(AppHost.texts(tip), AppHost.shows(tip, "支付成功"));
        AppHost.tap(tip, "导航");
        AppHost.startNext(MapDisplayRouteUI.class);
    }

    /** The order records from the share list, one order's periods, cancelling one with its fine, the price. */
    @Test
    public void manageABookedSharedOrder() {
        // Books two days, then takes 20 from the balance and marks the order paid, so the test
        // starts from a paid order without the checkout screens.
        Map<String, Object> order = book("贵A26026", 2);
        Orders.addBalance(mMember, -20);
        Orders.markPaid(order, "1");

        ShareParkMainUI main = AppHost.start(ShareParkMainUI.class);
        AppHost.tap(main, "交易记录");
        TransactionRecordUI records = AppHost.startNext(TransactionRecordUI.class);
        View record = row((ListView) records.findViewById(R.id.list_view), 0);
        assertTrue(AppHost.find(record, "状态:已预约") != null && AppHost.find(record, "观山湖公园停车场") != null);
        AppHost.tap(record.findViewById(R.id.item_layout));

        RecordDetailsUI detail = AppHost.startNext(RecordDetailsUI.class);
        // The record's periods live in the list inside the pull-to-refresh view.
        ListView periods = ((PullToRefreshListView) detail.findViewById(R.id.list_view)).getRefreshableView();
        // Waits until the second period exists, so both periods are loaded before the first one's
        // checkbox is tapped.
        row(periods, 1);
        AppHost.tap(row(periods, 0).findViewById(R.id.chemi_checkbox));
        tap(detail, R.id.cancle_order);
        ShareCancelOrderDialogUI cancel = AppHost.startNext(ShareCancelOrderDialogUI.class);
        AppHost.until("fine rule", () -> AppHost.texts(cancel).contains("20%"));
        tap(cancel, R.id.share_but);
        AppHost.untilToast("取消成功");
        Map<String, Object> first = Store.all("share_children", "share_order", order.get("order_sn")).get(0);
        assertEquals("5", first.get("order_state"));
        // Cancelling one 10.00 day costs a 2.00 fine (20%), so 8.00 comes back: 80.00 + 8.00 =
        // 88.00.
        assertEquals("2.00", first.get("default_amount"));
        assertEquals("88.00", mMember.get("balance"));

        ShareParkRateDlgUI.startActivity(detail, (String) order.get("order_sn"));
        ShareParkRateDlgUI rate = AppHost.startNext(ShareParkRateDlgUI.class);
        // The rate dialog shows the lot's 10.00 price.
        AppHost.until("price", () -> AppHost.shows(rate, "10.00"));

        HomeParkCardUI card = AppHost.start(HomeParkCardUI.class);
        AppHost.until("order card", () -> AppHost.shows(card, "共享车") && AppHost.shows(card, "取消订单"));
        AppHost.tap(card, "取消订单");
        tap(AppHost.startNext(ShareCancelOrderDialogUI.class), R.id.share_but);
        // The home card cancels what is left of the order, and the whole order reaches "5", the
        // state the cancelled period got above.
        AppHost.until("order cancelled", () -> "5".equals(order.get("order_state")));
        // The second day is refunded the same way: 88.00 + (10.00 − 2.00) = 96.00.
        assertEquals("96.00", mMember.get("balance"));
    }

    /** Picks a date on the open date picker with its year wheel moved on by years, as a user scrolls it. */
    static void pickYearsOn(int years) {
        // The date picker is the latest dialog shown, and the first LoopView in its view tree is
        // taken as the year wheel.
        Dialog picker = ShadowDialog.getLatestDialog();
        LoopView year = AppHost.find(picker.getWindow().getDecorView(), LoopView.class);
        // Moves the wheel to the item years after the selected one; for example, with the current
        // year selected, years = 1 gives the next year. Confirming then picks that date.
        year.setInitPosition(year.getSelectedItem() + years);
        AppHost.tap(picker.getWindow().getDecorView(), "确定");
    }

    /** Authenticate a space by its activation code, publish it, see it listed, then cancel it in the records. */
    @Test
    public void authenticateAndPublishMySpace() {
        ShareParkMainUI main = AppHost.start(ShareParkMainUI.class);
        // With no authenticated space, tapping publish opens a dialog whose button leads to
        // authentication.
        tap(main, R.id.share_publish_but);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证");
        ActivityController<ShareAuthentMainUI> authScreen = open(ShareAuthentMainUI.class, AppHost.nextStarted());
        ShareAuthentMainUI auth = authScreen.get();
        // The tab indicator does not skip drawing.
        assertFalse(auth.findViewById(R.id.share_tab_indicator).willNotDraw());  // its tab line is drawn
        ((TextView) auth.findViewById(R.id.share_jh_auth_code)).setText("JH81520931");
        tap(auth, R.id.share_jh_commit_but);
        AppHost.startNext(ShareParkAlertDlgUI.class);
        // After the code is accepted and the alert opens, the authentication screen is finishing;
        // the test then destroys it through its controller.
        assertTrue(auth.isFinishing());
        authScreen.pause().stop().destroy();
        // The activation code binds space S101 to the signed-in member.
        assertEquals(mMember.get("member_id"), Store.find("share_spaces", "space_id", "S101").get("member_id"));

        // Taps publish on each poll until a tap starts an activity; taps made right after
        // authentication may not.
        AppHost.until("may publish", () -> {
            tap(main, R.id.share_publish_but);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        PublishPShareParkUI publish = AppHost.startNext(PublishPShareParkUI.class);
        ListView spaces = publish.findViewById(R.id.publish_share_park_listview);
        assertTrue(AppHost.find(row(spaces, 0), "世纪城停车场 A区 A-001") != null);
        spaces.performItemClick(null, 0, 0);
        ((TextView) publish.findViewById(R.id.publish_set_share_price)).setText("15");
        tap(publish, R.id.publish_dur_start_date_layout);
        // The start date is set one year on and the end date two years on.
        pickYearsOn(1);
        tap(publish, R.id.publish_dur_end_date_layout);
        pickYearsOn(2);
        tap(publish, R.id.publish_commit_but);
        AppHost.untilToast("发布成功");
        AppHost.until("listed", () -> {
            for (ShareParkInfo info : ShareParkManager.getShareParkList()) {
                // Polls the manager's list for a share with space number A-001 at the new price.
                if ("A-001".equals(info.getCarNo()) && "15.00".equals(info.getPrice())) {
                    return true;
                }
            }
            return false;
        });

        PublishPShareParkUI again = AppHost.start(PublishPShareParkUI.class);
        AppHost.tap(again.findViewById(R.id.common_header_right_icon_btn));
        // The header button opens a popup window; its first menu item opens the publish records.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_menu_listview);
        menu.performItemClick(null, 0, 0);
        PublishShareRecordUI records = AppHost.startNext(PublishShareRecordUI.class);
        View record = row((ListView) records.findViewById(R.id.share_record_zListView), 0);
        assertTrue(AppHost.find(record, "状态：已发布") != null);
        AppHost.tap(record, "取消发布");
        // Cancelling the publication moves the share's state to "4".
        AppHost.until("cancelled", () -> "4".equals(Store.find("shares", "space_id", "S101").get("state")));
    }

    /** The publish records load their next page at the end of the first. */
    @Test
    public void publishRecordsLoadTheNextPage() {
        publishMySpace("5");
        Map<String, Object> week = Store.find("share_weeks", "infor_code", Store.find("shares", "space_id", "S101").get("infor_code"));
        // Copies the share's week row 11 times with codes suffixed -2 to -12, giving 12 records
        // with the original.
        for (int i = 2; i <= 12; i++) {
            Map<String, Object> more = new HashMap<>(week);
            more.put("week_code", week.get("infor_code") + "-" + i);
            Store.table("share_weeks").add(more);
        }
        PublishShareRecordUI records = AppHost.start(PublishShareRecordUI.class);
        ZrcListView list = records.findViewById(R.id.share_record_zListView);
        // Waits for at least ten rows before scrolling.
        row(list, 9);
        // onScroll with the first visible item at 0 and a visible count equal to the total reports
        // the end of the list, which triggers the next page load.
        list.onScroll(list, 0, list.getCount(), list.getCount());  // scrolled to the end
        AppHost.until("the second page", () -> items(list).getCount() == 12);
    }

    /** The caller's space S101 (authenticated) published through the app's manager for a day next year at a price. */
    static void publishMySpace(String price) {
        // Sets S101 to the signed-in member's id and state "2" before publishing.
        Store.find("share_spaces", "space_id", "S101").putAll(Store.row("member_id", UserSettings.getMemberId(), "state", "2"));
        // The day is one year after the current year, so it stays in the future whenever the test
        // runs; the share covers a ten-hour window on that day.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        ShareParkManager.commitPublishInfo(null, "S101", price, "3", "", "1", "1.5", "", "", (year + 1) + "-03-01 08:00",
                (year + 1) + "-03-01 18:00", "");
        // Waits for the share row the manager's request creates.
        AppHost.until("published", () -> Store.find("shares", "space_id", "S101") != null);
    }

    /** Income from a paid share, its record, converting part to car coin, withdrawing (not below 50). */
    @Test
    public void shareIncome() {
        publishMySpace("80");
        // Another member books and pays for the share's first day, then the test switches back to
        // mMember, whose balance is set to "100.00" again.
        AppHost.payer("13800000028", "100.00");
        ShareParkManager.createShareOrderInfo(Store.find("shares", "space_id", "S101").get("infor_code") + "-1", "贵A28028", "1");
        AppHost.until("booked", () -> Store.find("orders", "license_number", "贵A28028") != null);
        Orders.markPaid(Store.find("orders", "license_number", "贵A28028"), "1");
        AppHost.payer("13800000025", "100.00");
        // Adds a bank card row for mMember directly, for the withdrawal later.
        Store.table("bank_cards").add(Store.row("member_id", mMember.get("member_id"), "bank", "中国工商银行",
                "cardid", "6222020200112233446", "logo", "", "cardholder", "张三"));

        tap(AppHost.start(com.bm.quickwashquickstop.mine.WalletMainUI.class), R.id.wallet_share_layout);
        ShareIncomeMainUI income = AppHost.startNext(ShareIncomeMainUI.class);
        // The one paid 80.00 booking is the whole income.
        AppHost.until("balance", () -> AppHost.shows(income, "累计收益：80.00元"));
        AppHost.tap(income, "明细");
        ShareIncomeRecordUI records = AppHost.startNext(ShareIncomeRecordUI.class);
        ListView list = records.findViewById(R.id.share_income_record_zListView);
        assertTrue(AppHost.find(row(list, 0), "共享收益") != null);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ShareIncomeDetailUI detail = AppHost.startNext(ShareIncomeDetailUI.class);
        AppHost.until("detail", () -> AppHost.shows(detail, "共享价格：80.00元"));

        tap(income, R.id.share_income_convert_carcoin);
        ShareIncomeCovertCoinUI convert = AppHost.startNext(ShareIncomeCovertCoinUI.class);
        ((TextView) convert.findViewById(R.id.share_convert_amount)).setText("20");
        tap(convert, R.id.share_income_convert_carcoin_but);
        AppHost.typePassword("123456");
        AppHost.untilToast("转入成功");
        // Converting 20 of the income adds it to the balance: 100.00 + 20.00 = 120.00. The app
        // then opens the main frame.
        assertEquals("120.00", mMember.get("balance"));
        assertEquals(com.bm.quickwashquickstop.app.FrameworkUI.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        ShareIncomeMainUI again = AppHost.start(ShareIncomeMainUI.class);
        // The income balance is now 80.00 − 20.00 = 60.00.
        AppHost.until("balance", () -> AppHost.shows(again, "60.00"));
        tap(again, R.id.share_income_deposit);
        ShareIncomeDepositUI deposit = AppHost.startNext(ShareIncomeDepositUI.class);
        tap(deposit, R.id.share_park_choose_bank_layout);
        ShareBankListUI banks = AppHost.startNext(ShareBankListUI.class);
        ListView cards = banks.findViewById(R.id.share_bank_listview);
        AppHost.until("cards", () -> cards.getCount() > 0);
        cards.performItemClick(null, 0, 0);
        // The bank chooser closes with the tapped card, and its result goes to the deposit screen.
        AppHost.returnResult(banks, deposit);  // the chooser closes with the tapped card
        assertTrue(AppHost.shows(deposit, "6222020200112233446"));
        TextView amount = deposit.findViewById(R.id.share_deposit_amount);
        amount.setText("30");
        tap(deposit, R.id.share_income_despoit_but);
        // 30 is below the 50 minimum, so only a toast appears and no password is asked for.
        assertEquals("提现最小金额为50元", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        tap(deposit, R.id.share_income_despoit_but);
        AppHost.typePassword("123456");
        AppHost.startNext(ShareParkAlertDlgUI.class);
        ShareIncomeMainUI after = AppHost.start(ShareIncomeMainUI.class);
        // Withdrawing 50 leaves 60.00 − 50.00 = 10.00.
        AppHost.until("balance", () -> AppHost.shows(after, "10.00"));
    }

    /** The real-name check before withdrawing, then a bank card added with the SMS code, listed, and removed. */
    @Test
    public void realNameAndBankCards() {
        String[] sms = new String[1];
        // Keeps the first run of digits in each SMS; for example, "code 4821 valid" yields "4821".
        backend.BackendServer.smsSink = (phone, text) -> sms[0] = text.replaceAll("^\\D*(\\d+).*$", "$1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        com.bm.quickwashquickstop.mine.manager.UserManager.queryAccountInfoList(); // as the main frame does
        // While the authentication status is "1", the deposit button leads to the real-name
        // screen.
        AppHost.until("not checked yet", () -> "1".equals(UserSettings.getAuthentStatus()));
        ShareIncomeMainUI income = AppHost.start(ShareIncomeMainUI.class);
        tap(income, R.id.share_income_deposit);
        com.bm.quickwashquickstop.mine.RealNameAuthentUI real = AppHost.startNext(com.bm.quickwashquickstop.mine.RealNameAuthentUI.class);
        ((TextView) real.findViewById(R.id.authen_user_name)).setText("张三");
        ((TextView) real.findViewById(R.id.authen_user_card_num)).setText("520101199001011233");
        ((TextView) real.findViewById(R.id.authen_bank_cardid)).setText("6222020200112233446");
        ((TextView) real.findViewById(R.id.authen_bank_phone)).setText("13800000025");
        tap(real, R.id.authen_real_name_but);
        AppHost.untilToast("认证成功");
        assertEquals("张三", Store.find("real_names", "member_id", mMember.get("member_id")).get("realname"));

        // Once the status is "2", the same button leads to adding a bank card instead.
        AppHost.until("checked", () -> "2".equals(UserSettings.getAuthentStatus()));
        tap(income, R.id.share_income_deposit);
        ShareAddBankUI add = AppHost.startNext(ShareAddBankUI.class);
        ((TextView) add.findViewById(R.id.add_bank_user_name)).setText("张三");
        ((TextView) add.findViewById(R.id.add_bank_carid)).setText("6217001234567890122");
        tap(add, R.id.share_add_bank_but);
        ShareAddBankNextUI next = AppHost.startNext(ShareAddBankNextUI.class);
        // The next step shows the bank name resolved for the typed card number.
        assertTrue(AppHost.shows(next, "中国建设银行"));
        tap(next, R.id.add_bank_get_vode);
        AppHost.until("sms", () -> sms[0] != null);
        ((TextView) next.findViewById(R.id.add_bank_verf_code)).setText(sms[0]);
        tap(next, R.id.share_add_bank_next_but);
        AppHost.untilToast("绑定成功");

        ShareBankListUI.startActivityForResult(income);
        ShareBankListUI banks = AppHost.startNext(ShareBankListUI.class);
        ListView list = banks.findViewById(R.id.share_bank_listview);
        assertTrue(AppHost.find(row(list, 0), "6217001234567890122") != null);
        // Calls the long-click listener directly on the first card; confirming the dialog unbinds
        // the card.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHost.untilToast("解绑成功");
        assertTrue(Store.all("bank_cards", "member_id", mMember.get("member_id")).isEmpty());
    }

    /** A member's share that another member booked leaves the list, and its details refuse the next one. */
    @Test
    public void aBookedShareCannotBeBookedByOthers() {
        publishMySpace("15");
        // The share's first week code, booked below by another member.
        String week = Store.find("shares", "space_id", "S101").get("infor_code") + "-1";
        AppHost.payer("13800000032", "100.00");
        ShareParkMainUI main = AppHost.start(ShareParkMainUI.class);
        ListView list = main.findViewById(R.id.share_park_zListView);
        // Both the "L1" share and the newly published one must be listed before booking.
        AppHost.until("both shares", () -> items(list).getCount() == 2);

        AppHost.payer("13800000031", "100.00");
        ShareParkManager.createShareOrderInfo(week, "贵A31031", "1");
        // Once the other member books the only day, that week's stock is "0".
        AppHost.until("booked", () -> "0".equals(Store.find("share_weeks", "week_code", week).get("stock")));

        AppHost.payer("13800000032", "100.00");
        // The order of the two rows is not fixed, so the test finds the row showing A-001.
        int mine = AppHost.find(row(list, 0), "A-001") != null ? 0 : 1;
        list.performItemClick(null, list.getHeaderViewsCount() + mine, 0);
        ShareParkNewDetailsUI details = AppHost.startNext(ShareParkNewDetailsUI.class);
        AppHost.untilToast("该时段已抢完");
        // Opening the fully booked share shows a toast and finishes the details screen.
        AppHost.until("closed", details::isFinishing);
        ShareParkManager.queryShareParkList("", "26.64", "106.63", 1, true);
        // After a fresh query, the booked share no longer appears and only one share remains.
        AppHost.until("list without it", () -> ShareParkManager.getShareParkList().size() == 1);
    }

    /** Other ways to authenticate a space: activation codes that are wrong or used, and a space filled in by hand for review. */
    @Test
    public void activationCodesAndManualAuthentication() {
        // S102 is first given to another member id; the second code is then refused as already
        // used.
        Store.find("share_spaces", "space_id", "S102").put("member_id", "900");
        ActivityController<ShareAuthentMainUI> first = open(ShareAuthentMainUI.class, null);
        ShareAuthentMainUI auth = first.get();
        TextView code = auth.findViewById(R.id.share_jh_auth_code);
        // A code that matches no space is rejected as invalid.
        code.setText("JH00000000");
        tap(auth, R.id.share_jh_commit_but);
        AppHost.untilToast("无效激活码");
        code.setText("JH81520932");
        tap(auth, R.id.share_jh_commit_but);
        AppHost.untilToast("该激活码已使用，不能重复使用");
        first.pause().stop().destroy();

        ActivityController<ShareAuthentMainUI> second = open(ShareAuthentMainUI.class, null);
        ShareAuthentMainUI manual = second.get();
        tap(manual, R.id.share_auth_park_name_layout);
        Intent parkIntent = AppHost.nextStarted();
        // The park search is kept under a controller, so it can be destroyed once its result has
        // been handed over.
        ActivityController<ShareSearchParkUI> parkSearch = open(ShareSearchParkUI.class, parkIntent);
        ShareSearchParkUI parks = parkSearch.get();
        ((TextView) parks.findViewById(R.id.share_park_search_edit)).setText("世纪城");
        ListView parkList = parks.findViewById(R.id.share_search_listview);
        assertTrue(AppHost.find(row(parkList, 0), "世纪城停车场") != null);
        parkList.performItemClick(null, 0, 0);
        shadowOf(manual).receiveResult(parkIntent, shadowOf(parks).getResultCode(), shadowOf(parks).getResultIntent());
        parkSearch.pause().stop().destroy();
        // Choosing the park loads its two areas into the manager before the area popup is used.
        AppHost.until("areas", () -> ShareParkManager.getShareParkAreaList() != null && ShareParkManager.getShareParkAreaList().size() == 2);
        tap(manual, R.id.share_auth_park_area_layout);
        // Confirms the area popup as it stands.
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_confirm));
        tap(manual, R.id.share_auth_park_code_layout);
        Intent codeIntent = AppHost.nextStarted();
        ShareSearchParkUI spaces = (ShareSearchParkUI) AppHost.start(codeIntent);
        ListView spaceList = spaces.findViewById(R.id.share_search_listview);
        assertTrue(AppHost.find(row(spaceList, 0), "A-001") != null);
        spaceList.performItemClick(null, 0, 0);
        // The chosen space goes back to the manual form the same way the park did.
        shadowOf(manual).receiveResult(codeIntent, shadowOf(spaces).getResultCode(), shadowOf(spaces).getResultIntent());
        ((TextView) manual.findViewById(R.id.share_auth_name)).setText("张三");
        ((TextView) manual.findViewById(R.id.share_auth_phone)).setText("13800000025");
        ((TextView) manual.findViewById(R.id.share_auth_shengfengz)).setText("520101199001011233");
        ((TextView) manual.findViewById(R.id.share_auth_home_address)).setText("世纪城1栋");
        tap(manual, R.id.share_auth_commit_but);
        assertTrue(AppHost.shows(AppHost.startNext(com.bm.quickwashquickstop.park.ParkAutoPaySuccessDialogUI.class), "提交成功"));
        // The manual submission leaves S101 in state "1".
        assertEquals("1", Store.find("share_spaces", "space_id", "S101").get("state"));
        tap(manual, R.id.share_auth_commit_but);
        // Submitting again while that request is pending shows the under-review message instead.
        assertTrue(AppHost.shows(AppHost.startNext(ShareParkAlertDlgUI.class), "您的车位信息正在审核中，请耐心等待"));
        second.pause().stop().destroy();
    }
}
