/*
 * Binds article entries into item_information_list rows: the image through setRoundImageUrl, the
 * title, the read count, the source with a "来自: " prefix, and a type label whose text and style
 * depend on the article's property code. Tapping a row opens the detail screen with the article's
 * id, URL and title.
 */
package com.prinetix.gk.adapter.information;

import android.content.Context;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.TopicArticleRes;

import java.util.List;

public class InformationArticleAdapter extends BaseListAdapter {
    public InformationArticleAdapter(Context context, List datas) {
        super(context, R.layout.item_information_list, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, Object object) {
        // Each list element is expected to be this article type; anything else throws
        // ClassCastException.
        final TopicArticleRes.ContentBean.DatasBean article = (TopicArticleRes.ContentBean.DatasBean) object;
        holder.setRoundImageUrl(R.id.imageView, article.getImageUrl());
        holder.setText(R.id.textContent, article.getTitle());
        // Concatenating with "" turns the count into a String for setText.
        holder.setText(R.id.textReadCount, article.getReadCount() + "");
        holder.setText(R.id.textSource, "来自: " + article.getSource());

        // Rows are recycled, so the label is made visible again before the switch; otherwise a
        // holder last used for a property-0 article would keep it hidden.
        holder.setVisibility(R.id.textType, View.VISIBLE);
        // Codes 1 to 3 share the theme-colored outline and differ only in text, while 4 uses its
        // own outline and color. Any other code leaves the label visible with the text and style
        // of the item this holder last showed.
        switch (article.getProperty()) {
            case 0:
                holder.setVisibility(R.id.textType, View.GONE);
                break;
            case 1:
                holder.setBackgroundRes(R.id.textType, R.drawable.btn_color_theme_stroke_bg);
                holder.setText(R.id.textType, context.getString(R.string.top));
                holder.setTextColor(R.id.textType, context.getResources().getColor(R.color.theme));
                break;
            case 2:
                holder.setBackgroundRes(R.id.textType, R.drawable.btn_color_theme_stroke_bg);
                holder.setText(R.id.textType, context.getString(R.string.hot));
                holder.setTextColor(R.id.textType, context.getResources().getColor(R.color.theme));
                break;
            case 3:
                holder.setBackgroundRes(R.id.textType, R.drawable.btn_color_theme_stroke_bg);
                holder.setText(R.id.textType, context.getString(R.string.recommend));
                holder.setTextColor(R.id.textType, context.getResources().getColor(R.color.theme));
                break;
            case 4:
                holder.setText(R.id.textType, context.getString(R.string.advertisement));
                holder.setBackgroundRes(R.id.textType, R.drawable.btn_color_1868df_stroke_bg);
                holder.setTextColor(R.id.textType, context.getResources().getColor(R.color.color_1868df));
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationDetailActivity.startWithIdUrlAndName(context, article.getId() + "", article.getUrl(), article.getTitle());
            }
        });
    }
}
