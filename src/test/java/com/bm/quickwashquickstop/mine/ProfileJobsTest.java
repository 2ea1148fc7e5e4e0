/*
 * Tests the profile screen opened from the mine tab. An avatar is picked and cropped, then
 * uploaded, and later appears as the QR code's logo. A nickname edit is saved and read back, and
 * the pay password is set with a texted code. setUp signs in the member whose row mMember the
 * tests check after each request, and grants the SMS and phone-state permissions before any screen
 * starts.
 */
package com.bm.quickwashquickstop.mine;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.avater.StorageManager;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Profile (avatar, nickname, QR code) and pay password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * The signed-in member's row. avatar, nickname and pay_password are read from it after the
     * app's requests.
     */
    private Map<String, Object> mMember;

    @Before
    public void setUp() {
        AppHost.backend();
        AppManager.clearLogoutCache();
        mMember = AppHost.signIn("13900001234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Mine tab, "编辑": the profile screen. */
    private static ProfileUI openProfile() {
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_more));
        tap(main.findViewById(R.id.tv_mine_edit));
        return AppHost.startNext(ProfileUI.class);
    }

    /**
     * Native graphics mode gives real bitmaps, so the QR logo's pixel colour can be read at the
     * end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromGalleryAndNicknameComeBackInMemberInfo() throws Exception {
        ProfileUI profile = openProfile();
        tap(profile.findViewById(R.id.setting_person_avater));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // A solid red 64x64 JPEG. Its red is what the logo check at the end looks for.
        BufferedImage red = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = red.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 64, 64);
        ImageIO.write(red, "jpg", picture);
        AppHost.pickFromGallery(profile, picture);
        // the crop screen (android-crop) writes the square picture where it was told, then answers 6709
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra("output");
        // The crop output must be StorageManager's avatar upload path.
        assertEquals(StorageManager.getAvatarUploadPath(), output.getPath());
        // The test writes the picture to the crop output itself, then answers the crop request as
        // successful.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The avatar field starts empty and the upload fills it. The stored bytes match the file
        // byte for byte.
        AppHost.until("avatar uploaded", () -> !String.valueOf(mMember.get("avatar")).isEmpty());
        Map<String, Object> stored = Store.find("pictures", "member_id", mMember.get("member_id"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), (byte[]) stored.get("bytes"));

        tap(profile.findViewById(R.id.profile_setting_name));
        ModifyEditUI edit = AppHost.startNext(ModifyEditUI.class);
        ((EditText) edit.findViewById(R.id.content)).setText("停车小王");
        tap(edit.findViewById(R.id.common_header_right_text_btn));
        AppHost.until("saved", edit::isFinishing);
        // returnResult hands the finished edit screen's result to the profile, which then asks for
        // the member info again.
        AppHost.returnResult(edit, profile);
        assertEquals("停车小王", mMember.get("nickname"));
        // the profile asks for the member info again: both come back from the server
        AppHost.until("member info", () -> "停车小王".equals(UserSettings.getAccountName()));
        assertEquals(mMember.get("avatar"), UserSettings.getAccountAvaterUrl());
        assertTrue(AppHost.shows(profile, "停车小王"));

        tap(profile.findViewById(R.id.profile_my_QRscan));
        MyQRCodeUI qr = AppHost.startNext(MyQRCodeUI.class);
        // the new avatar is the logo in the code's middle
        int logo = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_imageview)).getDrawable()).getBitmap().getPixel(150, 150);
        // (150, 150) lies in the code's middle. Strong red with little green is the avatar's
        // colour, and the hex value serves as the failure message.
        assertTrue(Integer.toHexString(logo), Color.red(logo) > 200 && Color.green(logo) < 60);
    }

    @Test
    public void payPasswordIsSetWithTheTextedCode() {
        ProfileUI profile = openProfile();
        TextView state = profile.findViewById(R.id.profile_setting_pay_password);
        // 未设置 means no pay password exists yet.
        assertEquals("未设置", state.getText().toString());
        tap(profile.findViewById(R.id.profile_setting_pay_password_layout));
        SettingPayPasswordUI pay = AppHost.startNext(SettingPayPasswordUI.class);
        EditText code = pay.findViewById(R.id.setting_password_message_code);
        ((EditText) pay.findViewById(R.id.setting_password)).setText("123456");
        // 0000 is a wrong code, so the first submit fails with the code-error toast and nothing is
        // set.
        code.setText("0000");
        tap(pay.findViewById(R.id.setting_password_but));
        AppHost.untilToast("验证码错误或已过期");

        tap(pay.findViewById(R.id.setting_password_send_phone));
        // The send button makes the backend text a code, which the screen fills in by itself. The
        // wait needs four characters that are no longer 0000.
        AppHost.until("code from the SMS", () -> code.getText().length() == 4 && !"0000".equals(code.getText().toString()));
        tap(pay.findViewById(R.id.setting_password_but));
        AppHost.until("set", pay::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The backend keeps the MD5 of the password, not the password itself.
        assertEquals(MD5Util.getMD5("123456"), mMember.get("pay_password"));
        // Once a pay password exists, the profile's label changes to 修改密码.
        AppHost.until("profile shows it", () -> "修改密码".equals(state.getText().toString()));
    }
}
