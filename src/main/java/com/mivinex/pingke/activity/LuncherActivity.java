/*
 * Drives the app's startup screen: onCreate shows a full-screen layout and calls initLaunch, which
 * requests a remote config with Volley, checks external storage and network, then either runs the
 * main flow or goes straight to the target through a pooled task. The main flow hands expiry,
 * update, prefetch, cache and optional notify work to ThreadPoolManager, drops purchased themes
 * whose expiry has passed, and posts message 1 to LauncherHandler after 2.5 seconds. configJson,
 * filled by the config listener, feeds loadSplashAd. gotoTarget forwards any notification extra to
 * MainTabActivity and finishes this screen.
 */
package com.mivinex.pingke.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.AdUrlResolver;
import com.mivinex.pingke.model.vo.Advertise;
import com.mivinex.pingke.model.vo.CallShowInfo;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.home.MainTabActivity;
import com.mivinex.pingke.module.theme.ThemeDetailActivity;
import com.mivinex.pingke.module.theme.ThemeManager;
import com.mivinex.plugin.call.CallPlugin;
import com.mivinex.plugin.statistics.StatisticsAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 启动页面
 */
public class LuncherActivity extends BaseActivity {

	RelativeLayout adLayout;
	com.mivinex.pingke.db.DatabaseHelper dbHelper;
	List<Advertise> advertises = null;

	/**
	 * Stays null until the config response listener stores a value, and loadSplashAd does nothing
	 * while it is null.
	 */
	JSONObject configJson;

	static final String TAG = LuncherActivity.class.getName();

	ImageView splashImage;

	/**
	 * Starts true and is overwritten in initLaunch from AdUrlResolver; it decides whether the
	 * notify task runs and whether the no-network dialog appears.
	 */
	private boolean firstLaunch = true;
	private com.mivinex.pingke.module.home.StartupManager startupManager;

	Person person = null;
	/**
	 * Created only on the mounted-storage branch of initLaunch and cleared in onDestroy, so
	 * startMainFlow and the no-network branch rely on initLaunch having reached that branch first.
	 */
	LauncherHandler handler = null;

	/**
	 * Posts a custom-layout notification only when expiredTime is positive; tapping it opens
	 * ThemeDetailActivity with that style's serverId.
	 */
	private void showExpiredNotification(StyleDetail style) {
		NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (style.expiredTime > 0) {
			// expiredTime is read as epoch milliseconds, and the pattern's literal Chinese
			// characters are copied into the output, so the result reads as a date followed by an
			// expiry phrase.
			String simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日到期").format(new Date(
					style.expiredTime));

			String title = getString(R.string.str_your) + style.title + getString(R.string.year)
					+ simpleDateFormat + getString(R.string.str_will_be_reset);
			Notification notification = new Notification(R.drawable.ic_launcher, title,
					System.currentTimeMillis());

			Intent vipIntent = new Intent(this, ThemeDetailActivity.class);
			vipIntent.putExtra("styleDetailId", style.serverId);
			// Request code 10000 with FLAG_UPDATE_CURRENT makes every such notification share one
			// PendingIntent whose extras are replaced, so only the newest styleDetailId survives.
			notification.contentIntent = PendingIntent.getActivity(this, 10000, vipIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.flags = Notification.FLAG_AUTO_CANCEL;

			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.my_notify);
			contentView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
			contentView.setTextViewText(R.id.text, title);
			notification.contentView = contentView;

