/*
 * Shows the signed-in user's collected items as a paged list, and a login prompt when no user is
 * signed in. onCreateView binds the views, registers with EventBus and sets up the list; after
 * that, events of type 1, 2, 16 and 19 call refreshLoginState, which either hides the prompt and
 * starts a refresh or shows the prompt. Refresh and load-more both request the versionCollects URL
 * with the inherited pageBean, and results pass through RecyclerViewHelper. The login button opens
 * LoginActivity.
 */
package com.prinetix.gk.fragment.voice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.adapter.goodvoice.CollectionAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.res.VersionCollectsRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精品微课- 我的收藏
 */
public class CollectionFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        RequestCallback {


    @BindView(R.id.activity_main)
    AutoLinearLayout activityMain;
    @BindView(R.id.btnGoToLogin)
    Button btnGoToLogin;
    @BindView(R.id.linNoLogin)
    AutoLinearLayout linNoLogin;
    @BindView(R.id.xRVCollection)
    XRecyclerView xRVCollection;

    CollectionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collect, container, false);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so refreshData receives events while
        // the fragment has a view.
        EventBus.getDefault().register(this);
        adapter = new CollectionAdapter(getActivity(), null);
        adapter.setLoadMoreEnabled(true);
        RecyclerViewHelper.initXRecyclerView(xRVCollection, adapter, this);
        return rootView;
    }

    //刷新登录状态
    private void refreshLoginState() {
        // UserInfo.isLogin is read again on each event, so the prompt follows the latest login
        // status; when logged out, only the prompt's visibility changes and the list is left as it
        // is.
        if (UserInfo.isLogin()) {
            linNoLogin.setVisibility(View.GONE);
            xRVCollection.refresh();
        } else {
            linNoLogin.setVisibility(View.VISIBLE);
        }
    }


    //点击"登录",去往登录页面
    @OnClick(R.id.btnGoToLogin)
    public void goToLogin() {
        LoginActivity.startLogin(getActivity(), true);
    }

    //收到相关事件时刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        // ThreadMode.MAIN delivers on the main thread, which the view calls in refreshLoginState
        // require; any other type falls through the switch with no effect.
        switch (msg.getType()) {
            case 1:
            case 2:
            case 16:
            case 19:
                refreshLoginState();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Refresh sets lastPage to 1 and load-more increments pageNumber, both on the same
        // pageBean that handleLoadResult and handleEmptyResult later receive.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPage(getActivity(), 2,
                "https://exam-service.example:8070/wap/member/versionCollects", pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the request carries the next page number.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2,
                "https://exam-service.example:8070/wap/member/versionCollects", pageBean, this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus keeps a reference to each registered subscriber. Without this call it would
        // keep delivering events to a destroyed view, and a recreated view would register twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {

    }

    @Override
    public void onFail(String url, String msg) {
        // A failed request and a response whose isSuccess is false reach the same
        // handleEmptyResult call.
        if (url.equals("https://exam-service.example:8070/wap/member/versionCollects")) {
            RecyclerViewHelper.handleEmptyResult(xRVCollection, adapter, pageBean);
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if (url.equals("https://exam-service.example:8070/wap/member/versionCollects")) {
            // Parsed with the client from HttpClientHolder; getContent().getDatas() is read only
            // after isSuccess returns true.
            VersionCollectsRes res = HttpClientHolder.getClient().fromJson(response, VersionCollectsRes.class);
            if (res.isSuccess()) {
                RecyclerViewHelper.handleLoadResult(xRVCollection, adapter,
                        res.getContent().getDatas(), pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(xRVCollection, adapter, pageBean);
            }
        }
    }
}
