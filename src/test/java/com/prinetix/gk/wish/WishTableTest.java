/*
 * Tests the manual table: picking a college and majors, saving and exporting it, and listing it on
 * the wish tab; also refreshing after the server's wishes are cleared, refusing a college with no
 * majors, the major category drawer, searches with no matches, and lists opened without a table.
 * Most tests log in, create a 理科 600 table and open a slot's college list, then go on to majors.
 * majorFilterOf, search and waitGone are shared steps; waitGone polls by idling the main looper 20
 * ms at a time.
 */
package com.prinetix.gk.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.wish.WishFilterActivity;
import com.prinetix.gk.activity.wish.WishMajorActivity;
import com.prinetix.gk.activity.wish.WishSchoolActivity;
import com.prinetix.gk.activity.wish.WishTableActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class WishTableTest extends WishTestBase {

    @Test
    public void collegeAndTwoMajorsAreSavedAndListedOnTheWishTab() {
        loginAs("13800000021", "abc12345");
        // The table is created first and pickSlot opens the college list from it, so finishing the
        // lists later returns to this table.
        WishTableActivity table = newTable("理科", "600");
        WishSchoolActivity schools = pickSlot(table);
        View row = rowOf(waitShown(schools, "中山大学"));
        // the college's audio loads without holding up the list
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/wish/college/10558.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 500));
        // The college audio prepares after 500 ms, so right after the click it is still PREPARING;
        // the player is read from the college screen, looked up as a WishFilterActivity.
        row.findViewById(R.id.arl_play).performClick();
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(playerOf(schools, WishFilterActivity.class)).getState());
        row.performClick();

        WishMajorActivity majors = follow(WishMajorActivity.class);
        waitShown(majors, "计算机科学与技术");
        // Each chosen major is marked with its own slot view, tv_1 then tv_2, and the tip counts
        // them.
        choose(majors, "计算机科学与技术", R.id.tv_1);
        choose(majors, "软件工程", R.id.tv_2);
        assertEquals("已选2个专业", ((TextView) majors.findViewById(R.id.tv_tips)).getText().toString());
        // Finishing the majors closes the college list too, returning straight to the table.
        majors.findViewById(R.id.btn_choose_finish).performClick();
        assertTrue(majors.isFinishing());
        assertTrue(schools.isFinishing());

        View tab = table.fragments.get(0).getView();
        waitShown(tab, "中山大学");
        waitShown(tab, "软件工程");
        table.findViewById(R.id.line_right).performClick();
        // Saving needs a confirm in the dialog before the request is sent.
        tapInDialog("确定保存志愿表", "确定");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reads the server's stored tables map under key 1; its first college must carry code
        // 10558 and both majors.
        List<?> saved = (List<?>) ((Map<?, ?>) state().area("wish").get("tables")).get(1);
        Map<?, ?> college = (Map<?, ?>) saved.get(0);
        assertEquals("10558", college.get("college_code"));
        assertEquals(2, ((List<?>) college.get("majors")).size());
        // line_right2 saves the table as an image and the dialog confirms it went to the gallery.
        table.findViewById(R.id.line_right2).performClick();
        waitDialog("已保存至相册");

        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_wish).performClick();
        // A freshly opened wish tab lists the saved table by its number, along with 自主填.
        waitShown(main, "ZY20160001");
        assertTrue(texts(main.getWindow().getDecorView()).contains("自主填"));
    }

    @Test
    public void refreshingAfterTheTablesAreGoneEmptiesTheWishList() throws Exception {
        String uid = loginAs("13800000023", "abc12345").uuid;
        // Creates a wish straight through the server API with the user's uid and a 600 score,
        // skipping the screens.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/api/userWish/create").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"uid\":\"" + uid + "\",\"score\":600}").getBytes("UTF-8"));
        // HttpURLConnection only sends the request when its reply is read, so this line makes the
        // create happen before the tab opens.
        c.getInputStream().readAllBytes();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_wish).performClick();
        waitShown(main, "ZY20160001");

        ((List<?>) state().area("wish").get("wishes")).clear();
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) main.findViewById(R.id.xRvGaoKaoWish)).refresh();
        // After the server's wishes are cleared and the list is refreshed, the old row must
        // disappear rather than remain from the earlier load.
        waitGone(main.getWindow().getDecorView(), "ZY20160001");
    }

    @Test
    public void savingACollegeWithoutMajorsAsksForThem() {
        loginAs("13800000022", "abc12345");
        WishTableActivity table = newTable("理科", "600");
        WishSchoolActivity schools = pickSlot(table);
        rowOf(waitShown(schools, "中山大学")).performClick();
        WishMajorActivity majors = follow(WishMajorActivity.class);
        waitShown(majors, "计算机科学与技术");
        // Finishing with no major chosen still returns to the table.
        majors.findViewById(R.id.btn_choose_finish).performClick();

        table.findViewById(R.id.line_right).performClick();
        tapInDialog("确定保存志愿表", "确定");
        // Saving is refused with a dialog naming the batch and college, and nothing is stored in
        // tables.
        waitDialog("请给第一批本科的中山大学填上专业吧!");
        assertTrue(((Map<?, ?>) state().area("wish").get("tables")).isEmpty());
    }

    @Test
    public void majorFilterShowsTheChosenCategoryIncludingTheLast() {
        WishMajorActivity majors = majorFilterOf("13800000042");

        android.view.View drawer = majors.findViewById(R.id.rcv_filter);
        // Opening 经济学 shows its own subcategories, and 工商管理类 from another category must not be
        // shown.
        waitShown(drawer, "经济学").performClick();
        waitShown(drawer, "经济学类");
        assertTrue(withText(drawer, "工商管理类") == null);
        // The test's last-category case: 医学 then 临床医学类 is chosen.
        waitShown(drawer, "医学").performClick();
        waitShown(drawer, "临床医学类").performClick();
        // btn_right applies the filter; the list must drop 计算机科学与技术 and show 临床医学.
        majors.findViewById(R.id.btn_right).performClick();
        waitFor(() -> withText(majors.getWindow().getDecorView(), "计算机科学与技术") == null);
        waitShown(majors, "临床医学");
    }

    @Test
    public void aMajorPickedBeforeSwitchingCategoriesIsNotMarkedOnReturn() {
        WishMajorActivity majors = majorFilterOf("13800000044");

        View drawer = majors.findViewById(R.id.rcv_filter);
        waitShown(drawer, "工学").performClick();
        waitShown(drawer, "计算机类").performClick();
        waitShown(drawer, "医学").performClick();
        waitShown(drawer, "临床医学类");
        // After choosing 计算机类, switching to 医学 and back to 工学, that subcategory must use the
        // unselected background drawable.
        waitShown(drawer, "工学").performClick();
        TextView computing = waitShown(drawer, "计算机类");
        assertEquals(R.drawable.btn_wish_filter_unselect_bg,
                org.robolectric.Shadows.shadowOf(computing.getBackground()).getCreatedFromResId());
    }

    /** Logs in, puts 中山大学 in a new table's slot and opens its majors' category drawer. */
    private WishMajorActivity majorFilterOf(String phone) {
        // Logs in, puts 中山大学 in a new table's slot, waits for its majors, then opens the category
        // drawer with btn_select.
        loginAs(phone, "abc12345");
        WishSchoolActivity schools = pickSlot(newTable("理科", "600"));
        rowOf(waitShown(schools, "中山大学")).performClick();
        WishMajorActivity majors = follow(WishMajorActivity.class);
        waitShown(majors, "计算机科学与技术");
        majors.findViewById(R.id.btn_select).performClick();
        return majors;
    }

    /**
     * Sets the search text, then clicks the search icon to run it.
     */
    private static void search(android.app.Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        screen.findViewById(R.id.iv_search).performClick();
    }

    /** Lets frames lay out until root no longer shows the text. */
    private void waitGone(View root, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return withText(root, text) == null;
        });
    }

    @Test
    public void aSearchThatFindsNothingLeavesNoEarlierRows() {
        loginAs("13800000043", "abc12345");
        WishSchoolActivity schools = pickSlot(newTable("理科", "600"));
        View collegeList = schools.findViewById(R.id.xrcv_data);
        rowOf(waitShown(collegeList, "中山大学")).performClick();
        WishMajorActivity majors = follow(WishMajorActivity.class);
        View majorList = majors.findViewById(R.id.xrcv_data);
        waitShown(majorList, "计算机科学与技术");

        // A search with no matches shows the empty text and must also clear the rows shown before
        // it.
        search(majors, "天文学");
        waitShown(majors, "没有相关数据");
        waitGone(majorList, "计算机科学与技术");

        // The college list is still open under the majors screen and is searched the same way.
        search(schools, "不存在的大学");
        waitShown(schools, "没有相关数据");
        waitGone(collegeList, "中山大学");
    }

    @Test
    public void listsReopenedWithoutTheirTableClose() {
        // Each intent carries only a title and no table, and the screen opened with it must finish
        // at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishSchoolActivity.class).putExtra("title", "第一批本科");
        assertTrue(open(WishSchoolActivity.class, intent).isFinishing());
        intent = new Intent(RuntimeEnvironment.getApplication(), WishMajorActivity.class).putExtra("title", "中山大学");
        assertTrue(open(WishMajorActivity.class, intent).isFinishing());
    }
}
