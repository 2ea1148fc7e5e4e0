/*
 * Tests the sign-in screens against the backend. An unknown number goes through the SMS code
 * screen and is registered, a bad number or a wrong code shows an error toast, and a known number
 * goes to password login with a forgotten-password path. setUp clears the logout cache and grants
 * the SMS and phone-state permissions that let the code screen read the incoming message.
 * enterPhone is the shared first step, and results are checked through UserSettings and the
 * backend's members table via Store.
 */
package com.bm.quickwashquickstop.login;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.main.AddNewCarUI;

import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone number, SMS code login/registration (with its SMS receiver), password login and forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        AppHost.backend();
        AppManager.clearLogoutCache();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** On the login screen: types the number and taps "下一步". */
    static void enterPhone(LoginNewUI login, String phone) {
        ((EditText) login.findViewById(R.id.user_phone)).setText(phone);
        // The same button leads to the code screen for a new number and to the password screen for
        // a registered one.
        tap(login.findViewById(R.id.account_login_but));
    }

    @Test
    public void newPhoneRegistersWithTheCodeTheSmsBrings() {
        LoginNewUI login = AppHost.start(LoginNewUI.class);
        enterPhone(login, "13712345678");
        LoginVerificationCodeUI code = AppHost.startNext(LoginVerificationCodeUI.class);
        // the SMS the stand-in sends fills the code in, and the screen submits it by itself
        AppHost.until("sign-in", () -> !UserSettings.getAccountKey().isEmpty());
        // The member row created for the new phone must carry the same key and member id that the
        // app stored.
        Map<String, Object> m = Store.find("members", "phone", "13712345678");
        assertEquals(m.get("key"), UserSettings.getAccountKey());
        assertEquals(m.get("member_id"), UserSettings.getMemberId());
        // Only the number's last four digits appear in the code screen's text.
        assertTrue(AppHost.texts(code).contains("尾号为5678"));
        // This waits until the code screen starts its next activity, which for a newly registered
        // member is the add-car screen.
        AppHost.until("add car", () -> shadowOf(code).peekNextStartedActivity() != null);
        assertEquals(AddNewCarUI.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongCodeAndBadPhoneShowTheError() {
        LoginNewUI login = AppHost.start(LoginNewUI.class);
        enterPhone(login, "1371234567x");
        AppHost.untilToast("手机号格式错误");
        enterPhone(login, "13712345678");
        AppHost.until("code screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // RECEIVE_SMS is denied after the code screen is requested, so the code is not filled in
        // automatically and the test can type a wrong one.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECEIVE_SMS);
        LoginVerificationCodeUI code = AppHost.startNext(LoginVerificationCodeUI.class);
        AppHost.until("code sent", () -> !Store.table("sms_codes").isEmpty());
        // The first stored code is read so that the test can type a different one: 2222 if the
        // sent code is 1111, otherwise 1111.
        String sent = String.valueOf(Store.table("sms_codes").get(0).get("code"));
        ((EditText) code.findViewById(R.id.login_code_value)).setText(sent.equals("1111") ? "2222" : "1111");
        AppHost.untilToast("验证码错误或已过期");
        // A failed code must leave the stored key empty.
        assertEquals("", UserSettings.getAccountKey());
    }

    @Test
    public void passwordLoginAndForgottenPassword() {
        // 13900001234 is registered with the password abc123 (data file members.tsv)
        LoginNewUI login = AppHost.start(LoginNewUI.class);
        enterPhone(login, "13900001234");
        LoginPwdUI pwd = AppHost.startNext(LoginPwdUI.class);
        ((EditText) pwd.findViewById(R.id.user_phone)).setText("abc999");
        // abc999 is typed before the tap, and it differs from abc123, so the expected answer is
        // the wrong-password toast.
        tap(pwd.findViewById(R.id.next_step_but));
        AppHost.untilToast("密码错误");

        tap(pwd.findViewById(R.id.forget_text));
        // startNext expects the code screen and then SettingsPwdUI, with no typing in between, so
        // the code is filled in the same way as on registration.
        LoginVerificationCodeUI code = AppHost.startNext(LoginVerificationCodeUI.class);
        SettingsPwdUI set = AppHost.startNext(SettingsPwdUI.class);
        ((EditText) set.findViewById(R.id.user_phone)).setText("new456");
        tap(set.findViewById(R.id.next_step_but));
        // The screen finishes once the new password is accepted.
        AppHost.until("password set", set::isFinishing);

        // Clearing the key and taking the pending started intent make the password login below
        // start signed out, with no old intent left in the queue.
        UserSettings.setAccountKey("");
        AppHost.nextStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPwdUI.class);
        // The phone number is given as the extra instead of going through enterPhone, so the
        // password screen opens directly.
        LoginPwdUI again = (LoginPwdUI) AppHost.start(intent.putExtra(LoginPwdUI.EXTRA_USERPHONE, "13900001234"));
        ((EditText) again.findViewById(R.id.user_phone)).setText("new456");
        tap(again.findViewById(R.id.next_step_but));
        AppHost.until("signed in", () -> !UserSettings.getAccountKey().isEmpty());
        // The key from the new-password login must match the member's stored key, and the next
        // screen is again the add-car screen.
        assertEquals(Store.find("members", "phone", "13900001234").get("key"), UserSettings.getAccountKey());
        assertEquals(AddNewCarUI.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
