/*
 * Shows up to four job bars from the sticky UserReport posted by CharacterReportActivity, and its
 * top layout leads on to MajorChartActivity. The four bound bars are gathered in chartBars in
 * layout order, and each gets its own bar drawable. Bar i gets job i's image, percent and name
 * when the report has that many jobs. Bars past the report's job count, or all bars when there is
 * no report, keep only their drawable.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.net.resp.UserReport;
import com.prinetix.gk.entity.wish.net.resp.WishJob;
import com.prinetix.gk.view.wish.JobChartBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JobChartActivity extends WishReportActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, JobChartActivity.class);
        context.startActivity(starter);
    }

    /**
     * Bars in display order; index i lines up with report.jobs index i.
     */
    private List<JobChartBar> chartBars = new ArrayList<>();

    @BindView(R.id.jcb1)
    JobChartBar jcb1;

    @BindView(R.id.jcb2)
    JobChartBar jcb2;

    @BindView(R.id.jcb3)
    JobChartBar jcb3;

    @BindView(R.id.jcb4)
    JobChartBar jcb4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_job_chart, reportContainer);
        ButterKnife.bind(this);
        // getStickyEvent reads without removing, so the same report is still there for
        // MajorChartActivity.
        UserReport report = EventBus.getDefault().getStickyEvent(UserReport.class);
        personImage.setImageResource(R.drawable.wish_character_report_person_2);
        chartBars.add(jcb1);
        chartBars.add(jcb2);
        chartBars.add(jcb3);
        chartBars.add(jcb4);
        jcb1.setJobChartBar(R.drawable.job_chart_bar1);
        jcb2.setJobChartBar(R.drawable.job_chart_bar2);
        jcb3.setJobChartBar(R.drawable.job_chart_bar3);
        jcb4.setJobChartBar(R.drawable.job_chart_bar4);
        topName.setText("适合报读的专业");
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MajorChartActivity.start(JobChartActivity.this);
            }
        });
        for (int i = 0; i < chartBars.size(); i++) {
            JobChartBar bar = chartBars.get(i);
            // Caps filling at the smaller of four and the job count; with two jobs, jcb3 and jcb4
            // are left unfilled.
            if (report != null && i < report.jobs.size()) {
                WishJob job = report.jobs.get(i);
                bar.setJobChartImage(job.img_url);
                // The percent is shown as text with a suffix, e.g. 35 becomes "35%".
                bar.setJobPercent(job.percent + "%");
                bar.setJobName(job.name);
            }
        }
    }
}
