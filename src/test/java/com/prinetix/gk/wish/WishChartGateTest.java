/*
 * Tests that a college's chart detail asks for payment until the account is paid, that a chart
 * whose request fails stops refreshing and reloads on a pull, and that a major chart's legend
 * keeps its series after a refresh. Each test logs in, creates a table with a 理科 score of 600, and
 * opens a slot's college list. Payment and routes are switched through the shared server state and
 * router while the screens stay open, so the app picks up each change on its next request.
 */
package com.prinetix.gk.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;
import com.prinetix.gk.activity.wish.WishMajorActivity;
import com.prinetix.gk.activity.wish.WishSchoolActivity;
import com.prinetix.gk.view.wish.WishMajorChartDialog;
import com.prinetix.gk.view.wish.WishSchoolChartDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Router;

public class WishChartGateTest extends WishTestBase {

    @Test
    public void chartDetailAsksToPayUntilPaidThenShowsTheChart() {
        loginAs("13800000041", "abc12345");
        WishSchoolActivity schools = pickSlot(newTable("理科", "600"));
        // The view found by waitShown goes to rowOf to get its row; tv_detail on that row opens
        // either the price dialog or the chart.
        rowOf(waitShown(schools, "中山大学")).findViewById(R.id.tv_detail).performClick();
        // While unpaid, the detail opens a dialog showing the ￥19.9 price, and its pay button must
        // start SelectPayMethodActivity or follow fails.
        waitDialog("￥19.9").findViewById(R.id.btn_pay).performClick();
        follow(SelectPayMethodActivity.class);

        // Marks the account paid on the server without reopening the list, so the same row's
        // detail now opens the chart; the row is already shown, which is why withText is enough
        // here.
        state().setPaid(true);
        rowOf(withText(schools.getWindow().getDecorView(), "中山大学")).findViewById(R.id.tv_detail).performClick();
        // The type check tells the chart apart from the price dialog that this row showed before.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WishSchoolChartDialog);
        Dialog chart = ShadowDialog.getLatestDialog();
        waitShown(chart.getWindow().getDecorView(), "600");
        RecyclerView list = chart.findViewById(R.id.xrcv_data);
        // scrollToPosition(3) needs at least four items, and a RecyclerView only lays out rows
        // near what is visible, so the major text checked next appears only after this scroll.
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        list.scrollToPosition(3);
        waitShown(chart.getWindow().getDecorView(), "080901 计算机科学与技术");
        // The first line chart's own score label shows the 600 the table was created with.
        assertEquals("600", ((TextView) chart.findViewById(R.id.wishLineChartView1).findViewById(R.id.tv_my_score)).getText().toString());
        assertTrue(texts(chart.getWindow().getDecorView()).contains("中山大学"));
    }

    @Test
    public void chartThatFailsToLoadEndsTheRefreshAndAPullLoadsItAgain() {
        loginAs("13800000044", "abc12345");
        state().setPaid(true);
        WishSchoolActivity schools = pickSlot(newTable("理科", "600"));
        // Keeps the working handler so it can be put back after the failure.
        Router.Handler chartRoute = server.router().find("POST", "/api/college/data");
        // Every chart request now throws on the server, so the dialog's first load fails.
        server.router().post("/api/college/data", q -> {
            throw new IllegalStateException("chart down");
        });
        rowOf(waitShown(schools, "中山大学")).findViewById(R.id.tv_detail).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WishSchoolChartDialog);
        Dialog chart = ShadowDialog.getLatestDialog();
        XRecyclerView list = chart.findViewById(R.id.xrcv_data);
        // Passes only if the failed load still ends the list's refresh state.
        waitFor(() -> !list.isRefreshing());

        server.router().post("/api/college/data", chartRoute);
        // With the route restored, a pull refresh must load the score and more than three rows.
        list.refresh();
        waitShown(chart.getWindow().getDecorView(), "600");
        waitFor(() -> list.getAdapter().getItemCount() > 3);
    }

    @Test
    public void majorChartKeepsEverySeriesInItsLegendAfterARefresh() {
        loginAs("13800000045", "abc12345");
        state().setPaid(true);
        WishSchoolActivity schools = pickSlot(newTable("理科", "600"));
        // Clicking the row itself, not tv_detail, opens the college's major list.
        rowOf(waitShown(schools, "中山大学")).performClick();
        WishMajorActivity majors = follow(WishMajorActivity.class);
        rowOf(waitShown(majors, "计算机科学与技术")).findViewById(R.id.tv_detail).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WishMajorChartDialog);
        Dialog chart = ShadowDialog.getLatestDialog();
        XRecyclerView list = chart.findViewById(R.id.xrcv_data);
        // Waits for both the end of the first load and the chart view, which is looked up inside
        // the dialog next.
        waitFor(() -> !list.isRefreshing() && chart.findViewById(R.id.wishLineChartView1) != null);
        LineChart line = chart.findViewById(R.id.wishLineChartView1).findViewById(R.id.lineChart);
        List<String> first = legendLabels(line);
        assertEquals(List.of("院校投档线", "专业平均分", "您的成绩"), first);

        list.refresh();
        waitFor(() -> !list.isRefreshing());
        // A refresh must leave the same three labels in the same order, with none added or
        // dropped.
        assertEquals(first, legendLabels(line));
    }

    /**
     * Collects the legend's labels in legend order; a chart with no entries gives an empty list.
     */
    private static List<String> legendLabels(LineChart chart) {
        List<String> labels = new ArrayList<>();
        for (LegendEntry e : chart.getLegend().getEntries()) labels.add(e.label);
        return labels;
    }
}
