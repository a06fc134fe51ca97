/*
 * Sends user feedback. The content must be non-blank, while the contact field is trimmed and sent
 * as it is, even when empty. The request goes through ApiClient with this screen as its callback.
 * The loading dialog wraps the request, and a success response shows a toast and closes the
 * screen.
 */
package com.prinetix.gk.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.req.FeedBackReq;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

/**
 * 意见反馈：内容必填，联系方式选填
 */
public class FeedBackActivity extends BaseActivity implements RequestCallback, LoadingDialog.LoadingDialogListener {
    private static final String URL_FEEDBACK = "https://api.app.example:8070/wap/basic/feedback";

    private EditText editContent;
    private EditText editContact;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        editContent = (EditText) findViewById(R.id.edit_feedback);
        editContact = (EditText) findViewById(R.id.edit_contact);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editContent.getText().toString().trim();
                // Blank or whitespace-only content stops here with a toast and no request.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(getString(R.string.me_feedback_empty));
                    return;
                }
                // The contact is trimmed but not checked, so an empty string is allowed.
                FeedBackReq req = new FeedBackReq(content, editContact.getText().toString().trim());
                ApiClient.getInstance().request(FeedBackActivity.this, 2, URL_FEEDBACK, req, FeedBackActivity.this);
            }
        });
    }

    @Override
    public void startRequest(String url) {
        showLoadingDialog(this);
    }

    @Override
    public void finishRequest(String url) {
        dismissLoadingDialog();
    }

    @Override
    public void onFail(String url, String error) {
    }

    @Override
    public void onSuccess(String url, String result) {
        // Parsed as the base response type because only the success flag and message are used.
        BaseRes res = HttpClientHolder.getClient().fromJson(result, BaseRes.class);
        if (res.isSuccess()) {
            ToastUtils.show(getString(R.string.me_feedback_success));
            finish();
        } else {
            // On a server rejection the screen stays open so the user can edit and resend.
            ToastUtils.show(res.getMsg());
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the loading dialog cancels every request this screen has in flight.
        ApiClient.getInstance().cancelAll(this);
    }
}
