/*
 * Drives the app's start-up through Robolectric against the test server from ServerTestBase. It
 * covers the splash, the advertisement screen, the main screen's tabs, login from saved
 * credentials, the version check with its update dialog and retry, and the home advertisement.
 * follow chains the screens, and waitFor awaits asynchronous results while state() and
 * server.router() seed or change the server.
 */
package com.prinetix.gk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinetix.gk.R;
import com.prinetix.gk.ServerTestBase;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.login.AdvertisementActivity;
import com.prinetix.gk.activity.login.StartActivity;
import com.prinetix.gk.service.VersionUpgradeService;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.view.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Router;

public class StartTest extends ServerTestBase {

    /**
     * Takes the intent the given activity last started, loads its target class by name and builds
     * it with that same intent, so the extras reach the next screen. It fails the test when
     * nothing was started.
     */
    private Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashLeadsThroughAdToMainWithFiveTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(shadowOf(start).getNextStartedActivity() == null);
        // Nothing starts at creation. Advancing the main looper clock by two seconds runs the
        // splash's delayed work, which must start the advertisement screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity ad = follow(start);
        assertTrue(ad instanceof AdvertisementActivity);
        Activity main = follow(ad);
        assertTrue(main instanceof MainActivity);
        assertTrue(ad.isFinishing());
        MyViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        main.findViewById(R.id.tab_me).performClick();
        // The tabs do not follow click order: tab_me selects page 4, the last of five, and
        // tab_wish selects page 2.
        assertEquals(4, pager.getCurrentItem());
        main.findViewById(R.id.tab_wish).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void cachedStartAdIsShownAndSkipOpensMain() {
        // A cached start-ad JSON under SP_ADV_DATA makes the advertisement screen show its skip
        // text without moving on. Only the skip tap opens the main screen.
        SpUtils.put(RuntimeEnvironment.getApplication(), "SP_ADV_DATA", "{\"url\":\"http://127.0.0.1/ad\",\"imageUrl\":\"http://127.0.0.1/ad.png\"}");
        Activity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        TextView skip = ad.findViewById(R.id.advert_text);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(shadowOf(ad).getNextStartedActivity() == null);
        skip.performClick();
        assertTrue(follow(ad) instanceof MainActivity);
    }

    @Test
    public void mainLogsInWithStoredCredentials() {
        // The account must exist on the server and be saved under SP_PHONE and SP_PWD. The main
        // screen then logs in by itself, and the stored token must equal the one the server
        // issued.
        state().register("13800000001", "abc12345");
        SpUtils.put(RuntimeEnvironment.getApplication(), "SP_PHONE", "13800000001");
        SpUtils.put(RuntimeEnvironment.getApplication(), "SP_PWD", "abc12345");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(UserInfo::isLogin);
        assertEquals(state().account("13800000001").token, UserInfo.getUserInfo().getCurUser().getToken());
    }

    /**
     * Returns the first shown dialog whose message starts with the given text, or null, so callers
     * can poll until the update dialog appears.
     */
    private static Dialog updateDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.text_dialog_message);
            if (message != null && message.getText().toString().startsWith(text)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void forcedNewerVersionShowsUpdateDialog() {
        JsonObject version = new JsonObject();
        // Appending ".1" to the installed version name yields a newer code; for example, 1.2
        // becomes 1.2.1.
        version.addProperty("code", CommonUtils.getVersionName(RuntimeEnvironment.getApplication()) + ".1");
        version.addProperty("isForce", true);
        version.addProperty("downloadUrl", server.baseUrl() + "/wap/basic/apk/gk.apk");
        state().area("start").put("version", version);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog appears only after the version reply arrives, which is why the test polls for
        // it.
        String expected = "发现新版本v" + version.get("code").getAsString();
        waitFor(() -> updateDialog(expected) != null);
        Dialog dialog = updateDialog(expected);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming starts VersionUpgradeService with the seeded download address in the URL
        // extra.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VersionUpgradeService.class.getName(), service.getComponent().getClassName());
        assertEquals(version.get("downloadUrl").getAsString(), service.getStringExtra("URL"));
    }

    @Test
    public void mainShowsTheHomeAdAndCachesTheStartAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen stores the start ad it fetches under SP_ADV_DATA. The empty default
        // means it has not arrived yet.
        waitFor(() -> !((String) SpUtils.get(main, "SP_ADV_DATA", "")).isEmpty());
        assertTrue(((String) SpUtils.get(main, "SP_ADV_DATA", "")).contains("start_gaokao.png"));
        Dialog ad = null;
        // The advertisement dialog is recognised by its image view. Tapping the image closes the
        // dialog and opens a screen with the link in its url extra.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.iv_advertisement) != null) {
                ad = dialog;
            }
        }
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.iv_advertisement).performClick();
        assertFalse(ad.isShowing());
        assertEquals("https://www.app.example/activity/zhiyuan", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void failedVersionCheckWaitsForTheNetworkAndOtherKeysReachTheSystem() {
        // The existing POST handler is kept so that the replacement can fail the first request and
        // pass every later one to it, counting each request in asked.
        Router.Handler version = server.router().find("POST", "/wap/basic/appVersion");
        AtomicInteger asked = new AtomicInteger();
        server.router().any("/wap/basic/appVersion", q -> {
            if (asked.incrementAndGet() == 1) throw new IllegalStateException("busy");
            return version.handle(q);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> asked.get() == 1);
        // Half a second of real time passes with no second request, which shows the failed check
        // is not retried on its own.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, asked.get());
        // The connectivity change broadcast triggers the retry.
        main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> asked.get() == 2);

        // onKeyDown must return false for a volume key, leaving the event to the system.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
