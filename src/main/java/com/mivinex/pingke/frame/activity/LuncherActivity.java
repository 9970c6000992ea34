/*
 * Shows a splash screen, checks the SD card and the network, and starts the app's startup work
 * before opening MainTabActivity. With network, it runs the online flow directly when a mid is
 * stored, or first fetches one through ConfigLoadTask. The online flow submits this package's sync
 * tasks to the cached thread pool and asks the handler for message 1 after one second. Those tasks
 * share this activity's fields, such as advertise and handler, and some of its methods run on pool
 * threads. Without network, a returning user still gets message 1, while a first run is stopped by
 * a dialog.
 */
package com.mivinex.pingke.frame.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.Advertise;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.home.LaunchDataManager;
import com.mivinex.pingke.module.home.MainTabActivity;
import com.mivinex.pingke.module.theme.ThemeDetailActivity;
import com.mivinex.pingke.module.theme.UseThemeList;
import com.mivinex.pingke.module.vip.VipManager;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.plugin.statistics.common.NetUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LuncherActivity extends BaseActivity {
    static final String logTag = LuncherActivity.class.getName();
    private ImageView splashImage;

    /** 当前界面的闪屏图片 */
    private Bitmap splashBitmap;
    private RelativeLayout splashLayout;
    private LaunchDataManager launchDataManager;
    private ImageView logoView;
    List<Advertise> advertises = null;
    /** 是否第一次运行 */
    private boolean firstRun = true;
    /**
     * Profile fetched by AdvertiseLoadTask on a pool thread; it stays null until that task gets a
     * result.
     */
    Person advertise = null;
    /**
     * Created in initStartup after the SD card check and set to null in onDestroy. Pool tasks post
     * messages 1 and 2 through it.
     */
    LauncherHandler handler = null;
    public boolean checking = false;
    /**
     * Each task keeps a reference to this activity and is run on the cached thread pool by the
     * methods below.
     */
    Runnable configTask = new ConfigLoadTask(this);
    Runnable themeListTask = new ThemeListLoadTask(this);
    Runnable adSwitchTask = new AdSwitchLoadTask(this);
    Runnable advertiseTask = new AdvertiseLoadTask(this);
    private Runnable profileTask = new ProfileLoadTask(this);
    private Runnable vipExpiryTask = new VipExpiryTask(this);
    private Runnable advertiseFetchTask = new AdvertiseFetchTask(this);

    /**
     * 显示主题过期的通知栏
     */
    void showExpiryNotification(StyleDetail style) {
        // Builds a self-cancelling notification that opens ThemeDetailActivity for this style.
        // Styles with an expiry time of 0 or less get nothing.
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (style.expiredTime > 0) {
            String dateStr = new SimpleDateFormat("yyyy年MM月dd日到期")
                    .format(new Date(style.expiredTime));
            String title = this.getString(2131165363) + style.title + getString(2131165364)
                    + dateStr + getString(2131165368);
            // Uses the deprecated Notification constructor, with a custom RemoteViews layout for
            // the content.
            Notification notif = new Notification(2130837696, title,
                    System.currentTimeMillis());
            Intent intent = new Intent(this, ThemeDetailActivity.class);
            intent.putExtra("styleDetailId", style.serverId);
            notif.contentIntent = PendingIntent.getActivity(this, 0x2710, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notif.flags = Notification.FLAG_AUTO_CANCEL;
            RemoteViews contentView = new RemoteViews(getPackageName(), 2130903128);
            contentView.setImageViewResource(2131296449, 2130837696);
            contentView.setTextViewText(2131296681, title);
            notif.contentView = contentView;
            // The id is the hash of the server id, so a second notice for the same style replaces
            // the first.
            nm.notify(style.serverId.hashCode(), notif);
        }
    }

    /**
     * Shows a non-cancelable two-button dialog, so the user must pick one of the two given
     * listeners to leave it.
     */
    final void showConfirmDialog(String title, String msg, String negText, String posText,
                                 DialogInterface.OnClickListener neg,
                                 DialogInterface.OnClickListener pos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setNegativeButton(negText, neg);
        dialog.setPositiveButton(posText, pos);
        dialog.show();
    }

    /**
     * 进入首页
     */
    final void gotoTarget() {
        // Opens the home screen only while this activity is not already finishing, but finishes it
        // in either case.
        Logger.info(logTag, "LauncherActivity->gotoTarget.");
        Intent intent = buildTargetIntent();
        if (!this.isFinishing()) {
            this.openActivityWithIntent(MainTabActivity.class, intent);
        }
        finish();
    }

    /**
     * 构造进入首页的intent
     */
    private Intent buildTargetIntent() {
        Intent intent = new Intent();
        Intent input = this.getIntent();
        // 如果是推送过来的消息，则显示消息详情
        if (input != null && input.hasExtra("notification")) {
            // A push-opened launch carries a notification object. It is logged as a click event
            // with its aId and passed on to MainTabActivity.
            com.mivinex.pingke.model.vo.Notification onfy =
                    (com.mivinex.pingke.model.vo.Notification) input.getSerializableExtra("notification");
            if (onfy != null) {
                MivinexAgent.onEvent(this, "notify_click_detail", String.valueOf(onfy.aId), null);
                intent.putExtra("notification", onfy);
            }
        }
        return intent;
    }

    /**
     * Enables the push agent; onCreate calls it after initStartup.
     */
    private void initPush() {
        Log.e("TAG", "init  push");
        PushAgent.getInstance(this).enable();
    }

    private void initStartup() {
        launchDataManager = new LaunchDataManager(getApplicationContext());
        // The cached splash image is shown before the SD card check, so it appears even behind the
        // no-SD dialog.
        splashImage.setVisibility(View.VISIBLE);
        splashBitmap = launchDataManager.loadCachedBitmap();
        if (splashBitmap != null) {
            splashImage.setImageBitmap(splashBitmap);
        }
        // Without a mounted SD card, startup stops here: no handler is created and no task is run.
        if (!isSdCardMounted()) {
            showNoSdDialog();
            return;
        }
        disablePhoneStateReceiver();
        CallThemeManager.getInstance(this).init(SettingsStore.getPluginUserId(getApplicationContext()),
                SettingsStore.getPluginToken(getApplicationContext()));
        handler = new LauncherHandler(this);
        // Read before any task runs, because the tasks started below may call markNotFirst.
        firstRun = SettingsStore.isFirst(this);
        if (DeviceUtils.isNetworkAvailable(getApplicationContext())) {
            // A stored mid goes straight to the online flow; otherwise ConfigLoadTask fetches one
            // and starts the flow itself.
            if (SettingsStore.getMid(this) > 0) {
                // 启动在线流程
                startOnlineFlow();
            } else {
                // 重新获取mid
                postConfigTask();
            }
            // These run whether or not a mid was stored. profileTask is submitted here, not inside
            // the online flow.
            launchDataManager.loadLaunchData();
            cancelProfileTask();
            DeviceUtils.recordStartup(this);
        } else {
            // Offline, a returning user gets message 1 after one second. A first run must answer a
            // dialog whose buttons are WirelessSettingsListener and FinishOnClickListener.
            if (!firstRun) {
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                showConfirmDialog(getString(2131165356)
                        , getString(2131165201)
                        , getString(2131165359)
                        , getString(2131165357)
                        , new WirelessSettingsListener(this)
                        , new FinishOnClickListener(this));
            }
        }
    }

    private void disablePhoneStateReceiver() {
        try {
            // State 1 and flag 1 are PackageManager's COMPONENT_ENABLED_STATE_ENABLED and
            // DONT_KILL_APP, so this call sets the receiver enabled. Failures are only printed.
            getPackageManager().setComponentEnabledSetting(
                    new ComponentName(getPackageName(), "com.mivinex.plugin.call.receiver.PhoneStateReceiver"),
                    1,
                    1
            );
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Called from initStartup and onActivityResult when no mid is stored.
     */
    final void postConfigTask() {
        ThreadPoolManager.getInstance().runOnCachedThread(configTask);
    }

    /**
     * Submits profileTask to the cached thread pool; each call queues a new run of the same
     * Runnable.
     */
    private void cancelProfileTask() {
        ThreadPoolManager.getInstance().runOnCachedThread(profileTask);
    }

    /**
     * 联网过程.
     */
    final void startOnlineFlow() {
        // May run on a pool thread when ConfigLoadTask calls it. The main-looper Handler in
        // checkExpiredStyles is what puts the notifications on the UI thread.
        if (firstRun) {
            // advertiseTask runs only on a first run, as read from SettingsStore in initStartup.
            cancelAdvertiseTask();
        }
        // The tasks run in parallel on pool threads; only the submit order is fixed here, not the
        // order in which they finish.
        cancelSaveLazyTask();
        cancelThemeListTask();
        cancelAdSwitchTask();
        postSaveLazyInfo();
        cancelVipExpiryTask();
        checkExpiredStyles();
        // Message 1 is queued one second later without waiting for any task to finish.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void checkExpiredStyles() {
        // Walks the used themes. A style is expired when 0 < expiredTime < now, so an expiredTime
        // of 0 means it never expires.
        List<String> list = UseThemeList.getInstance().getThemes();
        for (int i = 0; list != null && i < list.size(); i++) {
            String styleServerId = list.get(i);
            if (!TextUtils.isEmpty(styleServerId)) {
                StyleDetailDbHelper helper = new StyleDetailDbHelper(this);
                StyleDetail detail = helper.findByServerId(styleServerId);
                if (detail != null && 0 < detail.expiredTime && detail.expiredTime < System.currentTimeMillis()) {
                    // 已经过期发送通知栏
                    Handler h = new Handler(Looper.getMainLooper());
                    // The notice is shown 30 seconds later on the main thread, using the
                    // StyleDetail captured now.
                    h.postDelayed(new ShowExpiredNotificationTask(this, detail), 30000);
                    // 标记过期
                    helper.markExpired(styleServerId);
                    // 判断是否当前使用
                    if (SettingsStore.getCurrStyleId(this).equals(styleServerId)) {
                        SettingsStore.setCurrStyleId(this, "");
                    }
                    // 判断是否在已使用列表
                    if (UseThemeList.getInstance().isThemeUsed(styleServerId)) {
                        // 判断是否在使用
                        if (SettingsStore.isThemeCycle(this)) {
                            // If theme cycling was on, it is switched off and
                            // CallThemeManager.enableTheme is called. The used-theme list is then
                            // synced to the database.
                            SettingsStore.setThemeCycle(this, false);
                            // 取消炫铃
                            CallThemeManager.getInstance(this).enableTheme();
                        }
                        // 更新为已经过期
                        UseThemeList.getInstance().syncDatabaseStatus(this);
                    }
                    Logger.info(logTag, getString(2131165360) + styleServerId + getString(2131165361));
                } else {
                    Logger.info(logTag, getString(2131165362) + styleServerId);
                }
            }
        }
        // The VIP expiry check runs even when there is no theme list.
        VipManager manager = new VipManager(this);
        manager.checkVipExpiry();
    }

    /**
     * 版本或渠道变化时重置mid并保存新的版本与渠道
     */
    final void saveChannelInfo() {
        // Compares the stored version code and channel with the running app's values.
        int savedChannelVersionCode = SettingsStore.getVersionCode(QclxApp.getAppContext());
        String channelName = SettingsStore.getChannelId(QclxApp.getAppContext());
        int currentChannelVersionCode = NetUtils.getVersionCode(QclxApp.getAppContext());
        String currentHdChannelName = DeviceUtils.getChannel(QclxApp.getAppContext());
        //判断版本标识
        if (currentChannelVersionCode > savedChannelVersionCode || !currentHdChannelName.equals(channelName)) {
            // A higher version code or any channel change resets mid to 0. For example, with 5
            // stored and 6 current, the next launch sees no mid and calls postConfigTask. A lower
            // version code with the same channel changes nothing.
            SettingsStore.setMid(QclxApp.getAppContext(), 0L);
            SettingsStore.setVersionCode(QclxApp.getAppContext(), currentChannelVersionCode);
            SettingsStore.setChannelId(QclxApp.getAppContext(), currentHdChannelName);
        }
    }

    private void cancelSaveLazyTask() {
        ThreadPoolManager.getInstance().runOnCachedThread(advertiseFetchTask);
    }

    private void cancelThemeListTask() {
        ThreadPoolManager.getInstance().runOnCachedThread(themeListTask);
    }

    private void cancelAdSwitchTask() {
        ThreadPoolManager.getInstance().runOnCachedThread(adSwitchTask);
    }

    private void cancelAdvertiseTask() {
        ThreadPoolManager.getInstance().runOnCachedThread(advertiseTask);
    }

    private void cancelVipExpiryTask() {
        ThreadPoolManager.getInstance().runOnCachedThread(vipExpiryTask);
    }

    private void postSaveLazyInfo() {
        ThreadPoolManager.getInstance()
                .runOnCachedThread(new SaveLazyInfoTask(this));
    }

    /**
     * 判断sd卡是否挂载
     *
     * @return true挂载 false没有挂载
     */
    private boolean isSdCardMounted() {
        // True only for MEDIA_MOUNTED; a read-only mount counts as not mounted.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 显示sd卡没有挂载时的提示Dialog
     */
    private void showNoSdDialog() {
        // Non-cancelable, so its one button, which finishes the activity, is the only way out.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(getString(2131165374));
        dialog.setMessage(getString(2131165273));
        dialog.setNegativeButton(getString(2131165323),
                new DialogDismissListener(this));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1004 repeats the online branch of initStartup, but without
            // loadLaunchData or recordStartup. If there is still no network, the activity
            // finishes.
            case 1004:
                if (DeviceUtils.isNetworkAvailable(getApplicationContext())) {
                    if (SettingsStore.getMid(this) > 0) {
                        startOnlineFlow();
                    } else {
                        postConfigTask();
                    }
                    cancelProfileTask();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开始显示进入的闪页
        setContentView(2130903049);
        // Views come from the splash layout set just above; initStartup needs splashImage to be
        // assigned first.
        this.splashImage = (ImageView) this.findViewById(2131296318);
        this.logoView = (ImageView) this.findViewById(2131296320);
        this.splashLayout = (RelativeLayout) this.findViewById(2131296319);
        this.splashLayout.setVisibility(View.VISIBLE);
        // 启动流程
        initStartup();
        // The analytics channel and push are set up after initStartup, even when it returned early
        // for a missing SD card.
        AnalyticsConfig.setChannel(DeviceUtils.getChannel(this));
        // 初始化Push服务
        initPush();
    }

    @Override
    protected void onDestroy() {
        // Recycles the splash bitmap once the activity is gone, and guards against recycling it
        // twice.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
            splashBitmap = null;
        }
        this.handler = null;
        MivinexAgent.onActivityDestroy(this);
        super.onDestroy();
        Logger.info(logTag, "Launcher->onDestroy.");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent first so that buildTargetIntent reads the new notification
        // extra.
        setIntent(intent);
        gotoTarget();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending network requests tagged with this activity's logTag when it leaves the
        // screen.
        ServerApi.cancelRequest(logTag);
    }

}
