/*
 * Banner page holder for the convenientbanner library. createView makes one centre-scaled
 * ImageView per holder. UpdateUI loads the item's image into it and sets a click handler that logs
 * the "home_lunbo" analytics event and opens the item's url and title in WebActivity.
 */
package com.prinetix.gk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.entity.res.VoiceIndexRes;
import com.prinetix.gk.utils.ImageLoader;

public class VoiceBannerHolder implements Holder<VoiceIndexRes.ContentBean.BannerBean.ContentBean4> {
    private ImageView imageView;
    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int i, final VoiceIndexRes.ContentBean.BannerBean.ContentBean4 imageUrl) {
        // Relies on createView having set imageView first. Each call replaces the earlier click
        // listener with one bound to the new item.
        ImageLoader.loadImage(context, imageUrl.getImageUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context,"home_lunbo");
                WebActivity.start(context,imageUrl.getUrl(),imageUrl.getTitle());
            }
        });
    }
}
