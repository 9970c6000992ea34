package com.mivinex.pingke.module.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mivinex.pingke.appwidget.view.ThemeGridView;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.module.personal.PersonalInfoStore;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.server.BackendServer;
import com.velmemex.ccd.QclxApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The host's part for the theme-shop tests: the server, a signed-in user, the download service, waiting. */
public final class ThemeTestSupport {

	private ThemeTestSupport() {
	}

	/** The app as installed, with the replacement server up before any host is read. */
	public static class App extends QclxApp {
		@Override
		public void onCreate() {
			BackendServer.shared();
			// Each test has its own application: no singleton may keep the last one's.
			for (String name : SINGLETONS) {
				String[] field = (name + "#instance").split("#");
				try {
					ReflectionHelpers.setStaticField(Class.forName(field[0]), field[1], null);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			super.onCreate();
			downloads = Robolectric.setupService(DownloadTaskService.class);
			shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, DownloadTaskService.class),
					downloads.onBind(null));
		}
	}

	/** The download service the pages bind to; a started intent is delivered to it (see startedService). */
	static DownloadTaskService downloads;

	/** The host delivers the next started service intent to the running download service. */
	static void deliverStartedService() throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf((Application) app()).getNextStartedService()) != null
				&& started[0].hasExtra("base_task"));
		downloads.onStartCommand(started[0], 0, 1);
	}

	private static final String[] SINGLETONS = { "com.mivinex.pingke.db.CallDeskDbHelper",
			"com.mivinex.pingke.module.theme.UseThemeList", "com.mivinex.pingke.module.theme.PayReportManager#payReport",
			"com.mivinex.pingke.common.pay.PayManager", "com.mivinex.pingke.common.network.RequestManager",
			"com.mivinex.plugin.call.CallThemeManager", "com.mivinex.plugin.call.common.prefs.AppPrefs",
			"com.mivinex.plugin.call.module.theme.CallShowController", "com.mivinex.plugin.call.module.theme.ThemeStore",
			"com.mivinex.plugin.call.db.PluginDbHelper", "com.mivinex.plugin.call.common.util.CallInfoManager" };

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A user of the server with these points and coins, signed in and loaded as the app does. */
	static BackendServer.User signIn(long points, long gold) {
		BackendServer.User user = BackendServer.shared().newUser();
		user.integral = points;
		user.gold = gold;
		SettingsStore.setMid(app(), user.mid);
		new PersonalInfoStore(app()).updateFromServer();
		return user;
	}

	/** The theme list as the launcher loads it (ThemeListLoadTask). */
	static void loadThemes() {
		Activity host = Robolectric.buildActivity(Activity.class).create().get();
		new ThemeOperator(host).refreshThemes();
	}

	/** The shop as the program opens it: no type from the home tab, a type from the other starters. */
	static ThemeActivityGroup openGroup(int type) {
		Intent intent = new Intent();
		if (type >= 0) {
			intent.putExtra("type", type);
		}
		return Robolectric.buildActivity(ThemeActivityGroup.class, intent).setup().get();
	}

	/** A tap on the first tile of the new themes, then the screen it starts. */
	static ThemeInfoActivity openInfoFromHotTile() throws Exception {
		loadThemes();
		final HotThemeActivity hot = (HotThemeActivity) openGroup(-1).getLocalActivityManager().getCurrentActivity();
		waitFor(() -> hot.groupedThemes.size() > 0);
		ThemeGridView row = new ThemeGridView(hot);
		row.setTag(0);
		hot.adapter.onItemClick(row, null, 0, 0);
		final ThemeInfoActivity info = Robolectric.buildActivity(ThemeInfoActivity.class, nextStarted()).setup().get();
		waitFor(() -> info.buttonLayout.getVisibility() == View.VISIBLE);
		return info;
	}

	static Intent nextStarted() {
		return shadowOf((Application) app()).getNextStartedActivity();
	}

	/** Runs the main looper, its clock with real time, until the condition holds (pool threads, timers). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}
}
