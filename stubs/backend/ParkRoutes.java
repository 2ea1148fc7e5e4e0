/*
 * Backend stand-in: parks and in-lot parking. The table "parks" comes from parks.tsv (one row per
 * lot: id, park_code, stoping_name, stoping_address, stoping_latitude/longitude, park = total
 * spaces, is_onlinepay and is_appointment "1"/"2", is_discount and is_recommend "1"/"0",
 * recommend_reason, the rate: free_long minutes, unit_type "1" half hour or "2" hour, unit_price and
 * cap_price yuan a day, region, channel "name@lat,lng@type;..." with type 1 in, 2 out, 3 both).
 * The lot's gate stands in as the paths gate/enter and gate/leave (park_code, license_number and,
 * for enter, an optional time in epoch seconds): entering adds a row to "park_stays"; leaving
 * makes the stay a payable order of kind "park" whose fee comes from the lot's rate and the time in.
 * Free spaces, fees, parking times and the current-orders card are computed from these rows.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class ParkRoutes {

    /** Other kinds of rows for the current-orders card (reservations, shared spaces): member -> rows. */
    private static final List<Function<Map<String, Object>, List<Map<String, Object>>>> CARD_SOURCES = new ArrayList<>();

    private ParkRoutes() {
    }

    public static void register() {
        BackendServer.route("Api/park/parkMap", ParkRoutes::parkMap);
        BackendServer.route("Api/park/parkList", ParkRoutes::parkList);
        BackendServer.route("Api/park/parkOne", ParkRoutes::parkOne);
        BackendServer.route("Api/Mobileapi/getParkByCode", ParkRoutes::parkByCode);
        BackendServer.route("Api/Mobileapi/getCarListForOrderV2", ParkRoutes::currentOrders);
        BackendServer.route("Api/Mobileapi/getParkinOrderBySn", req -> order(req, "park"));
        BackendServer.route("Api/Mobileapi/orderDetail", req -> order(req, "order"));
        BackendServer.route("Api/Mobileapi/getEntryListV2", ParkRoutes::records);
        BackendServer.route("Api/Mobileapi/getEntryDetail", ParkRoutes::recordDetail);
        BackendServer.route("Api/Mobileapi/delParkLog", ParkRoutes::deleteRecord);
        BackendServer.route("gate/enter", req -> gate(enter(req.p("park_code"), req.p("license_number"),
                req.p("time").isEmpty() ? now() : Long.parseLong(req.p("time")))));
        BackendServer.route("gate/leave", req -> gate(leave(req.p("park_code"), req.p("license_number"))));
        Orders.onPaid("park", order -> {
            Map<String, Object> stay = Store.find("park_stays", "order_sn", order.get("order_sn"));
            if (stay != null) {
                stay.put("pay_type", "1");
            }
        });
    }

    /** Lets another area's rows (reservations, shared orders) show on the current-orders card. */
    public static void addCardSource(Function<Map<String, Object>, List<Map<String, Object>>> source) {
        CARD_SOURCES.add(source);
    }

    // ---------------------------------------------------------------- parks

    /** Parks within radius metres of the point, nearest first. */
    static Object parkMap(Req req) {
        double lat = req.d("latitude", 0);
        double lng = req.d("longitude", 0);
        double radius = req.d("radius", 5000);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> park : byDistance(lat, lng)) {
            if (Store.num(park, "distance") <= radius) {
                list.add(park);
            }
        }
        return Store.env(10000, "", Store.row("park_list", list, "total_page", 1, "now_page", 1));
    }

    /** Parks whose name or address holds the keyword (all without one), nearest first, a page at a time. */
    static Object parkList(Req req) {
        String keyword = req.p("keyword").trim();
        int page = Math.max(1, req.i("now_page", 1));
        int size = Math.max(1, req.i("one_page_num", 10));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> park : byDistance(req.d("latitude", 0), req.d("longitude", 0))) {
            if (keyword.isEmpty() || String.valueOf(park.get("stoping_name")).contains(keyword)
                    || String.valueOf(park.get("stoping_address")).contains(keyword)) {
                found.add(park);
            }
        }
        int total = (found.size() + size - 1) / size;
        List<Map<String, Object>> list = found.subList(Math.min(found.size(), (page - 1) * size),
                Math.min(found.size(), page * size));
        return Store.env(10000, "", Store.row("park_list", new ArrayList<>(list), "total_page", total, "now_page", page));
    }

    static Object parkOne(Req req) {
        Map<String, Object> park = Store.find("parks", "park_code", req.p("park_code"));
        if (park == null) {
            return Store.env(10001, "停车场不存在", null);
        }
        return Store.env(10000, "", Store.row("id", park.get("id"), "park_code", park.get("park_code"),
                "stoping_image", park.get("stoping_image"), "stoping_name", park.get("stoping_name"),
                "stoping_address", park.get("stoping_address"), "stoping_latitude", Store.num(park, "stoping_latitude"),
                "stoping_longitude", Store.num(park, "stoping_longitude"), "is_onlinepay", park.get("is_onlinepay"),
                "is_appointment", park.get("is_appointment"), "park", park.get("park"),
                "residue_park", String.valueOf(free(park)), "rate", rate(park), "channel", channels(park),
                "region", park.get("region")));
    }

    static Object parkByCode(Req req) {
        Map<String, Object> park = Store.find("parks", "park_code", req.p("park_code"));
        if (park == null) {
            return Store.env(10001, "停车场不存在", null);
        }
        return Store.env(10000, "", Store.row("park", listed(park, Double.NaN, Double.NaN)));
    }

    /** Every park as the list and map read it, with its distance in metres from the point, nearest first. */
    static List<Map<String, Object>> byDistance(double lat, double lng) {
        List<Map<String, Object>> parks = new ArrayList<>();
        for (Map<String, Object> park : Store.table("parks")) {
            parks.add(listed(park, lat, lng));
        }
        parks.sort((a, b) -> Double.compare(Store.num(a, "distance"), Store.num(b, "distance")));
        return parks;
    }

    private static Map<String, Object> listed(Map<String, Object> park, double lat, double lng) {
        Map<String, Object> row = Store.row("id", park.get("id"), "park_code", park.get("park_code"),
                "stoping_name", park.get("stoping_name"), "stoping_address", park.get("stoping_address"),
                "stoping_image", park.get("stoping_image"), "stoping_latitude", Store.num(park, "stoping_latitude"),
                "stoping_longitude", Store.num(park, "stoping_longitude"), "park", park.get("park"),
                "residue_park", String.valueOf(free(park)), "is_onlinepay", park.get("is_onlinepay"),
                "is_appointment", park.get("is_appointment"), "is_discount", park.get("is_discount"),
                "is_recommend", park.get("is_recommend"), "recommend_reason", park.get("recommend_reason"),
                "free_long", park.get("free_long"), "top_free", park.get("cap_price"),
                "unit_price", park.get("unit_price"), "unit_type", "1".equals(park.get("unit_type")) ? "/半小时" : "/小时",
                "region", park.get("region"), "channel", channels(park));
        if (!Double.isNaN(lat)) {
            row.put("distance", String.valueOf(Math.round(Store.metres(lat, lng,
                    Store.num(park, "stoping_latitude"), Store.num(park, "stoping_longitude")))));
        }
        return row;
    }

    /** Free spaces: the lot's spaces less the cars in it now. */
    static int free(Map<String, Object> park) {
        int in = 0;
        for (Map<String, Object> stay : Store.all("park_stays", "park_code", park.get("park_code"))) {
            if (String.valueOf(stay.get("leave_time")).isEmpty()) {
                in++;
            }
        }
        return Math.max(0, (int) Store.num(park, "park") - in);
    }

    private static List<Map<String, Object>> channels(Map<String, Object> park) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String channel : String.valueOf(park.get("channel")).split(";")) {
            String[] p = channel.split("@");
            if (p.length == 3) {
                String[] at = p[1].split(",");
                list.add(Store.row("channel_name", p[0], "latitude", Double.parseDouble(at[0]),
                        "longitude", Double.parseDouble(at[1]), "channel_type", Integer.parseInt(p[2])));
            }
        }
        return list;
    }

    /** The rate as the details screen reads it, with the fee it comes to for some stays. */
    static Map<String, Object> rate(Map<String, Object> park) {
        String unit = "1".equals(park.get("unit_type")) ? "半小时" : "小时";
        String msg = (Store.num(park, "free_long") > 0 ? "首" + park.get("free_long") + "分钟免费，" : "")
                + park.get("unit_price") + "元/" + unit + "，每日封顶" + park.get("cap_price") + "元";
        List<Map<String, Object>> detail = new ArrayList<>();
        for (int hours : new int[] {1, 2, 4, 8, 24}) {
            detail.add(Store.row("park_time", hours + "小时", "unit_price", park.get("unit_price") + "元/" + unit,
                    "cap_price", park.get("cap_price") + "元", "predict_fee", Orders.money(fee(park, hours * 3600L)) + "元"));
        }
        return Store.row("policy_type", "1", "free_long", park.get("free_long"), "cap_time", "24:00",
                "cap_price", park.get("cap_price"), "unit_type", park.get("unit_type"),
                "rate_state", park.get("is_onlinepay"), "auth_type", "1", "rate_msg", msg, "rate_detail", detail);
    }

    /**
     * The fee for a stay of so many seconds: nothing within the free minutes; else each started
     * unit (half hour or hour) at the unit price, at most the cap for each started day.
     */
    public static double fee(Map<String, Object> park, long seconds) {
        long minutes = (seconds + 59) / 60;
        if (minutes <= Store.num(park, "free_long")) {
            return 0;
        }
        int unit = "1".equals(park.get("unit_type")) ? 30 : 60;
        double price = Store.num(park, "unit_price");
        double cap = Store.num(park, "cap_price");
        long days = minutes / 1440;
        long rest = minutes % 1440;
        double day = cap > 0 ? Math.min(cap, 1440 / unit * price) : 1440 / unit * price;
        double last = ((rest + unit - 1) / unit) * price;
        return days * day + (cap > 0 ? Math.min(cap, last) : last);
    }

    // ---------------------------------------------------------------- the gate

    /** A car enters a lot at a time (epoch seconds): the stay starts. */
    public static Map<String, Object> enter(String parkCode, String licenseNumber, long time) {
        Map<String, Object> park = Store.find("parks", "park_code", parkCode);
        Map<String, Object> car = Store.find("cars", "license_number", licenseNumber);
        if (park == null || car == null) {
            throw new IllegalArgumentException("no park " + parkCode + " or no car " + licenseNumber);
        }
        if (inLot(licenseNumber) != null) {
            throw new IllegalStateException(licenseNumber + " is in a lot already");
        }
        if (free(park) <= 0) {
            throw new IllegalStateException(parkCode + " is full");
        }
        Map<String, Object> stay = Store.row("id", Store.nextId(), "order_sn", "PARK" + System.currentTimeMillis()
                        + Store.nextId(), "member_id", car.get("member_id"), "car_id", car.get("car_id"),
                "license_number", licenseNumber, "park_code", parkCode, "enter_time", String.valueOf(time),
                "leave_time", "", "enter", entrance(park, 1), "outer", "", "pay_type", "", "deleted", "0");
        Store.table("park_stays").add(stay);
        return stay;
    }

    /**
     * The car leaves: its fee becomes an unpaid order of kind "park" under the stay's order number;
     * nothing to pay settles at once, and a lot without online pay takes it in cash at the gate.
     */
    public static Map<String, Object> leave(String parkCode, String licenseNumber) {
        Map<String, Object> stay = inLot(licenseNumber);
        if (stay == null || !parkCode.equals(stay.get("park_code"))) {
            throw new IllegalStateException(licenseNumber + " is not in " + parkCode);
        }
        Map<String, Object> park = Store.find("parks", "park_code", parkCode);
        long time = now();
        stay.put("leave_time", String.valueOf(time));
        stay.put("outer", entrance(park, 2));
        Map<String, Object> member = Store.find("members", "member_id", stay.get("member_id"));
        long seconds = Math.max(0, time - (long) Store.num(stay, "enter_time"));
        Map<String, Object> order = Orders.create("park", member, fee(park, seconds), "order_sn", stay.get("order_sn"),
                "park_code", parkCode, "license_number", licenseNumber);
        if (Store.num(order, "amount") <= 0) {
            Orders.markPaid(order, "free");
        } else if (!"1".equals(park.get("is_onlinepay"))) {
            Orders.markPaid(order, "cash");
            stay.put("pay_type", "2");
        }
        return stay;
    }

    private static Object gate(Map<String, Object> stay) {
        return Store.env(10000, "", stay);
    }

    private static Map<String, Object> inLot(String licenseNumber) {
        for (Map<String, Object> stay : Store.all("park_stays", "license_number", licenseNumber)) {
            if (String.valueOf(stay.get("leave_time")).isEmpty()) {
                return stay;
            }
        }
        return null;
    }

    private static String entrance(Map<String, Object> park, int type) {
        for (Map<String, Object> c : channels(park)) {
            int t = ((Number) c.get("channel_type")).intValue();
            if (t == type || t == 3) {
                return String.valueOf(c.get("channel_name"));
            }
        }
        return type == 1 ? "入口" : "出口";
    }

    // ---------------------------------------------------------------- orders

    /** The member's cars in a lot or gone and not paid, then the other areas' rows. */
    static Object currentOrders(Req req) {
        Map<String, Object> member = Store.member(req);
        if (member == null) {
            return Store.env(20001, "请先登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> stay : Store.all("park_stays", "member_id", member.get("member_id"))) {
            Map<String, Object> order = Orders.find(String.valueOf(stay.get("order_sn")));
            if (order == null || "0".equals(order.get("state"))) {
                list.add(orderInfo(stay));
            }
        }
        for (Function<Map<String, Object>, List<Map<String, Object>>> source : CARD_SOURCES) {
            list.addAll(source.apply(member));
        }
        boolean hasCar = !Store.all("cars", "member_id", member.get("member_id")).isEmpty();
        return Store.env(10000, "", Store.row("car_list", list, "car_status", hasCar && list.isEmpty() ? "1" : "0"));
    }

    /** One stay as the order card and pay screens read it; the fee runs until the car leaves. */
    static Map<String, Object> orderInfo(Map<String, Object> stay) {
        Map<String, Object> park = Store.find("parks", "park_code", stay.get("park_code"));
        Map<String, Object> order = Orders.find(String.valueOf(stay.get("order_sn")));
        long enter = (long) Store.num(stay, "enter_time");
        boolean left = !String.valueOf(stay.get("leave_time")).isEmpty();
        long seconds = Math.max(0, (left ? (long) Store.num(stay, "leave_time") : now()) - enter);
        double total = order != null ? Store.num(order, "amount") : fee(park, seconds);
        double due = order != null && order.containsKey("due") ? Store.num(order, "due") : total;
        boolean paid = order != null && "1".equals(order.get("state"));
        String payStatus = order == null ? "0" : paid ? "3" : "1";
        return Store.row("id", stay.get("id"), "order_sn", stay.get("order_sn"), "license_number", stay.get("license_number"),
                "stoping_name", park.get("stoping_name"), "stoping_address", park.get("stoping_address"),
                "stoping_image", park.get("stoping_image"), "stoping_latitude", park.get("stoping_latitude"),
                "stoping_longitude", park.get("stoping_longitude"), "park_code", park.get("park_code"),
                "stop_id", park.get("id"), "region", park.get("region"), "list_code", "1", "rate_type", "1",
                "rate_type_name", "临时车", "order_code", left ? "2" : "3", "pay_status", payStatus,
                "is_onlinepay", park.get("is_onlinepay"),
                "nopay_msg", "1".equals(park.get("is_onlinepay")) ? "" : "该停车场不支持线上缴费，请在出口处缴费",
                "enterpark_time", String.valueOf(enter), "park_time", String.valueOf(seconds),
                "fee_time", String.valueOf(seconds), "current_time", now(), "totalamount", Orders.money(total),
                "discountamount", Orders.money(total - due), "business_amount", "0.00",
                "paidamount", paid ? Orders.money(due) : "0.00", "finalamount", Orders.money(due), "rate", rate(park));
    }

    /** An order of the signed-in member by its number, under the key the screen reads. */
    static Object order(Req req, String key) {
        Map<String, Object> member = Store.member(req);
        if (member == null) {
            return Store.env(20001, "请先登录", null);
        }
        Map<String, Object> stay = Store.find("park_stays", "order_sn", req.p("order_sn"));
        if (stay == null || !String.valueOf(member.get("member_id")).equals(String.valueOf(stay.get("member_id")))) {
            return Store.env(10001, "订单不存在", null);
        }
        return Store.env(10000, "", Store.row(key, orderInfo(stay)));
    }

    // ---------------------------------------------------------------- records

    /** The member's stays not deleted, newest first, a page at a time. */
    static Object records(Req req) {
        Map<String, Object> member = Store.member(req);
        if (member == null) {
            return Store.env(20001, "请先登录", null);
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> stay : Store.all("park_stays", "member_id", member.get("member_id"))) {
            if (!"1".equals(stay.get("deleted"))) {
                mine.add(0, stay);
            }
        }
        int page = Math.max(1, req.i("now_page", 1));
        int size = Math.max(1, req.i("page_num", 10));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(record(mine.get(i)));
        }
        return Store.env(10000, "", Store.row("list", list, "total_page", (mine.size() + size - 1) / size, "now_page", page));
    }

    static Object recordDetail(Req req) {
        Map<String, Object> stay = ownStay(req);
        return stay == null ? Store.env(10001, "记录不存在", null) : Store.env(10000, "", record(stay));
    }

    /** Deletes a record from the member's history; a car still in the lot keeps its record. */
    static Object deleteRecord(Req req) {
        Map<String, Object> stay = ownStay(req);
        if (stay == null) {
            return Store.env(10001, "记录不存在", null);
        }
        if (String.valueOf(stay.get("leave_time")).isEmpty()) {
            return Store.env(10002, "车辆在场，不能删除", null);
        }
        stay.put("deleted", "1");
        return Store.env(10000, "删除成功", null);
    }

    private static Map<String, Object> ownStay(Req req) {
        Map<String, Object> member = Store.member(req);
        Map<String, Object> stay = Store.find("park_stays", "order_sn", req.p("order_sn"));
        return member == null || stay == null || "1".equals(stay.get("deleted"))
                || !String.valueOf(member.get("member_id")).equals(String.valueOf(stay.get("member_id"))) ? null : stay;
    }

    /** One stay as the record list shows it: texts for times, channels, car type and pay method. */
    static Map<String, Object> record(Map<String, Object> stay) {
        Map<String, Object> info = orderInfo(stay);
        Map<String, Object> order = Orders.find(String.valueOf(stay.get("order_sn")));
        boolean left = !String.valueOf(stay.get("leave_time")).isEmpty();
        long seconds = Long.parseLong(String.valueOf(info.get("park_time")));
        String pay = order == null ? "在场" : !"1".equals(order.get("state")) ? "待支付" : payMethod(order);
        return Store.row("id", stay.get("id"), "order_sn", stay.get("order_sn"), "stoping_name", info.get("stoping_name"),
                "license_number", stay.get("license_number"), "enterpark_time", date(Store.num(stay, "enter_time")),
                "outpark_time", left ? date(Store.num(stay, "leave_time")) : "", "park_time",
                seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟", "rate_type", "临时车", "enter", stay.get("enter"),
                "outer", stay.get("outer"), "pay_type", pay, "totalamount", info.get("totalamount"),
                "discountamount", info.get("discountamount"), "finalamount", info.get("finalamount"),
                "paidamount", info.get("paidamount"),
                "temp_amount", info.get("totalamount"), "business_amount", "0");
    }

    private static String payMethod(Map<String, Object> order) {
        switch (String.valueOf(order.get("pay_code"))) {
            case "free":
                return "免费";
            case "cash":
                return "现金支付";
            case "chemi":
                return "车币支付";
            case "alipay":
                return "支付宝支付";
            case "weixin":
                return "微信支付";
            default:
                return "在线支付";
        }
    }

    private static String date(double seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date((long) seconds * 1000));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
