// Stand-in server: the voice area's endpoints (good-voice index, catalogs, albums, versions, playback,
// collections, thumbs, comments, made-to-order) and the audio files the player loads.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

class VoiceRoutes {
    private static final Gson NUMBERS = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    static void register(Router r, State s) {
        Map<String, Object> store = s.area("voice");
        JsonObject seed = Seed.area("voice");
        JsonArray voices = seed.getAsJsonArray("voices");
        List<Map<String, Object>> comments = Collections.synchronizedList(new ArrayList<>());
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            Map<String, Object> c = map(e.getAsJsonObject());
            c.put("approved", true);
            comments.add(c);
        }
        store.put("comments", comments);
        AtomicInteger commentSeq = new AtomicInteger(comments.size());

        r.any("/wap/basic/voiceIndex", req -> Reply.wap(index(seed, s)));
        // without an id the top catalogs, with one the children of that catalog
        r.any("/wap/voice/catalog", req -> {
            String id = req.str("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("catalogs")) {
                JsonObject c = e.getAsJsonObject();
                if (id == null || id.isEmpty()) {
                    out.add(catalog(c));
                } else if (id.equals(c.get("id").getAsString())) {
                    for (JsonElement k : c.getAsJsonArray("children")) out.add(catalog(k.getAsJsonObject()));
                }
            }
            return Reply.wapList(out);
        });
        r.any("/wap/voice/voicePage", req -> {
            String path = req.param("catalogPath");
            return Reply.wap(page(voiceRows(voices, s, v -> path != null && under(v, path)), req, 1));
        });
        r.any("/wap/topic/albumDetail", req -> {
            JsonObject a = byId(seed.getAsJsonArray("albums"), req.str("id"));
            if (a == null) return Reply.wapFail("专辑不存在");
            Map<String, Object> c = map(a);
            c.put("totalCount", voiceRows(voices, s, v -> inAlbum(v, a)).size());
            return Reply.wap(c);
        });
        // the album screen counts its pages from 0
        r.any("/wap/topic/albumVoice", req -> {
            JsonObject a = byId(seed.getAsJsonArray("albums"), req.param("id"));
            List<Map<String, Object>> rows = a == null ? new ArrayList<>() : voiceRows(voices, s, v -> inAlbum(v, a));
            return Reply.wap(page(rows, req, 0));
        });
        r.any("/wap/voice/versions", req -> {
            JsonObject v = byId(voices, req.str("id"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (v != null) {
                for (JsonElement e : v.getAsJsonArray("versions")) out.add(map(e.getAsJsonObject()));
            }
            return Reply.wapList(out);
        });
        r.any("/wap/voice/playForVersionId", req -> {
            String vid = req.str("id");
            JsonObject v = voiceOfVersion(voices, vid);
            if (v == null) return Reply.wapFail("该语音不存在或已下架");
            JsonObject ver = byId(v.getAsJsonArray("versions"), vid);
            State.Account u = req.user();
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("name", v.getAsJsonArray("versions").size() > 1
                    ? str(v, "title") + "（" + str(ver, "title") + "）" : str(v, "title"));
            c.put("mp3Url", System.getProperty("gk.server", "http://127.0.0.1:8070") + "/wap/voice/audio?id=" + vid);
            c.put("imageUrl", str(v, "imageUrl"));
            c.put("lyric", str(v, "lyric"));
            Set<String> thumbs = set(store, "thumbVersion:" + vid);
            c.put("thumbCount", v.get("playCount").getAsInt() / 100 + thumbs.size());
            c.put("commentCount", shownComments(comments, vid, u).size());
            c.put("thumb", u != null && thumbs.contains(u.uuid));
            c.put("collect", u != null && collects(store, u).contains(Integer.valueOf(vid)));
            return Reply.wap(c);
        });
        // a short silent MPEG audio track per version
        r.get("/wap/voice/audio", req -> voiceOfVersion(voices, req.query("id")) == null
                ? Reply.wapFail("no such audio") : Reply.raw("audio/mpeg", silentMp3(20)));
        r.any("/wap/member/versionCollects", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Integer> ids = collects(store, u);
            synchronized (ids) {
                for (Integer id : ids) {
                    JsonObject v = voiceOfVersion(voices, String.valueOf(id));
                    if (v == null) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", id);
                    row.put("title", str(v, "title"));
                    row.put("imageUrl", str(v, "imageUrl"));
                    row.put("playCount", v.get("playCount").getAsInt());
                    rows.add(row);
                }
            }
            return Reply.wap(page(rows, req, 1));
        });
        r.any("/wap/member/collectVersion", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            String vid = req.str("id");
            if (voiceOfVersion(voices, vid) == null) return Reply.wapFail("该语音不存在或已下架");
            List<Integer> ids = collects(store, u);
            synchronized (ids) {
                if (ids.contains(Integer.valueOf(vid))) return Reply.wapFail("已经收藏过了");
                ids.add(0, Integer.valueOf(vid));
            }
            return Reply.wapOk();
        });
        r.any("/wap/member/cancelCollectVersion", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            if (!collects(store, u).remove(Integer.valueOf(req.integer("id", -1)))) return Reply.wapFail("尚未收藏该语音");
            return Reply.wapOk();
        });
        r.any("/wap/member/thumbVoiceVersion", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            String vid = req.str("id");
            if (voiceOfVersion(voices, vid) == null) return Reply.wapFail("该语音不存在或已下架");
            if (!set(store, "thumbVersion:" + vid).add(u.uuid)) return Reply.wapFail("已经赞过了");
            return ok("点赞成功");
        });
        // approved comments of the version, plus the asker's own ones awaiting review
        r.any("/wap/comment/commentPage", req -> {
            State.Account u = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : shownComments(comments, req.param("versionId"), u)) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                Set<String> thumbs = set(store, "thumbComment:" + c.get("id"));
                row.put("thumbCount", ((Number) c.get("thumbCount")).intValue() + thumbs.size());
                row.put("isThumb", u != null && thumbs.contains(u.uuid));
                row.remove("approved");
                row.remove("uuid");
                rows.add(row);
            }
            Collections.reverse(rows);
            return Reply.wap(page(rows, req, 1));
        });
        r.any("/wap/member/commentVoice", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            String vid = req.str("id");
            String content = req.str("content");
            if (voiceOfVersion(voices, vid) == null) return Reply.wapFail("该语音不存在或已下架");
            if (content == null || content.trim().isEmpty()) return Reply.wapFail("评论内容不能为空");
            if (content.length() > 140) return Reply.wapFail("评论不能超过140字");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", commentSeq.incrementAndGet());
            c.put("versionId", Integer.valueOf(vid));
            Object nick = u.profile.get("nickName");
            c.put("userName", nick == null ? u.phone.substring(0, 3) + "****" + u.phone.substring(u.phone.length() - 4) : nick);
            c.put("headIcon", u.profile.getOrDefault("headIcon", ""));
            c.put("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            c.put("content", content.trim());
            c.put("thumbCount", 0);
            c.put("approved", false);
            c.put("uuid", u.uuid);
            comments.add(c);
            return Reply.wapOk();
        });
        r.any("/wap/member/thumbComment", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            String id = req.str("id");
            boolean known = false;
            synchronized (comments) {
                for (Map<String, Object> c : comments) known |= String.valueOf(c.get("id")).equals(id);
            }
            if (!known) return Reply.wapFail("评论不存在");
            if (!set(store, "thumbComment:" + id).add(u.uuid)) return Reply.wapFail("每条评论只能点赞一次");
            return ok("点赞成功");
        });
        // the made-to-order answers related to the user's own asks (none before a first ask)
        r.any("/wap/member/customizeRelate", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            String path = seed.get("customizePath").getAsString();
            boolean asked = set(store, "askers").contains(u.uuid);
            return Reply.wap(page(voiceRows(voices, s, v -> asked && under(v, path)), req, 1));
        });
        r.any("/wap/voice/price", req -> Reply.wap(seed.get("price").getAsString()));
        r.any("/wap/member/customizeVoice", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            String q1 = req.str("question1"), q2 = req.str("question2"), mobile = req.str("mobile");
            if (blank(q1)) return Reply.wapFail("请输入您关于志愿填报的问题");
            if (blank(q2)) return Reply.wapFail("请说明您的基本情况");
            if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.wapFail("请输入正确的手机号码");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("title", seed.get("orderTitle").getAsString());
            f.put("price", seed.get("price").getAsString());
            f.put("question1", q1.trim());
            f.put("question2", q2.trim());
            f.put("reportNo", req.str("reportNo") == null ? "" : req.str("reportNo"));
            f.put("mobile", mobile);
            f.put("weChat", req.str("weChat") == null ? "" : req.str("weChat"));
            String orderId = ExamsRoutes.addCustomize(s, u, f);
            set(store, "askers").add(u.uuid);
            return Reply.wap(orderId);
        });
    }

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> m = Reply.wapOk();
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> index(JsonObject seed, State s) {
        JsonObject idx = seed.getAsJsonObject("index");
        JsonArray voices = seed.getAsJsonArray("voices");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("banner", Map.of("content", idx.get("banner")));
        for (String key : new String[]{"college", "profession", "boutique"}) {
            JsonObject sec = idx.getAsJsonObject(key);
            String path = sec.get("catalogPath").getAsString();
            List<Map<String, Object>> rows = voiceRows(voices, s, v -> under(v, path));
            Map<String, Object> m = map(sec);
            m.remove("size");
            m.put("content", new ArrayList<>(rows.subList(0, Math.min(sec.get("size").getAsInt(), rows.size()))));
            c.put(key, m);
        }
        JsonObject album = idx.getAsJsonObject("album");
        List<Map<String, Object>> albums = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            if (albums.size() == album.get("size").getAsInt()) break;
            Map<String, Object> a = map(e.getAsJsonObject());
            a.put("totalCount", voiceRows(voices, s, v -> inAlbum(v, e.getAsJsonObject())).size());
            albums.add(a);
        }
        c.put("album", Map.of("title", album.get("title").getAsString(), "content", albums));
        JsonArray navs = idx.getAsJsonArray("navs");
        for (int i = 0; i < navs.size(); i++) c.put("nav" + (i + 1), navs.get(i));
        return c;
    }

    /** Voice rows as the lists read them: id, title, imageUrl, playCount, version (several versions). */
    private static List<Map<String, Object>> voiceRows(JsonArray voices, State s, Predicate<JsonObject> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : voices) {
            JsonObject v = e.getAsJsonObject();
            if (!p.test(v)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", v.get("id").getAsInt());
            row.put("title", str(v, "title"));
            row.put("imageUrl", str(v, "imageUrl"));
            row.put("playCount", v.get("playCount").getAsInt());
            row.put("version", v.getAsJsonArray("versions").size() > 1);
            row.put("url", "");
            out.add(row);
        }
        return out;
    }

    private static Map<String, Object> catalog(JsonObject c) {
        Map<String, Object> m = map(c);
        m.remove("children");
        return m;
    }

    private static List<Map<String, Object>> shownComments(List<Map<String, Object>> all, String versionId, State.Account u) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (all) {
            for (Map<String, Object> c : all) {
                if (!String.valueOf(c.get("versionId")).equals(versionId)) continue;
                if (Boolean.TRUE.equals(c.get("approved")) || (u != null && u.uuid.equals(c.get("uuid")))) out.add(c);
            }
        }
        return out;
    }

    /**
     * One page of rows. A refresh sends page 1 with size pageNumber*pageSize (all shown so far),
     * load-more the page number and size; first is the number of the first page (0 or 1).
     */
    private static Map<String, Object> page(List<Map<String, Object>> all, Req req, int first) {
        int size = Math.max(1, req.integer("pageSize", 10));
        int number = Math.max(first, req.integer("pageNumber", first));
        int from = Math.min(all.size(), (number - first) * size);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("pageNumber", number);
        p.put("pageSize", size);
        p.put("totalCount", all.size());
        p.put("datas", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return p;
    }

    private static boolean under(JsonObject v, String path) {
        return (str(v, "catalogPath") + "/").startsWith(path + "/");
    }

    private static boolean inAlbum(JsonObject v, JsonObject album) {
        return v.get("albumId").getAsInt() == album.get("id").getAsInt();
    }

    private static JsonObject voiceOfVersion(JsonArray voices, String versionId) {
        for (JsonElement e : voices) {
            if (byId(e.getAsJsonObject().getAsJsonArray("versions"), versionId) != null) return e.getAsJsonObject();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> collects(Map<String, Object> store, State.Account u) {
        return (List<Integer>) store.computeIfAbsent("collect:" + u.uuid,
                k -> Collections.synchronizedList(new ArrayList<Integer>()));
    }

    @SuppressWarnings("unchecked")
    private static Set<String> set(Map<String, Object> store, String key) {
        return (Set<String>) store.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    /** Silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono), each about 26 ms. */
    static byte[] silentMp3(int frames) {
        byte[] out = new byte[417 * frames];
        for (int i = 0; i < frames; i++) {
            out[i * 417] = (byte) 0xFF;
            out[i * 417 + 1] = (byte) 0xFB;
            out[i * 417 + 2] = (byte) 0x90;
            out[i * 417 + 3] = (byte) 0xC0;
        }
        return out;
    }

    private static Map<String, Object> map(JsonObject o) {
        return NUMBERS.fromJson(o, LinkedHashMap.class);
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static JsonObject byId(JsonArray arr, String id) {
        if (id == null) return null;
        for (JsonElement e : arr) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
