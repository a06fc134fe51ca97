/*
 * Shows a paged list from the articleCollects endpoint and reloads it on EventBus messages.
 * onCreateView binds the view, registers on the default bus and runs initView, whose refresh()
 * starts the first load. Refresh, load-more and bus events all send requests through
 * RecyclerViewHelper, sharing the inherited pageBean as paging state and this fragment as the
 * callback. Callbacks act only on that endpoint's URL: startRequest and finishRequest show and
 * hide the loading dialog, while onSuccess and onFail pass the parsed list, or an empty result,
 * back to the helper.
 */
package com.prinetix.gk.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.me.MyCollectionAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.InformationRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-信息
 */
public class InformationFragment extends BaseFragment implements XRecyclerView.LoadingListener
        , RequestCallback, LoadingDialog.LoadingDialogListener {


    /**
     * Used only in initView, to give the inherited pageBean the param of a fresh PageBean.
     */
    private PageBean freshPageBean;
    private MyCollectionAdapter adapter;
    private ArrayList<String> names;

    /**
     * Set by InformationFragment_ViewBinding during ButterKnife.bind and cleared by its unbind.
     */
    @BindView(R.id.xRv_information)
    XRecyclerView mXRvInformation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus throws if one object registers
        // twice.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        freshPageBean = new PageBean();
        pageBean.param = freshPageBean.param;
        adapter = new MyCollectionAdapter(getContext(), null, R.layout.empty_comment);
        adapter.setEmptyEnabled(true);
        adapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(mXRvInformation,adapter,this);
        // Runs after the adapter and listener are set, because the refresh path ends in onRefresh.
        mXRvInformation.refresh();
    }

    /**
     * Runs on the main thread; types 13 and 19 reload from the first page, and all other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message){
        switch (message.getType()){
            case 13:
            case 19:
                loadFirstPage();
                break;
        }
    }

    private void loadFirstPage() {
        pageBean.lastPage = 1;
        // Unlike onRefresh, this reload goes through requestPage rather than requestPageAlt.
        RecyclerViewHelper.requestPage(getActivity(),2,"https://api.example:8070/wap/member/articleCollects",pageBean,this);
    }

    @Override
    public void onRefresh() {
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(getActivity(),2,"https://api.example:8070/wap/member/articleCollects",pageBean,this);
    }

    @Override
    public void onLoadMore() {
        // pageNumber lives in the shared pageBean, so the helper sees the next page number when it
        // receives pageBean.
        pageBean.pageNumber ++;
        RecyclerViewHelper.requestPage(getActivity(),2,"https://api.example:8070/wap/member/articleCollects",pageBean,this);
    }

    @Override
    public void startRequest(String url) {
        if (url.equals("https://api.example:8070/wap/member/articleCollects")){
            // Passing this makes the fragment the dialog's listener, so cancelling the dialog
            // reaches onDialogCancel.
            showLoading(this);
        }
    }

    @Override
    public void finishRequest(String url) {
        if (url.equals("https://api.example:8070/wap/member/articleCollects")){
            dismissLoading();
        }
    }

    @Override
    public void onFail(final String url, String error) {
        if (url.equals("https://api.example:8070/wap/member/articleCollects")){
            RecyclerViewHelper.handleEmptyResult(mXRvInformation,adapter,pageBean);
        }
    }

    @Override
    public void onSuccess(String url, String json) {
        if (url.equals("https://api.example:8070/wap/member/articleCollects")){
            InformationRes res = HttpClientHolder.getClient().fromJson(json, InformationRes.class);
            // An unsuccessful reply is shown the same way as a failed request, through
            // handleEmptyResult.
            if (res.isSuccess()){
                List<InformationRes.ContentBean.DatasBean> list = res.getContent().getDatas();
                RecyclerViewHelper.handleLoadResult(mXRvInformation,adapter,list,pageBean);
            }else {
                RecyclerViewHelper.handleEmptyResult(mXRvInformation,adapter,pageBean);
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancels by getActivity(), the same value passed first to every request in this fragment.
        ApiClient.getInstance().cancelAll(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
