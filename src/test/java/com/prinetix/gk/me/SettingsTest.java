/*
 * Tests the settings screen. The version check reports that the app is current, then offers an
 * update once the server's version code is raised, and the upgrade service then posts a
 * download-finished notification. Clearing the cache shows the size, asks for confirmation,
 * deletes the image cache file and shows 0MB. Feedback needs content, and its text reaches the
 * server's feedback list.
 */
package com.prinetix.gk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.me.FeedBackActivity;
import com.prinetix.gk.service.VersionUpgradeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class SettingsTest extends MeTestBase {

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() {
        MainActivity main = openMeTab();
        click(main, R.id.layout_setting);
        Activity setting = next(main);
        click(setting, R.id.layout_version_update);
        // With the version data unchanged, the check reports that the app is already current.
        waitFor(() -> "已是最新版本".equals(lastToast()));

        // deepCopy leaves the stored JsonObject unchanged, and the changed copy replaces it under
        // the same key.
        JsonObject v = ((JsonObject) state().area("start").get("version")).deepCopy();
        v.addProperty("code", "2.0");
        state().area("start").put("version", v);
        click(setting, R.id.layout_version_update);
        // startsWith is used because the message goes on after the version text.
        waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("发现新版本v2.0"));
        confirmDialog();
        Intent service = shadowOf(setting).getNextStartedService();
        assertNotNull(service);
        assertEquals(VersionUpgradeService.class.getName(), service.getComponent().getClassName());

        // Robolectric does not run a started service by itself, so the service is built and
        // startCommand is called by hand.
        Robolectric.buildService(VersionUpgradeService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the title of the notification posted with id 0 until the download finishes.
        waitFor(() -> "下载成功".equals(shadowOf(shadowOf(nm).getNotification(0)).getContentTitle()));
    }

    @Test
    public void clearingTheCacheEmptiesItAfterConfirming() throws Exception {
        MainActivity main = openMeTab();
        File cached = new File(MainApplication.NCEE_IMAGE_CACHE, "cover.jpg");
        cached.getParentFile().mkdirs();
        // The file holds 300 KiB of zeros, which is 307200 bytes. That is 307200 / 1048576 ≈ 0.29
        // MB, shown as "0.3MB".
        Files.write(cached.toPath(), new byte[300 * 1024]);
        click(main, R.id.layout_setting);
        Activity setting = next(main);
        assertEquals("0.3MB", text(setting, R.id.textCacheSize));
        click(setting, R.id.layout_clear_cache);
        assertEquals("确定清除缓存吗？", dialogMessage());
        confirmDialog();
        assertEquals("缓存已清除", lastToast());
        // An empty cache shows "0MB", with no decimal.
        assertEquals("0MB", text(setting, R.id.textCacheSize));
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackNeedsContentAndReachesTheServer() {
        MainActivity main = openMeTab();
        click(main, R.id.layout_setting);
        Activity setting = next(main);
        click(setting, R.id.layout_feedback);
        Activity feedback = next(setting);
        assertTrue(feedback instanceof FeedBackActivity);
        click(feedback, R.id.btn_submit);
        // An empty submit gives a toast and sends nothing.
        assertEquals("请输入反馈内容", lastToast());
        type(feedback, R.id.edit_feedback, "希望增加更多院校的音频");
        type(feedback, R.id.edit_contact, "qq 12345");
        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", lastToast());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> sent = (List<Map<String, Object>>) state().area("me").get("feedback");
        // The server keeps feedback as a list of maps, and the first entry holds this submission's
        // content.
        assertEquals("希望增加更多院校的音频", sent.get(0).get("content"));
    }
}
