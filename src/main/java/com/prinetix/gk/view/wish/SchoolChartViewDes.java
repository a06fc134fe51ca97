package com.prinetix.gk.view.wish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetix.gk.R;

/**
 * One recommended college on the report: its name and the play icon of its spoken introduction.
 */
public class SchoolChartViewDes extends WishPlayItemView {

    public SchoolChartViewDes(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wish_chart_view_des, this);
        desText = (TextView) findViewById(R.id.tv_des);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        desText.setText("院校待推荐");
    }
}
