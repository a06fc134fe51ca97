/*
 * Service that downloads an installer package and shows its progress in a single notification with
 * id 0. onCreate builds the notification, and onStartCommand posts it and starts the download
 * through ApiClient with this service as the FileListener. The progress, error and saved-file
 * callbacks then rebuild the notification from the shared builder and repost it under the same id,
 * replacing the previous one. On success it attaches an install intent and opens the system
 * installer directly.
 */
package com.prinetix.gk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.net.callback.FileListener;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.utils.LogUtils;

import java.io.File;

public class VersionUpgradeService extends Service implements FileListener {

    /**
     * Rebuilt from notificationBuilder by every callback. Each build replaces this reference.
     */
    private Notification notification;
    private NotificationManager notificationManager;

    private Notification.Builder notificationBuilder;

    private String apkFileName;

    private PendingIntent mainIntent;
    private PendingIntent installIntent;

    /**
     * The Notification.Builder(Context) constructor and PRIORITY_MAX are deprecated, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setTicker("开始下载安装包");
        notificationBuilder.setContentTitle("正在下载最新安装包");
        notificationBuilder.setWhen(System.currentTimeMillis());
        // The progress bar has a maximum of 100, so reportProgress expects percentages from 0 to
        // 100.
        notificationBuilder.setProgress(100, 0, false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notification = notificationBuilder.build();
        // The flag is set on the built notification, not on the builder, so every rebuild must add
        // it again.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
        // Built here, but never attached to the notification by the code shown.
        mainIntent = PendingIntent.getActivity(getApplicationContext(), 0, mainActivityIntent, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as the system passes when it restarts the service, carries no URL, so
        // nothing is downloaded.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String url = intent.getStringExtra("URL");
        // -1 is the fallback when the caller gives no size.
        long totalSize = intent.getLongExtra("SIZE", -1);
        notificationManager.notify(0, notification);

        // Named after the current millisecond time, so repeated downloads do not overwrite one
        // another.
        apkFileName = System.currentTimeMillis() + ".apk";

        ApiClient.getInstance().downloadFile(getBaseContext(), totalSize, url, MainApplication.downloadDir, apkFileName, this);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.w("AAA", "onDestroy");
        super.onDestroy();
        // Removes the progress notification along with any other notification this app has posted.
        notificationManager.cancelAll();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported.
        return null;
    }

    @Override
    public void reportProgress(int progress) {
        // Reuses the builder, so the title and ticker set in onCreate stay until an error or
        // success callback changes them.
        notificationBuilder.setProgress(100, progress, false);
        notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(0, notification);
    }

    @Override
    public void onFileError(String saveFileName, String error) {
        // FLAG_NO_CLEAR is not added on this rebuild, so the user can dismiss the failure notice.
        LogUtils.logError("下载失败:" + error);
        notificationBuilder.setTicker("下载失败");
        notificationBuilder.setContentTitle("下载失败");
        notificationBuilder.setProgress(100, 0, false);
        notification = notificationBuilder.build();

        notificationManager.notify(0, notification);
    }


    @Override
    public void saveFile(String saveFileName, File apkFile) {

        notificationBuilder.setTicker("下载成功");
        notificationBuilder.setContentTitle("下载成功");
        notificationBuilder.setProgress(100, 100, false);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        installIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        notificationBuilder.setContentIntent(installIntent);
        notification = notificationBuilder.build();
        notificationManager.notify(0, notification);
        // 安装包下载完成，发起系统安装界面
        getApplicationContext().startActivity(intent);
    }

}
