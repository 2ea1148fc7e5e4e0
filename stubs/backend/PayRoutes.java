/*
 * Backend stand-in routes for payments: pay types, Pay/pay for every order kind (car coin against
 * the pay password and balance; each channel gets the data its SDK or page needs and stays unpaid
 * until the billing stand-in reports to stub/notify), the pay status, the Ping An card binding and
 * quick pay, car-coin recharge (recharge_tiers.tsv), fund records and vouchers (vouchers.tsv keyed by
 * phone, exchange_codes.tsv). Tables: funds, pingan_cards, pingan_sms.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PayRoutes {

    private static final int OK = 10000;
    /** Pay/pay: the order needs no more money (a voucher covered it). */
    private static final int PAID = 20000;
    private static final int COIN = 1;
    private static final int WEIXIN = 2;
    private static final int WEIXIN_H5 = 5;
    private static final int ALIPAY = 4;
    private static final int UNIONPAY = 6;
    private static final int ICBC = 7;
    private static final int PINGAN = 11;
    private static final double MAX_RECHARGE = 5000;
    /** The Alipay signing key the server hands out with an order (made once per run). */
    private static final String ALIPAY_KEY = newRsaKey();
    private static final Random RANDOM = new Random();

    private PayRoutes() {
    }

    public static void register() {
        Orders.onPaid("recharge", PayRoutes::recharged);
        BackendServer.route("Api/Index/getpayTypeList", req -> Store.env(OK, "",
                Store.row("payaway", Store.table("paytypes"))));
        BackendServer.route("Api/Pay/pay", PayRoutes::pay);
        BackendServer.route("stub/notify", PayRoutes::notifyPaid);
        BackendServer.route("Api/Pay/getPayOrderStatus", PayRoutes::payStatus);
        // 平安银行卡快捷支付
        BackendServer.route("Api/payCallBack/selectBankCard", PayRoutes::cards);
        BackendServer.route("Api/payCallBack/newBindCard", PayRoutes::bindCard);
        BackendServer.route("Api/payCallBack/sendBankSms", PayRoutes::sendBankSms);
        BackendServer.route("Api/payCallBack/paBankPay", PayRoutes::bankPay);
        // 车币充值与明细
        BackendServer.route("Api/Pay/rechargeCreateOrder", PayRoutes::rechargeOrder);
        BackendServer.route("Api/Mobilememberapi/rechargeInfo", PayRoutes::rechargeInfo);
        BackendServer.route("Api/Mobilememberapi/rechargeMsg", req -> Store.env(OK, "",
                Store.row("text", givingText(req.d("amount", 0)))));
        BackendServer.route("Api/Mobileapi/fundList", PayRoutes::fundList);
        // 优惠券
        BackendServer.route("member_voucher/voucher_list", PayRoutes::voucherList);
        BackendServer.route("Api/Mobileapi/exchangeCode", PayRoutes::exchangeCode);
    }

    // ---- 支付 ----

    private static Object pay(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> order = Orders.find(req.p("order_sn"));
        if (m == null || order == null || !String.valueOf(m.get("member_id")).equals(order.get("member_id"))) {
            return Store.env(10001, "订单不存在", null);
        }
        if (!"0".equals(order.get("state"))) {
            return Store.env(10004, "订单已支付或已取消", null);
        }
        Map<String, Object> voucher = null;
        if (!req.p("voucher_id").isEmpty()) {
            voucher = Store.find("vouchers", "voucher_id", req.p("voucher_id"));
            if (!usable(voucher, m, kindVoucherType(order), Store.num(order, "amount"))) {
                return Store.env(10006, "优惠券不可用", null);
            }
        }
        double due = due(Store.num(order, "amount"), voucher);
        int code = req.i("paymentCode", -1);
        String channel = channelName(code);
        if (due > 0 && code != COIN && channel == null) {
            return Store.env(10005, "不支持的支付方式", null);
        }
        Map<String, Object> unpaid = new LinkedHashMap<>(order);
        order.put("pay_voucher", voucher == null ? "" : voucher.get("voucher_id"));
        order.put("due", Orders.money(due));
        if (due <= 0) {
            paid(order, "voucher");
            return Store.env(PAID, "支付成功", null);
        }
        if (code == COIN) {
            int result = payByCoin(m, order, req.p("paypwd"));
            if (result != OK) {
                // refused: the order stays as it was, its voucher unused
                order.clear();
                order.putAll(unpaid);
                return Store.env(result, result == 10002 ? "车币不足" : "支付密码错误", null);
            }
            return Store.env(OK, "支付成功", Store.row("cm_pay_info", coinInfo(m)));
        }
        return Store.env(OK, "", channelInfo(channel, order));
    }

    /** The amount an order costs after a voucher: types 3 and 4 are rates, the others amounts off. */
    static double due(double amount, Map<String, Object> voucher) {
        if (voucher == null) {
            return amount;
        }
        String type = String.valueOf(voucher.get("voucher_price_type"));
        double value = Store.num(voucher, "voucher_price");
        double due = "3".equals(type) || "4".equals(type) ? amount * value : amount - value;
        return Math.max(0, Math.round(due * 100) / 100.0);
    }

    /** What is left to pay on an order: its amount, less the voucher that Pay/pay applied. */
    static double due(Map<String, Object> order) {
        return Store.num(order, order.containsKey("due") ? "due" : "amount");
    }

    /**
     * Pays an order from the member's car coin: OK, 10002 when the balance is too low, or 10003
     * when the pay password (md5 as the app sends it) is not the member's.
     */
    static int payByCoin(Map<String, Object> m, Map<String, Object> order, String payPassword) {
        String own = String.valueOf(m.get("pay_password"));
        if (own.isEmpty() || !own.equalsIgnoreCase(payPassword)) {
            return 10003;
        }
        double due = due(order);
        if (Store.num(m, "balance") < due) {
            return 10002;
        }
        Orders.addBalance(m, -due);
        fund(m, "2", spentOn(order), due);
        paid(order, "chemi");
        return OK;
    }

    static Map<String, Object> coinInfo(Map<String, Object> m) {
        return Store.row("is_first_order", Store.all("funds", "member_id", m.get("member_id")).size() <= 1 ? "1" : "0");
    }

    /** The pay data of a channel (weixin, weixin_h5, alipay, unionpay, icbc, pingan) for an unpaid order. */
    static Map<String, Object> channelInfo(String channel, Map<String, Object> order) {
        String sn = String.valueOf(order.get("order_sn"));
        String due = Orders.money(due(order));
        order.put("pay_channel", channel);
        switch (channel) {
            case "weixin":
            case "weixin_h5":
                String nonce = Long.toHexString(RANDOM.nextLong());
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // The prepay id here is built from the order number, and the sign is an
                // upper-cased MD5 of the prepay id, nonce and time alone, with no merchant key. In
                // WeChat Pay's app flow, the prepay id comes from WeChat's unified order call, and
                // the sign covers every field handed to the SDK (appid, partnerid, prepayid,
                // package, noncestr, timestamp), sorted and keyed with the merchant's API key.
                return Store.row("wx_pay_info", Store.row("appid", "", "partnerid", "stub-mch", "prepayid", "wx" + sn,
                        "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay",
                        "sign", Store.md5("prepayid=wx" + sn + "&noncestr=" + nonce + "&timestamp=" + time).toUpperCase(),
                        "webUrl", "http://pay.example/h5/wxpay.html?order_sn=" + sn));
            case "alipay":
                return Store.row("al_pay_info", Store.row("appId", "stub-alipay-app", "outTradeNo", sn, "totalFee", due,
                        "subject", subject(order), "body", subject(order) + " " + sn,
                        "notifyUrl", "http://pay.example/stub/notify", "key", ALIPAY_KEY));
            case "unionpay":
                // The UnionPay transaction number is made here from the current milliseconds plus
                // three random digits. In UnionPay's app payment, the tn is issued by UnionPay's
                // gateway when the merchant places the order there.
                String tn = String.valueOf(System.currentTimeMillis()) + (100 + RANDOM.nextInt(900));
                order.put("tn", tn);
                return Store.row("acp_pay_info", Store.row("code", "00", "flow_sn", sn, "tn", tn,
                        "txn_time", Orders.now().replaceAll("[^0-9]", "")));
            case "icbc":
                String tranData = Base64.getEncoder().encodeToString(("<?xml version=\"1.0\" encoding=\"GBK\"?><B2CReq>"
                        + "<orderInfo><orderDate>" + Orders.now().replaceAll("[^0-9]", "") + "</orderDate><curType>001</curType>"
                        + "<subOrderInfoList><subOrderInfo><orderid>" + sn + "</orderid><amount>"
                        + Math.round(Double.parseDouble(due) * 100) + "</amount></subOrderInfo></subOrderInfoList></orderInfo>"
                        + "</B2CReq>").getBytes(StandardCharsets.UTF_8));
                return Store.row("icbc_pay_info", Store.row("interfaceName", "ICBC_WAPB_B2C", "interfaceVersion", "1.0.0.6",
                        "tranData", tranData, "merSignMsg", Base64.getEncoder().encodeToString(sha256(tranData)),
                        "code", sn));
            default:
                return Store.row("pa_pay_info", Store.row("order_sn", sn));
        }
    }

    private static String channelName(int code) {
        switch (code) {
            case WEIXIN:
                return "weixin";
            case WEIXIN_H5:
                return "weixin_h5";
            case ALIPAY:
                return "alipay";
            case UNIONPAY:
                return "unionpay";
            case ICBC:
                return "icbc";
            case PINGAN:
                return "pingan";
            default:
                return null;
        }
    }

    /** Marks an order paid: its voucher is used up, then its kind's hook runs. */
    static void paid(Map<String, Object> order, String payCode) {
        Map<String, Object> voucher = Store.find("vouchers", "voucher_id", order.get("pay_voucher"));
        if (voucher != null) {
            voucher.put("voucher_state", "2");
        }
        Orders.markPaid(order, payCode);
    }

    /** A billing stand-in reports a payment (form: channel, order_info as the app handed it over). */
    private static Object notifyPaid(Req req) throws Exception {
        String channel = req.p("channel");
        String info = req.p("order_info");
        Map<String, Object> order = null;
        if ("alipay".equals(channel)) {
            Matcher biz = Pattern.compile("(?:^|&)biz_content=([^&]*)").matcher(info);
            if (biz.find()) {
                Matcher sn = Pattern.compile("\"out_trade_no\"\\s*:\\s*\"([^\"]*)\"")
                        .matcher(URLDecoder.decode(biz.group(1), "UTF-8"));
                order = sn.find() ? Orders.find(sn.group(1)) : null;
            }
        } else if ("unionpay".equals(channel)) {
            order = Store.find("orders", "tn", info);
        } else if ("icbc".equals(channel)) {
            Matcher data = Pattern.compile("(?:^|&)tranData=([^&]*)").matcher(info);
            if (data.find()) {
                Matcher sn = Pattern.compile("<orderid>([^<]*)</orderid>")
                        .matcher(new String(Base64.getDecoder().decode(data.group(1)), StandardCharsets.UTF_8));
                order = sn.find() ? Orders.find(sn.group(1)) : null;
            }
        }
        if (order == null || !channel.equals(order.get("pay_channel"))) {
            return "FAIL";
        }
        if ("0".equals(order.get("state"))) {
            paid(order, channel);
        }
        return "SUCCESS";
    }

    /** 1 paying, 2 paid, 3 failed (cancelled). */
    private static Object payStatus(Req req) {
        Map<String, Object> order = Orders.find(req.p("order_sn"));
        if (order == null) {
            return Store.env(10001, "订单不存在", null);
        }
        String state = String.valueOf(order.get("state"));
        return Store.env(OK, "", Store.row("order_status", "0".equals(state) ? 1 : "1".equals(state) ? 2 : 3));
    }

    // ---- 平安银行卡 ----

    private static Object cards(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        return Store.env(OK, "操作成功", Store.row("cardList", Store.all("pingan_cards", "member_id", m.get("member_id"))));
    }

    /** The bank's card binding page: a form, and its post binds the card to the member. */
    private static Object bindCard(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return "<html><body><p>请先登录</p></body></html>";
        }
        String accNo = req.p("accNo").replaceAll("\\s", "");
        if ("POST".equals(req.method) && accNo.matches("\\d{12,19}") && req.p("telephone").matches("1\\d{10}")) {
            String last = accNo.substring(accNo.length() - 4);
            Store.table("pingan_cards").add(Store.row("openId", "PA" + Store.nextId(), "accNo", last,
                    "plantBankName", req.p("bankName").isEmpty() ? "平安银行" : req.p("bankName"),
                    "issInsCode", req.p("issInsCode").isEmpty() ? "PAB" : req.p("issInsCode"),
                    "bankType", "02".equals(req.p("bankType")) ? "02" : "01", "telephone", req.p("telephone"),
                    "member_id", m.get("member_id")));
            return "<html><body><p>绑定成功：尾号" + last + "</p>"
                    + "<script>window.chemi && chemi.bindCardComplete('" + last + "');</script></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>添加银行卡</title></head><body>"
                + ("POST".equals(req.method) ? "<p>请填写正确的卡号和手机号</p>" : "")
                + "<form method=\"post\"><p>卡号 <input name=\"accNo\"></p><p>银行 <input name=\"bankName\"></p>"
                + "<p>预留手机号 <input name=\"telephone\"></p><p><button type=\"submit\">绑定</button></p></form></body></html>";
    }

    private static Map<String, Object> card(Req req, Map<String, Object> m) {
        Map<String, Object> card = Store.find("pingan_cards", "openId", req.p("openId"));
        return card != null && m != null && card.get("member_id").equals(m.get("member_id")) ? card : null;
    }

    /** The bank texts a six-digit code to the card's phone for the order. */
    private static Object sendBankSms(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> card = card(req, m);
        Map<String, Object> order = Orders.find(req.p("orderId"));
        if (card == null || order == null || !"pingan".equals(order.get("pay_channel"))) {
            return Store.env(-1, "银行卡或订单无效", null);
        }
        if (!"0".equals(order.get("state"))) {
            return Store.env(-1, "订单已支付", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.table("pingan_sms").removeIf(r -> order.get("order_sn").equals(r.get("order_sn")));
        Store.table("pingan_sms").add(Store.row("order_sn", order.get("order_sn"), "openId", card.get("openId"), "code", code));
        if (BackendServer.smsSink != null) {
            BackendServer.smsSink.accept(String.valueOf(card.get("telephone")), "【平安银行】您尾号" + card.get("accNo")
                    + "的卡正在支付" + Orders.money(due(order)) + "元，验证码" + code + "，请勿泄露。");
        }
        return Store.env(OK, "操作成功", Store.row("orderId", order.get("order_sn")));
    }

    private static Object bankPay(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> card = card(req, m);
        Map<String, Object> order = Orders.find(req.p("orderId"));
        Map<String, Object> sms = Store.find("pingan_sms", "order_sn", req.p("orderId"));
        if (card == null || order == null || sms == null || !card.get("openId").equals(sms.get("openId"))
                || !sms.get("code").equals(req.p("verifyCode"))) {
            return Store.env(-1, "验证码错误", null);
        }
        Store.table("pingan_sms").remove(sms);
        if ("0".equals(order.get("state"))) {
            paid(order, "pingan");
        }
        return Store.env(OK, "支付成功", Store.row("orderId", order.get("order_sn")));
    }

    // ---- 车币充值 ----

    private static Object rechargeOrder(Req req) {
        Map<String, Object> m = Store.member(req);
        double amount = req.d("pay_amount", 0);
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        if (amount <= 0 || amount > MAX_RECHARGE) {
            return Store.env(10001, "充值金额须在0到" + (int) MAX_RECHARGE + "元之间", null);
        }
        Map<String, Object> order = Orders.create("recharge", m, amount, "give", Orders.money(giving(amount)));
        return Store.env(OK, "", Store.row("order_sn", order.get("order_sn"), "pay_amount", order.get("amount"),
                "pay_level", 9));
    }

    /** A paid recharge adds its amount and the gift of its tier to the balance. */
    private static void recharged(Map<String, Object> order) {
        Map<String, Object> m = Store.find("members", "member_id", order.get("member_id"));
        double add = Store.num(order, "amount") + Store.num(order, "give");
        Orders.addBalance(m, add);
        fund(m, "1", "车币充值", add);
    }

    private static Object rechargeInfo(Req req) {
        List<Map<String, Object>> info = new ArrayList<>();
        boolean act = false;
        for (Map<String, Object> tier : Store.table("recharge_tiers")) {
            double give = Store.num(tier, "give_amount");
            act |= give > 0;
            info.add(Store.row("pay_amount", tier.get("pay_amount"), "give", give > 0 ? "送" + Orders.money(give) + "元" : ""));
        }
        return Store.env(OK, "", Store.row("state", act ? "1" : "0", "info", info));
    }

    /** The gift of the highest tier that the amount reaches. */
    private static double giving(double amount) {
        double give = 0;
        double reached = -1;
        for (Map<String, Object> tier : Store.table("recharge_tiers")) {
            double at = Store.num(tier, "pay_amount");
            if (amount >= at && at > reached) {
                reached = at;
                give = Store.num(tier, "give_amount");
            }
        }
        return give;
    }

    private static String givingText(double amount) {
        double give = giving(amount);
        return give > 0 ? "充值" + Orders.money(amount) + "元，赠送" + Orders.money(give) + "元车币" : "";
    }

    /** Records a car-coin movement: type "1" added, "2" spent; balance after it. */
    static void fund(Map<String, Object> m, String type, String name, double amount) {
        Store.table("funds").add(Store.row("id", Store.nextId(), "member_id", m.get("member_id"), "fund_type", type,
                "name", name, "fund", Orders.money(amount), "balance", m.get("balance"), "time", Orders.now()));
    }

    private static Object fundList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>(Store.all("funds", "member_id", m.get("member_id")));
        Collections.reverse(rows);
        return Store.env(OK, "", Store.page(rows, req.i("now_page", 1), req.i("one_page_num", 10)));
    }

    // ---- 优惠券 ----

    /** Voucher type that an order's kind takes: 3 parking, 2 insurance, 1 shop; 0 none. */
    private static String kindVoucherType(Map<String, Object> order) {
        switch (String.valueOf(order.get("kind"))) {
            case "park":
            case "share":
                return "3";
            case "insurance":
                return "2";
            case "shop":
                return "1";
            default:
                return "0";
        }
    }

    private static boolean usable(Map<String, Object> v, Map<String, Object> m, String type, double amount) {
        return v != null && String.valueOf(m.get("phone")).equals(v.get("phone")) && "1".equals(state(v))
                && type.equals(v.get("voucher_type")) && amount >= Store.num(v, "min_amount");
    }

    /** 1 usable, 2 used, 3 expired. */
    private static String state(Map<String, Object> v) {
        if ("1".equals(v.get("voucher_state")) && LocalDate.now().toString().compareTo(String.valueOf(v.get("voucher_end_date"))) > 0) {
            v.put("voucher_state", "3");
        }
        return String.valueOf(v.get("voucher_state"));
    }

    private static Object voucherList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("error", "请先登录"));
        }
        String type = req.p("voucher_type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : Store.all("vouchers", "phone", m.get("phone"))) {
            if ((req.p("voucher_state").isEmpty() || req.p("voucher_state").equals(state(v)))
                    && (type.isEmpty() || "0".equals(type) || type.equals(v.get("voucher_type")))
                    && (req.p("order_amount").isEmpty() || req.d("order_amount", 0) >= Store.num(v, "min_amount"))) {
                rows.add(v);
            }
        }
        return Store.legacyPage(rows, req, "voucher_list");
    }

    /** An exchange code gives its voucher once. */
    private static Object exchangeCode(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> code = Store.find("exchange_codes", "code", req.p("code").trim());
        if (m == null) {
            return Store.env(-1, "请先登录", null);
        }
        if (code == null) {
            return Store.env(10001, "兑换码不存在", null);
        }
        if (!String.valueOf(code.get("used_by")).isEmpty()) {
            return Store.env(10002, "兑换码已使用", null);
        }
        code.put("used_by", m.get("phone"));
        Store.table("vouchers").add(Store.row("voucher_id", Store.nextId(), "phone", m.get("phone"),
                "voucher_title", code.get("voucher_title"), "voucher_type", code.get("voucher_type"), "voucher_state", "1",
                "voucher_price", code.get("voucher_price"), "voucher_price_type", code.get("voucher_price_type"),
                "voucher_start_date", LocalDate.now().toString(),
                "voucher_end_date", LocalDate.now().plusDays((long) Store.num(code, "days")).toString(),
                "voucher_limit", code.get("voucher_limit"), "min_amount", code.get("min_amount")));
        return Store.env(OK, "兑换成功：" + code.get("voucher_title"), null);
    }

    // ---- helpers ----

    private static String subject(Map<String, Object> order) {
        switch (String.valueOf(order.get("kind"))) {
            case "recharge":
                return "车币充值";
            default:
                return spentOn(order);
        }
    }

    private static String spentOn(Map<String, Object> order) {
        switch (String.valueOf(order.get("kind"))) {
            case "park":
                return "停车缴费";
            case "appoint":
                return "预约车位";
            case "monthcard":
                return "月卡续费";
            case "share":
                return "共享车位";
            case "shop":
                return "商城消费";
            case "insurance":
                return "车险";
            case "oil":
                return "加油卡充值";
            default:
                return "车币支付";
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newRsaKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
