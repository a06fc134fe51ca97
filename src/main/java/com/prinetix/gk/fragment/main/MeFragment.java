/*
 * Drives the profile screen: it shows the current user's avatar, nickname and unread-message
 * badge, routes taps on profile entries to their activities behind a login check, and offers
 * sharing of an app link. Two requests supply the data, user info and unread count, and both use
 * this fragment as callback. onSuccess parses the JSON and updates the views, while startRequest
 * and finishRequest show and hide a loading dialog whose cancel aborts all requests. lazyLoad
 * fires both requests once, and EventBus messages re-run them or redraw the layout through
 * onLazyLoad after login, logout and other events.
 */
package com.prinetix.gk.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.me.MyCollectionActivity;
import com.prinetix.gk.activity.me.MyCommentActivity;
import com.prinetix.gk.activity.me.MyIndentActivity;
import com.prinetix.gk.activity.me.MyInformationActivity;
import com.prinetix.gk.activity.me.MyMessageActivity;
import com.prinetix.gk.activity.me.UseGuideActivity;
import com.prinetix.gk.activity.me.setting.SettingActivity;
import com.prinetix.gk.entity.EventId;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.res.MessageCountRes;
import com.prinetix.gk.entity.res.UserInfoRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.ImageLoader;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.popup.SharePopup;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, RequestCallback, LoadingDialog.LoadingDialogListener {

    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.iv_login_icon)
    ImageView mIvLoginIcon;
    @BindView(R.id.layout_login_or_register)
    AutoRelativeLayout mLayoutLoginOrRegister;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.layout_my_collection)
    AutoLinearLayout mLayoutMyCollection;
    @BindView(R.id.layout_my_comment)
    AutoLinearLayout mLayoutMyComment;
    @BindView(R.id.layout_my_indent)
    AutoLinearLayout mLayoutMyIndent;
    @BindView(R.id.btn_message_count)
    Button mBtnMessageCount;
    @BindView(R.id.layout_my_message)
    AutoLinearLayout mLayoutMyMessage;
    @BindView(R.id.layout_use_guide)
    AutoLinearLayout mLayoutUseGuide;
    @BindView(R.id.layout_recommend_friend)
    AutoLinearLayout mLayoutRecommendFriend;
    @BindView(R.id.activity_main)
    AutoLinearLayout mActivityMain;
    @BindView(R.id.layout_setting)
    AutoRelativeLayout mLayoutSetting;

    /**
     * Guards lazyLoad so the two requests are sent at most once. A login event also clears it, so
     * a later lazyLoad does not repeat the requests that event already sent.
     */
    private boolean firstLoad = true;

    /**
     * 分享链接
     */
    private String shareUrl = "http://www.app.example/app/gk";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // This register pairs with the unregister in onDestroyView, so each new view registers
        // exactly once. EventBus throws if an already registered subscriber is registered again.
        EventBus.getDefault().register(this);
        // Binding must come before bindClickListeners, which reads the injected views.
        ButterKnife.bind(this, view);
        bindClickListeners();
        return view;
    }

    public void lazyLoad() {
        // Example: the first call while logged in sends both requests. A second call sends
        // nothing, and so does any call after a first call made while logged out, because
        // firstLoad is already false.
        if (firstLoad) {
            firstLoad = false;
            if (UserInfo.isLogin()) {
                requestUserInfo();
                requestUnreadCount();
            }
        }
    }

    private void bindClickListeners() {
        // Each view listed here is handled by onClick. The recommend-friend layout is not listed
        // because its click is bound through the @OnClick method.
        mTvLogin.setOnClickListener(this);
        mIvLoginIcon.setOnClickListener(this);
        mLayoutMyCollection.setOnClickListener(this);
        mLayoutMyComment.setOnClickListener(this);
        mLayoutMyIndent.setOnClickListener(this);
        mLayoutMyMessage.setOnClickListener(this);
        mLayoutUseGuide.setOnClickListener(this);
        mLayoutSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Login-gated entries go through navigateIfLoggedIn, while settings and the use guide open
        // without a login check. The analytics event is logged in every case, whether or not
        // navigation happened.
        switch (view.getId()) {
            case R.id.layout_setting:
                SettingActivity.start(getContext());
                MobclickAgent.onEvent(getContext(), EventId.MY_SETTING);
                break;
            case R.id.tv_login:
            case R.id.iv_login_icon:
                // The avatar and name pass dialog=false, so a logged-out tap opens the login
                // screen directly instead of asking first.
                navigateIfLoggedIn(MyInformationActivity.class,false);
                MobclickAgent.onEvent(getContext(), EventId.MY_ICON);
                break;
            case R.id.layout_my_collection:
                navigateIfLoggedIn(MyCollectionActivity.class,true);
                MobclickAgent.onEvent(getContext(), EventId.MY_COLLECTION);
                break;
            case R.id.layout_my_comment:
                navigateIfLoggedIn(MyCommentActivity.class,true);
                MobclickAgent.onEvent(getContext(), EventId.MY_COMMENT);
                break;
            case R.id.layout_my_indent:
                navigateIfLoggedIn(MyIndentActivity.class,true);
                MobclickAgent.onEvent(getContext(), EventId.MY_INDENT);
                break;
            case R.id.layout_my_message:
                navigateIfLoggedIn(MyMessageActivity.class,true);
                MobclickAgent.onEvent(getContext(), EventId.MY_MESSAGE);
                break;
            case R.id.layout_use_guide:
                UseGuideActivity.start(getContext());
                MobclickAgent.onEvent(getContext(), EventId.USE_GUIDE);
                break;
        }
    }

    @OnClick(R.id.layout_recommend_friend)
    public void recommendFriend() {
        //友盟统计推荐好友
        MobclickAgent.onEvent(getContext(), EventId.RECOMMEND_FRIEND);

        //弹出分享选择页面
        DialogUtils.showSharePopup(getActivity(), new SharePopup.OnShareSelectListener() {
            @Override
            public void onShareSelected(int position) {
                ShareAction shareAction = new ShareAction(getActivity());
                //缩略图
                UMImage thumb = new UMImage(getActivity(), R.mipmap.ic_app);

                // A position outside 0 to 3 matches no case, so share still runs with no platform
                // or content set.
                switch (position) {
                    case 0:
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        shareAction.withTitle(getString(R.string.title_WEIXIN_CIRCLE))
                                .withMedia(thumb).withTargetUrl(shareUrl);
                        break;
                    case 1:
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                        shareAction.withText(getString(R.string.text_WEIXIN_QQ))
                                .withTitle(getString(R.string.title_WEIXIN_QQ))
                                .withMedia(thumb).withTargetUrl(shareUrl);
                        break;
                    case 2:
                        shareAction.setPlatform(SHARE_MEDIA.QQ);
                        shareAction.withText(getString(R.string.text_WEIXIN_QQ))
                                .withTitle(getString(R.string.title_WEIXIN_QQ))
                                .withMedia(thumb).withTargetUrl(shareUrl);

                        break;
                    case 3:
                        shareAction.setPlatform(SHARE_MEDIA.SINA);
                        shareAction.withText(getString(R.string.title_SINA))
                                .withMedia(thumb).withTargetUrl(shareUrl);
                        break;
                }
                // The callback only reports the outcome, as a short toast for success, error or
                // cancel.
                shareAction.setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(getActivity(), " 分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), " 分享取消", Toast.LENGTH_SHORT).show();

                    }
                }).share();
            }
        });
    }


    /**
     * 如果已经登录,跳转到指定页面，否者跳转登陆界面
     *
     * @param clazz  页面
     * @param dialog 是否弹出登陆对话框
     */
    private void navigateIfLoggedIn(Class<? extends Activity> clazz, boolean dialog) {
        // Example: when logged out with dialog=true, a confirm dialog appears and login opens only
        // after confirmation. With dialog=false, login opens at once. The boolean passed to
        // startLogin mirrors the flag.
        if (UserInfo.isLogin()) {
            startActivity(new Intent(getContext(), clazz));
        } else {
            if (dialog) {
                DialogUtils2.showConfirmDialog(getContext(), getContext().getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoginActivity.startLogin(getContext(), true);
                    }
                });
            } else {
                LoginActivity.startLogin(getContext(), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        // Type 1 clears firstLoad before requesting, so a later lazyLoad will not send the same
        // requests again. Type 2 drops the cached user and redraws through onLazyLoad. Type 7
        // refreshes both values, 8 and 22 refresh only the unread count, and 19 only redraws from
        // cached data. Other types are ignored.
        switch (message.getType()) {
            case 1://登录成功刷新
                firstLoad = false;
                requestUserInfo();
                requestUnreadCount();
                break;
            case 2://退出登录刷新
                UserInfo.getUserInfo().setCurUser(null);
                onLazyLoad();
                break;
            case 7:
                requestUserInfo();
                requestUnreadCount();
                break;
            case 8:
                requestUnreadCount();
                break;
            case 19:
                onLazyLoad();
                break;
            case 22:
                requestUnreadCount();
                break;
        }
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // The response reaches onSuccess and is matched there by this exact URL string.
        // startRequest and finishRequest compare against it too, so all copies of the string must
        // change together.
        ApiClient.getInstance().requestIfLoggedIn(activity, 2, "https://api.app.example:8070/wap/member/userInfo", null, this);
    }


    /**
     * 请求消息未读数量
     */
    private void requestUnreadCount() {
        // Matched in startRequest, finishRequest and onSuccess by this same URL string.
        ApiClient.getInstance().requestIfLoggedIn(activity, 2, "https://api.app.example:8070/wap/member/verifyUnRead", null, this);
    }

    /**
     * 刷新布局
     */
    @Override
    public void onLazyLoad() {
        // Redraws from cached state without sending a request. When logged in with no cached user,
        // the views are left unchanged. When logged out, the default avatar, the login prompt and
        // the hidden badge are restored.
        if (UserInfo.isLogin()) {
            if (UserInfo.getUserInfo().getCurUser() != null) {
                UserInfo.CurUser.UserInfoBean userInfo = UserInfo.getUserInfo().getCurUser().getUserInfo();
                // An empty avatar URL falls back to the default drawable, and an empty nickname
                // shows placeholder text.
                if (!TextUtils.isEmpty(userInfo.getHeadIcon())) {
                    ImageLoader.loadUrlImageNoPlaceholder(getActivity(), userInfo.getHeadIcon(), mIvLoginIcon);
                } else {
                    mIvLoginIcon.setImageResource(R.drawable.wo_wdl_tx);
                }
                if (!TextUtils.isEmpty(userInfo.getNickName())) {
                    mTvLogin.setText(userInfo.getNickName());
                } else {
                    mTvLogin.setText("未填写");
                }
            }
        } else {
            mIvLoginIcon.setImageResource(R.drawable.wo_wdl_tx);
            mTvLogin.setText(getString(R.string.login_or_register));
            mBtnMessageCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone, balancing the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void startRequest(String url) {
        // Only the two profile requests show the loading dialog. This fragment is passed as its
        // listener, so cancelling the dialog reaches onDialogCancel.
        if (url.equals("https://api.app.example:8070/wap/member/userInfo") || url.equals("https://api.app.example:8070/wap/member/verifyUnRead"))
            showLoading(this);
    }

    @Override
    public void finishRequest(String url) {
        // Dismisses for the same two URLs, closing the dialog that startRequest showed.
        if (url.equals("https://api.app.example:8070/wap/member/userInfo") || url.equals("https://api.app.example:8070/wap/member/verifyUnRead"))
            dismissLoading();
    }

    @Override
    public void onFail(String url, String error) {
    }

    @Override
    public void onSuccess(String url, String result) {
        if (url.equals("https://api.app.example:8070/wap/member/userInfo")) {
            // The body is parsed with the shared client. Its content is used only when isSuccess
            // is true; otherwise the response is dropped without any message.
            UserInfoRes infoRes = HttpClientHolder.getClient().fromJson(result, UserInfoRes.class);
            if (infoRes.isSuccess()) {
                UserInfo.CurUser.UserInfoBean userInfo = infoRes.getContent();

                String headIcon = userInfo.getHeadIcon();
                // The null check skips drawing if the bound views have been cleared by then.
                // Unlike onLazyLoad, this branch draws the fresh server data rather than the
                // cached user.
                if (mIvLoginIcon != null) {
                    if (!TextUtils.isEmpty(headIcon)) {
                        ImageLoader.loadUrlImageNoPlaceholder(getActivity(), userInfo.getHeadIcon(), mIvLoginIcon);
                    } else {
                        mIvLoginIcon.setImageResource(R.drawable.wo_wdl_tx);
                    }
                    if (!TextUtils.isEmpty(userInfo.getNickName())) {
                        mTvLogin.setText(userInfo.getNickName());
                    } else {
                        mTvLogin.setText("未填写");
                    }
                }
            }
        } else if (url.equals("https://api.app.example:8070/wap/member/verifyUnRead")) {
            MessageCountRes messageCountRes = HttpClientHolder.getClient().fromJson(result, MessageCountRes.class);
            if (messageCountRes.isSuccess()) {
                int messageCount = messageCountRes.getContent();
                if (mBtnMessageCount != null) {
                    // Example: a count of 3 shows the badge with text "3". A count of 0 or less
                    // hides it but keeps its layout space, because INVISIBLE is used rather than
                    // GONE.
                    if (messageCount > 0) {
                        mBtnMessageCount.setVisibility(View.VISIBLE);
                        mBtnMessageCount.setText(messageCount + "");
                    } else {
                        mBtnMessageCount.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the loading dialog cancels every request tied to the activity, not only this
        // fragment's two.
        ApiClient.getInstance().cancelAll(getActivity());
    }
}
