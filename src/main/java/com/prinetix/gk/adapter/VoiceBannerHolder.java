package com.prinetix.gk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.b.b;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.entity.res.VoiceIndexRes;
import com.prinetix.gk.utils.ImageLoader;

public class VoiceBannerHolder implements b<VoiceIndexRes.ContentBean.BannerBean.ContentBean4> {
    private ImageView imageView;
    @Override
    public View a(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    @Override
    public void a(final Context context, int i, final VoiceIndexRes.ContentBean.BannerBean.ContentBean4 imageUrl) {
        ImageLoader.loadImage(context, imageUrl.getImageUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.umeng.a.c_2.c(context,"home_lunbo");
                WebActivity.a(context,imageUrl.getUrl(),imageUrl.getTitle());
            }
        });
    }
}
