/*
 * Lists search keywords as plain strings, one row each. A tap records the keyword in the search
 * history through CommonUtils, may post an EventMessage of type 3 with the keyword, and opens
 * SearchResultActivity for that keyword with the page index given at construction.
 */
package com.prinetix.gk.adapter.search;

import android.content.Context;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.search.SearchResultActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 搜索关键字(历史/热门), 点击即记录并按该关键字搜索
 */
public class SearchKeyWordAdapter extends BaseListAdapter {
    /**
     * Passed unchanged to SearchResultActivity.start for every tapped keyword.
     */
    private int curPage;

    public SearchKeyWordAdapter(Context context, List<String> data, int curPage) {
        super(context, R.layout.item_search_keyword, data);
        this.curPage = curPage;
    }

    @Override
    public void bindData(CommonViewHolder holder, Object item) {
        // Every item must be a String, so this adapter cannot hold the empty-row or end-tip
        // placeholders.
        final String keyWord = (String) item;
        holder.setText(R.id.textKeyWord, keyWord);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // as SearchActivity does for typed keys: a key new to the history is shown on return
                if (!CommonUtils.addSearchHistory(context, keyWord)) {
                    EventBus.getDefault().post(new EventMessage(3, keyWord));
                }
                SearchResultActivity.start(context, keyWord, curPage);
            }
        });
    }
}
