/*
 * Shows up to six recommended colleges from the sticky UserReport as playable items and leads on
 * to the wish table. View i takes college i's name and audio url; items without a url hide their
 * play icon and ignore taps. Tapping the top layout queries the wish record for the report's
 * user_wish_id. On ret_code 200 it stores the returned data in WishGlobalData and opens
 * WishTableActivity; otherwise it shows the server's message.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.net.resp.QueryUserWishResp;
import com.prinetix.gk.entity.wish.net.resp.UserReport;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.wish.SchoolChartViewDes;
import com.prinetix.gk.view.wish.WishPlayItemView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SchoolChartActivity extends WishAudioBaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, SchoolChartActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.view_des_1)
    SchoolChartViewDes view_des_1;

    @BindView(R.id.view_des_2)
    SchoolChartViewDes view_des_2;

    @BindView(R.id.view_des_3)
    SchoolChartViewDes view_des_3;

    @BindView(R.id.view_des_4)
    SchoolChartViewDes view_des_4;

    @BindView(R.id.view_des_5)
    SchoolChartViewDes view_des_5;

    @BindView(R.id.view_des_6)
    SchoolChartViewDes view_des_6;

    /**
     * Read once from the sticky event; when it is null, names and urls stay unset and the top tap
     * shows a toast.
     */
    private UserReport report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report = EventBus.getDefault().getStickyEvent(UserReport.class);
        LayoutInflater.from(this).inflate(R.layout.activity_school_chart, reportContainer);
        ButterKnife.bind(this);
        personImage.setImageResource(R.drawable.wish_character_report_person_4);
        topName.setText("生成志愿表");
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (report != null) {
                    queryUserWish(report.user_wish_id);
                } else {
                    ToastUtils.show("数据异常");
                }
            }
        });
        // The adding order matches views to colleges by index.
        audioViews.add(view_des_1);
        audioViews.add(view_des_2);
        audioViews.add(view_des_3);
        audioViews.add(view_des_4);
        audioViews.add(view_des_5);
        audioViews.add(view_des_6);

        // Names are set here and urls in the next loop, both over the same indices; with four
        // colleges, views 5 and 6 get neither.
        for (int i = 0; i < audioViews.size(); i++) {
            SchoolChartViewDes view = (SchoolChartViewDes) audioViews.get(i);
            if (report != null && i < report.colleges.size()) {
                view.setDes(report.colleges.get(i).name);
            }
        }

        for (int i = 0; i < audioViews.size(); i++) {
            WishPlayItemView view = audioViews.get(i);
            if (report != null && i < report.colleges.size()) {
                view.text = report.colleges.get(i).audio_url;
            }

            // Runs for every view, with or without a report, so a view whose text is null or empty
            // loses its play icon and its tap does nothing.
            if (TextUtils.isEmpty(view.text)) {
                view.playIcon.setVisibility(View.INVISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(view.text)) playItem(view);
                }
            });
        }
    }

    /**
     * Queries the wish record for userWishId while a loading dialog is shown; finishRequest
     * dismisses the dialog.
     */
    private void queryUserWish(int userWishId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_wish_id", String.valueOf(userWishId));
        ApiClient.getInstance().getWithParams(hostActivity, "https://api.wishapp.example:8071/api/userWish/query", params, new RequestCallback() {
            @Override
            public void startRequest(String action) {
                showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                    @Override
                    public void onDialogCancel() {
                        ApiClient.getInstance().cancelAll(appContext);
                    }
                });
            }

            @Override
            public void finishRequest(String action) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(String action, String resp) {
                QueryUserWishResp wishResp = HttpClientHolder.getClient().fromJson(resp, QueryUserWishResp.class);
                // Only ret_code 200 counts as success, and the data is stored globally before
                // WishTableActivity is launched with the same user_wish_id that was queried.
                if (wishResp.ret_code == 200) {
                    WishGlobalData.getWishGlobalData().setWishUserInfoEx(wishResp.data);
                    WishTableActivity.launch(hostActivity, false, false, true, report.user_wish_id);
                } else {
                    ToastUtils.show(wishResp.msg);
                }
            }
        });
    }
}
