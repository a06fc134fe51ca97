/*
 * Lists the user's comments page by page in an XRecyclerView. Pull-to-refresh and load-more both
 * call the same endpoint through RecyclerViewHelper with the shared pageBean. Responses go back
 * through the helper, which appends the data or handles an empty page. Failures and unsuccessful
 * responses take the same empty-result path. The adapter shows an empty layout when there are no
 * rows.
 */
package com.prinetix.gk.activity.me;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.me.MyCommentAdapter;
import com.prinetix.gk.entity.res.MyCommentRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

/**
 * 我的评论：分页列出自己对音频的评论，点音频打开播放页
 */
public class MyCommentActivity extends BaseActivity implements XRecyclerView.LoadingListener, RequestCallback, LoadingDialog.LoadingDialogListener {
    private static final String URL_COMMENTS = "https://api.app.example:8070/wap/member/myComments";

    private XRecyclerView xRvComment;
    private MyCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        xRvComment = (XRecyclerView) findViewById(R.id.xRv_comment);
        // Starts with no data; the empty layout shows until the first page arrives.
        adapter = new MyCommentAdapter(this, null, R.layout.empty_my_comment);
        adapter.setEmptyEnabled(true);
        adapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(xRvComment, adapter, this);
        // Triggers onRefresh through the view, so the first load follows the same path as a
        // pull-down.
        xRvComment.refresh();
    }

    @Override
    public void onRefresh() {
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(this, 2, URL_COMMENTS, pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so the helper asks for the next page.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPageAlt(this, 2, URL_COMMENTS, pageBean, this);
    }

    @Override
    public void startRequest(String url) {
        showLoadingDialog(this);
    }

    @Override
    public void finishRequest(String url) {
        dismissLoadingDialog();
    }

    @Override
    public void onFail(String url, String error) {
        // A failed request is handed to the same handler as an empty page, which settles the
        // list's loading state.
        RecyclerViewHelper.handleEmptyResult(xRvComment, adapter, pageBean);
    }

    @Override
    public void onSuccess(String url, String json) {
        MyCommentRes res = HttpClientHolder.getClient().fromJson(json, MyCommentRes.class);
        // Only successful responses are unwrapped into content data; anything else goes to the
        // empty-result path.
        if (res.isSuccess()) {
            RecyclerViewHelper.handleLoadResult(xRvComment, adapter, res.getContent().getDatas(), pageBean);
        } else {
            RecyclerViewHelper.handleEmptyResult(xRvComment, adapter, pageBean);
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the loading dialog cancels every request this screen has in flight.
        ApiClient.getInstance().cancelAll(this);
    }
}
