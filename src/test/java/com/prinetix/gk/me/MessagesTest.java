/*
 * Tests the messages screen opened from the Me tab, against server state kept per account in the
 * "me" area. Keys such as "read:" or "deleted:" plus the uuid hold the ids of messages read or
 * deleted. Opening a message must mark it read there and lower the Me tab badge. The notify tab,
 * page index 2, opens details, deletes a swiped-out message after confirmation, and closes one
 * open swipe row when another opens. One test replaces the message page route so that type 1
 * returns a single notice, then checks read marking for it.
 */
package com.prinetix.gk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.activity.me.MessageDetailsActivity;
import com.prinetix.gk.view.swiple.SwipeLayout;

import org.junit.Test;

import java.util.Set;

import standin.State;

public class MessagesTest extends MeTestBase {

    /**
     * Returns the id set stored under kind plus ":" plus the account uuid, for example "read:"
     * followed by the uuid. It can be null, so every caller checks for null before calling
     * contains.
     */
    @SuppressWarnings("unchecked")
    private Set<String> store(String kind, State.Account u) {
        return (Set<String>) state().area("me").get(kind + ":" + u.uuid);
    }

    @Test
    public void openedMessageIsMarkedReadOnTheServerAndTheBadgeDrops() {
        State.Account u = loginAs("13900139000", "abc12345");
        MainActivity main = openMeTab();
        // The badge must first show 6, so the later 5 can only come from this read.
        waitFor(() -> "6".equals(text(main, R.id.btn_message_count)));

        click(main, R.id.layout_my_message);
        Activity messages = next(main);
        View list = messages.findViewById(R.id.viewPager);
        waitFor(() -> row(list, "2027年高考报名工作全面启动") != null);
        // The red dot is visible before the tap, which shows the row starts unread.
        assertEquals(View.VISIBLE, row(list, "2027年高考报名工作全面启动").findViewById(R.id.btn_message_red).getVisibility());

        tap(row(list, "2027年高考报名工作全面启动"));
        // The tapped row is expected to be message m1. The server read mark is awaited before the
        // started detail screen is taken.
        waitFor(() -> store("read", u) != null && store("read", u).contains("m1"));
        Activity detail = next(messages);
        assertTrue(detail instanceof InformationDetailActivity);
        // The Me tab badge updates on the still-running main screen, dropping from 6 to 5.
        waitFor(() -> "5".equals(text(main, R.id.btn_message_count)));
    }

    /** The messages screen, opened from the Me tab and turned to its notify tab. */
    private Activity openNotifyTab() {
        MainActivity main = openMeTab();
        click(main, R.id.layout_my_message);
        Activity messages = next(main);
        ((ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        settle();
        return messages;
    }

    @Test
    public void notifyTabOpensDetailsAndSwipedOutMessageIsDeleted() {
        State.Account u = loginAs("13900139000", "abc12345");
        Activity messages = openNotifyTab();
        View list = messages.findViewById(R.id.viewPager);
        waitFor(() -> row(list, "系统通知") != null);

        tap(row(list, "系统通知"));
        Activity detail = next(messages);
        assertTrue(detail instanceof MessageDetailsActivity);
        assertEquals("欢迎使用，完善资料后可获得更精准的志愿推荐。", text(detail, R.id.tv_message_content));
        // Opening the detail also puts m4 into the account's read set.
        waitFor(() -> store("read", u) != null && store("read", u).contains("m4"));

        SwipeLayout swipe = (SwipeLayout) row(list, "订单提醒");
        swipe.open();
        settle();
        assertTrue(swipe.isOpen());
        swipe.findViewById(R.id.linDel).performClick();
        confirmDialog();
        // Confirming the delete puts m5 into the account's deleted set.
        waitFor(() -> store("deleted", u) != null && store("deleted", u).contains("m5"));
        waitFor(() -> row(list, "订单提醒") == null);
        // The success toast follows the server delete, and the neighbouring row must remain.
        assertEquals("删除成功", lastToast());
        assertNotNull(row(list, "成绩查询提醒"));
        assertNull(row(list, "订单提醒"));
        // the swiped row's view now shows another message, closed
        assertNotNull(swipe.getParent());
        assertFalse(swipe.isOpen());
    }

    @Test
    public void aRecommendedMessageOfAnotherTypeIsStillMarkedRead() {
        State.Account u = loginAs("13900139002", "abc12345");
        // The original handler is kept, so any page request except type 1 still gets the normal
        // reply.
        standin.Router.Handler page = server.router().find("POST", "/wap/member/verifyMsgPage");
        java.util.Map<String, Object> notice = new java.util.HashMap<>();
        notice.put("verifyMsgId", "m4");
        notice.put("type", 1);
        notice.put("title", "招生公告");
        notice.put("content", "欢迎使用");
        notice.put("pushDate", "2026-12-07 10:00");
        notice.put("read", false);
        // Requests whose type param is "1" get a page holding only this notice. Every other
        // request falls through to the saved handler.
        server.router().any("/wap/member/verifyMsgPage", q -> "1".equals(q.param("type"))
                ? standin.Reply.wap(java.util.Map.of("datas", java.util.List.of(notice))) : page.handle(q));
        MainActivity main = openMeTab();
        click(main, R.id.layout_my_message);
        Activity messages = next(main);
        View list = messages.findViewById(R.id.viewPager);
        waitFor(() -> row(list, "招生公告") != null);

        tap(row(list, "招生公告"));
        // Tapping this notice of type 1 must still put its id m4 into the read set.
        waitFor(() -> store("read", u) != null && store("read", u).contains("m4"));
    }

    @Test
    public void openingASecondSwipeRowClosesTheFirst() {
        loginAs("13900139001", "abc12345");
        Activity messages = openNotifyTab();
        View list = messages.findViewById(R.id.viewPager);
        waitFor(() -> row(list, "订单提醒") != null);

        SwipeLayout first = (SwipeLayout) row(list, "系统通知");
        SwipeLayout second = (SwipeLayout) row(list, "订单提醒");
        // The settle after each open lets the first row finish opening before the second one
        // opens.
        first.open();
        settle();
        second.open();
        settle();
        assertFalse(first.isOpen());
        assertTrue(second.isOpen());
    }
}
