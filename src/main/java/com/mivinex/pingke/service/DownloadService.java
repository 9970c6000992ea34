/*
 * Downloads files requested through start intents, keeping one task per distinct URL, each with
 * its own notification. onStartCommand builds a DownloadService$DownloadTask from the intent
 * extras, skips URLs already in tasks, posts an initial notification and hands the task to a fixed
 * pool thread. downloadFile streams the body to disk, refreshing the task's notification and
 * posting a progress message through the handler at most once a second. onCreate must run first,
 * because it creates the listener map, the download directory and the handler that these paths
 * use.
 */
package com.mivinex.pingke.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.velmemex.ccd.QclxApp;
import com.velmemex.ccd.R;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.module.personal.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service {

    private static final String TAG = DownloadService.class
            .getName();
    private File downloadDir = null;
    NotificationManager notificationManager = null;
    Intent contentIntent = null;

    /**
     * 下载监听器
     */
    ConcurrentHashMap<String, DownloadListener2> downloadListeners;

    /**
     * 任务列表
     */
    List<DownloadService$DownloadTask> tasks = new ArrayList<DownloadService$DownloadTask>();
    private DownloadServiceBinder binder = new DownloadServiceBinder(this);

    private DownloadServiceHandler handler = null;

    /**
     * Packs the task into a Bundle as a Serializable, puts the message type in what and the
     * progress in arg1, and posts it to the handler created in onCreate; downloadFile sends type
     * 3.
     */
    void sendProgressMessage(DownloadService$DownloadTask task, int type, int progress) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putSerializable("task", task);
        msg.setData(data);
        msg.what = type;
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }


    /**
     * 从服务器获得appPack文件
     */

    public long downloadFile(DownloadService$DownloadTask task, String cUlr, File destFile)
            throws Exception {
        HttpURLConnection urlConnection = null;
        InputStream inStream = null;
        OutputStream outAppFile = null;
        long count = 0;
        try {
            // URL表示一个远程资源
            URL url = new URL(cUlr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(20 * 1000);
            // Held as a long so that total_length * 100 below is computed in long arithmetic.
            long len = urlConnection.getContentLength();
            long total_length = 0;
            int bufferSize = 10240;
            byte[] bytes = new byte[bufferSize];
            int code = urlConnection.getResponseCode();
            // Any status other than 200 aborts before the output file is opened.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("download fail.");
            } else {
                inStream = urlConnection.getInputStream();
                outAppFile = new FileOutputStream(destFile, false);
                int read_length = 0;
                long temp = 0;
                long count_time = 0;
                // Starting at 0 makes the first chunk always pass the once-a-second check below.
                long lastRecordTime = 0;

                // Reads up to 10240 bytes per pass and stops at the first read that returns no
                // bytes.
                while ((read_length = inStream.read(bytes)) > 0) {
                    outAppFile.write(bytes, 0, read_length);
                    count += read_length;
                    total_length += read_length;
                    count_time = System.currentTimeMillis();

                    // 1秒更新一次UI
                    if (count_time - lastRecordTime > 1000) {
                        task.builder
                                .setContentTitle(String.format("%s "
                                        + QclxApp.getAppContext().getString(R.string.app_under_load), task.title));
                        // With len 2,000,000 and total_length 500,000, this gives 50,000,000 /
                        // 2,000,000 = 25, shown as "25%" and sent as progress 25.
                        temp = (int) (total_length * 100 / len);
                        task.builder.setContentText(temp + "%");
                        notificationManager.notify(task.titleId,
                                task.builder.build());

                        sendProgressMessage(task, 3,
                                (int) temp);
                        lastRecordTime = count_time;
                    }

                }

            }
            if (total_length != len) { // 下载出现错误,要删除已下载的文件
                destFile.delete();
                return -1;
            }
        } finally {
            // Runs on success, on the -1 return and on any exception, closing the connection and
            // both streams.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inStream != null) {
                inStream.close();
            }
            if (outAppFile != null) {
                outAppFile.close();
            }
        }
        // count grows by the same amounts as total_length, so a successful return equals the file
        // size in bytes.
        return count;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clears all registered listeners once the last client unbinds.
        if (downloadListeners != null) {
            downloadListeners.clear();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadListeners = new ConcurrentHashMap<String, DownloadListener2>();
        // Creates the download directory up front if it is missing, along with any absent parent
        // directories.
        downloadDir = new File(PathConfig.downloadDir);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        handler = new DownloadServiceHandler(this, this);

        // Shared by every task's notification as the target of its content PendingIntent.
        contentIntent = new Intent(this, WebViewActivity.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {

            // An intent without a "url" extra, or a null intent, starts nothing.
            if (intent != null && intent.hasExtra("url")) {

                DownloadService$DownloadTask task = new DownloadService$DownloadTask(this);
                task.title = intent.getStringExtra("title");
                task.url = intent.getStringExtra("url");
                // A starter that gives no int titleId gets a file and notification named after the URL.
                task.titleId = intent.getIntExtra("titleId", task.url.hashCode());
                task.position = intent.getIntExtra("position", -1);
                task.id = intent.getStringExtra("listener_key");
                task.taskId = intent.getStringExtra("task_id");

                // 检查任务是否已存在列表中
                for (int i = 0; i < tasks.size(); i++) {
                    DownloadService$DownloadTask t = tasks.get(i);
                    if (t != null && t.url.equals(task.url)) {
                        return super.onStartCommand(intent, flags, startId);
                    }
                }

                // Fetched on the first new task and then reused; downloadFile notifies through the
                // same manager.
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setSmallIcon(2130837696);
                builder.setAutoCancel(true);
                builder.setLights(66, 149, 225);
                builder.setContentTitle(task.title);
                builder.setContentText(QclxApp.getAppContext().getString(R.string.td_download_immediate));
                builder.setContentIntent(PendingIntent.getActivity(this, 0, contentIntent, 0));
                notificationManager.notify(task.titleId, builder.build());

                // The builder is kept on the task so that downloadFile updates this same
                // notification under task.titleId.
                task.builder = builder;

                tasks.add(task);
                // The task is listed before it is handed to the pool, so a second request for the
                // same URL is rejected while this one runs.
                ThreadPoolManager.getInstance().runOnFixedThread(new DownloadTaskRunnable(this, task));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
