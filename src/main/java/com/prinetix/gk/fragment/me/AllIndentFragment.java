/*
 * Shows a paged, pull-to-refresh list of records parsed as MyIndentRes and reloads it when bus
 * events of types 4, 19 or 20 arrive. onCreateView binds the list, subscribes to the bus and
 * starts a first refresh. The list's refresh and load-more callbacks send page requests to one
 * endpoint. The RequestCallback methods then show or hide the loading dialog and pass parsed rows
 * to RecyclerViewHelper. The inherited pageBean carries the paging state that requests and result
 * handlers share, and each callback ignores paths other than this fragment's endpoint.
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
import com.prinetix.gk.adapter.me.MyIndentAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.MyIndentRes;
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

public class AllIndentFragment extends BaseFragment implements  XRecyclerView.LoadingListener,RequestCallback, LoadingDialog.LoadingDialogListener {

    @BindView(R.id.xRv_my_indent)
    XRecyclerView mXRvAllIndent;
    private MyIndentAdapter indentAdapter;
    private ArrayList<String> items;
    /**
     * Incoming paths must match this string exactly for any callback below to act.
     */
    private static final String MY_INDENT = "https://backend.example:8070/wap/member/customizePage";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_indent, container, false);
        // Must run before initRecyclerView, because mXRvAllIndent is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, view);
        // Undone in onDestroyView, so each created view has one live registration.
        EventBus.getDefault().register(this);
        initRecyclerView();
        // Called after the adapter and listener are set, so the first refresh has somewhere to
        // deliver its rows.
        refreshList();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread since refreshList touches the view; each of the three listed types
     * triggers a reload, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        switch (msg.getType()) {
            case 4:
                refreshList();
                break;
            case 19:
                refreshList();
                break;
            case 20:
                refreshList();
                break;
            default:
                break;
        }
    }
    private void initRecyclerView() {
        // Created with a null list; rows are filled in later by the result handlers.
        indentAdapter = new MyIndentAdapter(getContext(),null, R.layout.empty_comment);
        indentAdapter.setLoadMoreEnabled(true);
        indentAdapter.setFooterVisible(true);
        // The fragment itself is the LoadingListener, so list gestures call onRefresh and
        // onLoadMore below.
        RecyclerViewHelper.initXRecyclerView(mXRvAllIndent, indentAdapter, this);
    }

    private void refreshList() {
        // An empty Param replaces any earlier one, so no status filter is sent for this list.
        pageBean.param = new PageBean.Param();
        // The list's refresh leads into onRefresh through the listener registered in
        // initRecyclerView.
        mXRvAllIndent.refresh();
    }
    @Override
    public void onRefresh() {
        // Resets lastPage to 1 before the refresh request; pageNumber is not touched here.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(getActivity(), 2, MY_INDENT, pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Incremented first, so if page 3 is on screen the request asks for page 4.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2, MY_INDENT, pageBean, this);
    }


    @Override
    public void startRequest(String path) {
        // The fragment is passed as the dialog's listener so that cancelling reaches
        // onDialogCancel; a null path would throw on equals.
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
        // Failure and an unsuccessful response both end in the same empty-result handling.
        if (path.equals(MY_INDENT))
            RecyclerViewHelper.handleEmptyResult(mXRvAllIndent, indentAdapter, pageBean);
    }

    @Override
    public void onSuccess(String path, String data) {
        if (path.equals(MY_INDENT)) {
            MyIndentRes res = HttpClientHolder.getClient().fromJson(data, MyIndentRes.class);
            if (res.isSuccess()) {
                List<MyIndentRes.ContentBean.DatasBean> datas = res.getContent().getDatas();
                // The rows and the shared pageBean go to the helper together.
                RecyclerViewHelper.handleLoadResult(mXRvAllIndent, indentAdapter, datas, pageBean);
            } else {
                // Reached when parsing succeeds but isSuccess is false.
                RecyclerViewHelper.handleEmptyResult(mXRvAllIndent, indentAdapter, pageBean);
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
