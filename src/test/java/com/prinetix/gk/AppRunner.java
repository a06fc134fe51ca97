/*
 * Robolectric test that drives the app end to end. Unless told otherwise, it starts StandInServer
 * on port 8070 and calls publish with the standin.version and standin.force properties. It then
 * follows activity starts from StartActivity to MainActivity and clicks through the five bottom
 * tabs. After each step settle lets the main looper run, and show dumps the visible text of the
 * window and of its shown dialogs and renders the decor view to a PNG under target. The server is
 * stopped in finally, whether or not navigation succeeds.
 */
package com.prinetix.gk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.login.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The README's run command: plays the host's part only. It starts the stand-in server on this
 * machine (unless gk.server already names a running one), launches the app from its launcher
 * activity, follows the app's own navigation to the main screen, then prints the visible texts of
 * the screen, of its shown dialogs and of each bottom tab and saves a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRunner {
    /**
     * Clicked in this order; each tab's index in this array names its output, tab0 to tab4.
     */
    private static final int[] TABS = {R.id.tab_index, R.id.tab_work, R.id.tab_wish, R.id.tab_activity, R.id.tab_me};

    @Test
    public void run() throws Exception {
        StandInServer server = null;
        // Setting gk.server skips the local server, so nothing is started or stopped here.
        if (System.getProperty("gk.server") == null) {
            server = StandInServer.start(8070);
            server.publish(System.getProperty("standin.version"), Boolean.getBoolean("standin.force"));
        }
        try {
            Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // Each pass idles the looper for up to 3 seconds, then builds and sets up whichever
            // activity the current one started, passing its intent. If none was started, the loop
            // stops and the assert below reports that MainActivity was not reached.
            while (!(activity instanceof MainActivity)) {
                ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                System.out.println("-> " + next.getComponent().getShortClassName());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            assertTrue("the app did not reach MainActivity", activity instanceof MainActivity);
            settle();
            show(activity, "main");
            for (int i = 0; i < TABS.length; i++) {
                activity.findViewById(TABS[i]).performClick();
                settle();
                show(activity, "tab" + i);
            }
        } finally {
            if (server != null) server.stop();
        }
    }

    private static void settle() throws InterruptedException {
        // Forty rounds of 50ms looper time plus a 25ms real sleep: 2 seconds of looper time and
        // about 1 second of wall time, so posted tasks run and work on other threads can also
        // advance.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<String> shown = new ArrayList<>();
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), shown);
            if (!shown.isEmpty()) System.out.println("== " + name + " dialog: " + String.join(" | ", shown));
        }
        // Each side is at least 1px because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and views entirely off screen are skipped together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each screen's texts stay on one output line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
