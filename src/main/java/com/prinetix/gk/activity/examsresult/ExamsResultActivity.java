/*
 * Fetches and displays the result for one id passed as the "id" extra. The type, number and name
 * go into text views, and the score entries go into a RecyclerView through ExamScoreAdapter.
 * onCreate checks the id, shows a loading view whose retry repeats requestResult, and starts the
 * request; onSuccess or onFail then resolves the loading view. A refusal from the server is shown
 * as a fixed tip in the empty layout, not as the retry view.
 */
package com.prinetix.gk.activity.examsresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.examsresult.ExamScoreAdapter;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BookScoreResultRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class ExamsResultActivity extends BaseActivity implements RequestCallback {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.layout_empty)
    AutoLinearLayout layoutEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_exams_result)
    AutoRelativeLayout activityExamsResult;
    @BindView(R.id.textType)
    TextView textType;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textNo)
    TextView textNo;

    /**
     * Id read from the intent in onCreate and sent with every result request.
     */
    private String resultId;

    /**
     * Created anew on each successful response, replacing any earlier adapter.
     */
    private ExamScoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams_result);
        ButterKnife.bind(this);
        resultId = getIntent().getStringExtra("id");
        // Without an id no request is possible, so the screen shows an error and closes.
        if (TextUtils.isEmpty(resultId)) {
            ToastUtils.show(getString(R.string.get_data_error));
            finish();
        } else {
            showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
                @Override
                public void onRetry(View view) {
                    requestResult();
                }
            });
            requestResult();
        }
    }

    private void requestResult() {
        IdReq idReq = new IdReq(resultId);
        // The URL literal is also the method name echoed to onSuccess, which must compare against
        // the identical string.
        ApiClient.getInstance().requestIfLoggedIn(this, 2, "https://backend.scoreservice.example:8070//wap/member/bookScoreResult", idReq, this);
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ExamsResultActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void startRequest(String method) {

    }

    @Override
    public void finishRequest(String method) {

    }

    @Override
    public void onFail(String method, String err) {
        // Transport failures restore the loading view's retry state; refusals from the server
        // arrive through onSuccess instead.
        resetLoadingView();
    }

    @Override
    public void onSuccess(String method, String response) {
        if (method.equals("https://backend.scoreservice.example:8070//wap/member/bookScoreResult")) {
            BookScoreResultRes res = HttpClientHolder.getClient().fromJson(response, BookScoreResultRes.class);
            // The loading view is hidden for either outcome, so after a refused query the loading
            // view's retry is not offered and only the tip remains.
            hideLoadingView();
            if (res.isSuccess()) {
                layoutEmpty.setVisibility(View.GONE);
                showResult(res.getContent());
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
                // The tip is fixed text asking the user to try again later; the server's own
                // message is not shown.
                textTip.setText("很抱歉！当前查询人数过多，请稍后再试");
            }
        }
    }

    private void showResult(BookScoreResultRes.ContentBean content) {
        textType.setText(content.getData_type());
        textNo.setText(content.getKsh());
        textName.setText(content.getXm());
        // The score list is handed to the adapter exactly as the response holds it.
        List<BookScoreResultRes.ContentBean.CjVoBean> list = content.getCj_vo();
        adapter = new ExamScoreAdapter(this, list);
        RecyclerViewHelper.initRecyclerView(recyclerView, adapter);
    }
}
