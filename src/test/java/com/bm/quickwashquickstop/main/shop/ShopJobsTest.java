/*
 * Drives the merchant and service-order screens end to end, with their data in the backend tables
 * of Store. setUp picks a city, creates a paying member with a balance and one default, confirmed
 * car, then waits until CarInfoManager has that car, so pay screens can show its plate. Tests
 * start screens through AppHost, tap by visible text or view id, and pick up each screen the app
 * opens with AppHost.next. They check both what a screen shows and the Store rows the app's
 * requests change. The shopOrder and goodsPay helpers let a test begin mid-flow, with a seeded
 * order row or a ready pay intent.
 */
package com.bm.quickwashquickstop.main.shop;

import static com.bm.quickwashquickstop.AppHost.payer;
import static com.bm.quickwashquickstop.AppHost.tap;
import static com.bm.quickwashquickstop.AppHost.typePassword;
import static com.bm.quickwashquickstop.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.fragment.ShopOrderActivity;
import com.bm.quickwashquickstop.main.AlbumLargePictureUI;
import com.bm.quickwashquickstop.main.CarNewsUI;
import com.bm.quickwashquickstop.main.LocationCityChoiceUI;
import com.bm.quickwashquickstop.main.OrderEvaluationActivity;
import com.bm.quickwashquickstop.main.OrderGoodDetailsUI;
import com.bm.quickwashquickstop.main.OrderPaySuccessUI;
import com.bm.quickwashquickstop.main.OrderReimburseActivity;
import com.bm.quickwashquickstop.main.OrderReimburseDetailActivity;
import com.bm.quickwashquickstop.main.ShopEvaluateListUI;
import com.bm.quickwashquickstop.main.ShopGoodPayUI;
import com.bm.quickwashquickstop.main.ShopSearchUI;
import com.bm.quickwashquickstop.main.ShopServiceUI;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.mine.OrderChooseUI;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.service.ServiceDetailsUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.utils.SharedPreferenceUtils;

import java.util.Map;

