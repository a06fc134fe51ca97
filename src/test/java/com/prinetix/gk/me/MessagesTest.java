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

    @SuppressWarnings("unchecked")
    private Set<String> store(String kind, State.Account u) {
        return (Set<String>) state().area("me").get(kind + ":" + u.uuid);
    }

    @Test
    public void openedMessageIsMarkedReadOnTheServerAndTheBadgeDrops() {
        State.Account u = loginAs("13900139000", "abc12345");
        MainActivity main = openMeTab();
        waitFor(() -> "6".equals(text(main, R.id.btn_message_count)));

        click(main, R.id.layout_my_message);
        Activity messages = next(main);
        View list = messages.findViewById(R.id.viewPager);
        waitFor(() -> row(list, "2027年高考报名工作全面启动") != null);
        assertEquals(View.VISIBLE, row(list, "2027年高考报名工作全面启动").findViewById(R.id.btn_message_red).getVisibility());

        tap(row(list, "2027年高考报名工作全面启动"));
        waitFor(() -> store("read", u) != null && store("read", u).contains("m1"));
        Activity detail = next(messages);
        assertTrue(detail instanceof InformationDetailActivity);
        waitFor(() -> "5".equals(text(main, R.id.btn_message_count)));
    }

    @Test
    public void notifyTabOpensDetailsAndSwipedOutMessageIsDeleted() {
        State.Account u = loginAs("13900139000", "abc12345");
        MainActivity main = openMeTab();
        click(main, R.id.layout_my_message);
        Activity messages = next(main);
        ((ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        settle();
        View list = messages.findViewById(R.id.viewPager);
        waitFor(() -> row(list, "系统通知") != null);

        tap(row(list, "系统通知"));
        Activity detail = next(messages);
        assertTrue(detail instanceof MessageDetailsActivity);
        assertEquals("欢迎使用，完善资料后可获得更精准的志愿推荐。", text(detail, R.id.tv_message_content));
        waitFor(() -> store("read", u) != null && store("read", u).contains("m4"));

        SwipeLayout swipe = (SwipeLayout) row(list, "订单提醒");
        swipe.open();
        settle();
        assertTrue(swipe.isOpen());
        swipe.findViewById(R.id.linDel).performClick();
        confirmDialog();
        waitFor(() -> store("deleted", u) != null && store("deleted", u).contains("m5"));
        waitFor(() -> row(list, "订单提醒") == null);
        assertEquals("删除成功", lastToast());
        assertNotNull(row(list, "成绩查询提醒"));
        assertNull(row(list, "订单提醒"));
        // the swiped row's view now shows another message, closed
        assertNotNull(swipe.getParent());
        assertFalse(swipe.isOpen());
    }
}
