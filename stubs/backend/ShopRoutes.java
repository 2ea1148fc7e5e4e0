/*
 * Backend stand-in routes for gas stations and the fuel card (orders of kind "oil"), merchant services
 * and their orders (kind "shop"), cancelling an unpaid insurance order, the news and the cities.
 * Service order states (order_state): 10 unpaid, 20 paid, 30 used, 40 reviewed, 0 cancelled,
 * 50 refund asked, 51 refunded; an asked refund is settled at the next order list (no path of the app
 * marks a service used). Data files: shop_classes, shops, goods, shop_comments, news, oil_tiers.
 * Tables: gas_feedback, oil_cards.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ShopRoutes {

    private static final int OK = 10000;
    private static final Random RANDOM = new Random();

    private ShopRoutes() {
    }

    public static void register() {
        BackendServer.route("Api/Mobileapi/gasStationFeedback", ShopRoutes::gasFeedback);
        BackendServer.route("Api/oilCard/recharge", ShopRoutes::oilTiers);
        BackendServer.route("Api/Pay/oilCreateOrder", ShopRoutes::oilOrder);
        BackendServer.route("vindex/getGcidList", req -> Store.legacy(Store.row("gc_list", Store.table("shop_classes"))));
        BackendServer.route("store/getAreaListByCityname", ShopRoutes::cityAreas);
        BackendServer.route("vindex/getStoreList", ShopRoutes::stores);
        BackendServer.route("vindex/searchStoreList", ShopRoutes::search);
        BackendServer.route("vindex/getStoreInfo", ShopRoutes::store);
        BackendServer.route("vindex/getStoreCommentList", ShopRoutes::comments);
        BackendServer.route("Api/Pay/goodsCreateOrder", ShopRoutes::goodsOrder);
        BackendServer.route("member_order/order_list", ShopRoutes::orderList);
        BackendServer.route("member_order/order_cancel", ShopRoutes::cancel);
        BackendServer.route("member_order/getOrderInfo", req -> orderInfo(req, "order_sn", "order_info"));
        BackendServer.route("member_order/order_onfo", req -> orderInfo(req, "order_id", "order_list"));
        BackendServer.route("member_order/order_comment", ShopRoutes::review);
        BackendServer.route("Api/Pay/carcuringRefund", ShopRoutes::askRefund);
        BackendServer.route("safecount/order_cancel", ShopRoutes::cancelInsurance);
        BackendServer.route("Api/client/news", ShopRoutes::news);
        BackendServer.route("index/getAreaList", ShopRoutes::cities);
        Orders.onPaid("shop", ShopRoutes::shopPaid);
        Orders.onPaid("oil", ShopRoutes::oilPaid);
        InsuranceRoutes.servePictures("shops", "store_avatar", "store_banner");
        InsuranceRoutes.servePictures("goods", "goods_image");
        InsuranceRoutes.servePictures("news", "cover_img");
    }

    // ---- 加油站、油卡 ----

    private static Object gasFeedback(Req req) {
        if (req.p("gas_station").trim().isEmpty() || req.p("content").trim().isEmpty()) {
            return Store.env(10001, "请选择纠错内容", null);
        }
        Map<String, Object> m = Store.member(req);
        Store.table("gas_feedback").add(Store.row("id", Store.nextId(), "member_id", m == null ? "" : m.get("member_id"),
                "gas_station", req.p("gas_station"), "gas_address", req.p("gas_address"), "latitude", req.p("latitude"),
                "longitude", req.p("longitude"), "content", req.p("content"), "add_time", Orders.now()));
        return Store.env(OK, "提交成功", null);
    }

    private static Object oilTiers(Req req) {
        List<Map<String, Object>> suppliers = new ArrayList<>();
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> t : Store.table("oil_tiers")) {
            if (!seen.contains(String.valueOf(t.get("supplier")))) {
                seen.add(String.valueOf(t.get("supplier")));
                suppliers.add(Store.row("supplier", t.get("supplier"), "name", t.get("name")));
            }
            if (seen.get(0).equals(t.get("supplier"))) {
                double give = Store.num(t, "give");
                list.add(Store.row("pay_amount", t.get("pay_amount"), "give", give > 0 ? "送" + (int) give + "元" : ""));
            }
        }
        return Store.env(OK, "", Store.row("supplier", suppliers, "list", list, "tips_title", "充值说明",
                "tips_text", "中石化卡号为19位、以1000开头；中石油卡号为16位、以9开头。<br/>充值成功后到加油站圈存即可使用。",
                "tips_show", "1"));
    }

    private static Map<String, Object> tier(String supplier, double amount) {
        for (Map<String, Object> t : Store.all("oil_tiers", "supplier", supplier)) {
            if (Store.num(t, "pay_amount") == amount && amount > 0) {
                return t;
            }
        }
        return null;
    }

    private static Object oilOrder(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        String supplier = req.p("supplier");
        String card = req.p("card_number").trim();
        Map<String, Object> tier = tier(supplier, req.d("pay_amount", 0));
        if (tier == null) {
            return Store.env(10001, "请选择充值金额", null);
        }
        boolean cardOk = "sinopec".equals(supplier) ? card.matches("1000\\d{15}") : card.matches("9\\d{15}");
        if (!cardOk) {
            return Store.env(10001, "油卡卡号有误", null);
        }
        if (!req.p("card_tel").trim().matches("1\\d{10}")) {
            return Store.env(10001, "手机号码有误", null);
        }
        Map<String, Object> order = Orders.create("oil", m, Store.num(tier, "pay_amount"), "supplier", supplier,
                "card_number", card, "card_tel", req.p("card_tel").trim(), "give", tier.get("give"));
        return Store.env(OK, "", Store.row("order_sn", order.get("order_sn"), "pay_amount", order.get("amount"), "pay_level", 8));
    }

    /** A paid recharge goes onto the card, with the tier's gift. */
    private static void oilPaid(Map<String, Object> order) {
        Map<String, Object> card = Store.find("oil_cards", "card_number", order.get("card_number"));
        if (card == null) {
            card = Store.row("card_number", order.get("card_number"), "supplier", order.get("supplier"), "balance", "0.00");
            Store.table("oil_cards").add(card);
        }
        card.put("balance", Orders.money(Store.num(card, "balance") + Store.num(order, "amount") + Store.num(order, "give")));
    }

    // ---- 商家 ----

    /** A city (its name as the areas table has it, with or without 市) and its districts. */
    private static Object cityAreas(Req req) {
        String name = req.p("city_name").trim();
        Map<String, Object> city = null;
        for (Map<String, Object> a : Store.table("areas")) {
            String n = String.valueOf(a.get("area_name"));
            if (!name.isEmpty() && !"0".equals(a.get("area_parent_id")) && (n.equals(name) || n.equals(name + "市"))) {
                city = a;
                break;
            }
        }
        if (city == null) {
            return Store.legacy(Store.row("error", "暂未开通该城市"));
        }
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> a : Store.all("areas", "area_parent_id", city.get("area_id"))) {
            areas.add(Store.row("area_id", a.get("area_id"), "area_name", a.get("area_name")));
        }
        return Store.legacy(Store.row("city_id", city.get("area_id"), "city_name", city.get("area_name"), "area_list", areas));
    }

    /** Merchants of a city (and district) that sell the class asked for (0: all), nearest first. */
    private static Object stores(Req req) {
        String gc = req.p("gc_id");
        double lat = req.d("latitude", 0);
        double lng = req.d("longitude", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : Store.table("shops")) {
            if (!req.p("city_id").isEmpty() && !req.p("city_id").equals(s.get("city_id"))
                    || req.params.containsKey("area_id") && !req.p("area_id").equals(s.get("area_id"))
                    || !gc.isEmpty() && !"0".equals(gc) && !sells(s, gc)) {
                continue;
            }
            Map<String, Object> row = storeRow(s);
            row.put("distance", lat == 0 && lng == 0 ? "" : String.valueOf(Math.round(Store.metres(lat, lng,
                    Store.num(s, "store_latitude"), Store.num(s, "store_longitude")))));
            list.add(row);
        }
        if (lat != 0 || lng != 0) {
            list.sort(Comparator.comparingLong(r -> Long.parseLong(String.valueOf(r.get("distance")))));
        }
        return Store.legacyPage(list, req, "store_list");
    }

    private static boolean sells(Map<String, Object> store, String gc) {
        for (Map<String, Object> g : Store.all("goods", "store_id", store.get("store_id"))) {
            Map<String, Object> c = Store.find("shop_classes", "gc_id", g.get("gc_id"));
            if (gc.equals(g.get("gc_id")) || c != null && gc.equals(c.get("gc_parent_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A merchant as the lists read it, with its review count, score and sales from the state. */
    private static Map<String, Object> storeRow(Map<String, Object> s) {
        Map<String, Object> row = new LinkedHashMap<>(s);
        List<Map<String, Object>> comments = Store.all("shop_comments", "store_id", s.get("store_id"));
        double sum = 0;
        for (Map<String, Object> c : comments) {
            sum += Store.num(c, "score");
        }
        int sales = 0;
        for (Map<String, Object> o : Store.all("orders", "kind", "shop")) {
            if (s.get("store_id").equals(o.get("store_id")) && "1".equals(o.get("state"))) {
                sales++;
            }
        }
        Map<String, Object> area = Store.find("areas", "area_id", s.get("area_id"));
        row.put("comment_num", String.valueOf(comments.size()));
        row.put("store_credit", comments.isEmpty() ? "5.0" : String.format(java.util.Locale.ROOT, "%.1f", sum / comments.size()));
        row.put("salenum", String.valueOf(sales));
        row.put("area_info", area == null ? "" : area.get("area_name"));
        row.remove("store_banner");
        return row;
    }

    private static Object search(Req req) {
        String word = req.p("search").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        if (!word.isEmpty()) {
            for (Map<String, Object> s : Store.table("shops")) {
                boolean hit = String.valueOf(s.get("store_name")).contains(word) || String.valueOf(s.get("store_address")).contains(word);
                for (Map<String, Object> g : Store.all("goods", "store_id", s.get("store_id"))) {
                    hit |= String.valueOf(g.get("goods_name")).contains(word);
                }
                if (hit) {
                    list.add(Store.row("store_id", s.get("store_id"), "store_name", s.get("store_name"), "sc_id", s.get("area_id")));
                }
            }
        }
        return Store.legacy(Store.row("store_list", list));
    }

    private static Object store(Req req) {
        Map<String, Object> s = Store.find("shops", "store_id", req.p("store_id"));
        if (s == null) {
            return Store.legacy(Store.row("error", "商家不存在"));
        }
        Map<String, Object> info = storeRow(s);
        List<Map<String, Object>> banner = new ArrayList<>();
        for (String pic : String.valueOf(s.get("store_banner")).split("\\|")) {
            if (!pic.isEmpty()) {
                banner.add(Store.row("pic", pic));
            }
        }
        info.put("store_banner", banner);
        List<Map<String, Object>> goods = new ArrayList<>();
        List<Map<String, Object>> classes = new ArrayList<>();
        List<Map<String, Object>> parents = new ArrayList<>();
        for (Map<String, Object> g : Store.all("goods", "store_id", s.get("store_id"))) {
            goods.add(g);
            Map<String, Object> c = Store.find("shop_classes", "gc_id", g.get("gc_id"));
            if (c != null && !classes.contains(c)) {
                classes.add(c);
                Map<String, Object> p = Store.find("shop_classes", "gc_id", c.get("gc_parent_id"));
                Map<String, Object> parent = p == null ? null : Store.row("gc_parent_id", p.get("gc_id"), "gc_parent_name", p.get("gc_name"));
                if (parent != null && !parents.contains(parent)) {
                    parents.add(parent);
                }
            }
        }
        return Store.legacy(Store.row("store_info", info, "goods_list", goods, "gc_parent_list", parents, "gc_list", classes));
    }

    private static Object comments(Req req) {
        List<Map<String, Object>> list = new ArrayList<>(Store.all("shop_comments", "store_id", req.p("store_id")));
        list.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("comment_time"))).reversed());
        return Store.legacyPage(list, req, "comment_list");
    }

    // ---- 服务订单 ----

    private static Object goodsOrder(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        Map<String, Object> g = Store.find("goods", "goods_id", req.p("goods_id"));
        if (g == null || !g.get("store_id").equals(req.p("store_id"))) {
            return Store.env(10001, "商品不存在", null);
        }
        if (req.p("license_number").trim().isEmpty()) {
            return Store.env(10001, "未选择车牌", null);
        }
        int num = Math.max(1, req.i("num", 1));
        Map<String, Object> s = Store.find("shops", "store_id", g.get("store_id"));
        double amount = Store.num(g, "goods_price") * num;
        Map<String, Object> order = Orders.create("shop", m, amount, "order_id", Store.nextId(), "order_state", "10",
                "order_amount", Orders.money(amount), "pay_amount", Orders.money(amount), "voucher_id", "", "voucher_price", "0",
                "store_id", s.get("store_id"), "store_name", s.get("store_name"), "store_address", s.get("store_address"),
                "store_phone", s.get("store_phone"), "store_latitude", s.get("store_latitude"),
                "store_longitude", s.get("store_longitude"), "store_credit", storeRow(s).get("store_credit"),
                "goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_image", g.get("goods_image"),
                "goods_project", g.get("goods_project"), "goods_tool", g.get("goods_tool"), "goods_price", g.get("goods_price"),
                "gc_id", g.get("gc_id"), "num", String.valueOf(num), "car_id", req.p("car_id"),
                "license_number", req.p("license_number").trim(), "verifycode", "", "refund_time", "", "refund_remark", "");
        return Store.env(OK, "", Store.row("order_sn", order.get("order_sn"), "pay_amount", order.get("amount"), "pay_level", 5));
    }

    /** Paying gives the order its service code, which the merchant scans. */
    private static void shopPaid(Map<String, Object> order) {
        String code;
        do {
            code = String.format("%012d", (long) (RANDOM.nextDouble() * 1e12));
        } while (Store.find("orders", "verifycode", code) != null);
        double due = Store.num(order, order.containsKey("due") ? "due" : "amount");
        order.put("order_state", "20");
        order.put("verifycode", code);
        order.put("pay_amount", Orders.money(due));
        order.put("voucher_price", Orders.money(Store.num(order, "amount") - due));
    }

    private static List<Map<String, Object>> shopOrders(Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Store.all("orders", "member_id", m.get("member_id"))) {
            if ("shop".equals(o.get("kind"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static Object orderList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("error", "请先登录"));
        }
        String state = req.p("order_state");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : shopOrders(m)) {
            if ("50".equals(o.get("order_state"))) {
                settleRefund(o);
            }
            String s = String.valueOf(o.get("order_state"));
            if (state.isEmpty() || state.equals(s) || "50".equals(state) && "51".equals(s)) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return Store.legacyPage(list, req, "order_list");
    }

    /** A refund asked for goes back to where the order was paid from. */
    private static void settleRefund(Map<String, Object> o) {
        if ("chemi".equals(o.get("pay_code"))) {
            Orders.addBalance(Store.find("members", "member_id", o.get("member_id")), Store.num(o, "pay_amount"));
        }
        o.put("order_state", "51");
        o.put("state", "3");
    }

    private static Map<String, Object> ownShopOrder(Req req, String column) {
        Map<String, Object> m = Store.member(req);
        if (m == null || req.p(column).isEmpty()) {
            return null;
        }
        for (Map<String, Object> o : shopOrders(m)) {
            if (req.p(column).equals(String.valueOf(o.get(column)))) {
                return o;
            }
        }
        return null;
    }

    private static Object cancel(Req req) {
        Map<String, Object> o = ownShopOrder(req, "order_id");
        if (o == null || !"10".equals(o.get("order_state"))) {
            return Store.legacy(Store.row("error", "该订单不能取消"));
        }
        o.put("order_state", "0");
        o.put("state", "2");
        return Store.legacy("1");
    }

    private static Object orderInfo(Req req, String column, String key) {
        Map<String, Object> o = ownShopOrder(req, column);
        return o == null ? Store.legacy(Store.row("error", "订单不存在")) : Store.legacy(Store.row(key, o));
    }

    private static Object review(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> o = ownShopOrder(req, "order_id");
        double score = req.d("score", 0);
        if (o == null || !"30".equals(o.get("order_state")) || score < 1 || score > 5) {
            return Store.row("status", 400, "datas", Store.row("error", "该订单不能评价"));
        }
        Store.table("shop_comments").add(Store.row("comment_id", Store.nextId(), "order_id", o.get("order_id"),
                "store_id", o.get("store_id"), "score", String.valueOf(score), "comment_content", req.p("comment_content"),
                "member_id", m.get("member_id"), "member_name", m.get("nickname"), "store_answer", "", "answer_time", "",
                "comment_time", Orders.now(), "member_avatar", m.get("avatar")));
        o.put("order_state", "40");
        return Store.legacy(Store.row("msg", "评价成功"));
    }

    /** A paid order not used yet may ask for its refund once. */
    private static Object askRefund(Req req) {
        Map<String, Object> o = ownShopOrder(req, "order_sn");
        if (Store.member(req) == null) {
            return Store.env(20001, "请先登录", null);
        }
        if (o == null || !"20".equals(o.get("order_state")) || Store.num(o, "pay_amount") <= 0) {
            return Store.env(10002, "该订单不能退款", null);
        }
        o.put("order_state", "50");
        o.put("refund_time", Orders.now());
        o.put("refund_remark", req.p("remark"));
        return Store.env(OK, "申请已提交", null);
    }

    private static Object cancelInsurance(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> o = Orders.find(req.p("order_sn"));
        if (m == null || o == null || !"insurance".equals(o.get("kind")) || !m.get("member_id").equals(o.get("member_id"))
                || !"0".equals(o.get("state"))) {
            return Store.legacy(Store.row("error", "该订单不能取消"));
        }
        o.put("state", "2");
        return Store.legacy("1");
    }

    // ---- 资讯、城市 ----

    private static Object news(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>(Store.table("news"));
        rows.sort(Comparator.comparing((Map<String, Object> n) -> String.valueOf(n.get("pub_date"))).reversed());
        Map<String, Object> page = Store.page(rows, req.i("now_page", 1), req.i("one_page_num", 10));
        page.put("news_list", page.remove("list"));
        return Store.env(OK, "", page);
    }

    /** Provinces and their cities. */
    private static Object cities(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Store.table("areas")) {
            Map<String, Object> parent = Store.find("areas", "area_id", a.get("area_parent_id"));
            if ("0".equals(a.get("area_parent_id")) || parent != null && "0".equals(parent.get("area_parent_id"))) {
                list.add(a);
            }
        }
        return Store.legacy(Store.row("arealist", list));
    }
}
