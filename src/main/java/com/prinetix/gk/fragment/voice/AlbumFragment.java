/*
 * Shows the album list in a pull-to-refresh recycler view and pages through it. onCreateView
 * inflates and binds the view, and the first lazy-load call after that calls refresh, which
 * reaches requestAlbums through onRefresh; scrolling to the end reaches it through onLoadMore
 * instead. Both paths change the inherited pageBean, which is passed to RecyclerViewHelper with
 * each request and each result. Responses come back through the RequestCallback methods, which
 * check for the album URL before doing anything.
 */
package com.prinetix.gk.fragment.voice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.goodvoice.AlbumAdapter;
import com.prinetix.gk.entity.res.TopicAlbumRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;

/**
 * 精品微课 - 专辑
 */
public class AlbumFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback {

    @BindView(R.id.xRvAlbum)
    XRecyclerView xRvAlbum;

    /**
     * Created once in onCreateView with a null list and never replaced; each later page is passed
     * to the helper together with this same adapter.
     */
    AlbumAdapter adapter;

    /**
     * Set only after a refresh has actually been started, and never reset, so this fragment
     * instance loads the list on lazy load at most once.
     */
    boolean loaded = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        ButterKnife.bind(this, rootView);

        adapter = new AlbumAdapter(getActivity(), null);
        adapter.setLoadMoreEnabled(true);
        adapter.setEmptyEnabled(true);

        RecyclerViewHelper.initXRecyclerView(xRvAlbum, adapter, this);

        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // xRvAlbum is null until onCreateView has bound the views. An earlier lazy-load call does
        // nothing and leaves loaded false, so a later call can still trigger the load.
        if (!loaded && xRvAlbum != null) {
            xRvAlbum.refresh();
            loaded = true;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Sets lastPage on the shared pageBean to 1 before making the same request that loading
        // more uses.
        pageBean.lastPage = 1;
        requestAlbums();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request, so after page 1 the next load asks for page 2.
        pageBean.pageNumber++;
        requestAlbums();
    }

    /**
     * 请求专辑列表
     */
    private void requestAlbums() {
        RecyclerViewHelper.requestPage(getActivity(), 2,
                "https://exam-service.example:8070/wap/topic/album", pageBean, this);
    }

    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {

    }

    @Override
    public void onFail(String url, String msg) {
        // Callbacks can arrive for any URL requested with this fragment as callback, so each
        // handler checks for the album URL first; a failed request goes to the same
        // handleEmptyResult call as an unsuccessful response.
        if (url.equals("https://exam-service.example:8070/wap/topic/album")) {
            RecyclerViewHelper.handleEmptyResult(xRvAlbum, adapter, pageBean);
        }
    }

    /**
     * 获取到精品微课--专辑列表
     */
    @Override
    public void onSuccess(String url, String response) {
        if (url.equals("https://exam-service.example:8070/wap/topic/album")) {
            TopicAlbumRes res = HttpClientHolder.getClient().fromJson(response, TopicAlbumRes.class);
            // isSuccess is read from the parsed body, so a request that completed can still end in
            // handleEmptyResult, and getContent().getDatas() is read only when it is true.
            if (res.isSuccess()) {
                RecyclerViewHelper.handleLoadResult(xRvAlbum, adapter, res.getContent().getDatas(),
                        pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(xRvAlbum, adapter, pageBean);
            }
        }
    }
}
