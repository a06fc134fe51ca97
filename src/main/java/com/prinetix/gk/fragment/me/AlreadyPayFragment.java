/*
 * Shows a paged, pull-to-refresh list of records parsed as MyIndentRes and requested with status
 * "1", and reloads it on bus events 4 and 19. onCreateView binds the list, subscribes to the bus
 * and starts a first refresh. The list's refresh and load-more callbacks request pages from one
 * endpoint. The RequestCallback methods then toggle the loading dialog and hand parsed rows to
 * RecyclerViewHelper. The inherited pageBean holds the paging state shared by requests and result
 * handlers. Paths other than this fragment's endpoint are ignored.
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
import com.prinetix.gk.adapter.me.MyPaidIndentAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.MyIndentRes;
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

public class AlreadyPayFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback, LoadingDialog.LoadingDialogListener {
    @BindView(R.id.xRv_my_indent)
    XRecyclerView mXRvMyIndent;
    private MyPaidIndentAdapter payAdapter;
    private PageBean.Param pageParam;
    /**
     * Callbacks act only on paths equal to this string.
     */
    private static final String MY_INDENT = "https://backend.example:8070/wap/member/customizePage";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_indent, container, false);
        // Must run first, because mXRvMyIndent is null until ButterKnife binds it.
        ButterKnife.bind(this, view);
        // Balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initRecyclerView();
        // Runs once the adapter and listener are in place.
        refreshList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initRecyclerView() {
        payAdapter = new MyPaidIndentAdapter(getContext(), null, R.layout.empty_comment);
        payAdapter.setLoadMoreEnabled(true);
        payAdapter.setFooterVisible(true);
        // The fragment acts as LoadingListener, so list gestures reach onRefresh and onLoadMore.
        RecyclerViewHelper.initXRecyclerView(mXRvMyIndent, payAdapter, this);
    }

    private void refreshList() {
        // A fresh Param is built per refresh, so only status "1" is sent and earlier values are
        // dropped.
        PageBean.Param param = new PageBean.Param();
        param.setStatus("1");
        pageBean.param = param;
        // Leads into onRefresh through the listener set in initRecyclerView.
        mXRvMyIndent.refresh();
    }

    /**
     * Runs on the main thread because it touches the view; case 19 falls through into default's
     * break, so both listed types simply reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        switch (msg.getType()) {
            case 4:
                refreshList();
                break;
            case 19:
                refreshList();
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Sets lastPage back to 1 and leaves pageNumber as it is for the refresh request.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(getActivity(), 2, MY_INDENT, pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so page 1 on screen means page 2 is requested.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2, MY_INDENT, pageBean, this);
    }


    @Override
    public void startRequest(String path) {
        // Passing this fragment lets a cancelled dialog reach onDialogCancel; path must not be
        // null.
        if (path.equals(MY_INDENT))
            showLoading(this);
    }

    @Override
    public void finishRequest(String path) {
        if (path.equals(MY_INDENT))
            dismissLoading();
    }

    @Override
    public void onFail(String path, String error) {
        // A failed request is handled the same way as an unsuccessful response.
        if (path.equals(MY_INDENT))
            RecyclerViewHelper.handleEmptyResult(mXRvMyIndent, payAdapter, pageBean);
    }

    @Override
    public void onSuccess(String path, String data) {
        if (path.equals(MY_INDENT)) {
            MyIndentRes res = HttpClientHolder.getClient().fromJson(data, MyIndentRes.class);
            if (res.isSuccess()) {
                List<MyIndentRes.ContentBean.DatasBean> datas = res.getContent().getDatas();
                RecyclerViewHelper.handleLoadResult(mXRvMyIndent, payAdapter, datas, pageBean);
            } else {
                // Reached when parsing works but isSuccess is false.
                RecyclerViewHelper.handleEmptyResult(mXRvMyIndent, payAdapter, pageBean);
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the dialog cancels every request sent with the same getActivity() value that
        // the request helpers were given.
        ApiClient.getInstance().cancelAll(getActivity());
    }
}
