// Stands in for the app's backend: one API request, its form fields (multipart or url-encoded) and uploaded files.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String route;
    final Map<String, List<String>> fields = new LinkedHashMap<>();
    final Map<String, List<Multipart.Part>> files = new LinkedHashMap<>();
    private final String authorization;

    private Req(String route, String authorization) {
        this.route = route;
        this.authorization = authorization;
    }

    static Req parse(String route, String contentType, String rawQuery, byte[] body, String authorization) {
        Req r = new Req(route, authorization);
        r.urlEncoded(rawQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            String boundary = Multipart.boundary(contentType);
            if (boundary != null) {
                for (Multipart.Part p : Multipart.parse(body, boundary)) {
                    if (p.filename != null) {
                        r.files.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p);
                    } else {
                        r.add(p.name, new String(p.bytes, StandardCharsets.UTF_8));
                    }
                }
            }
        } else if (body.length > 0) {
            r.urlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private void urlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                add(k, v);
            }
        }
    }

    private void add(String k, String v) {
        fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    /** The field's value as sent (last one wins), or null when absent or the literal "null". */
    String s(String k) {
        List<String> v = fields.get(k);
        if (v == null || v.isEmpty()) return null;
        String x = v.get(v.size() - 1);
        return "null".equals(x) ? null : x;
    }

    /** The field trimmed, "" when absent. */
    String t(String k) {
        String x = s(k);
        return x == null ? "" : x.trim();
    }

    boolean has(String k) {
        return !t(k).isEmpty();
    }

    int i(String k, int def) {
        try {
            return Integer.parseInt(t(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String k, double def) {
        try {
            return Double.parseDouble(t(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int page() {
        return Math.max(1, i("page", 1));
    }

    /** user_token from the form, else the authorization header; null when neither carries one. */
    String token() {
        String t = t("user_token");
        if (t.isEmpty() && authorization != null) t = authorization.trim();
        return t.isEmpty() || "null".equals(t) ? null : t;
    }

    /** Files uploaded under any of the names (each also tried with "[]"). */
    List<Multipart.Part> files(String... names) {
        List<Multipart.Part> out = new ArrayList<>();
        for (String n : names) {
            if (files.containsKey(n)) out.addAll(files.get(n));
            if (files.containsKey(n + "[]")) out.addAll(files.get(n + "[]"));
        }
        return out;
    }
}
