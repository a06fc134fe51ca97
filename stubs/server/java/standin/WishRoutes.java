// Stand-in server: the wish area's endpoints (/api/**: wish tables, colleges, majors, survey, charts, pay checks).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class WishRoutes {
    private static final String[] TRAITS = {"R", "I", "A", "S", "E", "C"};
    private static final int[] DEV = {-9, -4, -7, -2, 0};

    static void register(Router r, State s) {
        store(s);
        r.get("/api/userWish/serviceEnableStatus", q -> Reply.api(store(s).get("service")));
        r.get("/api/userWish/custom", q -> Reply.api(batchOf(s, q.str("science_type"), q.integer("score", 0))));
        r.post("/api/userWish/load", q -> {
            String uid = q.str("uid");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> w : wishes(s)) if (String.valueOf(w.get("uid")).equals(uid)) mine.add(w);
            Collections.reverse(mine);
            return Reply.api(page(mine, q.integer("offset", 1), q.integer("limit", 10)));
        });
        r.post("/api/userWish/create", q -> {
            int score = q.integer("score", 0);
            if (score < 200 || score > 750) return Reply.apiFail(400, "高考成绩应为200-750");
            return Reply.api(newWish(s, q.str("uid"), score, q.integer("rank", 0), q.str("science_type"), 0).get("id"));
        });
        r.post("/api/userWish/addOrupdateCollegesAndMajors", q -> saveTable(s, q));
        r.get("/api/userWish/queryUserWishCollege", q -> {
            List<Object> t = tables(s).get(q.integer("user_wish_id", 0));
            return Reply.api(t == null ? new ArrayList<>() : t);
        });
        r.get("/api/userWish/query", q -> {
            Map<String, Object> w = wish(s, q.integer("user_wish_id", 0));
            if (w == null) return Reply.apiFail(404, "志愿表不存在");
            Map<String, Object> m = Reply.api(w);
            m.put("ret_code", 200);
            return m;
        });
        r.post("/api/major/audio", q -> {
            boolean college = "college".equals(q.str("type"));
            Map<String, String> urls = new LinkedHashMap<>();
            JsonArray codes = q.body().getAsJsonArray("codes");
            for (JsonElement c : codes == null ? new JsonArray() : codes) {
                String code = c.getAsString();
                JsonObject o = college ? college(s, code) : major(s, code);
                urls.put(code, o == null ? "" : o.get(college ? "audio_url" : "audio").getAsString());
            }
            return Reply.api(urls);
        });
        r.post("/api/college/load", q -> {
            String code = q.str("college_code"), name = q.str("college_name"), area = q.str("area_code"), tag = q.str("tags");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : seed(s).getAsJsonArray("colleges")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("batch").getAsString().equals(q.str("batch_code"))) continue;
                if (!empty(code) && !c.get("college_code").getAsString().startsWith(code)) continue;
                if (!empty(name) && !c.get("college_name").getAsString().contains(name)) continue;
                if (!empty(area) && !c.get("area_code").getAsString().equals(area)) continue;
                if (!empty(tag) && !c.get("tags").getAsString().contains(tag)) continue;
                out.add(wvCollege(s, c));
            }
            return Reply.api(page(out, q.integer("offset", 1), q.integer("limit", 10)));
        });
        r.get("/api/wvArea/loadArea", q -> {
            Set<String> used = new LinkedHashSet<>();
            for (JsonElement e : seed(s).getAsJsonArray("colleges")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("batch").getAsString().equals(q.str("batch_code"))) used.add(c.get("area_code").getAsString());
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String side : new String[] {"outer", "within"}) {
                List<Object> list = new ArrayList<>();
                for (JsonElement a : seed(s).getAsJsonObject("areas").getAsJsonArray(side))
                    if (used.contains(a.getAsJsonObject().get("id").getAsString())) list.add(a);
                m.put(side, list);
            }
            return Reply.api(m);
        });
        r.get("/api/wvArea/loadGDCityList", q -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed(s).getAsJsonObject("areas").getAsJsonArray("within")) {
                JsonObject a = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.get("id").getAsInt());
                m.put("pid", 44);
                m.put("level", "city");
                m.put("name", a.get("shortName").getAsString() + "市");
                m.put("shortName", a.get("shortName").getAsString());
                m.put("mergeName", a.get("mergeName").getAsString());
                list.add(m);
            }
            return Reply.api(list);
        });
        r.post("/api/major/loadMajor", q -> {
            JsonObject c = college(s, q.str("college_code"));
            if (c == null) throw new IllegalArgumentException("no college " + q.str("college_code"));
            String name = q.str("major_name"), cls = q.str("major_class"), type = q.str("major_type");
            List<Object> out = new ArrayList<>();
            for (JsonElement i : c.getAsJsonArray("majors")) {
                JsonObject t = template(s, i.getAsInt());
                if (!empty(name) && !t.get("name").getAsString().contains(name)) continue;
                if (!empty(cls) && !t.get("class").getAsString().equals(cls)) continue;
                if (!empty(type) && !t.get("type").getAsString().equals(type)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("id").getAsInt() * 100 + i.getAsInt());
                m.put("college_code", c.get("college_code").getAsString());
                m.put("major_code", t.get("code").getAsString());
                m.put("major_name", t.get("name").getAsString());
                m.put("p_major_code", t.get("code").getAsString());
                m.put("p_major_name", t.get("name").getAsString());
                m.put("major_explain", t.get("explain").getAsString());
                m.put("major_class", t.get("class").getAsString());
                m.put("major_type", t.get("type").getAsString());
                m.put("education_level", "3".equals(c.get("batch").getAsString()) ? "专科" : "本科");
                m.put("p_enroll_num", 40 + 10 * i.getAsInt());
                m.put("audio_url", t.get("audio").getAsString());
                out.add(m);
            }
            return Reply.api(page(out, q.integer("offset", 1), q.integer("limit", 10)));
        });
        r.get("/api/major/loadMajorGroup", q -> {
            JsonObject c = college(s, q.str("college_code"));
            Map<String, List<String>> groups = new LinkedHashMap<>();
            if (c != null) for (JsonElement i : c.getAsJsonArray("majors")) {
                JsonObject t = template(s, i.getAsInt());
                List<String> types = groups.computeIfAbsent(t.get("class").getAsString(), k -> new ArrayList<>());
                if (!types.contains(t.get("type").getAsString())) types.add(t.get("type").getAsString());
            }
            return Reply.api(groups);
        });
        r.get("/api/survey/first", q -> {
            JsonObject survey = seed(s).getAsJsonObject("survey");
            survey.addProperty("annual", seed(s).get("annual").getAsInt());
            return Reply.api(survey);
        });
        r.get("/api/survey/loadQuestion", q -> {
            JsonObject qu = question(s, q.str("code"));
            if (qu == null) throw new IllegalArgumentException("no question " + q.str("code"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", qu.get("id").getAsInt());
            m.put("survey_id", 1);
            m.put("code", qu.get("code").getAsString());
            m.put("content", qu.get("content").getAsString());
            m.put("option_type", qu.get("option_type").getAsInt());
            List<Object> opts = new ArrayList<>();
            for (JsonElement e : qu.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> om = new LinkedHashMap<>();
                om.put("id", o.get("id").getAsString());
                om.put("content", o.get("content").getAsString());
                om.put("question_id", qu.get("id").getAsInt());
                om.put("next_question_code", o.get("next").getAsString());
                opts.add(om);
            }
            m.put("options", opts);
            return Reply.api(m);
        });
        r.post("/api/survey/commit", q -> commit(s, q));
        r.get("/api/survey/report", q -> Reply.api(report(s, q.integer("user_wish_id", 0))));
        r.get("/api/order/checkSW", q -> Reply.api(order(s, "SW")));
        r.get("/api/order/checkZN", q -> Reply.api(order(s, "ZN")));
        r.any("/api/order/aliOrder", q -> {
            for (String kind : seed(s).getAsJsonObject("orders").keySet()) {
                Map<String, Object> o = order(s, kind);
                if (!o.get("order_service_no").equals(q.str("service_no"))) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("totalPrice", o.get("order_price"));
                d.put("out_trade_no", kind + Math.abs(q.str("service_no").hashCode()));
                d.put("remark", "志愿填报服务");
                d.put("service_no", q.str("service_no"));
                return Reply.api(d);
            }
            return Reply.apiFail(404, "服务不存在");
        });
        r.post("/api/college/data", q -> chart(s, q));
        r.post("/api/majorEnroll", q -> {
            JsonObject c = college(s, q.str("college_code"));
            List<Object> out = new ArrayList<>();
            if (c != null) for (JsonElement i : c.getAsJsonArray("majors")) {
                JsonObject t = template(s, i.getAsInt());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("major_code", t.get("code").getAsString());
                m.put("p_major_code", t.get("code").getAsString());
                m.put("p_major_name", t.get("name").getAsString());
                m.put("enroll_type", "641");
                m.put("ave_score", c.get("line").getAsInt() + t.get("off").getAsInt() + 6);
                out.add(m);
            }
            return Reply.api(page(out, q.integer("offset", 1), q.integer("limit", 10)));
        });
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> store(State s) {
        Map<String, Object> a = s.area("wish");
        synchronized (a) {
            if (!a.containsKey("seed")) {
                JsonObject seed = Seed.area("wish");
                a.put("seed", seed);
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("enalbleStatus", seed.getAsJsonObject("service").get("enalbleStatus").getAsInt());
                service.put("enalbleMsg", seed.getAsJsonObject("service").get("enalbleMsg").getAsString());
                a.put("service", service);
                a.put("wishes", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
                a.put("tables", Collections.synchronizedMap(new LinkedHashMap<Integer, List<Object>>()));
                a.put("answers", Collections.synchronizedMap(new LinkedHashMap<Integer, List<String>>()));
            }
        }
        return a;
    }

    private static JsonObject seed(State s) { return (JsonObject) store(s).get("seed"); }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> wishes(State s) {
        List<Map<String, Object>> l = (List<Map<String, Object>>) store(s).get("wishes");
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, List<Object>> tables(State s) { return (Map<Integer, List<Object>>) store(s).get("tables"); }

    @SuppressWarnings("unchecked")
    private static Map<Integer, List<String>> answers(State s) { return (Map<Integer, List<String>>) store(s).get("answers"); }

    private static Map<String, Object> wish(State s, int id) {
        for (Map<String, Object> w : wishes(s)) if (((Integer) w.get("id")) == id) return w;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> newWish(State s, String uid, int score, int rank, String scienceType, int type) {
        List<Map<String, Object>> l = (List<Map<String, Object>>) store(s).get("wishes");
        synchronized (l) {
            int id = l.size() + 1;
            int annual = seed(s).get("annual").getAsInt();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("id", id);
            w.put("uid", parse(uid));
            w.put("survey_id", type == 0 ? 0 : 1);
            w.put("score", score);
            w.put("rank", rank);
            w.put("science_type", "641".equals(scienceType) ? "641" : "642");
            w.put("wish_type", type);
            w.put("code", String.format("ZY%d%04d", annual, id));
            w.put("annual", annual);
            w.put("created_at", now);
            w.put("updated_at", now);
            l.add(w);
            return w;
        }
    }

    // ---- seed lookups ----

    private static JsonObject college(State s, String code) {
        for (JsonElement e : seed(s).getAsJsonArray("colleges"))
            if (e.getAsJsonObject().get("college_code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject template(State s, int index) { return seed(s).getAsJsonArray("majors").get(index).getAsJsonObject(); }

    private static JsonObject major(State s, String code) {
        for (JsonElement e : seed(s).getAsJsonArray("majors"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject question(State s, String code) {
        for (JsonElement e : seed(s).getAsJsonArray("questions"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject option(State s, int questionId, String id) {
        for (JsonElement e : seed(s).getAsJsonArray("questions")) {
            JsonObject qu = e.getAsJsonObject();
            if (qu.get("id").getAsInt() != questionId) continue;
            if (qu.get("option_type").getAsInt() != 2) {
                for (JsonElement a : seed(s).getAsJsonObject("areas").getAsJsonArray("within"))
                    if (a.getAsJsonObject().get("id").getAsString().equals(id)) return a.getAsJsonObject();
                return null;
            }
            for (JsonElement o : qu.getAsJsonArray("options"))
                if (o.getAsJsonObject().get("id").getAsString().equals(id)) return o.getAsJsonObject();
        }
        return null;
    }

    private static int[] ctrl(State s, String scienceType, String batch) {
        JsonArray a = seed(s).getAsJsonObject("ctrl").getAsJsonObject("641".equals(scienceType) ? "641" : "642").getAsJsonArray(batch);
        int[] v = new int[a.size()];
        for (int i = 0; i < v.length; i++) v[i] = a.get(i).getAsInt();
        return v;
    }

    /** "1", "2" or "3": the best batch whose latest control line the score reaches. */
    private static String batchOf(State s, String scienceType, int score) {
        if (score >= ctrl(s, scienceType, "1")[4]) return "1";
        return score >= ctrl(s, scienceType, "2")[4] ? "2" : "3";
    }

    private static Map<String, Object> wvCollege(State s, JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] {"id", "college_code", "college_name", "tags", "area_code", "enroll_num", "audio_url"})
            m.put(k, c.get(k).isJsonPrimitive() && c.get(k).getAsJsonPrimitive().isNumber() ? c.get(k).getAsInt() : c.get(k).getAsString());
        String area = "";
        JsonObject areas = seed(s).getAsJsonObject("areas");
        for (String side : new String[] {"within", "outer"})
            for (JsonElement a : areas.getAsJsonArray(side))
                if (a.getAsJsonObject().get("id").getAsInt() == c.get("area_code").getAsInt()) area = a.getAsJsonObject().get("shortName").getAsString();
        m.put("area_short_name", area);
        m.put("icon_url", "https://media.example/wish/icon/" + c.get("college_code").getAsString() + ".png");
        return m;
    }

    // ---- tables ----

    private static Object saveTable(State s, Req q) {
        int id = q.integer("user_wish_id", 0);
        Map<String, Object> w = wish(s, id);
        if (w == null) return Reply.apiFail(404, "志愿表不存在");
        JsonElement json = q.body().get("user_wish_college_json");
        if (json == null || !json.isJsonArray()) return Reply.apiFail(400, "请选择学校");
        List<Object> saved = new ArrayList<>();
        Set<String> slots = new LinkedHashSet<>();
        int n = 0;
        for (JsonElement e : json.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String code = c.get("college_code").getAsString();
            if (college(s, code) == null) return Reply.apiFail(400, "院校不存在：" + code);
            int group = c.get("group_in").getAsInt(), sort = c.get("sort").getAsInt();
            String batch = c.get("batch").getAsString();
            if (group < 1 || group > 2 || sort < 1 || !slots.add(batch + "/" + group + "/" + sort))
                return Reply.apiFail(400, "志愿位置有误：" + c.get("college_name").getAsString());
            String cid = id + "-" + (++n);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", cid);
            m.put("college_code", code);
            m.put("college_name", college(s, code).get("college_name").getAsString());
            m.put("group_in", group);
            m.put("batch", batch);
            m.put("user_wish_id", id);
            m.put("is_obey", c.has("is_obey") ? c.get("is_obey").getAsInt() : 1);
            m.put("sort", sort);
            List<Object> majors = new ArrayList<>();
            Set<Integer> sorts = new LinkedHashSet<>();
            JsonArray ms = c.has("majors") && c.get("majors").isJsonArray() ? c.getAsJsonArray("majors") : new JsonArray();
            if (ms.size() == 0) return Reply.apiFail(400, "请给" + m.get("college_name") + "填上专业吧!");
            for (JsonElement me : ms) {
                JsonObject mj = me.getAsJsonObject();
                int ms2 = mj.get("sort").getAsInt();
                JsonObject t = major(s, mj.get("major_code").getAsString());
                if (t == null || ms2 < 1 || ms2 > 6 || !sorts.add(ms2)) return Reply.apiFail(400, "专业有误：" + mj.get("major_name").getAsString());
                Map<String, Object> mm = new LinkedHashMap<>();
                mm.put("id", cid + "-" + ms2);
                mm.put("major_name", t.get("name").getAsString());
                mm.put("major_code", t.get("code").getAsString());
                mm.put("college_major_code", mj.get("college_major_code").getAsString());
                mm.put("user_wish_college_id", cid);
                mm.put("sort", ms2);
                majors.add(mm);
            }
            m.put("majors", majors);
            saved.add(m);
        }
        tables(s).put(id, saved);
        w.put("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        Map<String, Object> ok = Reply.api(null);
        ok.put("ret_code", 200);
        return ok;
    }

    // ---- survey and report ----

    private static Object commit(State s, Req q) {
        JsonElement list = q.body().get("answers");
        List<String> picked = new ArrayList<>();
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String ans = a.has("answer") && !a.get("answer").isJsonNull() ? a.get("answer").getAsString() : "";
            if (option(s, a.get("question_id").getAsInt(), ans) == null) return Reply.apiFail(400, "答案无效");
            picked.add(a.get("question_id").getAsInt() + ":" + ans);
        }
        if (picked.isEmpty()) return Reply.apiFail(400, "答案无效");
        int score = q.integer("score", 0);
        Map<String, Object> w = newWish(s, q.str("uid"), score, q.integer("rank", 0), q.str("science_type"), 1);
        int id = (Integer) w.get("id");
        answers(s).put(id, picked);
        List<Object> table = new ArrayList<>();
        Map<String, Integer> sorts = new LinkedHashMap<>();
        List<Integer> wanted = majorsOf(s, ranking(s, picked));
        for (JsonObject c : recommend(s, picked, score)) {
            String batch = c.get("batch").getAsString();
            int sort = sorts.merge(batch, 1, Integer::sum);
            String cid = id + "-" + table.size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", cid);
            m.put("college_code", c.get("college_code").getAsString());
            m.put("college_name", c.get("college_name").getAsString());
            m.put("group_in", 1);
            m.put("batch", "1".equals(batch) ? "1" : batch + "A");
            m.put("user_wish_id", id);
            m.put("is_obey", 1);
            m.put("sort", sort);
            List<Object> majors = new ArrayList<>();
            for (JsonElement i : c.getAsJsonArray("majors")) {
                if (!wanted.contains(i.getAsInt()) && c.getAsJsonArray("majors").size() > 2 && majors.size() >= 1) continue;
                if (majors.size() == 6) break;
                JsonObject t = template(s, i.getAsInt());
                Map<String, Object> mm = new LinkedHashMap<>();
                mm.put("id", cid + "-" + (majors.size() + 1));
                mm.put("major_name", t.get("name").getAsString());
                mm.put("major_code", t.get("code").getAsString());
                mm.put("college_major_code", String.valueOf(c.get("id").getAsInt() * 100 + i.getAsInt()));
                mm.put("user_wish_college_id", cid);
                mm.put("sort", majors.size() + 1);
                majors.add(mm);
            }
            m.put("majors", majors);
            table.add(m);
        }
        tables(s).put(id, table);
        Map<String, Object> ok = Reply.api(id);
        ok.put("ret_code", 200);
        return ok;
    }

    /** Trait letters ordered by how often the answers chose them (ties keep R-I-A-S-E-C order). */
    private static List<String> ranking(State s, List<String> picked) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String t : TRAITS) count.put(t, 0);
        for (String p : picked) {
            String[] qa = p.split(":", 2);
            JsonObject o = option(s, Integer.parseInt(qa[0]), qa[1]);
            if (o != null && o.has("trait")) count.merge(o.get("trait").getAsString(), 1, Integer::sum);
        }
        List<String> order = new ArrayList<>();
        for (String t : TRAITS) if (count.get(t) > 0) order.add(t);
        order.sort((a, b) -> count.get(b) - count.get(a));
        if (order.isEmpty()) order.add("R");
        return order;
    }

    private static int traitCount(State s, List<String> picked, String trait) {
        int n = 0;
        for (String p : picked) {
            String[] qa = p.split(":", 2);
            JsonObject o = option(s, Integer.parseInt(qa[0]), qa[1]);
            if (o != null && o.has("trait") && o.get("trait").getAsString().equals(trait)) n++;
        }
        return n;
    }

    private static List<Integer> majorsOf(State s, List<String> ranking) {
        List<Integer> out = new ArrayList<>();
        for (String t : ranking)
            for (JsonElement i : seed(s).getAsJsonObject("traits").getAsJsonObject(t).getAsJsonArray("majors"))
                if (!out.contains(i.getAsInt()) && out.size() < 6) out.add(i.getAsInt());
        return out;
    }

    /** Up to six colleges the score reaches, the chosen city's first, then by admission line, highest first. */
    private static List<JsonObject> recommend(State s, List<String> picked, int score) {
        String city = "";
        for (String p : picked) {
            JsonObject qu = null;
            for (JsonElement e : seed(s).getAsJsonArray("questions"))
                if (p.startsWith(e.getAsJsonObject().get("id").getAsString() + ":")) qu = e.getAsJsonObject();
            if (qu != null && qu.get("option_type").getAsInt() != 2) city = p.split(":", 2)[1];
        }
        List<JsonObject> fit = new ArrayList<>();
        for (JsonElement e : seed(s).getAsJsonArray("colleges"))
            if (e.getAsJsonObject().get("line").getAsInt() <= score + 10) fit.add(e.getAsJsonObject());
        final String c = city;
        fit.sort((a, b) -> {
            boolean ha = a.get("area_code").getAsString().equals(c), hb = b.get("area_code").getAsString().equals(c);
            if (ha != hb) return ha ? -1 : 1;
            return b.get("line").getAsInt() - a.get("line").getAsInt();
        });
        return fit.size() > 6 ? fit.subList(0, 6) : fit;
    }

    private static Map<String, Object> report(State s, int id) {
        Map<String, Object> w = wish(s, id);
        List<String> picked = answers(s).get(id);
        if (w == null || picked == null) return null;
        List<String> rank = ranking(s, picked);
        JsonObject traits = seed(s).getAsJsonObject("traits");
        JsonObject top = traits.getAsJsonObject(rank.get(0));
        StringBuilder ch = new StringBuilder("您的职业兴趣类型：" + top.get("name").getAsString() + "。" + top.get("text").getAsString());
        if (rank.size() > 1) {
            JsonObject second = traits.getAsJsonObject(rank.get(1));
            ch.append("\n同时您也具有").append(second.get("name").getAsString()).append("的特点：").append(second.get("text").getAsString());
        }
        int total = 0;
        for (String t : TRAITS) total += traitCount(s, picked, t);
        List<Object> jobs = new ArrayList<>();
        for (String t : rank) {
            int pct = total == 0 ? 50 : traitCount(s, picked, t) * 100 / total;
            JsonArray names = traits.getAsJsonObject(t).getAsJsonArray("jobs");
            for (int j = 0; j < names.size() && jobs.size() < 4; j++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", names.get(j).getAsString());
                m.put("percent", Math.max(5, pct - 5 * j));
                m.put("img_url", "https://media.example/wish/job/" + t + j + ".png");
                jobs.add(m);
            }
        }
        List<Object> majors = new ArrayList<>();
        for (int i : majorsOf(s, rank)) {
            JsonObject t = template(s, i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", t.get("code").getAsString());
            m.put("name", t.get("name").getAsString());
            m.put("audio_url", t.get("audio").getAsString());
            majors.add(m);
        }
        List<Object> colleges = new ArrayList<>();
        for (JsonObject c : recommend(s, picked, (Integer) w.get("score"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", c.get("college_code").getAsString());
            m.put("name", c.get("college_name").getAsString());
            m.put("audio_url", c.get("audio_url").getAsString());
            colleges.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("user_wish_id", id);
        r.put("character", ch.toString());
        r.put("jobs", jobs);
        r.put("majors", majors);
        r.put("colleges", colleges);
        return r;
    }

    // ---- pay checks and charts ----

    private static Map<String, Object> order(State s, String kind) {
        JsonObject o = seed(s).getAsJsonObject("orders").getAsJsonObject(kind);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_pay", s.paid());
        m.put("order_service_no", o.get("order_service_no").getAsString());
        m.put("order_price", o.get("order_price").getAsString());
        m.put("service_type", kind);
        m.put("order_no", s.paid() ? kind + "-PAID" : "");
        return m;
    }

    private static Object chart(State s, Req q) {
        JsonObject c = college(s, q.str("college_code"));
        if (c == null) throw new IllegalArgumentException("no college " + q.str("college_code"));
        String type = q.str("enroll_type");
        int shift = "641".equals(type) ? 0 : 20;
        int[] ctrl = ctrl(s, type, c.get("batch").getAsString());
        List<Integer> line = new ArrayList<>(), avg = new ArrayList<>(), ctl = new ArrayList<>(), major = new ArrayList<>();
        JsonObject t = "major".equals(q.str("query_type")) ? major(s, q.str("major_code")) : null;
        for (int i = 0; i < 5; i++) {
            int l = c.get("line").getAsInt() + shift + DEV[i];
            line.add(l);
            avg.add(l + 11);
            ctl.add(ctrl[i]);
            if (t != null) major.add(l + t.get("off").getAsInt());
        }
        List<Integer> mine = Collections.singletonList(q.integer("my_score", 0));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("group1", group(t == null ? "院校投档线" : "专业录取线", t == null ? List.of(ctl, line, mine) : List.of(line, major, mine)));
        data.put("group2", group("平均分", t == null ? List.of(avg, ctl, mine) : List.of(avg, major, mine)));
        return Reply.api(data);
    }

    private static Map<String, Object> group(String desc, List<List<Integer>> series) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("desc", desc);
        g.put("year", List.of(2012, 2013, 2014, 2015, 2016));
        g.put("data", series);
        return g;
    }

    // ---- helpers ----

    private static Map<String, Object> page(List<?> all, int page, int limit) {
        page = Math.max(1, page);
        limit = Math.max(1, limit);
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("limit", limit);
        m.put("offset", page);
        m.put("total", all.size());
        m.put("page", new ArrayList<>(all.subList(from, to)));
        return m;
    }

    private static boolean empty(String v) { return v == null || v.isEmpty(); }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return 0;
        }
    }
}
