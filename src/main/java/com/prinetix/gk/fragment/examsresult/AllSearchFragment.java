/*
 * Shows a pull-to-refresh screen whose real content is a header view holding two inner lists, one
 * of issues and one of books. The outer adapter holds no data. Creating the view registers with
 * EventBus and calls refresh(), which through onRefresh sends the score-table list request; an
 * EventMessage of type 11 sends the same request. onSuccess parses the JSON and fills each inner
 * list only when its data is non-empty, and finishRequest stops the refresh indicator. The
 * registration made in onCreateView is undone in onDestroyView.
 */
package com.prinetix.gk.fragment.examsresult;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.ModeAdapter;
import com.prinetix.gk.adapter.examsresult.BookQueryAdapter;
import com.prinetix.gk.adapter.examsresult.ReportCardAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.res.ScoreTableListRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllSearchFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback {

    @BindView(R.id.xRVAllSearch)
    XRecyclerView xRVAllSearch;

    /**
     * Both inner lists live in contentView rather than the fragment layout, so they are looked up
     * with findViewById instead of ButterKnife.
     */
    RecyclerView publishedQueryList;

    RecyclerView scheduledQueryList;

    ReportCardAdapter issueAdapter;

    BookQueryAdapter bookAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_search, container, false);
        ButterKnife.bind(this, view);

        // Each register here must be matched by the unregister in onDestroyView, because EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        View contentView = View.inflate(getActivity(), R.layout.layout_all_search_content, null);
        // Match-parent width with wrap-content height lets the header take its natural height
        // inside the outer list.
        contentView.setLayoutParams(new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        publishedQueryList = (RecyclerView) contentView.findViewById(R.id.rVPublishedQuery);
        scheduledQueryList = (RecyclerView) contentView.findViewById(R.id.rVScheduledQuery);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MainApplication.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRVAllSearch.setLayoutManager(layoutManager);
        xRVAllSearch.setRefreshProgressStyle(22);
        xRVAllSearch.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //仅下拉刷新
        xRVAllSearch.setLoadingMoreEnabled(false);
        xRVAllSearch.setPullRefreshEnabled(true);
        // The adapter starts with null data; what is shown comes from contentView, passed to
        // addHeaderView() below.
        ModeAdapter adapter = new ModeAdapter(activity, null);
        xRVAllSearch.setAdapter(adapter);
        xRVAllSearch.addHeaderView(contentView);
        xRVAllSearch.setLoadingListener(this);

        // Starts the refresh state, which reaches onRefresh through the listener set just above
        // and sends the first request; the listener has to be set before this call.
        xRVAllSearch.refresh();

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage params) {
        // Only type 11 triggers a reload; every other type is ignored.
        switch (params.getType()) {
            case 11:
                ApiClient.getInstance().request(getActivity(), 2, "https://api.example:8070/wap/scoreTable/list", null, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void startRequest(String action) {

    }

    @Override
    public void finishRequest(String action) {
        // Ends the pull-to-refresh animation for this request, whether it was started by a pull,
        // by refresh() or by a type-11 event.
        if (action.equals("https://api.example:8070/wap/scoreTable/list")) {
            xRVAllSearch.refreshComplete();
        }
    }

    @Override
    public void onFail(String action, String error) {

    }

    @Override
    public void onSuccess(String action, String result) {
        if (action.equals("https://api.example:8070/wap/scoreTable/list")) {
            ScoreTableListRes res = HttpClientHolder.getClient().fromJson(result, ScoreTableListRes.class);
            // An unsuccessful reply changes nothing, so the lists keep what they showed before.
            if (res.isSuccess()) {
                //IssuesBean
                List<ScoreTableListRes.ContentBean.IssuesBean> issues = res.getContent().getIssues();
                // A null or empty list is skipped, so older data stays on screen; for example, a
                // reply with 3 issues and 0 books replaces the issues and keeps the previous
                // books.
                if (issues != null && issues.size() > 0) {
                    // Each successful reply builds a new adapter and attaches it again, rather
                    // than updating the existing one.
                    issueAdapter = new ReportCardAdapter(getActivity(), issues);
                    RecyclerViewHelper.initRecyclerView(publishedQueryList, issueAdapter);
                }
                //BooksBean
                List<ScoreTableListRes.ContentBean.BooksBean> books = res.getContent().getBooks();
                if (books != null && books.size() > 0) {
                    bookAdapter = new BookQueryAdapter(getActivity(), books);
                    RecyclerViewHelper.initRecyclerView(scheduledQueryList, bookAdapter);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消事件监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Sends no parameters and does no paging; the whole list comes back in one reply.
        ApiClient.getInstance().request(getActivity(), 2, "https://api.example:8070/wap/scoreTable/list", null, this);
    }

    /**
     * Load-more is turned off in onCreateView, so this is never needed.
     */
    @Override
    public void onLoadMore() {

    }
}
