// Stand-in server: start and account endpoints (version, ads, sms code, register, login, profile).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class StartRoutes {
    private static final Random RANDOM = new Random();

    static void register(Router r, State s) {
        JsonObject seed = Seed.area("start");
        // the newest version; tests may replace it through s.area("start").put("version", ...)
        s.area("start").put("version", seed.getAsJsonObject("version"));

        r.any("/wap/basic/appVersion", req -> {
            JsonObject latest = (JsonObject) s.area("start").get("version");
            String mine = req.str("version");
            return Reply.wap(mine != null && mine.equals(latest.get("code").getAsString()) ? null : latest);
        });
        r.get("/wap/basic/apk/gk.apk", req -> {
            byte[] apk = new byte[64 * 1024];
            new Random(1).nextBytes(apk);
            apk[0] = 'P';
            apk[1] = 'K';
            return Reply.raw("application/vnd.android.package-archive", apk);
        });
        r.any("/wap/basic/advertisements", req -> {
            JsonElement list = seed.getAsJsonObject("advertisements").get(String.valueOf(req.str("position")));
            return Reply.wapList(list == null ? List.of() : StandInServer.GSON.fromJson(list, List.class));
        });
        r.any("/wap/basic/sendMsg", req -> {
            String target = req.str("mobile") != null ? req.str("mobile") : req.str("email");
            if (target == null || target.isEmpty()) return Reply.wapFail("请输入手机号或邮箱");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            s.putCode(target, code);
            System.out.println("stand-in sms/e-mail code for " + target + ": " + code);
            return Reply.wapOk();
        });
        r.any("/wap/basic/register", req -> {
            String phone = req.str("mobile");
            String password = req.str("password");
            if (phone == null || password == null || password.isEmpty()) return Reply.wapFail("请输入手机号和密码");
            if (!codeMatches(s, phone, req.str("verifyCode"))) return Reply.wapFail("验证码错误");
            if (s.register(phone, password) == null) return Reply.wapFail("该手机号已注册");
            return Reply.wapOk();
        });
        r.any("/wap/basic/login", req -> {
            State.Account a = s.login(req.str("account"), req.str("passwd"));
            if (a == null) return Reply.wapFail("账号或密码错误");
            Map<String, Object> cur = new LinkedHashMap<>();
            cur.put("token", a.token);
            cur.put("userInfo", a.info());
            return Reply.wap(cur);
        });
        r.any("/wap/basic/forgetPwd", req -> {
            String account = req.str("account");
            State.Account a = s.account(account);
            if (a == null) return Reply.wapFail("账号不存在");
            if (!codeMatches(s, account, req.str("verifyCode"))) return Reply.wapFail("验证码错误");
            String pwd = req.str("newPwd");
            if (pwd == null || pwd.isEmpty()) return Reply.wapFail("请输入新密码");
            a.password = pwd;
            return Reply.wapOk();
        });
        r.any("/wap/member/logout", req -> {
            State.Account a = req.user();
            if (a == null) return Reply.tokenInvalid();
            s.logout(a);
            return Reply.wapOk();
        });
        r.any("/wap/member/userInfo", req -> {
            State.Account a = req.user();
            return a == null ? Reply.tokenInvalid() : Reply.wap(a.info());
        });
        r.any("/wap/member/updateUserInfo", req -> {
            State.Account a = req.user();
            if (a == null) return Reply.tokenInvalid();
            String email = req.str("email");
            if (email != null) {
                if (!codeMatches(s, email, req.str("code"))) return Reply.wapFail("验证码错误");
                a.profile.put("email", email);
            }
            for (Map.Entry<String, JsonElement> e : req.body().entrySet()) {
                String k = e.getKey();
                if (e.getValue().isJsonPrimitive() && !List.of("email", "code", "token", "uuid", "mobile").contains(k)) {
                    a.profile.put(k, e.getValue().getAsString());
                }
            }
            return Reply.wap(a.info());
        });
    }

    private static boolean codeMatches(State s, String target, String code) {
        String sent = s.code(target);
        return sent != null && sent.equals(code);
    }
}