			// Using the serverId hash as the id makes a repeat notice for the same style replace
			// the earlier one instead of stacking.
			mNotifyMgr.notify(style.serverId.hashCode(), notification);
		}
	}

	/**
	 * The dialog cannot be dismissed without a button, so one listener always decides;
	 * clickListener1 goes on the negative button and clickListener2 on the positive one.
	 */
	final void showConfirmDialog(String title, String message, String cancel, String ok,
			DialogInterface.OnClickListener clickListener1, DialogInterface.OnClickListener clickListener2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(cancel, clickListener1);
		builder.setPositiveButton(ok, clickListener2);
		builder.show();
	}

	/**
	 * Picks one entry at random from the config's "splash" array after AppUtil filters it, logs a
	 * show event with its id, and loads its picture with Glide into a SplashImageTarget carrying
	 * the entry's id, type, url, package and name.
	 */
	final void loadSplashAd() {
		if (configJson != null) {
			// Concatenating with "" turns the JSONArray into its JSON text for fastjson; if the
			// key is missing, optJSONArray gives null and the string becomes "null".
			String splash = "" + configJson.optJSONArray("splash");

			List<CallShowInfo.SplashBean> splashBeans = com.alibaba.fastjson.JSON.parseArray(splash,
					CallShowInfo.SplashBean.class);
			List<CallShowInfo.SplashBean> showBean = com.mivinex.pingke.common.util.AppUtil.filterSplashBeans(
					getApplicationContext(), splashBeans);
			// 如果为空,则不进行图片显示，则不向后台提交数据
			if (showBean == null || showBean.size() < 1) {
				return;
			}
			// nextInt(size) yields 0 to size-1, so with three filtered entries each has a
			// one-in-three chance.
			Random random = new Random();
			CallShowInfo.SplashBean bean = showBean
					.get(random.nextInt(showBean.size()));
			final String id = bean.getId();

			MobclickAgent.onEvent(this, "splash_ad_show",id);

			final String splash_name = bean.getName();
			String splash_type = bean.getType();
			String splash_pic = bean.getPic();
			final String splash_url = bean.getUrl();
			final String splash_pkgName = bean.getPkgName();

			// Skips the image load once this screen is finishing, since the result would have
			// nowhere to show.
			if (!isFinishing()) {
				Glide.with(this).load(splash_pic).into(new SplashImageTarget(this, id, splash_type, splash_url, splash_pkgName, splash_name));
			}
		}
	}

	/**
	 * Task fields are built once per instance, each holding this activity, and are handed to
	 * ThreadPoolManager by the schedule methods.
	 */
	Runnable gotoTargetTask = new GotoTargetRunnable(this);

	Runnable updateTask = new UpdateRunnable(this);

	Runnable notifyTask = new NotifyRunnable(this);

	private Runnable statisticsTask = new StatisticsRunnable(this);

	private Runnable cacheTask = new CacheRunnable(this);

	private Runnable expireTask = new ExpireRunnable(this);
	
	public boolean launchPending=false;

	/**
	 * Launches MainTabActivity with the extras from buildTargetIntent unless this screen is
	 * already finishing, then always calls finish, so a second call only finishes again.
	 */
	final void gotoTarget() {
		com.mivinex.pingke.common.log.LogUtil.d(TAG, "LauncherActivity->gotoTarget.");
		Intent intent = buildTargetIntent();
		if (!isFinishing()) {
			launchActivityWithIntent(MainTabActivity.class, intent);
		}
		finish();
	}

	/**
	 * Returns a fresh intent holding just the "notification" extra when the launch intent carries
	 * one, and records a click event with its aId; otherwise the intent has no extras.
	 */
	private Intent buildTargetIntent() {
		Intent args = new Intent();
		// 从通知过来的
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("notification")) {
				com.mivinex.pingke.model.vo.Notification notification = (com.mivinex.pingke.model.vo.Notification) intent
						.getSerializableExtra("notification");
				StatisticsAgent.onEvent(this, "notify_click_detail",
						String.valueOf(notification.aId), null);

				if (notification != null)
					args.putExtra("notification", notification);
			}
		}
		return args;
	}

	/**
	 * The config request goes out before the storage check; without mounted storage only the
	 * dialog is shown and no handler, plugin init or tasks are set up.
	 */
	private void initLaunch() {
		// 从服务端获取启动配置
		String url = "http://res.ads-config.example/adsw/config.html";
		// method 0: GET
		Volley.newRequestQueue(this).add(new com.android.volley.toolbox.v(
				0,
				url, null, new ConfigResponseListener(this), new ConfigErrorListener(this)));

		startupManager = new com.mivinex.pingke.module.home.StartupManager(getApplicationContext());
		// check if external storage mounted
		if (!isExternalStorageMounted()) {
			showNoStorageDialog();
		} else {
			enablePhoneStateReceiver();
			CallPlugin.getInstance(this).init(
					AdUrlResolver.getPluginAppId(getApplicationContext()),
					AdUrlResolver.getPluginAppKey(getApplicationContext()));

			handler = new LauncherHandler(this);

			firstLaunch = AdUrlResolver.isFirstLaunch(this);
			if (com.mivinex.pingke.common.util.AppUtil.isNetworkAvailable(getApplicationContext())) {
				// A positive last launch time goes through startMainFlow; zero, which
				// checkVersionUpdate also writes after a version or channel change, skips straight
				// to the target.
				if (AdUrlResolver.getLastLaunchTime(this) > 0) {
					startMainFlow();
				} else {
					scheduleGotoTarget();
				}

				startupManager.start();
				scheduleStatisticsTask();

				com.mivinex.pingke.common.util.AppUtil.reportStartup(this);
			} else {
				// Without network, a first launch asks the user through a dialog with net-settings
				// and confirm listeners; later launches just post message 1 after 2.5 seconds, as
				// startMainFlow does.
				if (firstLaunch) {
					showConfirmDialog(
							getString(R.string.waring_no_net),
							getString(R.string.this_app_need_net),
							getString(R.string.stting_net),
							getString(R.string.sure),
							new NetSettingClickListener(this),
							new NetConfirmClickListener(
							this));
				} else {
					handler.sendEmptyMessageDelayed(1, 2500);
				}
			}

		}
	}

	private void enablePhoneStateReceiver() {
		try {
			PackageManager pm = getPackageManager();
			// Enables the plugin's phone-state receiver component by class name; DONT_KILL_APP
			// keeps the process alive during the change, and any failure is only printed.
			pm.setComponentEnabledSetting(new ComponentName(getPackageName(),
							"com.mivinex.plugin.call.receiver.PhoneStateReceiver"),
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void scheduleGotoTarget() {
		com.mivinex.pingke.common.util.ThreadPoolManager.getInstance().execute(gotoTargetTask);
	}

	private void scheduleStatisticsTask() {
		com.mivinex.pingke.common.util.ThreadPoolManager.getInstance().execute(statisticsTask);
	}

	/**
	 * All steps except checkExpiredStyles run on pool threads; checkExpiredStyles runs here on the
	 * caller thread before the 2.5-second message is posted.
	 */
	final void startMainFlow() {
		if (firstLaunch) {
			scheduleNotifyTask();
		}
		scheduleExpireCheck();
		scheduleUpdateCheck();
		schedulePrefetch();
		scheduleCacheTask();
		checkExpiredStyles();
		handler.sendEmptyMessageDelayed(1, 2500);
	}

	/**
	 * For each purchased id whose stored style has a positive expiredTime earlier than now,
	 * schedules the notice 30 s later, deletes the row, clears a matching current theme id, and if
	 * the theme is in use turns call show off, stops the plugin and restores the default theme;
	 * expiredTime 0 means no expiry, so that theme is kept. The VIP check runs afterwards either
	 * way.
	 */
	private void checkExpiredStyles() {
		List<String> purchaseThemes = ThemeManager.getInstance().getPurchasedThemeIds();
		for (int i = 0; purchaseThemes != null && i < purchaseThemes.size(); i++) {
			String themeId = purchaseThemes.get(i);
			if (!TextUtils.isEmpty(themeId)) {
				com.mivinex.pingke.db.StyleDao dataHelper = new com.mivinex.pingke.db.StyleDao(this);
				StyleDetail style = dataHelper.queryByServerId(themeId);
				if (style != null && 0 < style.expiredTime && style.expiredTime < System.currentTimeMillis()) {
					// A Handler built here binds to the calling thread's looper, so this method
					// must run on a looper thread such as onCreate's main thread.
					Handler handler = new Handler();
					handler.postDelayed(new ExpiredNotifyRunnable(this, style), 30 * 1000);

					dataHelper.deleteByServerId(themeId);
					if (AdUrlResolver.getCurrentThemeId(this).equals(themeId)) {
						AdUrlResolver.setCurrentThemeId(this, "");
					}
					if (ThemeManager.getInstance().isThemeInUse(themeId)) {
						if (AdUrlResolver.isCallShowOpen(this)) {
							AdUrlResolver.setCallShowOpen(this, false);
							CallPlugin.getInstance(this).stop();
						}
						
						ThemeManager.getInstance().resetDefaultTheme(this);
					}
					com.mivinex.pingke.common.log.LogUtil.d(TAG,
							getString(R.string.theme_id) + themeId
									+ getString(R.string.has_been_deleted));
				} else {
					com.mivinex.pingke.common.log.LogUtil.d(TAG,
							getString(R.string.Not_expired_theme_id) + themeId);
				}
			}
		}
		com.mivinex.pingke.module.vip.VipHelper dialogHelper = new com.mivinex.pingke.module.vip.VipHelper(
				this);
		dialogHelper.checkVipState();

	}

	/**
	 * A newer running version or a different channel resets last launch time to 0 and saves the
	 * new pair; saved version 12 against running 13 with the same channel triggers the reset.
	 */
	final void checkVersionUpdate() {
		int localSplashResVersion = AdUrlResolver
				.getSavedVersionCode(QclxApp.getInstance());

		String localSplashApkVersion = AdUrlResolver.getSavedChannel(QclxApp.getInstance());
		int realVersion = com.mivinex.plugin.statistics.common.AppInfo.getVersionCode(QclxApp.getInstance());
		String realRequestParameters = com.mivinex.pingke.common.util.AppUtil.getChannel(QclxApp
				.getInstance());

		// 版本或渠道变化时重置启动记录
		if (realVersion > localSplashResVersion || !realRequestParameters.equals(localSplashApkVersion)) {
			AdUrlResolver.setLastLaunchTime(QclxApp.getInstance(), 0L);
			AdUrlResolver.setSavedVersionCode(QclxApp.getInstance(), realVersion);
			AdUrlResolver.setSavedChannel(QclxApp.getInstance(), realRequestParameters);
		}

	}

	private void scheduleExpireCheck() {
		com.mivinex.pingke.common.util.ThreadPoolManager.getInstance().execute(expireTask);
	}

	private void scheduleUpdateCheck() {
		com.mivinex.pingke.common.util.ThreadPoolManager.getInstance().execute(updateTask);
	}

	private void scheduleNotifyTask() {
		com.mivinex.pingke.common.util.ThreadPoolManager.getInstance().execute(notifyTask);
	}

	private void scheduleCacheTask() {
		com.mivinex.pingke.common.util.ThreadPoolManager.getInstance().execute(cacheTask);
	}

	private void schedulePrefetch() {
		com.mivinex.pingke.common.util.ThreadPoolManager.getInstance().execute(new PrefetchRunnable(this));
	}

	/**
	 * Any state other than MEDIA_MOUNTED, including read-only media, counts as not mounted.
	 */
	private boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Not cancelable, so the only way out is NoStorageClickListener on the single button.
	 */
	private void showNoStorageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.wraning));
		builder.setMessage(getString(R.string.empty));
		builder.setNegativeButton(getString(R.string.ok), new NoStorageClickListener(this));
		builder.show();
	}

	/**
	 * Request code 1004 reruns the networked branch of initLaunch, without starting startupManager
	 * or reporting startup; if the network is still unavailable the screen finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1004:
			if (com.mivinex.pingke.common.util.AppUtil.isNetworkAvailable(getApplicationContext())) {
				if (AdUrlResolver.getLastLaunchTime(this) > 0) {
					startMainFlow();
				} else {
					scheduleGotoTarget();
				}

				scheduleStatisticsTask();
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}
	private Bitmap splashBitmap;
	private RelativeLayout contentLayout2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_launcher);

		splashImage = (ImageView) findViewById(R.id.iv_splash);
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		dbHelper = new com.mivinex.pingke.db.DatabaseHelper(this);
		splashImage=(ImageView) findViewById(R.id.iv_splash);

		contentLayout2 = (RelativeLayout) findViewById(R.id.contentLayout);
		contentLayout2.setVisibility(View.VISIBLE);
		
		// 友盟频道设置
		AnalyticsConfig.setChannel(com.mivinex.pingke.common.util.AppUtil.getChannel(this));
		initLaunch();

	}

	@Override
	protected void onDestroy() {
		// Recycles the splash bitmap if one was kept, and drops this instance's handler reference.
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
			splashBitmap = null;
		}

		handler = null;
		StatisticsAgent.release(this);

		super.onDestroy();

		com.mivinex.pingke.common.log.LogUtil.d(TAG, "Launcher->onDestroy.");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing getIntent lets buildTargetIntent read the new intent's notification extra
		// before jumping to the target.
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
		com.mivinex.pingke.common.core.helper.ActivityStopHelper.onStop(this);
	}
}
