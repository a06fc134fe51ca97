/*
 * Shows each book entry of a score-table response as an item_exams_result_query row, with its
 * issue date as the title and its title as the content. A tap on a row opens the scheduled-query
 * screen for that book if a user is logged in. Otherwise it shows a confirm dialog that starts
 * login.
 */
package com.prinetix.gk.adapter.examsresult;

import android.content.Context;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.examsresult.ScheduledQueryActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.res.ScoreTableListRes;
import com.prinetix.gk.utils.DialogUtils2;

import java.util.List;

public class BookQueryAdapter extends BaseListAdapter {
    public BookQueryAdapter(Context context, List data) {
        super(context, R.layout.item_exams_result_query, data);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object object) {
        // Every element of the list given to the constructor must be a BooksBean, or binding
        // throws ClassCastException.
        final ScoreTableListRes.ContentBean.BooksBean bean = (ScoreTableListRes.ContentBean.BooksBean) object;
        holder.setText(R.id.textTitle, bean.getIssuDate());
        holder.setText(R.id.textContent, bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked when the row is tapped, not when it is bound, so a row bound
                // while logged out works normally once the user has logged in.
                if (!UserInfo.isLogin()) {
                    DialogUtils2.showConfirmDialog(context, context.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.startLogin(context,true);
                        }
                    });
                } else {
                    // The id is turned into a String by joining it to an empty string; title and
                    // getKshLength() are passed as they are.
                    ScheduledQueryActivity.start(context, "" + bean.getId(), bean.getTitle(), bean.getKshLength());
                }
            }
        });

    }
}
