package com.bm.quickwashquickstop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.icbcPay.PayResultHandler;
import com.bm.quickwashquickstop.mine.ShopDollarUI;
import com.bm.quickwashquickstop.park.ParkPaySuccessUI;
import com.icbc.paysdk.ICBCAPI;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Orders;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J29: the unified checkout, its channels and its voucher row. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private Map<String, Object> member;

    @Before
    public void setUp() {
        AppHost.backend();
        member = payer("13800000029", "50.00");
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
        UPPayAssistEx.setPaidForTest(false);
        ICBCAPI.setPaidForTest(false);
    }

    /** A signed-in member with pay password 123456 and a car-coin balance. */
    public static Map<String, Object> payer(String phone, String balance) {
        Map<String, Object> m = AppHost.signIn(phone);
        m.put("pay_password", MD5Util.getMD5("123456"));
        m.put("balance", balance);
        UserSettings.setPayPasswordState(true);
        UserSettings.setAccountCarCoin(balance);
        return m;
    }

    private static long sLastTap;

    /**
     * Taps, as a user does, the first view showing the text that takes taps: the view or its nearest
     * parent with a click listener, or the list row it sits in. Taps are 0.3 s apart in real time:
     * xUtils drops a click that follows another within 300 ms of System.currentTimeMillis().
     */
    public static void tap(View root, String text) {
        long wait = sLastTap + 320 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        sLastTap = System.currentTimeMillis();
        press(root, text);
    }

    private static void press(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        for (View v : found) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners() || p instanceof CompoundButton) {
                    assertTrue(text + " is disabled", p.isEnabled());
                    p.performClick();
                    AppHost.idle();
                    return;
                }
                if (p.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) p.getParent();
                    int position = list.getPositionForView(p);
                    list.performItemClick(p, position, list.getItemIdAtPosition(position));
                    AppHost.idle();
                    return;
                }
            }
        }
        fail("nothing to tap shows " + text);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void find(View v, String text, List<View> found) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()) && v.isShown()) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** Types digits on the pay password keyboard of the latest dialog. */
    public static void typePassword(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            press(dialog.getWindow().getDecorView(), String.valueOf(c));
        }
    }

    /** Waits until the app asks to start the activity, and returns its intent. */
    public static Intent waitStarted(Class<?> type) {
        Intent[] seen = new Intent[1];
        AppHost.until(type.getSimpleName() + " started", () -> {
            for (Intent i = AppHost.nextStarted(); i != null; i = AppHost.nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return seen[0];
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    public static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    /** The checkout as an order's screen opens it (the extras of CommonPayDialogUI.startActivity). */
    public static CommonPayDialogUI checkout(Map<String, Object> order, int from, boolean coin, boolean vouchers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPayDialogUI.class)
                .putExtra("order_sn", (String) order.get("order_sn")).putExtra("extra_from", from)
                .putExtra("order_amount", (String) order.get("amount")).putExtra("display_chemip", coin)
                .putExtra("is_dis_dollar", vouchers);
        CommonPayDialogUI pay = (CommonPayDialogUI) AppHost.start(intent);
        AppHost.until("pay channels", () -> AppHost.shows(pay, "支付宝支付"));
        return pay;
    }

    @Test
    public void carCoinPaysAParkingOrderWithThePayPassword() {
        Map<String, Object> order = Orders.create("park", member, 20);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, true, true);
        assertTrue(AppHost.shows(pay, "20.00"));
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        typePassword("123456");
        waitStarted(ParkPaySuccessUI.class);
        assertEquals("1", order.get("state"));
        assertEquals("30.00", member.get("balance"));
    }

    @Test
    public void carCoinRefusesTooLittleBalanceAndAWrongPassword() {
        Map<String, Object> order = Orders.create("park", member, 80);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, true, false);
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        typePassword("123456");
        AppHost.until("refused", () -> "车币不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Map<String, Object> small = Orders.create("park", member, 10);
        CommonPayDialogUI again = checkout(small, CommonPayDialogUI.FROM_PARK, true, false);
        tap(again, "车币支付");
        tap(again, "确认支付");
        typePassword("654321");
        AppHost.until("refused", () -> "支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", order.get("state"));
        assertEquals("0", small.get("state"));
        assertEquals("50.00", member.get("balance"));
    }

    @Test
    public void billingStandInsLeaveOrdersUnpaidUnlessATestSetsThemPaid() {
        Map<String, Object> order = Orders.create("park", member, 12);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "支付宝支付");
        tap(pay, "确认支付");
        AppHost.until("cashier left", pay::isFinishing);
        assertEquals("0", order.get("state"));

        PayTask.setPaidForTest(true);
        pay = checkout(order, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "支付宝支付");
        tap(pay, "确认支付");
        AppHost.until("alipay notified", () -> "1".equals(order.get("state")));
        assertEquals("alipay", order.get("pay_code"));

        UPPayAssistEx.setPaidForTest(true);
        Map<String, Object> second = Orders.create("park", member, 8);
        pay = checkout(second, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "云闪付");
        tap(pay, "确认支付");
        AppHost.until("unionpay notified", () -> "1".equals(second.get("state")));

        Map<String, Object> third = Orders.create("park", member, 8);
        pay = checkout(third, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "微信支付");
        tap(pay, "确认支付");
        AppHost.until("wechat answered", () -> "请先安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", third.get("state"));
    }

    @Test
    public void icbcReportsAPaymentThroughItsResultScreen() {
        // (its unpaid answer toasts through Toast.makeText(context, null, ...), which Robolectric's toast refuses)
        Map<String, Object> order = Orders.create("park", member, 9);
        ICBCAPI.setPaidForTest(true);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "工商银行支付");
        tap(pay, "确认支付");
        AppHost.start(waitStarted(PayResultHandler.class));
        waitStarted(ParkPaySuccessUI.class);
        AppHost.until("icbc notified", () -> "1".equals(order.get("state")));
    }

    @Test
    public void aPickedVoucherLowersTheAmountAndIsUsedUp() {
        Store.table("vouchers").add(Store.row("voucher_id", "77", "phone", member.get("phone"), "voucher_title", "停车5元券",
                "voucher_type", "3", "voucher_state", "1", "voucher_price", "5", "voucher_price_type", "1",
                "voucher_start_date", "2020-01-01", "voucher_end_date", "2099-12-31", "voucher_limit", "满10元可用",
                "min_amount", "10"));
        Map<String, Object> order = Orders.create("park", member, 20);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, true, true);
        AppHost.until("voucher count", () -> AppHost.shows(pay, "有可用"));
        tap(pay, "优惠券");
        ShopDollarUI pick = AppHost.startNext(ShopDollarUI.class);
        AppHost.until("voucher list", () -> AppHost.shows(pick, "停车5元券"));
        tap(pick, "停车5元券");
        returnResult(pick, pay);
        assertTrue(AppHost.texts(pay), AppHost.shows(pay, "15.00"));
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        typePassword("123456");
        AppHost.until("paid", () -> "1".equals(order.get("state")));
        assertEquals("35.00", member.get("balance"));
        assertEquals("2", Store.find("vouchers", "voucher_id", "77").get("voucher_state"));
    }
}
