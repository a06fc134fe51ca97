package com.prinetix.gk.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.wish.CharacterReportActivity;
import com.prinetix.gk.activity.wish.JobChartActivity;
import com.prinetix.gk.activity.wish.MajorChartActivity;
import com.prinetix.gk.activity.wish.SchoolChartActivity;
import com.prinetix.gk.activity.wish.WishAutoFillTipsActivity;
import com.prinetix.gk.activity.wish.WishFillInfoActivity;
import com.prinetix.gk.activity.wish.WishQuestionActivity;
import com.prinetix.gk.activity.wish.WishReportBuildingActivity;
import com.prinetix.gk.activity.wish.WishReportSampleActivity;
import com.prinetix.gk.activity.wish.WishTableActivity;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class WishSmartFillTest extends WishTestBase {

    private void answer(WishQuestionActivity q, String question, String option) {
        waitShown(q, question);
        rowOf(waitShown(q, option)).findViewById(R.id.arl_content).performClick();
        q.findViewById(R.id.btn_Right).performClick();
    }

    /** Score form, then the questionnaire answered through to its report. */
    private CharacterReportActivity answerQuestionnaire() {
        loginAs("13800000031", "abc12345");
        open(WishAutoFillTipsActivity.class, null).findViewById(R.id.btn_fill).performClick();
        WishFillInfoActivity fill = follow(WishFillInfoActivity.class);
        fill.findViewById(R.id.radio2).performClick();
        ((EditText) fill.findViewById(R.id.et_scroce)).setText("600");
        ((CheckBox) fill.findViewById(R.id.cb_read)).setChecked(true);
        fill.findViewById(R.id.btn_fill).performClick();

        WishQuestionActivity q = follow(WishQuestionActivity.class);
        answer(q, "下面哪类活动你最喜欢？", "研究问题、做实验");
        answer(q, "你最擅长哪一科？", "数学");
        answer(q, "你最希望在广东哪座城市读大学？", "深圳市");
        answer(q, "选择大学时你最看重什么？", "专业实力");
        answer(q, "毕业后你更想做什么？", "继续深造");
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
        assertEquals("100%", ((TextView) jobs.findViewById(R.id.jcb1).findViewById(R.id.tv_job_percent)).getText().toString());

        jobs.findViewById(R.id.all_top).performClick();
        MajorChartActivity majors = follow(MajorChartActivity.class);
        waitShown(majors, "计算机科学与技术");
        assertEquals(View.INVISIBLE, majors.findViewById(R.id.major_des_view2).findViewById(R.id.iv_play).getVisibility());
    }

    @Test
    public void fullReportIsPaidForThenGeneratesTheTable() {
        CharacterReportActivity character = answerQuestionnaire();
        waitShown(character, "您的职业取向");
        character.findViewById(R.id.all_top).performClick();
        follow(JobChartActivity.class).findViewById(R.id.all_top).performClick();
        MajorChartActivity majors = follow(MajorChartActivity.class);

        majors.findViewById(R.id.all_top).performClick();
        waitDialog("￥39.9").findViewById(R.id.btn_pay).performClick();
        follow(SelectPayMethodActivity.class);

        state().setPaid(true);
        majors.findViewById(R.id.all_top).performClick();
        SchoolChartActivity schools = follow(SchoolChartActivity.class);
        waitShown(schools, "深圳大学");
        schools.findViewById(R.id.all_top).performClick();
        WishTableActivity table = follow(WishTableActivity.class);
        waitShown(table.fragments.get(0).getView(), "深圳大学");
        assertTrue(texts(table.fragments.get(2).getView()).contains("深圳职业技术学院"));
        assertEquals("科类：理科", ((TextView) table.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void smartRowOnTheWishTabGatesTheTableAndOpensItsReport() {
        answerQuestionnaire();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_wish).performClick();
        View row = rowOf(waitShown(main, "智能填"));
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
}
