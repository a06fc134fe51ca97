/*
 * Loads the category catalog once and shows it in a three-column grid. onCreateView sets up the
 * grid with an empty adapter, the first lazy-load call after that calls refresh, and onRefresh
 * sends the catalog request with no parameters. A successful response replaces the adapter with
 * one built from the returned collection, and finishRequest ends the refresh after every request.
 * Loading more does nothing, and cancelling the loading dialog passes the activity to
 * ApiClient.cancelAll.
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
import com.prinetix.gk.adapter.goodvoice.CategoryAdapter;
import com.prinetix.gk.entity.res.CatalogRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

/**
 * 精品微课-分类列表
 */


public class ClassifyFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        RequestCallback, LoadingDialog.LoadingDialogListener {


    @BindView(R.id.rvClassify)
    XRecyclerView rvClassify;
    private View rootView;
    CategoryAdapter adapter;
    /**
     * Cleared before refresh is called, so repeated lazy-load calls start only one load; it stays
     * true while rvClassify is still unbound, so an early call does not use it up.
     */
    private boolean firstLoad = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classify, container, false);
        ButterKnife.bind(this, rootView);
        adapter = new CategoryAdapter(getActivity(), null);

        RecyclerViewHelper.initXRecyclerViewGridWithListener(rvClassify, adapter, 3, this);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        if (firstLoad && rvClassify != null) {
            firstLoad = false;
            rvClassify.refresh();
        }
    }



    /**
     * 请求精品微课分类
     */
    @Override
    public void onRefresh() {
        // No page state is passed and onLoadMore is empty, so this list is fetched in a single
        // request.
        ApiClient.getInstance().request(getActivity(), 2,
                "https://exam-service.example:8070/wap/voice/catalog", null, this);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {
        // Runs for every finished request without checking the URL, so the refresh ends even on
        // failure, when onFail does nothing.
        rvClassify.refreshComplete();
    }

    @Override
    public void onFail(String url, String msg) {

    }

    @Override
    public void onSuccess(String url, String response) {
        if (url.equals("https://exam-service.example:8070/wap/voice/catalog")) {
            CatalogRes res = HttpClientHolder.getClient().fromJson(response, CatalogRes.class);
            if (res.isSuccess()) {
                // A new adapter holding the returned collection replaces the empty one made in
                // onCreateView, in the grid set up there.
                adapter = new CategoryAdapter(getActivity(), res.getCollection());
                rvClassify.setAdapter(adapter);
            }
        }
    }


    @Override
    public void onDialogCancel() {
        // Passes the same activity that the catalog request was made with.
        ApiClient.getInstance().cancelAll(getActivity());
    }
}
