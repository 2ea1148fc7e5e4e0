/*
 * Backend stand-in routes for shared parking spaces (Api/Share/..., Mobileapi/getShareRate,
 * Index/memberAuthentication): browsing and booking shares, share orders and their cancel fine,
 * authenticating and publishing one's own space, and the share income account with its bank cards.
 * Tables: share_spaces (data file: the lots' spaces, with the activation code each lot issues),
 * shares (data file: shares the lots publish; members' shares are added), share_weeks (the bookable
 * periods of a share, made from it), share_children (the booked periods of a share order, an order
 * of kind "share"), share_profits (income account movements), bank_cards, real_names.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ShareRoutes {

    private static final String API = "Api/Share/";
    private static final int OK = 10000;
    private static final int PAGE = 10;
    /** Part of a paid period's price kept as the fine when it is cancelled. */
    private static final double FINE_RATE = 0.2;
    /** The smallest amount that can be withdrawn. */
    private static final double MIN_CASH = 50;
    private static final String FINE_TEXT = "取消已付款的订单将扣除该时段价格的" + Math.round(FINE_RATE * 100)
            + "%作为资源占用费，其余退回车币；未付款的订单取消不收费";
    /** Overtime multipliers a publisher can choose (value, name). */
    private static final String[][] DELAY_PRICES = {{"1", "1倍"}, {"1.5", "1.5倍"}, {"2", "2倍"}};

    private ShareRoutes() {
    }

    public static void register() {
        Orders.onPaid("share", ShareRoutes::paid);
        ParkRoutes.addCardSource(ShareRoutes::orderCards);
        // 浏览与预约
        BackendServer.route(API + "getShareList", ShareRoutes::shareList);
        BackendServer.route(API + "getShareDetail", ShareRoutes::shareDetail);
        BackendServer.route(API + "createShareOrder", ShareRoutes::createOrder);
        // 共享订单
        BackendServer.route(API + "getCancelFine", req -> ok(Store.row("info", FINE_TEXT)));
        BackendServer.route(API + "cancelShareOrder", ShareRoutes::cancelOrder);
        BackendServer.route(API + "getShareOrderList", ShareRoutes::orderList);
        BackendServer.route(API + "getShareOrderDetail", ShareRoutes::orderDetail);
        BackendServer.route("Api/Mobileapi/getShareRate", ShareRoutes::shareRate);
        // 车位认证与发布
        BackendServer.route(API + "shareReleaseValidate", req -> Store.member(req) == null ? fail(40001, "请先登录")
                : mySpaces(Store.member(req), "2").isEmpty() ? fail(70003, "没有认证信息") : ok(null));
        BackendServer.route(API + "getParkList", ShareRoutes::parkList);
        BackendServer.route(API + "getCarpostList", ShareRoutes::carpostList);
        BackendServer.route(API + "getSpaceList", ShareRoutes::spaceList);
        BackendServer.route(API + "sharevalidate", ShareRoutes::validate);
        BackendServer.route(API + "sharevalidateCode", ShareRoutes::validateCode);
        BackendServer.route(API + "getMemberSpaceList", ShareRoutes::memberSpaces);
        BackendServer.route(API + "getMemberShareDetail", ShareRoutes::memberShareDetail);
        BackendServer.route(API + "shareRelease", ShareRoutes::release);
        BackendServer.route(API + "getMemberShareList", ShareRoutes::memberShares);
        BackendServer.route(API + "cancelShare", ShareRoutes::cancelShare);
        BackendServer.route(API + "callUpphone", ShareRoutes::callPhone);
        // 共享收益
        BackendServer.route(API + "getMemberAccountBalance", ShareRoutes::balance);
        BackendServer.route(API + "getMemberShareProfit", ShareRoutes::profits);
        BackendServer.route(API + "getMemberShareProfitDetail", ShareRoutes::profitDetail);
        BackendServer.route(API + "accountRechebi", req -> spend(req, false));
        BackendServer.route(API + "accountPresentation", req -> spend(req, true));
        BackendServer.route(API + "bankCardCheck", ShareRoutes::cardCheck);
        BackendServer.route(API + "bindingBankCard", ShareRoutes::bindCard);
        BackendServer.route(API + "getBankCard", ShareRoutes::bankCards);
        BackendServer.route(API + "unbundlingBank", ShareRoutes::unbindCard);
        BackendServer.route("Api/Index/memberAuthentication", ShareRoutes::realName);
    }

    // ---- browsing and booking ----

    private static Object shareList(Req req) {
        double lat = req.d("latitude", 0);
        double lng = req.d("longitude", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> share : Store.table("shares")) {
            Map<String, Object> week = firstFree(share);
            Map<String, Object> park = park(share);
            if (week == null || park == null || !str(park.get("stoping_name")).contains(req.p("search"))) {
                continue;
            }
            Map<String, Object> item = view(share, week);
            item.put("distance", String.valueOf(Math.round(Store.metres(lat, lng, Store.num(park, "stoping_latitude"),
                    Store.num(park, "stoping_longitude")))));
            list.add(item);
        }
        list.sort(Comparator.comparingDouble(item -> Store.num(item, "distance")));
        return ok(Store.page(list, req.i("now_page", 1), PAGE));
    }

    private static Object shareDetail(Req req) {
        Map<String, Object> week = Store.find("share_weeks", "week_code", req.p("week_code"));
        Map<String, Object> share = week == null ? null : Store.find("shares", "infor_code", week.get("infor_code"));
        if (share == null || !"1".equals(share.get("state")) || ended(week)) {
            return fail(20003, "共享信息已失效");
        }
        if (Store.num(week, "stock") <= 0) {
            return fail(20002, "该时段已抢完");
        }
        Map<String, Object> info = view(share, week);
        List<Map<String, Object>> other = new ArrayList<>();
        for (Map<String, Object> w : weeks(share)) {
            if (Store.num(w, "stock") > 0 && !ended(w)) {
                other.add(Store.row("week_code", w.get("week_code"), "infor_code", w.get("infor_code"), "timeinterval",
                        w.get("timeinterval"), "price", w.get("price"), "share_begin_time", w.get("share_begin_time"),
                        "share_end_time", w.get("share_end_time")));
            }
        }
        info.put("other", other);
        info.put("pre_amount", "0");
        return ok(Store.row("info", info));
    }

    /** Books the chosen periods of one share for a car: an unpaid order of kind "share". */
    private static Object createOrder(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return fail(40001, "请先登录");
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (String code : req.p("week_code_list").split(",")) {
            Map<String, Object> week = Store.find("share_weeks", "week_code", code.trim());
            Map<String, Object> share = week == null ? null : Store.find("shares", "infor_code", week.get("infor_code"));
            if (share == null || !"1".equals(share.get("state")) || ended(week)) {
                return fail(70006, "共享信息已失效");
            }
            if (Store.num(week, "stock") <= 0) {
                return fail(20002, "该时段已抢完");
            }
            chosen.add(week);
        }
        Map<String, Object> share = Store.find("shares", "infor_code", chosen.get(0).get("infor_code"));
        for (Map<String, Object> order : Store.all("orders", "member_id", m.get("member_id"))) {
            if ("share".equals(order.get("kind")) && share.get("park_id").equals(order.get("park_id"))
                    && ("1".equals(order.get("order_state")) || "3".equals(order.get("order_state")))) {
                return fail(10001, "你已经预约当前停车场，不能再次预约");
            }
        }
        double amount = 0;
        for (Map<String, Object> week : chosen) {
            amount += Store.num(week, "price");
        }
        Map<String, Object> order = Orders.create("share", m, amount, "park_id", share.get("park_id"), "infor_code",
                share.get("infor_code"), "license_number", req.p("license_number"), "order_state", "1");
        for (Map<String, Object> week : chosen) {
            week.put("stock", String.valueOf((int) Store.num(week, "stock") - 1));
            Store.table("share_children").add(Store.row("child_order", "C" + Store.nextId(), "share_order",
                    order.get("order_sn"), "member_id", m.get("member_id"), "week_code", week.get("week_code"),
                    "infor_code", share.get("infor_code"), "license_number", req.p("license_number"), "order_amount",
                    Orders.money(Store.num(week, "price")), "default_amount", "0.00", "refund_amount", "0.00",
                    "order_state", "1"));
        }
        if (amount <= 0) {
            Orders.markPaid(order, "");
        }
        return ok(Store.row("share_order", order.get("order_sn"), "pay_sn", order.get("order_sn"), "amount",
                order.get("amount")));
    }

    /** Paying a share order books its periods and credits each member's share to its publisher. */
    private static void paid(Map<String, Object> order) {
        order.put("order_state", "3");
        for (Map<String, Object> child : Store.all("share_children", "share_order", order.get("order_sn"))) {
            if ("1".equals(child.get("order_state"))) {
                child.put("order_state", "3");
                profit(child, Store.num(child, "order_amount"), "共享收益");
            }
        }
    }

    // ---- share orders ----

    /** The member's share orders still running, as the current-orders card reads them (list_code 3, reserved). */
    private static List<Map<String, Object>> orderCards(Map<String, Object> m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : Store.all("orders", "member_id", m.get("member_id"))) {
            if (!"share".equals(order.get("kind")) || !"1".equals(order.get("order_state")) && !"3".equals(order.get("order_state"))) {
                continue;
            }
            Map<String, Object> share = Store.find("shares", "infor_code", order.get("infor_code"));
            Map<String, Object> park = park(share);
            String children = "";
            String times = "";
            long begin = 0;
            int days = 0;
            for (Map<String, Object> child : Store.all("share_children", "share_order", order.get("order_sn"))) {
                Map<String, Object> week = Store.find("share_weeks", "week_code", child.get("week_code"));
                if (cancellable(child)) {
                    children += (children.isEmpty() ? "" : ",") + child.get("child_order");
                    times = times.isEmpty() ? str(week.get("timeinterval")) : times;
                    begin = begin == 0 ? (long) Store.num(week, "share_begin_time") : begin;
                    days++;
                }
            }
            times += days > 1 ? "(共" + days + "天)" : "";
            rows.add(Store.row("list_code", "3", "order_code", "0", "order_sn", order.get("order_sn"), "share_order",
                    order.get("order_sn"), "child_order", children, "cancel_code", children.isEmpty() ? "0" : "1",
                    "cancel_msg", FINE_TEXT, "license_number", order.get("license_number"), "stop_id", park.get("id"),
                    "park_code", park.get("park_code"), "stoping_name", park.get("stoping_name"), "stoping_address",
                    park.get("stoping_address"), "stoping_latitude", park.get("stoping_latitude"), "stoping_longitude",
                    park.get("stoping_longitude"), "share_period", times, "space_identity", share.get("space_identity"),
                    "type", share.get("type"), "infor_code", share.get("infor_code"), "order_res_time",
                    String.valueOf(Math.max(0, begin - System.currentTimeMillis() / 1000))));
        }
        return rows;
    }

    /**
     * Cancels the listed periods of an order (all when none are listed). An unpaid period is let
     * go; a paid one keeps the fine and the rest goes back to the member's car coins.
     */
    private static Object cancelOrder(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> order = Orders.find(req.p("share_order"));
        if (m == null || order == null || !m.get("member_id").equals(order.get("member_id"))) {
            return fail(20001, "订单不存在");
        }
        List<String> listed = Arrays.asList(req.p("child_order_list").split(","));
        int cancelled = 0;
        for (Map<String, Object> child : Store.all("share_children", "share_order", order.get("order_sn"))) {
            String state = str(child.get("order_state"));
            if (!cancellable(child) || !req.p("child_order_list").isEmpty() && !listed.contains(child.get("child_order"))) {
                continue;
            }
            if ("3".equals(state)) {
                double fine = Store.num(child, "order_amount") * FINE_RATE;
                double refund = Store.num(child, "order_amount") - fine;
                child.put("default_amount", Orders.money(fine));
                child.put("refund_amount", Orders.money(refund));
                Orders.addBalance(m, refund);
                profit(child, -refund, "订单取消退款");
            }
            child.put("order_state", "5");
            Map<String, Object> week = Store.find("share_weeks", "week_code", child.get("week_code"));
            week.put("stock", String.valueOf((int) Store.num(week, "stock") + 1));
            cancelled++;
        }
        if (cancelled == 0) {
            return fail(20002, "该订单不能取消");
        }
        double left = 0;
        for (Map<String, Object> child : Store.all("share_children", "share_order", order.get("order_sn"))) {
            left += "5".equals(child.get("order_state")) ? 0 : Store.num(child, "order_amount");
        }
        if (left == 0) {
            order.put("order_state", "5");
            order.put("state", "0".equals(order.get("state")) ? "2" : "3");
        } else if ("0".equals(order.get("state"))) {
            order.put("amount", Orders.money(left));
        }
        return ok(null);
    }

    private static Object orderList(Req req) {
        Map<String, Object> m = Store.member(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : m == null ? new ArrayList<Map<String, Object>>()
                : Store.all("orders", "member_id", m.get("member_id"))) {
            if (!"share".equals(order.get("kind"))) {
                continue;
            }
            List<Map<String, Object>> children = Store.all("share_children", "share_order", order.get("order_sn"));
            Map<String, Object> share = Store.find("shares", "infor_code", order.get("infor_code"));
            Map<String, Object> first = Store.find("share_weeks", "week_code", children.get(0).get("week_code"));
            Map<String, Object> last = Store.find("share_weeks", "week_code", children.get(children.size() - 1).get("week_code"));
            StringBuilder codes = new StringBuilder();
            double fine = 0;
            for (Map<String, Object> child : children) {
                codes.append(codes.length() == 0 ? "" : ",").append(child.get("child_order"));
                fine += Store.num(child, "default_amount");
            }
            list.add(0, Store.row("share_order", order.get("order_sn"), "child_order", codes.toString(),
                    "license_number", order.get("license_number"), "order_type", share.get("type"), "pre_amount", "0",
                    "order_amount", order.get("amount"), "default_amount", Orders.money(fine), "order_state",
                    order.get("order_state"), "share_begin_time", first.get("share_begin_time"), "share_end_time",
                    last.get("share_end_time"), "timeinterval", children.size() == 1 ? first.get("timeinterval")
                            : first.get("timeinterval") + "至" + last.get("timeinterval"), "week",
                    String.valueOf(children.size()), "space_identity", share.get("space_identity"), "park_name",
                    parkName(share)));
        }
        return ok(Store.page(list, req.i("now_page", 1), PAGE));
    }

    private static Object orderDetail(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> order = Orders.find(req.p("share_order"));
        if (m == null || order == null || !m.get("member_id").equals(order.get("member_id"))) {
            return fail(20001, "订单不存在");
        }
        Map<String, Object> share = Store.find("shares", "infor_code", order.get("infor_code"));
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> child : Store.all("share_children", "share_order", order.get("order_sn"))) {
            Map<String, Object> row = Store.row("park_name", parkName(share), "order_type", share.get("type"),
                    "pre_amount", "0", "cancel_state", cancellable(child) ? "1" : "0", "space_identity",
                    share.get("space_identity"), "timeinterval",
                    Store.find("share_weeks", "week_code", child.get("week_code")).get("timeinterval"));
            row.putAll(child);
            info.add(row);
        }
        return ok(Store.row("info", info));
    }

    /** The fee of a share order: what its periods cost; no gate has recorded a stay beyond them. */
    private static Object shareRate(Req req) {
        Map<String, Object> order = Orders.find(req.p("order_sn"));
        if (order == null || !"share".equals(order.get("kind"))) {
            return fail(20001, "订单不存在");
        }
        String times = "";
        double amount = 0;
        for (Map<String, Object> child : Store.all("share_children", "share_order", order.get("order_sn"))) {
            if (!"5".equals(child.get("order_state"))) {
                times += (times.isEmpty() ? "" : "，")
                        + Store.find("share_weeks", "week_code", child.get("week_code")).get("timeinterval");
                amount += Store.num(child, "order_amount");
            }
        }
        return ok(Store.row("order_code", order.get("order_sn"), "park_id", order.get("park_id"), "park_time", "",
                "share_time", times, "lt_park_time", "0分钟", "overflow_time", "0分钟", "lt_amount", "0.00",
                "share_amount", Orders.money(amount), "overflow_amount", "0.00", "enterpark_time", "", "outpark_time", ""));
    }

    // ---- authenticating and publishing a space ----

    private static Object parkList(Req req) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> space : Store.table("share_spaces")) {
            Map<String, Object> park = park(space);
            if (park == null || !str(park.get("stoping_name")).contains(req.p("park_name"))
                    || contains(info, "park_id", space.get("park_id"))) {
                continue;
            }
            info.add(Store.row("park_id", space.get("park_id"), "park_name", park.get("stoping_name"),
                    "stoping_address", park.get("stoping_address")));
        }
        return ok(Store.row("info", info));
    }

    private static Object carpostList(Req req) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> space : Store.all("share_spaces", "park_id", req.p("park_id"))) {
            if (!contains(info, "carpost_id", space.get("carpost_id"))) {
                info.add(Store.row("carpost_id", space.get("carpost_id"), "carpost_name", space.get("carpost_name")));
            }
        }
        return ok(Store.row("info", info));
    }

    private static Object spaceList(Req req) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> space : Store.all("share_spaces", "carpost_id", req.p("carpost_id"))) {
            if (str(space.get("member_id")).isEmpty() && str(space.get("space_identity")).contains(req.p("space_identity"))) {
                info.add(Store.row("space_id", space.get("space_id"), "space_identity", space.get("space_identity")));
            }
        }
        return ok(Store.row("info", info));
    }

    /** Owner's details for a space, for the lot to review ("1"); one review at a time. */
    private static Object validate(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> space = Store.find("share_spaces", "space_id", req.p("space_id"));
        if (m == null) {
            return fail(40001, "请先登录");
        }
        if (!mySpaces(m, "1").isEmpty()) {
            return fail(70000, "您的车位信息正在审核中，请耐心等待");
        }
        if (space == null || !space.get("park_id").equals(req.p("park_id")) || !space.get("carpost_id").equals(req.p("carpost_id"))) {
            return fail(20001, "车位信息有误");
        }
        if (!str(space.get("member_id")).isEmpty()) {
            return fail(20002, "该车位已被认证");
        }
        space.putAll(Store.row("member_id", m.get("member_id"), "state", "1", "owner_name", req.p("owner_name"),
                "owner_tell", req.p("owner_tell"), "ID_identity", req.p("ID_identity"), "license_number",
                req.p("license_number"), "remark", req.p("remark")));
        return ok(null);
    }

    /** The activation code the lot issued for a space makes the caller its authenticated owner. */
    private static Object validateCode(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> space = Store.find("share_spaces", "share_acticode", req.p("share_acticode").trim());
        if (m == null) {
            return fail(40001, "请先登录");
        }
        if (space == null || req.p("share_acticode").trim().isEmpty()) {
            return fail(70002, "无效激活码");
        }
        if (!str(space.get("member_id")).isEmpty()) {
            return fail(70001, "该激活码已使用，不能重复使用");
        }
        space.put("member_id", m.get("member_id"));
        space.put("state", "2");
        return ok(null);
    }

    private static Object memberSpaces(Req req) {
        Map<String, Object> m = Store.member(req);
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> space : m == null ? new ArrayList<Map<String, Object>>() : mySpaces(m, "2")) {
            info.add(applyView(space));
        }
        return ok(Store.row("info", info, "delay_price_arr", delayPrices()));
    }

    private static Object memberShareDetail(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> week = Store.find("share_weeks", "week_code", req.p("week_code"));
        Map<String, Object> share = week == null ? null : Store.find("shares", "infor_code", week.get("infor_code"));
        if (m == null || share == null || !m.get("member_id").equals(share.get("member_id"))) {
            return fail(20001, "共享信息不存在");
        }
        Map<String, Object> info = Store.row("infor_code", share.get("infor_code"), "share_type", share.get("share_type"),
                "post_type", share.get("post_type"), "start_time", share.get("start_time"), "end_time",
                share.get("end_time"), "start_hour", share.get("start_hour"), "end_hour", share.get("end_hour"),
                "space_id", share.get("space_id"), "package_amount", share.get("price"), "unit_price", share.get("price"),
                "delay_price", share.get("delay_price"), "space",
                Arrays.asList(applyView(Store.find("share_spaces", "space_id", share.get("space_id")))));
        return ok(Store.row("info", info, "delay_price_arr", delayPrices()));
    }

    /**
     * Publishes one of the caller's authenticated spaces for a time window at a price per window,
     * or changes a share of the caller's that nobody has booked (infor_code).
     */
    private static Object release(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> space = Store.find("share_spaces", "space_id", req.p("space_id"));
        if (m == null || space == null || !m.get("member_id").equals(space.get("member_id")) || !"2".equals(space.get("state"))) {
            return fail(70003, "没有认证信息，不能发布");
        }
        long start = time(req.p("start_time"));
        long end = time(req.p("end_time"));
        if (start <= System.currentTimeMillis() / 1000 || end <= start) {
            return fail(20001, "共享时段有误");
        }
        if (req.d("package_amount", 0) <= 0) {
            return fail(20002, "请输入共享价格");
        }
        Map<String, Object> share = Store.find("shares", "infor_code", req.p("infor_code"));
        if (share != null && (!m.get("member_id").equals(share.get("member_id")) || booked(share))) {
            return fail(20003, "该共享已被预约，不能修改");
        }
        if (share == null) {
            share = Store.row("infor_code", "I" + Store.nextId(), "state", "1");
            Store.table("shares").add(share);
        }
        String price = Orders.money(req.d("package_amount", 0));
        share.putAll(Store.row("park_id", space.get("park_id"), "carpost_name", space.get("carpost_name"), "type", "2",
                "post_type", req.p("post_type"), "share_type", req.p("share_type"), "price", price, "unit", "元/时段",
                "stock_val", "1", "delay_price", req.p("delay_price"), "start_hour", req.p("start_hour"), "end_hour",
                req.p("end_hour"), "days", "", "remark", req.p("remark"), "member_id", m.get("member_id"), "space_id",
                space.get("space_id"), "space_identity", space.get("space_identity"), "start_time",
                req.p("start_time"), "end_time", req.p("end_time")));
        Store.table("share_weeks").removeAll(Store.all("share_weeks", "infor_code", share.get("infor_code")));
        Store.table("share_weeks").add(Store.row("week_code", share.get("infor_code") + "-1", "infor_code",
                share.get("infor_code"), "timeinterval", req.p("start_time") + "至" + req.p("end_time"), "price", price,
                "share_begin_time", start, "share_end_time", end, "stock", "1"));
        return ok(null);
    }

    private static Object memberShares(Req req) {
        Map<String, Object> m = Store.member(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> share : m == null ? new ArrayList<Map<String, Object>>()
                : Store.all("shares", "member_id", m.get("member_id"))) {
            for (Map<String, Object> week : weeks(share)) {
                Map<String, Object> child = activeChild(week);
                String state = "4".equals(share.get("state")) ? "4" : child != null ? "2" : ended(week) ? "3" : "1";
                list.add(0, Store.row("infor_code", share.get("infor_code"), "week_code", week.get("week_code"),
                        "week_state", state, "price", week.get("price") + "元/时段", "park_name", parkName(share),
                        "license_number", child == null ? "" : child.get("license_number"), "cancel_state",
                        "1".equals(state) ? "1" : "0", "carpost", share.get("carpost_name") + " " + share.get("space_identity"),
                        "timeinterval", week.get("timeinterval")));
            }
        }
        return ok(Store.page(list, req.i("now_page", 1), PAGE));
    }

    private static Object cancelShare(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> share = Store.find("shares", "infor_code", req.p("infor_code"));
        if (m == null || share == null || !m.get("member_id").equals(share.get("member_id"))) {
            return fail(20001, "共享信息不存在");
        }
        if (booked(share)) {
            return fail(20002, "该共享已被预约，不能取消");
        }
        share.put("state", "4");
        return ok(null);
    }

    /** The phone of the member who booked a period of the caller's share. */
    private static Object callPhone(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> week = Store.find("share_weeks", "week_code", req.p("week_code"));
        Map<String, Object> share = week == null ? null : Store.find("shares", "infor_code", week.get("infor_code"));
        Map<String, Object> child = week == null ? null : activeChild(week);
        if (m == null || share == null || child == null || !m.get("member_id").equals(share.get("member_id"))) {
            return fail(20001, "没有预约信息");
        }
        return ok(Store.row("phone", Store.find("members", "member_id", child.get("member_id")).get("phone")));
    }

    // ---- share income ----

    private static Object balance(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return fail(40001, "请先登录");
        }
        double all = 0;
        for (Map<String, Object> row : Store.all("share_profits", "member_id", m.get("member_id"))) {
            all += "1".equals(row.get("show_detail")) ? Store.num(row, "amount") : 0;
        }
        return ok(Store.row("data", Store.row("allAmount", Orders.money(all), "balance", Orders.money(balanceOf(m)))));
    }

    private static Object profits(Req req) {
        Map<String, Object> m = Store.member(req);
        List<Map<String, Object>> list = new ArrayList<>(m == null ? new ArrayList<Map<String, Object>>()
                : Store.all("share_profits", "member_id", m.get("member_id")));
        Collections.reverse(list);
        return ok(Store.page(list, req.i("now_page", 1), PAGE));
    }

    private static Object profitDetail(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> child = Store.find("share_children", "child_order", req.p("child_order"));
        Map<String, Object> share = child == null ? null : Store.find("shares", "infor_code", child.get("infor_code"));
        if (m == null || share == null || !m.get("member_id").equals(share.get("member_id"))) {
            return fail(20001, "收益信息不存在");
        }
        Map<String, Object> week = Store.find("share_weeks", "week_code", child.get("week_code"));
        double amount = 0;
        for (Map<String, Object> row : Store.all("share_profits", "child_order", child.get("child_order"))) {
            amount += Store.num(row, "amount");
        }
        return ok(Store.row("info", Store.row("park_name", parkName(share), "carpost_name", share.get("carpost_name"),
                "space_identity", share.get("space_identity"), "amount", Orders.money(amount), "price",
                child.get("order_amount"), "timeinterval", week.get("timeinterval"), "child_order", child.get("child_order"))));
    }

    /** Moves income out of the share account: into car coins, or to the caller's bank card (cash). */
    private static Object spend(Req req, boolean cash) {
        Map<String, Object> m = Store.member(req);
        double amount = req.d("amount", 0);
        if (m == null) {
            return fail(40001, "请先登录");
        }
        if (str(m.get("pay_password")).isEmpty() || !str(m.get("pay_password")).equalsIgnoreCase(req.p("paypwd"))) {
            return fail(20001, "支付密码错误");
        }
        if (amount <= 0 || amount > balanceOf(m) + 0.001) {
            return fail(20002, "金额有误或余额不足");
        }
        List<Map<String, Object>> cards = Store.all("bank_cards", "member_id", m.get("member_id"));
        if (cash && amount < MIN_CASH) {
            return fail(20003, "提现最小金额为50元");
        }
        if (cash && cards.isEmpty()) {
            return fail(20004, "请先绑定银行卡");
        }
        if (!cash) {
            Orders.addBalance(m, amount);
        }
        Store.table("share_profits").add(Store.row("member_id", m.get("member_id"), "remark", cash ? "提现至"
                + cards.get(0).get("bank") + "（审核中）" : "转为车币", "add_time", Orders.now(), "amount",
                Orders.money(-amount), "child_order", "", "show_detail", "0"));
        return ok(null);
    }

    /** A card number passes the Luhn check and its first digits name a bank (share_bins). */
    private static Object cardCheck(Req req) {
        Map<String, Object> bin = bank(req.p("cardid"));
        if (bin == null) {
            return fail(20001, "卡号填写有误");
        }
        return ok(Store.row("info", Store.row("bank", bin.get("bank"), "cardid", req.p("cardid"), "logo", bin.get("logo"))));
    }

    /** Binds a checked card with the SMS code sent to the member's phone for "bindBankCard". */
    private static Object bindCard(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> bin = bank(req.p("cardid"));
        if (m == null) {
            return fail(40001, "请先登录");
        }
        if (bin == null) {
            return fail(20001, "卡号填写有误");
        }
        if (!AccountRoutes.takeCode(str(m.get("phone")), "bindBankCard", req.p("verifcode").trim())) {
            return fail(20002, "验证码错误");
        }
        for (Map<String, Object> card : Store.all("bank_cards", "member_id", m.get("member_id"))) {
            if (req.p("cardid").equals(card.get("cardid"))) {
                return fail(20003, "该银行卡已绑定");
            }
        }
        Store.table("bank_cards").add(Store.row("member_id", m.get("member_id"), "bank", bin.get("bank"), "cardid",
                req.p("cardid"), "logo", bin.get("logo"), "cardholder", req.p("cardholder")));
        return ok(null);
    }

    private static Object bankCards(Req req) {
        Map<String, Object> m = Store.member(req);
        return m == null ? fail(40001, "请先登录")
                : ok(Store.row("info", Store.all("bank_cards", "member_id", m.get("member_id"))));
    }

    private static Object unbindCard(Req req) {
        Map<String, Object> m = Store.member(req);
        for (Map<String, Object> card : m == null ? new ArrayList<Map<String, Object>>()
                : Store.all("bank_cards", "member_id", m.get("member_id"))) {
            if (req.p("cardid").equals(card.get("cardid"))) {
                Store.table("bank_cards").remove(card);
                return ok(null);
            }
        }
        return fail(20001, "银行卡不存在");
    }

    /** Real-name check: an 18-character ID number with its check digit, a card and a phone number. */
    private static Object realName(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return fail(40001, "请先登录");
        }
        if (req.p("realname").trim().isEmpty() || !idNumber(req.p("idcard")) || bank(req.p("bankcard")) == null
                || !req.p("mobile").matches("1\\d{10}")) {
            return fail(20001, "信息有误！请检查信息是否正确");
        }
        Store.table("real_names").removeAll(Store.all("real_names", "member_id", m.get("member_id")));
        Store.table("real_names").add(Store.row("member_id", m.get("member_id"), "realname", req.p("realname"),
                "idcard", req.p("idcard"), "bankcard", req.p("bankcard"), "mobile", req.p("mobile")));
        return ok(null);
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        return Store.env(OK, "", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return Store.env(code, msg, null);
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static boolean contains(List<Map<String, Object>> rows, String column, Object value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(column))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> park(Map<String, Object> row) {
        return Store.find("parks", "id", row.get("park_id"));
    }

    private static String parkName(Map<String, Object> share) {
        Map<String, Object> park = park(share);
        return park == null ? "" : str(park.get("stoping_name"));
    }

    /** The bookable periods of a share; a lot's daily share gets one a day from tomorrow for its days. */
    private static List<Map<String, Object>> weeks(Map<String, Object> share) {
        List<Map<String, Object>> weeks = Store.all("share_weeks", "infor_code", share.get("infor_code"));
        if (weeks.isEmpty() && !str(share.get("days")).isEmpty()) {
            Calendar day = Calendar.getInstance();
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            for (int i = 0; i < Integer.parseInt(str(share.get("days"))); i++) {
                day.add(Calendar.DATE, 1);
                String d = date.format(day.getTime());
                Map<String, Object> week = Store.row("week_code", share.get("infor_code") + "-" + d.replace("-", ""),
                        "infor_code", share.get("infor_code"), "timeinterval", d.substring(5) + " " + share.get("start_hour")
                                + "-" + share.get("end_hour"), "price", share.get("price"), "share_begin_time",
                        time(d + " " + share.get("start_hour")), "share_end_time", time(d + " " + share.get("end_hour")),
                        "stock", share.get("stock_val"));
                Store.table("share_weeks").add(week);
                weeks.add(week);
            }
        }
        return weeks;
    }

    private static Map<String, Object> firstFree(Map<String, Object> share) {
        if (!"1".equals(share.get("state"))) {
            return null;
        }
        for (Map<String, Object> week : weeks(share)) {
            if (Store.num(week, "stock") > 0 && !ended(week)) {
                return week;
            }
        }
        return null;
    }

    private static boolean ended(Map<String, Object> week) {
        return Store.num(week, "share_end_time") <= System.currentTimeMillis() / 1000;
    }

    /** A share as the browse list and the detail read it, at one of its periods. */
    private static Map<String, Object> view(Map<String, Object> share, Map<String, Object> week) {
        Map<String, Object> park = park(share);
        return Store.row("infor_code", share.get("infor_code"), "week_code", week.get("week_code"), "park_id",
                share.get("park_id"), "park_name", park.get("stoping_name"), "stoping_address", park.get("stoping_address"),
                "share_latitude", park.get("stoping_latitude"), "share_longitude", park.get("stoping_longitude"),
                "carpost_name", share.get("carpost_name"), "space_identity", share.get("space_identity"), "type",
                share.get("type"), "post_type", share.get("post_type"), "share_type", share.get("share_type"), "price",
                share.get("price"), "unit_price", share.get("price"), "unit", share.get("unit"), "stock_val",
                week.get("stock"), "package_amount", share.get("price"), "delay_price", share.get("delay_price"),
                "remark", share.get("remark"), "timeinterval", week.get("timeinterval"), "share_period",
                week.get("timeinterval"), "share_begin_time", week.get("share_begin_time"), "share_end_time",
                week.get("share_end_time"), "channel", park.get("channel") instanceof List ? park.get("channel") : null);
    }

    private static Map<String, Object> activeChild(Map<String, Object> week) {
        for (Map<String, Object> child : Store.all("share_children", "week_code", week.get("week_code"))) {
            if (!"5".equals(child.get("order_state"))) {
                return child;
            }
        }
        return null;
    }

    private static boolean booked(Map<String, Object> share) {
        for (Map<String, Object> week : weeks(share)) {
            if (activeChild(week) != null) {
                return true;
            }
        }
        return false;
    }

    /** A booked period can be cancelled until it starts. */
    private static boolean cancellable(Map<String, Object> child) {
        Map<String, Object> week = Store.find("share_weeks", "week_code", child.get("week_code"));
        return ("1".equals(child.get("order_state")) || "3".equals(child.get("order_state")))
                && Store.num(week, "share_begin_time") > System.currentTimeMillis() / 1000;
    }

    /** Income (or its reversal) from a period of a member's share goes to the publisher's account. */
    private static void profit(Map<String, Object> child, double amount, String remark) {
        Map<String, Object> share = Store.find("shares", "infor_code", child.get("infor_code"));
        if (!str(share.get("member_id")).isEmpty()) {
            Store.table("share_profits").add(Store.row("member_id", share.get("member_id"), "remark", remark,
                    "add_time", Orders.now(), "amount", Orders.money(amount), "child_order", child.get("child_order"),
                    "show_detail", amount > 0 ? "1" : "0"));
        }
    }

    private static double balanceOf(Map<String, Object> m) {
        double balance = 0;
        for (Map<String, Object> row : Store.all("share_profits", "member_id", m.get("member_id"))) {
            balance += Store.num(row, "amount");
        }
        return balance;
    }

    private static List<Map<String, Object>> mySpaces(Map<String, Object> m, String state) {
        List<Map<String, Object>> spaces = new ArrayList<>();
        for (Map<String, Object> space : Store.all("share_spaces", "member_id", m.get("member_id"))) {
            if (state.equals(space.get("state"))) {
                spaces.add(space);
            }
        }
        return spaces;
    }

    private static Map<String, Object> applyView(Map<String, Object> space) {
        Map<String, Object> park = park(space);
        String parkName = park == null ? "" : str(park.get("stoping_name"));
        return Store.row("space_id", space.get("space_id"), "space_identity", space.get("space_identity"), "carpost_name",
                space.get("carpost_name"), "stoping_name", parkName, "desc", parkName + " " + space.get("carpost_name")
                        + " " + space.get("space_identity"));
    }

    private static List<Map<String, Object>> delayPrices() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] d : DELAY_PRICES) {
            list.add(Store.row("value", d[0], "name", d[1]));
        }
        return list;
    }

    /** Seconds since the epoch of "yyyy-MM-dd HH:mm", or 0. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static Map<String, Object> bank(String card) {
        if (!card.matches("\\d{16,19}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        for (Map<String, Object> bin : Store.table("share_bins")) {
            if (sum % 10 == 0 && card.startsWith(str(bin.get("bin")))) {
                return bin;
            }
        }
        return null;
    }

    /** GB 11643: 17 digits and a check character from their weighted sum. */
    private static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
