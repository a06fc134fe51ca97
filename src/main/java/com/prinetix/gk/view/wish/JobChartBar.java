/*
 * Horizontal row inflated from wish_job_chart_bar. The setters fill its image, name and share
 * text, and setJobPercent also sets the bar image's LinearLayout weight from the share.
 */
package com.prinetix.gk.view.wish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinetix.gk.R;

/**
 * One job row of the report: the job's picture and name, a bar as long as its share and the share
 * as text ("35%").
 */
public class JobChartBar extends LinearLayout {
    private ImageView jobImage;
    private ImageView barImage;
    private TextView nameText;
    private TextView percentText;

    public JobChartBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wish_job_chart_bar, this);
        jobImage = (ImageView) findViewById(R.id.iv_job);
        barImage = (ImageView) findViewById(R.id.iv_job_bar);
        nameText = (TextView) findViewById(R.id.tv_job_name);
        percentText = (TextView) findViewById(R.id.tv_job_percent);
    }

    public void setJobChartBar(int drawableRes) {
        barImage.setImageResource(drawableRes);
    }

    public void setJobChartImage(String url) {
        Glide.with(getContext()).load(url).into(jobImage);
    }

    /** Shows the share and sizes the bar to it: "35%" fills 35 parts of 100. */
    public void setJobPercent(String percent) {
        percentText.setText(percent);
        int value = 0;
        try {
            // Only a whole number with an optional % sign parses: "35%" gives 35, while "35.5%" or
            // other text fails and counts as 0. percent must not be null.
            value = Integer.parseInt(percent.replace("%", "").trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Clamped to 0..100, so "150%" weighs 100 and "-5%" weighs 0.
        value = Math.max(0, Math.min(100, value));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barImage.getLayoutParams();
        // The bar's width follows this weight in proportion to the weights of its siblings in the
        // inflated layout.
        params.weight = value;
        barImage.setLayoutParams(params);
    }

    public void setJobName(String name) {
        nameText.setText(name);
    }
}
