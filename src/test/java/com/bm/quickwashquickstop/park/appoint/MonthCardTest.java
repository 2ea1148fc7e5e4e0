/*
 * Exercises the month-card list, renewal of a card by car coin and the list of renewal payments,
 * against the backend's stored cards. `setUp` gives the member 1000.00 car coin and two cars.
 * `cards` opens the list, `renew` opens one row's renewal and taps a package, and `payByCarCoin`
 * goes through the checkout sheet to the confirm screen's password field. Expected expiries follow
 * calendar months, so adding months to the last day of a month lands on the last day of the target
 * month. A refused payment leaves both the card's end date and the balance unchanged.
 */
package com.bm.quickwashquickstop.park.appoint;

import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.CommonSuccessDlgUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.park.MonthCardManagerUI;
import com.bm.quickwashquickstop.park.MonthCardPayNewUI;
import com.bm.quickwashquickstop.park.MonthCardRenewConfirmUI;
import com.bm.quickwashquickstop.park.MonthCardRenewRecordUI;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;

import java.time.LocalDate;
import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The month cards of my cars, their renewal by car coin and the payment list. */
@RunWith(RobolectricTestRunner.class)
public class MonthCardTest {

    private Map<String, Object> member;

    @Before
    public void setUp() {
        AppHost.backend();
        // 1000.00 covers the 900.00 three-month package and leaves 100.00.
        member = AppHost.payer("13800000023", "1000.00");
        // the member's cars, as adding them stores them; the lots issued cards to these plates
        for (String plate : new String[]{"贵A12345", "贵A88888"}) {
            // Each car row gets a fresh id and points at this member through member_id. The rows
            // are written straight into the store, not added through the app.
            Store.table("cars").add(Store.row("car_id", Store.nextId(), "member_id", member.get("member_id"),
                    "license_number", plate, "license_number_type", "0", "is_default", "0"));
        }
    }

    private static MonthCardManagerUI cards() {
        MonthCardManagerUI ui = AppHost.start(MonthCardManagerUI.class);
        // The first plate appearing means the list's request has returned.
        AppHost.until("cards", () -> AppHost.shows(ui, "贵A12345"));
        return ui;
    }

    /** Opens the renewal of a card of the list and picks a package. */
    private static MonthCardPayNewUI renew(MonthCardManagerUI list, int row, String months) {
        // `getChildAt` counts only laid-out children, so the row index must be one that is on
        // screen.
        ListView rows = list.findViewById(R.id.month_card_listview);
        tap(rows.getChildAt(row).findViewById(R.id.month_card_pay));
        MonthCardPayNewUI ui = AppHost.next(MonthCardPayNewUI.class);
        // The package label is both what the wait looks for and what is then tapped.
        AppHost.until("packages", () -> AppHost.shows(ui, months));
        tap(ui, months);
        return ui;
    }

    /** Pays the chosen package by car coin: checkout, then the confirm screen's password cells. */
    private static MonthCardRenewConfirmUI payByCarCoin(MonthCardPayNewUI pick, String password) {
        tap(pick, "确认支付");
        CommonPayDialogUI pay = AppHost.next(CommonPayDialogUI.class);
        AppHost.until("channels", () -> AppHost.shows(pay, "车币支付"));
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        // Car coin here leads to `MonthCardRenewConfirmUI`. The password goes into its
        // `android.R.id.edit` field and `tv_pay` submits it.
        MonthCardRenewConfirmUI confirm = AppHost.next(MonthCardRenewConfirmUI.class);
        ((EditText) confirm.findViewById(android.R.id.edit)).setText(password);
        tap(confirm.findViewById(R.id.tv_pay));
        return confirm;
    }

    @Test
    public void cardsOfMyCarsShowTheirParkAndExpiry() {
        MonthCardManagerUI ui = cards();
        String texts = AppHost.texts(ui);
        assertTrue(texts, texts.contains("世纪城停车场") && texts.contains("2030-01-31"));
        // The second plate's card has passed its end date and is shown as 已过期.
        assertTrue(texts, texts.contains("贵A88888") && texts.contains("已过期"));
        tap(ui, "缴费记录");
        MonthCardRenewRecordUI records = AppHost.next(MonthCardRenewRecordUI.class);
        AppHost.idle();
        // No renewal has been paid yet, so the record list has no duration rows.
        assertTrue(!AppHost.shows(records, "续费时长:"));
    }

    @Test
    public void renewingByCarCoinMovesTheExpiryByTheMonthsPaid() {
        MonthCardPayNewUI pick = renew(cards(), 0, "3个月");
        // Three months from the last day of January ends on the last day of April, for 900.00.
        assertTrue(AppHost.texts(pick), AppHost.shows(pick, "有效期至:2030-04-30") && AppHost.shows(pick, "900.00"));
        assertTrue(AppHost.shows(payByCarCoin(pick, "123456"), "续费3个月"));
        waitStarted(CommonSuccessDlgUI.class);
        // Card 9001 is the card of the first row just renewed; its stored end_date moved to match
        // the screen.
        assertEquals("2030-04-30", Store.find("month_cards", "card_id", "9001").get("end_date"));
        // 1000.00 - 900.00 = 100.00.
        assertEquals("100.00", member.get("balance"));

        MonthCardRenewRecordUI records = AppHost.start(MonthCardRenewRecordUI.class);
        AppHost.until("payment listed", () -> AppHost.shows(records, "续费时长:3个月")
                && AppHost.shows(records, "充值后有效期:2030-04-30") && AppHost.shows(records, "订单金额:900.00元"));
    }

    @Test
    public void aWrongPasswordOrTooLittleCoinPaysNothingAndMonthsAddByTheCalendar() {
        MonthCardPayNewUI pick = renew(cards(), 0, "1个月");
        // One month from January's last day clamps to February's last day, the 28th, since 2030 is
        // not a leap year.
        assertTrue(AppHost.texts(pick), AppHost.shows(pick, "有效期至:2030-02-28"));
        payByCarCoin(pick, "654321");
        AppHost.untilToast("支付密码错误");
        // A wrong password moves neither the end date nor the balance.
        assertEquals("2030-01-31", Store.find("month_cards", "card_id", "9001").get("end_date"));
        assertEquals("1000.00", member.get("balance"));

        // The cached account coin drops to 100.00, which is below any package price.
        UserSettings.setAccountCarCoin("100.00");
        // Built without extras; the confirm screen takes its balance from `UserSettings`.
        ActivityController<MonthCardRenewConfirmUI> confirm = Robolectric.buildActivity(MonthCardRenewConfirmUI.class).setup();
        MonthCardRenewConfirmUI poor = confirm.get();
        assertTrue(AppHost.shows(poor, "立即充值") && AppHost.shows(poor, "余额不足，请先充值"));
        // back from a top-up, the password is asked for again before paying
        UserSettings.setAccountCarCoin("1000.00");
        // Pause then resume makes the screen look at the balance again. The button returns to 确认支付
        // but stays disabled.
        confirm.pause().resume();
        TextView pay = poor.findViewById(R.id.tv_pay);
        assertEquals("确认支付", String.valueOf(pay.getText()));
        assertFalse(pay.isEnabled());

        // 贵A88888's card lapsed on 2024-06-30: its renewal runs from today
        MonthCardPayNewUI lapsed = renew(cards(), 1, "1个月");
        // `LocalDate.toString` prints yyyy-MM-dd, the same format the screen shows, so the
        // expected date is one month from the device's today.
        assertTrue(AppHost.texts(lapsed), AppHost.shows(lapsed, "有效期至:" + LocalDate.now().plusMonths(1)));
    }
}
