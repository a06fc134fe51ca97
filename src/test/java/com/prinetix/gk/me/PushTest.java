/*
 * Sends push broadcasts carrying a JSON extra, as the push SDK delivers them, and checks how the
 * app reacts. A received score notice shows its title in a dialog over the main screen. An opened
 * notice starts the article screen and marks message m1 read in the account's server read set.
 */
package com.prinetix.gk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.prinetix.gk.activity.information.InformationDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import standin.State;

public class PushTest extends MeTestBase {

    private void push(String action, String extra) {
        // The category and the package both narrow delivery to this app's package.
        Intent intent = new Intent(action).addCategory("com.prinetix.gk").setPackage("com.prinetix.gk")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The settle lets the receiver's posted work run before anything is asserted.
        settle();
    }

    @Test
    public void receivedScoreNotificationShowsThePushDialog() {
        openMeTab();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"id\":\"1\",\"title\":\"您预约的成绩已出\",\"type\":6}");
        assertEquals("您预约的成绩已出", dialogMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void openedNotificationIsMarkedReadAndOpensItsArticle() {
        State.Account u = loginAs("13500135000", "abc12345");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"id\":\"1\",\"systemPushId\":\"p1\",\"type\":2,\"url\":\"https://m.service.example/wap/article/detail?type=1&id=1\"}");
        // The article is started from the application rather than from an activity, so next is
        // given null.
        Activity detail = next(null);
        assertTrue(detail instanceof InformationDetailActivity);
        waitFor(() -> {
            Set<String> read = (Set<String>) state().area("me").get("read:" + u.uuid);
            return read != null && read.contains("m1");
        });
    }
}
