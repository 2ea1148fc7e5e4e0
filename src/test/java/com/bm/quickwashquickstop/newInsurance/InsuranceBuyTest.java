/*
 * Drives the insurance screens under Robolectric against the in-process backend that
 * AppHost.backend() resets. Rows are seeded through Store and orders are read through Orders. Each
 * test starts a screen, taps views by their labels and waits with until for asynchronous loads,
 * then checks both the screens and the stored rows. InsuranceManager keeps its type and quote
 * lists in static state that outlives a test, so tests that depend on them empty them first.
 * unpaidOrder makes an order through the manager calls alone, without the screens, for the
 * order-list and repeat-quote tests.
 */
package com.bm.quickwashquickstop.newInsurance;

import static com.bm.quickwashquickstop.AppHost.payer;
import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.CommonSuccessDlgUI;
import com.bm.quickwashquickstop.common.ui.CameraUI;
import com.bm.quickwashquickstop.mine.ShopAddressListUI;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceCardInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsurancePriceInfo;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import backend.Orders;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Buying car insurance from the driving licence to checkout, and the insurance orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class InsuranceBuyTest {

    /**
     * The member row made in setUp; its member_id ties the seeded car, address and archive rows to
     * this member.
     */
    private Map<String, Object> member;

    @Before
    public void setUp() {
        // Resets the backend before any rows are added, so each test starts from the same tables.
        AppHost.backend();
        // The second argument is the starting balance, as the parking tests' balance checks read
        // it back; here it is zero.
        member = payer("13800000040", "0.00");
        // A default car whose plate is the one car() looks up in the vehicles table and the one
        // every test quotes for.
        Store.table("cars").add(Store.row("car_id", "4001", "member_id", member.get("member_id"),
                "license_number", "贵A12345", "is_default", "1"));
        // A default address; the buy test expects the archive to keep its area_info joined
        // directly to the street, with no separator.
        Store.table("addresses").add(Store.row("address_id", "4001", "member_id", member.get("member_id"),
                "true_name", "张伟", "mob_phone", "13800000040", "province_id", "52", "city_id", "5201",
                "area_id", "520115", "area_info", "贵州 贵阳市 观山湖区", "address", "金阳南路6号", "is_default", "1"));
    }

    @After
    public void tearDown() {
        // The paid flag is static on PayTask, so without this reset a test that set it would make
        // a later test's payment succeed.
        PayTask.setPaidForTest(false);
    }

    /** The car as the driving-licence screen is handed it (its registration record). */
    private static CarInfo car() {
        // A null result here would fail on v.get; a missing column becomes the text "null" through
        // String.valueOf.
        Map<String, Object> v = Store.find("vehicles", "license_number", "贵A12345");
        CarInfo car = new CarInfo();
        car.setLicense_number("贵A12345");
        car.setBrand_number(String.valueOf(v.get("brand_number")));
        car.setFrame_number(String.valueOf(v.get("frame_number")));
        car.setEngine_number(String.valueOf(v.get("engine_number")));
        car.setRegister_dt(String.valueOf(v.get("register_dt")));
        car.setCar_name(String.valueOf(v.get("car_name")));
        return car;
    }

    /** Holder details kept from the member's earlier policy of the car. */
    private void knownHolder() {
        // One archive row per member and plate; the buy test later reads the same row back to see
        // it overwritten with the chosen address.
        Store.table("insurance_archives").add(Store.row("member_id", member.get("member_id"), "license_number", "贵A12345",
                "express_name", "张伟", "express_phone", "13800000040", "express_address", "金阳南路6号", "car_name", "张伟",
                "ID_type", "1", "car_ID", "520101198001011234", "owner_ID_front", "http://api.example/static/upload/1.jpg",
                "owner_ID_reverse", "http://api.example/static/upload/2.jpg", "posted_name", "张伟", "posted_IDtype", "1",
                "posted_ID", "520101198001011234", "posted_ID_front", "http://api.example/static/upload/1.jpg",
                "posted_ID_reverse", "http://api.example/static/upload/2.jpg",
                "vehicle_original", "http://api.example/static/upload/3.jpg", "vehicle_copy", "http://api.example/static/upload/4.jpg"));
    }

    /** Licence → vehicle type → plan → a price per insurer → quotation → holder and address → checkout. */
    @Test
    public void buyFromTheLicenceToCheckout() {
        // Seeded before the licence screen opens, so the confirmation screen has holder details to
        // submit.
        knownHolder();
        Bundle extras = new Bundle();
        extras.putSerializable("cz_carinfo", car());
        // The car travels as a Serializable under "cz_carinfo", the same key the type and holder
        // screens are given in the other tests.
        CarDrivingLicenseUI licence = (CarDrivingLicenseUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                CarDrivingLicenseUI.class).putExtras(extras).putExtra("isNewCar", "0"));
        ((EditText) licence.findViewById(R.id.car_type_view)).setText("FV7160");
        tap(licence, "选择");
        ChooseBrandModelUI brands = AppHost.next(ChooseBrandModelUI.class);
        until("brand models", () -> AppHost.shows(brands, "大众汽车牌FV7160BBMBG"));
        // The row's text holds the model name, two spaces and the price; the field keeps only the
        // name.
        tap(brands, "大众汽车牌FV7160BBMBG  价格：139800");
        // Delivers the chooser's result to the licence screen, which fills the model field from
        // it.
        AppHost.returnResult(brands, licence);
        assertEquals("大众汽车牌FV7160BBMBG", ((EditText) licence.findViewById(R.id.car_type_view)).getText().toString());
        tap(licence, "下一步");
        CarTypeChoiceUI type = AppHost.next(CarTypeChoiceUI.class);
        until("types", () -> AppHost.shows(type, "速腾 1.6L 自动豪华型"));
        tap(type, "速腾 1.6L 自动豪华型");
        tap(type, "确定");
        ChooseInsuranceItemUI plan = AppHost.next(ChooseInsuranceItemUI.class);
        until("plan", () -> AppHost.shows(plan, "第三者责任险"));
        tap(plan, "计算比价");
        InsuranceCalculatePriceUI prices = AppHost.next(InsuranceCalculatePriceUI.class);
        // Quotes arrive one per insurer and are priced one by one; priced() counts those with a
        // price, so this waits for all three.
        until("three prices", () -> priced() == 3);
        InsurancePriceInfo pingan = quote("中国平安财产保险");
        InsurancePriceInfo picc = quote("中国人民财产保险");
        // Prices are strings, so they are parsed and compared as numbers.
        assertTrue(Double.parseDouble(pingan.getInsurPrice()) < Double.parseDouble(picc.getInsurPrice()));
        // The price list shows each quote's price string after a yen sign.
        until("shown", () -> AppHost.shows(prices, "\u00a5" + pingan.getInsurPrice()));

        tap(prices, "中国平安财产保险");
        QuotationDetailsUI quotation = AppHost.next(QuotationDetailsUI.class);
        until("items", () -> AppHost.shows(quotation, "第三者责任险(50万)"));
        assertTrue(AppHost.shows(quotation, "车船税"));
        tap(quotation, "确认投保");
        MessageSureUI sure = AppHost.next(MessageSureUI.class);
        until("address", () -> AppHost.shows(sure, "金阳南路6号"));
        // The order is keyed by the quote's insurOrder; before payment it holds the quoted price
        // as its amount and state "0".
        Map<String, Object> order = Orders.find(pingan.getInsurOrder());
        assertEquals(pingan.getInsurPrice(), order.get("amount"));
        assertEquals("0", order.get("state"));

        // The address row opens the address list; picking an address and returning its result
        // keeps the confirmation screen open.
        tap(sure.findViewById(R.id.insur_address_address_layout));
        ShopAddressListUI addresses = AppHost.startNext(ShopAddressListUI.class);
        until("addresses", () -> AppHost.shows(addresses, "金阳南路6号"));
        tap(addresses, "张伟");
        AppHost.returnResult(addresses, sure);
        tap(sure, "立即支付");
        CommonPayDialogUI pay = AppHost.next(CommonPayDialogUI.class);
        until("channels", () -> AppHost.shows(pay, "支付宝支付"));
        // Set just before the confirming tap so the PayTask stub reports success for this payment.
        PayTask.setPaidForTest(true);
        tap(pay, "支付宝支付");
        tap(pay, "确认支付");
        InsuranceOrderListUI orders = AppHost.next(InsuranceOrderListUI.class);
        until("ordered", () -> AppHost.shows(orders, "中国平安财产保险"));
        // The map read before payment is checked again, so this counts on Orders.find giving the
        // stored row itself; state "1" marks it paid.
        assertEquals("1", order.get("state"));
        assertEquals("张伟", order.get("insured_name"));
        assertNotNull(order.get("busi_number"));
        // Paying writes the holder and delivery details back to the archive, with the address as
        // area_info followed by the street.
        Map<String, Object> archive = Store.find("insurance_archives", "member_id", member.get("member_id"));
        assertEquals("张伟", archive.get("express_name"));
        assertEquals("贵州 贵阳市 观山湖区金阳南路6号", archive.get("express_address"));

        // a new order without holder details does not take the last one's
        MessageSureUI.startActivity(sure, car(), null, "I2", "100.00");
        MessageSureUI next = AppHost.next(MessageSureUI.class);
        until("address", () -> AppHost.shows(next, "金阳南路6号"));
        tap(next, "立即支付");
        // The pay tap is refused with a toast asking for complete holder details rather than
        // reusing the previous order's ones.
        until("asked for holder", () -> "请填写完整的投保信息".equals(ShadowToast.getTextOfLatestToast()));
        // ShadowLog holds every log call made in this test, both checkouts included.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("520101198001011234"));  // no ID number in the device log
        }
    }

    /** On a first visit the first type, shown as chosen, is the one whose price is submitted. */
    @Test
    public void theFirstTypeIsSubmittedUntapped() {
        InsuranceManager.setCarTypePriceList(new ArrayList<>()); // no types left by an earlier test
        Bundle extras = new Bundle();
        extras.putSerializable("cz_carinfo", car());
        // Opened directly, without the licence screen, with the car and plate it would have been
        // handed.
        CarTypeChoiceUI type = (CarTypeChoiceUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                CarTypeChoiceUI.class).putExtras(extras).putExtra("car_num", "贵A12345").putExtra("isNewCar", "0"));
        until("types", () -> AppHost.shows(type, "速腾 1.6L 自动舒适型"));
        // No type is tapped, so the screen's default pick decides what is submitted.
        tap(type, "确定");
        // The plan screen receives the first type's price as car_price.
        assertEquals("139800", AppHost.waitStarted(ChooseInsuranceItemUI.class).getStringExtra("car_price"));
    }

    /**
     * Counts quotes whose price is non-null and non-empty; an empty list gives 0, and three quotes
     * with one priced give 1.
     */
    private static int priced() {
        int n = 0;
        for (InsurancePriceInfo info : InsuranceManager.getInsurPriceInfoList()) {
            n += info.getInsurPrice() != null && !info.getInsurPrice().isEmpty() ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first quote with exactly that company name, or fails the test naming the missing
     * insurer.
     */
    private static InsurancePriceInfo quote(String company) {
        for (InsurancePriceInfo info : InsuranceManager.getInsurPriceInfoList()) {
            if (company.equals(info.getCompanyName())) {
                return info;
            }
        }
        throw new AssertionError("no quote of " + company);
    }

    /** The owner's and the licence's photos are uploaded and handed back as the holder details. */
    @Test
    public void holderDetailsWithPhotos() throws Exception {
        // The holder screen gets the car and an empty card to fill.
        Bundle extras = new Bundle();
        extras.putSerializable("cz_carinfo", car());
        extras.putSerializable("insur_card_info", new InsuranceCardInfo());
        FillInInsuranceMsgUI fill = (FillInInsuranceMsgUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                FillInInsuranceMsgUI.class).putExtras(extras));
        // Four uploads in this order: owner ID front and back, licence front and back; the third
        // images row is therefore the licence front.
        for (int id : new int[] {R.id.car_owner_idcard_a_imageview, R.id.car_owner_idcard_b_imageview,
                R.id.driving_license_a_imageview, R.id.driving_license_b_imageview}) {
            photo(fill, id);
        }
        ((EditText) fill.findViewById(R.id.car_owner_textview)).setText("张伟");
        ((EditText) fill.findViewById(R.id.car_owner_idcard)).setText("520101198001011234");
        tap(fill, "提交");
        // The latest toast is the failure message, so a refused submit shows why the screen did
        // not close.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), fill.isFinishing());
        // The filled card comes back in the result intent under "card_info.ser".
        InsuranceCardInfo card = (InsuranceCardInfo) shadowOf(fill).getResultIntent().getSerializableExtra("card_info.ser");
        assertEquals("张伟", card.getInsurName());
        // One stored image per photo field.
        assertEquals(4, Store.table("images").size());
        assertEquals(Store.table("images").get(2).get("url"), card.getCarCardFrontUrl());
        // The insured person's ID front is the owner's, since no separate insured photos were
        // taken.
        assertEquals(card.getOwnerCardFrontUrl(), card.getInsurCardFrontUrl());
    }

    /** Takes a photo for an image field as the camera would, and waits for its upload. */
    private static void photo(Activity screen, int id) throws Exception {
        // Clears earlier toasts so the wait below needs this upload's success toast, not the
        // previous photo's.
        ShadowToast.reset();
        tap(screen.findViewById(id));
        // The picture-source dialog's first item leads to the camera, as the next assertion
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Lets the main looper run so the camera start is recorded.
        AppHost.idle();
        Intent camera = AppHost.nextStarted();
        assertEquals(CameraUI.class.getName(), camera.getComponent().getClassName());
        // The screen chose the file path; a real 80 by 60 JPEG is written there, as the camera
        // would, for the screen to read and upload.
        try (FileOutputStream out = new FileOutputStream(new File(camera.getStringExtra("path")))) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the screen has to use the path it put in its request.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        until("uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Mine → orders → 车险订单 → a policy → refund, once; an unpaid policy is paid from its details. */
    @Test
    public void ordersPolicyPayAndRefund() {
        // an unpaid order made from a quotation, as QuotationDetailsUI makes it
        Map<String, Object> order = unpaidOrder();
        com.bm.quickwashquickstop.mine.OrderChooseUI choose = AppHost.start(com.bm.quickwashquickstop.mine.OrderChooseUI.class);
        tap(choose, "车险订单");
        InsuranceOrderListUI list = AppHost.next(InsuranceOrderListUI.class);
        until("order", () -> AppHost.shows(list, "贵A12345"));
        // An unpaid order shows its amount in the pending-premium line.
        assertTrue(AppHost.shows(list, "待支付保费" + order.get("amount") + "元"));
        tap(list, "贵A12345");
        PolicyDetailsUI policy = AppHost.next(PolicyDetailsUI.class);
        until("policy", () -> AppHost.shows(policy, "订单号：" + order.get("order_sn")));
        // An unpaid policy cannot be refunded; a failure toast appears instead.
        tap(policy, "申请退款");
        until("refused", () -> "退款失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        tap(policy, "立即支付");
        CommonPayDialogUI pay = AppHost.next(CommonPayDialogUI.class);
        until("channels", () -> AppHost.shows(pay, "支付宝支付"));
        PayTask.setPaidForTest(true);
        tap(pay, "支付宝支付");
        tap(pay, "确认支付");
        AppHost.next(InsuranceOrderListUI.class);
        // Paying from the policy screen marks the same order paid.
        assertEquals("1", order.get("state"));

        // Reopened by order number so the screen loads the paid state.
        PolicyDetailsUI paid = (PolicyDetailsUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                PolicyDetailsUI.class).putExtra("order", (String) order.get("order_sn")));
        until("paid policy", () -> AppHost.shows(paid, "订单号：" + order.get("order_sn")));
        tap(paid, "申请退款");
        // The refund goes through and the success dialog opens; state "3" and refund_amount equal
        // to amount record a full refund.
        AppHost.next(CommonSuccessDlgUI.class);
        assertEquals("3", order.get("state"));
        assertEquals(order.get("amount"), order.get("refund_amount"));

        PolicyDetailsUI again = (PolicyDetailsUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                PolicyDetailsUI.class).putExtra("order", (String) order.get("order_sn")));
        until("refunded policy", () -> AppHost.shows(again, "订单号：" + order.get("order_sn")));
        // The same refusal toast appeared earlier; without this reset the wait below would pass
        // before this tap's own result.
        ShadowToast.reset();
        tap(again, "申请退款");
        until("refused again", () -> "退款失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", order.get("state"));
    }

    /** A car whose policies run more than 90 days more gets no second quote for them. */
    @Test
    public void aRunningCompulsoryPolicyIsNotQuotedAgain() {
        // A paid order for the plate stands for policies still in force.
        Orders.markPaid(unpaidOrder(), "alipay");
        // The plan screen is opened directly with the plate and a car price.
        ChooseInsuranceItemUI plan = (ChooseInsuranceItemUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ChooseInsuranceItemUI.class).putExtra("car_num", "贵A12345").putExtra("car_price", "152800"));
        until("plan", () -> AppHost.shows(plan, "第三者责任险"));
        tap(plan, "计算比价");
        until("refused", () -> "交强险和商业险都重复投保".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An order of the member made from a priced quotation (the routes' own steps, as the screens call them). */
    private Map<String, Object> unpaidOrder() {
        InsuranceManager.setInsurPriceInfoList(new java.util.ArrayList<>()); // no quotes left by an earlier test
        // The flag and amount arguments the plan screen submits; the calls below keep the screens'
        // order: quote, price one quote, then order it.
        InsuranceManager.modifyAndCalculatePrice("贵A12345", "0", "1", "0", "1", "0", "0", "0", "0", "0", "0", "0",
                "0", "0", "1", "0", "500000", "0", "0", "1", "0", "0", "");
        // Each insurer's quote arrives first without a price.
        until("quotes", () -> InsuranceManager.getInsurPriceInfoList().size() == 3);
        InsurancePriceInfo first = InsuranceManager.getInsurPriceInfoList().get(0);
        // Prices only the first quote, so priced() reaching 1 means this call has finished.
        InsuranceManager.queryInsurancePriceInfo("贵A12345", first.getSourceVal(), first.getCompanyId(), first.getInsurOrder());
        until("priced", () -> priced() == 1);
        InsuranceManager.createInsuranceOrder(first.getCompanyId(), first.getInsurOrder());
        // The order is awaited rather than assumed, since it appears only once the create call
        // completes.
        until("ordered", () -> Orders.find(first.getInsurOrder()) != null);
        return Orders.find(first.getInsurOrder());
    }
}
