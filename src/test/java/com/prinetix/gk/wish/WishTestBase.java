package com.prinetix.gk.wish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.ServerTestBase;
import com.prinetix.gk.activity.wish.WishFillInfoActivity;
import com.prinetix.gk.activity.wish.WishMajorActivity;
import com.prinetix.gk.activity.wish.WishSchoolActivity;
import com.prinetix.gk.activity.wish.WishTableActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Screen helpers for the wish tests: open and follow screens, find shown texts, tap rows and dialogs. */
abstract class WishTestBase extends ServerTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void clearBus() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Destroys every screen a test opened, so none stays registered on the bus for the next test. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself may refuse a second stop
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits until the app asks to start cls (other starts are skipped) and opens it with the app's intent. */
    <T extends Activity> T follow(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return open(cls, found[0]);
    }


    /** The shown view under root whose text is exactly text, or null. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Lets replies arrive and frames lay out until root shows the text; returns that view. */
    TextView waitShown(View root, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return withText(root, text) != null;
        });
        return withText(root, text);
    }

    TextView waitShown(Activity a, String text) {
        return waitShown(a.getWindow().getDecorView(), text);
    }

    /** The list row (child of a RecyclerView) that holds the view. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The dialog shown last, once it shows the text. */
    Dialog waitDialog(String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button labelled text in the dialog shown last. */
    void tapInDialog(String dialogText, String button) {
        Dialog d = waitDialog(dialogText);
        withText(d.getWindow().getDecorView(), button).performClick();
    }

    /** Fills the score form (opened as the wish tab's manual cell opens it) and follows it to the table. */
    WishTableActivity newTable(String type, String score) {
        WishFillInfoActivity fill = open(WishFillInfoActivity.class, null);
        fill.findViewById("理科".equals(type) ? R.id.radio2 : R.id.radio1).performClick();
        ((EditText) fill.findViewById(R.id.et_scroce)).setText(score);
        ((CheckBox) fill.findViewById(R.id.cb_read)).setChecked(true);
        fill.findViewById(R.id.btn_fill).performClick();
        return follow(WishTableActivity.class);
    }

    /** Taps the first slot of the first batch tab and opens the college list. */
    WishSchoolActivity pickSlot(WishTableActivity table) {
        View tab = table.fragments.get(0).getView();
        waitShown(tab, "请添加院校");
        rowOf(withText(tab, "请添加院校")).findViewById(R.id.arl_school).performClick();
        return follow(WishSchoolActivity.class);
    }

    /** The screen's own media player, kept in a field named player of the given class. */
    static MediaPlayer playerOf(Activity screen, Class<?> declaring) {
        try {
            Field field = declaring.getDeclaredField("player");
            field.setAccessible(true);
            return (MediaPlayer) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void choose(WishMajorActivity majors, String major, int slot) {
        rowOf(withText(majors.getWindow().getDecorView(), major)).findViewById(R.id.btn_choose).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(slot).performClick();
    }
}
