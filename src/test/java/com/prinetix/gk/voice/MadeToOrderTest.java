/*
 * Checks the personal-order flow reached from the good-voice tab: the list's login prompt, its
 * introduction audio, the form's check order, and a submit that stores an order and opens its
 * detail screen. openList starts the main screen, taps linPersonalTailor and follows to the list.
 */
package com.prinetix.gk.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.madetoorder.MadeToOrderActivity;
import com.prinetix.gk.activity.madetoorder.MadeToOrderListActivity;
import com.prinetix.gk.activity.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

public class MadeToOrderTest extends VoiceTestBase {

    private MadeToOrderListActivity openList() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_work).performClick();
        main.findViewById(R.id.linPersonalTailor).performClick();
        return follow(MadeToOrderListActivity.class);
    }

    @Test
    public void loggedOutTheListAsksForLogin() {
        MadeToOrderListActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.linNoLogin).getVisibility());
        list.findViewById(R.id.btnGoToLogin).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theFormReportsItsFirstFailingCheckAndASubmitCreatesTheOrder() {
        // Logging in first makes the list show the introduction instead of the login prompt.
        loginAs("13800138005", "secret5");
        MadeToOrderListActivity list = openList();
        // before a first ask the list holds only the introduction, whose audio plays on a tap
        waitShown(list, "点击收听介绍");
        list.findViewById(R.id.arl_audio).performClick();
        // Tapping the audio row starts the newest shadow media player the test base recorded.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        list.findViewById(R.id.btnMadeToOrder).performClick();
        MadeToOrderActivity form = follow(MadeToOrderActivity.class);
        waitShown(form, "99元");

        // Each tap on pay reports only the first failing check. The order is question, situation,
        // phone present, phone format, agreement. A seven-digit number such as 1380013 fails the
        // format check.
        View pay = form.findViewById(R.id.btnPay);
        pay.performClick();
        waitToast("请输入您关于志愿填报的问题");
        ((EditText) form.findViewById(R.id.editQuestion1)).setText("630分能上哪些985？");
        pay.performClick();
        waitToast("请说明您的基本情况");
        ((EditText) form.findViewById(R.id.editQuestion2)).setText("理科，广东，位次3000");
        pay.performClick();
        waitToast("请输入您的手机号码");
        ((EditText) form.findViewById(R.id.editQuestion4)).setText("1380013");
        pay.performClick();
        waitToast("请输入正确的手机号码");
        ((EditText) form.findViewById(R.id.editQuestion4)).setText("13800138005");
        pay.performClick();
        waitToast("请先阅读并同意《语音订制协议》");

        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        pay.performClick();
        // A complete form finishes the screen once the order is created, so each poll runs
        // main-thread work.
        waitFor(() -> {
            idle();
            return form.isFinishing();
        });
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The server keeps the orders under customizes: followed by the phone number. The first
        // order holds the entered text, and its id reaches the detail screen as the id extra.
        List<Map<String, Object>> orders = (List<Map<String, Object>>) state().area("exams").get("customizes:13800138005");
        Map<String, Object> order = orders.get(0);
        assertEquals("630分能上哪些985？", order.get("question1"));
        assertEquals("13800138005", order.get("mobile"));
        assertEquals(String.valueOf(order.get("id")), next.getStringExtra("id"));

        // after the ask the list shows the answers related to it
        waitShown(openList(), "定制问答：一本线上20分怎么报");
    }
}
