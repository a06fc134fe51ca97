// Stand-in server: the me area's endpoints (messages, collections, my comments, regions, use guide, feedback).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class MeRoutes {
    static void register(Router r, State s) {
        JsonObject seed = Seed.area("me");
        Map<String, Object> store = s.area("me");

        r.any("/wap/member/verifyUnRead", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            int n = 0;
            for (JsonObject m : messages(seed, store, u, null)) if (!m.get("read").getAsBoolean()) n++;
            return Reply.wap(n);
        });
        // param.type is the tab: "1" recommend, "2" interaction, "3" notify
        r.any("/wap/member/verifyMsgPage", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            return Reply.wap(Map.of("datas", req.page(messages(seed, store, u, req.param("type")))));
        });
        // by verifyMsgId ("id") from the list, or by systemPushId from a push
        r.any("/wap/member/verifyReaded", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            JsonObject m = find(seed, req.str("id"), req.str("systemPushId"));
            if (m == null || set(store, "deleted:", u).contains(m.get("verifyMsgId").getAsString())) return Reply.wapFail("消息不存在");
            set(store, "read:", u).add(m.get("verifyMsgId").getAsString());
            return Reply.wapOk();
        });
        r.any("/wap/member/cancelMsg", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            JsonObject m = find(seed, req.str("id"), null);
            if (m == null || !set(store, "deleted:", u).add(m.get("verifyMsgId").getAsString())) return Reply.wapFail("消息不存在");
            return Reply.wapOk();
        });
        r.any("/wap/member/articleCollects", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            return Reply.wap(Map.of("datas", req.page(HomeRoutes.collectedArticles(s, u))));
        });
        r.any("/wap/member/myComments", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            return Reply.wap(Map.of("datas", req.page(myComments(s, u))));
        });
        r.any("/wap/basic/regions", req -> {
            String parent = req.str("parentId");
            int parentId = parent == null || parent.isEmpty() ? 0 : req.integer("parentId", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("regions")) {
                if (e.getAsJsonObject().get("parentId").getAsInt() == parentId) out.add(e.getAsJsonObject());
            }
            return Reply.wapList(out);
        });
        r.get("/wap/basic/ZNDetail", req -> Reply.html(seed.get("guide").getAsString()));
        r.any("/wap/basic/feedback", req -> {
            String content = req.str("content");
            if (content == null || content.trim().isEmpty()) return Reply.wapFail("请输入反馈内容");
            State.Account u = req.user();
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("uuid", u == null ? null : u.uuid);
            f.put("content", content.trim());
            f.put("contact", req.str("contact"));
            feedbacks(store).add(f);
            return Reply.wapOk();
        });
    }

    /** The account's messages of one tab (all tabs for null), not deleted, each with its read flag, latest first. */
    private static List<JsonObject> messages(JsonObject seed, Map<String, Object> store, State.Account u, String tab) {
        Set<String> read = set(store, "read:", u), deleted = set(store, "deleted:", u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String id = m.get("verifyMsgId").getAsString();
            if (deleted.contains(id) || (tab != null && !tab.equals(m.get("tab").getAsString()))) continue;
            m.addProperty("read", read.contains(id));
            out.add(m);
        }
        return out;
    }

    private static JsonObject find(JsonObject seed, String verifyMsgId, String systemPushId) {
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("verifyMsgId").getAsString().equals(verifyMsgId) || m.get("systemPushId").getAsString().equals(systemPushId)) return m;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> set(Map<String, Object> store, String prefix, State.Account u) {
        return (Set<String>) store.computeIfAbsent(prefix + u.uuid, k -> ConcurrentHashMap.newKeySet());
    }

    /** Feedback as sent (uuid or null, content, contact), oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> feedbacks(Map<String, Object> store) {
        return (List<Map<String, Object>>) store.computeIfAbsent("feedback", k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The comments the account wrote on voices (the voice area keeps them), with the voice's name and picture, latest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> myComments(State s, State.Account u) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = (List<Map<String, Object>>) s.area("voice").get("comments");
        if (all == null) return out;
        JsonArray voices = Seed.area("voice").getAsJsonArray("voices");
        synchronized (all) {
            for (Map<String, Object> c : all) {
                if (!u.uuid.equals(c.get("uuid"))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("content", c.get("content"));
                row.put("commentTime", c.get("commentTime"));
                row.put("versionId", c.get("versionId"));
                for (JsonElement v : voices == null ? new JsonArray() : voices) {
                    for (JsonElement ver : v.getAsJsonObject().getAsJsonArray("versions")) {
                        if (String.valueOf(c.get("versionId")).equals(ver.getAsJsonObject().get("id").getAsString())) {
                            row.put("voiceName", v.getAsJsonObject().get("title").getAsString());
                            row.put("imageUrl", v.getAsJsonObject().get("imageUrl").getAsString());
                        }
                    }
                }
                out.add(0, row);
            }
        }
        return out;
    }
}
