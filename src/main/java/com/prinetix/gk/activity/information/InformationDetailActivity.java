/*
 * Shows one article in a single-item web view list, with share and collect actions on top of it.
 * onCreate reads the launch extras, asks the server for the article's metadata through loadDetail,
 * and sets up the list so that pull-to-refresh runs that load again. Every network reply comes
 * back through onSuccess, which branches on the exact request URL. A detail reply fills title,
 * introduce, imageUrl and collected, and a collect or cancel reply flips the collect icon and
 * flag. EventBus messages can swap in a new article id or hide the action icons, and share and
 * collect do real work only once the fields they read are set.
 */
package com.prinetix.gk.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.WebViewAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.ArticleDetailRes;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils;
import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.popup.SharePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the list's refresh listener, the receiver of every request callback it starts, and the
 * listener for cancelling the loading dialog.
 */
public class InformationDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener, RequestCallback,LoadingDialog.LoadingDialogListener {

    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;
    @BindView(R.id.imageViewShare)
    ImageView imageViewShare;
    @BindView(R.id.imageViewCollect)
    ImageView imageViewCollect;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Created in onCreate only when a URL is present, and attached to each share action so every
     * outcome shows a toast.
     */
    private UMShareListener shareListener;
    private WebViewAdapter adapter;
    /**
     * articleUrl starts as the launch URL and is replaced from the adapter when sharing; title,
     * introduce and imageUrl stay null until a successful detail reply fills them.
     */
    private String articleUrl,articleId,title,introduce,imageUrl;
    /**
     * Mirrors the server's collect state for articleId; it is set from the detail reply and
     * changes only after a collect or cancel request succeeds.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // These are the same keys that startWithIdAndUrl and startWithIdUrlAndName write.
        articleUrl = getIntent().getStringExtra("url");
        articleId = getIntent().getStringExtra("id");
        textTitle.setText(getIntent().getStringExtra("name"));

        // loadDetail skips the request when no id was passed, so the page can still show the bare
        // URL.
        loadDetail();

        // Without a URL the web view has nothing to load, so the screen closes.
        if (TextUtils.isEmpty(articleUrl)) {
            finish();
        } else {
            LogUtils.logWarning("AAA url:"+articleUrl);
            // The adapter takes a list, so the single URL is wrapped as a one-element list.
            List<String> urlList=new ArrayList<>();
            urlList.add(articleUrl);
            adapter = new WebViewAdapter(this,urlList);
            // The list gets pull-to-refresh only, with no load-more; refresh() shows the header
            // and calls onRefresh, which reloads the detail.
            RecyclerViewHelper.initXRecyclerViewRefreshOnly(recyclerView, adapter, this);
            recyclerView.refresh();

            shareListener = new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ToastUtils.show(" 分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastUtils.show(" 分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtils.show(" 分享取消");
                }
            };
        }
    }

    /**
     * Does nothing while articleId is null or empty. Otherwise it posts the id, and the reply
     * reaches onSuccess, whose detail branch must compare against this exact literal.
     */
    private void loadDetail(){
        if (!TextUtils.isEmpty(articleId)) {
            IdReq req = new IdReq(articleId);
            ApiClient.getInstance().request(this, 2, "https://service.host.example:8070//wap/article/articleDetail", req, this);
        }
    }

    /**
     * Passes no name, so getStringExtra returns null and the title view shows empty text.
     */
    public static void startWithIdAndUrl(Context context,String id,String articleUrl) {
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("url", articleUrl);
        context.startActivity(intent);
    }

    /**
     * Same as startWithIdAndUrl, but also passes the text shown in the title bar.
     */
    public static void startWithIdUrlAndName(Context context,String id,String articleUrl,String name) {
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("url", articleUrl);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }


