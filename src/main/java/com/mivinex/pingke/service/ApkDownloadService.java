/*
 * Downloads one APK over HTTP while showing a custom progress notification, and can hand the file
 * to the package installer. onStartCommand reads the app name and URL from the start intent and
 * asks FileUtils to prepare the target file; if that fails, the service stops itself. Otherwise
 * showNotification must run before startDownload, because downloadFile updates the notification,
 * remoteViews and notificationManager fields that showNotification sets. installApk opens
 * FileUtils.apkFile with the package-archive MIME type.
 */
package com.mivinex.pingke.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.velmemex.ccd.R;
import com.mivinex.pingke.common.util.FileUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadService extends Service {
    Notification notification;
    String appName;
    String appUrl;
    private RemoteViews remoteViews;
    NotificationManager notificationManager;
    PendingIntent pendingIntent;

    Handler handler = new ApkDownloadHandler(this);


    /**
     *
     * 安装apk
     */
    final void installApk() {
        Uri apkFileUri = Uri.fromFile(FileUtils.apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // A Service is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
        startActivity(install);

    }

    /**
     * 显示通知栏
     */

    private void showNotification() {
        notification = new Notification(2130837713, appName + getString(R.string.app_downloading), System.currentTimeMillis());
        // FLAG_ONGOING_EVENT keeps the user from dismissing the notification while the download
        // runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        remoteViews = new RemoteViews(getPackageName(), R.layout.app_download_progress_bar);
        remoteViews.setTextViewText(R.id.pg_task_name, appName + getString(R.string.app_downloading));
        remoteViews.setTextViewText(R.id.pg_count, "0%");
        remoteViews.setProgressBar(R.id.pg_progress, 100, 0, false);
        notification.contentView = remoteViews;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The layout id doubles as the notification id; downloadFile notifies with the same id, so
        // each update replaces this notification instead of adding another.
        notificationManager.notify(R.layout.app_download_progress_bar, notification);

    }

    /**
     * 开始下载
     */

    private void startDownload() {
        // The worker runs on its own thread, so its work stays off the main thread where
        // onStartCommand is called.
        new Thread(new ApkDownloadRunnable(this)).start();
    }

    /**
     * 从服务器获得apk文件
     */

    public long downloadFile(String url, String filePath)
            throws Exception {
        // URL表示一个远程资源
        URL imgUrl = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) imgUrl.openConnection();
        urlConnection.setConnectTimeout(10 * 1000);
        urlConnection.setReadTimeout(10 * 1000);
        int len = urlConnection.getContentLength();
        int total_length = 0;
        int bufferSize = 1024;
        byte[] bytes = new byte[bufferSize];
        int progressbar = 0;

        int code = urlConnection.getResponseCode();

        // Only a 404 is turned into an exception here, and that happens before the output file is
        // opened or truncated.
        if (code == 404) {
            throw new Exception("fail!");
        }
        InputStream inStream = urlConnection.getInputStream();
        OutputStream outAppFile = new FileOutputStream(filePath, false);

        while (true) {
            int read_length = 0;
            if ((read_length = inStream.read(bytes)) == -1) {
                break;
            }
            outAppFile.write(bytes, 0, read_length);

            total_length += read_length;
            // The first chunk always sets the bar to 3%. After that the bar rises by 3 points only
            // when the real percentage is at least 3 above it, and by at most one step per chunk.
            // With len 10000: after 1024 bytes the bar shows 3; after 2048 bytes the real value is
            // 20, and 20-3=17 ≥ 3, so it shows 6.
            if (progressbar == 0 || (total_length * 100 / len - 3) >= progressbar) {
                progressbar = progressbar + 3;
                remoteViews.setTextViewText(R.id.pg_count, progressbar + "%");
                remoteViews.setProgressBar(R.id.pg_progress, 100, progressbar, false);
                notification.contentView = remoteViews;
                notificationManager.notify(R.layout.app_download_progress_bar, notification);
            }
        }
        if (urlConnection != null)
            urlConnection.disconnect();
        inStream.close();
        outAppFile.close();
        return total_length;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appName = intent.getStringExtra("appName");
        appUrl = intent.getStringExtra("appUrl");
        // A false result from prepareApkFile stops the service without posting any notification.
        if (FileUtils.prepareApkFile(appName)) {
            showNotification();
            startDownload();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
