/*
 * Application class that sets up process-wide services at start. It keeps the application context
 * in a static field, optionally turns on StrictMode, starts the statistics agent and other SDKs,
 * and registers a receiver for the agent's periodic action. It also hooks CallStateCallback into
 * CallThemeManager. CallStateCallback and StyleSyncTask use its package-private fields, and
 * applyStyle installs a stored style as the current call theme.
 */
package com.velmemex.ccd;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.StrictMode;

import com.baidu.mobads.f_2;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.theme.UseThemeList;
import com.mivinex.pingke.receiver.PeriodReceiver;
import com.mivinex.plugin.call.CallActionListener;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.umeng.analytics.MobclickAgent;

import xm.w.ts.os.df.e;

public class QclxApp extends Application{
	
	private static Context appContext = null;
	/**
	 * Null until onCreate has run.
	 */
	public static Context getAppContext(){
		return appContext;
	}
	
	private CallActionListener callStateListener = null;
	PersonDbHelper recordStore = null;
	Context baseContext = null;
	public static long launchTime = 0;
	

	/**
	 * Only a code change turns this on. When it is on, both policies log every violation they
	 * detect.
	 */
	private boolean strictModeEnabled = false;
	
	Runnable syncTask = new StyleSyncTask(this);

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		if (strictModeEnabled){
			StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
			StrictMode.setThreadPolicy(tp);
			
			StrictMode.VmPolicy vmp = new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build();
			StrictMode.setVmPolicy(vmp);
		}
		MobclickAgent.updateOnlineConfig(this);
		MivinexAgent.setAgentTag(this, DeviceUtils.getAppName(this));
		MivinexAgent.initSession(this);
		MivinexAgent.installCrashHandler(this);
		MivinexAgent.postDeviceInfo(this);
		
		registerPeriodReceiver();
		
		// Must be set before initDatabaseAndListener, which builds the PersonDbHelper from it.
		baseContext = this;
		initDatabaseAndListener();
		
		// 日志留存模式开关
		CallThemeManager manager = CallThemeManager.getInstance(this);
		manager.configureLogging(Logger.enabled, false);
		
		
		// callStateListener is created in initDatabaseAndListener above; calling this any earlier
		// would register null.
		manager.setActionListener(callStateListener);
		
		initThirdPartySdks();
		
		f_2.a(this);
	}
	/**
	 * 注册周期行为监听
	 */
	private void registerPeriodReceiver(){
		PeriodReceiver r = new PeriodReceiver();
		IntentFilter filter = new IntentFilter();
		// The action string comes from the agent, so the receiver gets only broadcasts with that
		// agent's period action.
		filter.addAction(MivinexAgent.getPeriodAction(this));
		registerReceiver(r, filter);
	}
	
	/**
	 * 初始化数据库和监听器
	 */
	private void initDatabaseAndListener(){
		recordStore = new PersonDbHelper(baseContext);
		callStateListener = new CallStateCallback(this);
	}
	
	private void initThirdPartySdks(){
		xm.w.ts.a.a(this).a("YOUR_APP_ID", "YOUR_APP_SECRET",
				false, false);
		e.a(this).b();
		e.a(this).a();
	}
	
	
	
	
	/**
	 * Looks a style up by server id and does nothing if it is not in the database. Otherwise it
	 * saves the style's package to the theme manager asynchronously, makes it current, records it
	 * in UseThemeList and stores it with status 3.
	 */
	final void applyStyle(StyleDetailDbHelper dbHelper, String styleId){
		
		StyleDetail style = dbHelper.findByServerId(styleId);
		if (style != null){
			/**
			 * 增加支持列表
			 */
			UseThemeList.getInstance().addTheme(style.serverId);
			// The zip path is styleDir followed by the file name taken from zipUrl.
			String zipName = new StringBuilder(String.valueOf(PathConfig.styleDir)).append(DeviceUtils.getFileName(style.zipUrl)).toString();
			// 对于default_ios样式来说，直接使用其zipUrl
			zipName = "default_ios".equals(style.serverId) ? style.zipUrl : zipName;
			CallThemeManager.getInstance(QclxApp.getAppContext()).saveThemeAsync(style.serverId, zipName);
			SettingsStore.setCurrStyleId(QclxApp.getAppContext(), style.serverId);
			UseThemeList.getInstance().addTheme(style.serverId);
			style.status = 3;
			dbHelper.save(style);
		}
	}
	
}
