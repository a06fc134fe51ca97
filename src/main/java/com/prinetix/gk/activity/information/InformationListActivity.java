/*
 * Lists the articles of one topic page by page, with pull-to-refresh and load-more. onCreate needs
 * a topic id; it stores the id in the inherited pageBean and starts a refresh. onRefresh and
 * onLoadMore both send pageBean to the same topic-article endpoint, and the replies pass through
 * onSuccess or onFail into RecyclerViewHelper, which applies them to the list. The title bar's
 * right button opens search.
 */
package com.prinetix.gk.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.search.SearchActivity;
import com.prinetix.gk.adapter.information.InformationArticleAdapter;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.TopicArticleRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.TopBar;

public class InformationListActivity extends BaseActivity implements XRecyclerView.LoadingListener, RequestCallback {
    @BindView(R.id.xRVInformationList)
    XRecyclerView xRVInformationList;
    @BindView(R.id.topBar)
    TopBar topBar;

    private String topicId;

    InformationArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_list);
        ButterKnife.bind(this);
        // These keys match the ones written by startWithId and startWithIdAndName.
        topicId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            topBar.setTitle(name);
        }
        // The page request needs a topic id, so without one the user sees an error toast and the
        // screen closes before any list is set up.
        if (TextUtils.isEmpty(topicId)) {
            ToastUtils.show(getString(R.string.get_data_error));
            finish();
        } else {
            // pageBean is inherited and shared by every request from this screen, and the topic id
            // travels as its param.
            pageBean.param = new PageBean.Param(topicId);


            // The adapter starts with no data; the first page arrives through the refresh below.
            adapter = new InformationArticleAdapter(this, null);
            RecyclerViewHelper.initXRecyclerView(xRVInformationList, adapter, this);
            xRVInformationList.refresh();

            topBar.setTopBarRightButtonClickListener(new TopBar.RightClickListener() {
                @Override
                public void onRightClick(View v) {
                    //跳转到搜索页面
                    SearchActivity.start(InformationListActivity.this);
                }
            });
        }
    }

    /**
     * No name is passed, so the title bar keeps its default title.
     */
    public static void startWithId(Context context, String topicId) {
        Intent intent = new Intent(context, InformationListActivity.class);
        intent.putExtra("id", topicId);
        context.startActivity(intent);
    }

    public static void startWithIdAndName(Context context, String topicId, String name) {
        Intent intent = new Intent(context, InformationListActivity.class);
        intent.putExtra("id", topicId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Sets lastPage to 1 and then requests the page with the shared pageBean.
     */
    @Override
    public void onRefresh() {
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPage(this, 2, "https://service.host.example:8070/wap/topic/topicArticle", pageBean, this);
    }

    /**
     * Increments pageNumber before the request, so a list showing page 2 asks for page 3.
     */
    @Override
    public void onLoadMore() {
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(this, 2, "https://service.host.example:8070/wap/topic/topicArticle", pageBean, this);
    }

    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {

    }

    /**
     * Every failure gets the same empty-result handling as a reply the server marked unsuccessful.
     */
    @Override
    public void onFail(String url, String msg) {
        RecyclerViewHelper.handleEmptyResult(xRVInformationList, adapter, pageBean);
    }

    @Override
    public void onSuccess(String url, String resultJson) {
        // Only this endpoint is called from this screen; the check keeps a reply from any other
        // URL from being parsed as topic articles.
        if (url.equals("https://service.host.example:8070/wap/topic/topicArticle")) {
            TopicArticleRes res = HttpClientHolder.getClient().fromJson(resultJson, TopicArticleRes.class);
            if (res.isSuccess()) {
                RecyclerViewHelper.handleLoadResult(xRVInformationList, adapter, res.getContent().getDatas(), pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(xRVInformationList, adapter, pageBean);
            }
        }
    }

}
