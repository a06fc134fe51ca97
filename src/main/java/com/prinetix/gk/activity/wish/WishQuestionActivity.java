/*
 * Runs a branching survey one question per screen. Each answer's next_question_code picks the
 * question fetched next, and an empty code submits. questions, answers and selectedDescriptions
 * are parallel lists indexed by currentIndex, which starts at -1 and is raised in loadQuestion's
 * success callback before the new question is stored. Loading runs loadFirstQuestion, then
 * loadQuestion, then loadCityOptions for questions whose options are a city list. The loading
 * dialog opened at the start of that chain is closed by whichever request finishes it. Going back
 * redisplays cached questions without any request.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.wish.WishQuestionAdapter;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.WishQuestionItem;
import com.prinetix.gk.entity.wish.WishUserInfo;
import com.prinetix.gk.entity.wish.net.req.Answer;
import com.prinetix.gk.entity.wish.net.req.AnswerReq;
import com.prinetix.gk.entity.wish.net.resp.AnswerResp;
import com.prinetix.gk.entity.wish.net.resp.Question;
import com.prinetix.gk.entity.wish.net.resp.QuestionOption;
import com.prinetix.gk.entity.wish.net.resp.WVArea;
import com.prinetix.gk.entity.wish.net.resp.WVAreaResp;
import com.prinetix.gk.entity.wish.net.resp.WishQuestionResp;
import com.prinetix.gk.entity.wish.net.resp.WishSurveyFirstResp;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishQuestionActivity extends WishBaseActivity {

    @BindView(R.id.recyclerView_question)
    RecyclerView recyclerView_question;
    @BindView(R.id.btn_Left)
    Button btn_Left;
    @BindView(R.id.btn_Right)
    Button btn_Right;
    @BindView(R.id.tv_persent)
    TextView tv_persent;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.wish_question_container)
    AutoRelativeLayout wish_question_container;
    @BindView(R.id.tv_page_tips)
    TextView tv_page_tips;
    private WishQuestionAdapter adapter;

    /**
     * Question shown at each step of the current path. A slot is overwritten when that step is
     * reloaded after going back, and appended only when the step is reached for the first time.
     */
    private List<Question> questions=new ArrayList<>();
    /**
     * Answer per step, kept at the same index as questions by saveCurrentAnswer.
     */
    private List<Answer> answers=new ArrayList<>();
    /**
     * Text of the option chosen at each step, or "" when none was chosen. isOptionHidden reads it
     * to drop earlier choices from later questions.
     */
    private List<String> selectedDescriptions=new ArrayList<>();
    /**
     * -1 means nothing has loaded yet. Several callbacks test currentIndex < 0 to choose the full
     * retry view over a toast.
     */
    private int currentIndex=-1;

    /**
     * Used only for the progress text and the right button's label. How many questions are really
     * asked depends on the next_question_code chain.
     */
    private int totalQuestions=20;

    public static void start(Context context) {
        Intent intent = new Intent(context, WishQuestionActivity.class);
        context.startActivity(intent);
    }

    private void showInstructions() {
        DialogUtils2.showMessageDialog(this,"“志愿倾向测评”共20题，需时5分钟，请确保良好的作答环境，期间中断需重新开始。","知道了",null);
    }

    /**
     * True also when the adapter list is empty. The right button refuses to advance in that case.
     */
    private boolean isNothingSelected() {
        for (WishQuestionItem item:adapter.getData()){
            if (item.isSelect){
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds the adapter list for the question at currentIndex, so currentIndex must already
     * point at it. It then sets the swipe hint, the button labels and the progress text.
     */
    private void showQuestion(Question question) {
        tv_question.setText(question.content);
        List<WishQuestionItem> datas=new ArrayList<>();
        for (QuestionOption option:question.options){
            WishQuestionItem item=new WishQuestionItem(option);
            Answer answer;
            // An answer exists at this index only if the step was answered before, for example
            // when returning with the left button. Its option is then preselected.
            if (answers.size()>currentIndex){
                answer=answers.get(currentIndex);
                if (answer.answer!=null&&answer.answer.equals(option.id)){
                    item.isSelect=true;
                }
            }
            // Hidden options are built but not added, so they can never be selected here.
            if (!isOptionHidden(option)) {
                datas.add(item);
            }
        }
        adapter.setNewData(datas);

        // The grid has five rows and scrolls sideways. Above ten options the hint shows, with the
        // option count in its text.
        if(datas.size()>10){
            tv_page_tips.setVisibility(View.VISIBLE);
            tv_page_tips.setText("左右滑动查看全部"+datas.size()+"个选项");
        } else {
            tv_page_tips.setVisibility(View.GONE);
        }

        // The last-step check comes first, so index 19 shows both buttons and the submit label.
        if (currentIndex==totalQuestions-1){
            btn_Left.setVisibility(View.VISIBLE);
            btn_Right.setVisibility(View.VISIBLE);
            btn_Right.setText("提交");
        } else if (currentIndex==0) {
            btn_Left.setVisibility(View.GONE);
            btn_Right.setVisibility(View.VISIBLE);
            btn_Right.setText("下一题");
        } else {
            btn_Left.setVisibility(View.VISIBLE);
            btn_Right.setVisibility(View.VISIBLE);
            btn_Right.setText("下一题");
        }
        // For example, currentIndex 4 gives "5/20".
        String s=(currentIndex+1)+"/"+totalQuestions;
        tv_persent.setText(s);
    }

    /**
     * Builds the commit request from the stored user data and the answers on the current path,
     * then posts it as JSON.
     */
    private void submitAnswers() {
        AnswerReq req=new AnswerReq();
        // Integer.valueOf throws NumberFormatException unless the uuid is plain decimal text. The
        // same applies to score below and to rank when it is non-empty.
        req.uid=Integer.valueOf(UserInfo.getUserInfo().getCurUser().getUserInfo().getUuid());
        WishUserInfo wishUserInfo=WishGlobalData.getWishGlobalData().getWishUserInfo();
        req.science_type=wishUserInfo.science_type;
        req.score=Integer.valueOf(wishUserInfo.score);
        if (!TextUtils.isEmpty(wishUserInfo.rank)){
            req.rank=Integer.valueOf(wishUserInfo.rank);
        }
        req.annual= WishGlobalData.getWishGlobalData().getAnnual();
        // Only steps up to the current one are sent. For example, after answering five steps,
        // going back to index 2 and picking an option with no next code, answers 0 to 2 are
        // submitted.
        req.answers=answers.subList(0,currentIndex+1);
        ApiClient.getInstance().postJson(appContext,"https://api.wishapp.example:8071/api/survey/commit",req,new RequestCallback() {
            @Override
            public void startRequest(String tag) {
                showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                    @Override
                    public void onDialogCancel() {
                        ApiClient.getInstance().cancelAll(appContext);
                    }
                });
            }

            @Override
            public void finishRequest(String tag) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String tag, String error) {

            }

            @Override
            public void onSuccess(String tag, String response) {
                AnswerResp resp=HttpClientHolder.getClient().fromJson(response,AnswerResp.class);
                // On 200, resp.data is handed to the report screen. This activity finishes, so
                // pressing back does not reopen the survey.
                if (resp.ret_code==200){
                    WishReportBuildingActivity.start(WishQuestionActivity.this,resp.data);
                    finish();
                } else {
                    ToastUtils.show("提交失败");
                }
            }
        });
    }

    /**
     * Returns the first selected item's text, or "" when nothing is selected.
     */
    private String getSelectedDescription() {
        for (WishQuestionItem item:adapter.getData()){
            if (item.isSelect){
                return item.des;
            }
        }
        return "";
    }

    // An option is hidden when it was already chosen in an earlier question
    private boolean isOptionHidden(QuestionOption option) {
        boolean result=false;
        // Checks only earlier steps. saveCurrentAnswer runs before every move forward, so
        // selectedDescriptions holds at least currentIndex entries here.
        for (int i=0;i<currentIndex;i++){
            if (selectedDescriptions.get(i).equals(option.content)){
                result=true;
                break;
            }
        }
        return result;
    }

    /**
     * Null when nothing is selected. The right button treats null or empty as the end of the
     * survey.
     */
    private String getNextQuestionCode() {
        for (WishQuestionItem item:adapter.getData()){
            if (item.isSelect){
                return item.questionOption.next_question_code;
            }
        }
        return null;
    }

    /**
     * Writes slot currentIndex in both lists, overwriting it on a revisit. The lists therefore
     * never grow past the steps that were visited.
     */
    private void saveCurrentAnswer() {
        Answer answer=adapter.collectAnswer();
        if (answers.size()>currentIndex){
            answers.set(currentIndex,answer);
        } else {
            answers.add(answer);
        }
        String des=getSelectedDescription();
        if (selectedDescriptions.size()>currentIndex){
            selectedDescriptions.set(currentIndex,des);
        } else {
            selectedDescriptions.add(des);
        }
    }

    private void initViews() {
        LayoutInflater.from(this).inflate(R.layout.activity_wish_question,contentContainer2);
        titleBar.setTitle("志愿倾向测评");
        // Binding must follow the inflate, because the bound views live in the inflated layout.
        ButterKnife.bind(this);
        btn_Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves even without a selection, so returning to this step shows whatever was
                // stored.
                saveCurrentAnswer();
                currentIndex--;
                // Shows the cached previous question without a request. The left button is hidden
                // at index 0, so the index cannot drop below 0 from here.
                showQuestion(questions.get(currentIndex));
            }
        });
        btn_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNothingSelected()) {
                    ToastUtils.show("请选择答案");
                    return;
                }
                saveCurrentAnswer();
                String next_question_code = getNextQuestionCode();
                if (TextUtils.isEmpty(next_question_code)) {
                    //提交
                    submitAnswers();
                } else {
                    // Opened here and closed later by loadQuestion or loadCityOptions, depending
                    // on the question type.
                    showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                        @Override
                        public void onDialogCancel() {
                            ApiClient.getInstance().cancelAll(hostActivity);
                        }
                    });
                    loadQuestion(WishGlobalData.getWishGlobalData().getAnnual(), next_question_code);
                }
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView_question.setLayoutManager(manager);
        adapter = new WishQuestionAdapter(this);
        recyclerView_question.setAdapter(adapter);
    }

    /**
     * Tapping the retry view restarts the whole survey from the first question.
     */
    private void showError(String error){
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setTips(error+",再试一次");
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsView.setVisibility(View.GONE);
                loadFirstQuestion();
            }
        });
    }

    /**
     * Asks the server for the first question code and the annual to use, then loads that question.
     */
    private void loadFirstQuestion() {
        Map<String,String> params=new HashMap<>();
        params.put("annual", String.valueOf(WishGlobalData.getWishGlobalData().getAnnual()));
        ApiClient.getInstance().getWithParams(hostActivity, "https://api.wishapp.example:8071/api/survey/first", params, new RequestCallback() {
            @Override
            public void startRequest(String tag) {
                showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                    @Override
                    public void onDialogCancel() {
                        ApiClient.getInstance().cancelAll(appContext);
                    }
                });
            }

            // Left empty so the dialog stays up through the loadQuestion that follows. Only a
            // failure closes it here.
            @Override
            public void finishRequest(String tag) {

            }

            @Override
            public void onFail(String tag, String error) {
                dismissLoadingDialog();
                showError(error);
            }

            @Override
            public void onSuccess(String tag, String response) {
                WishSurveyFirstResp firstResp=HttpClientHolder.getClient().fromJson(response,WishSurveyFirstResp.class);
                // Uses the annual returned by the server, not the locally stored one.
                loadQuestion(firstResp.data.annual,firstResp.data.first_question_code);
            }
        });
    }

    /**
     * Fetches the city list and turns it into the options of the question at currentIndex, which
     * loadQuestion has already stored.
     */
    private void loadCityOptions(final int annual) {
        ApiClient.getInstance().getWithParams(hostActivity, "https://api.wishapp.example:8071/api/wvArea/loadGDCityList", null, new RequestCallback() {
            @Override
            public void startRequest(String tag) {

            }

            @Override
            public void finishRequest(String tag) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String tag, String error) {
                // Undoes the increment made in loadQuestion's onSuccess. Below 0 nothing is on
                // screen yet, so the retry view is shown.
                currentIndex--;
                if (currentIndex<0){
                    showError(error);
                }
            }

            @Override
            public void onSuccess(String tag, String response) {
                WVAreaResp cityOptionsResp=HttpClientHolder.getClient().fromJson(response,WVAreaResp.class);
                if (questions.size()>0){
                    Question question=questions.get(currentIndex);
                    String next_question_code=null;
                    // Every city option reuses the first original option's next code, so any city
                    // leads to the same next question. If there were no options, the code is null
                    // and the next step submits.
                    if (question.options.size()>0){
                        next_question_code=question.options.get(0).next_question_code;
                    }
                    List<QuestionOption> options=new ArrayList<>();
                    for (WVArea area:cityOptionsResp.data){
                        QuestionOption option=new QuestionOption();
                        option.question_id=question.id;
                        option.id=String.valueOf(area.id);
                        option.content=area.name;
                        option.next_question_code=next_question_code;
                        options.add(option);
                    }
                    // Replaces the options on the cached Question, so going back later shows the
                    // cities without another request.
                    question.options=options;
                    showQuestion(question);
                }
            }
        });
    }

    /**
     * Fetches the question for a code. On success it advances currentIndex and stores the question
     * at that index.
     */
    private void loadQuestion(final int annual, String next_question_code) {
        Map<String,String> params=new HashMap<>();
        params.put("annual", String.valueOf(annual));
        params.put("code",next_question_code);
        ApiClient.getInstance().getWithParams(hostActivity, "https://api.wishapp.example:8071/api/survey/loadQuestion", params, new RequestCallback() {
            @Override
            public void startRequest(String tag) {

            }

            @Override
            public void finishRequest(String tag) {

            }

            @Override
            public void onFail(String tag, String error) {
                dismissLoadingDialog();
                // Before any question is shown, the retry view appears. Otherwise a toast shows
                // and the current question and index stay as they were.
                if (currentIndex<0){
                    showError(error);
                } else {
                    ToastUtils.show(error);
                }
            }

            @Override
            public void onSuccess(String tag, String response) {
                WishQuestionResp questionResp=HttpClientHolder.getClient().fromJson(response,WishQuestionResp.class);
                contentContainer2.setVisibility(View.VISIBLE);
                currentIndex++;
                // For example, the first load moves -1 to 0 with an empty list and appends. Going
                // back from 3 to 1 and then forward moves to 2 with size 4, so slot 2 is replaced.
                if (currentIndex ==questions.size()){
                    questions.add(questionResp.data);
                } else {
                    questions.set(currentIndex,questionResp.data);
                }
                // Type 2 questions are shown with their own options, and the dialog closes here.
                // Other types wait for the city list.
                if (questionResp.data.option_type==2){
                    dismissLoadingDialog();
                    showQuestion(questionResp.data);
                    if (currentIndex==0){
                        showInstructions();
                    }
                } else {
                    // Options of this question are the city list
                    loadCityOptions(annual);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backgroundImage.setImageResource(R.drawable.wish_question_backround);
        initViews();
        // Stays invisible until the first question arrives in loadQuestion's success callback.
        contentContainer2.setVisibility(View.INVISIBLE);
        loadFirstQuestion();
    }
}
