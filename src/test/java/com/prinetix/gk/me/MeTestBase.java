package com.prinetix.gk.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.ServerTestBase;
import com.prinetix.gk.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Drives the app's screens: the main screen's Me tab, started screens, taps, typing, dialogs. */
abstract class MeTestBase extends ServerTestBase {

    /** Opens the app's main screen on its Me tab. */
    protected MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main, R.id.tab_me);
        return main;
    }

    /** The screen the given one (or, for null, the application) started last, created and shown. */
    protected Activity next(Activity from) {
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets posted work and the next frames run. */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger tap (down and up in place) on a view that handles touches itself, like a swipe row. */
    protected void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    /** The view under root whose text is exactly the given one, or null. */
    protected View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (direct child of a list under root) that shows the given text, or null. */
    protected View row(View root, String text) {
        View v = findText(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog when it is a showing message dialog, else null. */
    protected String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.text_dialog_message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses the confirm button of the latest confirm dialog. */
    protected void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.findViewById(R.id.btn_dialog_confirm).performClick();
        settle();
    }
}
