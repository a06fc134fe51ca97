// Stand-in server: one request as the routes see it.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    private final Map<String, String> query;
    private final JsonObject body;
    private final String tokenHeader;
    private final State state;

    Req(HttpExchange ex, State state) throws IOException {
        this.state = state;
        method = ex.getRequestMethod();
        java.net.URI uri = ex.getRequestURI();
        // a target like "//wap/basic/x" parses with "wap" as its authority
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        path = Router.norm(raw);
        query = form(ex.getRequestURI().getRawQuery());
        tokenHeader = ex.getRequestHeaders().getFirst("token");
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject b = new JsonObject();
        if (text.startsWith("{")) {
            b = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            form(text).forEach(b::addProperty);
        } else {
            query.forEach(b::addProperty);
        }
        body = b;
    }

    public String query(String name) { return query.get(name); }

    public JsonObject body() { return body; }

    /** A field of the body (body first, then the query), as text; null when absent. */
    public String str(String name) {
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return query.get(name);
    }

    public int integer(String name, int def) {
        String v = str(name);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A field of the paged request's "param" object, else a plain field. */
    public String param(String name) {
        JsonElement p = body.get("param");
        if (p != null && p.isJsonObject()) {
            JsonElement e = p.getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return str(name);
    }

    /** The page of the list that pageNumber (from 1) and pageSize (default 10) ask for. */
    public <T> List<T> page(List<T> all) {
        int size = Math.max(1, integer("pageSize", 10));
        int from = Math.max(0, (integer("pageNumber", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public String token() {
        if (tokenHeader != null && !tokenHeader.isEmpty()) return tokenHeader;
        return str("token");
    }

    public State.Account user() { return state.byToken(token()); }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
