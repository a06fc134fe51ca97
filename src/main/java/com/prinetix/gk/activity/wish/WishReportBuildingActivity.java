/*
 * Polls the report endpoint every three seconds until the report for the given user_wish_id
 * exists. The first poll comes three seconds after creation. A failed request and a response with
 * null data both schedule the next poll. When data arrives, it is posted as a sticky EventBus
 * event for the report screen to pick up, and this screen finishes.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.wish.net.resp.GetReportResp;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成志愿报告的进度
 */
public class WishReportBuildingActivity extends BaseActivity {

    /**
     * Taken from the launching intent, and 0 if the extra is missing.
     */
    private int userWishId;

    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    /**
     * Handler and runnable together form the poll loop. onDestroy removes the runnable so no
     * further poll is scheduled.
     */
    private Handler handler=new Handler();
    private Runnable pollRunnable=new Runnable() {
        @Override
        public void run() {
            loadReport();
        }
    };

    public static void start(Context context, int user_wish_id) {
        Intent intent = new Intent(context, WishReportBuildingActivity.class);
        intent.putExtra("user_wish_id", user_wish_id);
        context.startActivity(intent);
    }

    private void loadReport(){
        Map<String,String> params=new HashMap<>();
        params.put("user_wish_id",String.valueOf(userWishId));
        ApiClient.getInstance().getWithParams(hostActivity, "https://api.wishapp.example:8071/api/survey/report", params, new RequestCallback() {
            @Override
            public void startRequest(String tag) {

            }

            @Override
            public void finishRequest(String tag) {

            }

            @Override
            public void onFail(String tag, String error) {
                handler.postDelayed(pollRunnable,3000);
            }

            @Override
            public void onSuccess(String tag, String response) {
                GetReportResp reportResp=HttpClientHolder.getClient().fromJson(response,GetReportResp.class);
                if (reportResp.data!=null){
                    // Posted sticky before starting the next activity, so that activity can
                    // receive the event after it registers.
                    EventBus.getDefault().postSticky(reportResp.data);
                    CharacterReportActivity.start(hostActivity,-1);
                    finish();
                } else {
                    handler.postDelayed(pollRunnable,3000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userWishId=getIntent().getIntExtra("user_wish_id",0);
        LayoutInflater.from(this).inflate(R.layout.wish_report_building_activity,contentContainer);
        ButterKnife.bind(this);
        titleBar.setTitle("智能填报结果报告");
        ImageLoader.loadResImage(this,R.drawable.wish_report_building,iv_loading);
        handler.postDelayed(pollRunnable,3000);
    }
}
