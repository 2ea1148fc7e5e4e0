/*
 * One request to the backend stand-in (see BackendServer): its host, path, query and form
 * parameters and uploaded files.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    Req(String method, String host, String path) {
        this.method = method;
        this.host = host;
        this.path = path;
    }

    /** The part of the path after "index.php/"; the legacy "act/op" when only "index.php/" is there. */
    public String route() {
        int i = path.indexOf("index.php/");
        String r = i < 0 ? path.replaceFirst("^/", "") : path.substring(i + "index.php/".length());
        if (r.isEmpty() && params.containsKey("act")) {
            r = params.get("act") + "/" + params.get("op");
        }
        return r;
    }

    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double d(String name, double def) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
