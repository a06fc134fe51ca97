/*
 * Drives the order screens from start to finish: each test logs in, places orders through the same
 * endpoints the app posts to, walks the order lists to a detail or pay screen, then checks both
 * what is shown and the records the server holds. openUnpaidCustomOrder is the shared setup for
 * the two custom-order tests, and it ends on the unpaid order's detail screen. Whether a payment
 * attempt succeeds is switched per test with state().setPaid or payAnswersPaid, so that switch has
 * to happen before the confirm button is pressed. The last test binds list adapters directly, with
 * no screen, to check how a reused row is redrawn.
 */
package com.prinetix.gk.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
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

import standin.Reply;
import standin.State;

public class OrdersTest extends ExamsTestBase {

    /** Places a custom order as the app's made-to-order form does; returns its id. */
    private String ask(State.Account a, String question) throws Exception {
        // The question is pasted into the JSON without escaping, so it must not contain a double
        // quote or a backslash.
        String reply = post(a, "/wap/member/customizeVoice", "{\"question1\":\"" + question
                + "\",\"question2\":\"理科，广州考生\",\"mobile\":\"" + a.phone + "\"}");
        // The reply is cut down by a regex instead of being parsed: {"content":"42",...} gives
        // "42". A reply with no quoted run of digits under "content" comes back unchanged.
        return reply.replaceAll(".*\"content\":\"(\\d+)\".*", "$1");
    }

