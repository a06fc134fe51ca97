/*
 * Fills each item_exams_result row from a score-result entry, writing getKm_mc() with a trailing
 * colon into textSubject and getKm_cj() into textScore.
 */
package com.prinetix.gk.adapter.examsresult;

import android.content.Context;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.BookScoreResultRes;

import java.util.List;

public class ExamScoreAdapter extends BaseListAdapter {
    public ExamScoreAdapter(Context context, List data) {
        super(context, R.layout.item_exams_result, data);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object object) {
        // Every list element must be a CjVoBean, or binding throws ClassCastException.
        final BookScoreResultRes.ContentBean.CjVoBean bean = (BookScoreResultRes.ContentBean.CjVoBean) object;
        holder.setText(R.id.textSubject, bean.getKm_mc() + ":");
        holder.setText(R.id.textScore, bean.getKm_cj());
    }
}
