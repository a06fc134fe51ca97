/*
 * Checks the comment screen reached from the player: the empty-list tip, refusing empty and
 * over-long input, posting a comment to the server, and one thumb per user. openComments logs in,
 * opens the player for a version, and follows its comment button until the given text shows.
 */
package com.prinetix.gk.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.goodvoice.CommentActivity;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class CommentTest extends VoiceTestBase {

    private CommentActivity openComments(String versionId, String title, String shown) {
        loginAs("13800138004", "secret4");
        PlayActivity play = openPlayer(versionId);
        waitShown(play, title);
        play.findViewById(R.id.imageComment).performClick();
        CommentActivity comments = follow(CommentActivity.class);
        waitShown(comments, shown);
        return comments;
    }

    /**
     * Opens version 101, whose seeded comments include the one the thumb test taps.
     */
    private CommentActivity openComments() {
        return openComments("101", "清华大学招生老师谈志愿（完整版）", "讲得很清楚，收藏了！");
    }

    @Test
    public void aVersionWithoutCommentsShowsTheEmptyTip() {
        CommentActivity comments = openComments("102", "清华大学招生老师谈志愿（精简版）", "还没有评论，快来抢沙发吧");
        assertEquals(View.GONE, comments.findViewById(R.id.linTip).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> serverComments() {
        // Reads the server's stored comment list, used to compare counts around a submit.
        return (List<Map<String, Object>>) state().area("voice").get("comments");
    }

    @Test
    public void aPostedCommentReachesTheServerAndAnEmptyOneIsRefused() {
        CommentActivity comments = openComments();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.linTip).getVisibility());
        EditText input = comments.findViewById(R.id.editCommentContent);
        int before = serverComments().size();

        comments.findViewById(R.id.btnSubmit).performClick();
        waitToast("请输入评论内容");
        assertEquals(before, serverComments().size());

        // The input cuts a 150-character string to 140, and reaching the limit shows a warning
        // toast.
        input.setText(new String(new char[150]).replace('\0', '好'));
        assertEquals(140, input.getText().length());
        waitToast("字数已超出限制");

        input.setText("讲得真好，对选学校很有帮助");
        comments.findViewById(R.id.btnSubmit).performClick();
        waitToast("提交成功，评论将筛选后显示");
        assertEquals("", input.getText().toString());
        // The newest stored comment is the last in the list and carries the text and version id
        // 101.
        Map<String, Object> last = serverComments().get(serverComments().size() - 1);
        assertEquals("讲得真好，对选学校很有帮助", last.get("content"));
        assertEquals(101, ((Number) last.get("versionId")).intValue());
    }

    @Test
    public void aCommentTakesOneThumbPerUser() {
        CommentActivity comments = openComments();
        View list = comments.findViewById(R.id.xRVComment);
        View row = find(list, "讲得很清楚，收藏了！");
        while (row.findViewById(R.id.imageThumb) == null) row = (View) row.getParent();
        TextView count = row.findViewById(R.id.textThumbCount);
        // The count goes from 12 to 13 on the first tap and stays at 13 after the refused second
        // tap. The server's set under thumbComment:1 holds a single user.
        assertEquals("12", count.getText().toString());
        row.findViewById(R.id.imageThumb).performClick();
        waitToast("点赞成功");
        assertEquals("13", count.getText().toString());
        row.findViewById(R.id.imageThumb).performClick();
        waitToast("每条评论只能点赞一次");
        assertEquals("13", count.getText().toString());
        assertTrue(((java.util.Set<?>) state().area("voice").get("thumbComment:1")).size() == 1);
    }
}
