// Stand-in for the app's backend (the real server can't be had here): one parsed request.
package stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Method, path (without leading slashes), query and form fields merged, and the "token" header. */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The body as sent; a multipart one (a file upload) is kept only here, not read as a form. */
    public final String body;
    public final String token;

    Request(String method, String path, String query, String body, boolean multipart, String token) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.token = token == null ? "" : token;
        parse(query);
        if (!multipart) parse(body);
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The field's value, or "" when it was not sent. */
    public String get(String name) {
        return params.getOrDefault(name, "");
    }

    /** The field as an int, or def when absent or not a number. */
    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
