/*
 * Backend stand-in routes for reservations and month cards.
 * A park with is_appointment "1" offers the SLOTS, priced from its rate; a member makes at most
 * DAILY_LIMIT a day, one at a time per car, paid as orders of kind "appoint" (table appointments).
 * A lot issues month cards to plates (month_cards.tsv); a member renews his cars' cards by a package
 * (card_packages.tsv) as an order of kind "monthcard", whose payment adds a row to card_payments.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppointRoutes {

    private static final int OK = 10000;
    /** Reservations a member may make in a day. */
    static final int DAILY_LIMIT = 3;
    /** Time slots offered: minutes, value, unit. */
    private static final Object[][] SLOTS = {{30, "30", "分钟"}, {60, "1", "小时"}, {120, "2", "小时"}};
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private AppointRoutes() {
    }

    public static void register() {
        Orders.onPaid("appoint", AppointRoutes::appointPaid);
        Orders.onPaid("monthcard", AppointRoutes::cardPaid);
        ParkRoutes.addCardSource(AppointRoutes::activeAppointments);
        BackendServer.route("Api/Mobileapi/getParkAppointmentPayInfo", AppointRoutes::slots);
        BackendServer.route("Api/Mobileapi/appointmentCount", AppointRoutes::count);
        BackendServer.route("Api/Mobileapi/appointmentPut", req -> reserve(req, req.p("stop_id"), req.p("interval_long"),
                req.p("id"), true));
        BackendServer.route("Api/Mobileapi/parkAppointmentPay", req -> reserve(req, req.p("park_code"),
                req.p("appointment_longtime"), req.p("order_sn"), false));
        BackendServer.route("Api/Mobileapi/appointmentList", AppointRoutes::appointmentList);
        BackendServer.route("Api/Mobileapi/getCardList", AppointRoutes::cardList);
        BackendServer.route("Api/Mobileapi/getCardNum", req -> Store.member(req) == null ? Store.env(-1, "请先登录", null)
                : Store.env(OK, "", Store.row("num", String.valueOf(cardsOf(Store.member(req)).size()))));
        BackendServer.route("Api/Mobileapi/getCardRate", AppointRoutes::cardRate);
        BackendServer.route("Api/Pay/cardCreateOrder", AppointRoutes::cardOrder);
        BackendServer.route("Api/Mobileapi/cardPaymentList", AppointRoutes::cardPayments);
    }

    // ---- 预约 ----

    /** A park by its id or its park code. */
    private static Map<String, Object> park(String idOrCode) {
        Map<String, Object> p = Store.find("parks", "id", idOrCode);
        return p != null ? p : Store.find("parks", "park_code", idOrCode);
    }

    /** The price of reserving a park for some minutes: its rate (unit_type "1" per half hour, else per hour) times the time. */
    static double price(Map<String, Object> park, long minutes) {
        double perHour = Store.num(park, "unit_price") * ("1".equals(park.get("unit_type")) ? 2 : 1);
        return Math.round(perHour * minutes / 60.0 * 100) / 100.0;
    }

    private static Object slots(Req req) {
        Map<String, Object> park = park(req.p("park_code"));
        if (park == null || !"1".equals(park.get("is_appointment"))) {
            return Store.env(10006, "该停车场暂不支持预约", null);
        }
        List<Map<String, Object>> info = new ArrayList<>();
        for (Object[] slot : SLOTS) {
            info.add(Store.row("time_value", slot[1], "time_unit", slot[2],
                    "amount", Orders.money(price(park, (Integer) slot[0]))));
        }
        return Store.env(OK, "", Store.row("info", info));
    }

    private static boolean active(Map<String, Object> a) {
        return "0".equals(a.get("inner_status")) && Store.num(a, "end_time") > ParkRoutes.now();
    }

    private static int madeToday(Map<String, Object> m) {
        int n = 0;
        for (Map<String, Object> a : Store.all("appointments", "member_id", m.get("member_id"))) {
            n += LocalDate.now().toString().equals(a.get("add_date")) ? 1 : 0;
        }
        return n;
    }

    private static Object count(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        int today = madeToday(m);
        return Store.env(OK, "", Store.row("license_number", req.p("license_number"),
                "other_amount", String.valueOf(Math.max(0, DAILY_LIMIT - today)), "current_amount", String.valueOf(today)));
    }

    /**
     * A new reservation, or the extension of one (extendId), paid by car coin ("chemi") or a
     * channel. put: appointmentPut, whose car-coin failures are 1002 (balance) and 1003 (pay
     * password); else parkAppointmentPay, which also wants cm_pay_info on success.
     */
    private static Object reserve(Req req, String parkId, String seconds, String extendId, boolean put) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> park = park(parkId);
        String plate = req.p("license_number");
        long minutes = 0;
        try {
            minutes = Long.parseLong(seconds.trim()) / 60;
        } catch (NumberFormatException e) {
            // no length: refused below
        }
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        if (park == null || !"1".equals(park.get("is_appointment"))) {
            return Store.env(10006, "该停车场暂不支持预约", null);
        }
        if (minutes <= 0 || plate.isEmpty()) {
            return Store.env(10005, "请选择车辆和预约时长", null);
        }
        Map<String, Object> extended = extendId.isEmpty() ? null : Store.find("appointments", "id", extendId);
        extended = extended != null || extendId.isEmpty() ? extended : Store.find("appointments", "order_sn", extendId);
        if (!extendId.isEmpty() && (extended == null || !m.get("member_id").equals(extended.get("member_id")) || !active(extended))) {
            return Store.env(10008, "预约已失效，不能延长", null);
        }
        if (extended == null) {
            for (Map<String, Object> a : Store.all("appointments", "license_number", plate)) {
                if (active(a)) {
                    return Store.env(10001, "该车已预约", null);
                }
            }
            if (madeToday(m) >= DAILY_LIMIT) {
                return Store.env(10007, "今日预约次数已用完", null);
            }
        }
        Map<String, Object> order = Orders.create("appoint", m, price(park, minutes), "license_number", plate,
                "stop_id", park.get("id"), "interval_long", String.valueOf(minutes * 60),
                "appoint_id", extended == null ? "" : extended.get("id"));
        String way = req.p("payment_code");
        if ("chemi".equals(way)) {
            int result = PayRoutes.payByCoin(m, order, req.p("paypwd"));
            if (result != OK) {
                order.put("state", "2");
                boolean poor = result == 10002;
                return Store.env(put ? (poor ? 1002 : 1003) : result, poor ? "车币不足" : "支付密码错误", null);
            }
            return Store.env(OK, "支付成功", Store.row("cm_pay_info", PayRoutes.coinInfo(m)));
        }
        if (!"weixin".equals(way) && !"alipay".equals(way) && !"icbc".equals(way)) {
            order.put("state", "2");
            return Store.env(10005, "不支持的支付方式", null);
        }
        return Store.env(OK, "", PayRoutes.channelInfo(way, order));
    }

    /** A paid reservation order starts the reservation, or moves the end of the one it extends. */
    private static void appointPaid(Map<String, Object> order) {
        long seconds = (long) Store.num(order, "interval_long");
        Map<String, Object> a = Store.find("appointments", "id", order.get("appoint_id"));
        if (a != null) {
            a.put("end_time", String.valueOf((long) Store.num(a, "end_time") + seconds));
            a.put("interval_long", String.valueOf((long) Store.num(a, "interval_long") + seconds));
            a.put("money", Orders.money(Store.num(a, "money") + Store.num(order, "amount")));
            return;
        }
        Map<String, Object> park = Store.find("parks", "id", order.get("stop_id"));
        Store.table("appointments").add(Store.row("id", Store.nextId(), "order_sn", order.get("order_sn"),
                "member_id", order.get("member_id"), "license_number", order.get("license_number"),
                "stop_id", park.get("id"), "park_code", park.get("park_code"), "stoping_name", park.get("stoping_name"),
                "stoping_address", park.get("stoping_address"), "stoping_latitude", park.get("stoping_latitude"),
                "stoping_longitude", park.get("stoping_longitude"), "order_time", LocalDateTime.now().format(MINUTE),
                "add_date", LocalDate.now().toString(), "interval_long", String.valueOf(seconds),
                "end_time", String.valueOf(ParkRoutes.now() + seconds), "money", order.get("amount"), "inner_status", "0"));
    }

    /**
     * The member's reservations that are still running, as the order card reads them (list_code 2,
     * residue_time in seconds), shown by ParkRoutes' current-orders card.
     */
    public static List<Map<String, Object>> activeAppointments(Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : Store.all("appointments", "member_id", m.get("member_id"))) {
            if (active(a)) {
                Map<String, Object> row = Store.row("list_code", "2", "residue_time",
                        String.valueOf((long) Store.num(a, "end_time") - ParkRoutes.now()));
                row.putAll(a);
                out.add(row);
            }
        }
        return out;
    }

    private static Object appointmentList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : Store.all("appointments", "member_id", m.get("member_id"))) {
            if ("0".equals(a.get("inner_status")) && !active(a)) {
                a.put("inner_status", "-1");
            }
            if ((req.p("license_number").isEmpty() || req.p("license_number").equals(a.get("license_number")))
                    && (req.p("inner_status").isEmpty() || req.p("inner_status").equals(a.get("inner_status")))) {
                long left = Math.max(0, (long) Store.num(a, "end_time") - ParkRoutes.now());
                Map<String, Object> row = Store.row("stop_name", a.get("stoping_name"), "latitude", a.get("stoping_latitude"),
                        "longitude", a.get("stoping_longitude"), "status", a.get("inner_status"));
                row.putAll(a);
                row.put("interval_long", (long) Store.num(a, "interval_long") / 60 + "分钟");
                row.put("remaining_time", left / 60 + "分钟");
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return Store.env(OK, "", Store.page(rows, req.i("now_page", 1), 10));
    }

    // ---- 月卡 ----

    /** The month cards of the member's cars' plates. */
    public static List<Map<String, Object>> cardsOf(Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> car : Store.all("cars", "member_id", m.get("member_id"))) {
            out.addAll(Store.all("month_cards", "license_number", car.get("license_number")));
        }
        return out;
    }

    private static Map<String, Object> ownCard(Map<String, Object> m, String cardId) {
        for (Map<String, Object> card : cardsOf(m)) {
            if (card.get("card_id").equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    private static LocalDate endDate(Map<String, Object> card) {
        return LocalDate.parse(String.valueOf(card.get("end_date")));
    }

    /** A card's end date after paying some months: from its end, or from today once it has lapsed. */
    static LocalDate renewedEnd(LocalDate end, int months) {
        LocalDate today = LocalDate.now();
        return (end.isBefore(today) ? today : end).plusMonths(months);
    }

    private static String parkName(Map<String, Object> card) {
        Map<String, Object> park = Store.find("parks", "park_code", card.get("park_code"));
        return park == null ? String.valueOf(card.get("park_code")) : String.valueOf(park.get("stoping_name"));
    }

    private static Object cardList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> card : cardsOf(m)) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), endDate(card));
            list.add(Store.row("id", card.get("card_id"), "card_id", card.get("card_id"),
                    "license_number", card.get("license_number"), "park_code", card.get("park_code"),
                    "stoping_name", parkName(card),
                    "end_time", String.valueOf(endDate(card).atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond()),
                    "card_online_pay", card.get("card_online_pay"), "state", days < 0 ? "0" : "1",
                    "card_state", days < 0 ? "3" : "1", "residue_day", String.valueOf(Math.max(0, days)),
                    "residue_day_desc", days < 0 ? "已过期" + (-days) + "天" : "剩余" + days + "天"));
        }
        return Store.env(OK, "", Store.row("cardlist", list));
    }

    /** The renewal packages of a card: months given, months paid at the card's monthly price, new end. */
    private static Object cardRate(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> card = m == null ? null : ownCard(m, req.p("card_id"));
        if (card == null) {
            return Store.env(10001, "月卡不存在", null);
        }
        double price = Store.num(card, "month_price");
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> pack : Store.table("card_packages")) {
            int months = (int) Store.num(pack, "months");
            int paid = (int) Store.num(pack, "pay_months");
            String end = renewedEnd(endDate(card), months).toString();
            info.add(Store.row("voucher_id", pack.get("package_id"), "month", String.valueOf(months),
                    "payment_period", months + "个月", "voucher_val", paid < months ? "送" + (months - paid) + "个月" : "",
                    "origi_amount", Orders.money(price * months), "payment_amount", Orders.money(price * paid),
                    "pay_amount", Orders.money(price * paid), "end_time", end,
                    "payment_msg", "续费" + months + "个月"));
        }
        return Store.env(OK, "", Store.row("park_name", parkName(card), "unit_price", Orders.money(price) + "元/月",
                "state", "0", "info", info));
    }

    private static Object cardOrder(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> card = m == null ? null : ownCard(m, req.p("card_id"));
        Map<String, Object> pack = Store.find("card_packages", "package_id", req.p("package_id"));
        if (card == null || pack == null) {
            return Store.env(10001, "月卡或套餐不存在", null);
        }
        if ("2".equals(card.get("card_online_pay"))) {
            return Store.env(10002, "该停车场暂时不支持线上支付", null);
        }
        Map<String, Object> order = Orders.create("monthcard", m, Store.num(card, "month_price") * Store.num(pack, "pay_months"),
                "card_id", card.get("card_id"), "months", pack.get("months"));
        return Store.env(OK, "", Store.row("order_sn", order.get("order_sn"), "pay_amount", order.get("amount"),
                "pay_level", 2));
    }

    /** A paid renewal moves the card's end by the months bought and is listed in the payments. */
    private static void cardPaid(Map<String, Object> order) {
        Map<String, Object> card = Store.find("month_cards", "card_id", order.get("card_id"));
        int months = (int) Store.num(order, "months");
        card.put("end_date", renewedEnd(endDate(card), months).toString());
        Store.table("card_payments").add(Store.row("id", Store.nextId(), "member_id", order.get("member_id"),
                "order_sn", order.get("order_sn"), "card_number", card.get("card_id"),
                "license_number", card.get("license_number"), "park_code", card.get("park_code"),
                "stoping_name", parkName(card), "mon_num", String.valueOf(months), "amount", order.get("amount"),
                "add_time", Orders.now(), "end_time", card.get("end_date")));
    }

    private static Object cardPayments(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>(Store.all("card_payments", "member_id", m.get("member_id")));
        Collections.reverse(rows);
        return Store.env(OK, "", Store.page(rows, req.i("now_page", 1), 10));
    }
}
