/*
 * Base screen for the wish flow. After the parent setup it restyles the status and title bars,
 * sets the title and back icon, and inflates a shared layout into contentContainer. Once
 * super.onCreate returns, subclasses can use its background image and inner container.
 */
package com.prinetix.gk.activity.wish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class WishBaseActivity extends BaseActivity{
    ImageView backgroundImage;
    AutoRelativeLayout contentContainer2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetContentMargins();
        setStatusBarColor2(R.color.wish_title_bar_bg);
        titleBar.setTopBarBg(R.color.wish_title_bar_bg);
        titleBar.setTitle("志愿倾向测评");
        titleBar.setImageButtonLeftSrc(R.drawable.ic_back2);
        LayoutInflater.from(this).inflate(R.layout.activity_wish_base, contentContainer);
        backgroundImage= (ImageView) findViewById(R.id.iv_bg);
        contentContainer2= (AutoRelativeLayout) findViewById(R.id.content_container);
    }
}
