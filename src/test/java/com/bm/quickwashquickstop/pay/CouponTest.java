/*
 * Checks the coupon screen's exchange-code box against the backend. A known code adds its voucher,
 * the same code again is refused, and an unknown code is rejected. `coupons` opens the screen as
 * the Mine tile does and waits until loading ends. `exchange` types a code, taps 兑换 and waits for
 * the expected toast.
 */
package com.bm.quickwashquickstop.pay;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.mine.ShopDollarUI;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My coupons, and an exchange code that gives its voucher once. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() {
        AppHost.backend();
    }

    /** The coupon screen as the Mine tile opens it. */
    private static ShopDollarUI coupons() {
        ShopDollarUI ui = (ShopDollarUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShopDollarUI.class)
                .putExtra("extra_from", ShopDollarUI.FROM_MY).putExtra("extra_type", 0).putExtra("extra_amount", ""));
        // Loading has ended once the 正在加载中... text is gone.
        AppHost.until("list loaded", () -> !AppHost.shows(ui, "正在加载中..."));
        return ui;
    }

    private static void exchange(ShopDollarUI ui, String code, String answer) {
        ((EditText) ui.findViewById(R.id.dollar_number_edittext)).setText(code);
        tap(ui, "兑换");
        AppHost.untilToast(answer);
    }

    @Test
    public void anExchangeCodeAddsItsVoucherOnce() {
        AppHost.payer("13800000033", "0.00");
        ShopDollarUI ui = coupons();
        exchange(ui, "PARK5OFF", "兑换成功：停车5元代金券");
        exchange(ui, "PARK5OFF", "兑换码已使用");
        exchange(ui, "NOSUCHCODE", "兑换码不存在");
        // The repeated and unknown codes add nothing, so the phone holds exactly one voucher.
        assertEquals(1, Store.all("vouchers", "phone", "13800000033").size());
        // A freshly opened screen must list the voucher with its title and limit.
        ShopDollarUI again = coupons();
        AppHost.until("voucher shown", () -> AppHost.shows(again, "停车5元代金券") && AppHost.shows(again, "满10元可用"));
    }
}
