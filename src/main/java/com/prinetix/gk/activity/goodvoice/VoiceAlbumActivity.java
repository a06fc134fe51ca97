/*
 * Shows one voice album: a header with cover image, title, introduction and item count, above a
 * paged list of the album's voices. onCreate reads the album id from the intent and calls
 * loadAlbum, which sends the detail request and triggers the list's refresh. The list then asks
 * for pages through onRefresh and onLoadMore. Both kinds of request report back to this activity,
 * and onSuccess and onFail tell them apart by URL. The shared pageBean carries the album id and
 * page position between list requests, so it must be filled in before the refresh fires.
 */
package com.prinetix.gk.activity.goodvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.goodvoice.CollectionAdapter2;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.AlbumDetailRes;
import com.prinetix.gk.entity.res.AlbumVoiceRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ImageLoader;
import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TopBar;

public class VoiceAlbumActivity extends BaseActivity implements XRecyclerView.LoadingListener, RequestCallback {


    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textContent)
    TextView textContent;
    @BindView(R.id.textAlbumNum)
    TextView textAlbumNum;
    @BindView(R.id.xRVVoiceAlbum)
    XRecyclerView xRVVoiceAlbum;

    private CollectionAdapter2 adapter;
    private String albumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_album);
        ButterKnife.bind(this);
        // Without an id no request can be built, so the screen reports the server as busy and
        // closes instead of loading.
        albumId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(albumId)) {
            ToastUtils.show(getString(R.string.server_busy));
            finish();
        } else {
            // The passed name is shown at once, and showAlbumDetail later replaces it with the
            // title from the server.
            if (!TextUtils.isEmpty(title)) {
                topBar.setTitle(title);
            }
            // The adapter starts with no data. Its empty view and load-more footer are turned on
            // so the list can show both states while pages arrive.
            adapter = new CollectionAdapter2(this, null);
            adapter.setEmptyEnabled(true);
            adapter.setLoadMoreEnabled(true);
            RecyclerViewHelper.initXRecyclerView(xRVVoiceAlbum, adapter, this);
            // Retrying from the loading view repeats both the detail request and the list refresh.
            showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
                @Override
                public void onRetry(View v) {
                    loadAlbum();
                }
            });
            loadAlbum();
        }
    }

    /**
     * Sends the album detail request and restarts the list. The page parameter gets the album id
     * before refresh() so that the onRefresh request it causes asks for this album's voices.
     */
    private void loadAlbum() {
        IdReq req = new IdReq(albumId);
        ApiClient.getInstance().request(this, 2, "https://api.example:8070/wap/topic/albumDetail", req, this);
        pageBean.param = new PageBean.Param(albumId);
        xRVVoiceAlbum.refresh();
    }

    public static void start(Context context, String albumId) {
        Intent intent = new Intent(context, VoiceAlbumActivity.class);
        intent.putExtra("id", albumId);
        context.startActivity(intent);
    }

    public static void start(Context context, String albumId,String albumName) {
        Intent intent = new Intent(context, VoiceAlbumActivity.class);
        intent.putExtra("id", albumId);
        intent.putExtra("name", albumName);
        context.startActivity(intent);
    }

    private void showAlbumDetail(AlbumDetailRes res) {
        // Every header field comes from the response content. The count is shown with a fixed
        // suffix, so a total of 12 reads as 12 followed by that suffix.
        topBar.setTitle(res.getContent().getTitle());
        ImageLoader.loadImage(this, res.getContent().getImageUrl(), imageView);
        textTitle.setText(res.getContent().getTitle());
        textContent.setText(res.getContent().getIntroduce());
        textAlbumNum.setText(res.getContent().getTotalCount() + "个");
    }


    @Override
    public void onRefresh() {
        // A refresh starts over. lastPage is set to 1 and pageNumber to 0, so the first request
        // asks for page 0, and onLoadMore then moves to 1, 2 and so on.
        pageBean.lastPage = 1;
        pageBean.pageNumber = 0;
        ApiClient.getInstance().request(this, 2, "https://api.example:8070/wap/topic/albumVoice", pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before asking. The items that come back are passed to
        // RecyclerViewHelper.handleLoadResult in onSuccess.
        pageBean.pageNumber++;
        ApiClient.getInstance().request(this, 2, "https://api.example:8070/wap/topic/albumVoice", pageBean, this);
    }

    @Override
    public void startRequest(String requestUrl) {

    }

    @Override
    public void finishRequest(String requestUrl) {

    }

    @Override
    public void onFail(String requestUrl, String errMsg) {
        // A failed detail request puts the loading view back into its retry state, while a failed
        // list request is handled like an empty page.
        if (requestUrl.equals("https://api.example:8070/wap/topic/albumDetail")) {
            resetLoadingView();
        }else if(requestUrl.equals("https://api.example:8070/wap/topic/albumVoice")){
            RecyclerViewHelper.handleEmptyResult(xRVVoiceAlbum, adapter, pageBean);
        }
    }

    @Override
    public void onSuccess(String requestUrl, String result) {
        if (requestUrl.equals("https://api.example:8070/wap/topic/albumDetail")) {
            AlbumDetailRes res = HttpClientHolder.getClient().fromJson(result, AlbumDetailRes.class);
            // The loading view is hidden only when the detail succeeds. A reply the server marks
            // as unsuccessful is treated like a failed request.
            if (res.isSuccess()) {
                hideLoadingView();
                showAlbumDetail(res);
            } else {
                resetLoadingView();
            }
        }else if(requestUrl.equals("https://api.example:8070/wap/topic/albumVoice")) {
            LogUtils.logWarning("AAA TOPIC_ARTICLE:" + result);
            AlbumVoiceRes res = HttpClientHolder.getClient().fromJson(result, AlbumVoiceRes.class);
            if (res.isSuccess()) {
                // An unsuccessful list reply goes through the same empty-result path as a failed
                // request.
                RecyclerViewHelper.handleLoadResult(xRVVoiceAlbum, adapter, res.getContent().getDatas(), pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(xRVVoiceAlbum, adapter, pageBean);
            }
        }
    }
}
