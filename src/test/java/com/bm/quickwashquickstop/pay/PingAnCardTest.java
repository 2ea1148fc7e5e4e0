/*
 * Binds a Ping An card through the bank's page, then pays an order with it and the SMS code the
 * bank sends. `setUp` replaces the backend's SMS sink with a lambda that stores "phone:text" in
 * `sms`. `submitBankForm` posts the bank form the way the page would. The bound card is labelled
 * by the last four digits of the submitted account number, 2233.
 */
package com.bm.quickwashquickstop.pay;

import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.waitStarted;
import static com.bm.quickwashquickstop.pay.CheckoutTest.checkout;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.park.ParkPaySuccessUI;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.Orders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a Ping An card on the bank's page, then paying with it and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PingAnCardTest {

    /**
     * A one-element array lets the lambda write to it; it stays null until a text is sent.
     */
    private final String[] sms = new String[1];

    @Before
    public void setUp() {
        AppHost.backend();
        // the bank's text reaches the card's phone, which is not this device
        BackendServer.smsSink = (phone, text) -> sms[0] = phone + ":" + text;
    }

    /** The bank's page, as a user fills it in: a form post to the page's address. */
    private static void submitBankForm(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // 200 means the backend accepted the binding form.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void aBoundCardPaysWithTheCodeTheBankTexts() throws Exception {
        Map<String, Object> member = AppHost.payer("13800000030", "0.00");
        Map<String, Object> order = Orders.create("park", member, 25);
        CommonPayDialogUI pay = checkout(order, CommonPayDialogUI.FROM_PARK, false, false);
        tap(pay, "银行卡快捷支付");
        AppHost.until("card list", () -> AppHost.shows(pay, "添加银行卡"));
        tap(pay, "添加银行卡");
        Intent page = waitStarted(ActionWebActivity.class);
        ActionWebActivity web = (ActionWebActivity) AppHost.start(page);
        // The account key and member id are appended to the page's address so the post is tied to
        // this member. The post comes from `HttpURLConnection`, not the web view.
        submitBankForm(page.getStringExtra("extra_web_url") + "&key=" + UserSettings.getAccountKey() + "&member_id="
                + UserSettings.getMemberId(), "accNo=6222020200112233&bankName=平安银行&telephone=13900001111");
        // Reports the finished binding with the card's last four digits, after which the checkout
        // lists the card.
        web.bindCardComplete("2233");
        AppHost.until("bound card", () -> AppHost.shows(pay, "平安银行  (2233)"));

        tap(pay, "平安银行  (2233)");
        tap(pay, "平安银行");
        tap(pay, "确认支付");
        AppHost.until("sms code", () -> sms[0] != null && AppHost.shows(pay, "验证码已发送至手机13900001111"));
        // The code is the six digits after 验证码 in the stored text.
        Matcher code = Pattern.compile("验证码(\\d{6})").matcher(sms[0]);
        code.find();
        // The stored text starts with the 11-digit phone from the form, so the first 11 characters
        // name the phone the code went to.
        assertEquals("13900001111", sms[0].substring(0, 11));
        ((EditText) pay.findViewById(R.id.add_card_input_money)).setText(code.group(1));
        waitStarted(ParkPaySuccessUI.class);
        assertEquals("1", order.get("state"));
        assertEquals("pingan", order.get("pay_code"));
    }
}
