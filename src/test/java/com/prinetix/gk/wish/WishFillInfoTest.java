/*
 * Tests the self-fill score form reached from the wish tab, and the message shown in its place
 * when the service is closed. The form checks the score range before the agreement checkbox and,
 * once both pass, finishes and opens the table.
 */
package com.prinetix.gk.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.wish.WishFillInfoActivity;
import com.prinetix.gk.activity.wish.WishTableActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WishFillInfoTest extends WishTestBase {

    /**
     * Waits for 自主填报 so the tab's content has loaded before head_view_cell1 is clicked.
     */
    private WishFillInfoActivity openFromWishTab() {
        loginAs("13800000011", "abc12345");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_wish).performClick();
        waitShown(main, "自主填报");
        main.findViewById(R.id.head_view_cell1).performClick();
        return follow(WishFillInfoActivity.class);
    }

    @Test
    public void scoreOutOfRangeIsRefusedAndValidScoreOpensTheTable() {
        WishFillInfoActivity fill = openFromWishTab();
        EditText score = fill.findViewById(R.id.et_scroce);
        score.setText("100");
        fill.findViewById(R.id.btn_fill).performClick();
        // 100 is below the 200 lower bound, so the range toast appears and the form stays open.
        assertEquals("高考成绩应为200-750", ShadowToast.getTextOfLatestToast());

        score.setText("600");
        fill.findViewById(R.id.btn_fill).performClick();
        // A score in range still needs the agreement box, so the range check runs before the
        // agreement check.
        assertEquals("请先同意服务协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) fill.findViewById(R.id.cb_read)).setChecked(true);
        fill.findViewById(R.id.btn_fill).performClick();
        // On success the form finishes itself as it opens the table.
        assertTrue(fill.isFinishing());
        WishTableActivity table = follow(WishTableActivity.class);
        waitShown(table, "建议重点填报：第一批本科");
        assertEquals("600", ((TextView) table.findViewById(R.id.tv_scorce)).getText().toString());
        // No subject radio was clicked here, and the table shows 文科.
        assertEquals("科类：文科", ((TextView) table.findViewById(R.id.tv_type)).getText().toString());
    }

    /**
     * The cast of the server's service map to Map<String, Object> is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void closedServiceShowsItsMessageInsteadOfTheForm() {
        ((Map<String, Object>) state().area("wish").get("service")).put("enalbleStatus", 2);
        // The service status is set to 2 before login and before the wish tab is opened.
        loginAs("13800000012", "abc12345");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_wish).performClick();
        waitShown(main, "自主填报");
        main.findViewById(R.id.head_view_cell1).performClick();
        // The status message appears in a dialog, and the main screen stays open instead of a form
        // opening.
        waitDialog("志愿填报服务将于高考成绩公布后开放");
        assertFalse(main.isFinishing());
    }
}
