/*
 * Shows a paged list of app tasks from the xm.w.ts.os library and requests point awards when that
 * library delivers an EarnPointsOrderList. refreshTasks and loadMoreTasks set pageIndex and
 * request that page. YouMiSummaryCallback passes results to showAppSummaries, which drops uploaded
 * packages, broadcasts the rest, hands entries to the handler and starts icon downloads that
 * return through onIconLoaded. The two receivers and the award callback use installedPackages as a
 * queue of completed task packages.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.RefreshLayout;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.db.TaskAppTableHelper;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.TaskAppInfo;
import com.mivinex.pingke.service.AppInstalledService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import xm.w.ts.os.EarnPointsOrderList;
import xm.w.ts.os.df.AppSummaryObjectList;

public class YouMiTaskActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, IconLoadListener, xm.w.ts.os.b {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.youmi_task));
        setContentView(R.layout.youmi_task_activity);

        xm.w.ts.os.c.a((Context) this).a((xm.w.ts.os.b) this);
        xm.w.ts.os.df.e.a(this).b();

        xm.w.ts.os.c.a((Context) this).a(false);
        xm.w.ts.os.c.a((Context) this).b(false);
        initViews();
        // initViews must run before this line and before refreshTasks, because both use adapter,
        // listView and refreshLayout; onDestroy passes the same adapter to b.
        xm.w.ts.os.df.e.a(this).a(adapter);

        startService(new Intent(this, AppInstalledService.class));
        refreshTasks();

        taskDatabase = new TaskAppTableHelper(this);

        // The receivers are created here but registered only in onResume, which runs after
        // onCreate.
        installedReceiver = new YouMiTaskActivity$InstalledReceiver(this);

        uploadReceiver = new YouMiTaskActivity$TaskUploadReceiver(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        xm.w.ts.os.c.a((Context) this).b(this);
        xm.w.ts.os.df.e.a(this).b(adapter);
        unregisterReceiver(installedReceiver);
        unregisterReceiver(uploadReceiver);
    }

    /**
     * Package-private because the listeners, handler and runnables of this package read these
     * fields directly.
     */
    RefreshLayout refreshLayout;
    ListView listView;
    AdAdapter adapter;

    private void initViews() {
        refreshLayout = (RefreshLayout) findViewById(R.id.youmi_task_refresh_layout);
        refreshLayout.setOnRefreshListener(new YouMiRefreshListener(this));
        refreshLayout.setOnPushRefreshListener(new YouMiPushRefreshListener(this));
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        listView = (ListView) findViewById(R.id.youmi_task_list);
        // Starts with no items; ActivityMessageHandler adds entries when a page arrives.
        adapter = new AdAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Taps are ignored while either spinner runs, because refreshTasks clears the adapter and
        // position i could then point at a removed entry.
        if (refreshLayout.pushRefreshing || refreshLayout.isRefreshing()) {
            return;
        }

        Intent intent = new Intent(this, TaskDetailActivity.class);

        // The tapped entry's summary goes to TaskDetailActivity as the "ad" extra.
        intent.putExtra("ad", adapter.getAdItem(i).getAppSummary());
        startActivity(intent);
    }

    private static String TAG = YouMiTaskActivity.class.getSimpleName();

    /**
     * Synchronized on the activity; any exception while sending is printed and swallowed, so that
     * award request is simply lost.
     */
    private synchronized void requestTask(String packageName) {

        try {
            ServerApi.pointFromTask(packageName, TAG, new YouMiPointsAwardCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page of the next request, starting at 1; the error runnables clear the list only when it is
     * 1.
     */
    int pageIndex = 1;

    /**
     * 刷新
     */
    final void refreshTasks() {
        // The list stays hidden until handler message what 1 makes it visible again.
        listView.setVisibility(View.GONE);
        // Resetting to page 1 and clearing first keeps old entries from mixing with the new first
        // page.
        pageIndex = 1;
        adapter.clear();
        refreshLayout.setRefreshing(true);
        requestTaskList();
    }

    /**
     * 加载更多
     */
    final void loadMoreTasks() {
        // Incremented before the request, e.g. after pages 1 and 2 the next call asks for page 3.
        pageIndex++;
        refreshLayout.setPushRefreshing(true);
        requestTaskList();
    }

    private void requestTaskList() {

        // Each call creates a fresh YouMiSummaryCallback, whose results come back through
        // showAppSummaries or the error runnables.
        xm.w.ts.os.df.e.a(this).a(3, pageIndex, 10, new YouMiSummaryCallback(this));
    }

    /**
     * 汇总数据回调
     *
     * @param adSummaries
     */
    void showAppSummaries(AppSummaryObjectList adSummaries) {

        // A null or empty page ends the spinners with a toast and adds nothing.
        if (adSummaries == null || adSummaries.isEmpty()) {
            runOnUiThread(new NoMoreTasksToastRunnable(this));
            return;
        }

        ArrayList<AdEntry> adList = new ArrayList<AdEntry>();
        ArrayList<TaskAppInfo> infoList = new ArrayList<TaskAppInfo>();

        for (int i = 0; i < adSummaries.size(); i++) {
            // Packages already marked uploaded in taskDatabase are skipped, e.g. a page of 10 with
            // 3 uploaded adds 7 entries.
            if ( !taskDatabase.isUploaded(adSummaries.get(i).getPackageName()) ) {
                AdEntry adEntry = new AdEntry();
                adEntry.setAppSummary(adSummaries.get(i));
                // Starts without a bitmap; onIconLoaded fills it in later.
                adEntry.setBitmap(null);
                adList.add(adEntry);

                TaskAppInfo info = new TaskAppInfo();
                info.packageName = adSummaries.get(i).getPackageName();
                info.point = String.valueOf(adSummaries.get(i).getPoints());
                infoList.add(info);
            }
        }

        // The kept packages with their points are broadcast under the taskApp extra even when
        // every item was filtered out and the list is empty.
        Intent i = new Intent();
        i.setAction("you_mi_task_app_qc");
        i.putParcelableArrayListExtra("taskApp", infoList);
        sendBroadcast(i);

        // Adding items goes through handler message what 1, so the adapter and views change on the
        // handler's thread whatever thread this callback runs on.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = adList;
        handler.sendMessage(msg);

        // Icons are requested only for kept entries, one URL each in list order.
        String[] imgUrls = new String[adList.size()];
        for (int i1 = 0; i1 < adList.size(); i1++) {
            imgUrls[i1] = adList.get(i1).getAppSummary().getIconUrl();
        }

        ImageTaskExecutor.loadIcons(this, this, imgUrls);
    }

    @Override public void onIconLoaded(String url, Bitmap bitmap) {

        // 查找item对应URL的图片
        try {
            // Returns early when icons arrive with no adapter or no items, e.g. after refreshTasks
            // cleared the list.
            if (adapter == null) {
                return;
            }

            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                return;
            }

            // Every entry whose icon URL matches gets the bitmap, and each match sends one what 2
            // redraw message.
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (url.equals(adapter.getAdItem(i).getAppSummary().getIconUrl())) {
                    adapter.getAdItem(i).setBitmap(bitmap);
                    handler.sendEmptyMessage(2);
                }
            }
        } catch (Throwable e) {
            // Any exception or error while matching is printed, and that icon is dropped.
            e.printStackTrace();
        }

    }

    /**
     * Uses the looper of the thread that constructs the activity.
     */
    private Handler handler = new ActivityMessageHandler(this);

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();

        // Registered on every resume: app_installed_qc adds to installedPackages and
        // service_upload_qc trims it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app_installed_qc");
        registerReceiver(installedReceiver, intentFilter);

        IntentFilter uploadFilter = new IntentFilter();
        uploadFilter.addAction("service_upload_qc");
        registerReceiver(uploadReceiver, uploadFilter);

        MobclickAgent.onResume(this);
    }

    private YouMiTaskActivity$TaskUploadReceiver uploadReceiver;
    //用来存储已完成任务的包名
    List<String> installedPackages = new ArrayList<String>();

    /**
     * Used to skip uploaded packages in showAppSummaries and to find pending apps for awards.
     */
    private TaskAppTableHelper taskDatabase;

    private YouMiTaskActivity$InstalledReceiver installedReceiver;

    /**
     * The order list is not read; only the first pending app from taskDatabase gets an award
     * request, and with no pending apps nothing is sent.
     */
    @Override public void a(Context context, EarnPointsOrderList earnPointsOrderList) {

        List<TaskAppInfo> taskApps = taskDatabase.queryPendingApps();

        if (taskApps.size() > 0) {
            requestTask(taskApps.get(0).packageName);
        }
    }
}