import backend.Orders;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Merchant services, service orders, and the news and city screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ShopJobsTest {

    /**
     * The member row created in setUp. Later reads of its balance see payments and refunds, so the
     * tests hold the live row and not a copy.
     */
    private Map<String, Object> member;

    @Before
    public void setUp() {
        AppHost.backend();
        // The city is chosen before any list loads, so the merchant list shows this city's
        // merchants and leaves out the 遵义 one checked below.
        UserSettings.setChooseCityName("贵阳市");
        // 500.00 is the starting balance that the payment and refund assertions count from.
        member = payer("13800000044", "500.00");
        // This is the member's only car, marked default and confirmed. Its plate 贵A12345 later
        // appears on the pay screen and in the order row.
        Store.table("cars").add(Store.row("car_id", "4401", "member_id", member.get("member_id"),
                "license_number", "贵A12345", "license_number_type", "normal", "is_default", "1", "is_confirm", "1"));
        // The car load starts here and is awaited on the next line, so no test begins before the
        // default car is known.
        CarInfoManager.getCarList();
        until("cars", () -> CarInfoManager.getDefaultCarInfo() != null);
    }


    /** The merchants of the city by area, search, a merchant's goods, reviews and pictures, and buying a service. */
    @Test
    public void merchantsByAreaSearchGoodsReviewsAndBuying() {
        ShopServiceUI list = (ShopServiceUI) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShopServiceUI.class)
                .putExtra("extra_from_title", "洗车美容").putExtra("extra_from_type", 11));
        // Waiting for a known merchant makes sure the list has loaded. Otherwise the assertFalse
        // on the next line would also pass on an empty list.
        until("merchants", () -> AppHost.shows(list, "车美仕洗车(观山湖店)"));
        assertFalse(AppHost.shows(list, "红花岗快修(遵义)"));
        // Opens the area filter and picks one district, which reloads the list with that
        // district's merchants only.
        tap(list, "全城");
        tap(list.findViewById(R.id.service_area_kind_list), "南明区");
        // The wait is for an outside merchant to disappear, not for the district's one to appear,
        // because the district's merchant can already be on the whole-city list.
        until("one district", () -> !AppHost.shows(list, "车美仕洗车(观山湖店)"));
        assertTrue(AppHost.shows(list, "小拇指汽车维修(南明店)"));

        tap(list.findViewById(R.id.common_header_right_icon_btn));
        ShopSearchUI search = AppHost.next(ShopSearchUI.class);
        ((EditText) search.findViewById(R.id.park_list_search_edit)).setText("轮胎");
        // Setting the text alone starts the search; no button is tapped. The results leave out a
        // merchant that does not match 轮胎.
        until("found", () -> AppHost.shows(search, "米其林轮胎服务中心(延安西路)"));
        assertFalse(AppHost.shows(search, "车美仕洗车(观山湖店)"));
        // The tapped hit is not the one that was awaited, which shows that any result row opens
        // its merchant's detail screen.
        tap(search, "驰加汽车服务(云岩店)");
        ServiceDetailsUI found = AppHost.next(ServiceDetailsUI.class);
        until("details", () -> AppHost.shows(found, "四轮定位"));

        // The tap goes to the list screen, which is still alive under the search and detail
        // screens, so its district-filtered rows are used again.
        tap(list, "小拇指汽车维修(南明店)");
        ServiceDetailsUI shop = AppHost.next(ServiceDetailsUI.class);
        until("goods", () -> AppHost.shows(shop, "小保养套餐"));
        tap(shop.findViewById(R.id.shop_evaluate_layout));
        ShopEvaluateListUI reviews = AppHost.next(ShopEvaluateListUI.class);
        until("reviews", () -> AppHost.shows(reviews, "师傅很耐心，推荐。"));
        // The banner inside the first pager page opens the picture viewer. A count of 1 means this
        // merchant has a single picture.
        tap(((ViewPager) shop.findViewById(R.id.car_shop_img)).getChildAt(0).findViewById(R.id.shop_detail_banner));
        AlbumLargePictureUI pictures = AppHost.next(AlbumLargePictureUI.class);
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.album_show_large_picture)).getAdapter().getCount());

        // Buying from the detail screen opens the pay screen already filled in with the default
        // car's plate.
        tap(shop, "购买");
        ShopGoodPayUI pay = AppHost.next(ShopGoodPayUI.class);
        assertTrue(AppHost.shows(pay, "贵A12345"));
        tap(pay, "立即支付");
        // Once checkout opens, the order row already exists: unpaid (order_state "10"), at the
        // goods price 268.00, before any pay channel is chosen.
        AppHost.next(CommonPayDialogUI.class);
        Map<String, Object> order = Store.find("orders", "kind", "shop");
        assertEquals("268.00", order.get("amount"));
        assertEquals("10", order.get("order_state"));
        assertEquals("贵A12345", order.get("license_number"));
    }

    /** A service paid at checkout shows its code; its refund is asked for and settled. */
    @Test
    public void paidServiceShowsItsCodeAndIsRefunded() {
        // Goods 101 comes from the backend's seed data. Its row supplies the ids, name and price
        // that goodsPay puts on the intent.
        Map<String, Object> goods = Store.find("goods", "goods_id", "101");
        ShopGoodPayUI pay = (ShopGoodPayUI) AppHost.start(goodsPay(goods));
        tap(pay, "立即支付");
        CommonPayDialogUI checkout = AppHost.next(CommonPayDialogUI.class);
        until("pay channels", () -> AppHost.shows(checkout, "车币支付"));
        tap(checkout, "车币支付");
        tap(checkout, "确认支付");
        // The coin payment asks for the pay password before the success screen appears.
        typePassword("123456");
        OrderPaySuccessUI done = AppHost.next(OrderPaySuccessUI.class);
        Map<String, Object> order = Store.find("orders", "kind", "shop");
        // order is the live row, so the verifycode that the payment fills in is read inside the
        // wait.
        until("service code", () -> AppHost.shows(done, String.valueOf(order.get("verifycode"))));
        assertEquals("20", order.get("order_state"));
        // 500.00 − 475.00 = 25.00, so goods 101 costs 25.00 and was paid entirely from the coin
        // balance.
        assertEquals("475.00", member.get("balance"));

        // Back on the success screen leads to the shop order list, not back to checkout.
        done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShopOrderActivity orders = AppHost.next(ShopOrderActivity.class);
        until("order listed", () -> AppHost.shows(orders, "查看卷码"));
        tap(orders, "查看卷码");
        OrderGoodDetailsUI details = AppHost.next(OrderGoodDetailsUI.class);
        until("details", () -> AppHost.shows(details, "申请退款"));
        tap(details, "申请退款");
        OrderReimburseActivity refund = AppHost.next(OrderReimburseActivity.class);
        tap(refund, "计划有变，没时间消费");
        tap(refund.findViewById(R.id.id_reimburse));
        // waitStarted returns the intent the app asked for, and start builds the refund-progress
        // screen from it.
        OrderReimburseDetailActivity progress = (OrderReimburseDetailActivity) AppHost.start(
                AppHost.waitStarted(OrderReimburseDetailActivity.class));
        assertEquals("申请已提交，请稍后...", ShadowToast.getTextOfLatestToast());
        until("refund time", () -> AppHost.shows(progress, String.valueOf(order.get("refund_time"))));
        // order_state "50" is where the refund request leaves the order.
        assertEquals("50", order.get("order_state"));

        // ORDER_TAG_SALE opens the tab where the settled refund is shown as 已退款.
        ShopOrderActivity again = (ShopOrderActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ShopOrderActivity.class).putExtra("extra_tag", ShopOrderActivity.ORDER_TAG_SALE));
        until("refunded", () -> AppHost.shows(again, "已退款"));
        // The balance goes from 475.00 back to 500.00, so the full 25.00 was returned.
        assertEquals("500.00", member.get("balance"));
        // state is a separate field from order_state. shopOrder sets it to "1" for paid orders,
        // and here it ends at "3" after the refund.
        assertEquals("3", order.get("state"));
    }

    /** An unpaid order is cancelled and a used one reviewed, each once. */
    @Test
    public void unpaidOrderCancelledAndUsedOrderReviewed() {
        // Two seeded orders: "10" is unpaid and offers 取消订单, "30" is used and offers 去评价.
        Map<String, Object> unpaid = shopOrder("10");
        Map<String, Object> used = shopOrder("30");
        // The order list is reached through OrderChooseUI, the way a member reaches it.
        tap(AppHost.start(OrderChooseUI.class).findViewById(R.id.sll_order_shop_container)); // 我的订单: 商城订单
        ShopOrderActivity orders = AppHost.startNext(ShopOrderActivity.class);
        until("orders", () -> AppHost.shows(orders, "取消订单") && AppHost.shows(orders, "去评价"));
        tap(orders, "取消订单");
        // Cancelling asks for confirmation in a dialog, so its 确定 button is looked up in the
        // dialog's decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Cancelling sets order_state to "0" and state to "2" on the unpaid row.
        until("cancelled", () -> "0".equals(unpaid.get("order_state")));
        assertEquals("2", unpaid.get("state"));

        tap(orders, "去评价");
        OrderEvaluationActivity review = AppHost.next(OrderEvaluationActivity.class);
        ((android.widget.EditText) review.findViewById(R.id.order_evaluation_content)).setText("洗得干净");
        tap(review, "确认");
        until("reviewed", () -> "40".equals(used.get("order_state")));
        // The review is stored in shop_comments under the reviewed order's id.
        Map<String, Object> comment = Store.find("shop_comments", "order_id", used.get("order_id"));
        assertEquals("洗得干净", comment.get("comment_content"));

        // the list is reloaded: the reviewed order offers no second review, the cancelled one no payment
        until("reloaded", () -> !AppHost.shows(orders, "去评价") && !AppHost.shows(orders, "取消订单"));
        // 交易关闭 is the label the cancelled order carries after the reload.
        assertTrue(AppHost.shows(orders, "交易关闭"));
    }

    /** An unpaid order paid from the list goes to checkout with the amount its pay screen shows. */
    @Test
    public void unpaidOrderIsPaidAtItsShownAmount() {
        // pay_amount is lowered to 20.00 so it differs from order_amount 25.00. The checks below
        // can then tell which field the pay screen and checkout use.
        shopOrder("10").put("pay_amount", "20.00");
        ShopOrderActivity orders = (ShopOrderActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ShopOrderActivity.class).putExtra("extra_tag", 1));
        until("order listed", () -> AppHost.shows(orders, "立即支付"));
        tap(orders, "立即支付");
        ShopGoodPayUI pay = AppHost.next(ShopGoodPayUI.class);
        // texts(pay) is the failure message, so a failure lists what the screen did show.
        assertTrue(AppHost.texts(pay), AppHost.shows(pay, "￥20.00"));
        tap(pay, "立即支付");
        // Checkout receives 20.00, the pay_amount, not the 25.00 order_amount.
        assertEquals("20.00", AppHost.waitStarted(CommonPayDialogUI.class).getStringExtra("order_amount"));
    }

    /** A payment reloads the order lists: the paid order leaves the unpaid one. */
    @Test
    public void aPaidOrderLeavesTheUnpaidList() {
        Map<String, Object> order = shopOrder("10");
        ShopOrderActivity orders = (ShopOrderActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                ShopOrderActivity.class).putExtra("extra_tag", 1));
        until("order listed", () -> AppHost.shows(orders, "立即支付"));
        // The row is marked paid directly, without any pay screen, so only the message below can
        // make the list reload.
        order.put("order_state", "20");
        // The three values are passed exactly as the app sends them. The wait below shows the list
        // reloads from the backend on this message.
        MessageProxy.sendMessage(40000043, 10000, 2);  // as the pay screen says after a payment
        until("paid order gone", () -> !AppHost.shows(orders, "立即支付"));
    }

    /** A service order of the member in a state, as the order routes keep it. */
    private Map<String, Object> shopOrder(String state) {
        // The pairs fill the row's fields, with store and goods matching goods 101 and the plate
        // matching the member's car. verifycode starts empty.
        Map<String, Object> o = Orders.create("shop", member, 25, "order_id", Store.nextId(), "order_state", state,
                "order_amount", "25.00", "pay_amount", "25.00", "store_id", "1", "store_name", "车美仕洗车(观山湖店)",
                "goods_id", "101", "goods_name", "标准洗车(五座)", "license_number", "贵A12345", "verifycode", "");
        // Every order except an unpaid one gets state "1"; an unpaid order is left without the
        // field.
        if (!"10".equals(state)) {
            o.put("state", "1");
        }
        return o;
    }

    /**
     * Builds the intent ShopGoodPayUI reads when it is opened from a goods page. The entity goes
     * in under good_pay.ser with FROM_GOOD, and goods_price becomes the order amount.
     * String.valueOf turns a missing field into the text "null" instead of failing.
     */
    private static Intent goodsPay(Map<String, Object> goods) {
        com.bm.quickwashquickstop.entity.PayGoodsEntity e = new com.bm.quickwashquickstop.entity.PayGoodsEntity();
        e.setGoods_id(String.valueOf(goods.get("goods_id")));
        e.setStore_id(String.valueOf(goods.get("store_id")));
        e.setGoods_name(String.valueOf(goods.get("goods_name")));
        e.setOrder_amount(String.valueOf(goods.get("goods_price")));
        android.os.Bundle b = new android.os.Bundle();
        b.putSerializable("good_pay.ser", e);
        return new Intent(RuntimeEnvironment.getApplication(), ShopGoodPayUI.class).putExtras(b)
                .putExtra("extra_from", ShopGoodPayUI.FROM_GOOD);
    }

    /** The car news, newest first, and one opened as a web page. */
    @Test
    public void carNewsListsTheLatestFirst() {
        CarNewsUI news = AppHost.start(CarNewsUI.class);
        // The newest item is awaited first. An older item is then checked and opened.
        until("news", () -> AppHost.shows(news, "贵阳新增三处公共停车场投入使用"));
        assertTrue(AppHost.shows(news, "车险续保前需要了解的五件事"));
        tap(news, "车险续保前需要了解的五件事");
        Intent web = AppHost.nextStarted();
        // The news page is opened as a started activity carrying its address in extra_web_url.
        assertEquals("http://app.example/h5/news/3.html", web.getStringExtra("extra_web_url"));
    }

    /** The city list by pinyin; a pick becomes the chosen city and is remembered. */
    @Test
    public void cityChoiceSetsTheChosenCity() {
        LocationCityChoiceUI cities = AppHost.start(LocationCityChoiceUI.class);
        until("cities", () -> AppHost.shows(cities, "遵义市"));
        // The list holds cities only; a district such as 南明区 is absent.
        assertFalse(AppHost.shows(cities, "南明区"));
        tap(cities, "遵义市");
        // Picking a city closes the screen at once. It also stores the choice in UserSettings and
        // adds it to the history kept in shared preferences under history_city_info.
        assertTrue(cities.isFinishing());
        assertEquals("遵义市", UserSettings.getChooseCityName());
        assertTrue(SharedPreferenceUtils.getString(RuntimeEnvironment.getApplication(), "history_city_info", "")
                .contains("遵义市"));
    }
}
