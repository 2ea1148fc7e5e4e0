/*
 * Walks the invoice flows: picking paid parking orders or month-card payments, filling the invoice
 * form, following the history and its details, and keeping the delivery addresses the form uses.
 * setUp resets the backend, signs a member in and empties AddressManager's cached addresses and
 * area list, so none carry over between tests. paidParking and address write rows straight into
 * the store; tapRow waits for a list row to exist before clicking it. The tests check the
 * validation toasts as well as the invoices and addresses tables the submissions leave.
 */
package com.bm.quickwashquickstop.mine.invoice;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.mine.AreaAddressListUI;
import com.bm.quickwashquickstop.mine.InvoiceDistoryDetailsUI;
import com.bm.quickwashquickstop.mine.InvoiceHistoryUI;
import com.bm.quickwashquickstop.mine.InvoiceManagerUI;
import com.bm.quickwashquickstop.mine.ModifyAddressUI;
import com.bm.quickwashquickstop.mine.MonthCardInvoiceUI;
import com.bm.quickwashquickstop.mine.MonthCardParkChooseUI;
import com.bm.quickwashquickstop.mine.ShopAddressListUI;
import com.bm.quickwashquickstop.mine.TempCarInvoiceUI;
import com.bm.quickwashquickstop.mine.WalletInvoiceTypeUI;
import com.bm.quickwashquickstop.mine.manager.AddressManager;

import java.util.Map;

