/*
 * Exercises Me tab rows that need no seeded data. A logged-out tap on the collection row prompts
 * for login and leads to the login screen, where the tip view is visible. Recommending to friends
 * opens a share panel whose WeChat option ends in a failure toast and records an analytics event.
 * The use guide loads its page in a WebView and links on to feedback.
 */
package com.prinetix.gk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.me.FeedBackActivity;
import com.prinetix.gk.activity.me.UseGuideActivity;
import com.prinetix.gk.entity.EventId;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MeTabTest extends MeTestBase {

    @Test
    public void loggedOutRowAsksToLogInFirst() {
        // There is no loginAs call, so the Me tab is opened logged out.
        MainActivity main = openMeTab();
        click(main, R.id.layout_my_collection);
        // With no user, the row shows this login prompt instead of opening the collection.
        assertEquals("您还没有登录，是否现在登录？", dialogMessage());
        confirmDialog();
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_tip).getVisibility());
    }

    @Test
    public void recommendToFriendsReportsTheShareResult() {
        MainActivity main = openMeTab();
        click(main, R.id.layout_recommend_friend);
        // The share panel is a PopupWindow, so it is reached through the application's shadow
        // rather than through an activity's views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.linWX).performClick();
        settle();
        // The expected text begins with a space, and the match is exact.
        assertEquals(" 分享失败", lastToast());
        assertTrue(MobclickAgent.getRecordedEvents().contains(EventId.RECOMMEND_FRIEND));
    }

    @Test
    public void useGuideShowsTheGuidePageAndLeadsToFeedback() {
        MainActivity main = openMeTab();
        click(main, R.id.layout_use_guide);
        Activity guide = next(main);
        assertTrue(guide instanceof UseGuideActivity);
        WebView web = (WebView) guide.findViewById(R.id.webView);
        // Only the path suffix is checked, so the host part of the loaded URL may differ.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/wap/basic/ZNDetail"));
        click(guide, R.id.rightText);
        assertTrue(next(guide) instanceof FeedBackActivity);
    }
}
