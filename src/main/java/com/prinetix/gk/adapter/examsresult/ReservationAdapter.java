/*
 * Lists the user's reservations, with an optional header row and an optional end-tip row.
 * getItemViewType picks the row type from position and the base class's hasHeader and hasFooter
 * flags. createHolder inflates the layout for that type, and bindData fills the row by type.
 * onCreateViewHolder routes through createHolder so that this type choice is used. Only item rows
 * get a click, which opens the reservation's success page by id.
 */
package com.prinetix.gk.adapter.examsresult;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.BookScoreTablePageRes;

import java.util.List;

public class ReservationAdapter extends BaseListAdapter {
    /**
     * Row type codes shared by getItemViewType, createHolder and bindData; they must stay
     * distinct.
     */
    private final int typeHeader = 0;
    private final int typeItem = 1;
    private final int typeEnd = 2;
    /**
     * Layout used for the header row; it must contain a text_tip view because bindData writes the
     * empty tip into it.
     */
    private int emptyLayoutId;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }





    public ReservationAdapter(Context context, List data,int emptyLayoutId) {
        super(context, R.layout.item_exams_result_my_reservation, data);
        this.emptyLayoutId=emptyLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so position 0 is the header even when it is also the last
        // index. The end row takes the last index of datas, not a slot after it. For example, with
        // 5 entries and both flags set, 0 is the header, 4 is the end row and 1–3 are items.
        return position == 0 && hasHeader ? typeHeader : position == datas.size() - 1 && hasFooter ? typeEnd : typeItem;
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // Any other type gets the end-tip layout.
        return viewType == typeHeader ? CommonViewHolder.create(context, parent, emptyLayoutId) : viewType == typeItem ? CommonViewHolder.create(context, parent, itemLayoutId) : CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
    }

    @Override
    public void bindData(CommonViewHolder commonViewHolder, Object object) {
        if (commonViewHolder.getItemViewType() == typeHeader) {
            // The object bound at the header position is ignored. End rows match neither branch,
            // so they show the end-tip layout as inflated.
            commonViewHolder.setText(R.id.text_tip, context.getString(R.string.not_have_reservation));
        } else if (commonViewHolder.getItemViewType() == typeItem) {
            final BookScoreTablePageRes.ContentBean.DatasBean bean = (BookScoreTablePageRes.ContentBean.DatasBean) object;
            commonViewHolder.setText(R.id.textTime, bean.getBookDate());
            commonViewHolder.setText(R.id.textType, bean.getTitle());
            commonViewHolder.setText(R.id.textNo, bean.getKsh());
            commonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduledQuerySuccessActivity.start(context, "" + bean.getId());
                }
            });

        }
    }


}
