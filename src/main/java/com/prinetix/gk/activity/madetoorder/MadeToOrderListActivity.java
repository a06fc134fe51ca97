/*
 * Lists the signed-in user's customized voice orders in a paged, pull-to-refresh list, or shows a
 * login hint instead. The activity subscribes to EventBus while alive, and an event of type 1
 * re-runs the login check. Refresh and load-more both post the inherited pageBean to the same URL.
 * The results then pass to RecyclerViewHelper, which fills the adapter or handles the empty case.
 * A button opens MadeToOrderActivity to place a new order.
 */
package com.prinetix.gk.activity.madetoorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.adapter.voice.VoiceListAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.res.CustomizeRelateRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MadeToOrderListActivity extends BaseActivity implements XRecyclerView.LoadingListener, RequestCallback {

    @BindView(R.id.xRvMadeToOrder)
    XRecyclerView xRvMadeToOrder;
    @BindView(R.id.btnGoToLogin)
    Button btnGoToLogin;
    @BindView(R.id.linNoLogin)
    AutoLinearLayout linNoLogin;
    /**
     * Created with null data and empty display enabled, so the helper can show an empty state
     * before any page arrives.
     */
    VoiceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_made_to_order_list);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy, which keeps events from reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);

        adapter = new VoiceListAdapter(this, null);
        adapter.setEmptyEnabled(true);
        // Passes this as the loading listener, so pulls and scroll-to-end call onRefresh and
        // onLoadMore.
        RecyclerViewHelper.initXRecyclerView(xRvMadeToOrder, adapter, this);

        refreshByLoginState();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MadeToOrderListActivity.class);
        context.startActivity(intent);
    }

    // Shows the list for logged-in users, otherwise the login hint
    private void refreshByLoginState() {
        if (UserInfo.isLogin()) {
            linNoLogin.setVisibility(View.GONE);
            // XRecyclerView's refresh shows the pull indicator and calls onRefresh, which sends
            // the first request.
            xRvMadeToOrder.refresh();
        } else {
            // When logged out, no request is sent and the hint covers the list.
            linNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnGoToLogin)
    public void goToLogin() {
        LoginActivity.startLogin(this, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        // Only event type 1 is acted on; every other type is ignored.
        switch (msg.getType()) {
            case 1:
                refreshByLoginState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh sets lastPage to 1 and load-more increments pageNumber. Both then send pageBean
        // with request code 2.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPage(this, 2, "https://api.service.example:8070/wap/member/customizeRelate", pageBean, this);
    }

    @Override
    public void onLoadMore() {
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(this, 2, "https://api.service.example:8070/wap/member/customizeRelate", pageBean, this);
    }

    @OnClick(R.id.btnMadeToOrder)
    public void madeToOrder() {
        MobclickAgent.onEvent(this, "askVoluntary_imAskVoluntary");
        MadeToOrderActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * List requests show no dialog or loading view, so these callbacks are empty.
     */
    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {

    }

    @Override
    public void onFail(String url, String msg) {
        if (url.equals("https://api.service.example:8070/wap/member/customizeRelate")) {
            // A network failure and an unsuccessful response both end in handleEmptyResult with
            // the same pageBean.
            RecyclerViewHelper.handleEmptyResult(xRvMadeToOrder, adapter, pageBean);
        }
    }

    @Override
    public void onSuccess(String url, String resultJson) {
        if (url.equals("https://api.service.example:8070/wap/member/customizeRelate")) {
            CustomizeRelateRes res = HttpClientHolder.getClient().fromJson(resultJson, CustomizeRelateRes.class);
            if (res.isSuccess()) {
                // getContent must be non-null here, or getDatas throws.
                RecyclerViewHelper.handleLoadResult(xRvMadeToOrder, adapter, res.getContent().getDatas(), pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(xRvMadeToOrder, adapter, pageBean);
            }
        }
    }
}
