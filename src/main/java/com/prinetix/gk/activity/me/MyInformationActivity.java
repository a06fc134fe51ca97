/*
 * Shows the logged-in user's profile and keeps it in step with the server. onCreate wires five
 * rows to their amend screens, registers with EventBus and fetches the profile. onSuccess fills
 * each TextView and copies the editable values into preferences through SpUtils. An event of type
 * 15 carries a chosen area, which is sent from here as an update. A successful update posts type
 * 7, which this same class receives and answers with a fresh fetch, so the screen reloads from the
 * server instead of patching itself. Each request shows the loading dialog.
 */
package com.prinetix.gk.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.me.amend.AmendAreaActivity;
import com.prinetix.gk.activity.me.amend.AmendEmileActivity;
import com.prinetix.gk.activity.me.amend.InfoAmendActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.AmendInfoReq;
import com.prinetix.gk.entity.res.AmendInfoRes;
import com.prinetix.gk.entity.res.UserInfoRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的资料：显示用户信息，各行进入对应的修改页；保存修改页读取的 SP 值，地区变更（事件 15）在此提交
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener, RequestCallback, LoadingDialog.LoadingDialogListener {
    /**
     * onSuccess tells the two responses apart by comparing the callback url with these constants,
     * so each request must be sent with the same string.
     */
    private static final String URL_INFO = "https://api.app.example:8070/wap/member/userInfo";
    private static final String URL_UPDATE = "https://api.app.example:8070/wap/member/updateUserInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        int[] rows = {R.id.layout_nickname, R.id.layout_email, R.id.layout_area, R.id.layout_registration, R.id.layout_high_registration};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered before the first fetch and kept until onDestroy, so type 7 and 15 events
        // posted while an amend screen is in front still reach this activity.
        EventBus.getDefault().register(this);
        requestUserInfo();
    }

    private void requestUserInfo() {
        ApiClient.getInstance().requestIfLoggedIn(this, 2, URL_INFO, null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_nickname:
                InfoAmendActivity.startNicknameAmend(this);
                break;
            case R.id.layout_email:
                AmendEmileActivity.start(this);
                break;
            case R.id.layout_area:
                AmendAreaActivity.start(this);
                break;
            case R.id.layout_registration:
                InfoAmendActivity.startRegistrationAmend(this);
                break;
            case R.id.layout_high_registration:
                InfoAmendActivity.startHighRegistrationAmend(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        switch (message.getType()) {
            case 7:
                requestUserInfo();
                break;
            case 15:
                // The payload is cast without a type check, so a type 15 event must carry an
                // AreaInfo or null; null sends nothing.
                AmendAreaActivity.AreaInfo area = (AmendAreaActivity.AreaInfo) message.getData();
                if (area != null) {
                    AmendInfoReq req = new AmendInfoReq();
                    req.setRegionId(area.getAreaId() + "");
                    // City and area names are joined with no separator, e.g. city "CityA" and area
                    // "Area1" give "CityAArea1".
                    req.setRegionName(area.getCityName() + area.getAreaName());
                    ApiClient.getInstance().requestIfLoggedIn(this, 2, URL_UPDATE, req, this);
                }
                break;
        }
    }

    /**
     * Empty or null values show the me_not_filled placeholder, but the preference gets the raw
     * value, with null stored as "", so amend screens never read the placeholder text. A null
     * spKey shows the value without saving it.
     */
    private void showValue(int viewId, String spKey, String value) {
        ((TextView) findViewById(viewId)).setText(TextUtils.isEmpty(value) ? getString(R.string.me_not_filled) : value);
        if (spKey != null) {
            SpUtils.putString(this, spKey, value == null ? "" : value);
        }
    }

    @Override
    public void startRequest(String url) {
        // Passing this as the listener routes a user cancel to onDialogCancel.
        showLoadingDialog(this);
    }

    @Override
    public void finishRequest(String url) {
        dismissLoadingDialog();
    }

    @Override
    public void onFail(String url, String error) {
        // An empty error message is dropped silently.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        if (url.equals(URL_INFO)) {
            UserInfoRes res = HttpClientHolder.getClient().fromJson(result, UserInfoRes.class);
            // A failed response or missing content leaves the previous texts and stored
            // preferences untouched.
            if (res.isSuccess() && res.getContent() != null) {
                UserInfoRes.ContentBean info = res.getContent();
                showValue(R.id.tv_nickname, "SP_NICKNAME", info.getNickName());
                // Phone and email are display-only here: a null key skips the preference write.
                showValue(R.id.tv_phone, null, info.getMobile());
                showValue(R.id.tv_email, null, info.getEmail());
                showValue(R.id.tv_area, "SP_REGION_NAME", info.getRegionName());
                showValue(R.id.tv_registration, "SP_REGISTRATION_NUMBERS", info.getXyKsh());
                showValue(R.id.tv_high_registration, "SP_HIGH_REGISTRATION", info.getGkKsh());
            }
        } else if (url.equals(URL_UPDATE)) {
            AmendInfoRes res = HttpClientHolder.getClient().fromJson(result, AmendInfoRes.class);
            if (res.isSuccess()) {
                // Type 7 comes back to refreshData above, which refetches the profile so the new
                // area shows.
                EventBus.getDefault().post(new EventMessage(7));
            } else {
                ToastUtils.show(res.getMsg());
            }
        }
    }

    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
