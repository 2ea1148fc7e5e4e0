/*
 * Backend stand-in routes for invoices (over paid orders of kinds "park" and "monthcard") and
 * delivery addresses with the area list (legacy member_index/...).
 * Tables: invoices ("ids": the order numbers a request covers; an order is invoiced once),
 * addresses, areas (data file: provinces, cities and counties by parent id).
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class InvoiceRoutes {

    private static final String API = "Api/Mobileapi/";
    private static final int OK = 10000;
    /** 临停发票的开票方 */
    private static final String TEMP_ISSUER = "贵州车秘科技有限公司";

    private InvoiceRoutes() {
    }

    public static void register() {
        BackendServer.route(API + "tempListForInvoice", req -> page(req, orderRows(req, "park", null)));
        BackendServer.route(API + "parkListForInvoice", InvoiceRoutes::parkList);
        BackendServer.route(API + "cardPaymentListForInvoice", req -> page(req, orderRows(req, "monthcard", req.p("id"))));
        BackendServer.route(API + "invoicePut", InvoiceRoutes::put);
        BackendServer.route(API + "invoiceGetList", InvoiceRoutes::history);
        BackendServer.route(API + "invoiceGetOne", InvoiceRoutes::one);
        BackendServer.route("member_index/getAddressList", InvoiceRoutes::addresses);
        BackendServer.route("member_index/addAddress", InvoiceRoutes::saveAddress);
        BackendServer.route("member_index/deleteAddress", InvoiceRoutes::deleteAddress);
        BackendServer.route("member_index/getAreaList", req -> Store.legacy(Store.row("arealist", Store.table("areas"))));
    }

    // ---- invoices ----

    /** The member's paid orders of a kind (at a park, when given) that no invoice covers yet, newest first. */
    private static List<Map<String, Object>> openOrders(Map<String, Object> m, String kind, String parkId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Store.all("orders", "member_id", m.get("member_id"))) {
            if (kind.equals(o.get("kind")) && "1".equals(o.get("state")) && invoiceOf(o) == null
                    && (parkId == null || parkId.equals(String.valueOf(park(o).get("id"))))) {
                out.add(o);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static Object orderRows(Req req, String kind, String parkId) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return null;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : openOrders(m, kind, parkId)) {
            String paid = String.valueOf(o.get("pay_time"));
            Map<String, Object> card = Store.find("month_cards", "card_id", o.get("card_id"));
            rows.add(Store.row("id", o.get("order_sn"), "stoping_name", park(o).get("stoping_name"),
                    "license_number", card != null ? card.get("license_number") : o.get("license_number"),
                    "money", o.get("amount"), "amount", o.get("amount"), "outpark_time", chinese(paid), "add_time", paid));
        }
        return rows;
    }

    /** One page of rows: {"list", "total_page", "now_page"}; null rows mean nobody is signed in. */
    @SuppressWarnings("unchecked")
    private static Object page(Req req, Object rows) {
        if (rows == null) {
            return Store.env(20001, "请先登录", null);
        }
        return Store.env(OK, "", Store.page((List<Map<String, Object>>) rows, req.i("now_page", 1),
                req.i("one_page_num", 10)));
    }

    /** The invoice that covers an order, or null. */
    private static Map<String, Object> invoiceOf(Map<String, Object> order) {
        for (Map<String, Object> inv : Store.table("invoices")) {
            if (Arrays.asList(String.valueOf(inv.get("ids")).split(",")).contains(String.valueOf(order.get("order_sn")))) {
                return inv;
            }
        }
        return null;
    }

    /** The park of an order: by its park code, or its month card's; an empty row when none. */
    private static Map<String, Object> park(Map<String, Object> order) {
        Map<String, Object> card = Store.find("month_cards", "card_id", order.get("card_id"));
        Map<String, Object> park = Store.find("parks", "park_code", card != null ? card.get("park_code")
                : order.get("park_code"));
        return park != null ? park : Store.row("id", "", "stoping_name", "");
    }

    private static String parkName(Object parkId) {
        Map<String, Object> park = Store.find("parks", "id", parkId);
        return park == null ? "" : String.valueOf(park.get("stoping_name"));
    }

    /** "2018-05-20 12:00:00" as the list shows it: "2018年05月20日 12:00". */
    private static String chinese(String time) {
        try {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    private static Object parkList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        Map<Object, Map<String, Object>> parks = new LinkedHashMap<>();
        for (Map<String, Object> o : openOrders(m, "monthcard", null)) {
            Map<String, Object> park = park(o);
            parks.put(park.get("id"), Store.row("id", park.get("id"), "stoping_name", park.get("stoping_name")));
        }
        return Store.env(OK, "", Store.row("list", new ArrayList<>(parks.values())));
    }

    /**
     * An invoice request for orders of the caller that are paid and not yet invoiced: apply_type 1
     * for parking orders, 2 for the month-card payments of the park body_id.
     */
    private static Object put(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        boolean card = "2".equals(req.p("apply_type"));
        List<String> ids = new ArrayList<>();
        for (String id : req.p("ids").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return Store.env(10001, "请选择开票的订单", null);
        }
        if (req.p("header").trim().isEmpty()) {
            return Store.env(10001, "请输入发票抬头", null);
        }
        if ("1".equals(req.p("header_type")) && !Arrays.asList(15, 18, 20).contains(req.p("id_code").trim().length())) {
            return Store.env(10001, "纳税人识别号需为15、18或20位数字或字母", null);
        }
        if (req.p("con_name").trim().isEmpty() || req.p("con_phone").trim().isEmpty()
                || req.p("con_address").trim().isEmpty()) {
            return Store.env(10001, "请填写收件人和邮寄地址", null);
        }
        List<Map<String, Object>> open = openOrders(m, card ? "monthcard" : "park", card ? req.p("body_id") : null);
        double total = 0;
        for (String id : ids) {
            Map<String, Object> order = Store.find("orders", "order_sn", id);
            if (order == null || !open.contains(order)) {
                return Store.env(10001, "订单" + id + "不能开票", null);
            }
            total += Store.num(order, "amount");
        }
        Map<String, Object> inv = Store.row("id", Store.nextId(), "member_id", m.get("member_id"), "time", Orders.now(),
                "apply_type", card ? "月卡发票" : "临停发票", "invoice_type", req.p("invoice_type"),
                "enterpark_time", "", "content", req.p("content"), "money", Orders.money(total), "status", 1,
                "courier_number", "", "con_name", req.p("con_name"), "con_phone", req.p("con_phone"),
                "con_address", req.p("con_address"), "area", req.p("area"), "header", req.p("header"),
                "header_type", req.p("header_type"), "body_name", card ? parkName(req.p("body_id")) : TEMP_ISSUER,
                "id_code", req.p("id_code"), "ids", String.join(",", ids));
        Store.table("invoices").add(inv);
        return Store.env(OK, "提交成功", null);
    }

    private static Object history(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        List<Map<String, Object>> rows = Store.all("invoices", "member_id", m.get("member_id"));
        Collections.reverse(rows);
        return page(req, rows);
    }

    private static Object one(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> inv = Store.find("invoices", "id", req.p("id"));
        if (m == null || inv == null || !m.get("member_id").equals(inv.get("member_id"))) {
            return Store.env(10001, "发票不存在", null);
        }
        return Store.env(OK, "", Store.row("detail", inv));
    }

    // ---- delivery addresses (legacy act/op) ----

    private static Object addresses(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("er_status", "2001", "error", "请登录"));
        }
        return Store.legacy(Store.row("addresslist", Store.all("addresses", "member_id", m.get("member_id"))));
    }

    /** Adds an address, or changes the caller's address address_id when it is sent. */
    private static Object saveAddress(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("error", "请登录"));
        }
        Map<String, Object> address = null;
        if (!req.p("address_id").isEmpty()) {
            address = Store.find("addresses", "address_id", req.p("address_id"));
            if (address == null || !m.get("member_id").equals(address.get("member_id"))) {
                return Store.legacy(Store.row("error", "地址不存在"));
            }
        }
        String county = req.p("area_id");
        Map<String, Object> area = Store.find("areas", "area_id", county);
        Map<String, Object> city = area == null ? null : Store.find("areas", "area_id", area.get("area_parent_id"));
        if (req.p("true_name").trim().isEmpty() || req.p("mob_phone").trim().isEmpty()
                || req.p("address").trim().isEmpty()) {
            return Store.legacy(Store.row("error", "收件人、手机和详细地址不能为空"));
        }
        if (city == null || !city.get("area_id").equals(req.p("city_id"))
                || !String.valueOf(city.get("area_parent_id")).equals(req.p("province_id"))) {
            return Store.legacy(Store.row("error", "请选择所在地区"));
        }
        List<Map<String, Object>> mine = Store.all("addresses", "member_id", m.get("member_id"));
        if (address == null) {
            address = Store.row("address_id", Store.nextId(), "member_id", m.get("member_id"));
            Store.table("addresses").add(address);
        }
        boolean isDefault = "1".equals(req.p("is_default")) || mine.isEmpty();
        if (isDefault) {
            for (Map<String, Object> a : mine) {
                a.put("is_default", "0");
            }
        }
        address.put("true_name", req.p("true_name").trim());
        address.put("mob_phone", req.p("mob_phone").trim());
        address.put("province_id", req.p("province_id"));
        address.put("city_id", req.p("city_id"));
        address.put("area_id", county);
        address.put("area_info", req.p("area_info"));
        address.put("address", req.p("address").trim());
        address.put("is_default", isDefault ? "1" : "0");
        return Store.legacy(Store.row("address_id", address.get("address_id")));
    }

    private static Object deleteAddress(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> address = Store.find("addresses", "address_id", req.p("address_id"));
        if (m == null || address == null || !m.get("member_id").equals(address.get("member_id"))) {
            return Store.legacy(Store.row("error", "地址不存在"));
        }
        Store.table("addresses").remove(address);
        List<Map<String, Object>> left = Store.all("addresses", "member_id", m.get("member_id"));
        if ("1".equals(address.get("is_default")) && !left.isEmpty()) {
            left.get(0).put("is_default", "1");
        }
        return Store.legacy(Store.row("address_id", address.get("address_id")));
    }
}
