package com.prinetix.gk.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.me.MyIndentActivity;
import com.prinetix.gk.activity.order.OrderDetailActivity;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class OrdersTest extends ExamsTestBase {

    private OrderDetailActivity openUnpaidCustomOrder() {
        loginAs(PHONE, "abc12345");
        MyIndentActivity orders = open(MyIndentActivity.class, null);
        waitFor(() -> page(orders, R.id.pagerCustom, 0) != null);
        View root = page(orders, R.id.pagerCustom, 0);
        Map<String, Object> unpaid = held("customizes").get(0);
        waitShown(root, "订单编号:" + held("customizes").get(2).get("orderNO"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("待付款", "已付款", "已取消", "订单编号:" + unpaid.get("orderNO"))));
        assertEquals(0, unpaid.get("status"));
        tapRow(root, "订单编号:" + unpaid.get("orderNO"));
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        waitShown(detail, String.valueOf(unpaid.get("orderNO")));
        return detail;
    }

    @Test
    public void myOrdersListCustomOrdersAndAnUnpaidOneStaysUnpaidOnAnUnpaidAnswer() {
        OrderDetailActivity detail = openUnpaidCustomOrder();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("待付款"));
        click(detail.findViewById(R.id.linZFB));
        click(detail.findViewById(R.id.btnSure));
        waitToast("支付未完成");
        assertEquals(0, held("customizes").get(0).get("status"));
    }

    @Test
    public void paidAnswerMarksTheCustomOrderPaid() {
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
        SelectPayMethodActivity.startWithProduct(RuntimeEnvironment.getApplication(), "SW20260001", "19.9", "示例应用-院校/专业近年录取情况");
        SelectPayMethodActivity pay = follow(SelectPayMethodActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("示例应用-院校/专业近年录取情况", "￥19.9")));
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
}
