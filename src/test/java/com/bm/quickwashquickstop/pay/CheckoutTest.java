/*
 * Opens the shared checkout screen directly for orders created in the backend. It checks each
 * channel's effect on the order's "state" ("0" unpaid, "1" paid) and on the member's car coin.
 * `checkout` passes the extras an order's screen passes and waits until the channels are listed;
 * it is public so other tests reuse it. The UnionPay and ICBC SDKs answer according to their
 * paid-for-test flags, which `tearDown` clears. Car-coin payments end at the password keypad,
 * where 123456 is accepted and 654321 is refused.
 */
package com.bm.quickwashquickstop.pay;

import static com.bm.quickwashquickstop.AppHost.payer;
import static com.bm.quickwashquickstop.AppHost.returnResult;
import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.icbcPay.PayResultHandler;
import com.bm.quickwashquickstop.mine.ShopDollarUI;
import com.bm.quickwashquickstop.park.ParkPaySuccessUI;
import com.icbc.paysdk.ICBCAPI;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import backend.Orders;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unified checkout, its channels and its voucher row. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private Map<String, Object> member;

    @Before
    public void setUp() {
        AppHost.backend();
        // 50.00 car coin pays the 10 order but not the 80 one.
        member = payer("13800000029", "50.00");
    }

    @After
    public void tearDown() {
        UPPayAssistEx.setPaidForTest(false);
        ICBCAPI.setPaidForTest(false);
    }

    /** The checkout as an order's screen opens it (the extras of CommonPayDialogUI.startActivity). */
    public static CommonPayDialogUI checkout(Map<String, Object> order, int from, boolean coin, boolean vouchers) {
        // `coin` goes in "display_chemip" and `vouchers` in "is_dis_dollar", and the amount is the
        // order's own "amount" string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPayDialogUI.class)
                .putExtra("order_sn", (String) order.get("order_sn")).putExtra("extra_from", from)
                .putExtra("order_amount", (String) order.get("amount")).putExtra("display_chemip", coin)
                .putExtra("is_dis_dollar", vouchers);
        CommonPayDialogUI pay = (CommonPayDialogUI) AppHost.start(intent);
        // 支付宝支付 is listed once the channels have loaded.
        AppHost.until("pay channels", () -> AppHost.shows(pay, "支付宝支付"));
        return pay;
    }

    @Test
    public void carCoinRefusesTooLittleBalanceAndAWrongPassword() {
        Map<String, Object> order = Orders.create("park", member, 80);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, true, false);
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        typePassword("123456");
        // 80 exceeds the 50.00 balance, so the payment is refused even with the right password.
        AppHost.untilToast("车币不足");

        Map<String, Object> small = Orders.create("park", member, 10);
        CommonPayDialogUI again = checkout(small, CommonPayDialogUI.FROM_PARK, true, false);
        tap(again, "车币支付");
        tap(again, "确认支付");
        typePassword("654321");
        AppHost.untilToast("支付密码错误");
        // Neither refusal changes either order or the balance.
        assertEquals("0", order.get("state"));
        assertEquals("0", small.get("state"));
        assertEquals("50.00", member.get("balance"));
    }

    /** An Alipay payment that its SDK reports unpaid leaves the order unpaid; 云闪付 pays; 微信支付 needs WeChat. */
    @Test
    public void unpaidAlipayUnionPayAndNoWeChat() {
        Map<String, Object> order = Orders.create("park", member, 12);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "支付宝支付");
        tap(pay, "确认支付");
        // With its paid flag off, Alipay reports unpaid; the cashier closes and the order stays at
        // "0".
        AppHost.until("cashier left", pay::isFinishing);
        assertEquals("0", order.get("state"));

        UPPayAssistEx.setPaidForTest(true);
        Map<String, Object> second = Orders.create("park", member, 8);
        pay = checkout(second, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "云闪付");
        tap(pay, "确认支付");
        // The order turns "1" once the UnionPay payment reaches the backend.
        AppHost.until("unionpay notified", () -> "1".equals(second.get("state")));

        Map<String, Object> third = Orders.create("park", member, 8);
        pay = checkout(third, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "微信支付");
        tap(pay, "确认支付");
        // No WeChat is installed on the test device, so the channel refuses with a toast and the
        // order stays unpaid.
        AppHost.untilToast("请先安装微信");
        assertEquals("0", third.get("state"));
    }

    @Test
    public void icbcReportsAPaymentThroughItsResultScreen() {
        Map<String, Object> order = Orders.create("park", member, 9);
        ICBCAPI.setPaidForTest(true);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "工商银行支付");
        tap(pay, "确认支付");
        // An ICBC payment passes through `PayResultHandler` before the park success screen opens.
        AppHost.next(PayResultHandler.class);
        AppHost.waitStarted(ParkPaySuccessUI.class);
        AppHost.until("icbc notified", () -> "1".equals(order.get("state")));
    }

    @Test
    public void aPickedVoucherLowersTheAmountAndIsUsedUp() {
        // A 5-yuan voucher usable from 10 yuan, in state "1" and valid across a wide date range.
        Store.table("vouchers").add(Store.row("voucher_id", "77", "phone", member.get("phone"), "voucher_title", "停车5元券",
                "voucher_type", "3", "voucher_state", "1", "voucher_price", "5", "voucher_price_type", "1",
                "voucher_start_date", "2020-01-01", "voucher_end_date", "2099-12-31", "voucher_limit", "满10元可用",
                "min_amount", "10"));
        // 20 meets the 10-yuan minimum.
        Map<String, Object> order = Orders.create("park", member, 20);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, true, true);
        AppHost.until("voucher count", () -> AppHost.shows(pay, "有可用"));
        tap(pay, "优惠券");
        // `startNext` opens the picker from the intent the checkout launched, and `returnResult`
        // hands the picked voucher back to the checkout.
        ShopDollarUI pick = AppHost.startNext(ShopDollarUI.class);
        AppHost.until("voucher list", () -> AppHost.shows(pick, "停车5元券"));
        tap(pick, "停车5元券");
        returnResult(pick, pay);
        // 20.00 less the 5 voucher is 15.00.
        assertTrue(AppHost.texts(pay), AppHost.shows(pay, "15.00"));
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        typePassword("654321");
        AppHost.untilToast("支付密码错误");
        assertFalse(order.containsKey("due")); // a refused payment leaves the order as it was
        // The retry reuses the same sheet and channel without choosing them again.
        tap(pay, "确认支付");
        typePassword("123456");
        AppHost.until("paid", () -> "1".equals(order.get("state")));
        // 50.00 - 15.00 = 35.00, and the voucher's state goes from "1" to "2" once used.
        assertEquals("35.00", member.get("balance"));
        assertEquals("2", Store.find("vouchers", "voucher_id", "77").get("voucher_state"));
    }
}
