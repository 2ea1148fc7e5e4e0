/*
 * Drives the car screens under Robolectric against the in-process backend store, checking both
 * what the screens show and the rows left in the "cars" table. Each test starts from setUp, which
 * resets the backend, signs a member in and empties the client's cached car list, so cars from one
 * test never reach the next through CarInfoManager. Plates are entered only through the on-screen
 * keyboard: type splits a plate into characters and press fires each one through the keyboard
 * view's own action listener. The car helper writes rows straight into the store to build state
 * that would otherwise need the add-car flow.
 */
package com.bm.quickwashquickstop.mine.car;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.customView.switcher.SwitchButton;
import com.bm.quickwashquickstop.main.AddNewCarUI;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.mine.CarManage2ListUI;
import com.bm.quickwashquickstop.mine.CloseAutoPayTipUI;
import com.bm.quickwashquickstop.mine.MyCarListUI;
import com.bm.quickwashquickstop.peccancy.CarAuthorizationUI;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Add a car and manage my cars, from the app's start, with the plate rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    /**
     * The signed-in member's row; its member_id links every car the helpers write and read.
     */
    private Map<String, Object> mMember;

    @Before
    public void setUp() {
        AppHost.backend();
        mMember = AppHost.signIn("13800000001");
        // The client holds its car list in a static cache, and the seven-car limit is checked
        // against it, so it is emptied here to keep one test's cars out of another's count.
        CarInfoManager.getCarInfoList().clear();
    }

    /** Taps the key with this label on the keyboard the view shows. */
    public static void press(KeyboardView keyboard, String label) throws Exception {
        // Keys are matched by label, so keys without one are skipped by the null check, and the
        // first match wins.
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.label != null && label.contentEquals(key.label)) {
                // Reflection reaches the listener the view dispatches to, so the press runs the
                // same handler a touch would, with the key's primary code and its full code list.
                Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
                listener.setAccessible(true);
                ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(key.codes[0], key.codes);
                return;
            }
        }
        // A missing label fails the test at once instead of dropping a character from the plate.
        throw new AssertionError("no key " + label);
    }

    /** Types a plate on the add-car screen's keyboard. */
    private static void type(Activity screen, String plate) throws Exception {
        KeyboardView keyboard = screen.findViewById(R.id.keyboard_view);
        // One press per character, each looked up on whatever keyboard the view shows at that
        // moment; "贵A12345" makes seven presses.
        for (int i = 0; i < plate.length(); i++) {
            press(keyboard, plate.substring(i, i + 1));
        }
    }

    /** A car of a member, as adding it leaves it in the backend. */
    public static Map<String, Object> car(Map<String, Object> member, String plate, String isDefault) {
        // Flags are stored as strings: is_default is "1" or "0", and is_confirm and auto_pay start
        // at "0", as for a car just added.
        Map<String, Object> car = Store.row("car_id", Store.nextId(), "member_id", member.get("member_id"),
                "license_number", plate, "license_number_type", "normal", "is_default", isDefault, "is_confirm", "0",
                "auto_pay", "0", "car_image", "");
        Store.table("cars").add(car);
        return car;
    }

    private static List<Map<String, Object>> cars(Map<String, Object> member) {
        // All cars carrying the member's id, in table order.
        return Store.all("cars", "member_id", member.get("member_id"));
    }

    @Test
    public void addsACarFromTheHomeTile() throws Exception {
        FrameworkUI home = AppHost.start(FrameworkUI.class);
        tap(home.findViewById(R.id.tab_main_home));
        // The tile is polled for both presence and visibility before it is tapped.
        AppHost.until("the add-car tile", () -> home.findViewById(R.id.sll_add_car_container) != null
                && home.findViewById(R.id.sll_add_car_container).isShown());
        tap(home.findViewById(R.id.sll_add_car_container));
        AddNewCarUI add = AppHost.startNext(AddNewCarUI.class);

        type(add, "贵A12345");
        // The first input box holds only the first character, so each typed character fills its
        // own box.
        assertEquals("贵", ((TextView) add.findViewById(R.id.et_car_license_inputbox1)).getText().toString());
        tap(add.findViewById(R.id.btn_verification_car));
        // The screen finishing is the sign of a successful add, so the store is read only after
        // it.
        AppHost.until("the car is added", add::isFinishing);

        List<Map<String, Object>> cars = cars(mMember);
        assertEquals(1, cars.size());
        assertEquals("贵A12345", cars.get(0).get("license_number"));
        // A member's first car is stored as the default, "1".
        assertEquals("1", cars.get(0).get("is_default"));
    }

    @Test
    public void plateRules() throws Exception {
        // 新能源车牌 8 位：第八格自动选新能源
        AddNewCarUI add = AppHost.start(AddNewCarUI.class);
        // Eight characters with no type picked must still be stored with type "energy".
        type(add, "贵AD12345");
        tap(add.findViewById(R.id.btn_verification_car));
        AppHost.until("the energy car is added", add::isFinishing);
        assertEquals("energy", cars(mMember).get(0).get("license_number_type"));

        // 客户端格式检查：不发请求
        add = AppHost.start(AddNewCarUI.class);
        // A province character followed by digits only fails the client check: a toast appears,
        // the screen stays open and no row is added.
        type(add, "贵123456");
        tap(add.findViewById(R.id.btn_verification_car));
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // 服务端拒绝客户端放过的：8 位车牌又选了燃油车
        add = AppHost.start(AddNewCarUI.class);
        // Choosing fuel for an eight-character plate passes the client but not the server; the
        // count stays at 1, the energy car from the first case.
        type(add, "贵B123456");
        tap(add.findViewById(R.id.ll_car_fuel_oil_container));
        tap(add.findViewById(R.id.btn_verification_car));
        AppHost.until("the server refuses", add::isFinishing);
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cars(mMember).size());

        // 已被他人绑定：提示上传行驶证
        car(Store.newMember("13800000002"), "贵A8N2Q7", "1");
        add = AppHost.start(AddNewCarUI.class);
        type(add, "贵A8N2Q7");
        tap(add.findViewById(R.id.btn_verification_car));
        AppHost.until("the bound dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn));
        AppHost.startNext(CarAuthorizationUI.class);

        // 至多 7 辆：客户端按缓存的列表拦下，服务端也拒绝第八辆
        for (int i = 0; i < 6; i++) {
            car(mMember, "贵A1000" + i, "0");
        }
        // getCarList reloads the cache from the backend, and the wait for seven entries comes
        // before the add screen opens, because the client limit reads that cache.
        CarInfoManager.getCarList();
        AppHost.until("seven cars listed", () -> CarInfoManager.getCarInfoList().size() == 7);
        add = AppHost.start(AddNewCarUI.class);
        type(add, "贵A20000");
        tap(add.findViewById(R.id.btn_verification_car));
        assertEquals("添加车辆已达上限", ShadowToast.getTextOfLatestToast());
        // With the cache emptied the second tap passes the client check, so the request reaches
        // the server, which refuses the eighth car with the same toast; the store still holds 7.
        CarInfoManager.getCarInfoList().clear();
        tap(add.findViewById(R.id.btn_verification_car));
        AppHost.until("the server refuses", add::isFinishing);
        assertEquals("添加车辆已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(7, cars(mMember).size());
    }

    /** Tapping the filled seventh box of an eight-character plate and typing corrects that box. */
    @Test
    public void correctsTheSeventhBox() throws Exception {
        AddNewCarUI add = AppHost.start(AddNewCarUI.class);
        type(add, "贵AD12345");
        // After a full eight-character plate, tapping box 7 selects it; typing "6" replaces only
        // that box, and box 8 keeps its "5".
        tap(add.findViewById(R.id.et_car_license_inputbox7));
        type(add, "6");
        assertEquals("6", ((TextView) add.findViewById(R.id.et_car_license_inputbox7)).getText().toString());
        assertEquals("5", ((TextView) add.findViewById(R.id.et_car_license_inputbox8)).getText().toString());
    }

    @Test
    public void managesCarsFromMine() {
        // The first car is the default and the second is not, which the unbinding step below
        // depends on.
        Map<String, Object> first = car(mMember, "贵A12345", "1");
        Map<String, Object> second = car(mMember, "贵B66K88", "0");
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        tap(frame.findViewById(R.id.tab_main_more));
        GridView grid = frame.findViewById(R.id.grid_view);
        // The first grid item must be the car management entry; performItemClick goes through the
        // grid's item listener as a tap would.
        View item = grid.getChildAt(0);
        assertEquals("车辆管理", ((TextView) item.findViewById(R.id.tv_menu_name)).getText().toString());
        grid.performItemClick(item, 0, 0);
        CarManage2ListUI list = AppHost.startNext(CarManage2ListUI.class);
        AppHost.until("the cars", () -> AppHost.shows(list, "贵B66K88"));
        // The certification label is expected for these cars, which car() leaves with is_confirm
        // "0".
        assertTrue(AppHost.shows(list, "【车辆认证】"));

        // 免密支付：打开直接生效，关闭先确认
        ListView cars = list.findViewById(R.id.id_car_list);
        // Row 1 of the list is the second car, and its cache entry at index 1 is polled; turning
        // auto pay on takes effect at once, setting the backend row to "1" and checking the
        // switch.
        tap(cars.getChildAt(1).findViewById(R.id.btn_auto_pay));
        AppHost.until("auto pay opened and listed", () -> "1".equals(CarInfoManager.getCarInfoList().get(1).getAutoPay()));
        assertEquals("1", second.get("auto_pay"));
        assertTrue(((SwitchButton) cars.getChildAt(1).findViewById(R.id.btn_auto_pay)).isChecked());
        // Turning it off instead opens the tip screen, and auto_pay returns to "0" only after the
        // confirm button there.
        tap(cars.getChildAt(1).findViewById(R.id.btn_auto_pay));
        CloseAutoPayTipUI tip = AppHost.startNext(CloseAutoPayTipUI.class);
        tap(tip.findViewById(R.id.balance_enter_park_mode));
        AppHost.until("auto pay closed", tip::isFinishing);
        assertEquals("0", second.get("auto_pay"));

        // 解除绑定：默认车删掉后另一辆成为默认
        tap(cars.getChildAt(0).findViewById(R.id.tv_relieve_bind));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn));
        AppHost.until("the car is gone", () -> !AppHost.shows(list, "贵A12345"));
        assertNull(Store.find("cars", "car_id", first.get("car_id")));
        assertEquals("1", second.get("is_default"));

        // The other car list screen must show the remaining car as well.
        MyCarListUI mine = AppHost.start(MyCarListUI.class);
        AppHost.until("the car in the other list", () -> AppHost.shows(mine, "贵B66K88"));
    }
}
