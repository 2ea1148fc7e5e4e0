/*
 * The backend stand-in's in-memory state: tables of rows (maps with the JSON keys the app reads),
 * filled on first use from the data file backend/<table>.tsv when one is shipped (header line of
 * column names, one row per line), then changed by the requests. Handlers run one at a time.
 */
package backend;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** The hosts that the app calls over https. */
    static final String[] HTTPS_HOSTS = {"park.app.example", "park.example", "server.example", "service.example",
            "shop.example", "v5.carpark.example", "v5.carwash.example", "v5.parkapp.example"};

    private static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
    private static long sSeq = 1000;

    private Store() {
    }

    /** Forgets every change: the tables go back to their data files. */
    public static synchronized void reset() {
        TABLES.clear();
        sSeq = 1000;
    }

    public static synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = TABLES.get(name);
        if (rows == null) {
            rows = load(name);
            TABLES.put(name, rows);
        }
        return rows;
    }

    /** The first row of a table whose column equals the value, or null. */
    public static synchronized Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
                return row;
            }
        }
        return null;
    }

    /** Every row of a table whose column equals the value. */
    public static synchronized List<Map<String, Object>> all(String table, String column, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
                out.add(row);
            }
        }
        return out;
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return row;
    }

    public static synchronized String nextId() {
        return String.valueOf(++sSeq);
    }

    /** The member whose key the request carries (the app adds key and member_id to its calls), or null. */
    public static Map<String, Object> member(Req req) {
        String key = req.p("key");
        if (key.isEmpty()) {
            return null;
        }
        Map<String, Object> m = find("members", "key", key);
        String id = req.p("member_id");
        return m != null && (id.isEmpty() || id.equals(String.valueOf(m.get("member_id")))) ? m : null;
    }

    /**
     * A new member with a fresh key, as a first sign-in by SMS code registers one. Columns are the
     * keys of the app's LoginStateInfo and member info; balance is the car-coin balance.
     */
    public static synchronized Map<String, Object> newMember(String phone) {
        Map<String, Object> m = row("member_id", nextId(), "phone", phone, "key",
                java.util.UUID.randomUUID().toString().replace("-", ""), "nickname", phone, "avatar", "",
                "password", "", "pay_password", "", "balance", "0.00");
        table("members").add(m);
        return m;
    }

    /** The common answer: {"code": code, "msg": msg, "data": data}. */
    public static Map<String, Object> env(int code, String msg, Object data) {
        return row("code", code, "msg", msg, "data", data);
    }

    /** The legacy act/op answer that WebRequestManager reads: {"status": 200, "hasmore": false, "datas": datas}. */
    public static Map<String, Object> legacy(Object datas) {
        return row("status", 200, "hasmore", false, "datas", datas);
    }

    /** One page of rows: {"list", "now_page", "total_page"}. */
    public static Map<String, Object> page(List<Map<String, Object>> rows, int page, int size) {
        size = Math.max(1, size);
        page = Math.max(1, page);
        int from = Math.min(rows.size(), (page - 1) * size);
        return row("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))),
                "now_page", page, "total_page", (rows.size() + size - 1) / size);
    }

    /** One page (page, pagesize) of rows as a legacy answer: {"status", "hasmore", "datas": {key: rows}}. */
    public static Map<String, Object> legacyPage(List<Map<String, Object>> rows, Req req, String key) {
        Map<String, Object> page = page(rows, req.i("page", 1), req.i("pagesize", 10));
        return row("status", 200, "hasmore", (int) page.get("now_page") < (int) page.get("total_page"),
                "datas", row(key, page.get("list")));
    }

    public static double num(Map<String, Object> row, String column) {
        Object v = row.get(column);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether uploaded bytes are a JPEG or PNG picture. */
    public static boolean isImage(byte[] b) {
        return b != null && b.length > 8 && ((b[0] & 255) == 0xFF && (b[1] & 255) == 0xD8
                || (b[0] & 255) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
    }

    public static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 255));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance in metres. */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.sin((lat2 - lat1) * r / 2) * Math.sin((lat2 - lat1) * r / 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin((lng2 - lng1) * r / 2) * Math.sin((lng2 - lng1) * r / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Map<String, Object>> load(String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        InputStream in = Store.class.getResourceAsStream("/backend/" + name + ".tsv");
        if (in == null) {
            return rows;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String[] columns = r.readLine().split("\t");
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] values = line.split("\t", -1);
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < values.length ? values[i] : "");
                }
                rows.add(row);
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend data " + name, e);
        }
        return rows;
    }
}
