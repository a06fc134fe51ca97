/*
 * Tests the smart-fill path end to end: intro, score form, a five-question questionnaire, report
 * building, then the character, job and major reports, a payment gate, the school chart and the
 * generated table. openQuestionnaire fills the form with a 600 score and the agreement ticked;
 * answerQuestionnaire builds on it and returns the character report, so the helpers must run in
 * that order. Other tests cover the sample report, the wish-tab smart row, going back in the
 * questionnaire, and a failing city list, changing server data or routes through state() and the
 * router before the screens ask for them.
 */
package com.prinetix.gk.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.wish.CharacterReportActivity;
import com.prinetix.gk.activity.wish.JobChartActivity;
import com.prinetix.gk.activity.wish.MajorChartActivity;
import com.prinetix.gk.activity.wish.SchoolChartActivity;
import com.prinetix.gk.activity.wish.WishAudioBaseActivity;
import com.prinetix.gk.activity.wish.WishAutoFillTipsActivity;
import com.prinetix.gk.activity.wish.WishFillInfoActivity;
import com.prinetix.gk.activity.wish.WishQuestionActivity;
import com.prinetix.gk.activity.wish.WishReportBuildingActivity;
import com.prinetix.gk.activity.wish.WishReportSampleActivity;
import com.prinetix.gk.activity.wish.WishTableActivity;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.view.wish.WishPlayItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Router;

public class WishSmartFillTest extends WishTestBase {

    /**
     * Waits for the question, clicks the option's arl_content on its row, then btn_Right to move
     * on.
     */
    private void answer(WishQuestionActivity q, String question, String option) {
        waitShown(q, question);
        rowOf(waitShown(q, option)).findViewById(R.id.arl_content).performClick();
        q.findViewById(R.id.btn_Right).performClick();
    }

    /** Score form, then the questionnaire. */
    private WishQuestionActivity openQuestionnaire() {
        loginAs("13800000031", "abc12345");
        // The intro's fill button leads to the score form, which follow checks.
        open(WishAutoFillTipsActivity.class, null).findViewById(R.id.btn_fill).performClick();
        WishFillInfoActivity fill = follow(WishFillInfoActivity.class);
        // radio2 picks the subject; the generated table later shows 理科.
        fill.findViewById(R.id.radio2).performClick();
        ((EditText) fill.findViewById(R.id.et_scroce)).setText("600");
        ((CheckBox) fill.findViewById(R.id.cb_read)).setChecked(true);
        fill.findViewById(R.id.btn_fill).performClick();
        return follow(WishQuestionActivity.class);
    }

