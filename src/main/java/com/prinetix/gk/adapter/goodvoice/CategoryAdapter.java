/*
 * Binds category elements, cast to CatalogRes.CollectionBean, into the item_classify layout. Each
 * row shows a title and an icon loaded by Glide. Tapping a row opens ListenUniversityActivity with
 * the category's id, catalog path and title.
 */
package com.prinetix.gk.adapter.goodvoice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.goodvoice.ListenUniversityActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.CatalogRes;

import java.util.List;

/**
 * 声音分类
 */
public class CategoryAdapter extends BaseListAdapter {
    public CategoryAdapter(Context context, List data) {
        super(context, R.layout.item_classify, data);
    }

    @Override
    public void bindItem(CommonViewHolder vh, Object obj) {
        final CatalogRes.CollectionBean bean = (CatalogRes.CollectionBean) obj;
        vh.setText(R.id.textView, bean.getTitle());

        // findView returns a plain View, so the cast requires the imageView id in item_classify to
        // be an ImageView.
        ImageView imageView = (ImageView)vh.findView(R.id.imageView);
        // Glide loads the icon asynchronously into the possibly recycled view and shows ic_default
        // when the load fails.
        Glide.with(context)
                .load(bean.getIcon())
                .error(R.drawable.ic_default)
                .into(imageView);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenUniversityActivity.startWithCatalog(context, bean.getId() + "", bean.getCatalogPath(), bean.getTitle());
            }
        });
    }
}
