/*
 * Checks the collection screen reached from the Me tab. The logged-in account's collected ids are
 * seeded into the server state, and the list is opened. One row is tapped to open its article,
 * then swiped open and deleted through the confirm dialog. The seeded list is also what the server
 * changes, so the test reads it directly to see the delete arrive.
 */
package com.prinetix.gk.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.view.swiple.SwipeLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.State;

public class CollectionTest extends MeTestBase {

    @Test
    public void collectedArticleOpensAndASwipedOutOneIsGoneOnTheServer() {
        State.Account u = loginAs("13700137000", "abc12345");
        // The ArrayList copy makes the list mutable, which List.of alone is not, so it can be
        // removed from during the delete. The synchronized wrapper covers waitFor reading it while
        // it is changed.
        List<Integer> collects = Collections.synchronizedList(new ArrayList<>(List.of(1, 2)));
        // The key is "collect:" plus the account uuid, which ties these ids to the logged-in user.
        state().area("home").put("collect:" + u.uuid, collects);
        MainActivity main = openMeTab();
        click(main, R.id.layout_my_collection);
        Activity collection = next(main);
        View list = collection.findViewById(R.id.viewPager);
        waitFor(() -> row(list, "2027年高考报名工作全面启动") != null);

        tap(row(list, "2027年高考报名工作全面启动"));
        assertTrue(next(collection) instanceof InformationDetailActivity);

        SwipeLayout swipe = (SwipeLayout) row(list, "2027年高考报名工作全面启动");
        swipe.open();
        settle();
        swipe.findViewById(R.id.linDel).performClick();
        confirmDialog();
        // The deleted row is the one the test expects for id 1, so only 1 must leave the list
        // while 2 stays.
        waitFor(() -> !collects.contains(1));
        waitFor(() -> row(list, "2027年高考报名工作全面启动") == null);
        assertTrue(collects.contains(2));
        assertFalse(row(list, "2027年高考报名工作全面启动") != null);
    }
}
