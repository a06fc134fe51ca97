/*
 * Collects a candidate number, birthday and mobile number for one exam, validates them, and
 * submits a booking whose returned order id is handed to ConfirmOrderActivity. onCreate reads the
 * exam id, title and required number length from the intent, limits the number field to that
 * length and loads the price. The loading view covers only the price request. The booking request
 * uses a loading dialog shown and dismissed through startRequest and finishRequest, and dismissing
 * that dialog calls ApiClient.cancelAll for this activity.
 */
package com.prinetix.gk.activity.examsresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.res.BookScoreTableRes;
import com.prinetix.gk.entity.res.CustomizeVoiceRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.EmailUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

public class ScheduledQueryActivity extends BaseActivity implements RequestCallback, LoadingDialog.LoadingDialogListener {

    @BindView(R.id.topTitle)
    TopBar topTitle;
    @BindView(R.id.textType)
    TextView textType;
    @BindView(R.id.editNo)
    EditText editNo;
    @BindView(R.id.imageClearNo)
    ImageView imageClearNo;
    @BindView(R.id.editBirthday)
    EditText editBirthday;
    @BindView(R.id.imageClearBirthday)
    ImageView imageClearBirthday;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.imageClearPhone)
    ImageView imageClearPhone;
    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btnScheduled)
    Button btnScheduled;

    private String examId;
    private String examTitle;
    /**
     * Required length of the candidate number, 10 when the extra is absent; it drives the input
     * filter, the hint and the submit check.
     */
    private int idLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduled_query);
        ButterKnife.bind(this);

        examId = getIntent().getStringExtra("id");
        examTitle = getIntent().getStringExtra("title");
        idLength = getIntent().getIntExtra("kshLength", 10);
        // Only the exam id is checked; a missing title just leaves the type text empty.
        if (TextUtils.isEmpty(examId)) {
            ToastUtils.show(getString(R.string.get_data_error));
            finish();
        } else {
            // LengthFilter stops input past idLength but lets shorter input through, which is why
            // scheduled re-checks the exact length; with 10, for example, a 9-character entry is
            // rejected at submit.
            editNo.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(idLength),
            });
            editNo.setHint("请输入" + idLength + "位数准考证号");
            textType.setText(examTitle);
            showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
                @Override
                public void onRetry(View view) {
                    requestPrice();
                }
            });
            requestPrice();
        }
    }

    public static void start(Context context, String id, String title, int kshLength) {
        Intent intent = new Intent(context, ScheduledQueryActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("kshLength", kshLength);
        context.startActivity(intent);
    }

    private void requestPrice() {
        // Uses request rather than requestIfLoggedIn and sends no body, unlike the booking
        // request.
        ApiClient.getInstance().request(this, 1, "https://backend.scoreservice.example:8070/wap/scoreTable/price", null, this);
    }

    @OnClick(R.id.textProtocol)
    public void seeProtocol() {
        // Shows the agreement that the checkbox refers to in a WebActivity.
        WebActivity.start(this,
                "https://backend.scoreservice.example:8070/wap/basic/configDetail?id=25",
                "广东考试服务网协议"
        );
    }

    @OnClick(R.id.imageClearNo)
    public void clearNo() {
        editNo.setText("");
    }

    @OnClick(R.id.imageClearBirthday)
    public void clearBirthday() {
        editBirthday.setText("");
    }

    @OnClick(R.id.imageClearPhone)
    public void clearPhone() {
        editPhone.setText("");
    }

    @OnClick(R.id.btnScheduled)
    public void scheduled() {
        // Checks run in order and stop at the first failure, so one tap shows one toast. The
        // number must be present with the exact length, the birthday present and at least 4
        // characters, and the phone present and accepted by EmailUtils.isMobile. The agreement box
        // must also be ticked.
        if (CommonUtils.isBlank(editNo) || editNo.getText().toString().length() != idLength) {
            ToastUtils.show(getString(R.string.scheduled_query_tip6));
        } else if (CommonUtils.isBlank(editBirthday)) {
            ToastUtils.show(getString(R.string.scheduled_query_tip3));
        } else if (editBirthday.getText().toString().length() < 4) {
            ToastUtils.show(getString(R.string.scheduled_query_tip5));
        } else if (CommonUtils.isBlank(editPhone)) {
            ToastUtils.show(getString(R.string.scheduled_query_tip4));
        } else if (!EmailUtils.isMobile(editPhone.getText().toString())) {
            ToastUtils.show(getString(R.string.enter_phone));
        } else if (!checkbox.isChecked()) {
            ToastUtils.show("请阅读并同意《广东考试服务网协议》");
        } else {
            // BookScoreTableRes serves as the request body, carrying the exam id and the three
            // entered strings as typed.
            BookScoreTableRes res = new BookScoreTableRes();
            res.setId(examId);
            res.setKsh(editNo.getText().toString());
            res.setBirthday(editBirthday.getText().toString());
            res.setMobile(editPhone.getText().toString());
            ApiClient.getInstance().requestIfLoggedIn(this, 2, "https://backend.scoreservice.example:8070/wap/member/bookScoreTable", res, this);
        }
    }

    @Override
    public void startRequest(String method) {
        // Every request other than the price gets the loading dialog; the price load is covered by
        // the loading view instead.
        if (!method.equals("https://backend.scoreservice.example:8070/wap/scoreTable/price")) {
            showLoadingDialog(this);
        }
    }

    @Override
    public void finishRequest(String method) {
        // Mirrors startRequest, so the dialog is dismissed only for requests that showed it.
        if (!method.equals("https://backend.scoreservice.example:8070/wap/scoreTable/price")) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onFail(String method, String err) {
        // Only a failed price load restores the retry view; a failed booking leaves the form
        // filled so the user can submit again.
        if (method.equals("https://backend.scoreservice.example:8070/wap/scoreTable/price")) {
            resetLoadingView();
        }
    }

    @Override
    public void onSuccess(String method, String response) {
        // Both responses parse as CustomizeVoiceRes, whose content is a string: the new order id
        // for a booking, or the price for the price request.
        if (method.equals("https://backend.scoreservice.example:8070/wap/member/bookScoreTable")) {
            CustomizeVoiceRes res = HttpClientHolder.getClient().fromJson(response, CustomizeVoiceRes.class);
            if (res.isSuccess()) {
                // The form closes once the order exists, so going back from the confirmation
                // screen does not return here.
                ConfirmOrderActivity.start(this, res.getContent());
                finish();
            } else {
                ToastUtils.show(res.getMsg());
            }
        } else if (method.equals("https://backend.scoreservice.example:8070/wap/scoreTable/price")) {
            CustomizeVoiceRes res = HttpClientHolder.getClient().fromJson(response, CustomizeVoiceRes.class);
            if (res.isSuccess()) {
                hideLoadingView();
                textPrice.setText(res.getContent() + "元/次");
            } else {
                // Failure shows the server message and restores the retry view, which re-runs
                // requestPrice.
                ToastUtils.show(res.getMsg());
                resetLoadingView();
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Dismissing the loading dialog cancels this activity's requests through ApiClient, so a
        // booking response no longer opens the confirmation screen after the user backs out.
        ApiClient.getInstance().cancelAll(this);
    }
}
