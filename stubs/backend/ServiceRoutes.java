/*
 * Backend stand-in routes for promotions and the web accounts: the agent entry (cooper.json),
 * recommend friends, the v5 hosts' web login and register (codes texted through
 * BackendServer.smsSink) and the find-park page (FS/chewei/).
 * Data files: cooper, spread_activity, spread_rules. Tables: spread (friends registered with the
 * member's phone as invite code), web_users, web_codes.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class ServiceRoutes {

    private static final int OK = 10000;
    private static final Random RANDOM = new Random();
    /** The activity centre that a web sign-in opens. */
    private static final String INDEX_URL = "https://v5.carwash.example/index/index/index.html";
    private static final String AGREEMENT = "<h3>用户服务协议</h3><p>一、注册用户应提供真实的手机号码。</p>"
            + "<p>二、账号仅限本人使用，密码请妥善保管。</p><p>三、活动奖励以活动页公布的规则为准。</p>";

    private ServiceRoutes() {
    }

    public static void register() {
        BackendServer.route("cooper.json", ServiceRoutes::cooper);
        BackendServer.route("Api/Index/getActivitySpread", ServiceRoutes::activitySpread);
        BackendServer.route("index/register/app_send", ServiceRoutes::sendCode);
        BackendServer.route("index/register/app_register", ServiceRoutes::webRegister);
        BackendServer.route("index/login/login", ServiceRoutes::webLogin);
        BackendServer.route("index/register/app_forget", ServiceRoutes::webForget);
        BackendServer.route("FS/chewei/", ServiceRoutes::findParkPage);
    }

    /** The agent entries; a closed first entry carries its notice as the message. */
    private static Object cooper(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : Store.table("cooper")) {
            list.add(Store.row("closed", "1".equals(row.get("closed")), "href", row.get("href")));
        }
        if (list.isEmpty()) {
            return Store.env(0, "暂无代理商入口", null);
        }
        Map<String, Object> first = Store.table("cooper").get(0);
        String msg = "1".equals(first.get("closed")) ? String.valueOf(first.get("notice")) : "";
        return Store.env(1, msg, Store.row("list", list));
    }

    /** The member's share link, the friends who registered with the member's invite code, the rules. */
    private static Object activitySpread(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        Map<String, Object> act = Store.table("spread_activity").get(0);
        List<Map<String, Object>> spread = new ArrayList<>();
        for (Map<String, Object> s : Store.all("spread", "member_id", m.get("member_id"))) {
            String phone = String.valueOf(s.get("passive_mobile"));
            spread.add(Store.row("passive_mobile", phone.substring(0, 3) + "****" + phone.substring(7),
                    "voucher", s.get("voucher")));
        }
        List<Map<String, Object>> rules = new ArrayList<>();
        for (Map<String, Object> r : Store.table("spread_rules")) {
            rules.add(Store.row("title", r.get("title"), "content", r.get("content")));
        }
        return Store.env(OK, "", Store.row("url", act.get("url") + "?member_id=" + m.get("member_id"),
                "recommendrule", act.get("recommendrule"), "spread", spread, "joinrule", rules,
                "share", Store.row("title", act.get("share_title"), "shareDesc", act.get("share_desc"))));
    }

    private static Object sendCode(Req req) {
        String phone = req.p("userPhone");
        if (!phone.matches("1\\d{10}")) {
            return Store.row("code", 0, "msg", "请输入正确的手机号");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        Store.table("web_codes").add(Store.row("phone", phone, "code", code));
        if (BackendServer.smsSink != null) {
            BackendServer.smsSink.accept(phone, "【停车】您的验证码是" + code + "，请勿告诉他人。");
        }
        return Store.row("code", 1, "msg", "验证码已发送");
    }

    /**
     * Registers a web account with the code last texted to the phone; every answer carries the
     * agreement, which the screen also asks for.
     */
    private static Object webRegister(Req req) {
        String phone = req.p("userPhone");
        List<Map<String, Object>> codes = Store.all("web_codes", "phone", phone);
        Map<String, Object> code = codes.isEmpty() ? null : codes.get(codes.size() - 1);
        String error = !phone.matches("1\\d{10}") ? "请输入正确的手机号"
                : req.p("password").length() < 6 ? "密码长度不能小于6位数"
                : !req.p("password").equals(req.p("confirmPass")) ? "两次输入的密码不一致"
                : !"1".equals(req.p("agreement")) ? "请先阅读并同意用户协议"
                : Store.find("web_users", "phone", phone) != null ? "该手机号已注册"
                : code == null || !code.get("code").equals(req.p("send_code")) ? "验证码错误" : null;
        Map<String, Object> content = Store.row("agreement", AGREEMENT);
        if (error != null) {
            return Store.row("code", 0, "msg", error, "content", content);
        }
        Store.table("web_codes").remove(code);
        Store.table("web_users").add(Store.row("phone", phone, "password", Store.md5(req.p("password")),
                "rec_code", req.p("recCode"), "session", ""));
        Map<String, Object> inviter = Store.find("members", "phone", req.p("recCode"));
        if (inviter != null) {
            Store.table("spread").add(Store.row("member_id", inviter.get("member_id"), "passive_mobile", phone,
                    "voucher", Store.table("spread_activity").get(0).get("voucher")));
        }
        return Store.row("code", 8, "msg", "注册成功", "content", content);
    }

    private static Object webLogin(Req req) {
        Map<String, Object> u = Store.find("web_users", "phone", req.p("userPhone"));
        if (u == null || !u.get("password").equals(Store.md5(req.p("password")))) {
            return Store.row("code", 0, "msg", "手机号或密码错误");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        u.put("session", session);
        return Store.row("code", 6, "msg", "登录成功", "index_url", INDEX_URL, "sessionId", session);
    }

    /** Sets a new password with the newest code texted to the phone, which it uses up. */
    private static Object webForget(Req req) {
        String phone = req.p("userPhone");
        Map<String, Object> u = Store.find("web_users", "phone", phone);
        List<Map<String, Object>> codes = Store.all("web_codes", "phone", phone);
        Map<String, Object> code = codes.isEmpty() ? null : codes.get(codes.size() - 1);
        String error = u == null ? "该手机号未注册"
                : code == null || !code.get("code").equals(req.p("send_code")) ? "验证码错误"
                : req.p("password").length() < 6 ? "密码长度不能小于6位数"
                : !req.p("password").equals(req.p("confirmPass")) ? "两次输入的密码不一致" : null;
        if (error != null) {
            return Store.row("code", 0, "msg", error);
        }
        Store.table("web_codes").remove(code);
        u.put("password", Store.md5(req.p("password")));
        u.put("session", "");
        return Store.row("code", 7, "msg", "密码修改成功");
    }

    /** The find-park tool page: the parks and their addresses, and a way back to the app. */
    private static Object findParkPage(Req req) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>找车位</title></head><body>"
                + "<h3>找车位</h3><ul>");
        for (Map<String, Object> p : Store.table("parks")) {
            page.append("<li>").append(p.get("stoping_name")).append("：").append(p.get("stoping_address")).append("</li>");
        }
        return page.append("</ul><button onclick=\"findpark.backHome()\">返回</button></body></html>").toString();
    }
}
