package com.bm.quickwashquickstop.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.login.LoginVerificationCodeUI;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastsJobTest {

    private final List<String> mTexted = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.backend();
        BackendServer.smsSink = (phone, text) -> mTexted.add(text);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
    }

    @After
    public void tearDown() {
        BackendServer.smsSink = null;
    }

    /** J55: the code the server texts arrives as the SMS broadcast, fills itself in and signs the phone in. */
    @Test
    public void textedCodeFillsItselfIn() {
        Application app = RuntimeEnvironment.getApplication();
        LoginVerificationCodeUI screen = (LoginVerificationCodeUI) AppHost.start(new Intent(app, LoginVerificationCodeUI.class)
                .putExtra(LoginVerificationCodeUI.EXTRA_USERPHONE, "13800005501"));
        AppHost.until("code texted", () -> !mTexted.isEmpty());
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu("1069000055", mTexted.get(0))}).putExtra("format", "3gpp"));
        AppHost.idle();
        String code = String.valueOf(Store.all("sms_codes", "phone", "13800005501").get(0).get("code"));
        assertEquals(code, ((EditText) screen.findViewById(R.id.login_code_value)).getText().toString());
        AppHost.until("signed in", () -> !UserSettings.getAccountKey().isEmpty());
        assertEquals(Store.find("members", "phone", "13800005501").get("key"), UserSettings.getAccountKey());
    }

    /** A GSM SMS-DELIVER PDU of a text in UCS-2, as the modem hands it to the phone. */
    private static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // 无短信中心信息
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(sender.length());
        pdu.write(0x81);
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // PID
        pdu.write(0x08); // UCS-2
        for (int b : new int[] {0x42, 0x60, 0x13, 0x21, 0x43, 0x65, 0x23}) {
            pdu.write(b); // 时间戳
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
