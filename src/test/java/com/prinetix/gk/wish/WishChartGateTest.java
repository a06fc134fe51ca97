package com.prinetix.gk.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;
import com.prinetix.gk.activity.wish.WishMajorActivity;
import com.prinetix.gk.activity.wish.WishSchoolActivity;
import com.prinetix.gk.view.wish.WishSchoolChartDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WishChartGateTest extends WishTestBase {

    @Test
    public void chartDetailAsksToPayUntilPaidThenShowsTheChart() {
        loginAs("13800000041", "abc12345");
        WishSchoolActivity schools = pickSlot(newTable("理科", "600"));
        rowOf(waitShown(schools, "中山大学")).findViewById(R.id.tv_detail).performClick();
        waitDialog("￥19.9").findViewById(R.id.btn_pay).performClick();
        follow(SelectPayMethodActivity.class);

        state().setPaid(true);
        rowOf(withText(schools.getWindow().getDecorView(), "中山大学")).findViewById(R.id.tv_detail).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WishSchoolChartDialog);
        Dialog chart = ShadowDialog.getLatestDialog();
        waitShown(chart.getWindow().getDecorView(), "080901 计算机科学与技术");
        assertEquals("600", ((TextView) chart.findViewById(R.id.wishLineChartView1).findViewById(R.id.tv_my_score)).getText().toString());
        assertTrue(texts(chart.getWindow().getDecorView()).contains("中山大学"));
    }

    @Test
    public void majorFilterShowsTheChosenCategoryIncludingTheLast() {
        loginAs("13800000042", "abc12345");
        WishSchoolActivity schools = pickSlot(newTable("理科", "600"));
        rowOf(waitShown(schools, "中山大学")).performClick();
        WishMajorActivity majors = follow(WishMajorActivity.class);
        waitShown(majors, "计算机科学与技术");
        majors.findViewById(R.id.btn_select).performClick();

        android.view.View drawer = majors.findViewById(R.id.rcv_filter);
        waitShown(drawer, "经济学").performClick();
        waitShown(drawer, "经济学类");
        assertTrue(withText(drawer, "工商管理类") == null);
        waitShown(drawer, "医学").performClick();
        waitShown(drawer, "临床医学类").performClick();
        majors.findViewById(R.id.btn_right).performClick();
        waitFor(() -> withText(majors.getWindow().getDecorView(), "计算机科学与技术") == null);
        waitShown(majors, "临床医学");
    }
}
