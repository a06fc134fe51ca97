/*
 * Shows up to six recommended majors from the sticky UserReport, each as a playable item holding
 * an audio url, and puts the next step behind a payment check. The six bound views go into the
 * inherited audioViews list; view i takes major i's name and url. Items without a url hide their
 * play icon and ignore taps. Tapping the top layout asks the server whether the report's order is
 * paid: if it is, SchoolChartActivity opens; if not, a confirm dialog sends the user to
 * SelectPayMethodActivity with the order number and price.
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
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.wish.net.resp.CheckSWResp;
import com.prinetix.gk.entity.wish.net.resp.UserReport;
import com.prinetix.gk.entity.wish.net.resp.WishMajor;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.wish.MajorCharViewDes;
import com.prinetix.gk.view.wish.WishPlayItemView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MajorChartActivity extends WishAudioBaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, MajorChartActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.major_des_view1)
    MajorCharViewDes major_des_view1;

    @BindView(R.id.major_des_view2)
    MajorCharViewDes major_des_view2;

    @BindView(R.id.major_des_view3)
    MajorCharViewDes major_des_view3;

    @BindView(R.id.major_des_view4)
    MajorCharViewDes major_des_view4;

    @BindView(R.id.major_des_view5)
    MajorCharViewDes major_des_view5;

    @BindView(R.id.major_des_view6)
    MajorCharViewDes major_des_view6;

    /**
     * Sticky report read once in onCreate; when it is null, the top tap shows a toast and every
     * item stays silent.
     */
    private UserReport report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report = EventBus.getDefault().getStickyEvent(UserReport.class);
        LayoutInflater.from(this).inflate(R.layout.activity_major_chart, reportContainer);
        ButterKnife.bind(this);
        personImage.setImageResource(R.drawable.wish_character_report_person_3);
        // The adding order fixes the pairing: view i shows report.majors entry i.
        audioViews.add(major_des_view1);
        audioViews.add(major_des_view2);
        audioViews.add(major_des_view3);
        audioViews.add(major_des_view4);
        audioViews.add(major_des_view5);
        audioViews.add(major_des_view6);

        topName.setText("适合报读的学校");
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (report != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", UserInfo.getUserInfo().getCurUser().getUserInfo().getUuid());
                    params.put("user_wish_id", String.valueOf(report.user_wish_id));
                    params.put("terminal_type", "Android");
                    // The request and its cancellation both use appContext, so cancelling the
                    // loading dialog reaches this request.
                    ApiClient.getInstance().getWithParams(appContext, "https://api.wishapp.example:8071/api/order/checkZN", params, new RequestCallback() {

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
                            CheckSWResp swResp = HttpClientHolder.getClient().fromJson(resp, CheckSWResp.class);
                            // is_pay picks the branch; when it is false, the dialog shows the
                            // price after a yuan sign, e.g. order_price 9.9 gives "￥9.9".
                            if (swResp.data.is_pay) {
                                SchoolChartActivity.start(MajorChartActivity.this);
                            } else {
                                DialogUtils2.showConfirmDialog(hostActivity, new DialogUtils2.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The order service number and price from this same
                                        // response go to the payment screen, together with a fixed
                                        // product title.
                                        SelectPayMethodActivity.startWithProduct(hostActivity, swResp.data.order_service_no, swResp.data.order_price, "高考助手-智能填报完整报告");
                                    }
                                }, "￥" + swResp.data.order_price, "即可查看您完整的测试报告", "生成志愿表");
                            }
                        }
                    });

                } else {
                    ToastUtils.show("数据异常");
                }
            }
        });
        if (report != null) {
            // Fills at most six views; with three majors, views 4 to 6 are left untouched, and the
            // next loop hides their icon if their text is null or empty.
            for (int i = 0; i < audioViews.size(); i++) {
                MajorCharViewDes view = (MajorCharViewDes) audioViews.get(i);
                if (i < report.majors.size()) {
                    WishMajor major = report.majors.get(i);
                    // text holds the audio url, not display text; the emptiness checks below
                    // decide from it whether an item can play.
                    view.text = major.audio_url;
                    view.setDes(major.name);
                }
            }
        }

        // Runs with or without a report, so every item gets a listener, and any item whose text is
        // null or empty loses its play icon.
        for (WishPlayItemView itemView : audioViews) {
            if (TextUtils.isEmpty(itemView.text)) {
                itemView.playIcon.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checked when the tap happens, so an item without a url does nothing.
                    if (!TextUtils.isEmpty(itemView.text)) {
                        playItem(itemView);
                    }
                }
            });
        }
    }


}
