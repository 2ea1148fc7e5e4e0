/*
 * Drives the park reservation screen under Robolectric against the in-process backend and checks
 * what the backend records. Each test starts from `reserve`, which opens the screen for one park
 * and waits for its prices. `chooseCar` then hands a plate back through the car picker's result,
 * and `confirmAndPay` walks the two confirmation dialogs and the payment sheet. Car-coin payments
 * finish with `typePassword`, while Alipay payments succeed only after
 * `PayTask.setPaidForTest(true)`, which `tearDown` resets. The park charges 3 yuan an hour, and
 * every fee and balance expected below follows from that rate.
 */
package com.bm.quickwashquickstop.park.appoint;

import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.typePassword;
import static com.bm.quickwashquickstop.AppHost.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.common.CommonSuccessDlgUI;
import com.bm.quickwashquickstop.park.AppointmentRecordUI;
import com.bm.quickwashquickstop.park.ChoiceCarUI;
import com.bm.quickwashquickstop.park.ParkAppointDialogUI;
import com.bm.quickwashquickstop.park.ParkAppointPayUI;
import com.bm.quickwashquickstop.park.ParkAppointmentSuccessUI;
import com.bm.quickwashquickstop.park.ParkAppointmentUI;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;

import java.util.List;
import java.util.Map;

