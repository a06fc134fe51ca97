/*
 * Checks PlayActivity and the screens around it against the test server. It covers version choice,
 * playback through MusicPlayService seen on Robolectric shadow players, seeking, the cover and
 * lyric toggle, sharing, thumbs, collecting, the login prompt, failures, and release of the ask
 * list's intro audio. players holds the shadow players the base records, and player() takes the
 * newest.
 */
package com.prinetix.gk.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.goodvoice.ListenUniversityActivity;
import com.prinetix.gk.activity.madetoorder.MadeToOrderListActivity;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.service.MusicPlayService;
import com.prinetix.gk.view.TopBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.Reply;
import standin.State;

public class PlayTest extends VoiceTestBase {

    private ShadowMediaPlayer player() {
        return players.get(players.size() - 1);
    }

    /** Waits for the version picker and checks it offers exactly these titles; returns its content. */
    private View picker(String... titles) {
        // The picker is a popup that appears after a reply, so each poll runs main-thread work
        // until the latest popup is showing.
        waitFor(() -> {
            idle();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitShown(content, titles[0]);
        // The titles must match in both count and order, not just be contained.
        assertEquals(java.util.List.of(titles), texts(content.findViewById(R.id.recyclerView)));
        return content;
    }

    @Test
    public void aVoiceWithTwoVersionsOffersBothAndPlaysThePickedOne() throws Exception {
        State.Account a = loginAs("13800138002", "secret2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenUniversityActivity.class);
        // The extras name a category, its title and its catalog path for the list screen.
        intent.putExtra("id", "221");
        intent.putExtra("title", "工学");
        intent.putExtra("catalogPath", "/voice/major/engineering");
        ListenUniversityActivity list = open(ListenUniversityActivity.class, intent);
        waitShown(list, "计算机专业怎么选");
        clickRow(list.getWindow().getDecorView(), "计算机专业怎么选");
        // A voice with two versions opens the picker instead of the player. Picking the second
        // version opens the player with it.
        clickRow(picker("男声版", "女声版"), "女声版");
        PlayActivity play = follow(PlayActivity.class);

        TopBar top = play.findViewById(R.id.topTitle);
        // The title gains the version name in brackets and playback starts asynchronously, so the
        // test polls for both together.
        waitFor(() -> {
            idle();
            return "计算机专业怎么选（女声版）".equals(top.getTitle())
                    && player().getState() == ShadowMediaPlayer.State.STARTED;
        });
        // The picked version is streamed from the server's audio address carrying its id, 105.
        assertEquals(DataSource.toDataSource(server.baseUrl() + "/wap/voice/audio?id=105"), player().getDataSource());
        waitShown(play, "10:00");

        play.findViewById(R.id.btnPlay).performClick();
        waitFor(() -> {
            idle();
            return player().getState() == ShadowMediaPlayer.State.PAUSED;
        });

        // Collecting from the player puts version 105 first in the account's server-side
        // collection.
        play.findViewById(R.id.imageCollect).performClick();
        waitToast("收藏成功");
        JsonObject collected = post("/wap/member/versionCollects", "{\"pageNumber\":1,\"pageSize\":10}", a.token);
        assertEquals(105, collected.getAsJsonObject("content").getAsJsonArray("datas").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void thePlayerOpenedWithAVoiceIdAsksForTheVersionItself() {
        loginAs("13800138006", "secret6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        // Only a voice id is passed, so the player asks for the versions itself and shows the
        // picker. The second choice plays version 113.
        intent.putExtra("id", "10");
        PlayActivity play = open(PlayActivity.class, intent);
        clickRow(picker("标准版", "详解版"), "详解版");
        TopBar top = play.findViewById(R.id.topTitle);
        waitFor(() -> {
            idle();
            return "经济学与金融学的区别（详解版）".equals(top.getTitle())
                    && player().getState() == ShadowMediaPlayer.State.STARTED;
        });
        assertEquals(DataSource.toDataSource(server.baseUrl() + "/wap/voice/audio?id=113"), player().getDataSource());
    }

    @Test
    public void thePlayerSeeksTogglesCoverAndLyricAndSharesThroughTheStandIn() {
        loginAs("13800138007", "secret7");
        PlayActivity play = openPlayer("104");
        waitFor(() -> {
            idle();
            return !players.isEmpty() && player().getState() == ShadowMediaPlayer.State.STARTED;
        });
        SeekBar seek = play.findViewById(R.id.seekBar);
        // The seek bar's maximum is the duration in milliseconds: 600000 ms is ten minutes.
        assertEquals(600_000, seek.getMax());
        seek.setProgress(120_000);
        // setProgress alone does not end a drag, so onStopTrackingTouch is called directly. The
        // player's position must then reach 120000 ms, two minutes in.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        waitFor(() -> {
            idle();
            return player().getCurrentPositionRaw() >= 120_000;
        });

        ((View) play.findViewById(R.id.imageCover).getParent()).performClick();
        waitShown(play, "计算机类专业包括计算机科学与技术、软件工程等。");
        play.findViewById(R.id.textLyric).performClick();
        waitFor(() -> {
            idle();
            // Tapping the cover's parent shows the lyric text. Tapping the lyric brings the cover
            // back and removes the lyric view from the layout.
            return play.findViewById(R.id.textLyric) == null && play.findViewById(R.id.imageCover) != null;
        });

        play.findViewById(R.id.imageShare).performClick();
        // The share popup's linWX entry ends in a failure toast here.
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        share.findViewById(R.id.linWX).performClick();
        waitToast(" 分享失败");
    }

    @Test
    public void aSecondThumbIsRefused() {
        loginAs("13800138003", "secret3");
        PlayActivity play = openPlayer("101");
        TextView count = play.findViewById(R.id.textGoodNum);
        // The seeded count of 128 rises to 129 on the first tap. A second tap is refused and the
        // count stays at 129.
        waitShown(play, "128");
        play.findViewById(R.id.imageGood).performClick();
        waitToast("点赞成功");
        assertEquals("129", count.getText().toString());
        play.findViewById(R.id.imageGood).performClick();
        waitToast("已经赞过了");
        assertEquals("129", count.getText().toString());

        // the server keeps the thumb: a new visit shows it and refuses again
        PlayActivity again = openPlayer("101");
        // A fresh visit loads 129 from the server and still refuses the tap, so the refusal does
        // not depend on the earlier screen's state.
        waitShown(again, "129");
        again.findViewById(R.id.imageGood).performClick();
        waitToast("已经赞过了");
        assertEquals("129", ((TextView) again.findViewById(R.id.textGoodNum)).getText().toString());
    }

    @Test
    public void withoutLoginThePlayerAsksToLogIn() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_work).performClick();
        View hot = main.findViewById(R.id.xRVHot);
        waitShown(hot, "计算机专业怎么选");
        // Without a login, tapping a voice shows a dialog with the not_login text, and its confirm
        // button opens the login screen.
        clickRow(hot, "计算机专业怎么选");
        assertTrue(texts(lastDialog()).contains(main.getString(R.string.not_login)));
        lastDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTapOnPlayBeforeTheServiceConnectsIsRefusedWithAMessage() {
        loginAs("13800138008", "secret8");
        // With the music service unbindable the player never connects, so a play tap must show the
        // get_data_error message instead of playing.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayService.class));
        PlayActivity play = openPlayer("104");
        TopBar top = play.findViewById(R.id.topTitle);
        waitFor(() -> {
            idle();
            return "计算机专业怎么选（男声版）".equals(top.getTitle());
        });
        play.findViewById(R.id.btnPlay).performClick();
        waitToast(play.getString(R.string.get_data_error));
    }

    @Test
    public void aRefusedVersionListIsShownAndClosesThePlayer() {
        loginAs("13800138009", "secret9");
        // A failure reply for the version list appears as a toast and finishes the player.
        server.router().any("/wap/voice/versions", q -> Reply.wapFail("语音已下架"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("id", "10");
        PlayActivity play = open(PlayActivity.class, intent);
        waitToast("语音已下架");
        assertTrue(play.isFinishing());
    }

    @Test
    public void theIntroAudioOfTheAskListIsReleasedWithItsScreen() {
        loginAs("13800138012", "secret12");
        // Keeping the controller lets the test drive the list screen through pause, stop and
        // destroy.
        ActivityController<MadeToOrderListActivity> list = Robolectric.buildActivity(MadeToOrderListActivity.class).setup();
        waitShown(list.get(), "点击收听介绍");
        // The intro's player exists once the list has loaded, before any tap, so it is taken as
        // the newest player.
        ShadowMediaPlayer intro = players.get(players.size() - 1);
        list.get().findViewById(R.id.arl_audio).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, intro.getState());
        list.pause().stop().destroy();
        // Destroying the screen must release the player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, intro.getState());
    }
}
