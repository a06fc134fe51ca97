// Stand-in for the app's backend (cannot be had): a small HTTP server on the JDK's httpserver.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final State state = new State();
    private final Router router = new Router();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        StartRoutes.register(router, state);
        HomeRoutes.register(router, state);
        VoiceRoutes.register(router, state);
        ExamsRoutes.register(router, state);
        MeRoutes.register(router, state);
        WishRoutes.register(router, state);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public State state() { return state; }

    /** The routes, so that a test can stand a failing handler in for one. */
    public Router router() { return router; }

    /** Publishes a newer latest version (forced or not); a null or empty code keeps the seed's. */
    public void publish(String code, boolean force) {
        if (code == null || code.isEmpty()) return;
        JsonObject v = ((JsonObject) state.area("start").get("version")).deepCopy();
        v.addProperty("code", code);
        v.addProperty("isForce", force);
        state.area("start").put("version", v);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req req = new Req(ex, state);
            Router.Handler h = router.find(ex.getRequestMethod(), req.path);
            if (h == null) {
                status = 404;
                out = Reply.wapFail("no such path: " + req.path);
            } else {
                out = h.handle(req);
            }
        } catch (Exception e) {
            status = 500;
            out = Reply.wapFail(String.valueOf(e));
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof Reply.Raw raw) {
            bytes = raw.bytes;
            type = raw.type;
        } else if (out instanceof String str) {
            bytes = str.getBytes(StandardCharsets.UTF_8);
            if (str.startsWith("<")) type = "text/html; charset=utf-8";
        } else {
            bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Arguments: port (8070), latest version (or -Dstandin.version), forced (or -Dstandin.force). */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8070);
        s.publish(args.length > 1 ? args[1] : System.getProperty("standin.version"),
                Boolean.parseBoolean(args.length > 2 ? args[2] : System.getProperty("standin.force")));
        System.out.println("stand-in server on " + s.baseUrl());
    }
}
