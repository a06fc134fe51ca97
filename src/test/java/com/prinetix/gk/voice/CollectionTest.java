/*
 * Checks the collection page inside the good-voice tab: its not-logged-in prompt, that a view
 * rebuilt on the same fragment still follows a login event, and the listing and deletion of
 * collected versions. collectionTab opens that page, and state() and post seed and read back the
 * server's data.
 */
package com.prinetix.gk.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.fragment.voice.CollectionFragment;
import com.prinetix.gk.fragment.main.GoodVoiceFragment;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.view.swiple.SwipeLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.State;

public class CollectionTest extends VoiceTestBase {

    /**
     * Opens the main screen, switches to the good-voice tab and moves that fragment's inner pager
     * to page 3, which holds the collection list. It returns the tab fragment's view.
     */
    private View collectionTab() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_work).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodVoiceFragment) {
                ((ViewPager) f.getView().findViewById(R.id.viewPager)).setCurrentItem(3);
                return f.getView();
            }
        }
        throw new AssertionError("no good-voice tab");
    }

    @Test
    public void loggedOutTheTabAsksForLogin() {
        View tab = collectionTab();
        // Pending main-thread work must run before the prompt's visibility is checked.
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linNoLogin).getVisibility());
        tab.findViewById(R.id.btnGoToLogin).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRebuiltTabViewStillFollowsTheLogin() {
        View tab = collectionTab();
        Fragment collection = null;
        // The collection page is a child fragment of the good-voice tab, so the search goes
        // through that tab's child fragment manager.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) tab.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodVoiceFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof CollectionFragment) collection = c;
                }
            }
        }
        // a paged container drops the page's view and builds it again on the same fragment
        collection.getFragmentManager().beginTransaction().detach(collection).commitNow();
        // Detaching and then attaching with commitNow destroys and recreates the view at once
        // while keeping the same fragment instance. The assertions below therefore use the new
        // view.
        collection.getFragmentManager().beginTransaction().attach(collection).commitNow();
        View rebuilt = collection.getView();
        idle();
        assertEquals(View.VISIBLE, rebuilt.findViewById(R.id.linNoLogin).getVisibility());

        loginAs("13800138003", "secret1");
        // After the login, an EventMessage with code 1 is posted on the default EventBus. The
        // rebuilt view must hide the prompt, so the handler has to reach the current view rather
        // than the discarded one.
        EventBus.getDefault().post(new EventMessage(1));
        idle();
        assertEquals(View.GONE, rebuilt.findViewById(R.id.linNoLogin).getVisibility());
    }

    @Test
    public void afterAutoLoginTheTabListsCollectedVersionsAndDeleteRemovesOne() throws Exception {
        // The account collects versions 103 and 105 on the server before the app starts, so the
        // list begins with two entries.
        State.Account a = state().register("13800138001", "secret1");
        String token = state().login("13800138001", "secret1").token;
        assertTrue(post("/wap/member/collectVersion", "{\"id\":\"103\"}", token).get("success").getAsBoolean());
        assertTrue(post("/wap/member/collectVersion", "{\"id\":\"105\"}", token).get("success").getAsBoolean());
        // the saved account the app logs in with on start
        SpUtils.put(RuntimeEnvironment.getApplication(), "SP_PHONE", a.phone);
        SpUtils.put(RuntimeEnvironment.getApplication(), "SP_PWD", "secret1");

        View tab = collectionTab();
        View list = tab.findViewById(R.id.xRVCollection);
        waitShown(list, "北京大学专业介绍");
        assertEquals(View.GONE, tab.findViewById(R.id.linNoLogin).getVisibility());
        assertTrue(texts(list).contains("计算机专业怎么选"));

        View title = find(list, "北京大学专业介绍");
        while (!(title instanceof SwipeLayout)) title = (View) title.getParent();
        // Walking up from the title reaches the row's SwipeLayout, whose delete button asks for
        // confirmation in a dialog.
        title.findViewById(R.id.linDel).performClick();
        lastDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        waitToast("已取消收藏");
        // The row disappears only after the request returns, so each poll runs main-thread work
        // until the title is gone.
        waitFor(() -> {
            idle();
            return !texts(list).contains("北京大学专业介绍");
        });
        assertTrue(texts(list).contains("计算机专业怎么选"));
        // Afterwards the server must hold only version 105, and the empty-list text must stay
        // hidden because one entry remains.
        JsonObject left = post("/wap/member/versionCollects", "{\"pageNumber\":1,\"pageSize\":10}", state().account(a.phone).token);
        assertEquals(1, left.getAsJsonObject("content").getAsJsonArray("datas").size());
        assertEquals(105, left.getAsJsonObject("content").getAsJsonArray("datas").get(0).getAsJsonObject().get("id").getAsInt());
        assertFalse(texts(list).contains("还没有收藏哦"));
    }
}
