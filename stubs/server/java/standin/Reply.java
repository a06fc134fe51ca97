// Stand-in server: the two reply envelopes the app reads (/wap and /api).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    private Reply() {}

    public static Map<String, Object> wap(Object content) {
        Map<String, Object> m = head(true, "");
        m.put("content", content);
        return m;
    }

    public static Map<String, Object> wapList(List<?> list) {
        Map<String, Object> m = head(true, "");
        m.put("collection", list);
        return m;
    }

    public static Map<String, Object> wapOk() { return head(true, ""); }

    public static Map<String, Object> wapFail(String msg) { return head(false, msg); }

    public static Map<String, Object> tokenInvalid() {
        Map<String, Object> m = head(false, "tokenInvalid");
        m.put("code", "tokenInvalid");
        return m;
    }

    public static Map<String, Object> api(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret_code", 0);
        m.put("msg", "success");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> apiFail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret_code", code);
        m.put("msg", msg);
        return m;
    }

    /** A body written as is (HTML pages, files). */
    public static Raw raw(String contentType, byte[] bytes) { return new Raw(contentType, bytes); }

    public static Raw html(String html) {
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> head(boolean ok, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", ok);
        m.put("msg", msg);
        return m;
    }

    public static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }
}
