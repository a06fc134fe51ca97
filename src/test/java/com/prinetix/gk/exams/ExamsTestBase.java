package com.prinetix.gk.exams;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.prinetix.gk.ServerTestBase;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.State;

/** Screen helpers for the exams-area tests: open and follow screens, read texts, tap rows, book. */
abstract class ExamsTestBase extends ServerTestBase {

    static final String PHONE = "13800000021";

    /** ButterKnife's click debounce is a static flag re-enabled by a posted runnable; a test's end drops it. */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks the view and lets the posted work (the debounce's re-enable too) run. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpay() {
        sdkPaid(false);
    }

    /** Switches both the pay SDKs and the server's payment provider to paid (tests only). */
    void payAnswersPaid() {
        state().setPaid(true);
        sdkPaid(true);
    }

    /** The pay SDK stand-ins answer unpaid; only this test code turns their hidden flag on. */
    private static void sdkPaid(boolean paid) {
        try {
            for (Class<?> sdk : new Class<?>[] {WXAPIFactory.class, PayTask.class}) {
                java.lang.reflect.Field flag = sdk.getDeclaredField("paidForTests");
                flag.setAccessible(true);
                flag.set(null, paid);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the app asks to start cls, then opens it with the intent the app built. */
    <T extends Activity> T follow(Class<T> cls) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return open(cls, next);
    }


    void waitShown(View root, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(root).contains(text);
        });
    }

    void waitShown(Activity a, String text) {
        waitShown(a.getWindow().getDecorView(), text);
    }

    void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown TextView with this text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** The view of the pager's page at index (its fragment's view). */
    static View page(Activity a, int pagerId, int index) {
        ViewPager pager = a.findViewById(pagerId);
        return ((FragmentTabAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Posts a JSON body to the server as the account; returns the reply text. */
    String post(State.Account a, String path, String body) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("token", a.token).POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Books a score query as the account through the server; returns the booking id. */
    String book(State.Account a, String tableId, String ksh) throws Exception {
        String reply = post(a, "/wap/member/bookScoreTable", "{\"id\":\"" + tableId + "\",\"ksh\":\"" + ksh
                + "\",\"birthday\":\"0312\",\"mobile\":\"" + a.phone + "\"}");
        return reply.replaceAll(".*\"content\":\"(\\d+)\".*", "$1");
    }

    /** The account's bookings (or custom orders) as the server holds them. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> held(String store) {
        Object list = state().area("exams").get(store + ":" + PHONE);
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    Object status(String store, String id) {
        for (Map<String, Object> m : held(store)) {
            if (String.valueOf(m.get("id")).equals(id)) return m.get("status");
        }
        return null;
    }
}
