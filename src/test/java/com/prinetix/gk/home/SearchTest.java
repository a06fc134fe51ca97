/*
 * Checks search: blank input is refused, a search records the key in local history and on the
 * server, and results are filtered per tab. It also checks that a failed key-count call does not
 * drop the voice results. The first test moves from the search screen to the results and back to a
 * new search screen, so the history and hot keys it checks come from the earlier steps. The second
 * test reorders the server replies with a latch.
 */
package com.prinetix.gk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.search.SearchActivity;
import com.prinetix.gk.activity.search.SearchResultActivity;
import com.prinetix.gk.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Router;

public class SearchTest extends HomeTestBase {
    /**
     * Application context, used for SpUtils reads and for building intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void emptyInputIsRefusedAKeyIsRecordedAndListsOnlyMatchingArticles() {
        home().findViewById(R.id.linSearch).performClick();
        SearchActivity search = follow(SearchActivity.class);
        waitShown(search, "志愿填报");
        EditText edit = search.findViewById(R.id.editSearch);

        // Whitespace only counts as empty: the toast shows and no results screen is started.
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        edit.setText("志愿");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // History is kept under "SP_SEARCH_HISTORY" as keys joined by commas, newest first; the
        // later hot-key search gives "志愿填报,志愿".
        assertEquals("志愿", SpUtils.get(app, "SP_SEARCH_HISTORY", ""));
        SearchResultActivity result = follow(SearchResultActivity.class);
        waitShown(result, "平行志愿投档规则详解");
        List<String> shown = texts(result.getWindow().getDecorView());
        assertTrue(shown.contains("高考志愿填报五大误区"));
        assertFalse(shown.contains("强基计划招生简章解读"));
        @SuppressWarnings("unchecked")
        Map<String, Integer> counts = (Map<String, Integer>) state().area("home").get("keyCounts");
        waitFor(() -> Integer.valueOf(1).equals(counts.get("志愿")));

        // the voice tab loads on its first selection and finds the voices by the same key
        ((android.support.v4.view.ViewPager) result.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitShown(result, "志愿填报十问十答");

        // a new search screen lists the key in its history and first among the hot keys
        SearchActivity again = open(SearchActivity.class, new android.content.Intent(app, SearchActivity.class));
        waitShown(again, "志愿填报");
        List<String> hot = texts(again.findViewById(R.id.recyclerViewHotKey));
        // After being counted once, "志愿" leads the hot keys, and it is the only entry in history.
        assertEquals("志愿", hot.get(0));
        assertEquals(List.of("志愿"), texts(again.findViewById(R.id.recyclerViewSearchHistory)));

        // tapping a hot key searches it and records it
        rowWith(again.findViewById(R.id.recyclerViewHotKey), "志愿填报").performClick();
        assertEquals("志愿填报,志愿", SpUtils.get(app, "SP_SEARCH_HISTORY", ""));
        waitShown(follow(SearchResultActivity.class), "高考志愿填报五大误区");

        // a key that matches nothing shows each tab's empty row
        EditText editAgain = again.findViewById(R.id.editSearch);
        editAgain.setText("量子力学");
        editAgain.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity none = follow(SearchResultActivity.class);
        // Each tab shows its own empty-row text, the news tab at once and the voice tab after it
        // is selected.
        waitShown(none, "没有找到相关资讯");
        ((android.support.v4.view.ViewPager) none.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitShown(none, "没有找到相关语音");
    }

    @Test
    public void aFailedKeyCountKeepsTheFoundVoices() {
        // The original handler is kept before the route is replaced, so the delayed replacement
        // can still answer with real results.
        Router.Handler search = server.router().find("POST", "/wap/voice/searchByKey");
        CountDownLatch counted = new CountDownLatch(1);
        // The count endpoint throws, so the app gets a failed reply for it.
        server.router().any("/wap/searchKey/statistics", q -> {
            throw new IllegalStateException("统计不可用");
        });
        // the voices answer only after the app has had the failed count
        server.router().any("/wap/voice/searchByKey", q -> {
            // The voice search waits up to 10 seconds for the latch, so the count failure reaches
            // the app first.
            counted.await(10, TimeUnit.SECONDS);
            return search.handle(q);
        });
        SearchResultActivity result = open(SearchResultActivity.class,
                new android.content.Intent(app, SearchResultActivity.class).putExtra("keyWord", "志愿").putExtra("curPage", 1));
        // The failed count shows this toast; the test releases the voice reply only after seeing
        // it.
        waitFor(() -> "当前人数过多，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        counted.countDown();
        waitShown(result, "志愿填报十问十答");
        // The voice list must keep its results and not fall back to the empty row because of the
        // failed count.
        assertFalse(texts(result.getWindow().getDecorView()).contains("没有找到相关语音"));
    }
}
