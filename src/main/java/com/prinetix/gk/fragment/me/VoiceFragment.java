/*
 * Shows a paged list from the versionCollects endpoint through VoiceAdapter and reloads it on
 * EventBus messages. onCreateView binds the view, registers on the default bus and calls initView,
 * which copies a fresh PageBean's param into the inherited pageBean and starts the first load with
 * refresh(). Pull-down, load-more and bus events each send a request through RecyclerViewHelper,
 * with pageBean and this fragment as the callback. Callbacks for that URL toggle the loading
 * dialog and pass the parsed list, or an empty result, to the helper.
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
import com.prinetix.gk.adapter.me.VoiceAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.VoiceRes;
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

public class VoiceFragment extends BaseFragment implements XRecyclerView.LoadingListener
        , RequestCallback, LoadingDialog.LoadingDialogListener{

    private VoiceAdapter adapter;
    /**
     * Read only in initView, as the source of the default param given to pageBean.
     */
    private PageBean freshPageBean;

    /**
     * Bound by VoiceFragment_ViewBinding; null until ButterKnife.bind runs and again after unbind.
     */
    @BindView(R.id.xRv_voice)
    XRecyclerView mXRvVoice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        freshPageBean = new PageBean();
        // Copies only the param; pageBean's own page fields are left as they were.
        pageBean.param = freshPageBean.param;
        adapter = new VoiceAdapter(getContext(), null, R.layout.empty_comment);
        adapter.setEmptyEnabled(true);
        adapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(mXRvVoice,adapter,this);
        // Must follow the adapter and listener setup, since refresh leads to onRefresh.
        mXRvVoice.refresh();
    }

    private void loadFirstPage() {
        pageBean.lastPage = 1;
        // Bus reloads go through requestPage while onRefresh uses requestPageAlt, though both set
        // lastPage to 1.
        RecyclerViewHelper.requestPage(getActivity(),2,"https://api.example:8070/wap/member/versionCollects",pageBean,this);
    }

    @Override
    public void onRefresh() {
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(getActivity(),2,"https://api.example:8070/wap/member/versionCollects",pageBean,this);
    }

    @Override
    public void onLoadMore() {
        pageBean.pageNumber ++;
        // Uses the pageNumber just incremented in pageBean.
        RecyclerViewHelper.requestPage(getActivity(),2,"https://api.example:8070/wap/member/versionCollects",pageBean,this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message){
        // Delivered on the main thread; only types 12 and 19 reload, and others are ignored.
        switch (message.getType()){
            case 12:
            case 19:
                loadFirstPage();
                break;
        }
    }

    @Override
    public void startRequest(String url) {
        if (url.equals("https://api.example:8070/wap/member/versionCollects")){
            // this becomes the dialog listener, so cancelling the dialog calls onDialogCancel.
            showLoading(this);
        }
    }

    @Override
    public void finishRequest(String url) {
        if (url.equals("https://api.example:8070/wap/member/versionCollects")){
            dismissLoading();
        }
    }

    @Override
    public void onFail(final String url, String error) {
        if (url.equals("https://api.example:8070/wap/member/versionCollects")){
            RecyclerViewHelper.handleEmptyResult(mXRvVoice,adapter,pageBean);
        }
    }

    @Override
    public void onSuccess(String url, String json) {
        if (url.equals("https://api.example:8070/wap/member/versionCollects")){
            VoiceRes res = HttpClientHolder.getClient().fromJson(json, VoiceRes.class);
            // A reply with isSuccess false is treated like a failed request.
            if (res.isSuccess()){
                List<VoiceRes.ContentBean.DatasBean> list = res.getContent().getDatas();
                RecyclerViewHelper.handleLoadResult(mXRvVoice,adapter,list,pageBean);
            }else {
                RecyclerViewHelper.handleEmptyResult(mXRvVoice,adapter,pageBean);
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancels by getActivity(), the value passed first to every request in this fragment.
        ApiClient.getInstance().cancelAll(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register from onCreateView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
