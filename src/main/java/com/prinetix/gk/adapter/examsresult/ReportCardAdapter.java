/*
 * Lists report-card issues in the same item_exams_result_query layout as the book query list,
 * showing each issue's date and title. A tap records an analytics event and opens the issue's URL
 * in a web page titled with the issue title. Unlike the book list, it does not check login.
 */
package com.prinetix.gk.adapter.examsresult;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.ScoreTableListRes;

import java.util.List;

public class ReportCardAdapter extends BaseListAdapter {
    public ReportCardAdapter(Context context, List data) {
        super(context, R.layout.item_exams_result_query, data);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object object) {
        final ScoreTableListRes.ContentBean.IssuesBean bean = (ScoreTableListRes.ContentBean.IssuesBean) object;
        holder.setText(R.id.textTitle, bean.getIssuDate());
        holder.setText(R.id.textContent, bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the page starts, so every tap is counted.
                MobclickAgent.onEvent(context, "reportCard_reportList");
                WebActivity.start(context, bean.getUrl(), bean.getTitle());
            }
        });
    }
}
