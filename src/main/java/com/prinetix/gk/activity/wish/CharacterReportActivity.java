/*
 * Shows the character result of a survey report and leads on to the job chart. The report comes
 * either from a sticky UserReport event, when the launch id is negative, or from a GET request
 * keyed by user_wish_id. Either way it is kept in report, and its character text fills tv_result.
 * Tapping the top layout re-posts that report as a sticky event and opens JobChartActivity, which
 * reads it back, so report has to be set before the tap. A failed load shows a tips view; tapping
 * it hides the view and repeats the request.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.net.resp.GetReportResp;
import com.prinetix.gk.entity.wish.net.resp.UserReport;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CharacterReportActivity extends WishReportActivity {

    /**
     * Report on screen; it stays null until a load succeeds or a sticky event supplies it, and the
     * top-layout tap checks it before handing it on.
     */
    private UserReport report;

    /**
     * The id travels as the user_wish_id extra. onCreate reads it with a default of 0, so a
     * missing extra requests the report for id 0 instead of taking the sticky-event path, which
     * needs a negative id.
     */
    public static void start(Context context, int user_wish_id) {
        Intent intent = new Intent(context, CharacterReportActivity.class);
        intent.putExtra("user_wish_id", user_wish_id);
        context.startActivity(intent);
    }

    @BindView(R.id.sv_result)
    ScrollView sv_result;

    @BindView(R.id.tv_result)
    TextView tv_result;

    private int userWishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userWishId = getIntent().getIntExtra("user_wish_id", 0);

        // Kept invisible (still taking its space) until a report is available; both branches below
        // make it visible again.
        contentContainer2.setVisibility(View.INVISIBLE);
        // Inflating into reportContainer has to come before ButterKnife.bind, or sv_result and
        // tv_result are not in the view tree and binding throws.
        LayoutInflater.from(this).inflate(R.layout.activity_character_report, reportContainer);
        ButterKnife.bind(this);
        personImage.setImageResource(R.drawable.wish_character_report_person_1);
        topName.setText("您的职业取向");
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (report != null) {
                    // A sticky post replaces any earlier sticky UserReport and stays available to
                    // activities created later, so JobChartActivity and the screens after it read
                    // this report in their onCreate.
                    EventBus.getDefault().postSticky(report);
                    JobChartActivity.start(CharacterReportActivity.this);
                } else {
                    ToastUtils.show("数据异常");
                }
            }
        });

        // A negative id means the report was handed over as a sticky event instead of being loaded
        if (userWishId < 0) {
            UserReport reportEvent = EventBus.getDefault().getStickyEvent(UserReport.class);
            // With no sticky event, the content stays invisible and report stays null, so the top
            // tap only shows the toast.
            if (reportEvent != null) {
                report = reportEvent;
                contentContainer2.setVisibility(View.VISIBLE);
                if (report != null) {
                    if (report.character != null) {
                        tv_result.setText(report.character);
                    }
                }
            }
        } else {
            loadReport();
        }
    }

    /**
     * Each call puts a new listener on the tips view; a tap hides the view before calling
     * loadReport, so a second failure shows it again with the new message.
     */
    private void showRetryTips(String msg) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setTips(msg + ",再试一次");
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsView.setVisibility(View.GONE);
                loadReport();
            }
        });
    }

    /**
     * Requests the report for userWishId while a loading dialog is shown; the dialog is dismissed
     * when the request finishes. Cancelling the dialog cancels requests under hostActivity, the
     * same context the request uses. A failure shows the retry tips, and a success parses the JSON
     * into GetReportResp.
     */
    private void loadReport() {
        Map<String, String> params = new HashMap<>();
        params.put("user_wish_id", String.valueOf(userWishId));
        ApiClient.getInstance().getWithParams(hostActivity, "https://api.wishapp.example:8071/api/survey/report", params, new RequestCallback() {
            @Override
            public void startRequest(String action) {
                showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                    @Override
                    public void onDialogCancel() {
                        ApiClient.getInstance().cancelAll(hostActivity);
                    }
                });
            }

            @Override
            public void finishRequest(String action) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                showRetryTips(errorMsg);
            }

            @Override
            public void onSuccess(String action, String resp) {
                GetReportResp reportResp = HttpClientHolder.getClient().fromJson(resp, GetReportResp.class);
                contentContainer2.setVisibility(View.VISIBLE);
                // Content is revealed even when data is null; report then becomes null, tv_result
                // keeps its old text, and the top tap shows the toast.
                report = reportResp.data;
                if (reportResp.data != null) {
                    if (reportResp.data.character != null) {
                        tv_result.setText(reportResp.data.character);
                    }
                }
            }
        });
    }
}
