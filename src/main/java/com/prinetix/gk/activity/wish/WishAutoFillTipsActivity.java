/*
 * Shows the auto-fill tips screen under a title bar, with two ways on. Tapping the sample area
 * opens WishReportSampleActivity, and the fill button passes the host activity and true to
 * WishGlobalData.gotoFill.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.zhy.autolayout.AutoRelativeLayout;

public class WishAutoFillTipsActivity extends BaseActivity {

    @BindView(R.id.rl_sample)
    AutoRelativeLayout rl_sample;

    @BindView(R.id.btn_fill)
    Button btn_fill;

    public static void start(Context context) {
        Intent starter = new Intent(context, WishAutoFillTipsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("智能填报");
        // Content goes into the base activity's contentContainer before ButterKnife.bind, so
        // rl_sample and btn_fill exist when bound.
        LayoutInflater.from(this).inflate(R.layout.wish_auto_fill_tips_activity, contentContainer);
        ButterKnife.bind(this);

        rl_sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishReportSampleActivity.start(WishAutoFillTipsActivity.this);
            }
        });

        btn_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gotoFill takes a BaseActivity, so hostActivity is cast to one.
                WishGlobalData.getWishGlobalData().gotoFill((BaseActivity) hostActivity, true);
            }
        });
    }
}
