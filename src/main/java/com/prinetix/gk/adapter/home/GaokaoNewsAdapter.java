/*
 * Shows a list of news articles using the same header, item and end row scheme as the reservation
 * list, except that the header always uses the empty_comment layout. Item rows show an image,
 * title, source, read count and a tag whose text and colors depend on the article's property code.
 * A tap raises the read count shown on that row and opens the article detail page with the
 * article's id, URL and title.
 */
package com.prinetix.gk.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.ArticlePageRes;

import java.util.List;

public class GaokaoNewsAdapter extends BaseListAdapter {
    /**
     * Row type codes shared by getItemViewType, createHolder and bindData.
     */
    private final int typeHeader = 0;
    private final int typeItem = 1;
    private final int typeEnd = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }


    public GaokaoNewsAdapter(Context context, List data) {
        super(context, R.layout.item_gaokao_news, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Header check first, then the last index of datas as the end row when hasFooter is set.
        // Every other position is an item.
        return position == 0 && hasHeader ? typeHeader : position == datas.size() - 1 && hasFooter ? typeEnd : typeItem;
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // Any other type uses the end-tip layout.
        return viewType == typeHeader ? CommonViewHolder.create(context, parent, R.layout.empty_comment) : viewType == typeItem ? CommonViewHolder.create(context, parent, itemLayoutId) : CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
    }

    @Override
    public void bindData(CommonViewHolder commonViewHolder, Object object) {
        if (commonViewHolder.getItemViewType() == typeHeader) {
            // The header shows a fixed empty-list tip in text_tip, and the object at that position
            // is not used.
            commonViewHolder.setText(R.id.text_tip, "还没有相关咨询哦");
        } else if (commonViewHolder.getItemViewType() == typeItem) {
            final ArticlePageRes.ContentBean.DatasBean bean = (ArticlePageRes.ContentBean.DatasBean) object;
            commonViewHolder.setImageUrl(R.id.imageView, bean.getImageUrl());
            commonViewHolder.setText(R.id.textContent, bean.getTitle());
            commonViewHolder.setText(R.id.textSource, "来自:" + bean.getSource());
            // The count is stored as text so the click handler can read it back and parse it.
            commonViewHolder.setText(R.id.textReadCount, "" + bean.getReadCount());
//        0是普通，1是置顶，2是热点，3是推荐,4广告
            commonViewHolder.setVisibility(R.id.textType, View.VISIBLE);
            // The tag is made visible before the switch because a recycled holder may still be
            // hidden from a code-0 row. A code outside 0–4 keeps the background, text and color
            // that the recycled view last had.
            switch (bean.getProperty()) {
                case 0:
                    commonViewHolder.setVisibility(R.id.textType, View.GONE);
                    break;
                case 1://置顶
                    // Codes 1 to 3 share the theme-colored stroke style and differ only in their
                    // text.
                    commonViewHolder.setBackgroundRes(R.id.textType, R.drawable.btn_color_theme_stroke_bg);
                    commonViewHolder.setText(R.id.textType, context.getString(R.string.top));
                    commonViewHolder.setTextColor(R.id.textType, context.getResources().getColor(R.color.theme));
                    break;
                case 2://热点
                    commonViewHolder.setBackgroundRes(R.id.textType, R.drawable.btn_color_theme_stroke_bg);
                    commonViewHolder.setText(R.id.textType, context.getString(R.string.hot));
                    commonViewHolder.setTextColor(R.id.textType, context.getResources().getColor(R.color.theme));
                    break;
                case 3://推荐
                    commonViewHolder.setBackgroundRes(R.id.textType, R.drawable.btn_color_theme_stroke_bg);
                    commonViewHolder.setText(R.id.textType, context.getString(R.string.recommend));
                    commonViewHolder.setTextColor(R.id.textType, context.getResources().getColor(R.color.theme));
                    break;
                case 4://广告
                    // Only code 4 uses the 1868df stroke and text color instead of the theme
                    // color.
                    commonViewHolder.setText(R.id.textType, context.getString(R.string.advertisement));
                    commonViewHolder.setBackgroundRes(R.id.textType, R.drawable.btn_color_1868df_stroke_bg);
                    commonViewHolder.setTextColor(R.id.textType, context.getResources().getColor(R.color.color_1868df));
                    break;
            }

            // Setting the listener on each bind replaces the previous one, so a recycled row never
            // opens an earlier article.
            commonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shown text is read, not bean.getReadCount(), so repeated taps keep
                    // adding: "12" becomes "13", and empty text becomes "1". The bean is not
                    // updated, so rebinding the row shows the bean's count again.
                    String num = commonViewHolder.getText(R.id.textReadCount);
                    num = TextUtils.isEmpty(num) ? "1" : (Integer.parseInt(num) + 1) + "";
                    commonViewHolder.setText(R.id.textReadCount, num);
                    InformationDetailActivity.startWithIdUrlAndName(context, bean.getId() + "", bean.getUrl(), bean.getTitle());
                }
            });
        }

    }
}
