package com.prinetix.gk.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.examsresult.ConfirmOrderActivity;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.activity.me.MyIndentActivity;
import com.prinetix.gk.activity.order.OrderDetailActivity;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.State;

public class OrdersTest extends ExamsTestBase {

    /** Places a custom order as the app's made-to-order form does; returns its id. */
    private String ask(State.Account a, String question) throws Exception {
        String reply = post(a, "/wap/member/customizeVoice", "{\"question1\":\"" + question
                + "\",\"question2\":\"理科，广州考生\",\"mobile\":\"" + a.phone + "\"}");
        return reply.replaceAll(".*\"content\":\"(\\d+)\".*", "$1");
    }

    private OrderDetailActivity openUnpaidCustomOrder() throws Exception {
        State.Account a = loginAs(PHONE, "abc12345");
        String paid = ask(a, "计算机专业和电子信息专业怎么选？");
        ask(a, "一本线上20分能报哪些省内大学？");
        state().setPaid(true);
        post(a, "/wap/member/payResult", "{\"id\":\"" + paid + "\",\"type\":\"1\"}");
        state().setPaid(false);
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_me));
        click(main.findViewById(R.id.layout_my_indent));
        MyIndentActivity orders = follow(MyIndentActivity.class);
        waitFor(() -> page(orders, R.id.pagerCustom, 0) != null);
        View root = page(orders, R.id.pagerCustom, 0);
        Map<String, Object> unpaid = held("customizes").get(0);
        waitShown(root, "订单编号:" + unpaid.get("orderNO"));
        assertTrue(texts(root).containsAll(Arrays.asList("待付款", "已付款")));
        assertEquals(0, unpaid.get("status"));
        View paidPage = page(orders, R.id.pagerCustom, 2);
        waitShown(paidPage, "订单编号:" + held("customizes").get(1).get("orderNO"));
        assertTrue(!texts(paidPage).contains("订单编号:" + unpaid.get("orderNO")));
        tapRow(root, "订单编号:" + unpaid.get("orderNO"));
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        waitShown(detail, String.valueOf(unpaid.get("orderNO")));
        return detail;
    }

    @Test
    public void myOrdersListCustomOrdersAndAnUnpaidOneStaysUnpaidOnAnUnpaidAnswer() throws Exception {
        OrderDetailActivity detail = openUnpaidCustomOrder();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("待付款"));
        click(detail.findViewById(R.id.linZFB));
        click(detail.findViewById(R.id.btnSure));
        waitToast("支付未完成");
        assertEquals(0, held("customizes").get(0).get("status"));
    }

    @Test
    public void paidAnswerMarksTheCustomOrderPaid() throws Exception {
        OrderDetailActivity detail = openUnpaidCustomOrder();
        payAnswersPaid();
        click(detail.findViewById(R.id.linWX));
        click(detail.findViewById(R.id.btnSure));
        waitShown(detail, "已付款");
        assertEquals(View.GONE, detail.findViewById(R.id.linPay).getVisibility());
        assertEquals(1, held("customizes").get(0).get("status"));
    }

    @Test
    public void wishProductPayScreenShowsTheProductAndRefusesNoMethod() {
        SelectPayMethodActivity.startWithProduct(RuntimeEnvironment.getApplication(), "SW2016", "19.9", "示例应用-院校/专业近年录取情况");
        SelectPayMethodActivity pay = follow(SelectPayMethodActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("示例应用-院校/专业近年录取情况", "￥19.9")));
        click(pay.findViewById(R.id.btnSure));
        assertEquals(pay.getString(R.string.please_select_pay_method), ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.linWX));
        click(pay.findViewById(R.id.btnSure));
        waitToast("支付未完成");
        assertTrue(!pay.isFinishing());
        payAnswersPaid();
        click(pay.findViewById(R.id.linZFB));
        click(pay.findViewById(R.id.btnSure));
        waitFor(pay::isFinishing);
    }

    @Test
    public void gradeTabsOpenTheConfirmScreenForUnpaidAndTheDetailForBookedQueries() throws Exception {
        State.Account a = loginAs(PHONE, "abc12345");
        String unpaid = book(a, "2", "440011223344");
        String booked = book(a, "1", "4400112233");
        payAnswersPaid();
        post(a, "/wap/member/payResult", "{\"id\":\"" + booked + "\",\"type\":\"2\"}");
        MyIndentActivity orders = open(MyIndentActivity.class, null);
        click(orders.findViewById(R.id.textGrade));
        waitFor(() -> page(orders, R.id.pagerGrade, 2) != null);
        View all = page(orders, R.id.pagerGrade, 0);
        waitShown(all, "已付款");
        tapRow(all, "订单编号:" + orderNo(unpaid));
        assertEquals(unpaid, follow(ConfirmOrderActivity.class).getIntent().getStringExtra("id"));
        View done = page(orders, R.id.pagerGrade, 2);
        waitShown(done, "订单编号:" + orderNo(booked));
        assertTrue(!texts(done).contains("订单编号:" + orderNo(unpaid)));
        tapRow(done, "订单编号:" + orderNo(booked));
        assertEquals(booked, follow(ScheduledQuerySuccessActivity.class).getIntent().getStringExtra("id"));
    }

    private Object orderNo(String bookingId) {
        return held("bookings").stream().filter(m -> m.get("id").equals(bookingId)).findFirst().get().get("orderNo");
    }
}
