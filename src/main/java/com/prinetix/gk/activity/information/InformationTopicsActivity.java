/*
 * Shows a paged list of topics with pull-to-refresh and load-more, optionally under a title passed
 * at launch. onCreate builds the adapter with an empty view and a footer, binds it and starts a
 * refresh. onRefresh and onLoadMore send the inherited pageBean to the subjects endpoint, and
 * onSuccess or onFail hand each reply to RecyclerViewHelper. The title bar's right button opens
 * search.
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
import com.prinetix.gk.adapter.information.InformationTopicAdapter;
import com.prinetix.gk.entity.res.SubjectsRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.TopBar;

public class InformationTopicsActivity extends BaseActivity implements XRecyclerView.LoadingListener, RequestCallback {
    @BindView(R.id.xRVInformationTopics)
    XRecyclerView xRVInformationTopics;
    @BindView(R.id.topBar)
    TopBar topBar;

    InformationTopicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_topics);
        ButterKnife.bind(this);

        // Reads the key that startWithTitle writes; start passes none, so the default title stays.
        String topicTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(topicTitle)) {
            topBar.setTitle(topicTitle);
        }
        adapter = new InformationTopicAdapter(this, null);
        // Turns on the adapter's empty view and footer before the helper binds the adapter to the
        // list.
        adapter.setEmptyEnabled(true);
        adapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(xRVInformationTopics, adapter, this);
        xRVInformationTopics.refresh();

        topBar.setTopBarRightButtonClickListener(new TopBar.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                //跳转到搜索页面
                SearchActivity.start(InformationTopicsActivity.this);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InformationTopicsActivity.class);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String topicTitle) {
        Intent intent = new Intent(context, InformationTopicsActivity.class);
        intent.putExtra("title", topicTitle);
        context.startActivity(intent);
    }


    /**
     * Sets lastPage to 1 and then requests the page with the shared pageBean.
     */
    @Override
    public void onRefresh() {
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPage(this, 2, "https://service.host.example:8070/wap/topic/subjects", pageBean, this);
    }

    /**
     * Moves to the next page before requesting it, for example from 1 to 2.
     */
    @Override
    public void onLoadMore() {
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(this, 2, "https://service.host.example:8070/wap/topic/subjects", pageBean, this);
    }


    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {

    }

    /**
     * Every failure gets the same empty-result handling as an unsuccessful reply.
     */
    @Override
    public void onFail(String url, String msg) {
        RecyclerViewHelper.handleEmptyResult(xRVInformationTopics, adapter, pageBean);
    }

    /**
     * There is no URL check because the subjects endpoint is the only one this screen calls, so
     * every reply is parsed as SubjectsRes.
     */
    @Override
    public void onSuccess(String url, String resultJson) {
        SubjectsRes res = HttpClientHolder.getClient().fromJson(resultJson, SubjectsRes.class);
        if (res.isSuccess()) {
            RecyclerViewHelper.handleLoadResult(xRVInformationTopics, adapter, res.getContent().getDatas(), pageBean);
        } else {
            RecyclerViewHelper.handleEmptyResult(xRVInformationTopics, adapter, pageBean);
        }
    }
}
