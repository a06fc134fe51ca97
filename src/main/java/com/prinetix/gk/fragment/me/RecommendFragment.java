/*
 * Displays pages from the verifyMsgPage endpoint, requested with a param of type "1" and shown
 * through RecommendAdapter, and reloads them on EventBus messages. After binding and registering
 * on the default bus, initView builds the list, and its refresh() triggers the first request.
 * Refreshing, loading more and bus events all go through RecyclerViewHelper, with the inherited
 * pageBean and this fragment as the callback. Each callback checks the URL first, then toggles the
 * loading dialog or sends the parsed page, or an empty result, back to the helper.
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
import com.prinetix.gk.adapter.me.RecommendAdapter;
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

public class RecommendFragment extends BaseFragment implements XRecyclerView.LoadingListener
        , RequestCallback, LoadingDialog.LoadingDialogListener {


    private RecommendAdapter adapter;

    /**
     * Set by RecommendFragment_ViewBinding while ButterKnife.bind runs, before initView reads it.
     */
    @BindView(R.id.xRv_recommend)
    XRecyclerView mXRvRecommend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message){
        // The same four types as the other verifyMsgPage fragments, 1, 18, 19 and 22, cause a
        // first-page reload.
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
        adapter = new RecommendAdapter(getContext(), null, R.layout.empty_comment);
        adapter.setEmptyEnabled(true);
        adapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(mXRvRecommend,adapter,this);
        PageBean.Param param = new PageBean.Param();
        param.setType("1");
        // Assigned before refresh() so the first request already carries type "1".
        pageBean.param = param;
        mXRvRecommend.refresh();
    }

    private void loadFirstPage() {
        // A bus-driven reload resets lastPage and calls requestPageAlt exactly as onRefresh does.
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
        // The raised pageNumber stays in pageBean, which requestPage receives.
        pageBean.pageNumber ++;
        RecyclerViewHelper.requestPage(getActivity(),2,"https://api.example:8070/wap/member/verifyMsgPage",pageBean,this);
    }

    @Override
    public void startRequest(String url) {
        if (url.equals("https://api.example:8070/wap/member/verifyMsgPage")){
            // Passing this as the dialog listener routes a cancel to onDialogCancel.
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
            // Failures are shown through the same empty-result call as unsuccessful replies.
            RecyclerViewHelper.handleEmptyResult(mXRvRecommend,adapter,pageBean);
        }
    }

    @Override
    public void onSuccess(String url, String json) {
        if (url.equals("https://api.example:8070/wap/member/verifyMsgPage")){
            // Parsed with the shared client's fromJson; isSuccess then picks between the load path
            // and the empty path.
            MyMessageRes res = HttpClientHolder.getClient().fromJson(json, MyMessageRes.class);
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
        // Cancels by getActivity(), passed first to every request in this fragment.
        ApiClient.getInstance().cancelAll(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, keeping one bus registration per created view.
        EventBus.getDefault().unregister(this);
    }
}
