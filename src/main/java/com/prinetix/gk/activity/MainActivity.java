/*
 * Hosts the app's five main pages in a ViewPager switched by a bottom tab bar, and on creation
 * starts background work: a version check, an optional auto-login from the saved phone and
 * password, and a home advertisement request. Every response comes back through the
 * RequestCallback methods, which dispatch on the request URL string. Login requests also show and
 * hide a loading dialog. EventBus carries state out (type 1 after a successful login, 16 when no
 * auto-login is sent, 10 when the network drops) and in (type 9 shows a push dialog, type 11 logs
 * in again). A connectivity receiver reports lost network and repeats a failed version check once
 * the network is back. The EventBus and receiver registrations made in onCreate are undone in
 * onDestroy.
 */
package com.prinetix.gk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.ActivityStack;
import com.prinetix.gk.activity.base.BaseActivity2;
import com.prinetix.gk.entity.EventId;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.req.AdvertisementsReq;
import com.prinetix.gk.entity.req.AppVersionReq;
import com.prinetix.gk.entity.req.LoginRequest;
import com.prinetix.gk.entity.res.AdvertisementRes;
import com.prinetix.gk.entity.res.AppVersionRes;
import com.prinetix.gk.entity.res.LoginRes;
import com.prinetix.gk.fragment.main.ExamsResultFragment;
import com.prinetix.gk.fragment.main.GoodVoiceFragment;
import com.prinetix.gk.fragment.main.IndexFragment;
import com.prinetix.gk.fragment.main.MeFragment;
import com.prinetix.gk.fragment.wish.WishMainFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.receiver.JPushReceiver;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.utils.selectimage.popup.ImagePickerPopup;
import com.prinetix.gk.view.MainBottomTab;
import com.prinetix.gk.view.MyViewPager;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity2 implements RequestCallback, MainBottomTab.OnTabItemClickListener {

    /**
     * Pages in pager order. onTabSelected maps tab indices onto these positions, and the mapping
     * is not one-to-one: tab 2 shows page 3, tab 3 shows page 4 and tab 4 shows page 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private IndexFragment indexFragment;                   //主页
    private GoodVoiceFragment goodVoiceFragment;           //找好声
    private ExamsResultFragment examsResultFragment;       //考成绩
    private MeFragment meFragment;                         //我
    private WishMainFragment wishMainFragment;             //许愿

    @BindView(R.id.viewPager)
    MyViewPager viewPager;

    @BindView(R.id.mainBottomTab)
    MainBottomTab mainBottomTab;

    private ImagePickerPopup imageSelector;

    /**
     * Time in ms of the last back press that only showed the exit toast. It starts at 0, so the
     * first press is always far more than 2000 ms after it.
     */
    private long lastBackPressTime;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * onFail sets this for the version URL, and ConnectivityReceiver clears it before it retries.
     */
    private boolean versionCheckFailed; // 版本检查失败，网络恢复后再查

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Lets refreshData receive push (9) and re-login (11) messages on the main thread until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        checkAppVersion();  // 检查是否有新版本
        showMeFragmentIfRequested();  // 是否跳转到我的页面
        // Either sends a login request, whose result arrives in onSuccess, or posts event 16 at
        // once.
        autoLogin(); // 自动登录
        // Needs ButterKnife.bind above, because it uses viewPager and mainBottomTab.
        initFragments(); // 初始化Fragment
        // The first successful home-ad response triggers the start-ad request; see onSuccess.
        requestHomeAdvertisements();  // 请求主页广告数据

        //注册广播
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ConnectivityReceiver();
        this.registerReceiver(connectivityReceiver, intentFilter);

    }

    /**
     * When the launching intent has extra "id" equal to 1, puts a new MeFragment into the
     * viewPager container through a back-stack transaction. This instance is separate from
     * meFragment in the pager list.
     */
    private void showMeFragmentIfRequested() {
        if (getIntent().getIntExtra("id", 0) == 1) {
            MeFragment me = new MeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, me)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Tries only when no user is logged in and both saved values are non-empty; otherwise it
        // falls through to post event 16.
        if (!UserInfo.isLogin()) {
            String phone = (String) SpUtils.get(this, "SP_PHONE", "");
            String pwd = (String) SpUtils.get(this, "SP_PWD", "");
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                LoginRequest request = new LoginRequest();
                request.setAccount(phone);
                request.setPasswd(pwd);
                request.setPushId(CommonUtils.getPushId(this));
                // The return skips event 16. On success, onSuccess stores the user and posts event
                // 1.
                ApiClient.getInstance().request(this, 2, "https://api.exam-portal.example:8070/wap/basic/login", request, this);
                return;
            }
        }
        EventMessage eventMessage = new EventMessage(16);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 获取app版本
     */
    public void checkAppVersion() {
        // 请求服务器获取APP版本
        AppVersionReq appVersionReq = new AppVersionReq();
        // Sends the installed version name; onSuccess compares the server's code against this same
        // name.
        appVersionReq.setVersion(CommonUtils.getVersionName(this));
        ApiClient.getInstance().request(this, 2, "https://api.exam-portal.example:8070/wap/basic/appVersion", appVersionReq, this);
    }

    /**
     * 0 means the next ad response is treated as the home ad; after that it stays at 1, and every
     * later ad response is cached instead of shown.
     */
    private int advShownCount = 0;

    /**
     * 请求广告数据
     */
    private void requestHomeAdvertisements() {
        AdvertisementsReq req = new AdvertisementsReq();
        // Both ad requests share one URL, so onSuccess cannot tell them apart by method and relies
        // on advShownCount instead.
        req.setPosition("app_home");
        ApiClient.getInstance().request(this, 2, "https://api.exam-portal.example:8070/wap/basic/advertisements", req, this);
    }

    /**
     * 请求开屏广告数据
     */
    private void requestStartAdvertisements() {
        AdvertisementsReq req = new AdvertisementsReq();
        req.setPosition("app_start");
        ApiClient.getInstance().request(this, 2, "https://api.exam-portal.example:8070/wap/basic/advertisements", req, this);
    }

    /**
     * 添加fragment到viewPager中
     */

    private void initFragments() {
        indexFragment = new IndexFragment();    //首页
        goodVoiceFragment = new GoodVoiceFragment();  //找好声
        examsResultFragment = new ExamsResultFragment();  //考成绩
        meFragment = new MeFragment();  //我
        wishMainFragment = new WishMainFragment(); //许愿

        fragments.add(indexFragment);
        fragments.add(goodVoiceFragment);
        fragments.add(wishMainFragment);
        fragments.add(examsResultFragment);
        fragments.add(meFragment);

        // The adapter reads the fragments list live, so the list is filled first.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // A limit of 5 with five pages keeps every page alive once it is created.
        viewPager.setOffscreenPageLimit(5);

        mainBottomTab.setOnTabItemClickListener(this);
    }

    @Override
    public void onTabSelected(int index) {

        switch (index) {
            case 0:
                // false jumps to the page without the smooth-scroll animation.
                viewPager.setCurrentItem(0, false);
                MobclickAgent.onEvent(this, "home_tab");    //友盟统计
                break;
            case 1:
                viewPager.setCurrentItem(1, false);
                MobclickAgent.onEvent(this, "goodVoice_tab");    //友盟统计
                break;
            case 2:
                viewPager.setCurrentItem(3, false);
                MobclickAgent.onEvent(this, "reportCard_tab");    //友盟统计
                break;
            case 3:
                // Only the Me tab calls lazyLoad explicitly, and it does so on every selection.
                meFragment.lazyLoad();
                viewPager.setCurrentItem(4, false);
                MobclickAgent.onEvent(this, EventId.TAB_ME);    //友盟统计
                break;
            case 4:
                viewPager.setCurrentItem(2, false);
                MobclickAgent.onEvent(this, "wish_tab");    //友盟统计
                break;
        }

    }

    /**
     * viewPager适配器
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to UMShareAPI so that share flows started from this activity get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {

        switch (message.getType()) {
            case 9:
                JPushReceiver.MessagePayload data = (JPushReceiver.MessagePayload) message.getData();
                DialogUtils2.showPushDialog(ActivityStack.getInstance().currentActivity(), data);
                break;
            case 11: //重新登录
                String phone = (String) SpUtils.get(this, "SP_PHONE", "");
                String pwd = (String) SpUtils.get(this, "SP_PWD", "");
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                    LoginRequest request = new LoginRequest();
                    request.setAccount(phone);
                    request.setPasswd(pwd);
                    request.setPushId(CommonUtils.getPushId(this));
                    ApiClient.getInstance().request(this, 2, "https://api.exam-portal.example:8070/wap/basic/login", request, this);
                }
                break;
        }
    }

    @Override
    public void startRequest(String method) {
        if (method.equals("https://api.exam-portal.example:8070/wap/basic/login")) {
            showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                @Override
                public void onDialogCancel() {

                }
            });
        }
    }

    @Override
    public void finishRequest(String method) {
        // Mirrors startRequest, so only the login dialog is dismissed here.
        if (method.equals("https://api.exam-portal.example:8070/wap/basic/login")) {
            dismissLoadingDialog();
        }

    }

    @Override
    public void onFail(String method, String vo) {
        if (method.equals("https://api.exam-portal.example:8070/wap/basic/appVersion")) {
            versionCheckFailed = true;
        }
    }

    @Override
    public void onSuccess(String method, String vo) {
        if (method.equals("https://api.exam-portal.example:8070/wap/basic/advertisements")) {
            AdvertisementRes res = HttpClientHolder.getClient().fromJson(vo, AdvertisementRes.class);
            // An unsuccessful or empty response returns here, leaving advShownCount unchanged, so
            // the start-ad request is never sent.
            if (!res.isSuccess()) {
                return;
            } else if (res.getCollection() == null || res.getCollection().size() == 0) {//暂无广告数据
                return;
            }
            // Only the first ad in the collection is used.
            AdvertisementRes.CollectionBean collectionBean = res.getCollection().get(0);

            // Trace: the first response (count 0) may show the dialog, sets the count to 1 and
            // requests start ads. The second response (count 1) is stored as JSON under
            // SP_ADV_DATA.
            if (advShownCount == 1) { //第二次请求时缓存广告数据
                SpUtils.put(this, "SP_ADV_DATA", HttpClientHolder.getClient().toJson(collectionBean));

            } else {
                // The dialog appears only if the user is still on page 0 when the response
                // arrives, but the count rises either way.
                if (viewPager.getCurrentItem() == 0) {//首页显示下图片广告
                    DialogUtils2.showAdvertisementDialog(this, collectionBean.getUrl(), collectionBean.getImageUrl());
                }
                advShownCount++;
                requestStartAdvertisements();// 第一次请求时请求开屏广告

            }
            return;
        } else if (method.equals("https://api.exam-portal.example:8070/wap/basic/login")) {
            LoginRes res = HttpClientHolder.getClient().fromJson(vo, LoginRes.class);
            if (res.isSuccess()) {
                // Stores the returned content as the current user, then posts event 1; a failed
                // login posts nothing.
                UserInfo.getUserInfo().setCurUser(res.getContent());
                EventMessage eventMessage = new EventMessage(1);
                EventBus.getDefault().post(eventMessage);
            }
            return;
        } else if (method.equals("https://api.exam-portal.example:8070/wap/basic/appVersion")) {
            LogUtils.logWarning("AAA APP_VERSION:" + vo);
            AppVersionRes res = HttpClientHolder.getClient().fromJson(vo, AppVersionRes.class);
            if (res.isSuccess()) {
                AppVersionRes.ContentBean contentBean = res.getContent();
                // Any string difference counts as new. For example, server "2.1.0" against
                // installed "2.1.0" does nothing, but "2.0.9" passes too. Non-forced updates show
                // no dialog.
                if (contentBean != null && !res.getContent().getCode().equals(CommonUtils.getVersionName(this))) {
                    if (res.getContent().isIsForce()) {
                        String content = "发现新版本v" + res.getContent().getCode() + "\n请先更新版本后再继续使用";
                        // The dialog is shown on the topmost activity from ActivityStack, not
                        // necessarily this one.
                        DialogUtils2.showForceUpdateDialog(ActivityStack.getInstance().currentActivity(), content, res.getContent().getDownloadUrl());
                    }
                }
            }
            return;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键
            long curBackTime = System.currentTimeMillis();
            if (curBackTime - lastBackPressTime < 2000) {
                ActivityStack.getInstance().appExit(context);
                return super.onKeyDown(keyCode, event);
            } else {
                lastBackPressTime = curBackTime;
                Toast.makeText(context, R.string.exit_app, Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register calls in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.unregisterReceiver(connectivityReceiver);
    }

    /**
     * 监听网络状态广播
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 无移动网络的设备上 getNetworkInfo 返回 null
            if ((mobileInfo == null || !mobileInfo.isConnected()) && (wifiInfo == null || !wifiInfo.isConnected())) {
                EventMessage eventMessage = new EventMessage(10);
                EventBus.getDefault().post(eventMessage);
                ToastUtils.show("当前网络不可用");
            } else if (versionCheckFailed) {
                // The flag is cleared before the request, so one broadcast retries at most once; a
                // new failure sets it again through onFail.
                versionCheckFailed = false;
                checkAppVersion();
            }
        }
    }
}
