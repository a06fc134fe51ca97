/*
 * Walks the exam-score booking flow from the form through order confirmation and payment to the
 * result screen, all against the in-process server. openForm and openConfirm open a screen and
 * wait for its 5元/次 price text, and fill types the form and presses the book button. Refusals are
 * checked through the latest toast and through the bookings list the server holds for PHONE. The
 * next screen is reached with follow. Payment answers unpaid unless payAnswersPaid switches both
 * the SDKs and the server to paid.
 */
package com.prinetix.gk.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.examsresult.ConfirmOrderActivity;
import com.prinetix.gk.activity.examsresult.ExamsResultActivity;
import com.prinetix.gk.activity.examsresult.ScheduledQueryActivity;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.activity.me.MyIndentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.State;

public class BookingTest extends ExamsTestBase {

    private ScheduledQueryActivity openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduledQueryActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("title", "2026年普通高考成绩查询");
        // kshLength 10 is the exam-number length the form checks against, so 9 digits are refused
        // below.
        intent.putExtra("kshLength", 10);
        ScheduledQueryActivity form = open(ScheduledQueryActivity.class, intent);
        // Waiting for the price text holds off filling until the screen has shown its loaded
        // details.
        waitShown(form, "5元/次");
        return form;
    }

    private void fill(ScheduledQueryActivity form, String ksh, String birthday, String phone, boolean agree) {
        ((EditText) form.findViewById(R.id.editNo)).setText(ksh);
        ((EditText) form.findViewById(R.id.editBirthday)).setText(birthday);
        ((EditText) form.findViewById(R.id.editPhone)).setText(phone);
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(agree);
        // The book button runs the form checks in order, and a booking reaches the server only
        // when all of them pass.
        click(form.findViewById(R.id.btnScheduled));
    }

    private ConfirmOrderActivity openConfirm(String id) {
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("id", id));
        waitShown(confirm, "5元/次");
        return confirm;
    }

    @Test
    public void wrongLengthNumberIsRefusedAndAValidFormBooksAnUnpaidQueryShownInTheWaitingTab() {
        loginAs(PHONE, "abc12345");
        ScheduledQueryActivity form = openForm();
        fill(form, "123456789", "0312", PHONE, true);
        // A 9-digit number against kshLength 10 fails with tip6, and the server stores no booking.
        assertEquals(form.getString(R.string.scheduled_query_tip6), ShadowToast.getTextOfLatestToast());
        assertTrue(held("bookings").isEmpty());

        fill(form, "1234567890", "0312", PHONE, true);
        // A valid form stores one booking with status 0, meaning unpaid, and opens the confirm
        // screen, which echoes the exam number.
        ConfirmOrderActivity confirm = follow(ConfirmOrderActivity.class);
        assertEquals(1, held("bookings").size());
        assertEquals(0, held("bookings").get(0).get("status"));
        waitShown(confirm, "1234567890");

        MyIndentActivity orders = open(MyIndentActivity.class, null);
        // textGrade switches the orders screen to its grade orders; the parent of the 待付款 label is
        // the clickable tab.
        click(orders.findViewById(R.id.textGrade));
        click(((View) find(orders.getWindow().getDecorView(), "待付款").getParent()));
        // Page 1 of pagerGrade holds the 待付款 list, and its fragment view exists only once the
        // pager has created it, hence the wait.
        waitFor(() -> page(orders, R.id.pagerGrade, 1) != null);
        View waiting = page(orders, R.id.pagerGrade, 1);
        // The row shows the orderNo issued by the server for the booking it holds.
        waitShown(waiting, "订单编号:" + held("bookings").get(0).get("orderNo"));
        assertTrue(texts(waiting).contains("2026年普通高考成绩查询"));
    }

    @Test
    public void formChecksRunInOrder() {
        loginAs(PHONE, "abc12345");
        ScheduledQueryActivity form = openForm();
        fill(form, "1234567890", "03", PHONE, true);
        assertEquals(form.getString(R.string.scheduled_query_tip5), ShadowToast.getTextOfLatestToast());
        fill(form, "1234567890", "0312", "12345", true);
        assertEquals(form.getString(R.string.enter_phone), ShadowToast.getTextOfLatestToast());
        fill(form, "1234567890", "0312", PHONE, false);
        assertEquals("请阅读并同意《广东考试服务网协议》", ShadowToast.getTextOfLatestToast());
        assertTrue(held("bookings").isEmpty());
    }

    @Test
    public void confirmingWithNoPayMethodIsRefusedAndAnUnpaidAnswerKeepsTheBookingUnpaid() throws Exception {
        State.Account a = loginAs(PHONE, "abc12345");
        // book posts straight to the server, bypassing the form, and returns the id that
        // ConfirmOrderActivity loads.
        String id = book(a, "1", "1234567890");
        ConfirmOrderActivity confirm = openConfirm(id);
        // No pay method is chosen yet, so the press is refused on the screen itself.
        click(confirm.findViewById(R.id.btnSure));
        assertEquals(confirm.getString(R.string.please_select_pay_method), ShadowToast.getTextOfLatestToast());

        click(confirm.findViewById(R.id.linWX));
        click(confirm.findViewById(R.id.btnSure));
        // With pay answering unpaid, the linWX option reports 支付未完成.
        waitToast("支付未完成");
        click(confirm.findViewById(R.id.linZFB));
        assertTrue(((CheckBox) confirm.findViewById(R.id.cbZFB)).isChecked());
        // Resetting toasts makes the next wait prove a fresh 支付未完成 from the linZFB path rather
        // than the earlier one.
        ShadowToast.reset();
        click(confirm.findViewById(R.id.btnSure));
        waitToast("支付未完成");
        // An unpaid answer leaves status at 0, starts no screen and keeps the confirm screen open.
        assertEquals(0, status("bookings", id));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(!confirm.isFinishing());
    }

    @Test
    public void paidAnswerBooksTheQueryAndTheResultScreenListsTheScores() throws Exception {
        State.Account a = loginAs(PHONE, "abc12345");
        String id = book(a, "1", "1234567890");
        ConfirmOrderActivity confirm = openConfirm(id);
        // From here both the pay SDKs and the server answer paid, so confirming moves the booking
        // to status 1.
        payAnswersPaid();
        click(confirm.findViewById(R.id.linWX));
        click(confirm.findViewById(R.id.btnSure));
        ScheduledQuerySuccessActivity booked = follow(ScheduledQuerySuccessActivity.class);
        assertEquals(1, status("bookings", id));
        // A paid result finishes the confirm screen and starts the success screen, which shows the
        // ￥5 charge.
        assertTrue(confirm.isFinishing());
        waitShown(booked, "￥5");

        // The result screen lists the subject scores together with the exam number.
        click(booked.findViewById(R.id.btnSearchResult));
        ExamsResultActivity result = follow(ExamsResultActivity.class);
        waitShown(result, "语文:");
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("数学:", "英语:", "综合:", "1234567890")));
    }

    @Test
    public void resultOfAnUnpaidBookingShowsTheBusyTip() throws Exception {
        State.Account a = loginAs(PHONE, "abc12345");
        String id = book(a, "1", "1234567890");
        ExamsResultActivity result = open(ExamsResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamsResultActivity.class).putExtra("id", id));
        // For a booking left at status 0, the result screen shows the busy tip instead of scores.
        waitShown(result, "很抱歉！当前查询人数过多，请稍后再试");
    }
}
