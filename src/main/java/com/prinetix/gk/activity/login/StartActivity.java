/*
 * Shows a splash image, then after 2000 ms opens AdvertisementActivity and finishes itself.
 * onDestroy removes the pending runnable, so a screen that is closed early does not jump to the
 * next one.
 */
package com.prinetix.gk.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;

/**
 * 启动页，延时后进入广告页
 */
public class StartActivity extends BaseActivity {
    private Handler handler = new Handler();
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            AdvertisementActivity.start(StartActivity.this);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setStatusBarColor2(R.color.white);
        // The advert text in this layout is hidden on the splash screen.
        findViewById(R.id.advert_text).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.imageView)).setImageResource(R.drawable.img_start);
        handler.postDelayed(jumpRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed before the fields are nulled, so a destroyed activity cannot
        // start the next screen.
        handler.removeCallbacks(jumpRunnable);
        handler = null;
        jumpRunnable = null;
    }
}
