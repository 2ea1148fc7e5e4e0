package com.bm.quickwashquickstop.act;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.permission.PermissionsDlgUI;
import com.bm.quickwashquickstop.customView.dialog.PaySuccessDialog;
import com.bm.quickwashquickstop.login.SPUtils;
import com.bm.quickwashquickstop.login.WebForgetActivity;
import com.bm.quickwashquickstop.login.WebLoginActivity;
import com.bm.quickwashquickstop.login.WebRegisterActivity;
import com.bm.quickwashquickstop.main.NearParkActivity;
import com.bm.quickwashquickstop.mine.AddCarFailedDialogUI;
import com.bm.quickwashquickstop.mine.CommonEditUI;
import com.bm.quickwashquickstop.park.ParkAutoPaySuccessDialogUI;
import com.bm.quickwashquickstop.park.ParkPriceDiscriptDlgUI;
import com.bm.quickwashquickstop.park.ParkRateDlgUI;
import com.bm.quickwashquickstop.park.model.ParkRateInfo;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemainingScreensJobTest {

    /**
     * Holds every text the backend sent during this test, in the order it was sent; textedCode
     * reads the first entry added after its tap.
     */
    private final List<String> mTexted = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.backend();
        // This must come after backend(), which installs AppHost::sms as the sink and would
        // otherwise replace this list-filling one.
        BackendServer.smsSink = (phone, text) -> mTexted.add(text);
    }

    @After
    public void tearDown() {
        // The sink is a static shared by all tests in the JVM; setting it to null drops this
        // instance's list once the test ends.
        BackendServer.smsSink = null;
    }

    /** Register a web account after reading the agreement, sign in with it, reach the activity centre. */
    @Test
    public void webRegisterThenLoginOpensTheActivityCentre() {
        WebLoginActivity login = AppHost.start(WebLoginActivity.class);
        tap(login.findViewById(R.id.regst_btn));
        // The register screen is started from the intent the app asked for, so that the same
        // intent can be handed back with the result later.
        Intent registerIntent = AppHost.nextStarted();
        WebRegisterActivity register = (WebRegisterActivity) AppHost.start(registerIntent);
        tap(register.findViewById(R.id.agreement_txt));
        AppHost.until("agreement", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tongyi_tv) != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) agreement.findViewById(R.id.content_tv)).getText().toString().contains("用户服务协议"));
        tap(agreement.findViewById(R.id.tongyi_tv));
        // Agreeing in the dialog ticks the checkbox, so this flow never taps the checkbox itself.
        assertTrue(((CheckBox) register.findViewById(R.id.checkboxs)).isChecked());
        AppHost.type(register, R.id.et_mobile, "13900006001");
        // The phone number is typed before the code is requested, so the code is sent for this
        // number.
        AppHost.type(register, R.id.yanzhengm_edt, textedCode(register));
        AppHost.type(register, R.id.et_psd, "secret1");
        AppHost.type(register, R.id.second_et_psd, "secret1");
        tap(register.findViewById(R.id.register_login));
        AppHost.until("registered", register::isFinishing);
        // Robolectric does not route results between activities, so the register screen's result
        // is passed to the login screen by hand; the login screen then fills in the registered
        // phone number.
        shadowOf(login).receiveResult(registerIntent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13900006001", ((EditText) login.findViewById(R.id.et_mobile)).getText().toString());

        AppHost.type(login, R.id.et_psd, "secret1");
        tap(login.findViewById(R.id.btn_login));
        Intent[] centre = new Intent[1];
        // A one-element array holds the intent because the lambda cannot assign a local variable.
        AppHost.until("activity centre", () -> (centre[0] = AppHost.nextStarted()) != null);
        assertEquals(ActionWebActivity.class.getName(), centre[0].getComponent().getClassName());
        assertEquals("https://v5.carwash.example/index/index/index.html", centre[0].getStringExtra("extra_web_url"));
        // A successful web login stores a 32-character session id in SPUtils.
        assertEquals(32, SPUtils.get(login, "sessionId", "").length());
    }

    /** A new password needs the code texted to the phone; the old one stops working. */
    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        webAccount("13900006002", "secret1");
        WebForgetActivity forget = AppHost.start(WebForgetActivity.class);
        AppHost.type(forget, R.id.et_mobile, "13900006002");
        String code = textedCode(forget);
        AppHost.type(forget, R.id.et_psd, "secret2");
        AppHost.type(forget, R.id.second_et_psd, "secret2");
        // This picks a code that cannot match the real one: if the texted code is 000000 the test
        // types 111111, and otherwise it types 000000.
        AppHost.type(forget, R.id.yanzhengm_edt, code.equals("000000") ? "111111" : "000000");
        tap(forget.findViewById(R.id.subMit_btn));
        AppHost.untilToast("验证码错误");
        AppHost.type(forget, R.id.yanzhengm_edt, code);
        tap(forget.findViewById(R.id.subMit_btn));
        AppHost.until("password reset", forget::isFinishing);

        WebLoginActivity login = AppHost.start(WebLoginActivity.class);
        AppHost.type(login, R.id.et_mobile, "13900006002");
        // After the reset, the old password must be rejected before the new one works.
        AppHost.type(login, R.id.et_psd, "secret1");
        tap(login.findViewById(R.id.btn_login));
        AppHost.untilToast("手机号或密码错误");
        AppHost.type(login, R.id.et_psd, "secret2");
        tap(login.findViewById(R.id.btn_login));
        AppHost.until("signed in", login::isFinishing);
    }

    /** The screens nothing opens show what their extras carry. */
    @Test
    public void unreachedScreensShowTheirExtras() {
        // A plain activity acts as the caller for each static start helper, and startNext then
        // starts each requested screen in turn.
        Activity host = Robolectric.setupActivity(Activity.class);
        PaySuccessDialog.startActivity(host, "世纪城停车场", "2024-06-30");
        assertTrue(AppHost.shows(AppHost.startNext(PaySuccessDialog.class), "有效期至:2024-06-30"));
        AddCarFailedDialogUI.startActivity(host, "12345678");
        // The plate 12345678 is expected to appear masked as 123xxxx678, keeping its first three
        // and last three characters.
        assertTrue(AppHost.shows(AppHost.startNext(AddCarFailedDialogUI.class), "车牌号123xxxx678已被其他账号绑定"));
        ParkPriceDiscriptDlgUI.startActivity(host, "");
        // An empty description makes the screen show its placeholder text.
        assertTrue(AppHost.shows(AppHost.startNext(ParkPriceDiscriptDlgUI.class), "暂无收费详情"));
        ParkAutoPaySuccessDialogUI.startActivity(host, "自动支付成功", "已从余额扣除5.00元", "知道了");
        assertTrue(AppHost.shows(AppHost.startNext(ParkAutoPaySuccessDialogUI.class), "已从余额扣除5.00元"));
        ParkRateInfo rate = new ParkRateInfo();
        rate.setFreeTime("15");
        rate.setDayCarFee("3");
        Activity rates = AppHost.start(new Intent(host, ParkRateDlgUI.class).putExtra("extra_park_rate", rate));
        // With a free time of 15 and a day fee of 3, the screen must show 15分钟 and 3元/小时.
        assertTrue(AppHost.shows(rates, "15分钟") && AppHost.shows(rates, "3元/小时"));
        CommonEditUI.startActivityForResult(host, "修改昵称", "小明", "最多10个字");
        CommonEditUI edit = AppHost.startNext(CommonEditUI.class);
        // The title 修改昵称 gives the field the hint 请输入昵称.
        assertEquals("请输入昵称", ((EditText) edit.findViewById(R.id.content)).getHint().toString());
        assertTrue(AppHost.shows(edit, "小明") && AppHost.shows(edit, "最多10个字"));
        NearParkActivity.startActivity(host);
        assertTrue(AppHost.startNext(NearParkActivity.class).getSupportFragmentManager().getFragments().size() > 0);
    }

    /** PermissionsDlgUI asks for what it is given and answers granted or, after a refusal, denied. */
    @Test
    public void permissionScreenReportsTheOutcome() {
        Activity host = Robolectric.setupActivity(Activity.class);
        PermissionsDlgUI.startActivityForResult(host, 7, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsDlgUI asking = AppHost.startNext(PermissionsDlgUI.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal is delivered by calling the result method directly; the cancel button of the
        // dialog that follows must then finish the screen with PERMISSIONS_DENIED.
        asking.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_but));
        assertEquals(PermissionsDlgUI.PERMISSIONS_DENIED, shadowOf(asking).getResultCode());

        // Because the permission is granted before the screen opens, the screen finishes at once
        // with PERMISSIONS_GRANTED and shows no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsDlgUI.startActivityForResult(host, 7, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsDlgUI granted = AppHost.startNext(PermissionsDlgUI.class);
        assertTrue(granted.isFinishing());
        assertEquals(PermissionsDlgUI.PERMISSIONS_GRANTED, shadowOf(granted).getResultCode());
    }

    /**
     * Creates an account without opening the agreement dialog, ticking the checkbox directly.
     */
    private void webAccount(String phone, String password) {
        WebRegisterActivity register = AppHost.start(WebRegisterActivity.class);
        AppHost.type(register, R.id.et_mobile, phone);
        AppHost.type(register, R.id.yanzhengm_edt, textedCode(register));
        AppHost.type(register, R.id.et_psd, password);
        AppHost.type(register, R.id.second_et_psd, password);
        tap(register.findViewById(R.id.checkboxs));
        tap(register.findViewById(R.id.register_login));
        AppHost.until("registered", register::isFinishing);
    }

    /** Asks the screen for a code and returns the one texted to the phone. */
    private String textedCode(Activity screen) {
        int before = mTexted.size();
        tap(screen.findViewById(R.id.code_btn));
        AppHost.until("code texted", () -> mTexted.size() > before);
        // Only the digits of the first new text are kept, which gives the code as long as it is
        // the only number in the message.
        return mTexted.get(before).replaceAll("\\D", "");
    }
}
