/*
 * Backend stand-in routes for sign-in and the account (Mobileapi/... and legacy act/op).
 * Tables: members (see Store.newMember; freeze_cb, member_grade, point, is_auto absent mean the
 * default; auth_status is "1" until the member has passed the real-name check, "2" after it),
 * sms_codes (each code texted through BackendServer.smsSink), pictures (uploads, served under
 * their path). A first sign-in by SMS code registers the phone; logout clears the key.
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AccountRoutes {

    private static final String API = "Api/Mobileapi/";
    private static final int OK = 10000;
    /** How long a texted code stays good. */
    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    public static void register() {
        BackendServer.route(API + "getAccountState", AccountRoutes::accountState);
        BackendServer.route(API + "getCode", AccountRoutes::getCode);
        BackendServer.route(API + "loginByCode", AccountRoutes::loginByCode);
        BackendServer.route(API + "loginByPassword", AccountRoutes::loginByPassword);
        BackendServer.route(API + "postMemberPassword", AccountRoutes::setPassword);
        BackendServer.route(API + "checkKey", req -> Store.member(req) != null ? Store.env(OK, "有效", null)
                : req.p("key").isEmpty() ? Store.env(20001, "请先登录", null) : Store.env(20002, "登录已失效，请重新登录", null));
        BackendServer.route(API + "memberInfo", AccountRoutes::memberInfo);
        // 旧版接口（act/op）
        BackendServer.route("logout/index", AccountRoutes::logout);
        BackendServer.route("member_index/upload", AccountRoutes::uploadAvatar);
        BackendServer.route("member_index/update_member_info", AccountRoutes::updateInfo);
        BackendServer.route("member_index/modifyPayPassword", AccountRoutes::setPayPassword);
    }

    private static Object accountState(Req req) {
        Map<String, Object> m = Store.find("members", "phone", req.p("phone"));
        if (req.p("phone").isEmpty()) {
            return Store.env(20003, "请输入手机号", null);
        }
        return Store.env(OK, "", Store.row("have_register", m == null ? "0" : "1",
                "have_password", m != null && !str(m, "password").isEmpty() ? "1" : "0",
                "have_cars", m == null ? "0" : cars(m), "phone", req.p("phone")));
    }

    /** Texts a code to the phone when the request is signed as the app signs it. */
    private static Object getCode(Req req) {
        String phone = req.p("phone");
        String action = req.p("action");
        String sign = Store.md5("android" + req.p("timeStamp") + Store.md5(req.p("deviceId")) + phone + action);
        if (!phone.matches("1\\d{10}")) {
            return Store.env(20003, "手机号格式错误", null);
        }
        if (!sign.equals(req.p("sign"))) {
            return Store.env(20004, "签名错误", null);
        }
        if (!"codeLogin".equals(action) && Store.find("members", "phone", phone) == null) {
            return Store.env(20005, "该手机号未注册", null);
        }
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        Store.table("sms_codes").add(Store.row("phone", phone, "action", action, "code", code,
                "time", System.currentTimeMillis(), "used", "0"));
        if (BackendServer.smsSink != null) {
            BackendServer.smsSink.accept(phone, "【停车】您的验证码是" + code + "，5分钟内有效，请勿告诉他人。");
        }
        return Store.env(OK, "发送成功", null);
    }

    /** Uses up the newest unused code texted to the phone for the action, if it is the one given. */
    static boolean takeCode(String phone, String action, String code) {
        List<Map<String, Object>> codes = Store.all("sms_codes", "phone", phone);
        for (int i = codes.size() - 1; i >= 0; i--) {
            Map<String, Object> c = codes.get(i);
            if (action.equals(c.get("action")) && "0".equals(c.get("used"))
                    && System.currentTimeMillis() - (Long) c.get("time") < CODE_LIFE) {
                if (!c.get("code").equals(code)) {
                    return false;
                }
                c.put("used", "1");
                return true;
            }
        }
        return false;
    }

    private static Object loginByCode(Req req) {
        String phone = req.p("phone");
        if (!takeCode(phone, "codeLogin", req.p("code"))) {
            return Store.env(20003, "验证码错误或已过期", null);
        }
        Map<String, Object> m = Store.find("members", "phone", phone);
        if (m == null) {
            m = Store.newMember(phone);
            MineRoutes.notice(m, 0, "注册成功", "欢迎使用停车，绑定车辆后即可无感进出停车场。", null);
        }
        return signedIn(m);
    }

    private static Object loginByPassword(Req req) {
        Map<String, Object> m = Store.find("members", "phone", req.p("phone"));
        if (m == null) {
            return Store.env(20005, "该手机号未注册", null);
        }
        if (str(m, "password").isEmpty()) {
            return Store.env(20006, "未设置登录密码，请使用验证码登录", null);
        }
        if (!str(m, "password").equals(req.p("password"))) {
            return Store.env(20007, "密码错误", null);
        }
        return signedIn(m);
    }

    /** The answer of a sign-in: the member's key, a new one when the last was logged out. */
    private static Object signedIn(Map<String, Object> m) {
        if (str(m, "key").isEmpty()) {
            m.put("key", java.util.UUID.randomUUID().toString().replace("-", ""));
        }
        return Store.env(OK, "登录成功", Store.row("have_register", "1",
                "have_password", str(m, "password").isEmpty() ? "0" : "1", "have_cars", cars(m),
                "phone", m.get("phone"), "member_id", m.get("member_id"), "key", m.get("key"),
                "nickname", m.get("nickname")));
    }

    private static Object setPassword(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        if (!req.p("password").matches("[0-9a-f]{32}")) {
            return Store.env(20003, "密码格式错误", null);
        }
        m.put("password", req.p("password"));
        return Store.env(OK, "设置成功", null);
    }

    private static Object memberInfo(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        int vouchers = 0;
        for (Map<String, Object> v : Store.all("vouchers", "member_id", m.get("member_id"))) {
            vouchers += "0".equals(String.valueOf(v.getOrDefault("state", "0"))) ? 1 : 0;
        }
        Map<String, Object> info = Store.row("member_id", m.get("member_id"), "phone", m.get("phone"),
                "nickname", m.get("nickname"), "avator", m.get("avatar"), "cb", m.get("balance"),
                "freeze_cb", m.getOrDefault("freeze_cb", "0.00"), "member_grade", m.getOrDefault("member_grade", "1"),
                "point", m.getOrDefault("point", "0"), "auth_status",
                Store.find("real_names", "member_id", m.get("member_id")) == null ? "1" : "2",
                "is_auto", m.getOrDefault("is_auto", "0"),
                "paypwd_state", str(m, "pay_password").isEmpty() ? "0" : "1");
        MineRoutes.monthCards(m, info);
        return Store.env(OK, "", Store.row("member_info", info, "order_count_info", new ArrayList<>(),
                "voucher_count", String.valueOf(vouchers)));
    }

    // ---- 旧版接口：{"status":"200","datas":{...}}，错误在 datas.error ----

    private static Object logout(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("er_status", "2001", "error", "请先登录"));
        }
        m.put("key", "");
        return Store.legacy(Store.row("error", ""));
    }

    private static Object uploadAvatar(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("er_status", "2001", "error", "请先登录"));
        }
        byte[] bytes = Base64.getMimeDecoder().decode(req.p("pic"));
        if (bytes.length == 0) {
            return Store.legacy(Store.row("error", "请选择图片"));
        }
        String url = savePicture(req, m, "avatar", bytes);
        m.put("avatar", url);
        return Store.legacy(Store.row("error", "", "avatar", url));
    }

    /** Keeps an uploaded picture and serves it under its own path; gives its address. */
    static String savePicture(Req req, Map<String, Object> member, String kind, byte[] bytes) {
        String path = "data/upload/" + kind + "/" + (member == null ? "0" : member.get("member_id")) + "_"
                + Store.nextId() + ".jpg";
        Store.table("pictures").add(Store.row("member_id", member == null ? "" : member.get("member_id"),
                "path", path, "bytes", bytes));
        BackendServer.route(path, AccountRoutes::picture);
        return "http://" + req.host + "/" + path;
    }

    /** An uploaded picture, while the state that holds it lasts. */
    static Object picture(Req req) {
        Map<String, Object> row = Store.find("pictures", "path", req.route());
        return row == null ? Store.env(20003, "图片不存在", null) : row.get("bytes");
    }

    private static Object updateInfo(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("er_status", "2001", "error", "请先登录"));
        }
        String name = req.p("nickname").trim();
        if (name.isEmpty() || name.length() > 32) {
            return Store.legacy(Store.row("error", "昵称须为1到32个字"));
        }
        m.put("nickname", name);
        return Store.legacy(Store.row("error", ""));
    }

    private static Object setPayPassword(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("error", "请先登录"));
        }
        if (!req.p("pay_password").matches("[0-9a-f]{32}")) {
            return Store.legacy(Store.row("error", "支付密码格式错误"));
        }
        if (!takeCode(str(m, "phone"), "modifyPayPassword", req.p("code"))) {
            return Store.legacy(Store.row("error", "验证码错误或已过期"));
        }
        m.put("pay_password", req.p("pay_password"));
        return Store.legacy(Store.row("error", ""));
    }

    private static String cars(Map<String, Object> m) {
        return String.valueOf(Store.all("cars", "member_id", m.get("member_id")).size());
    }

    private static String str(Map<String, Object> row, String column) {
        Object v = row.get(column);
        return v == null ? "" : String.valueOf(v);
    }
}
