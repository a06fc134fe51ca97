/*
 * Checks the list screens reached from the home page's more links: the news tabs with paging, the
 * topics and the article list of one topic, and the recommended albums. Each test clicks a home
 * link, follows the started activity and waits until an expected title is shown.
 */
package com.prinetix.gk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.index.NewsActivity;
import com.prinetix.gk.activity.index.RecommendAlbumActivity;
import com.prinetix.gk.activity.information.InformationListActivity;
import com.prinetix.gk.activity.information.InformationTopicsActivity;

import org.junit.Test;

import java.util.List;

public class ArticleListsTest extends HomeTestBase {
    @Test
    public void newsTabsListTheCatalogsArticlesAndLoadTheNextPage() {
        home().findViewById(R.id.linSeeMoreGaoKaoNews).performClick();
        NewsActivity news = follow(NewsActivity.class);
        waitShown(news, "新高考选科指南：物理还是历史？");
        // The news screen shows three catalog tabs.
        assertEquals(3, ((XTabLayout) news.findViewById(R.id.tabLayout)).getTabCount());
        XRecyclerView list = news.findViewById(R.id.xRvGaoKaoNews);
        // Scrolling to the last item makes its row lay out, so its title can be read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitShown(news, "专科提前招生怎么报");
        // The first page must stop short of this article, which only the next page brings.
        assertFalse(texts(list).contains("高考成绩复核申请流程"));

        // reaching the end loads the next page
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Each round scrolls to the end again, because the appended items move the last position
        // further down.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("高考成绩复核申请流程");
        });

        ((ViewPager) news.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitShown(news, "计算机类专业就业前景分析");
    }

    @Test
    public void topicsOpenTheirArticles() {
        home().findViewById(R.id.lieSeeMoreSpecialPlanning).performClick();
        InformationTopicsActivity topics = follow(InformationTopicsActivity.class);
        waitShown(topics, "志愿填报全攻略");
        rowWith(topics.findViewById(R.id.xRVInformationTopics), "志愿填报全攻略").performClick();

        InformationListActivity articles = follow(InformationListActivity.class);
        waitShown(articles, "冲稳保：志愿梯度怎么拉");
        List<String> shown = texts(articles.findViewById(R.id.xRVInformationList));
        assertTrue(shown.contains("师范类专业公费政策"));
        // The topic's list holds its own articles only; an article from another catalog must not
        // appear.
        assertFalse(shown.contains("计算机类专业就业前景分析"));
    }

    @Test
    public void recommendedAlbumsAreListed() {
        home().findViewById(R.id.linSeeMoreAlbum).performClick();
        RecommendAlbumActivity albums = follow(RecommendAlbumActivity.class);
        waitShown(albums, "学长学姐说大学");
        // Both the first album and a later one are checked, so the list is not cut to a single
        // row.
        assertTrue(texts(albums.findViewById(R.id.xRvAlbum)).contains("一分钟了解一个专业"));
    }
}