    /**
     * Runs on the main thread because it touches views. Type 1 redraws the web view item and
     * reloads the detail. Type 23 with data takes that data as the new article id and reloads.
     * Type 23 without data hides share and collect. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        switch (message.getType()) {
            case 1:
                adapter.notifyDataSetChanged();
                loadDetail();
                break;
            case 23:
                if(message.getData()!=null){
                    // The cast expects the payload of a type 23 message to be a String; any other
                    // type throws ClassCastException.
                    articleId = (String) message.getData();
                    loadDetail();
                }else {
                    imageViewShare.setVisibility(View.INVISIBLE);
                    imageViewCollect.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @OnClick(R.id.imageViewBack)
    public void back() {
        finish();
    }

    /**
     * Only a successful detail reply fills imageUrl, so an empty value means the metadata is not
     * here yet, and a wait message is shown instead of the picker.
     */
    @OnClick(R.id.imageViewShare)
    public void share() {
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.show("数据正在加载中，请稍候...");
        } else {
            // Shares whatever URL the adapter reports at this moment rather than the launch extra.
            articleUrl = adapter.getUrl();
            DialogUtils.showSharePopup(this, new SharePopup.OnShareSelectListener() {
                @Override
                public void onShareSelected(int which) {
                    // A new ShareAction and image are built for each selection. which is the
                    // popup's row index from 0 to 3; any other value shares nothing.
                    ShareAction shareAction = new ShareAction(InformationDetailActivity.this);
                    UMImage umImage = new UMImage(InformationDetailActivity.this, imageUrl);
                    switch (which) {
                        case 0:
                            // 微信朋友圈分享
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                            // Index 0 sends the title, image and link without the introduce text,
                            // while indices 1 to 3 also add introduce as the body.
                            shareAction.withTitle(title)
                                    .withMedia(umImage)
                                    .withTargetUrl(articleUrl)
                                    .setCallback(shareListener)
                                    .share();
                            break;
                        case 1:
                            // 微信分享
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                            shareAction.withText(introduce)
                                    .withTitle(title)
                                    .withMedia(umImage)
                                    .withTargetUrl(articleUrl)
                                    .setCallback(shareListener)
                                    .share();
                            break;
                        case 2:
                            // QQ分享
                            shareAction.setPlatform(SHARE_MEDIA.QQ);
                            shareAction.withText(introduce)
                                    .withTitle(title)
                                    .withMedia(umImage)
                                    .withTargetUrl(articleUrl)
                                    .setCallback(shareListener)
                                    .share();
                            break;
                        case 3:
                            // 新浪微博分享
                            shareAction.setPlatform(SHARE_MEDIA.SINA);
                            shareAction.withText(introduce)
                                    .withTitle(title)
                                    .withMedia(umImage)
                                    .withTargetUrl(articleUrl)
                                    .setCallback(shareListener)
                                    .share();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Picks the endpoint from collected: true asks to cancel, false asks to collect. The flag and
     * icon change only in onSuccess after the server agrees, so a failed request leaves both as
     * they were. Nothing is sent without an article id.
     */
    @OnClick(R.id.imageViewCollect)
    public void collect() {
        if(!TextUtils.isEmpty(articleId)){
            IdReq req=new IdReq(articleId);
            if(collected){
                ApiClient.getInstance().requestIfLoggedIn(this,2,"https://service.host.example:8070/wap/member/cancelCollectArticle",req,this);
            }else {
                ApiClient.getInstance().requestIfLoggedIn(this,2,"https://service.host.example:8070/wap/member/collectArticle",req,this);
            }
        }
    }


    /**
     * Forwards results to the share library so it can finish a share started from this screen and
     * report to shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void startRequest(String url) {

    }

    /**
     * Runs for every request, collect ones included, and stops the pull-to-refresh header.
     */
    @Override
    public void finishRequest(String url) {
        recyclerView.refreshComplete();
    }

    @Override
    public void onFail(String url, String msg) {

    }

    /**
     * Dispatches by string equality against the URLs used to send each request, so each pair of
     * literals must match character for character.
     */
    @Override
    public void onSuccess(String url, String resultJson) {
        if(url.equals("https://service.host.example:8070/wap/member/cancelCollectArticle")){
            BaseRes res= HttpClientHolder.getClient().fromJson(resultJson,BaseRes.class);
            // On success the icon and flag flip together; on failure the server's message is shown
            // and the state is left alone.
            if(res.isSuccess()){
                ToastUtils.show(getString(R.string.cancel_collection_success));
                imageViewCollect.setImageResource(R.drawable.ztxq_sc);
                collected=false;
            }else {
                ToastUtils.show(res.getMsg());
            }
        }else if(url.equals("https://service.host.example:8070/wap/member/collectArticle")){
            BaseRes res= HttpClientHolder.getClient().fromJson(resultJson,BaseRes.class);
            if(res.isSuccess()){
                ToastUtils.show(getString(R.string.collection_success));
                imageViewCollect.setImageResource(R.drawable.sc);
                collected=true;
            }else {
                ToastUtils.show(res.getMsg());
            }
        }else if(url.equals("https://service.host.example:8070//wap/article/articleDetail")){
            LogUtils.logWarningWithTag("CCC","ARTICLE_DETAIL:"+resultJson);
            ArticleDetailRes res=HttpClientHolder.getClient().fromJson(resultJson,ArticleDetailRes.class);
            // A failed detail reply is ignored, so share keeps showing the wait message and the
            // icons keep whatever visibility they had.
            if(res.isSuccess()){
                imageViewShare.setVisibility(View.VISIBLE);
                imageViewCollect.setVisibility(View.VISIBLE);
                title=res.getContent().getTitle();
                collected=res.getContent().isIsCollect();
                introduce=res.getContent().getIntroduce();
                imageUrl=res.getContent().getImageUrl();
                // The icon follows the flag: sc when collected and ztxq_sc when not, the same
                // pairing the collect and cancel branches use.
                if(collected){
                    imageViewCollect.setImageResource(R.drawable.sc);
                }else {
                    imageViewCollect.setImageResource(R.drawable.ztxq_sc);
                }
            }
        }
    }

    /**
     * Closing the loading dialog asks ApiClient to cancel every request registered for this
     * activity.
     */
    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(this);
    }

    /**
     * Unregistering balances the register call in onCreate, so no further messages are delivered
     * to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        shareListener = null;
    }

    /**
     * Pull-to-refresh rebinds the web view item and fetches the metadata again.
     */
    @Override
    public void onRefresh() {
        adapter.notifyDataSetChanged();
        loadDetail();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Pauses the adapter's web view when the screen leaves the foreground. The null checks cover
     * the case where onCreate finished early and never created the adapter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(adapter!=null&&adapter.getWebView()!=null){
            adapter.getWebView().onPause();
        }

    }
}
