/*
 * Checks MainActivity's exams tab: its list of issues and score queries, the login prompt its
 * reservations list shows to a logged-out user, and that only paid bookings appear in that list.
 * Rows are found by their text and tapped through tapRow, and the screen each tap starts is
 * checked with follow.
 */
package com.prinetix.gk.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.examsresult.ScheduledQueryActivity;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.activity.login.LoginActivity;

import org.junit.Test;

import standin.State;

public class ExamsTabTest extends ExamsTestBase {

    @Test
    public void tabListsIssuesAndQueriesAndABookableQueryOpensItsForm() {
        loginAs(PHONE, "abc12345");
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_activity));
        waitShown(main, "2026年学业水平考试成绩查询");
        assertTrue(texts(main.getWindow().getDecorView()).contains("2026年广东省普通高考成绩发布"));

        tapRow(main.getWindow().getDecorView(), "2026年学业水平考试成绩查询");
        ScheduledQueryActivity form = follow(ScheduledQueryActivity.class);
        waitShown(form, "5元/次");
        // For this query the hint asks for a 12-digit number, not the 10 digits used in
        // BookingTest.
        assertEquals("请输入12位数准考证号", ((EditText) form.findViewById(R.id.editNo)).getHint().toString());
    }

    @Test
    public void reservationsTabAsksToLogInWhenLoggedOut() {
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_activity));
        View root = main.getWindow().getDecorView();
        waitShown(main, "我的预约");
        // The parent of the label is the clickable tab header.
        click(((View) find(root, "我的预约").getParent()));
        waitShown(main, "登录后查看我的预约");
        click(find(root, "去登录"));
        follow(LoginActivity.class);
    }

    @Test
    public void reservationsTabListsPaidBookings() throws Exception {
        State.Account a = loginAs(PHONE, "abc12345");
        String paid = book(a, "1", "4400112233");
        // The second booking is never reported paid, so it stays at status 0.
        book(a, "1", "4400998877");
        payAnswersPaid();
        // The pay result is reported for the first booking only, while the server answers paid,
        // which leaves one paid and one unpaid booking.
        post(a, "/wap/member/payResult", "{\"id\":\"" + paid + "\",\"type\":\"2\"}");
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_activity));
        View root = main.getWindow().getDecorView();
        waitShown(main, "我的预约");
        click(((View) find(root, "我的预约").getParent()));
        waitShown(main, "4400112233");
        // The unpaid booking's number must not appear in the list.
        assertTrue(!texts(root).contains("4400998877"));
        tapRow(root, "4400112233");
        // A paid reservation's row opens the success screen.
        follow(ScheduledQuerySuccessActivity.class);
    }
}
