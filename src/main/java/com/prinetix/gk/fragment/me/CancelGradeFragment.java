/*
 * Shows a paged, pull-to-refresh list of records parsed as MyIndentRes and requested with status
 * "-1". It does not subscribe to the event bus, so the list reloads only when the view is created
 * or the user pulls to refresh. Refresh and load-more both send requests through
 * RecyclerViewHelper.requestPage. The RequestCallback methods then toggle the loading dialog and
 * hand parsed rows to the helper. Paging state lives in the inherited pageBean, and callbacks
 * ignore paths other than this fragment's endpoint.
 */
package com.prinetix.gk.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.me.MyIndentAdapter;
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

public class CancelGradeFragment extends BaseFragment implements  XRecyclerView.LoadingListener,RequestCallback, LoadingDialog.LoadingDialogListener {

    @BindView(R.id.xRv_my_indent)
    XRecyclerView mXRvAllIndent;
    private MyIndentAdapter indentAdapter;
    private ArrayList<String> items;
    /**
     * Every callback below checks the path against this exact string.
     */
    private static final String MY_INDENT = "https://backend.example:8070/wap/member/customizePage";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_indent, container, false);
        // Must come before initRecyclerView, since mXRvAllIndent is null until bound.
        ButterKnife.bind(this, view);
        initRecyclerView();
        // The first load starts only after the adapter and listener are set up.
        refreshList();
        return view;
    }

    private void initRecyclerView() {
        indentAdapter = new MyIndentAdapter(getContext(),null, R.layout.empty_comment);
        indentAdapter.setLoadMoreEnabled(true);
        // The fragment is the LoadingListener, so list gestures call onRefresh and onLoadMore.
        RecyclerViewHelper.initXRecyclerView(mXRvAllIndent, indentAdapter, this);
    }

    private void refreshList() {
        PageBean.Param param = new PageBean.Param();
        // A fresh Param per refresh sends only status "-1" and drops any earlier values.
        param.setStatus("-1");
        pageBean.param = param;
        // Leads into onRefresh through the listener set in initRecyclerView.
        mXRvAllIndent.refresh();
    }
    @Override
    public void onRefresh() {
        // Only lastPage is reset; refresh here goes through the same requestPage call as
        // load-more.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPage(getActivity(), 2, MY_INDENT, pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page first, so page 1 on screen leads to a request for page 2.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2, MY_INDENT, pageBean, this);
    }


    @Override
    public void startRequest(String path) {
        // The fragment is passed as the dialog's listener so a cancel reaches onDialogCancel; path
        // must not be null.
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
        // Failures get the same empty-result handling as an unsuccessful response.
        if (path.equals(MY_INDENT))
            RecyclerViewHelper.handleEmptyResult(mXRvAllIndent, indentAdapter, pageBean);
    }

    @Override
    public void onSuccess(String path, String data) {
        // Logs every response body before the path check, including responses for other paths.
        Log.i("TAG", "all indent:" + data);
        if (path.equals(MY_INDENT)) {
            MyIndentRes res = HttpClientHolder.getClient().fromJson(data, MyIndentRes.class);
            if (res.isSuccess()) {
                List<MyIndentRes.ContentBean.DatasBean> datas = res.getContent().getDatas();
                RecyclerViewHelper.handleLoadResult(mXRvAllIndent, indentAdapter, datas, pageBean);
            } else {
                // Taken when the response parses but isSuccess is false.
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