import backend.AppointRoutes;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reserving a space at a park (its rate times the chosen time), and extending it. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    /**
     * The member row from `AppHost.payer`; assertions read its "balance" entry after payments, so
     * it must be the same map the backend updates.
     */
    private Map<String, Object> member;

    @Before
    public void setUp() {
        AppHost.backend();
        // 20.00 car coin covers a 1.50 half hour or a 3.00 hour. Every balance asserted below is
        // 20.00 less the fees paid by car coin.
        member = AppHost.payer("13800000022", "20.00");
    }

    @After
    public void tearDown() {
        // Clears the Alipay paid flag the extension test sets, so the next test starts with Alipay
        // reporting unpaid again.
        PayTask.setPaidForTest(false);
    }

    /** The reservation screen as the park card's 预约 opens it (世纪城停车场: 3 yuan an hour). */
    private static ParkAppointmentUI reserve(String appointId, String plate) {
        // Only id, code and name are set; the screen reads the object from the `PARK_INFO_SER_KEY`
        // extra.
        ParkCarInfo park = new ParkCarInfo();
        park.setParkId("1");
        park.setParkCode("GY0001");
        park.setParkName("世纪城停车场");
        // Empty appointment id and plate open a new reservation. An existing appointment's id with
        // its plate opens an extension of that reservation instead.
        ParkAppointmentUI ui = (ParkAppointmentUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ParkAppointmentUI.class).putExtra(ParkAppointmentUI.PARK_INFO_SER_KEY, park)
                .putExtra(ParkAppointmentUI.EXTRA_CAR_NUM, plate).putExtra(ParkAppointmentUI.EXTRA_APPOINT_ID, appointId));
        // The default slot is half an hour, which at 3 yuan an hour is 1.50, so this text
        // appearing means the slots have loaded.
        AppHost.until("time slots", () -> AppHost.shows(ui, "预约费1.50元"));
        return ui;
    }

    /** Picks the car in ChoiceCarUI, as its list hands the tapped car back. */
    private static void chooseCar(ParkAppointmentUI ui, String plate) {
        tap(ui, "更换");
        // The intent returned is the screen's own request for the picker; answering it with
        // `receiveResult` lets the screen match the result to that request.
        Intent asked = waitStarted(ChoiceCarUI.class);
        CarDetail car = new CarDetail();
        car.setLicense_number(plate);
        // The car comes back with RESULT_OK under the "CarDetail" extra; only its licence number
        // is set.
        shadowOf(ui).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("CarDetail", car));
        // Runs pending main-looper work so the chosen plate is applied before the caller taps on.
        AppHost.idle();
    }

    /** Confirms the reservation dialog, then pays in the bottom sheet with the chosen way. */
    private static void confirmAndPay(ParkAppointmentUI ui, String way) {
        // The first tap opens the confirmation dialog and the second confirms inside it. Each step
        // looks up the latest dialog, because each one opens the next on top.
        tap(ui, "确认预约");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认预约");
        // With a null way the sheet's preselected channel is kept; the callers that pass null go
        // on to type a car-coin password.
        if (way != null) {
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), way);
        }
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认支付");
    }

    @Test
    public void aReservationPaidByCarCoinStartsTheOrderCardCountdown() {
        ParkAppointmentUI ui = reserve("", "");
        // One hour replaces the default half hour, so the fee goes from 1.50 to 3.00.
        tap(ui, "1小时");
        assertTrue(AppHost.shows(ui, "预约费3.00元"));
        chooseCar(ui, "贵A12345");
        confirmAndPay(ui, null);
        typePassword("123456");
        AppHost.untilToast("支付成功");
        waitStarted(FrameworkUI.class);
        // 20.00 less the 3.00 hour is 17.00.
        assertEquals("17.00", member.get("balance"));
        List<Map<String, Object>> card = AppointRoutes.activeAppointments(member);
        assertEquals(1, card.size());
        assertEquals("贵A12345", card.get(0).get("license_number"));
        // residue_time counts seconds left. A fresh hour is 3600, and a little time may pass
        // before the check, so 3501 to 3600 is accepted.
        long left = Long.parseLong((String) card.get(0).get("residue_time"));
        assertTrue(left > 3500 && left <= 3600);
    }

    @Test
    public void theServerRefusesAWrongPasswordTooLittleCoinAndASecondReservation() {
        ParkAppointmentUI ui = reserve("", "");
        chooseCar(ui, "贵A12345");
        confirmAndPay(ui, null);
        // 111111 is not the payer's password, so the backend refuses before charging.
        typePassword("111111");
        AppHost.untilToast("支付密码错误");

        // Writing to the member row directly drops the balance to 1.00, below the 1.50 default
        // fee.
        member.put("balance", "1.00");
        ui = reserve("", "");
        chooseCar(ui, "贵A12345");
        confirmAndPay(ui, null);
        typePassword("123456");
        AppHost.untilToast("车币不足");
        // Neither refusal leaves an appointment row behind.
        assertTrue(Store.table("appointments").isEmpty());

        member.put("balance", "20.00");
        ui = reserve("", "");
        chooseCar(ui, "贵A12345");
        confirmAndPay(ui, null);
        typePassword("123456");
        AppHost.untilToast("支付成功");
        // A second half hour for a plate that already holds a reservation is refused.
        ui = reserve("", "");
        chooseCar(ui, "贵A12345");
        confirmAndPay(ui, null);
        typePassword("123456");
        AppHost.untilToast("该车已预约");
        // Only the accepted half hour was charged: 20.00 - 1.50 = 18.50.
        assertEquals("18.50", member.get("balance"));
    }

    @Test
    public void extendingByAlipayMovesTheEndOfTheReservation() {
        ParkAppointmentUI ui = reserve("", "");
        chooseCar(ui, "贵A12345");
        confirmAndPay(ui, null);
        typePassword("123456");
        AppHost.untilToast("支付成功");
        // The half hour just paid is the only row in the table. The same map is read again after
        // the extension, so the backend's changes show up in it.
        Map<String, Object> appointment = Store.table("appointments").get(0);
        // end_time is in seconds, which matches the 7200 added for two hours below.
        long end = Long.parseLong((String) appointment.get("end_time"));

        PayTask.setPaidForTest(true);
        // Passing the appointment's id and plate opens the screen as an extension of that
        // reservation.
        ParkAppointmentUI extend = reserve((String) appointment.get("id"), "贵A12345");
        tap(extend, "2小时");
        confirmAndPay(extend, "支付宝");
        // 7.50 is the first half hour's 1.50 plus two hours at 3 yuan (6.00).
        AppHost.until("extended", () -> "7.50".equals(appointment.get("money"))); // the last field the server writes
        assertEquals(end + 7200, Long.parseLong((String) appointment.get("end_time")));
        // Alipay paid the extension, so the car coin is still 20.00 - 1.50.
        assertEquals("18.50", member.get("balance"));
    }

    @Test
    public void theScreensNothingOpensReserveAndListWithTheExtrasTheyRead() {
        // These screens are started directly with the literal extra keys each reads, not through
        // another screen.
        ParkCarInfo park = new ParkCarInfo();
        park.setParkCode("GY0001");
        park.setParkName("世纪城停车场");
        ParkAppointDialogUI choose = (ParkAppointDialogUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ParkAppointDialogUI.class).putExtra("park_info.ser", park).putExtra("extra_car_num", "贵A12345"));
        // 1.50元 is the half-hour default, so seeing it means the slots have loaded.
        AppHost.until("slots", () -> AppHost.shows(choose, "1.50元"));
        tap(choose, "立即预约");
        ParkAppointPayUI pay = AppHost.next(ParkAppointPayUI.class);
        // On failure the message lists all of the pay screen's texts.
        assertTrue(AppHost.texts(pay), AppHost.shows(pay, "¥1.50") && AppHost.shows(pay, "30分钟"));
        tap(pay, "车币支付");
        tap(pay, "确认支付");
        typePassword("123456");
        waitStarted(CommonSuccessDlgUI.class);
        // The half hour was paid by car coin: 20.00 - 1.50.
        assertEquals("18.50", member.get("balance"));

        AppointmentRecordUI records = (AppointmentRecordUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                AppointmentRecordUI.class).putExtra(AppointmentRecordUI.EXTRA_CAR_ID, "贵A12345")
                .putExtra(AppointmentRecordUI.EXTRA_TITLE, "预约记录").putExtra(AppointmentRecordUI.EXTRA_INNER_STATUS, "0"));
        // The record list for the plate must show the 30-minute reservation just paid, with its
        // park.
        AppHost.until("record", () -> AppHost.shows(records, "预约时长：30分钟") && AppHost.shows(records, "世纪城停车场"));

        ParkAppointmentSuccessUI done = (ParkAppointmentSuccessUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ParkAppointmentSuccessUI.class).putExtra(ParkAppointmentSuccessUI.EXTRA_CAR_NAME, "贵A12345")
                .putExtra(ParkAppointmentSuccessUI.EXTRA_PARK_NAME, "世纪城停车场")
                .putExtra(ParkAppointmentSuccessUI.EXTRA_PARK_APPOINTMENT_TIME, "1800"));
        // The success screen shows the plate and the park name it was given as extras.
        assertTrue(AppHost.shows(done, "贵A12345") && AppHost.shows(done, "世纪城停车场"));
    }
}
