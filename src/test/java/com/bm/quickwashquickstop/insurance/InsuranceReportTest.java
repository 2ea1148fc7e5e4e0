/*
 * Tests the accident-report screens against backend data: the insurer list reached from the More
 * screen and its dial popup, the responsibility guide's explanation popup, and the licence scan
 * that offers car models. Popups are read through popup(), which takes the latest PopupWindow from
 * the application's shadow, so each check looks at whichever popup opened last. setUp signs in a
 * member, and the scan test reuses that member's id when it adds a car.
 */
package com.bm.quickwashquickstop.insurance;

import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.entity.BrandPriceEntity;
import com.bm.quickwashquickstop.insurance.activity.CarInsuranceReportUI;
import com.bm.quickwashquickstop.insurance.activity.ResponsibilityDutyActivity;
import com.bm.quickwashquickstop.insurance.activity.ScanVehicleLicense;
import com.bm.quickwashquickstop.main.MoreFunctionItemUI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Report an accident to the insurer, and the report's helpers (responsibility guide, licence scan). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class InsuranceReportTest {

    /**
     * This holds the member map from signIn; its member_id ties the car row added in the scan test
     * to this user.
     */
    private Map<String, Object> member;

    @Before
    public void setUp() {
        AppHost.backend();
        member = AppHost.signIn("13800000039");
    }

    private static PopupWindow popup() {
        // This returns null until some popup has been shown, which is why the waits below check
        // for null first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** More → 车辆报险: the insurers sold in the app and the others; a tap offers the insurer's number to dial. */
    @Test
    public void reportDialsTheChosenInsurer() {
        MoreFunctionItemUI more = AppHost.start(MoreFunctionItemUI.class);
        tap(more, "车辆报险");
        CarInsuranceReportUI report = AppHost.next(CarInsuranceReportUI.class);
        until("insurers", () -> AppHost.shows(report, "中国平安财产保险"));
        assertTrue(AppHost.shows(report, "合作保险公司"));
        assertTrue(AppHost.shows(report, "中华联合财产保险"));
        tap(report, "中国平安财产保险");
        // The popup shows the chosen insurer's number, and its dial button passes that number
        // unchanged into an ACTION_DIAL intent as a tel: URI.
        assertEquals("95511", ((TextView) popup().getContentView().findViewById(
                com.bm.quickwashquickstop.R.id.report_phone)).getText().toString());
        tap(popup().getContentView(), "拨打报案");
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95511", dial.getDataString());
    }

    /** The responsibility guide by kind of accident, and the licence scan that names the car's models. */
    @Test
    public void responsibilityGuideAndLicenceScan() throws Exception {
        ResponsibilityDutyActivity guide = AppHost.start(ResponsibilityDutyActivity.class);
        until("cases", () -> AppHost.shows(guide, "超车剐蹭"));
        tap(guide, "超车剐蹭");
        until("explained", () -> popup() != null && popup().isShowing());
        TextView content = popup().getContentView().findViewById(com.bm.quickwashquickstop.R.id.dialog_resp_content);
        assertEquals("超车时与被超车辆发生剐蹭的，超车一方负全部责任。", content.getText().toString());

        // A car row marked as default for the signed-in member is added directly into the
        // backend's cars table before the scan screen starts.
        Store.table("cars").add(Store.row("car_id", "3901", "member_id", member.get("member_id"),
                "license_number", "贵A12345", "is_default", "1"));
        // A small 64×48 JPEG written to the cache directory serves as the licence photo, and its
        // path reaches the scan screen as the "path" extra.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ScanVehicleLicense scan = (ScanVehicleLicense) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ScanVehicleLicense.class).putExtra("path", photo.getPath()));
        // The wait needs three conditions at once: a popup exists, it is showing, and it holds the
        // listed model text, because the model list fills after the screen starts.
        until("models", () -> popup() != null && popup().isShowing() && AppHost.find(popup().getContentView(), "速腾 1.6L 自动舒适型") != null);
        // The tap picks a different model from the one waited for, so the test checks the choice
        // made rather than the first entry. The screen must finish and return that model's entity,
        // whose new price is 152800.
        tap(popup().getContentView(), "速腾 1.6L 自动豪华型");
        assertTrue(scan.isFinishing());
        BrandPriceEntity chosen = (BrandPriceEntity) shadowOf(scan).getResultIntent().getSerializableExtra("brand_entity");
        assertEquals("152800", chosen.getNewprice());
    }
}
