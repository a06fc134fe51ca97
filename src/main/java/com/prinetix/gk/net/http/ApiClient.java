/*
 * Builds OkHttp requests from a code url, a method code and a body, sends them on one shared
 * OkHttpClient, and hands each call to a callback object. request is the core: it tags the call
 * with the Context, adds the token header, makes query parameters for GET or a JSON body for POST,
 * and rewrites the host through serverUrl. requestIfLoggedIn, getWithParams and postJson all lead
 * to it, while downloadFile builds its own GET without a token. Every call shares the client and
 * carries its Context tag, which is how cancelAll finds it.
 */
package com.prinetix.gk.net.http;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.net.callback.ApiCallback;
import com.prinetix.gk.net.callback.FileListener;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.okhttp.callback.BaseCallback;
import com.prinetix.gk.utils.DialogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求入口。请求发往系统属性 gk.server 指定的服务器（默认本机 8070），保留代码中 url 的路径与参数；
 * 回调拿到的仍是代码中的 url。what：1 为 GET，2 为 POST JSON。请求以 Context 为 tag，cancelAll 按 tag 取消。
 */
public class ApiClient {
    public static final int GET = 1;
    public static final int POST = 2;
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8070";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ApiClient instance;

    /**
     * All requests share this client, which is what lets cancelAll see them in its dispatcher;
     * connect times out after 10 seconds, reads and writes after 30.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void request(Context tag, int what, String url, Object body, RequestCallback callback) {
        // ApiCallback is given the url as written in code, before serverUrl rewrites it, so
        // callbacks can compare it with their own constants.
        ApiCallback apiCallback = new ApiCallback(tag, url, callback);
        Request.Builder builder = new Request.Builder().tag(tag);
        addToken(builder);
        // Any what other than GET, not just POST, is sent as a POST.
        if (what == GET) {
            builder.url(withParams(url, body)).get();
        } else {
            // A null body posts an empty JSON object rather than no body.
            String json = body == null ? "{}" : HttpClientHolder.getClient().toJson(body);
            builder.url(serverUrl(url)).post(RequestBody.create(JSON, json));
        }
        apiCallback.execute(client.newCall(builder.build()), what);
    }

    /**
     * 只在已登录时发送（带上 token）；未登录时，tag 为 Activity 则提示去登录，否则不发
     */
    public void requestIfLoggedIn(final Context tag, int what, String url, Object body, RequestCallback callback) {
        // When not logged in and tag is not an Activity, nothing is sent and the callback is never
        // called, so callers must not wait on it.
        if (UserInfo.isLogin()) {
            request(tag, what, url, body, callback);
        } else if (tag instanceof Activity) {
            DialogUtils2.showConfirmDialog(tag, tag.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LoginActivity.startLogin(tag, true);
                }
            });
        }
    }

    public void getWithParams(Context tag, String url, Map<String, String> params, RequestCallback callback) {
        request(tag, GET, url, params, callback);
    }

    public void postJson(Context tag, String url, Object body, RequestCallback callback) {
        request(tag, POST, url, body, callback);
    }

    public void cancelAll(Context tag) {
        // Both queued and running calls are scanned; a null tag matches nothing, so
        // cancelAll(null) cancels no call.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 下载文件到 dir/fileName；totalSize <= 0 时以响应长度为准。listener 的回调都在主线程。
     */
    public void downloadFile(Context tag, final long totalSize, String url, final String dir, final String fileName, final FileListener listener) {
        BaseCallback callback = new BaseCallback() {
            // Starts at -1 so the first progress, even 0, is reported; after that only a change of
            // whole percent is reported, so 0.503 then 0.509 give 50 once.
            private int lastPercent = -1;

            @Override
            public void onProgress(float progress, long total, int id) {
                int percent = (int) (progress * 100);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    listener.reportProgress(percent);
                }
            }

            @Override
            public Object convertResponse(Response response, int id) throws Exception {
                // With totalSize 0 and an unknown length, contentLength is -1, so no progress is
                // sent inside the loop and only the final 100 appears.
                long total = totalSize > 0 ? totalSize : response.body().contentLength();
                File folder = new File(dir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File file = new File(folder, fileName);
                byte[] buf = new byte[8192];
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Capped at 1 so a body longer than expected still ends at 100; with
                            // total 1,000,000 a full first 8192-byte chunk gives 0.008, shown as
                            // 0.
                            sendProgress(Math.min(1f, done * 1f / total), total, id);
                        }
                    }
                }
                // Sent after the loop so the listener sees 100 once the file is written, whatever
                // the size.
                sendProgress(1f, total, id);
                return file;
            }

            @Override
            public void handleObject(Object obj, int id) {
                listener.saveFile(fileName, (File) obj);
            }

            @Override
            public void onRequestError(Call call, Exception e, int id) {
                listener.onFileError(fileName, e.getMessage());
            }
        };
        Request request = new Request.Builder().tag(tag).url(serverUrl(url)).get().build();
        callback.execute(client.newCall(request), 0);
    }

    private void addToken(Request.Builder builder) {
        String token = UserInfo.getUserInfo().getCurUser().getToken();
        // The header is left off when the token is null or empty.
        if (token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
    }

    private HttpUrl withParams(String url, Object params) {
        HttpUrl.Builder builder = serverUrl(url).newBuilder();
        if (params != null) {
            // Gson turns the body into a JSON tree; only an object yields parameters, so a
            // primitive or array body adds none.
            JsonElement tree = HttpClientHolder.getClient().toJsonTree(params);
            if (tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        // Null values are skipped; primitives go as their text and other values as
                        // JSON text, so a list of 1 and 2 becomes [1,2] before URL encoding.
                        builder.addQueryParameter(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * 代码中的 url 换到当前服务器：协议、主机、端口取自 gk.server，路径与参数不变
     */
    static HttpUrl serverUrl(String url) {
        // Read on every call, so a new gk.server takes effect on the next request; an unparsable
        // value falls back to the default.
        HttpUrl server = HttpUrl.parse(System.getProperty("gk.server", DEFAULT_SERVER));
        if (server == null) {
            server = HttpUrl.parse(DEFAULT_SERVER);
        }
        HttpUrl code = url == null ? null : HttpUrl.parse(url);
        if (code == null) {
            // HttpUrl.parse returns null for a relative url such as "/wap/x", which is then
            // resolved against the server; a null url resolves to "/", and a failed resolve yields
            // the server itself.
            HttpUrl resolved = server.resolve(url == null ? "/" : url);
            return resolved != null ? resolved : server;
        }
        // Only path and query come from the code url; its scheme, host, port and fragment are
        // dropped, and any path in gk.server is replaced.
        return server.newBuilder().encodedPath(code.encodedPath()).encodedQuery(code.encodedQuery()).build();
    }
}