import backend.Orders;
import backend.Store;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Request an invoice and follow its history, manage delivery addresses, with the rules
 * (nothing chosen, empty header, an order invoiced twice, the tax id of a company).
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest {

    /**
     * The signed-in member; orders and addresses are written under its member_id.
     */
    private Map<String, Object> mMember;

    @Before
    public void setUp() {
        AppHost.backend();
        mMember = AppHost.signIn("13800000001");
        // The cached address and area lists are replaced by empty lists.
        AddressManager.updateAddressInfoList(new java.util.ArrayList<>());
        AddressManager.updateLocationAreaList(new java.util.ArrayList<>());
    }

    /** A paid parking order at a park, as leaving and paying leaves it. */
    private Map<String, Object> paidParking(double amount, String parkCode) {
        // Creating and then marking paid with "balance" gives an order the invoice lists can
        // offer.
        Map<String, Object> order = Orders.create("park", mMember, amount, "park_code", parkCode,
                "license_number", "贵A12345");
        Orders.markPaid(order, "balance");
        return order;
    }

    private void address(String name) {
        // A default address with fixed province, city and area ids; area_info separates its parts
        // with spaces.
        Store.table("addresses").add(Store.row("address_id", Store.nextId(), "member_id", mMember.get("member_id"),
                "true_name", name, "mob_phone", "13800000001", "province_id", "52", "city_id", "5201", "area_id",
                "520115", "area_info", "贵州 贵阳市 观山湖区", "address", "林城西路1号", "is_default", "1"));
    }

    private static void tapRow(Activity screen, int listId, int row) {
        AbsListView list = screen.findViewById(listId);
        // Rows fill in after loading, so the wait needs more than row children; the click passes
        // the row as both position and id.
        AppHost.until("row " + row, () -> list.getChildCount() > row);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void requestsAParkingInvoiceFromMineAndFollowsIt() {
        paidParking(200, "GY0001");
        paidParking(150, "GY0001");
        // An unpaid order of 80 is created so the list can be shown to leave it out.
        Orders.create("park", mMember, 80, "park_code", "GY0001", "license_number", "贵A12345");
        address("张三");
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        tap(frame.findViewById(R.id.tab_main_more));
        GridView grid = frame.findViewById(R.id.grid_view);
        assertEquals("发票", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_menu_name)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        WalletInvoiceTypeUI type = AppHost.startNext(WalletInvoiceTypeUI.class);

        tap(type.findViewById(R.id.invoice_temp_layout));
        TempCarInvoiceUI temp = AppHost.startNext(TempCarInvoiceUI.class);
        // split with limit -1 keeps trailing empty parts, so a text naming the parking place twice
        // splits into 3 parts: exactly the two paid orders are listed.
        AppHost.until("two paid orders", () -> AppHost.texts(temp).split("世纪城停车场", -1).length == 3);
        tap(temp.findViewById(R.id.invoice_all_choose_but));
        // Selecting all sums 200 + 150 into "350.00元".
        assertTrue(AppHost.shows(temp, "350.00元"));
        tap(temp.findViewById(R.id.invoice_handle_but));
        InvoiceManagerUI form = AppHost.startNext(InvoiceManagerUI.class);
        // The form comes up with the default address already filled in.
        assertTrue(AppHost.shows(form, "收件人：张三"));
        AppHost.type(form, R.id.invoice_head_name, "张三");
        AppHost.type(form, R.id.invoice_content, "停车费");
        tap(form.findViewById(R.id.commit_invoice_apply_but));
        AppHost.until("submitted", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Once both orders are invoiced, the order list reloads to its empty message.
        AppHost.until("nothing left to invoice", () -> AppHost.shows(temp, "暂无可开票记录"));

        tap(type.findViewById(R.id.invoice_distory_layout));
        InvoiceHistoryUI history = AppHost.startNext(InvoiceHistoryUI.class);
        AppHost.until("the invoice", () -> AppHost.shows(history, "350.00元"));
        ListView rows = ((com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView)
                history.findViewById(R.id.invoice_distory_pullrefreshview)).getRefreshableView();
        // The pull-to-refresh list puts header views first, so the first invoice sits at the
        // header count, used for both the child index and the position.
        rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
        InvoiceDistoryDetailsUI details = AppHost.startNext(InvoiceDistoryDetailsUI.class);
        AppHost.until("the details", () -> AppHost.shows(details, "林城西路1号"));
        assertTrue(AppHost.shows(details, "已申请"));
        assertTrue(AppHost.shows(details, "贵州车秘科技有限公司"));
    }

    @Test
    public void monthCardInvoiceAndRules() {
        Map<String, Object> card = Orders.create("monthcard", mMember, 200, "card_id", "9002", "months", "1");
        Orders.markPaid(card, "balance");
        Map<String, Object> park = paidParking(320, "GY0001");
        address("李四");
        AppHost.start(WalletInvoiceTypeUI.class);
        // The wait shows the type screen loading the default address into AddressManager, which
        // the forms below read.
        AppHost.until("the address", () -> AddressManager.getDefaultAddressInfo() != null);

        // 什么都没选
        TempCarInvoiceUI temp = AppHost.start(TempCarInvoiceUI.class);
        AppHost.until("the order", () -> AppHost.shows(temp, "320.00元"));
        // Submitting with no order selected only shows a toast and opens no form.
        tap(temp.findViewById(R.id.invoice_handle_but));
        assertEquals("请选择提交申请的订单", ShadowToast.getTextOfLatestToast());

        // 月卡：先选停车场，单位抬头要有效的税号
        MonthCardParkChooseUI parks = AppHost.start(MonthCardParkChooseUI.class);
        AppHost.until("the park", () -> AppHost.shows(parks, "观山湖公园停车场"));
        tapRow(parks, R.id.month_park_list, 0);
        MonthCardInvoiceUI cards = AppHost.startNext(MonthCardInvoiceUI.class);
        AppHost.until("the payment", () -> AppHost.shows(cards, "200.00元"));
        tap(cards.findViewById(R.id.invoice_all_choose_but));
        tap(cards.findViewById(R.id.invoice_handle_but));
        InvoiceManagerUI form = AppHost.startNext(InvoiceManagerUI.class);
        assertTrue(AppHost.shows(form, "观山湖公园停车场"));
        // An empty header is refused first; after switching to the company type, the
        // seven-character tax id is refused and the eighteen-character one is accepted.
        tap(form.findViewById(R.id.commit_invoice_apply_but));
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.invoice_company_layout));
        AppHost.type(form, R.id.invoice_head_name, "贵州某某有限公司");
        AppHost.type(form, R.id.invoice_shibm_number, "1234567");
        AppHost.type(form, R.id.invoice_content, "月卡费");
        tap(form.findViewById(R.id.commit_invoice_apply_but));
        assertEquals("纳税人识别号需为15、18或20位数字或字母", ShadowToast.getTextOfLatestToast());
        AppHost.type(form, R.id.invoice_shibm_number, "91520100MA6DK1234X");
        tap(form.findViewById(R.id.commit_invoice_apply_but));
        AppHost.until("submitted", form::isFinishing);
        // The invoice row is keyed by the order's order_sn in ids, and its money is formatted with
        // two decimals.
        Map<String, Object> invoice = Store.find("invoices", "ids", card.get("order_sn"));
        assertEquals("月卡发票", invoice.get("apply_type"));
        assertEquals("200.00", invoice.get("money"));

        // 已开过票的订单不能再开：过时的列表提交时被拒
        InvoiceManagerUI again = (InvoiceManagerUI) AppHost.start(new android.content.Intent(
                RuntimeEnvironment.getApplication(), InvoiceManagerUI.class)
                .putExtra("extra_from", InvoiceManagerUI.FROM_MONTHCARD).putExtra("extra_bodyid", "2")
                .putExtra("extra_chooseids", String.valueOf(card.get("order_sn"))).putExtra("extra_amount", 200.0));
        AppHost.type(again, R.id.invoice_head_name, "李四");
        AppHost.type(again, R.id.invoice_content, "月卡费");
        tap(again.findViewById(R.id.commit_invoice_apply_but));
        AppHost.untilToast("订单" + card.get("order_sn") + "不能开票");
        assertEquals(1, Store.table("invoices").size());
        assertNull(Store.find("invoices", "ids", park.get("order_sn")));
    }

    @Test
    public void managesDeliveryAddressesFromTheInvoiceForm() {
        // Only the chosen ids are passed, and with no address stored the form asks for one.
        InvoiceManagerUI form = (InvoiceManagerUI) AppHost.start(new android.content.Intent(
                RuntimeEnvironment.getApplication(), InvoiceManagerUI.class).putExtra("extra_chooseids", "x"));
        assertTrue(AppHost.shows(form, "请选择收件地址"));
        tap(form.findViewById(R.id.invoice_receice_address_layout));
        // The address pick is started for a result: its intent is kept for the reply, nextStarted
        // consumes it so later checks see the next start, and the list screen is launched from it
        // by hand.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        AppHost.nextStarted();
        ShopAddressListUI list = (ShopAddressListUI) AppHost.start(pick.intent);
        AppHost.until("no address yet", () -> AppHost.shows(list, "暂无收货地址"));

        // 新增：省、市、区依次从地区列表选
        tap(list.findViewById(R.id.add_address_header));
        ModifyAddressUI add = AppHost.startNext(ModifyAddressUI.class);
        AppHost.type(add, R.id.address_name, "王五");
        AppHost.type(add, R.id.address_phone, "13912345678");
        // Each pair names a layout id, resolved by getIdentifier, and the area to pick there;
        // province, city and area must be picked in this order.
        String[][] picks = {{"address_province_layout", "贵州"}, {"address_city_layout", "贵阳市"},
                {"address_area_layout", "观山湖区"}};
        for (String[] p : picks) {
            tap(add.findViewById(add.getResources().getIdentifier(p[0], "id", add.getPackageName())));
            AreaAddressListUI areas = AppHost.startNext(AreaAddressListUI.class);
            AppHost.until(p[1], () -> AppHost.shows(areas, p[1]));
            ListView rows = areas.findViewById(R.id.location_list);
            // Only visible rows are scanned, and the first exact text match is clicked.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i).findViewById(R.id.query_province_name))
                        .getText().toString().equals(p[1])) {
                    rows.performItemClick(rows.getChildAt(i), i, i);
                    break;
                }
            }
            assertTrue(areas.isFinishing());
            // 回到编辑页：它在 onResume 里读所选地区
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(add);
            // The pause and resume are called on the edit screen by hand, so it rereads the picked
            // area each time.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(add);
        }
        AppHost.type(add, R.id.address_detail_address, "长岭北路8号");
        tap(add.findViewById(R.id.save_address_header));
        AppHost.until("saved", add::isFinishing);
        // The list joins the area parts and the detail without spaces.
        AppHost.until("the new address", () -> AppHost.shows(list, "贵州贵阳市观山湖区长岭北路8号"));
        Map<String, Object> saved = Store.find("addresses", "true_name", "王五");
        assertEquals("520115", saved.get("area_id"));
        // The member's first address is stored as default.
        assertEquals("1", saved.get("is_default"));

        // 编辑
        ListView rows = list.findViewById(R.id.adress_list);
        tap(rows.getChildAt(0).findViewById(R.id.address_edit));
        ModifyAddressUI edit = AppHost.startNext(ModifyAddressUI.class);
        // Editing opens with the saved area filled in, and the phone change is written to the same
        // row.
        assertEquals("观山湖区", ((TextView) edit.findViewById(R.id.address_area)).getText().toString());
        AppHost.type(edit, R.id.address_phone, "13900000000");
        tap(edit.findViewById(R.id.save_address_header));
        AppHost.until("changed", () -> "13900000000".equals(saved.get("mob_phone")));
        AppHost.until("the list again", () -> AppHost.shows(list, "13900000000"));

        // 选一个地址带回发票表单
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // In pick mode a row click finishes the list with a result, which is delivered to the form
        // by hand against the original request intent.
        assertTrue(list.isFinishing());
        shadowOf(form).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(AppHost.shows(form, "收件人：王五"));

        // 删除
        ShopAddressListUI again = AppHost.start(ShopAddressListUI.class);
        AppHost.until("the address", () -> AppHost.shows(again, "王五"));
        tap(((ListView) again.findViewById(R.id.adress_list)).getChildAt(0).findViewById(R.id.address_delete));
        // Deleting asks first, and the row is gone only after the dialog's right button.
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn);
        tap(ok);
        AppHost.until("deleted", () -> Store.find("addresses", "true_name", "王五") == null);
    }
}
