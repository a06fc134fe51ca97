/*
 * Shows voice search results for a keyword from the fragment arguments, paging through the voice
 * searchByKey endpoint. onCreateView stores the keyword in the inherited pageBean's param, binds
 * and sets up the list, and starts loading only when "curPage" is 1. In other cases loading waits
 * for an outside call to reportStatistics. That method refreshes the list once and sends a
 * statistics request with type "2". Replies are routed by path: search replies fill the list, and
 * failures on any path other than statistics show the empty result.
 */
package com.prinetix.gk.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.search.SearchVoiceAdapter;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.req.StatisticsReq;
import com.prinetix.gk.entity.res.VoiceSearchByKeyRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;

import java.util.List;

public class SearchVoiceFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    SearchVoiceAdapter adapter;
    private String keyWord;
    /**
     * Makes reportStatistics act only on its first call.
     */
    private boolean firstLoad = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Arguments must carry keyWord. A null bundle here throws a NullPointerException.
        keyWord = getArguments().getString("keyWord");
        PageBean.Param param = new PageBean.Param();
        param.setKey(keyWord);
        // Setting param before ButterKnife.bind works because it touches no views.
        pageBean.param = param;
        ButterKnife.bind(this, view);
        adapter = new SearchVoiceAdapter(getActivity(), null, R.layout.empty_comment);
        adapter.setEmptyEnabled(true);
        adapter.setShowFooter(true);
        RecyclerViewHelper.initXRecyclerView(recyclerView, adapter, this);
        // Bundle.getInt returns 0 for a missing key, so a bundle without "curPage" never loads
        // from here.
        if (getArguments().getInt("curPage") == 1)
            reportStatistics();
        return view;
    }

    // Runs only once: loads the first page and records the searched keyword.
    public void reportStatistics() {
        if (firstLoad) {
            firstLoad = false;
            // recyclerView must already be bound. refresh() reaches onRefresh, which requests the
            // first page.
            recyclerView.refresh();
            StatisticsReq req = new StatisticsReq();
            req.setKey(keyWord);
            req.setType("2");
            ApiClient.getInstance().request(getActivity(), 2, "https://service.example:8070/wap/searchKey/statistics", req, this);
        }
    }

    @Override
    public void onRefresh() {
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPage(getActivity(), 2, "https://service.example:8070/wap/voice/searchByKey", pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request, so a pageNumber of 2 is sent as 3.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2, "https://service.example:8070/wap/voice/searchByKey", pageBean, this);
    }

    @Override
    public void startRequest(String path) {

    }

    @Override
    public void finishRequest(String path) {

    }

    @Override
    public void onFail(String path, String responseString) {
        // Every failure except the statistics call ends in the empty-result handler, so a
        // statistics failure leaves the list unchanged.
        if (!path.equals("https://service.example:8070/wap/searchKey/statistics"))
            RecyclerViewHelper.handleEmptyResult(recyclerView, adapter, pageBean);
    }

    @Override
    public void onSuccess(String path, String responseString) {
        // The statistics reply is not parsed. Only search results reach the list.
        if (path.equals("https://service.example:8070/wap/voice/searchByKey")) {
            VoiceSearchByKeyRes res = HttpClientHolder.getClient().fromJson(responseString, VoiceSearchByKeyRes.class);
            if (res.isSuccess()) {
                List<VoiceSearchByKeyRes.ContentBean.DatasBean> datas = res.getContent().getDatas();
                RecyclerViewHelper.handleLoadResultLogged(recyclerView, adapter, datas, pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(recyclerView, adapter, pageBean);
            }
        }
    }
}
