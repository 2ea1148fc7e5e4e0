/*
 * Backend stand-in: the Home tab's paths (banners, weather, oil price, recharge activity, the
 * main frame's activity pop-up, the activity menu of the Mine tab, the mall URL) and the pictures
 * they name. Answers come from the data files banners.tsv, weather.tsv, oil_prices.tsv,
 * activities.tsv and act_menu.tsv, filtered by today's date, the request and the signed-in member.
 * Parks and parking orders: ParkRoutes.
 */
package backend;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class HomeRoutes {

    /** Where the pictures named in the data files are served (files backend/banner/*.png). */
    static final String PICTURES = "static/banner/";

    private HomeRoutes() {
    }

    public static void register() {
        BackendServer.route("Api/Mobilememberapi/getBannerList", HomeRoutes::banners);
        BackendServer.route("Api/Mobileapi/weather", HomeRoutes::weather);
        BackendServer.route("Api/Mobileapi/oil", HomeRoutes::oil);
        BackendServer.route("Api/Mobilememberapi/chargeActivity", HomeRoutes::rechargeActivity);
        BackendServer.route("Api/Mobileapi/getActMenu", HomeRoutes::activityMenu);
        BackendServer.route("Api/Mobilememberapi/getActiRecommendList", HomeRoutes::recommendedActivities);
        BackendServer.route("Home/Api/url", HomeRoutes::mallUrl);
        for (String name : new String[] {"1.png", "2.png", "3.png", "recharge.png"}) {
            BackendServer.route(PICTURES + name, req -> picture(name));
        }
    }

    /** Banners whose dates include today, in their sort order. */
    static Object banners(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : current("banners")) {
            list.add(Store.row("pic", row.get("pic"), "androidurl", row.get("androidurl"), "title", row.get("title")));
        }
        return Store.env(10000, "", Store.row("list", list, "total_page", 1));
    }

    static Object weather(Req req) {
        Map<String, Object> row = Store.find("weather", "city", req.p("area"));
        if (row == null) {
            return Store.env(10001, "暂无该城市的天气", null);
        }
        return Store.env(10000, "", Store.row("weather", row.get("weather"), "washIndex", row.get("wash_index"),
                "weatherInfo", Store.row("temperature", row.get("temperature"))));
    }

    /** The prices in force today: the latest row of the service's province that has taken effect. */
    static Object oil(Req req) {
        Map<String, Object> latest = null;
        for (Map<String, Object> row : Store.all("oil_prices", "province", "贵州")) {
            String from = String.valueOf(row.get("effective_date"));
            if (from.compareTo(today()) <= 0
                    && (latest == null || from.compareTo(String.valueOf(latest.get("effective_date"))) > 0)) {
                latest = row;
            }
        }
        if (latest == null) {
            return Store.env(10001, "暂无油价", null);
        }
        return Store.env(10000, "", Store.row("E92", latest.get("E92"), "E95", latest.get("E95"), "E0", latest.get("E0")));
    }

    /** state 1 while a recharge activity runs today, else 0 with nothing to show. */
    static Object rechargeActivity(Req req) {
        for (Map<String, Object> row : current("activities")) {
            if ("recharge".equals(row.get("kind"))) {
                return Store.env(10000, "", Store.row("state", 1, "cover", row.get("cover"), "url", row.get("url"),
                        "advName", row.get("adv_name")));
            }
        }
        return Store.env(10000, "", Store.row("state", 0, "cover", "", "url", "", "advName", ""));
    }

    /** The activities running today, for the main frame's pop-up. */
    static Object recommendedActivities(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : current("activities")) {
            list.add(Store.row("pic", row.get("cover"), "androidurl", row.get("url"), "title", row.get("adv_name")));
        }
        return Store.env(10000, "", Store.row("list", list, "total_page", 1));
    }

    /** The Mine tab's activity entries running today, for a signed-in member. */
    static Object activityMenu(Req req) {
        if (Store.member(req) == null) {
            return Store.env(20001, "请先登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : current("act_menu")) {
            list.add(Store.row("name", row.get("name"), "icon", row.get("icon"), "url", row.get("url")));
        }
        return Store.env(10000, "", Store.row("list", list));
    }

    /**
     * The mall's entry URL. The app signs its query: md5 of "k=v&" over the sorted parameters.
     * status 1 when the phone and member id name a member (the mall signs them in), else 0.
     */
    static Object mallUrl(Req req) {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req.params).entrySet()) {
            if (!e.getKey().isEmpty() && !"sign".equals(e.getKey())) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        if (!Store.md5(signed.toString()).equalsIgnoreCase(req.p("sign"))) {
            return Store.env(10001, "签名错误", null);
        }
        Map<String, Object> member = Store.find("members", "member_id", req.p("member_id"));
        boolean known = member != null && String.valueOf(member.get("phone")).equals(req.p("mobile"));
        String page = "Home_Share_index".equals(req.p("redirect")) ? "Home/Share/index.html" : "Home/Index/index.html";
        String url = "http://mall.backend.example/index.php/" + page + "?member_id=" + req.p("member_id")
                + "&lat=" + req.p("lat") + "&lng=" + req.p("lng");
        return Store.env(10000, "", Store.row("status", known ? 1 : 0, "url", url));
    }

    static byte[] picture(String name) throws Exception {
        try (InputStream in = HomeRoutes.class.getResourceAsStream("/backend/banner/" + name)) {
            return BackendServer.readAll(in);
        }
    }

    /** Rows of a table whose start_date..end_date include today, by their sort column. */
    static List<Map<String, Object>> current(String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String today = today();
        for (Map<String, Object> row : Store.table(table)) {
            if (String.valueOf(row.get("start_date")).compareTo(today) <= 0
                    && String.valueOf(row.get("end_date")).compareTo(today) >= 0) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Double.compare(Store.num(a, "sort"), Store.num(b, "sort")));
        return rows;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
