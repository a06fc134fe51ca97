/*
 * Checks the article detail screen reached from a home headline. Collecting asks for login until
 * the user is logged in, then adds to and removes from a per-user list the server holds. Sharing
 * through a platform ends in a failure toast, and the article body is loaded in a WebView that
 * refuses mixed content. Each test opens the detail by clicking a headline row and following the
 * intent the app started. readCount reads a seeded article's counter so the test can tell when the
 * detail has reloaded.
 */
package com.prinetix.gk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.entity.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.State;

public class ArticleDetailTest extends HomeTestBase {
    @Test
    public void collectNeedsLoginThenTheServerHoldsItAndCancelRemovesIt() {
        rowWith(home().findViewById(R.id.rVHeadlineNews), "强基计划招生简章解读").performClick();
        InformationDetailActivity detail = follow(InformationDetailActivity.class);
        ImageView collect = detail.findViewById(R.id.imageViewCollect);
        waitFor(() -> collect.getVisibility() == View.VISIBLE);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("强基计划招生简章解读"));
        // Before login the collect icon uses the not-collected drawable ztxq_sc.
        assertEquals(R.drawable.ztxq_sc, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // logged out: nothing reaches the server, the app asks to log in
        collect.performClick();
        // This condition holds at once, so any request the click started gets a chance to run
        // before the server state is checked.
        waitFor(() -> true);
        // No key beginning with "collect:" may exist yet, meaning the logged-out click stored
        // nothing.
        assertFalse(state().area("home").keySet().stream().anyMatch(k -> k.startsWith("collect:")));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(prompt).contains(detail.getString(R.string.not_login)));
        // Confirming the login dialog must start LoginActivity.
        prompt.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Logs in directly, then sends the event that the login screen posts, so the test does not
        // have to drive that screen.
        State.Account user = loginAs("13900000005", "abc123");
        // what the login screen posts: the detail reloads (now with the user's collect flag)
        int reads = readCount(3);
        EventBus.getDefault().post(new EventMessage(1));
        waitFor(() -> readCount(3) > reads);
        // Lets the reload's reply land so the icon reflects this user's collect flag before it is
        // tapped.
        settle();
        collect.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server holds the collected article ids per user under "collect:" plus the account
        // uuid, here only id 3.
        assertEquals(List.of(3), state().area("home").get("collect:" + user.uuid));
        assertEquals(R.drawable.sc, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // A second click toggles back, emptying the list and restoring the not-collected drawable.
        collect.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), state().area("home").get("collect:" + user.uuid));
        assertEquals(R.drawable.ztxq_sc, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareOffersThePlatformsAndReportsTheStandInsFailure() {
        rowWith(home().findViewById(R.id.rVHeadlineNews), "新高考选科指南：物理还是历史？").performClick();
        InformationDetailActivity detail = follow(InformationDetailActivity.class);
        View share = detail.findViewById(R.id.imageViewShare);
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        // The share click opens a popup of platforms; the latest popup window is the one it
        // created.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.linWX).performClick();
        // the share stand-in shares nothing and reports the failure
        waitFor(() -> " 分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theArticlePageLoadsAndTakesNoInsecureContent() {
        rowWith(home().findViewById(R.id.rVHeadlineNews), "强基计划招生简章解读").performClick();
        InformationDetailActivity detail = follow(InformationDetailActivity.class);
        android.webkit.WebView[] web = new android.webkit.WebView[1];
        // A one-element array is used because a lambda cannot assign a local variable; the wait
        // ends once a WebView is somewhere in the view tree.
        waitFor(() -> (web[0] = webView(detail.getWindow().getDecorView())) != null);
        assertTrue(shadowOf(web[0]).getLastLoadedUrl().startsWith("https://m.service.example/wap/article/detail"));
        // The mixed-content mode must be NEVER_ALLOW, so content loaded over plain http inside the
        // page is refused.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web[0].getSettings().getMixedContentMode());
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null if the tree
     * has none.
     */
    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * The id is 1-based: id 3 reads index 2 of the seeded "articles" array. The "seed" entry must
     * be a Gson JsonObject, or the cast throws.
     */
    private int readCount(int id) {
        return ((com.google.gson.JsonObject) state().area("home").get("seed")).getAsJsonArray("articles")
                .get(id - 1).getAsJsonObject().get("readCount").getAsInt();
    }
}
