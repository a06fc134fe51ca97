/*
 * Lists the logged-in user's reserved score tables, with paging and pull-to-refresh, or shows a
 * login prompt when no user is logged in. The list is not built in onCreateView but on the first
 * call to loadDataOnce. EventMessage types 1, 2 and 19 rebuild it, and type 21 refreshes it.
 * onRefresh and onLoadMore both post pageBean, with status "1", to the bookScoreTablePage
 * endpoint. Replies go through RecyclerViewHelper, which adds the returned rows or marks the
 * result empty.
 */
package com.prinetix.gk.fragment.examsresult;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.adapter.examsresult.ReservationAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.res.BookScoreTablePageRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyReservationFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback {

    @BindView(R.id.xRMyReservation)
    XRecyclerView xRMyReservation;

    @BindView(R.id.linNoLogin)
    AutoLinearLayout linNoLogin;

    ReservationAdapter reservationAdapter;

    /**
     * Guards loadDataOnce so setupList runs from it at most once per fragment instance.
     */
    private boolean firstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_reservation, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // The status filter is set once and is sent with every later page request, both refresh
        // and load-more.
        PageBean.Param param = new PageBean.Param();
        param.setStatus("1");
        pageBean.param = param;

        return view;
    }

    /**
     * A second call does nothing, even if the login state has changed since; those later changes
     * are handled through the EventBus types in refreshData.
     */
    public void loadDataOnce() {
        if(firstLoad){
            setupList();
            firstLoad = false;
        }
    }

    private void setupList() {
        if (UserInfo.isLogin()) {
            linNoLogin.setVisibility(View.GONE);
            // The adapter starts with no data and uses the empty_comment layout as its empty view
            // until the first reply arrives.
            reservationAdapter = new ReservationAdapter(getActivity(), null , R.layout.empty_comment);
            reservationAdapter.setEmptyEnabled(true);
            reservationAdapter.setLoadMoreEnabled(true);
            //初始化XRecyclerView
            RecyclerViewHelper.initXRecyclerView(xRMyReservation, reservationAdapter, this);

            //自动加载数据
            xRMyReservation.refresh();

        } else {
            // When logged out, only the prompt is shown; no adapter is created and no request is
            // sent.
            linNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnGoToLogin)
    public void goToLogin() {
        LoginActivity.startLogin(getActivity(), true);
    }

    //订阅者的回调方法，参数就是消息实体类。这里会在主线程中运行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage params) {
        switch (params.getType()) {
            case 1:
            case 2:
            case 19:
                // setupList checks the login state again, so these events either build a fresh
                // adapter and refresh, or show the login prompt.
                setupList();
                break;
            //刷新订阅列表
            case 21:
                xRMyReservation.refresh();
                break;
            default:
                break;
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        pageBean.lastPage = 1;
        //请求服务器，获取数据
        RecyclerViewHelper.requestPage(getActivity(), 2, "https://api.example:8070/wap/member/bookScoreTablePage", pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, so after the first page a load-more asks for page
        // 2.
        pageBean.pageNumber++;
        //请求服务器，获取数据
        RecyclerViewHelper.requestPage(getActivity(), 2, "https://api.example:8070/wap/member/bookScoreTablePage", pageBean, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消事件监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startRequest(String action) {
    }

    @Override
    public void finishRequest(String action) {

    }

    @Override
    public void onFail(String action, String error) {

        // Every failure is handled the same way as an unsuccessful reply, through
        // handleEmptyResult.
        RecyclerViewHelper.handleEmptyResult(xRMyReservation, reservationAdapter, pageBean);
    }

    @Override
    public void onSuccess(String action, String result) {
        // Replies for any other action are ignored.
        if (action.equals("https://api.example:8070/wap/member/bookScoreTablePage")) {
            BookScoreTablePageRes res = HttpClientHolder.getClient().fromJson(result, BookScoreTablePageRes.class);
            if (res.isSuccess()) {
                RecyclerViewHelper.handleLoadResult(xRMyReservation, reservationAdapter, res.getContent().getDatas(), pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(xRMyReservation, reservationAdapter, pageBean);
            }
        }
    }
}
