// Stand-in server: thread-safe in-memory state (accounts, sms codes, paid flag, per-area stores).
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class State {
    public static class Account {
        public final String phone;
        public volatile String password;
        public volatile String token;
        /** A numeric user id as text (the app reads it with Integer.valueOf). */
        public final String uuid;
        /** Profile fields as the app reads them (nickName, headIcon, email, xyKsh, gkKsh, ...). */
        public final Map<String, Object> profile = new ConcurrentHashMap<>();

        /** The profile as the app's UserInfoBean reads it (with uuid and mobile). */
        public Map<String, Object> info() {
            Map<String, Object> p = new LinkedHashMap<>(profile);
            p.put("uuid", uuid);
            p.put("mobile", phone);
            return p;
        }

        Account(String phone, String password, int id) {
            this.phone = phone;
            this.uuid = String.valueOf(id);
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> areas = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public synchronized Account register(String phone, String password) {
        if (accounts.containsKey(phone)) return null;
        Account a = new Account(phone, password, 10001 + accounts.size());
        a.profile.put("mobile", phone);
        accounts.put(phone, a);
        return a;
    }

    /** The account whose phone or email is given, or null. */
    public synchronized Account account(String phoneOrEmail) {
        if (phoneOrEmail == null) return null;
        Account a = accounts.get(phoneOrEmail);
        if (a != null) return a;
        for (Account x : accounts.values()) {
            if (phoneOrEmail.equals(x.profile.get("email"))) return x;
        }
        return null;
    }

    public synchronized Account byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (token.equals(a.token)) return a;
        }
        return null;
    }

    /** Logs in with the registered password; returns the account with a fresh token, or null. */
    public synchronized Account login(String phoneOrEmail, String password) {
        Account a = account(phoneOrEmail);
        if (a == null || password == null || !password.equals(a.password)) return null;
        a.token = UUID.randomUUID().toString().replace("-", "");
        return a;
    }

    public synchronized void logout(Account a) {
        if (a != null) a.token = null;
    }

    public void putCode(String target, String code) { codes.put(target, code); }

    /** The last sms/email code sent to a phone or email, or null. */
    public String code(String target) { return target == null ? null : codes.get(target); }

    public boolean paid() { return paid; }

    public void setPaid(boolean paid) { this.paid = paid; }

    /** An area's own store (collections, comments, bookings...). */
    public Map<String, Object> area(String name) {
        return areas.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }
}
