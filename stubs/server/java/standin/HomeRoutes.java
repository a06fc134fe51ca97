// Stand-in server: the home area's endpoints (index, articles, topics, albums, search, article collections, article pages).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class HomeRoutes {
    static void register(Router r, State s) {
        Map<String, Object> store = s.area("home");
        JsonObject seed = Seed.area("home");
        store.put("seed", seed);
        JsonArray articles = seed.getAsJsonArray("articles");
        Map<String, Integer> keyCounts = new ConcurrentHashMap<>();
        store.put("keyCounts", keyCounts);

        r.any("/wap/basic/index", req -> Reply.wap(index(seed)));
        // IdReq(null) asks for the default catalog (the first); an unknown id has no sub-catalogs
        r.any("/wap/article/catalog", req -> {
            String id = req.str("id");
            for (JsonElement c : seed.getAsJsonArray("catalogs")) {
                JsonObject o = c.getAsJsonObject();
                if (id == null || id.isEmpty() || id.equals(o.get("id").getAsString())) {
                    return Reply.wapList(list(o.getAsJsonArray("children")));
                }
            }
            return Reply.wapList(new ArrayList<>());
        });
        r.any("/wap/article/articlePage", req -> {
            String path = req.param("catalogPath");
            return Reply.wap(page(filter(articles, a -> path != null
                    && (a.get("catalogPath").getAsString() + "/").startsWith(path + "/")), req));
        });
        r.any("/wap/topic/topicArticle", req -> {
            String id = req.param("id");
            return Reply.wap(page(filter(articles, a -> !a.get("topicId").isJsonNull()
                    && a.get("topicId").getAsString().equals(id)), req));
        });
        r.any("/wap/topic/subjects", req -> Reply.wap(page(list(seed.getAsJsonArray("topics")), req)));
        r.any("/wap/topic/album", req -> Reply.wap(page(list(seed.getAsJsonArray("albums")), req)));
        Router.Handler detail = req -> {
            JsonObject a = byId(articles, req.str("id"));
            if (a == null) return Reply.wapFail("文章不存在");
            JsonObject c;
            synchronized (articles) {
                a.addProperty("readCount", a.get("readCount").getAsInt() + 1);
                c = a.deepCopy();
            }
            State.Account u = req.user();
            c.addProperty("isCollect", u != null && collects(store, u).contains(a.get("id").getAsInt()));
            return Reply.wap(c);
        };
        r.any("/wap/article/articleDetail", detail);
        r.any("/wap/member/collectArticle", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            JsonObject a = byId(articles, req.str("id"));
            if (a == null) return Reply.wapFail("文章不存在");
            List<Integer> ids = collects(store, u);
            synchronized (ids) {
                ids.remove(Integer.valueOf(a.get("id").getAsInt()));
                ids.add(0, a.get("id").getAsInt());
            }
            return Reply.wapOk();
        });
        r.any("/wap/member/cancelCollectArticle", req -> {
            State.Account u = req.user();
            if (u == null) return Reply.tokenInvalid();
            if (!collects(store, u).remove(Integer.valueOf(req.integer("id", -1)))) return Reply.wapFail("尚未收藏该文章");
            return Reply.wapOk();
        });
        // hot keys: the most searched keys first, then the seed's
        r.any("/wap/basic/hotKeys", req -> {
            List<String> keys = new ArrayList<>(keyCounts.keySet());
            keys.sort((a, b) -> keyCounts.get(b) - keyCounts.get(a));
            for (JsonElement k : seed.getAsJsonArray("hotKeys")) {
                if (!keys.contains(k.getAsString())) keys.add(k.getAsString());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (String k : keys.subList(0, Math.min(8, keys.size()))) out.add(Map.of("name", k));
            return Reply.wapList(out);
        });
        r.any("/wap/searchKey/statistics", req -> {
            String key = req.str("key");
            if (key == null || key.trim().isEmpty()) return Reply.wapFail("关键字为空");
            keyCounts.merge(key.trim(), 1, Integer::sum);
            return Reply.wapOk();
        });
        r.any("/wap/article/searchByKey", req -> Reply.wap(page(filter(articles,
                a -> matches(a, req.param("key"), "title", "introduce")), req)));
        // voices are the voice area's when its seed has them
        JsonObject voiceSeed = Seed.area("voice");
        JsonArray voices = voiceSeed.has("voices") ? voiceSeed.getAsJsonArray("voices") : seed.getAsJsonArray("voices");
        r.any("/wap/voice/searchByKey", req -> Reply.wap(page(filter(voices,
                a -> matches(a, req.param("key"), "title")), req)));
        // the article page the app's web views load (url of each article)
        r.get("/wap/article/detail", req -> {
            JsonObject a = byId(articles, req.query("id"));
            if (a == null) return Reply.html("<html><body><p>文章不存在</p></body></html>");
            JsonObject next = byId(articles, String.valueOf(a.get("id").getAsInt() % articles.size() + 1));
            return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + str(a, "title") + "</title></head><body>"
                    + "<h1>" + str(a, "title") + "</h1><p>" + str(a, "source") + " " + str(a, "publishDate") + "</p>"
                    + "<p>" + str(a, "introduce") + "</p><p>相关阅读: <a href=\"" + str(next, "url") + "\">"
                    + str(next, "title") + "</a></p></body></html>");
        });
    }

    /** The articles the account collected, latest first (for the me area's collection list). */
    static List<JsonObject> collectedArticles(State s, State.Account u) {
        Map<String, Object> store = s.area("home");
        JsonObject seed = (JsonObject) store.get("seed");
        List<JsonObject> out = new ArrayList<>();
        if (seed == null || u == null) return out;
        List<Integer> ids = collects(store, u);
        synchronized (ids) {
            for (Integer id : ids) {
                JsonObject a = byId(seed.getAsJsonArray("articles"), String.valueOf(id));
                if (a != null) out.add(a.deepCopy());
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> collects(Map<String, Object> store, State.Account u) {
        return (List<Integer>) store.computeIfAbsent("collect:" + u.uuid,
                k -> Collections.synchronizedList(new ArrayList<Integer>()));
    }

    private static Map<String, Object> index(JsonObject seed) {
        JsonArray articles = seed.getAsJsonArray("articles");
        JsonObject ads = seed.getAsJsonObject("ads");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("banner", Map.of("content", seed.get("banners")));
        for (String ad : new String[]{"ad1", "ad2", "ad3"}) c.put(ad, Map.of("content", ads.get(ad)));
        JsonArray navs = seed.getAsJsonArray("navs");
        for (int i = 0; i < navs.size(); i++) c.put("nav" + (i + 1), navs.get(i));
        c.put("gkTopic", Map.of("title", "高考头条", "content", first(filter(articles,
                a -> a.get("catalogPath").getAsString().equals("/news/headline")), 3)));
        c.put("scheme", Map.of("title", "专业筹划", "content", first(list(seed.getAsJsonArray("topics")), 3)));
        JsonObject voice = seed.getAsJsonObject("voice").deepCopy();
        voice.add("content", seed.get("voices"));
        c.put("voice", voice);
        c.put("album", Map.of("title", "专辑推荐", "content", first(list(seed.getAsJsonArray("albums")), 3)));
        return c;
    }

    /**
     * One page of a list. A refresh sends page 1 with size pageNumber*pageSize (everything shown so
     * far); load-more sends the page number and the page size.
     */
    private static Map<String, Object> page(List<JsonObject> all, Req req) {
        int size = Math.max(1, req.integer("pageSize", req.integer("size", 10)));
        int number = Math.max(1, req.integer("pageNumber", req.integer("page", 1)));
        int from = Math.min(all.size(), (number - 1) * size);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("pageNumber", number);
        p.put("pageSize", size);
        p.put("totalCount", all.size());
        p.put("datas", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return p;
    }

    private static boolean matches(JsonObject o, String key, String... fields) {
        if (key == null || key.trim().isEmpty()) return false;
        for (String f : fields) {
            if (str(o, f).toLowerCase().contains(key.trim().toLowerCase())) return true;
        }
        return false;
    }

    private static List<JsonObject> filter(JsonArray arr, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (arr) {
            for (JsonElement e : arr) {
                if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    private static List<JsonObject> list(JsonArray arr) {
        return filter(arr, o -> true);
    }

    private static List<JsonObject> first(List<JsonObject> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    private static JsonObject byId(JsonArray arr, String id) {
        if (id == null) return null;
        for (JsonElement e : arr) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
