/*
 * Covers topping up car coin from the balance screen and the list of car-coin movements. The first
 * test pays a tier through Alipay with its paid flag on, which `tearDown` clears. The second test
 * makes a paid recharge with `Orders` and spends part of it at the checkout.
 */
package com.bm.quickwashquickstop.pay;

import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.mine.RechargeRecordListUI;
import com.bm.quickwashquickstop.park.RechargeResultDialogUI;

import java.util.Map;

import backend.Orders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Topping up the car-coin balance and the records of its movements. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() {
        AppHost.backend();
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void aPaidRechargeRaisesTheBalanceByTheTierAndItsGift() {
        Map<String, Object> member = AppHost.payer("13800000031", "0.00");
        BalanceUI balance = AppHost.start(BalanceUI.class);
        AppHost.until("tiers", () -> AppHost.shows(balance, "100元"));
        tap(balance, "100元");
        // The 100 tier carries a 5.00 gift.
        assertTrue(AppHost.shows(balance, "送5.00元"));
        tap(balance, "立即充值");
        CommonPayDialogUI pay = AppHost.next(CommonPayDialogUI.class);
        AppHost.until("channels", () -> AppHost.shows(pay, "支付宝支付"));
        PayTask.setPaidForTest(true);
        tap(pay, "支付宝支付");
        tap(pay, "确认支付");
        // 0.00 + 100 + 5.00 gift = 105.00.
        AppHost.until("recharged", () -> "105.00".equals(member.get("balance")));
        waitStarted(RechargeResultDialogUI.class);
    }

    @Test
    public void recordsListEveryCarCoinMovement() {
        Map<String, Object> member = AppHost.payer("13800000032", "0.00");
        // A 50 recharge with a gift of 0.00, marked paid by Alipay, so the balance becomes 50.00.
        Map<String, Object> recharge = Orders.create("recharge", member, 50, "give", "0.00");
        Orders.markPaid(recharge, "alipay");
        Map<String, Object> park = Orders.create("park", member, 12);
        CommonPayDialogUI pay = CheckoutTest.checkout(park, CommonPayDialogUI.FROM_PARK, true, false);
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        AppHost.typePassword("123456");
        AppHost.until("paid", () -> "1".equals(park.get("state")));
        RechargeRecordListUI records = AppHost.start(RechargeRecordListUI.class);
        AppHost.until("records", () -> AppHost.shows(records, "停车缴费"));
        String texts = AppHost.texts(records);
        // The later park payment is listed above the recharge.
        assertTrue(texts, texts.indexOf("停车缴费") < texts.indexOf("车币充值"));
        // 50.00 - 12.00 = 38.00.
        assertTrue(texts, texts.contains("-12.00") && texts.contains("+50.00") && texts.contains("38.00"));
        assertEquals("38.00", member.get("balance"));
    }
}