    /** The questionnaire answered through to its report. */
    private CharacterReportActivity answerQuestionnaire() {
        WishQuestionActivity q = openQuestionnaire();
        answer(q, "下面哪类活动你最喜欢？", "研究问题、做实验");
        answer(q, "你最擅长哪一科？", "数学");
        answer(q, "你最希望在广东哪座城市读大学？", "深圳市");
        answer(q, "选择大学时你最看重什么？", "专业实力");
        answer(q, "毕业后你更想做什么？", "继续深造");
        // The last answer starts the building screen; advancing the main looper three seconds lets
        // it go on to the report screen that follow expects.
        follow(WishReportBuildingActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return follow(CharacterReportActivity.class);
    }

    @Test
    public void answersYieldAReportWhosePagesShowIt() {
        CharacterReportActivity character = answerQuestionnaire();
        waitShown(character, "您的职业兴趣类型：研究型。好奇心强，善于独立思考，喜欢分析和解决抽象问题。");

        character.findViewById(R.id.all_top).performClick();
        JobChartActivity jobs = follow(JobChartActivity.class);
        waitShown(jobs, "科研人员");
        // With a single interest type chosen, the first job bar shows 100%.
        assertEquals("100%", ((TextView) jobs.findViewById(R.id.jcb1).findViewById(R.id.tv_job_percent)).getText().toString());

        jobs.findViewById(R.id.all_top).performClick();
        MajorChartActivity majors = follow(MajorChartActivity.class);
        waitShown(majors, "计算机科学与技术");
        // The second major description shows no play icon.
        assertEquals(View.INVISIBLE, majors.findViewById(R.id.major_des_view2).findViewById(R.id.iv_play).getVisibility());

        // a major's audio loads without holding up the screen, and plays again after another screen stopped it
        WishPlayItemView audio = majors.findViewById(R.id.major_des_view1);
        // This audio prepares after 500 ms, so the state right after the click is PREPARING and
        // one second of idling is enough to reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.text), new ShadowMediaPlayer.MediaInfo(60_000, 500));
        audio.performClick();
        // The player is read from the majors screen, looked up as a WishAudioBaseActivity.
        ShadowMediaPlayer player = shadowOf(playerOf(majors, WishAudioBaseActivity.class));
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // An event with code 30 carrying a different MediaPlayer is posted; the assertion that
        // follows shows the screen's own player stops on it.
        EventBus.getDefault().post(new EventMessage(30, new MediaPlayer()));
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        audio.performClick();
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState()); // a stopped player is loaded again
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void fullReportIsPaidForThenGeneratesTheTable() {
        CharacterReportActivity character = answerQuestionnaire();
        waitShown(character, "您的职业取向");
        character.findViewById(R.id.all_top).performClick();
        follow(JobChartActivity.class).findViewById(R.id.all_top).performClick();
        MajorChartActivity majors = follow(MajorChartActivity.class);

        majors.findViewById(R.id.all_top).performClick();
        // While unpaid, the majors screen's next button shows the ￥39.9 dialog, and its pay button
        // must open SelectPayMethodActivity.
        waitDialog("￥39.9").findViewById(R.id.btn_pay).performClick();
        follow(SelectPayMethodActivity.class);

        // After the account is marked paid, the same button opens the school chart instead.
        state().setPaid(true);
        majors.findViewById(R.id.all_top).performClick();
        SchoolChartActivity schools = follow(SchoolChartActivity.class);
        waitShown(schools, "深圳大学");
        schools.findViewById(R.id.all_top).performClick();
        WishTableActivity table = follow(WishTableActivity.class);
        // Fragment 0 of the table lists 深圳大学 and fragment 2 lists 深圳职业技术学院.
        waitShown(table.fragments.get(0).getView(), "深圳大学");
        assertTrue(texts(table.fragments.get(2).getView()).contains("深圳职业技术学院"));
        assertEquals("科类：理科", ((TextView) table.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void smartRowOnTheWishTabGatesTheTableAndOpensItsReport() {
        // Answering first gives the wish tab a smart row to show.
        answerQuestionnaire();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_wish).performClick();
        View row = rowOf(waitShown(main, "智能填"));
        // btn_left on the smart row is gated and shows the ￥39.9 dialog, while btn_right opens the
        // report without payment.
        row.findViewById(R.id.btn_left).performClick();
        waitDialog("￥39.9");

        row.findViewById(R.id.btn_right).performClick();
        waitShown(follow(CharacterReportActivity.class), "您的职业兴趣类型：研究型。好奇心强，善于独立思考，喜欢分析和解决抽象问题。");
    }

    @Test
    public void introLeadsToTheFivePageSampleReport() {
        open(WishAutoFillTipsActivity.class, null).findViewById(R.id.rl_sample).performClick();
        WishReportSampleActivity sample = follow(WishReportSampleActivity.class);
        waitShown(sample, "性格测试结果");
        ((ViewPager) sample.findViewById(R.id.viewPager)).setCurrentItem(4);
        waitShown(sample, "一份为您量身定制的志愿表");
    }

    @Test
    public void goingBackToAnEarlierEndSubmitsOnlyTheAnswersOnThatPath() {
        WishQuestionActivity q = openQuestionnaire();
        waitShown(q, "下面哪类活动你最喜欢？");
        // The change is made on the seed object held in server state: get(1) is the second
        // question and get(0) its first option.
        JsonObject seed = (JsonObject) state().area("wish").get("seed");
        // 数学 now ends the questionnaire after the second question
        seed.getAsJsonArray("questions").get(1).getAsJsonObject().getAsJsonArray("options").get(0).getAsJsonObject().addProperty("next", "");
        answer(q, "下面哪类活动你最喜欢？", "研究问题、做实验");
        // 物理 keeps the questionnaire going to the third and fourth questions.
        answer(q, "你最擅长哪一科？", "物理");
        answer(q, "你最希望在广东哪座城市读大学？", "深圳市");
        waitShown(q, "选择大学时你最看重什么？");
        // Two back presses return from the fourth question to the second.
        q.findViewById(R.id.btn_Left).performClick();
        q.findViewById(R.id.btn_Left).performClick();
        answer(q, "你最擅长哪一科？", "数学");
        // 数学 now ends the questionnaire, so the building screen opens after the second answer.
        follow(WishReportBuildingActivity.class);
        Map<?, ?> answers = (Map<?, ?>) state().area("wish").get("answers");
        // Only the two answers on the final path are stored; the third question's answer from the
        // abandoned path is gone. iterator().next() takes the first stored entry.
        assertEquals(List.of("1:12", "2:21"), answers.values().iterator().next());
    }

    @Test
    public void aCityQuestionWhoseCitiesFailToLoadOffersARetry() {
        // Wraps the working first-question handler: it calls it, then rewrites first_question_code
        // to Q3 so the questionnaire starts there.
        Router.Handler first = server.router().find("GET", "/api/survey/first");
        server.router().get("/api/survey/first", x -> {
            Map<?, ?> reply = (Map<?, ?>) first.handle(x);
            ((JsonObject) reply.get("data")).addProperty("first_question_code", "Q3");
            return reply;
        });
        // Every city list request throws, so the question that needs the cities cannot load its
        // options.
        server.router().get("/api/wvArea/loadGDCityList", x -> {
            throw new IllegalStateException("busy");
        });
        // The page shows the busy message with a retry prompt instead of options.
        waitShown(openQuestionnaire(), "当前人数过多，请稍后再试,再试一次");
    }
}
