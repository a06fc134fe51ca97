/*
 * Lists pages from the verifyMsgPage endpoint with a param of type "3", shown through
 * MyMessageAdapter2, and reloads them on EventBus messages. onCreateView binds the view and
 * registers on the default bus, then initView builds the list and calls refresh() to start the
 * first load. Pull-down, load-more and bus events send requests through RecyclerViewHelper, using
 * the inherited pageBean as paging state and this fragment as the callback. Only callbacks for
 * that URL are handled: they open or close the loading dialog and hand parsed rows, or an empty
 * result, to the helper.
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
import com.prinetix.gk.adapter.me.MyMessageAdapter2;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.MyMessageRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-信息
 */
public class NotifyFragment extends BaseFragment implements XRecyclerView.LoadingListener
        , RequestCallback, LoadingDialog.LoadingDialogListener {


    private MyMessageAdapter2 adapter;

    /**
     * Filled by NotifyFragment_ViewBinding inside ButterKnife.bind and nulled by its unbind.
     */
    @BindView(R.id.xRv_recommend)
    XRecyclerView mXRvRecommend;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, view);
        // Each register here is undone in onDestroyView; registering one object twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message){
        // Message types 1, 18, 19 and 22 trigger a first-page reload; the rest fall through.
        switch (message.getType()){
            case 1:
            case 18:
            case 19:
            case 22:
                loadFirstPage();
                break;
        }
    }

    private void initView() {
        adapter = new MyMessageAdapter2(getContext(), null, R.layout.empty_comment);
        adapter.setEmptyEnabled(true);
        adapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(mXRvRecommend,adapter,this);
        PageBean.Param param = new PageBean.Param();
        // Type "3" is set before refresh() runs, so the very first request already sends it.
        param.setType("3");
        pageBean.param = param;
        // Starts the first load only after the adapter, listener and param are all in place.
        mXRvRecommend.refresh();
    }

    private void loadFirstPage() {
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(getActivity(),2,"https://api.example:8070/wap/member/verifyMsgPage",pageBean,this);
    }

    @Override
    public void onRefresh() {
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(getActivity(),2,"https://api.example:8070/wap/member/verifyMsgPage",pageBean,this);
    }

    @Override
    public void onLoadMore() {
        // pageNumber is raised in the shared pageBean before requestPage is called with it.
        pageBean.pageNumber ++;
        RecyclerViewHelper.requestPage(getActivity(),2,"https://api.example:8070/wap/member/verifyMsgPage",pageBean,this);
    }

    @Override
    public void startRequest(String url) {
        if (url.equals("https://api.example:8070/wap/member/verifyMsgPage")){
            // The dialog gets this fragment as its listener, so cancelling it ends in
            // onDialogCancel.
            showLoading(this);
        }
    }

    @Override
    public void finishRequest(String url) {
        if (url.equals("https://api.example:8070/wap/member/verifyMsgPage")){
            dismissLoading();
        }
    }

    @Override
    public void onFail(final String url, String error) {
        if (url.equals("https://api.example:8070/wap/member/verifyMsgPage")){
            RecyclerViewHelper.handleEmptyResult(mXRvRecommend,adapter,pageBean);
        }
    }

    @Override
    public void onSuccess(String url, String json) {
        if (url.equals("https://api.example:8070/wap/member/verifyMsgPage")){
            MyMessageRes res = HttpClientHolder.getClient().fromJson(json, MyMessageRes.class);
            // A reply that parses but is not successful takes the same empty path as onFail.
            if (res.isSuccess()){
                List<MyMessageRes.ContentBean.DatasBean> list = res.getContent().getDatas();
                RecyclerViewHelper.handleLoadResult(mXRvRecommend,adapter,list,pageBean);
            }else {
                RecyclerViewHelper.handleEmptyResult(mXRvRecommend,adapter,pageBean);
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancels by getActivity(), the same value every request here passes first.
        ApiClient.getInstance().cancelAll(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
