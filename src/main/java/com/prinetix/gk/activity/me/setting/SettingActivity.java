/*
 * Shows the settings screen: it shows or hides the logout button by login state, reports the
 * combined size of three cache folders, and offers feedback, about, cache clearing, version check
 * and logout. Feedback, about and logout clicks arrive through this class's onClick, while cache
 * clearing and the version check come through annotated methods. The version check and logout both
 * go through ApiClient with this activity as the callback, so one set of callbacks handles both
 * requests and onSuccess tells them apart by URL. A successful logout clears the current user and
 * the stored phone and password, posts an EventMessage with code 2 and closes the screen.
 */
package com.prinetix.gk.activity.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.ContextUtil;
import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.me.AboutOurActivity;
import com.prinetix.gk.activity.me.FeedBackActivity;
import com.prinetix.gk.entity.EventId;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.req.AppVersionReq;
import com.prinetix.gk.entity.res.AppVersionRes;
import com.prinetix.gk.entity.res.LoginOutRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.service.VersionUpgradeService;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.FileCacheUtils;
import com.prinetix.gk.utils.ImageLoader;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity implements View.OnClickListener, RequestCallback, LoadingDialog.LoadingDialogListener {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.layout_feedback)
    AutoLinearLayout mLayoutFeedback;
    @BindView(R.id.layout_version_update)
    AutoLinearLayout mLayoutVersionUpdate;
    @BindView(R.id.layout_about_our)
    AutoLinearLayout mLayoutAboutOur;
    @BindView(R.id.btn_quit_login)
    Button mBtnQuitLogin;
    @BindView(R.id.textVersion)
    TextView textVersion;
    @BindView(R.id.textCacheSize)
    TextView textCacheSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Visibility is decided once in onCreate and is not refreshed while the screen stays open.
        updateQuitLoginVisibility();
        // The version update and clear cache rows are not listed here, because their clicks reach
        // the @OnClick methods below.
        bindClickListeners();
        updateCacheSize();
        // For example, version name 1.2.0 and code 15 display as v1.2.0 build:15.
        textVersion.setText("v" + CommonUtils.getVersionName(this) + " build:" + CommonUtils.getVersionCode(this));
    }

    private void updateQuitLoginVisibility() {
        if (UserInfo.isLogin()) {
            mBtnQuitLogin.setVisibility(View.VISIBLE);
        } else {
            mBtnQuitLogin.setVisibility(View.INVISIBLE);
        }
    }

    private void bindClickListeners() {
        mBtnQuitLogin.setOnClickListener(this);
        mLayoutAboutOur.setOnClickListener(this);
        mLayoutFeedback.setOnClickListener(this);
    }

    private void updateCacheSize() {
        // Sums the byte sizes of the two app cache folders and of image_manager_disk_cache under
        // the internal cache directory.
        long size = FileCacheUtils.getFileOrDirSize(MainApplication.NCEE_IMAGE_CACHE)
                + FileCacheUtils.getFileOrDirSize(MainApplication.NCEE_FILE_CACHE)
                + FileCacheUtils.getFileOrDirSize(appContext.getCacheDir() + "/image_manager_disk_cache");
        // The pattern keeps at most one decimal and no trailing zero, so 1.26 shows as 1.3MB, 2.0
        // as 2MB and 0 as 0MB.
        DecimalFormat df = new DecimalFormat("#.#");
        textCacheSize.setText(df.format(FileCacheUtils.bytesToMbPrecise(size)) + "MB");
    }

    @OnClick(R.id.layout_clear_cache)
    public void clearCache() {
        // Nothing is deleted until the user confirms the dialog.
        DialogUtils2.showConfirmDialog(this, getString(R.string.tio_clear_cache), new DialogUtils2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ToastUtils.show(getString(R.string.clear_cache_success));
                ImageLoader.clearImageCache(SettingActivity.this);
                FileCacheUtils.deleteRecursive(MainApplication.NCEE_IMAGE_CACHE);
                FileCacheUtils.deleteRecursive(MainApplication.NCEE_FILE_CACHE);
                FileCacheUtils.deleteRecursive(appContext.getExternalCacheDir() + "/image_manager_disk_cache");
                // The label is set to 0MB directly rather than measured again.
                textCacheSize.setText("0MB");
            }
        });
    }

    @OnClick(R.id.layout_version_update)
    public void checkVersion() {
        AppVersionReq appVersionReq = new AppVersionReq();
        // Sends the installed version name, and onSuccess compares the returned code against that
        // same name.
        appVersionReq.setVersion(CommonUtils.getVersionName(this));
        ApiClient.getInstance().request(this, 2, "https://api.example:8070/wap/basic/appVersion", appVersionReq, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_feedback:
                FeedBackActivity.start(this);
                // Records an analytics event with MobclickAgent after opening feedback.
                MobclickAgent.onEvent(ContextUtil.getContext(), EventId.SETTING_FEED_BACK);
                break;
            case R.id.layout_about_our:
                AboutOurActivity.start(this);
                break;
            case R.id.btn_quit_login:
                logout();
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    private void logout() {
        // Does nothing unless the user is logged in and has a current user, so no request, dialog
        // or toast appears otherwise.
        if (UserInfo.isLogin()) {
            if (UserInfo.getUserInfo().getCurUser() != null) {
                ApiClient.getInstance().request(this, 2, "https://api.example:8070/wap/member/logout", null, this);
            }
        }
    }

    /**
     * Shown for both the version check and logout requests, because neither this callback nor
     * finishRequest filters by URL.
     */
    @Override
    public void startRequest(String url) {
        showLoadingDialog(this);
    }

    @Override
    public void finishRequest(final String url) {
        dismissLoadingDialog();
    }

    @Override
    public void onFail(String url, String msg) {

    }

    @Override
    public void onSuccess(final String url, final String result) {
        if (url.equals("https://api.example:8070/wap/basic/appVersion")) {
            final AppVersionRes res = HttpClientHolder.getClient().fromJson(result, AppVersionRes.class);
            if (res.isSuccess()) {
                // Any code that differs from the installed version name, higher or lower, counts
                // as a new version. A null content falls to the no-update toast.
                if (res.getContent() != null && !res.getContent().getCode().equals(CommonUtils.getVersionName(this))) {
                    DialogUtils2.show(this,
                            "发现新版本v" + res.getContent().getCode() + "\n"
                                    + "更新内容：" + "\n"
                                    + res.getContent().getMsg() + "\n"
                                    + "是否更新？",
                            getString(R.string.yes),
                            getString(R.string.no), new DialogUtils2.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(SettingActivity.this, VersionUpgradeService.class);
                                    // Hands the download address to VersionUpgradeService under
                                    // the "URL" extra.
                                    intent.putExtra("URL", res.getContent().getDownloadUrl());
                                    startService(intent);
                                }
                            });
                } else {
                    ToastUtils.show(getString(R.string.no_need_to_update));
                }
            } else {
                ToastUtils.show(res.getMsg());
            }
        } else if (url.equals("https://api.example:8070/wap/member/logout")) {
            LoginOutRes res = HttpClientHolder.getClient().fromJson(result, LoginOutRes.class);
            if (res.isSuccess()) {
                // The current user is cleared before the code 2 event is posted, so handlers that
                // check UserInfo find no user.
                UserInfo.getUserInfo().setCurUser(null);
                ToastUtils.show("退出成功");
                EventMessage userEvent = new EventMessage(2);
                EventBus.getDefault().post(userEvent);
                // Blank strings replace the saved phone and password.
                SpUtils.put(this, "SP_PHONE", "");
                SpUtils.put(this, "SP_PWD", "");
                finish();
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the loading dialog calls cancelAll with this activity, the object given as
        // context for both requests.
        ApiClient.getInstance().cancelAll(this);
    }

}
