/*
 * Shows a paged news list for the catalog path passed in the arguments, filled from the article
 * page endpoint into an XRecyclerView. onCreateView sets up the adapter, makes this fragment the
 * list's loading listener, and stores the catalog path in the pageBean inherited from
 * BaseFragment. Pull-to-refresh and load-more both send that same pageBean to
 * RecyclerViewHelper.requestPage. The reply returns through onSuccess or onFail, and both hand
 * their result to RecyclerViewHelper together with pageBean, so all paging state lives in that one
 * shared object.
 */
package com.prinetix.gk.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.home.GaokaoNewsAdapter;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.ArticlePageRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;

public class GaoKaoNewsFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback {

    @BindView(R.id.xRvGaoKaoNews)
    XRecyclerView xRvGaoKaoNews;

    private GaokaoNewsAdapter adapter;
    private String catalogPath;
    /**
     * Starts true and is cleared by the first refreshOnce call, so later calls do nothing for the
     * life of this instance.
     */
    private boolean firstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_gaokao_news, container, false);
        ButterKnife.bind(this, contentView);
        // The adapter starts with no data; rows arrive only through the RecyclerViewHelper result
        // handlers.
        adapter = new GaokaoNewsAdapter(getActivity(), null);
        adapter.setEmptyEnabled(true);
        adapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(xRvGaoKaoNews, adapter, this);
        if (getArguments() != null) {
            catalogPath = getArguments().getString("catalogPath");
            PageBean.Param param = new PageBean.Param();
            param.setCatalogPath(catalogPath);
            // The catalog path rides in the param of the shared pageBean, so every later page
            // request carries it.
            pageBean.param = param;
            // With "load" set, the first page is fetched at once instead of waiting for an outside
            // refreshOnce call or a pull.
            if (getArguments().getBoolean("load", false)) {
                refreshOnce();
            }
        }
        return contentView;
    }

    // 仅在首次调用时触发刷新
    public void refreshOnce() {
        if (firstLoad) {
            firstLoad = false;
            // Needs the list bound by onCreateView; the refresh goes through the loading listener
            // registered there and so ends in onRefresh.
            xRvGaoKaoNews.refresh();
        }
    }

    @Override
    public void onRefresh() {
        // Sets lastPage to 1 and re-sends the shared pageBean under request id 2.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPage(getActivity(), 2, "https://api.example:8070/wap/article/articlePage", pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Advances pageNumber before the request, for example from 1 to 2, so the following page
        // is asked for.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2, "https://api.example:8070/wap/article/articlePage", pageBean, this);
    }

    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {

    }

    @Override
    public void onFail(String url, String error) {
        RecyclerViewHelper.handleEmptyResult(xRvGaoKaoNews, adapter, pageBean);
    }

    @Override
    public void onSuccess(String url, String entity) {
        // Replies are told apart by URL, and any other URL is ignored.
        if (url.equals("https://api.example:8070/wap/article/articlePage")) {
            ArticlePageRes response = HttpClientHolder.getClient().fromJson(entity, ArticlePageRes.class);
            if (response.isSuccess()) {
                RecyclerViewHelper.handleLoadResultLogged(xRvGaoKaoNews, adapter, response.getContent().getDatas(), pageBean);
            } else {
                // A reply that parses but reports failure is handled the same way as a network
                // failure.
                RecyclerViewHelper.handleEmptyResult(xRvGaoKaoNews, adapter, pageBean);
            }
        }
    }

}
