/*
 * Checks the good-voice tab of the main screen against the server's seeded voice data. It covers
 * the hot index, its links into ListenUniversityActivity, the behaviour after a failed index
 * reply, and the album and category pages of the tab's pager. goodVoiceTab keeps the main screen
 * in main, and follow builds whatever screen the last tap started.
 */
package com.prinetix.gk.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.goodvoice.ListenUniversityActivity;
import com.prinetix.gk.activity.goodvoice.VoiceAlbumActivity;
import com.prinetix.gk.fragment.main.GoodVoiceFragment;
import com.prinetix.gk.view.TopBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Reply;

public class GoodVoiceTabTest extends VoiceTestBase {

    private MainActivity main;

    /** Starts the app's main screen and opens its good-voice tab; returns that tab's view. */
    private View goodVoiceTab() {
        main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_work).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodVoiceFragment) return f.getView();
        }
        throw new AssertionError("no good-voice tab");
    }

    @Test
    public void hotIndexShowsTheSeedSectionsAndMoreOpensTheCatalogTabs() {
        View tab = goodVoiceTab();
        View hot = tab.findViewById(R.id.xRVHot);
        waitShown(hot, "高考广播：平行志愿");
        List<String> shown = texts(hot);
        assertTrue(shown.toString(), shown.contains("清华大学招生老师谈志愿"));
        assertTrue(shown.contains("计算机专业怎么选"));
        assertTrue(shown.contains("2.3万次播放"));
        assertTrue(shown.contains("名校招生官说"));
        assertTrue(shown.contains("4首"));
        // The index fills linCircle with three icons.
        assertEquals(3, ((android.view.ViewGroup) hot.findViewById(R.id.linCircle)).getChildCount());

        hot.findViewById(R.id.linSeeMoreListenUniversity).performClick();
        ListenUniversityActivity listen = follow(ListenUniversityActivity.class);
        waitShown(listen, "北京大学专业介绍");
        assertEquals("听最高学府", ((TopBar) listen.findViewById(R.id.topBar)).getTitle());
        List<String> catalog = texts(listen.getWindow().getDecorView());
        assertTrue(catalog.toString(), catalog.containsAll(List.of("综合类", "理工类", "师范类", "浙江大学：求是创新")));
        assertFalse(catalog.contains("哈尔滨工业大学印象"));

        // The icon opens the same list screen under the title 热门广播 with broadcast entries.
        hot.findViewById(R.id.linUniversity).performClick();
        ListenUniversityActivity fm = follow(ListenUniversityActivity.class);
        waitShown(fm, "高考广播：专业级差");
        assertEquals("热门广播", ((TopBar) fm.findViewById(R.id.topBar)).getTitle());
    }

    @Test
    public void anUnsuccessfulIndexReplyLeavesTheIconsAndMoreLinksIdle() {
        AtomicBoolean served = new AtomicBoolean();
        // Every index request gets a failure reply, and served records that one arrived.
        server.router().any("/wap/basic/voiceIndex", q -> {
            served.set(true);
            return Reply.wapFail("服务繁忙");
        });
        View hot = goodVoiceTab().findViewById(R.id.xRVHot);
        waitFor(served::get);
        int[] rounds = {0};
        // Ten rounds of idling give the app time to handle the failure before the taps.
        waitFor(() -> {
            idle();
            return ++rounds[0] > 10;
        });
        // Drains activities started earlier, so the null check below sees only starts caused by
        // the two taps.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        hot.findViewById(R.id.linUniversity).performClick();
        hot.findViewById(R.id.linSeeMoreListenUniversity).performClick();
        // With no index data, neither the icon nor the more link may start anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void albumsOpenTheirVoicesAndCategoriesOpenTheirLists() {
        View tab = goodVoiceTab();
        ViewPager pager = tab.findViewById(R.id.viewPager);
        // Page 1 lists albums. Tapping one opens VoiceAlbumActivity with only that album's voices.
        pager.setCurrentItem(1);
        waitShown(tab, "一分钟了解一个专业");
        clickRow(tab, "专业百科");
        VoiceAlbumActivity album = follow(VoiceAlbumActivity.class);
        waitShown(album, "经济学与金融学的区别");
        List<String> shown = texts(album.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("专业百科", "4个", "计算机专业怎么选", "多版本")));
        assertFalse(shown.contains("清华大学招生老师谈志愿"));

        pager.setCurrentItem(2);
        waitShown(tab, "学长学姐说");
        clickRow(tab, "热门广播");
        ListenUniversityActivity fm = follow(ListenUniversityActivity.class);
        waitShown(fm, "高考广播：调剂那些事");
        // A category's list opens without the tab strip.
        assertEquals(View.GONE, fm.findViewById(R.id.tabLayout).getVisibility());

        // A category with no voices shows the empty text.
        clickRow(tab, "学长学姐说");
        ListenUniversityActivity empty = follow(ListenUniversityActivity.class);
        waitShown(empty, "没有相关语音哦");
    }
}
