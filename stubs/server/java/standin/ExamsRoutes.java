// Stand-in server: the exams area's endpoints (score tables, score-query bookings, custom orders, payment).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers from seeded JSON and in-memory State, with no backend behind it. Bookings and custom
 * orders are kept per account phone in the "exams" area and share one counter that starts at 1000,
 * so the first id is 1001. An order turns paid only when payResult finds the State switched to
 * paid.
 */
class ExamsRoutes {
    private static final JsonObject SEED = Seed.area("exams");

    static void register(Router r, State s) {
        r.any("/wap/scoreTable/list", q -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("issues", SEED.get("issues"));
            c.put("books", SEED.get("books"));
            return Reply.wap(c);
        });
        r.any("/wap/scoreTable/price", q -> Reply.wap(SEED.get("price").getAsString()));
        r.any("/wap/basic/configDetail", q -> {
            JsonObject c = config(q.integer("id", 0));
            if (c == null) return Reply.html("<html><body><p>暂无内容</p></body></html>");
            return Reply.html("<html><head><title>" + c.get("title").getAsString() + "</title></head><body><h3>"
                    + c.get("title").getAsString() + "</h3><p>" + c.get("text").getAsString() + "</p></body></html>");
        });

        r.any("/wap/member/bookScoreTable", q -> {
            State.Account a = q.user();
            if (a == null) return Reply.tokenInvalid();
            JsonObject book = book(q.str("id"));
            if (book == null) return Reply.wapFail("该查询项目不存在");
            String ksh = q.str("ksh"), birthday = q.str("birthday"), mobile = q.str("mobile");
            if (ksh == null || ksh.length() != book.get("kshLength").getAsInt()) return Reply.wapFail("考生号格式不正确");
            if (birthday == null || birthday.length() < 4) return Reply.wapFail("出生日期格式不正确");
            if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.wapFail("手机号格式不正确");
            Map<String, Object> b = new LinkedHashMap<>();
            int id = seq(s).incrementAndGet();
            b.put("id", String.valueOf(id));
            b.put("tableId", book.get("id").getAsInt());
            b.put("title", book.get("title").getAsString());
            b.put("ksh", ksh);
            b.put("birthday", birthday);
            b.put("mobile", mobile);
            b.put("price", SEED.get("price").getAsString());
            b.put("orderNo", "CJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            b.put("bookDate", now());
            b.put("status", 0);
            bookings(s, a).add(0, b);
            return Reply.wap(String.valueOf(id));
        });
        r.any("/wap/member/bookScoreTaleDetail", q -> {
            State.Account a = q.user();
            if (a == null) return Reply.tokenInvalid();
            Map<String, Object> b = find(bookings(s, a), q.str("id"));
            return b == null ? Reply.wapFail("订单不存在") : Reply.wap(b);
        });
        r.any("/wap/member/bookScoreResult", q -> {
            State.Account a = q.user();
            if (a == null) return Reply.tokenInvalid();
            Map<String, Object> b = find(bookings(s, a), q.str("id"));
            if (b == null) return Reply.wapFail("订单不存在");
            if (!Integer.valueOf(1).equals(b.get("status"))) return Reply.wapFail("订单未支付，暂不能查询成绩");
            return Reply.wap(result(b));
        });
        r.any("/wap/member/bookScoreTablePage", q -> {
            State.Account a = q.user();
            if (a == null) return Reply.tokenInvalid();
            return Reply.wap(Collections.singletonMap("datas", page(q, bookings(s, a))));
        });
        r.any("/wap/member/customizePage", q -> {
            State.Account a = q.user();
            if (a == null) return Reply.tokenInvalid();
            return Reply.wap(Collections.singletonMap("datas", page(q, customizes(s, a))));
        });
        r.any("/wap/member/customizeDetail", q -> {
            State.Account a = q.user();
            if (a == null) return Reply.tokenInvalid();
            Map<String, Object> c = find(customizes(s, a), q.str("id"));
            return c == null ? Reply.wapFail("订单不存在") : Reply.wap(c);
        });

        // Payment: a prepay order for the app's pay SDK, then the provider's answer, which is
        // unpaid unless a test switched the state to paid.
        r.any("/wap/member/wxPayOrder", q -> {
            Map<String, Object> o = order(s, q);
            if (o == null) return q.user() == null ? Reply.tokenInvalid() : Reply.wapFail("订单不存在");
            return Reply.wap(wxPrepay(String.valueOf(o.get(o.containsKey("orderNo") ? "orderNo" : "orderNO"))));
        });
        r.any("/wap/member/aliPayOrder", q -> {
            Map<String, Object> o = order(s, q);
            if (o == null) return q.user() == null ? Reply.tokenInvalid() : Reply.wapFail("订单不存在");
            String no = String.valueOf(o.get(o.containsKey("orderNo") ? "orderNo" : "orderNO"));
            return Reply.wap(Collections.singletonMap("orderInfo", "out_trade_no=" + no + "&total_amount="
                    + o.get("price") + "&subject=" + o.get("title")));
        });
        r.any("/wap/member/payResult", q -> {
            Map<String, Object> o = order(s, q);
            if (o == null) return q.user() == null ? Reply.tokenInvalid() : Reply.wapFail("订单不存在");
            if (!s.paid()) return Reply.wapFail("订单未支付");
            o.put("status", 1);
            if (o.containsKey("bookDate")) o.put("bookDate", now());
            return Reply.wapOk();
        });
        r.any("/api/order/wxOrder", q -> Reply.api(wxPrepay(q.str("service_no"))));
    }

