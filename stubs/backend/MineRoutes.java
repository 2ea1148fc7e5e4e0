/*
 * Backend stand-in routes for the Mine tab's services: messages, customer service questions,
 * feedback, the software update and its apk, the user agreement and the system notice.
 * Tables: notices (notice(...) adds one), faq (data file), faq_votes, feedback (pid 0 a member's
 * feedback, else the service's reply to it; reply(...) adds one), apk_versions (data file: the
 * newest is offered), documents (data file: pages by name), system_notices (data file: the last
 * one is in force).
 */
package backend;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MineRoutes {

    private static final String API = "Api/Mobileapi/";
    private static final String CLIENT = "Api/client/";
    private static final int OK = 10000;

    private MineRoutes() {
    }

    public static void register() {
        BackendServer.route(API + "getNoticeList", MineRoutes::notices);
        BackendServer.route(API + "delNoticeLog", MineRoutes::deleteNotice);
        BackendServer.route(CLIENT + "questions", MineRoutes::questions);
        BackendServer.route(CLIENT + "questionOne", MineRoutes::question);
        BackendServer.route(CLIENT + "helpful", MineRoutes::helpful);
        BackendServer.route(CLIENT + "feedback", MineRoutes::feedback);
        BackendServer.route(API + "uploadImage", MineRoutes::uploadImage);
        BackendServer.route(API + "feedbackGet", MineRoutes::feedbackList);
        BackendServer.route(API + "feedbackByIdPut", MineRoutes::confirmReply);
        BackendServer.route("index/apk_version", MineRoutes::apkVersion);
        BackendServer.route("index/member_ment", req -> {
            Map<String, Object> doc = Store.find("documents", "name", "member_ment");
            return doc == null ? "" : String.valueOf(doc.get("html"));
        });
        BackendServer.route(API + "getCommonValue", req -> {
            List<Map<String, Object>> rows = Store.table("system_notices");
            return rows.isEmpty() ? Store.env(20003, "暂无公告", null) : Store.env(OK, "", rows.get(rows.size() - 1));
        });
    }

    // ---- 消息中心 ----

    /**
     * Adds a message to a member's message centre: type is msg_url_type (what tapping it opens),
     * param what types 1-3 read (stop_id, stoping_name, park_code, appointId, license_number),
     * notes name/value pairs shown under it.
     */
    public static Map<String, Object> notice(Map<String, Object> member, int type, String title, String desc,
                                             Map<String, Object> param, String... notes) {
        Map<String, Object> row = Store.row("id", Store.nextId(), "member_id", member.get("member_id"),
                "msg_title", title, "msg_desc", desc, "notice", "", "msg_url_type", String.valueOf(type),
                "add_time", System.currentTimeMillis() / 1000, "param", param);
        for (int i = 0; i + 1 < notes.length && i < 10; i += 2) {
            row.put("note_" + (i / 2 + 1) + "_name", notes[i]);
            row.put("note_" + (i / 2 + 1) + "_value", notes[i + 1]);
        }
        Store.table("notices").add(row);
        return row;
    }

    private static Object notices(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        List<Map<String, Object>> all = new ArrayList<>(Store.all("notices", "member_id", m.get("member_id")));
        Collections.reverse(all);
        int size = Math.max(1, req.i("page_num", 10));
        int page = Math.max(1, req.i("page", 1));
        List<Map<String, Object>> list = all.subList(Math.min(all.size(), (page - 1) * size),
                Math.min(all.size(), page * size));
        return Store.env(OK, "", Store.row("noticelist", new ArrayList<>(list), "now_page", page,
                "total_page", (all.size() + size - 1) / size));
    }

    private static Object deleteNotice(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        Map<String, Object> row = Store.find("notices", "id", req.p("id"));
        if (row == null || !String.valueOf(m.get("member_id")).equals(String.valueOf(row.get("member_id")))) {
            return Store.env(20003, "消息不存在", null);
        }
        Store.table("notices").remove(row);
        return Store.env(OK, "删除成功", null);
    }

    // ---- 客服：常见问题 ----

    private static Map<String, Object> brief(Map<String, Object> q) {
        return Store.row("id", q.get("id"), "content", q.get("content"), "answer", q.get("answer"));
    }

    /** Whether the text names one of the question's keywords, or is a part of the question. */
    private static boolean matches(Map<String, Object> q, String text) {
        for (String word : String.valueOf(q.get("keywords")).split(",")) {
            if (!word.trim().isEmpty() && text.contains(word.trim())) {
                return true;
            }
        }
        return String.valueOf(q.get("content")).contains(text);
    }

    private static Object questions(Req req) {
        String keyword = req.p("keyword").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> q : Store.table("faq")) {
            if (keyword.isEmpty() || matches(q, keyword)) {
                list.add(brief(q));
            }
        }
        return Store.env(OK, "", Store.row("questions_list", list));
    }

    private static Object question(Req req) {
        Map<String, Object> q = Store.find("faq", "id", req.p("question_id"));
        if (q == null) {
            return Store.env(20003, "问题不存在", null);
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (Map<String, Object> o : Store.table("faq")) {
            if (o != q && related.size() < 3 && matches(o, String.valueOf(q.get("content")))) {
                related.add(brief(o));
            }
        }
        return Store.env(OK, "", Store.row("content", q.get("content"), "answer", q.get("answer"),
                "questions_list", related));
    }

    /** One vote a voter (phone, else the device's request) and question; a new vote replaces the old. */
    private static Object helpful(Req req) {
        Map<String, Object> q = Store.find("faq", "id", req.p("question_id"));
        String state = req.p("state");
        if (q == null || !("1".equals(state) || "-1".equals(state))) {
            return Store.env(20003, "参数错误", null);
        }
        String voter = req.p("phone").isEmpty() ? req.p("source") : req.p("phone");
        for (Map<String, Object> v : Store.all("faq_votes", "question_id", q.get("id"))) {
            if (voter.equals(v.get("voter"))) {
                count(q, String.valueOf(v.get("state")), -1);
                Store.table("faq_votes").remove(v);
            }
        }
        Store.table("faq_votes").add(Store.row("question_id", q.get("id"), "voter", voter, "state", state));
        count(q, state, 1);
        return Store.env(OK, "感谢您的评价", Store.row("question_id", q.get("id"), "state", state,
                "helpful", q.get("helpful"), "unhelpful", q.get("unhelpful")));
    }

    private static void count(Map<String, Object> q, String state, int delta) {
        String column = "1".equals(state) ? "helpful" : "unhelpful";
        q.put(column, String.valueOf((int) Store.num(q, column) + delta));
    }

    // ---- 意见反馈 ----

    private static Object uploadImage(Req req) {
        byte[] bytes = req.files.get("image");
        if (bytes == null || bytes.length == 0) {
            return Store.env(20003, "请选择图片", null);
        }
        String url = AccountRoutes.savePicture(req, Store.member(req), "feedback", bytes);
        return Store.row("code", OK, "msg", "上传成功", "content", Store.row("thumb", url, "org", url));
    }

    private static Object feedback(Req req) {
        String content = req.p("content").trim();
        if (content.isEmpty()) {
            return Store.env(20003, "反馈内容不能为空", null);
        }
        // images 为列表的文字形式 "[a, b, null]"：只留本站收到的图片
        List<String> images = new ArrayList<>();
        for (String url : req.p("images").replaceAll("^\\[|\\]$", "").split(",\\s*")) {
            int at = url.indexOf("/data/upload/");
            if (at > 0 && Store.find("pictures", "path", url.substring(at + 1)) != null) {
                images.add(url);
            }
        }
        Map<String, Object> m = Store.member(req);
        Store.table("feedback").add(Store.row("id", Store.nextId(), "pid", 0,
                "member_id", m == null ? "" : m.get("member_id"), "phone", req.p("phone"),
                "title", req.p("title"), "content", content, "images", images,
                "add_time", Orders.now(), "confirmed", "0"));
        return Store.env(OK, "提交成功", null);
    }

    /**
     * The service side answers a feedback: the reply is listed under it, and its member gets a
     * message (type 12) that opens the feedback list.
     */
    public static Map<String, Object> reply(String feedbackId, String text) {
        Map<String, Object> fb = Store.find("feedback", "id", feedbackId);
        Map<String, Object> reply = Store.row("id", Store.nextId(), "pid", Integer.parseInt(feedbackId),
                "member_id", fb.get("member_id"), "phone", fb.get("phone"), "title", fb.get("title"),
                "content", text, "images", new ArrayList<>(), "add_time", Orders.now(), "confirmed", "0");
        Store.table("feedback").add(reply);
        Map<String, Object> m = Store.find("members", "member_id", fb.get("member_id"));
        if (m == null) {
            m = Store.find("members", "phone", fb.get("phone"));
        }
        if (m != null) {
            notice(m, 12, "反馈问题处理结果", text, null, "您的反馈", String.valueOf(fb.get("content")));
        }
        return reply;
    }

    /** Whose feedback a row is: the member's by id, or by the phone given with it. */
    private static boolean mine(Map<String, Object> row, Map<String, Object> m) {
        return String.valueOf(m.get("member_id")).equals(String.valueOf(row.get("member_id")))
                || String.valueOf(m.get("phone")).equals(String.valueOf(row.get("phone")));
    }

    private static Object feedbackList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : Store.table("feedback")) {
            if (mine(row, m)) {
                list.add(row);
            }
        }
        return Store.env(OK, "", Store.row("list", list, "total_page", 1));
    }

    /** The member confirms a reply (or a feedback) as read and settled. */
    private static Object confirmReply(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> row = Store.find("feedback", "id", req.p("id"));
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        if (row == null || !mine(row, m)) {
            return Store.env(20003, "反馈不存在", null);
        }
        row.put("confirmed", "1");
        return Store.env(OK, "感谢您的反馈", null);
    }

    // ---- 软件更新 ----

    /** The newest release; its apk is served at the address it names. */
    private static Object apkVersion(Req req) {
        Map<String, Object> newest = null;
        for (Map<String, Object> row : Store.table("apk_versions")) {
            if (newest == null || Store.num(row, "version") > Store.num(newest, "version")) {
                newest = row;
            }
        }
        if (newest == null) {
            return Store.legacy(Store.row("error", "暂无版本信息"));
        }
        String path = "apk/CheMi_" + newest.get("app_name") + ".apk";
        String apk = apk(newest);
        BackendServer.route(path, r -> apk);
        return Store.legacy(Store.row("version", newest.get("version"), "app_name", newest.get("app_name"),
                "up_connect", newest.get("up_connect"), "is_update", newest.get("is_update"),
                "url", "http://" + req.host + "/" + path, "fsize", String.valueOf(apk.length())));
    }

    /** The release's package as the stand-in serves it: plain text naming the release. */
    private static String apk(Map<String, Object> release) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 256; i++) {
            b.append("CheMi ").append(release.get("app_name")).append(" (").append(release.get("version"))
                    .append(") block ").append(i).append('\n');
        }
        return b.toString();
    }

    /**
     * Card count, days left and end date of the member's month cards (AppointRoutes' month_cards of
     * the member's plates), as memberInfo gives them: the card that lapses next, else the last lapsed.
     */
    static void monthCards(Map<String, Object> m, Map<String, Object> info) {
        List<Map<String, Object>> cards = AppointRoutes.cardsOf(m);
        LocalDate today = LocalDate.now();
        LocalDate shown = null;
        for (Map<String, Object> card : cards) {
            LocalDate end = LocalDate.parse(String.valueOf(card.get("end_date")));
            boolean better = shown == null || (end.isBefore(today) ? shown.isBefore(end) && shown.isBefore(today)
                    : shown.isBefore(today) || end.isBefore(shown));
            shown = better ? end : shown;
        }
        info.put("card_num", String.valueOf(cards.size()));
        info.put("card_residue_day", shown == null ? "0" : String.valueOf(ChronoUnit.DAYS.between(today, shown)));
        info.put("card_end_time", shown == null ? "" : shown.toString());
    }
}
