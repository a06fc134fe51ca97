package com.prinetix.gk.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;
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
        waitShown(chart.getWindow().getDecorView(), "600");
        RecyclerView list = chart.findViewById(R.id.xrcv_data);
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        list.scrollToPosition(3);
        waitShown(chart.getWindow().getDecorView(), "080901 计算机科学与技术");
        assertEquals("600", ((TextView) chart.findViewById(R.id.wishLineChartView1).findViewById(R.id.tv_my_score)).getText().toString());
        assertTrue(texts(chart.getWindow().getDecorView()).contains("中山大学"));
    }
}
