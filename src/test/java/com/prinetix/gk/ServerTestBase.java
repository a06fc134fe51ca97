/*
 * Gives each Robolectric test a fresh StandInServer, points the app at it through the gk.server
 * system property, and clears the app's current user on both setup and teardown. Teardown drains
 * ApiClient's OkHttp dispatcher while idling the main looper, so late callbacks land in the test
 * that caused them. Subclasses seed or inspect server data through state(), hand the app a
 * logged-in user with loginAs, pump the looper with waitFor until asynchronous UI work appears,
 * and read what a screen displays with texts.
 */
package com.prinetix.gk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.net.http.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import standin.StandInServer;
import standin.State;

/** Starts the in-process stand-in server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public abstract class ServerTestBase {

    protected StandInServer server;

    @Before
    public void startServer() {
        // baseUrl is read only after start, so the property carries whatever address this server
        // instance actually bound.
        server = StandInServer.start(0);
        System.setProperty("gk.server", server.baseUrl());
        // Clearing the user here keeps a login from an earlier test out of this one.
        UserInfo.getUserInfo().setCurUser(null);
    }

    @After
    public void stopServer() throws Exception {
        // Lets the requests still in flight finish inside this test, so none answers into the next.
        java.lang.reflect.Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(ApiClient.getInstance())).dispatcher();
        // Draining stops after 10 s so a hung call cannot stall teardown; the looper is still
        // idled once more and the server stopped either way.
        long end = System.currentTimeMillis() + 10_000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            // Idling runs the callbacks of finished calls, and those callbacks may queue further
            // calls, which the next pass counts.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        UserInfo.getUserInfo().setCurUser(null);
        System.clearProperty("gk.server");
        // JUnit runs this method even when startServer threw, in which case server can still be
        // null and stop is skipped.
        if (server != null) server.stop();
    }

    protected State state() {
        return server.state();
    }

    /** Idles the main looper until the condition holds; fails after ~10 s. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is idled before each check so results posted by network callbacks are
            // applied. The deadline is tested only after a failed check, so a condition that holds
            // at the deadline still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Registers (if needed) and logs in the account on the server, and makes it the app's user. */
    protected State.Account loginAs(String phone, String password) {
        // Registering only an unknown phone lets a test call loginAs twice for one account; login
        // then issues the token the app will send.
        if (state().account(phone) == null) state().register(phone, password);
        State.Account a = state().login(phone, password);
        // Builds the token-plus-userInfo JSON that Gson maps onto CurUser, so the app's user
        // carries the server-issued token.
        JsonObject cur = new JsonObject();
        cur.addProperty("token", a.token);
        cur.add("userInfo", new Gson().toJsonTree(a.info()));
        UserInfo.getUserInfo().setCurUser(new Gson().fromJson(cur, UserInfo.CurUser.class));
        return a;
    }

    /** Texts of the shown TextViews under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE prunes its whole subtree. Empty TextViews are skipped, and
        // children are walked depth-first in index order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
