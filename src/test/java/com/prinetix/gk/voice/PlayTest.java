package com.prinetix.gk.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.goodvoice.ListenUniversityActivity;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.view.TopBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.State;

public class PlayTest extends VoiceTestBase {

    private ShadowMediaPlayer player() {
        return players.get(players.size() - 1);
    }

    @Test
    public void aVoiceWithTwoVersionsOffersBothAndPlaysThePickedOne() throws Exception {
        State.Account a = loginAs("13800138002", "secret2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenUniversityActivity.class);
        intent.putExtra("id", "221");
        intent.putExtra("title", "工学");
        intent.putExtra("catalogPath", "/voice/major/engineering");
        ListenUniversityActivity list = open(ListenUniversityActivity.class, intent);
        waitShown(list, "计算机专业怎么选");
        clickRow(list.getWindow().getDecorView(), "计算机专业怎么选");
        PlayActivity play = follow(PlayActivity.class);

        waitFor(() -> {
            idle();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(picker.getContentView()).containsAll(java.util.List.of("男声版", "女声版")));
        clickRow(picker.getContentView(), "女声版");

        TopBar top = play.findViewById(R.id.topTitle);
        waitFor(() -> {
            idle();
            return "计算机专业怎么选（女声版）".equals(top.gettTitle())
                    && player().getState() == ShadowMediaPlayer.State.STARTED;
        });
        assertEquals(DataSource.toDataSource(server.baseUrl() + "/wap/voice/audio?id=105"), player().getDataSource());
        waitShown(play, "0:03");

        play.findViewById(R.id.btnPlay).performClick();
        waitFor(() -> {
            idle();
            return player().getState() == ShadowMediaPlayer.State.PAUSED;
        });

        play.findViewById(R.id.imageCollect).performClick();
        waitToast("收藏成功");
        JsonObject collected = post("/wap/member/versionCollects", "{\"pageNumber\":1,\"pageSize\":10}", a.token);
        assertEquals(105, collected.getAsJsonObject("content").getAsJsonArray("datas").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void aSecondThumbIsRefused() {
        loginAs("13800138003", "secret3");
        PlayActivity play = openPlayer("101");
        TextView count = play.findViewById(R.id.textGoodNum);
        waitShown(play, "128");
        play.findViewById(R.id.imageGood).performClick();
        waitToast("点赞成功");
        assertEquals("129", count.getText().toString());
        play.findViewById(R.id.imageGood).performClick();
        waitToast("已经赞过了");
        assertEquals("129", count.getText().toString());

        // the server keeps the thumb: a new visit shows it and refuses again
        PlayActivity again = openPlayer("101");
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
        clickRow(hot, "计算机专业怎么选");
        assertTrue(texts(lastDialog()).contains(main.getString(R.string.not_login)));
        lastDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
