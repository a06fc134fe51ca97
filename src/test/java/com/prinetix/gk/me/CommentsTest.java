/*
 * Checks the My Comments screen. A comment by the logged-in user on voice version 101 is added to
 * the server's comment list. The screen must show it with its voice title and must not show the
 * other given comment text. Tapping the row's play area must then start PlayActivity with the
 * version id.
 */
package com.prinetix.gk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.State;

public class CommentsTest extends MeTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void myCommentsListWhatIWroteAndOpenTheVoice() {
        State.Account u = loginAs("13400134000", "abc12345");
        // A LinkedHashMap keeps the fields in insertion order, and the uuid ties the comment to
        // the logged-in account.
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("id", 99);
        mine.put("versionId", 101);
        mine.put("uuid", u.uuid);
        mine.put("content", "听完心里有底了");
        mine.put("commentTime", "2026-12-01 10:00");
        ((List<Map<String, Object>>) state().area("voice").get("comments")).add(mine);

        MainActivity main = openMeTab();
        click(main, R.id.layout_my_comment);
        Activity comments = next(main);
        View list = comments.findViewById(R.id.xRv_comment);
        waitFor(() -> row(list, "听完心里有底了") != null);
        View row = row(list, "听完心里有底了");
        assertNotNull(findText(row, "清华大学招生老师谈志愿"));
        // The search runs over the whole list, so the other text must appear in no row at all.
        assertNull(findText(list, "讲得很清楚，收藏了！"));

        row.findViewById(R.id.layout_voice_play).performClick();
        Intent play = shadowOf(comments).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The int versionId 101 arrives as the string extra "101", not as an int.
        assertEquals("101", play.getStringExtra("id"));
    }
}
