/*
 * Drives the car-authentication, traffic-violation and annual-inspection screens end to end under
 * Robolectric, with AppHost.backend() prepared and one member signed in before each test. Each
 * test opens screens, fills their fields, taps their buttons, then polls with AppHost.until until
 * a screen shows an expected text or a backend Store row changes. takePhoto answers the camera
 * request a screen makes by writing a JPEG to the path the screen asked for and returning
 * RESULT_OK. authIntent opens the authorization screen straight for one plate, skipping the car
 * list. Native graphics mode gives the Bitmap and Canvas used for that photo real pixels.
 */
package com.bm.quickwashquickstop.peccancy;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.ui.CameraUI;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.main.EditMOTCarUI;
import com.bm.quickwashquickstop.main.MOTAgencyUI;
import com.bm.quickwashquickstop.main.MoreFunctionItemUI;
import com.bm.quickwashquickstop.mine.CarManage2ListUI;
import com.bm.quickwashquickstop.mine.car.CarJobsTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Authenticate a car with its driving licence, the traffic-violation query and the
 * annual-inspection agency screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeccancyJobsTest {

    /**
     * The signed-in member's map from AppHost.signIn; tests hand it to CarJobsTest.car so cars are
     * created for this member.
     */
    private Map<String, Object> mMember;

    /**
     * Before each test, the backend is set up first and then a member is signed in under the same
     * fixed phone number.
     */
    @Before
    public void setUp() {
        AppHost.backend();
        mMember = AppHost.signIn("13800000001");
    }

    /** Takes a photo with the camera screen the app opens: a picture written where it asked. */
    private static void takePhoto(Activity screen) throws Exception {
        // Takes the next start-for-result the screen made and fails the test unless it targets
        // CameraUI.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraUI.class.getName(), camera.intent.getComponent().getClassName());
        AppHost.nextStarted();
        Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(90, 140, 200));
        // The file location comes from the camera intent's "path" extra, so the photo lands
        // exactly where the screen will look for it.
        File file = new File(camera.intent.getStringExtra("path"));
        // Missing parent directories are created first; without them FileOutputStream would fail
        // to open the file.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream before the result is delivered, so the JPEG is
        // complete when the screen reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries an empty Intent, so the screen has to take the photo from the path it
        // chose, not from the result data.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * The plate goes in the "car_num" extra.
     */
    private static Intent authIntent(String plate) {
        return new Intent(RuntimeEnvironment.getApplication(), CarAuthorizationUI.class).putExtra("car_num", plate);
    }

    /**
     * Path: car list, the row's authenticate button, the first choice of the picker dialog, a
     * camera photo, the recognised fields, then submit.
     */
    @Test
    public void authenticatesACarWithItsDrivingLicence() throws Exception {
        // 行驶证照片先写到设备的 /mnt/sdcard 再上传
        new File("/mnt/sdcard").mkdirs();
        // The returned map is read again after the app acts, so it reflects the backend's later
        // updates to this car.
        Map<String, Object> car = CarJobsTest.car(mMember, "贵A12345", "1");
        CarManage2ListUI list = AppHost.start(CarManage2ListUI.class);
        AppHost.until("the car", () -> AppHost.shows(list, "贵A12345"));
        tap(((ListView) list.findViewById(R.id.id_car_list)).getChildAt(0).findViewById(R.id.tv_auth_car));
        CarAuthorizationUI auth = AppHost.startNext(CarAuthorizationUI.class);

        tap(auth.findViewById(R.id.rl_choose_driving));
        // The picker is the latest dialog shown; item 0 is the choice that opens the camera, as
        // takePhoto then asserts.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(0);
        takePhoto(auth);
        // The brand and registration-date fields are asserted right after the VIN appears, so
        // recognition must fill all three together.
        AppHost.until("the licence is read", () -> AppHost.shows(auth, "LFV2A21K5E4123456"));
        assertEquals("大众汽车牌FV7160BBMBG", ((EditText) auth.findViewById(R.id.et_car_brand_type)).getText().toString());
        assertEquals("2014-06-18", ((TextView) auth.findViewById(R.id.tv_date)).getText().toString());

        tap(auth.findViewById(R.id.btn_immediate_recognize));
        AppHost.startNext(ShareParkAlertDlgUI.class);
        // Right after submitting, the car's is_confirm is still "-1"; it reads "1" only once the
        // car list has been opened again below.
        assertEquals("-1", car.get("is_confirm"));
        auth.finish();
        CarManage2ListUI again = AppHost.start(CarManage2ListUI.class);
        AppHost.until("confirmed", () -> AppHost.shows(again, "已认证"));
        assertEquals("1", car.get("is_confirm"));
    }

    /**
     * Three cases: a plate with no registered car, a hand-typed VIN that does not match, and a car
     * bound to another member.
     */
    @Test
    public void authenticationRules() throws Exception {
        new File("/mnt/sdcard").mkdirs();
        Map<String, Object> car = CarJobsTest.car(mMember, "贵B66K88", "1");
        // 没有登记信息的车牌：无法识别
        CarAuthorizationUI auth = (CarAuthorizationUI) AppHost.start(authIntent("贵C00000"));
        tap(auth.findViewById(R.id.rl_choose_driving));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        takePhoto(auth);
        AppHost.untilToast("无法识别，请重新拍摄行驶证");

        // 手填的车架号与登记不符：审核不通过，可重新认证
        auth = (CarAuthorizationUI) AppHost.start(authIntent("贵B66K88"));
        ((EditText) auth.findViewById(R.id.et_car_brand_type)).setText("本田牌HG7154BAC5");
        ((EditText) auth.findViewById(R.id.et_car_recognition_id)).setText("LHGGJ5640H8000000");
        ((EditText) auth.findViewById(R.id.et_car_engine)).setText("L15BM301234");
        tap(auth.findViewById(R.id.btn_immediate_recognize));
        AppHost.startNext(ShareParkAlertDlgUI.class);
        CarManage2ListUI list = AppHost.start(CarManage2ListUI.class);
        // The refused car's row offers re-authentication, and its is_confirm becomes "-2".
        AppHost.until("refused", () -> AppHost.shows(list, "【重新认证】"));
        assertEquals("-2", car.get("is_confirm"));

        // 别人绑定的车：认证通过后归我
        Map<String, Object> other = Store.newMember("13800000002");
        Map<String, Object> bound = CarJobsTest.car(other, "贵A8N2Q7", "1");
        auth = (CarAuthorizationUI) AppHost.start(authIntent("贵A8N2Q7"));
        ((EditText) auth.findViewById(R.id.et_car_brand_type)).setText("丰田牌GTM7250GB");
        ((EditText) auth.findViewById(R.id.et_car_recognition_id)).setText("LVGBE40K8GG654321");
        ((EditText) auth.findViewById(R.id.et_car_engine)).setText("2AR417890");
        tap(auth.findViewById(R.id.btn_immediate_recognize));
        AppHost.startNext(ShareParkAlertDlgUI.class);
        CarManage2ListUI mine = AppHost.start(CarManage2ListUI.class);
        AppHost.until("the car is mine", () -> AppHost.shows(mine, "贵A8N2Q7") && AppHost.shows(mine, "已认证"));
        // After authentication, the other member has no cars left: the car moved to the signed-in
        // member and is marked as default.
        assertTrue(Store.all("cars", "member_id", other.get("member_id")).isEmpty());
        assertEquals("1", bound.get("is_default"));
    }

    /**
     * An AuthenticationCarUI is created and destroyed first, so the test can check that a later
     * reply does not finish that earlier instance.
     */
    @Test
    public void queriesTrafficViolationsFromMore() throws Exception {
        // a form opened and closed earlier hears no later reply
        AuthenticationCarUI closed = Robolectric.buildActivity(AuthenticationCarUI.class, new Intent(RuntimeEnvironment.getApplication(),
                AuthenticationCarUI.class).putExtra(AuthenticationCarUI.EXTRA_CAR_NUM, "1")).setup().pause().stop().destroy().get();
        FrameworkUI home = AppHost.start(FrameworkUI.class);
        tap(home.findViewById(R.id.tab_main_home));
        tap(home.findViewById(R.id.home_item_more));
        MoreFunctionItemUI more = AppHost.startNext(MoreFunctionItemUI.class);
        GridView grid = more.findViewById(R.id.service_item_gridview);
        // Clicks the grid cell at position 1, the entry that opens the traffic query screen.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TrafficQueryMainUI query = AppHost.startNext(TrafficQueryMainUI.class);
        tap(query.findViewById(R.id.traffic_query_but));
        AuthenticationCarUI form = AppHost.startNext(AuthenticationCarUI.class);

        ((EditText) form.findViewById(R.id.car_num_exittext)).setText("贵A12345");
        ((EditText) form.findViewById(R.id.engine_num)).setText("208765");
        ((EditText) form.findViewById(R.id.frame_num)).setText("123456");
        tap(form.findViewById(R.id.submit_button));
        // The result appears on the query screen, and the form that sent it finishes.
        AppHost.until("the violations", () -> AppHost.shows(query, "共2条违章记录"));
        assertTrue(AppHost.shows(query, "机动车违反禁令标志指示  扣3分  罚款200元"));
        assertTrue(form.isFinishing());
        // The destroyed earlier form was never finished by the reply that closed the live one.
        assertFalse(closed.isFinishing());

        // 发动机号不符：提示，不出结果
        form = (AuthenticationCarUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                AuthenticationCarUI.class).putExtra(AuthenticationCarUI.EXTRA_CAR_NUM, "贵B66K88"));
        ((EditText) form.findViewById(R.id.engine_num)).setText("000000");
        ((EditText) form.findViewById(R.id.frame_num)).setText("045678");
        tap(form.findViewById(R.id.submit_button)); // a tap within 300 ms of the last is dropped
        AppHost.untilToast("发动机号或车架号不正确");
        // The failed second query leaves the earlier result on the query screen unchanged.
        assertTrue(AppHost.shows(query, "共2条违章记录"));
    }

    @Test
    public void inspectionAgencyScreens() throws Exception {
        MOTAgencyUI agency = AppHost.start(MOTAgencyUI.class);
        tap(agency.findViewById(R.id.province_abbreviation));
        // Tapping the province field brings up the keyboard view, and pressing a key writes that
        // province character into the field.
        CarJobsTest.press((KeyboardView) agency.findViewById(R.id.keyboard_view), "川");
        assertEquals("川", ((TextView) agency.findViewById(R.id.province_abbreviation)).getText().toString());
        ((EditText) agency.findViewById(R.id.car_num_edittext)).setText("A12345");
        tap(agency.findViewById(R.id.submit_button));
        EditMOTCarUI edit = AppHost.startNext(EditMOTCarUI.class);
        // The province character and the typed number are joined into the "car_num" extra passed
        // to the edit screen.
        assertEquals("川A12345", edit.getIntent().getStringExtra("car_num"));
        tap(edit.findViewById(R.id.submit_button));
        assertEquals("查看数据合法", ShadowToast.getTextOfLatestToast());
    }
}