    /**
     * Returns the detail screen of the unpaid one of two custom orders, after checking that the
     * order tabs split them by status.
     */
    private OrderDetailActivity openUnpaidCustomOrder() throws Exception {
        State.Account a = loginAs(PHONE, "abc12345");
        String paid = ask(a, "计算机专业和电子信息专业怎么选？");
        ask(a, "一本线上20分能报哪些省内大学？");
        // setPaid(true) is only set around this one payResult post, so the first order is recorded
        // as paid and later payment attempts go back to failing.
        state().setPaid(true);
        post(a, "/wap/member/payResult", "{\"id\":\"" + paid + "\",\"type\":\"1\"}");
        state().setPaid(false);
        // Reaches the list the way a user does, through the Me tab and its orders entry.
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_me));
        click(main.findViewById(R.id.layout_my_indent));
        MyIndentActivity orders = follow(MyIndentActivity.class);
        // The pager pages are created after the screen opens, so the test waits for page 0 to
        // exist before reading it.
        waitFor(() -> page(orders, R.id.pagerCustom, 0) != null);
        View root = page(orders, R.id.pagerCustom, 0);
        // Index 0 of the held custom orders is taken to be the second, unpaid order, and index 1
        // the paid one; the status check below confirms the first half of that.
        Map<String, Object> unpaid = held("customizes").get(0);
        waitShown(root, "订单编号:" + unpaid.get("orderNO"));
        // Page 0 lists both statuses, while page 2 (below) must list only the paid order.
        assertTrue(texts(root).containsAll(Arrays.asList("待付款", "已付款")));
        assertEquals(0, unpaid.get("status"));
        View paidPage = page(orders, R.id.pagerCustom, 2);
        waitShown(paidPage, "订单编号:" + held("customizes").get(1).get("orderNO"));
        assertTrue(!texts(paidPage).contains("订单编号:" + unpaid.get("orderNO")));
        // Tapping the unpaid row has to start OrderDetailActivity, which follow checks by class
        // name.
        tapRow(root, "订单编号:" + unpaid.get("orderNO"));
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        waitShown(detail, String.valueOf(unpaid.get("orderNO")));
        return detail;
    }

    @Test
    public void myOrdersListCustomOrdersAndAnUnpaidOneStaysUnpaidOnAnUnpaidAnswer() throws Exception {
        OrderDetailActivity detail = openUnpaidCustomOrder();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("待付款"));
        // A pay method is picked before confirming; the pay screen test shows that confirming with
        // none picked is refused.
        click(detail.findViewById(R.id.linZFB));
        click(detail.findViewById(R.id.btnSure));
        waitToast("支付未完成");
        // A failed payment must leave the server record at status 0, not just the screen.
        assertEquals(0, held("customizes").get(0).get("status"));
    }

    @Test
    public void paidAnswerMarksTheCustomOrderPaid() throws Exception {
        OrderDetailActivity detail = openUnpaidCustomOrder();
        // Switched before confirming so that this attempt reports success.
        payAnswersPaid();
        click(detail.findViewById(R.id.linWX));
        click(detail.findViewById(R.id.btnSure));
        waitShown(detail, "已付款");
        // Once the order is paid, the detail screen hides its pay section and the server record
        // moves to status 1.
        assertEquals(View.GONE, detail.findViewById(R.id.linPay).getVisibility());
        assertEquals(1, held("customizes").get(0).get("status"));
    }

    @Test
    public void wishProductPayScreenShowsTheProductAndRefusesNoMethod() {
        // Opens the pay screen straight from a product code, price and title, without an order
        // list.
        SelectPayMethodActivity.startWithProduct(RuntimeEnvironment.getApplication(), "SW2016", "19.9", "示例应用-院校/专业近年录取情况");
        SelectPayMethodActivity pay = follow(SelectPayMethodActivity.class);
        // The price is shown with a "￥" prefix, so "19.9" appears as "￥19.9".
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("示例应用-院校/专业近年录取情况", "￥19.9")));
        click(pay.findViewById(R.id.btnSure));
        // Confirming with no method picked shows the app's own string resource, and the check runs
        // at once, with no wait.
        assertEquals(pay.getString(R.string.please_select_pay_method), ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.linWX));
        click(pay.findViewById(R.id.btnSure));
        waitToast("支付未完成");
        // A failed payment keeps the pay screen open so the user can retry; only the successful
        // attempt below finishes it.
        assertTrue(!pay.isFinishing());
        payAnswersPaid();
        click(pay.findViewById(R.id.linZFB));
        click(pay.findViewById(R.id.btnSure));
        waitFor(pay::isFinishing);
    }

    @Test
    public void gradeTabsOpenTheConfirmScreenForUnpaidAndTheDetailForBookedQueries() throws Exception {
        State.Account a = loginAs(PHONE, "abc12345");
        // Two bookings are made with different arguments; only the second is reported paid below.
        String unpaid = book(a, "2", "440011223344");
        String booked = book(a, "1", "4400112233");
        payAnswersPaid();
        // Type "2" on payResult is used here for bookings, while the custom orders above use "1".
        post(a, "/wap/member/payResult", "{\"id\":\"" + booked + "\",\"type\":\"2\"}");
        MyIndentActivity orders = open(MyIndentActivity.class, null);
        click(orders.findViewById(R.id.textGrade));
        // Waiting for page 2 ensures all the grade pages used below have been created.
        waitFor(() -> page(orders, R.id.pagerGrade, 2) != null);
        View all = page(orders, R.id.pagerGrade, 0);
        waitShown(all, "已付款");
        tapRow(all, "订单编号:" + orderNo(unpaid));
        // An unpaid booking row leads to the confirm screen, which gets the booking id as its "id"
        // extra.
        assertEquals(unpaid, follow(ConfirmOrderActivity.class).getIntent().getStringExtra("id"));
        View done = page(orders, R.id.pagerGrade, 2);
        waitShown(done, "订单编号:" + orderNo(booked));
        assertTrue(!texts(done).contains("订单编号:" + orderNo(unpaid)));
        tapRow(done, "订单编号:" + orderNo(booked));
        // A booked row leads instead to the success screen with the same "id" extra.
        assertEquals(booked, follow(ScheduledQuerySuccessActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void anUnsuccessfulCancelledListReplyEndsTheRefreshWithTheEmptyRow() {
        loginAs(PHONE, "abc12345");
        // Every call to the custom-order list endpoint is answered with a failure, whatever page
        // or status it asks for.
        server.router().any("/wap/member/customizePage", q -> Reply.wapFail("服务繁忙"));
        MyIndentActivity orders = open(MyIndentActivity.class, null);
        // Page 3 is the cancelled tab; it is read once it exists.
        waitFor(() -> page(orders, R.id.pagerCustom, 3) != null);
        View cancelled = page(orders, R.id.pagerCustom, 3);
        waitShown(cancelled, orders.getString(R.string.tip_not_indent));
        // A failed reply must still end the pull-to-refresh and show the empty-list tip instead of
        // spinning forever.
        assertTrue(!((XRecyclerView) cancelled.findViewById(R.id.xRv_my_indent)).isRefreshing());
    }

    /** Binds position 0 and then position 1 into one holder, as a list does when it reuses a row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View rebound(com.prinetix.gk.adapter.base.BaseListAdapter adapter) {
        // A real RecyclerView with a layout manager is used as the parent so that createViewHolder
        // has a parent to inflate the row into; view type 1 is passed for every adapter.
        android.support.v7.widget.RecyclerView parent = new android.support.v7.widget.RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 1);
        // Binding position 1 over position 0 in the same holder exposes any view state that
        // position 0 set and position 1's bind does not reset.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    /**
     * Parses each JSON string into the adapters' row bean with a new Gson; it returns List<Object>
     * so callers hand it to the adapters as a raw List.
     */
    private static java.util.List<Object> customOrders(String... json) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (String j : json) out.add(new com.google.gson.Gson().fromJson(j, com.prinetix.gk.entity.res.MyIndentRes.ContentBean.DatasBean.class));
        return out;
    }

    private static String text(View row, int id) {
        // The view under id must be a TextView, or the cast throws ClassCastException.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aCustomOrderRowReusedForAnotherStatusShowsOnlyThatStatus() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Three orders with status 0, 1 and 2; the assertions show the adapters drawing them as
        // "待付款", paid and "已取消".
        String unpaid = "{\"id\":7,\"orderNO\":\"N7\",\"title\":\"定制语音\",\"price\":\"99\",\"status\":0}";
        String paid = "{\"id\":8,\"orderNO\":\"N8\",\"title\":\"定制语音\",\"price\":\"99\",\"status\":1}";
        String cancelled = "{\"id\":9,\"orderNO\":\"N9\",\"title\":\"定制语音\",\"price\":\"10\",\"status\":2}";

        View row = rebound(new com.prinetix.gk.adapter.me.MyIndentAdapter2(app, (java.util.List) customOrders(unpaid, cancelled), R.layout.empty_comment));
        // Row 0 was unpaid and row 1 cancelled, so only the cancelled label may remain.
        assertEquals("已取消", text(row, R.id.tv_order_state));

        row = rebound(new com.prinetix.gk.adapter.me.MyPaidIndentAdapter(app, (java.util.List) customOrders(paid, cancelled), R.layout.empty_comment));
        assertEquals("已取消", text(row, R.id.tv_order_state));
        // The price string "10" is drawn as "总价  ¥10", with two spaces before the currency sign.
        assertEquals("总价  ¥10", text(row, R.id.tv_price));
        assertEquals(View.GONE, row.findViewById(R.id.btn_continue_play).getVisibility());
        // A cancelled row in the paid adapter must drop the play button and the click listener
        // that the paid row before it set.
        assertTrue(!row.findViewById(R.id.layout_indent).hasOnClickListeners());

        row = rebound(new com.prinetix.gk.adapter.me.MyIndentBasicAdapter(app, (java.util.List) customOrders(paid, unpaid), R.layout.empty_comment));
        assertEquals("待付款", text(row, R.id.tv_order_state));
        // The reverse reuse also works: an unpaid row drawn over a paid one shows its own status
        // and keeps btn_play visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_play).getVisibility());
    }

    private Object orderNo(String bookingId) {
        // Booking records use the key "orderNo", unlike "orderNO" on custom orders. The id is
        // matched with equals, so a booking id held as a non-String never matches, and a missing
        // booking makes get() throw NoSuchElementException.
        return held("bookings").stream().filter(m -> m.get("id").equals(bookingId)).findFirst().get().get("orderNo");
    }
}
