package com.prinetix.gk.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinetix.gk.ServerTestBase;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.service.MusicPlayService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Screen helpers for the voice tests; the player service is bound as the host would bind it. */
abstract class VoiceTestBase extends ServerTestBase {
    ServiceController<MusicPlayService> music;
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void bindMusicService() {
        // every audio address plays as a 10 min track that prepares after 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        music = Robolectric.buildService(MusicPlayService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayService.class),
                music.get().onBind(new Intent()));
    }

    @After
    public void destroyMusicService() {
        music.destroy();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the player as PlayActivity.start(ctx, versionId, true) asks for it. */
    static PlayActivity openPlayer(String versionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("id", versionId);
        intent.putExtra("isVoiceId", true);
        return open(PlayActivity.class, intent);
    }

    /** Opens the screen the app asked to start last. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return open(cls, next);
    }


    /** The shown TextView with this text under root (clicks go to it or its parents). */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the row (the nearest clickable parent) that shows the text. */
    static void clickRow(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets replies arrive and frames lay out until the view shows the text. */
    void waitShown(View root, String text) {
        waitFor(() -> {
            idle();
            return texts(root).contains(text);
        });
    }

    void waitShown(Activity a, String text) {
        waitShown(a.getWindow().getDecorView(), text);
    }

    void waitToast(String text) {
        waitFor(() -> {
            idle();
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Posts a JSON body to the stand-in server as the app would (token header) and returns the reply. */
    JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The content of the dialog the app showed last. */
    static View lastDialog() {
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }
}
