/*
 * Tests ApiClient against the local server state. It covers callback order on success, a refused
 * connection, token expiry, token-bearing requests, register then login, cancelling by tag, and
 * file download with progress. Recorder keeps each RequestCallback call in order, together with
 * the last url, data and error. Its done check turns true at finishRequest, which waitFor polls.
 */
package com.prinetix.gk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prinetix.gk.ServerTestBase;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.req.CaptchaReq;
import com.prinetix.gk.entity.req.LoginRequest;
import com.prinetix.gk.entity.req.RegisterReq;
import com.prinetix.gk.entity.res.LoginRes;
import com.prinetix.gk.net.callback.FileListener;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.State;

public class ApiClientTest extends ServerTestBase {

    /** Records the callback order as "start|success|fail|finish" with url and text. */
    static class Recorder implements RequestCallback {
        /**
         * The order is asserted whole, for example [start, success, finish].
         */
        final List<String> events = new ArrayList<>();
        String url, data, error;

        public void startRequest(String url) { events.add("start"); }
        public void onSuccess(String url, String data) { events.add("success"); this.url = url; this.data = data; }
        public void onFail(String url, String error) { events.add("fail"); this.url = url; this.error = error; }
        public void finishRequest(String url) { events.add("finish"); }
        /**
         * finishRequest comes last on both the success and fail paths, so it marks a request as
         * complete.
         */
        boolean done() { return events.contains("finish"); }
    }

    /**
     * This activity is passed to request and cancelAll, and cancelAll then drops what was sent
     * with it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Recorder post(String url, Object body) {
        Recorder r = new Recorder();
        ApiClient.getInstance().request(activity, 2, url, body, r);
        waitFor(r::done);
        return r;
    }

    @Test
    public void successReachesOnSuccessWithTheCodesUrl() {
        String url = "https://api.exam-portal.example:8070/wap/basic/advertisements";
        Recorder r = post(url, java.util.Map.of("position", "app_start"));
        assertEquals(List.of("start", "success", "finish"), r.events);
        // The callback must receive this exact URL back.
        assertEquals(url, r.url);
        assertTrue(r.data.contains("start_gaokao.png"));
    }

    @Test
    public void refusedConnectionReachesOnFailAsNetworkError() throws Exception {
        int port;
        // Port 0 asks the OS for a free port. Closing the socket leaves nothing listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The gk.server property points at the closed port, and the asserted fail event shows that
        // the request cannot connect.
        System.setProperty("gk.server", "http://127.0.0.1:" + port);
        String url = "https://api.example:8070/wap/basic/appVersion";
        Recorder r = post(url, null);
        assertEquals(List.of("start", "fail", "finish"), r.events);
        assertEquals(url, r.url);
        // A refused connection reaches onFail as the network error text.
        assertEquals("网络不给力", r.error);
    }

    @Test
    public void tokenInvalidReplyClearsTheUser() {
        State.Account a = loginAs("13900000001", "pass12345");
        // Logging out on the server voids the token while the app still holds it.
        state().logout(a);
        Recorder r = new Recorder();
        ApiClient.getInstance().requestIfLoggedIn(activity, 2, "https://api.example:8070/wap/member/userInfo", null, r);
        waitFor(r::done);
        assertEquals("登录信息过期", r.error);
        assertFalse(UserInfo.isLogin());
        // The expired reply clears the local login and shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedInRequestCarriesTheToken() {
        State.Account a = loginAs("13900000002", "pass12345");
        a.profile.put("nickName", "小明");
        Recorder r = new Recorder();
        ApiClient.getInstance().requestIfLoggedIn(activity, 2, "https://api.example:8070/wap/member/userInfo", null, r);
        waitFor(r::done);
        // r.data doubles as the assertion message, so a failure prints the reply.
        assertTrue(r.data, r.data.contains("小明"));
    }

    @Test
    public void requestIfLoggedInSendsNothingWhenLoggedOut() {
        Recorder r = new Recorder();
        ApiClient.getInstance().requestIfLoggedIn(activity, 2, "https://api.example:8070/wap/member/userInfo", null, r);
        ShadowLooper.idleMainLooper();
        // When logged out, not even startRequest is called.
        assertTrue(r.events.isEmpty());
    }

    @Test
    public void registeredPasswordIsCheckedAtLogin() {
        String base = "https://api.example:8070/wap/basic/";
        CaptchaReq captcha = new CaptchaReq();
        captcha.setMobile("13900000003");
        post(base + "sendMsg", captcha);
        RegisterReq reg = new RegisterReq();
        reg.setMobile("13900000003");
        reg.setPassword("pass12345");
        // The code exists only after sendMsg, so it is read from state here.
        reg.setVerifyCode(state().code("13900000003"));
        assertTrue(post(base + "register", reg).data.contains("\"success\":true"));

        LoginRequest login = new LoginRequest();
        login.setAccount("13900000003");
        login.setPasswd("wrong1234");
        // A wrong password yields a reply whose success is false.
        assertFalse(HttpClientHolder.getClient().fromJson(post(base + "login", login).data, LoginRes.class).isSuccess());
        login.setPasswd("pass12345");
        LoginRes ok = HttpClientHolder.getClient().fromJson(post(base + "login", login).data, LoginRes.class);
        // The login reply carries the same token the server stored for the account.
        assertEquals(state().account("13900000003").token, ok.getContent().getToken());
    }

    @Test
    public void cancelAllDropsTheTaggedRequest() {
        Recorder r = new Recorder();
        ApiClient.getInstance().request(activity, 2, "https://api.example:8070/wap/basic/appVersion", null, r);
        // The cancel comes straight after the request, before the looper runs. The callback still
        // reaches finish but gets no success.
        ApiClient.getInstance().cancelAll(activity);
        waitFor(r::done);
        assertFalse(r.events.contains("success"));
        // The error stays null, so no fail message was delivered.
        assertNull(r.error);
    }

    @Test
    public void downloadFileSavesTheApk() {
        final File[] saved = new File[1];
        // One-element arrays let the anonymous listener store values that the test reads
        // afterward.
        final int[] progress = {0};
        File dir = new File(activity.getCacheDir(), "dl");
        ApiClient.getInstance().downloadFile(activity, -1, "https://download.example:8070/wap/basic/apk/gk.apk", dir.getPath(), "a.apk", new FileListener() {
            public void onFileError(String file, String error) { }
            public void saveFile(String file, File data) { saved[0] = data; }
            public void reportProgress(int p) { progress[0] = p; }
        });
        waitFor(() -> saved[0] != null);
        // The saved file is 64 * 1024 = 65536 bytes, and the last progress reported is 100.
        assertEquals(64 * 1024, saved[0].length());
        assertEquals(100, progress[0]);
    }
}
