/*
 * Exercises both DialogUtils2.showConfirmDialog overloads and a SwipeLayout row inside a bare
 * Robolectric activity. Every callback is recorded in one calls list, and the asserts check its
 * order. The dialog test fetches each dialog through ShadowDialog and clicks its buttons by id.
 * The swipe test puts a full-width content view and an 80-px action view into a 480×100 row, opens
 * it in code and closes it with synthetic taps.
 */
package com.prinetix.gk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.view.swiple.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shared confirm and pay dialogs, and the swipe row its delete buttons sit in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class UiPiecesTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty in each one.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void confirmDialogShowsTextAndCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils2.showConfirmDialog(activity, "是否替换北京大学?", "否", "是", new DialogUtils2.ActionListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        // getLatestDialog returns the most recently shown dialog, so it must be read straight
        // after the show call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否替换北京大学?", ((TextView) dialog.findViewById(R.id.text_dialog_message)).getText().toString());
        TextView yes = (TextView) dialog.findViewById(R.id.btn_dialog_confirm);
        assertEquals("是", yes.getText().toString());
        // Confirming dismisses the dialog and calls only onConfirm; onCancel is never recorded.
        yes.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm]", calls.toString());

        // This overload takes only a confirm listener and three texts, and the first text lands in
        // text_pay_price.
        DialogUtils2.showConfirmDialog(activity, new DialogUtils2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                calls.add("pay");
            }
        }, "￥9.9", "即可查看所有院校及专业", "近5年的录取情况");
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("￥9.9", ((TextView) pay.findViewById(R.id.text_pay_price)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        // The earlier confirm entry stays in calls, so pay is appended after it.
        assertEquals("[confirm, pay]", calls.toString());
    }

    private static void tap(View view) {
        // A down and then an up at the same point 50 ms later, with no move between them, reads as
        // a tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void swipeRowOpensStaysOpenAndClosesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeLayout row = new SwipeLayout(activity);
        // The first child fills the row as its content; the second, 80 px wide, is the action area
        // that opening reveals.
        row.addView(new TextView(activity), new FrameLayout.LayoutParams(-1, 100));
        row.addView(new TextView(activity), new FrameLayout.LayoutParams(80, 100));
        activity.setContentView(row);
        // Exact specs fix the row at 480×100, which makes the open offset predictable.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 480, 100);
        // This setOnClickListener takes SwipeLayout's own listener type; in the trace below it
        // fires only for a tap on a closed row.
        row.setOnClickListener(new SwipeLayout.OnSwipeClickListener() {
            @Override
            public void onSwipeClick() {
                calls.add("click");
            }
        });
        row.setSwipeLayoutListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                calls.add("startOpen");
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                calls.add("open");
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                calls.add("startClose");
            }

            @Override
            public void onClose(SwipeLayout layout) {
                calls.add("close");
            }
        });

        row.open();
        // Layout is re-run after open() so getLeft reports the open position: 480 − 80 = 400 for
        // the action view.
        row.layout(0, 0, 480, 100);
        assertTrue(row.isOpen());
        assertEquals(400, row.getChildAt(1).getLeft());
        // A tap on an open row only closes it. The second tap, on the closed row, is the one
        // reported as a click.
        tap(row);
        assertFalse(row.isOpen());
        tap(row);
        assertEquals("[startOpen, open, startClose, close, click]", calls.toString());
    }
}
