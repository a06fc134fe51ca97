/*
 * Lists the comments of one voice item in a paged XRecyclerView and lets the user submit a new
 * comment of at most 140 characters. onCreate stores the item id in the pageBean parameters and
 * calls refresh. Refresh drives onRefresh, and scrolling later drives onLoadMore; both request
 * pages through RecyclerViewHelper. Page replies and comment submissions come back through the
 * same RequestCallback methods, which branch on the url. Only a submission shows the cancellable
 * loading dialog. The tip bar is hidden while the adapter shows its empty layout and visible
 * otherwise.
 */
package com.prinetix.gk.activity.goodvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.goodvoice.CommentAdapter;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.req.CommentVoiceReq;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.entity.res.CommentPageRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

public class CommentActivity extends BaseActivity implements XRecyclerView.LoadingListener, RequestCallback,
    LoadingDialog.LoadingDialogListener {

  @BindView(R.id.xRVComment)
  XRecyclerView xRVComment;
  @BindView(R.id.linTip)
  AutoLinearLayout linTip;
  @BindView(R.id.activity_comment)
  AutoLinearLayout activityComment;
  @BindView(R.id.editCommentContent)
  EditText editCommentContent;
  @BindView(R.id.topBar)
  TopBar topBar;

  /**
   * Created in initCommentViews with no initial data; RecyclerViewHelper adds each loaded page to
   * it.
   */
  CommentAdapter adapter;
  /**
   * Id of the item being commented on. It serves both as the page filter and as the target of a
   * new comment.
   */
  private String versionId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment);
    ButterKnife.bind(this);
    versionId = getIntent().getStringExtra("id");
    String title = getIntent().getStringExtra("title");
    topBar.setTitle(title);
    initCommentViews();
    // The page parameters must be set before refresh, because refresh triggers onRefresh, which
    // sends pageBean as the request.
    PageBean.Param param = new PageBean.Param();
    param.setVersionId(versionId);
    pageBean.param = param;
    xRVComment.refresh();
  }

  public static void start(Context context, String versionId, String title) {
    Intent intent = new Intent(context, CommentActivity.class);
    intent.putExtra("id", versionId);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  /**
   * Installs the length limit and the list adapter. It runs before the page parameters are set.
   */
  private void initCommentViews() {
    // Cuts text longer than 140 characters: pasting 150 characters leaves the first 140 and moves
    // the cursor to the end. Setting the text fires this watcher again, but the new length of 140
    // fails the length check, so it does not repeat.
    editCommentContent.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s) && s.length() > 140) {
          ToastUtils.show("字数已超出限制");
          editCommentContent.setText(s.toString().substring(0, 140));
          editCommentContent.setSelection(140);
        }
      }
    });

    // The two layout ids supply the empty view and the footer, which are switched on just below.
    adapter = new CommentAdapter(this, null,
        R.layout.empty_comment, R.layout.item_comment_end_tip);
    adapter.setShowFooter(true);
    adapter.setEmptyEnabled(true);
    RecyclerViewHelper.initXRecyclerView(xRVComment, adapter, this);

  }

  @OnClick(R.id.imageClear)
  public void clearComment() {
    editCommentContent.setText("");
  }

  @OnClick(R.id.btnSubmit)
  public void submitComment() {
    // Empty input only shows a toast; no request is sent.
    if (CommonUtils.isEmpty(editCommentContent)) {
      ToastUtils.show("请输入评论内容");

    } else {
      CommentVoiceReq commentVoiceReq = new CommentVoiceReq();
      commentVoiceReq.setId(versionId);
      commentVoiceReq.setContent(editCommentContent.getText().toString());
      ApiClient.getInstance().requestIfLoggedIn(this, 2,
          "https://service.example:8070/wap/member/commentVoice", commentVoiceReq, this);
    }
  }

  @Override public void onRefresh() {
    pageBean.lastPage = 1;
    RecyclerViewHelper.requestPage(this, 2,
        "https://service.example:8070/wap/comment/commentPage", pageBean, this);

  }

  @Override public void onLoadMore() {
    // pageNumber is advanced before the request is sent, so loading more after page 1 asks for
    // page 2.
    pageBean.pageNumber++;
    RecyclerViewHelper.requestPage(this, 2,
        "https://service.example:8070/wap/comment/commentPage", pageBean, this);
  }

  @Override public void onDestroy() {
    super.onDestroy();

  }

  @Override
  public void startRequest(String url) {
    if (url.equals("https://service.example:8070/wap/member/commentVoice")) {
      showLoadingDialog(this);
    }

  }

  @Override
  public void finishRequest(String url) {
    if (url.equals("https://service.example:8070/wap/member/commentVoice")) {
      dismissLoadingDialog();
    }
  }

  @Override
  public void onFail(String url, String msg) {
    // Only a failed page request updates the list; a failed submission leaves the input text in
    // place.
    if (url.equals("https://service.example:8070/wap/comment/commentPage")) {
      RecyclerViewHelper.handleEmptyResult(xRVComment, adapter, pageBean);
    }
  }

  @Override
  public void onSuccess(String url, String data) {
    if (url.equals("https://service.example:8070/wap/comment/commentPage")) {
      CommentPageRes commentPageRes = HttpClientHolder.getClient().fromJson(data, CommentPageRes.class);
      if (commentPageRes.isSuccess()) {
        RecyclerViewHelper.handleLoadResultLogged(xRVComment, adapter,
            commentPageRes.getContent().getDatas(),
            pageBean);
        // This runs after the helper has updated the adapter, so the tip bar follows whether any
        // comment is now listed.
        if (adapter.isEmptyShown()) {
          LogUtils.logWarningWithTag("AAA", "1111");
          linTip.setVisibility(View.GONE);
        } else {
          LogUtils.logWarningWithTag("AAA", "222");
          linTip.setVisibility(View.VISIBLE);

        }
      } else {
        RecyclerViewHelper.handleEmptyResult(xRVComment, adapter, pageBean);
      }
    } else if (url.equals("https://service.example:8070/wap/member/commentVoice")) {
      BaseRes baseRes = HttpClientHolder.getClient().fromJson(data, BaseRes.class);
      if (baseRes.isSuccess()) {
        ToastUtils.show("提交成功，评论将筛选后显示",1000);
        // The input is cleared only after the server accepts the comment, so a rejected comment
        // can be edited and sent again.
        editCommentContent.setText("");
      } else {
        ToastUtils.show(baseRes.getMsg());
      }
    }
  }

  /**
   * Cancelling the dialog asks ApiClient to cancel the pending requests for this activity.
   */
  @Override public void onDialogCancel() {
    ApiClient.getInstance().cancelAll(this);
  }
}
