/*
 * Decides at launch whether to show a splash ad. It reads the cached ad JSON from preferences and
 * goes straight to the main screen if there is no ad or no image URL. Otherwise it shows the image
 * and counts down once per second on a Handler. The main screen opens when the countdown ends, on
 * a skip tap, or on an image tap that has a link. Every route goes through gotoMain, which runs
 * only once.
 */
package com.prinetix.gk.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.res.AdvertisementRes;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ImageLoader;
import com.prinetix.gk.utils.SpUtils;

/**
 * 开屏广告页：有缓存的开屏广告（SP_ADV_DATA）时展示，倒计时或跳过后进入主页
 */
public class AdvertisementActivity extends BaseActivity implements View.OnClickListener {
    private static final int SHOW_SECONDS = 3;
    private Handler handler = new Handler();
    private int secondsLeft = SHOW_SECONDS;
    private TextView advertText;
    private boolean jumped;
    /**
     * Example: secondsLeft starts at 3 and the label shows "跳过 3". The ticks at 1 s and 2 s show 2
     * and 1. The tick at 3 s drops the count to 0 and calls gotoMain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--secondsLeft <= 0) {
                gotoMain();
            } else {
                advertText.setText("跳过 " + secondsLeft);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, AdvertisementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty string means nothing is cached; a non-empty value is parsed with the shared
        // JSON client.
        String json = (String) SpUtils.get(this, "SP_ADV_DATA", "");
        final AdvertisementRes.CollectionBean ad = TextUtils.isEmpty(json) ? null
                : HttpClientHolder.getClient().fromJson(json, AdvertisementRes.CollectionBean.class);
        if (ad == null || TextUtils.isEmpty(ad.getImageUrl())) {
            // Returns before setContentView, so advertText stays null and tick is never posted on
            // this path.
            gotoMain();
            return;
        }
        setContentView(R.layout.activity_start);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ImageLoader.loadUrlImage(this, ad.getImageUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an ad with no link do nothing; the countdown keeps running.
                if (!TextUtils.isEmpty(ad.getUrl())) {
                    // Main is started first and the web page after it, so Back from the ad page
                    // lands on main.
                    gotoMain();
                    WebActivity.start(AdvertisementActivity.this, ad.getUrl());
                }
            }
        });
        advertText = (TextView) findViewById(R.id.advert_text);
        advertText.setText("跳过 " + secondsLeft);
        advertText.setOnClickListener(this);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void onClick(View v) {
        gotoMain();
    }

    private void gotoMain() {
        // Guards against the timer and a tap both arriving, which would otherwise start main
        // twice.
        if (jumped) {
            return;
        }
        jumped = true;
        handler.removeCallbacks(tick);
        MainActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending tick that would otherwise fire after destruction.
        handler.removeCallbacks(tick);
    }
}
