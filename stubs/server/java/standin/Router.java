// Stand-in server: routes by method and path (any host; double slashes collapsed).
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router {
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    public void get(String path, Handler h) { routes.put("GET " + norm(path), h); }

    public void post(String path, Handler h) { routes.put("POST " + norm(path), h); }

    public void any(String path, Handler h) { routes.put("ANY " + norm(path), h); }

    public Handler find(String method, String path) {
        Handler h = routes.get(method.toUpperCase() + " " + path);
        return h != null ? h : routes.get("ANY " + path);
    }

    static String norm(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.startsWith("/") ? p : "/" + p;
    }
}
