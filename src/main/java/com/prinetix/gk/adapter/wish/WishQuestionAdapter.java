/*
 * Shows the options of one question as a single-choice list. Tapping any row marks that row
 * selected, clears every other row and redraws the list. collectAnswer then reads the selection
 * out as an Answer.
 */
package com.prinetix.gk.adapter.wish;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.WishQuestionItem;
import com.prinetix.gk.entity.wish.net.req.Answer;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class WishQuestionAdapter extends BaseQuickAdapter<WishQuestionItem, BaseViewHolder> {

    private Context context;

    public WishQuestionAdapter(Context context) {
        super(R.layout.item_wish_question, null);
        this.context = context;
    }

    /**
     * Returns an Answer built from the selected option. If several items are marked, the last one
     * wins. If none is, the Answer keeps its default field values.
     */
    public Answer collectAnswer() {
        Answer model = new Answer();

        List<WishQuestionItem> items = getData();
        for (WishQuestionItem item : items) {
            if (item.isSelect) {
                model.question_id = item.questionOption.question_id;
                model.answer = item.questionOption.id;
            }
        }
        return model;
    }

    protected void convertQuestion(final BaseViewHolder holder, WishQuestionItem item) {
        AutoRelativeLayout arl_content = (AutoRelativeLayout) holder.getView(R.id.arl_content);
        TextView tv_question = (TextView) holder.getView(R.id.tv_question);
        tv_question.setText(item.des);
        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
        // Both branches set background, text color and check icon, because rows are reused and
        // must not keep an earlier selection's look.
        if (item.isSelect) {
            arl_content.setBackgroundResource(R.drawable.btn_color_wish_green);
            tv_question.setTextColor(context.getResources().getColor(R.color.white));
            iv_select.setVisibility(View.VISIBLE);
        } else {
            arl_content.setBackgroundResource(R.drawable.btn_color_wish_gray);
            tv_question.setTextColor(context.getResources().getColor(R.color.color_333333));
            iv_select.setVisibility(View.INVISIBLE);
        }

        arl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the row's current adapter position rather than a position captured at bind
                // time, so the click still matches the tapped row if the list shifts.
                for (int i = 0; i < getData().size(); i++) {
                    WishQuestionItem item1 = getData().get(i);
                    if (i == holder.getAdapterPosition()) {
                        item1.isSelect = true;
                    } else {
                        item1.isSelect = false;
                    }
                }
                // A full refresh is needed because the row that was selected before must also
                // redraw as unselected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, WishQuestionItem item) {
        convertQuestion(helper, item);
    }
}