    /** Adds a custom (made-to-order) order for the account; returns its id. */
    static String addCustomize(State s, State.Account a, Map<String, Object> fields) {
        Map<String, Object> c = new LinkedHashMap<>(fields);
        int id = seq(s).incrementAndGet();
        c.put("id", id);
        c.put("orderNO", "DZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        c.putIfAbsent("title", "志愿填报语音定制");
        c.putIfAbsent("status", 0);
        c.put("createDate", now());
        customizes(s, a).add(0, c);
        return String.valueOf(id);
    }

    private static JsonObject config(int id) {
        for (String area : new String[]{"exams", "voice", "home", "me", "wish"}) {
            JsonObject seed = "exams".equals(area) ? SEED : Seed.area(area);
            JsonElement cs = seed.get("configs");
            if (cs != null && cs.isJsonObject() && cs.getAsJsonObject().has(String.valueOf(id))) {
                return cs.getAsJsonObject().getAsJsonObject(String.valueOf(id));
            }
        }
        return null;
    }

    private static JsonObject book(String id) {
        for (JsonElement e : SEED.getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static AtomicInteger seq(State s) {
        return (AtomicInteger) s.area("exams").computeIfAbsent("seq", k -> new AtomicInteger(1000));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> bookings(State s, State.Account a) {
        return (List<Map<String, Object>>) s.area("exams").computeIfAbsent("bookings:" + a.phone,
                k -> Collections.synchronizedList(new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> customizes(State s, State.Account a) {
        return (List<Map<String, Object>>) s.area("exams").computeIfAbsent("customizes:" + a.phone,
                k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The booking (type "2") or custom order (any other type) named by the request's id. */
    private static Map<String, Object> order(State s, Req q) {
        State.Account a = q.user();
        if (a == null) return null;
        return find("2".equals(q.str("type")) ? bookings(s, a) : customizes(s, a), q.str("id"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        synchronized (list) {
            for (Map<String, Object> m : list) {
                if (String.valueOf(m.get("id")).equals(id)) return m;
            }
        }
        return null;
    }

    /** One page by the request's pageNumber/pageSize, filtered by param.status when given. */
    private static List<Map<String, Object>> page(Req q, List<Map<String, Object>> all) {
        String status = q.param("status");
        List<Map<String, Object>> hit = new ArrayList<>();
        synchronized (all) {
            for (Map<String, Object> m : all) {
                if (status == null || status.isEmpty() || status.equals(String.valueOf(m.get("status")))) hit.add(m);
            }
        }
        int size = Math.max(1, q.integer("pageSize", 10));
        int from = (Math.max(1, q.integer("pageNumber", 1)) - 1) * size;
        return from >= hit.size() ? new ArrayList<>() : new ArrayList<>(hit.subList(from, Math.min(hit.size(), from + size)));
    }

    /** The candidate's name and one score per subject, worked out from the exam number. */
    private static Map<String, Object> result(Map<String, Object> b) {
        // Scores are invented, not looked up. Each subject scores lo plus the hash of the exam
        // number and subject name, modulo the range, so a subject [name, 0, 150] always gives the
        // same value from 0 to 150 for a given exam number. The name is picked from the seed lists
        // by the exam number's hash.
        String ksh = String.valueOf(b.get("ksh"));
        int h = Math.abs(ksh.hashCode());
        String surnames = SEED.get("surnames").getAsString();
        JsonArray given = SEED.getAsJsonArray("givenNames");
        List<Map<String, String>> scores = new ArrayList<>();
        for (JsonElement e : SEED.getAsJsonObject("subjects").getAsJsonArray(String.valueOf(b.get("tableId")))) {
            JsonArray sub = e.getAsJsonArray();
            int lo = sub.get(1).getAsInt(), max = sub.get(2).getAsInt();
            Map<String, String> cj = new LinkedHashMap<>();
            cj.put("km_mc", sub.get(0).getAsString());
            cj.put("km_cj", String.valueOf(lo + Math.abs((ksh + sub.get(0).getAsString()).hashCode()) % (max - lo + 1)));
            scores.add(cj);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("data_type", b.get("title"));
        c.put("ksh", ksh);
        c.put("xm", surnames.charAt(h % surnames.length()) + given.get(h % given.size()).getAsString());
        c.put("cj_vo", scores);
        return c;
    }

    private static Map<String, Object> wxPrepay(String orderNo) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("appid", "wxstandin");
        p.put("mchId", "1000000001");
        p.put("prepayId", "wx" + Math.abs(String.valueOf(orderNo).hashCode()));
        p.put("wxPackage", "Sign=WXPay");
        p.put("nonceStr", Integer.toHexString(String.valueOf(orderNo).hashCode()));
        p.put("timestamp", System.currentTimeMillis() / 1000);
        p.put("sign", "standin");
        return p;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
