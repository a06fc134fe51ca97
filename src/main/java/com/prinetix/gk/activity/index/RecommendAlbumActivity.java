/*
 * Shows a paged list of recommended albums under an optional title from the intent. onCreate sets
 * up the list and calls refresh, which the list answers by calling onRefresh, and later pages come
 * through onLoadMore. Both go through requestAlbumPage with the shared pageBean, and onSuccess and
 * onFail hand the outcome to RecyclerViewHelper for the adapter.
 */
package com.prinetix.gk.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.goodvoice.AlbumAdapter;
import com.prinetix.gk.entity.res.TopicAlbumRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.TopBar;

public class RecommendAlbumActivity extends BaseActivity implements XRecyclerView.LoadingListener, RequestCallback {

    @BindView(R.id.xRvAlbum)
    XRecyclerView xRvAlbum;

    @BindView(R.id.topBar)
    TopBar topBar;
    AlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_album);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }
        adapter = new AlbumAdapter(this, null);
        adapter.setEmptyEnabled(true);
        // The empty view and footer are turned on so the list can show an empty state and a paging
        // footer.
        adapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(xRvAlbum, adapter, this);
        // Triggers the first page load through onRefresh.
        xRvAlbum.refresh();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecommendAlbumActivity.class));
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, RecommendAlbumActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh sets lastPage back to 1 before asking again.
        pageBean.lastPage = 1;
        requestAlbumPage();
    }

    @Override
    public void onLoadMore() {
        // Moves pageNumber on by one before the request, so each load-more asks for the page after
        // the last one requested.
        pageBean.pageNumber++;
        requestAlbumPage();
    }

    private void requestAlbumPage() {
        // The page request goes through RecyclerViewHelper with pageBean, and the reply comes back
        // to onSuccess or onFail under this URL.
        RecyclerViewHelper.requestPage(this, 2, "https://api.example:8070/wap/topic/album", pageBean, this);
    }

    @Override
    public void startRequest(String requestUrl) {

    }

    @Override
    public void finishRequest(String requestUrl) {

    }

    @Override
    public void onFail(String requestUrl, String errMsg) {
        // A failed request is shown the same way as an empty page.
        if (requestUrl.equals("https://api.example:8070/wap/topic/album")) {
            RecyclerViewHelper.handleEmptyResult(xRvAlbum, adapter, pageBean);
        }
    }

    @Override
    public void onSuccess(String requestUrl, String result) {
        if (requestUrl.equals("https://api.example:8070/wap/topic/album")) {
            TopicAlbumRes res = HttpClientHolder.getClient().fromJson(result, TopicAlbumRes.class);
            // Successful pages go to the helper along with pageBean, and an unsuccessful reply is
            // treated as empty.
            if (res.isSuccess()) {
                RecyclerViewHelper.handleLoadResult(xRvAlbum, adapter, res.getContent().getDatas(), pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(xRvAlbum, adapter, pageBean);
            }
        }
    }
}
