/*
 * Checks the home page of the main screen: the sections filled from the index reply,
 * pull-to-refresh, a failed index reply, the nav tiles and the banner. Most tests start from
 * home(), which waits until the first headline is shown; the failure test opens the screen itself
 * because that headline never appears.
 */
package com.prinetix.gk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.index.NewsActivity;
import com.prinetix.gk.view.TopBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Reply;

public class HomePageTest extends HomeTestBase {

    @Test
    public void homeShowsTheSeedSectionsAndHeadlinesMoreOpensTheNews() {
        MainActivity main = home();
        // Every text in the index list is collected once, and each section's data is then looked
        // up in it.
        List<String> shown = texts(main.findViewById(R.id.xRVIndex));
        assertTrue(shown.toString(), shown.contains("强基计划招生简章解读"));
        assertTrue(shown.contains("教育部   2026-12-01"));
        assertTrue(shown.contains("热门专业大盘点"));
        assertTrue(shown.contains("清华大学招生老师谈志愿"));
        // Play counts and track counts are drawn in a formatted form, such as "1.3万次播放" and "12首".
        assertTrue(shown.contains("1.3万次播放"));
        assertTrue(shown.contains("12首"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.recyclerViewAd1).getVisibility());
        // Only the first ad row is shown with the seeded data; the second stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.recyclerViewAd2).getVisibility());

        main.findViewById(R.id.linSeeMoreGaoKaoNews).performClick();
        NewsActivity news = follow(NewsActivity.class);
        waitShown(news, "政策解读");
        assertEquals("高考头条", ((TopBar) news.findViewById(R.id.topBar)).getTitle());
    }

    @Test
    public void pullToRefreshReloadsTheSectionsWithoutStackingThem() {
        MainActivity main = home();
        XRecyclerView index = main.findViewById(R.id.xRVIndex);
        index.refresh();
        waitFor(() -> !index.isRefreshing() && texts(index).contains("强基计划招生简章解读"));
        // After a refresh the headlines are still three, and each list keeps one item decoration,
        // so reloading replaces the sections instead of adding rows or decorations again.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rVHeadlineNews)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerViewAd1)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rVVoiceRecommendation)).getItemDecorationCount());
    }

    @Test
    public void anUnsuccessfulIndexReplyLeavesTheTilesAndMoreLinksIdle() {
        // The flag is set inside the handler, so the test can wait until the failing reply has
        // actually been served.
        AtomicBoolean served = new AtomicBoolean();
        server.router().any("/wap/basic/index", q -> {
            served.set(true);
            return Reply.wapFail("服务繁忙");
        });
        MainActivity main = open(MainActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(served::get);
        settle();
        // Drains every intent started so far, so the null check below sees only what the two
        // clicks start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        main.findViewById(R.id.linGuide).performClick();
        main.findViewById(R.id.linSeeMoreGaoKaoNews).performClick();
        // With a failed index reply, the tile and the more link have nothing to open and start no
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void navTileOpensItsCatalogsNews() {
        home().findViewById(R.id.linGuide).performClick();
        NewsActivity news = follow(NewsActivity.class);
        waitShown(news, "中外合作办学值得报吗");
        // The tile opens the news screen titled after its own catalog, with that catalog's tabs.
        assertEquals("志愿指导", ((TopBar) news.findViewById(R.id.topBar)).getTitle());
        assertTrue(texts(news.findViewById(R.id.tabLayout)).contains("报考规划"));
    }

    @Test
    public void bannerTapOpensTheWebPageWithItsTitle() {
        MainActivity main = home();
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        ViewGroup pager = banner.getViewPager();
        // The first child of the banner's pager is tapped as an ImageView page.
        ImageView page = (ImageView) pager.getChildAt(0);
        page.performClick();

        WebActivity web = follow(WebActivity.class);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.service.example/wap/article/detail?type=1&id="));
        String title = ((TopBar) web.findViewById(R.id.topBar)).getTitle();
        // Any of the three seeded banner titles is accepted, so the check does not depend on which
        // page is child 0.
        assertTrue(title, List.of("2027年高考报名工作全面启动", "新高考选科指南：物理还是历史？", "强基计划招生简章解读").contains(title));
    }
}
