package com.prinetix.gk.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinetix.gk.ServerTestBase;
import com.prinetix.gk.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Screen helpers for the home-area tests: start screens, follow started intents, read shown texts. */
abstract class HomeTestBase extends ServerTestBase {

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen the app asked to start last (the intent the app built). */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return open(cls, next);
    }

    /** The app's home page (main screen, first tab) once the index reply is shown. */
    MainActivity home() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitShown(main, "2027年高考报名工作全面启动");
        return main;
    }


    /** The list row that shows the text. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lets replies already under way arrive (about 0.2 s). */
    void settle() {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 10);
    }

    /** Lets replies arrive and frames lay out until the screen shows the text. */
    void waitShown(Activity a, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(a.getWindow().getDecorView()).contains(text);
        });
    }
}
