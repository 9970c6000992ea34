/*
 * Drives the app's start as a device would. The static block brings BackendServer up, host()
 * mounts external storage and binds DownloadTaskService, and each test builds LuncherActivity.
 * runUntilNextActivity then spins the main looper with real time until a started-activity intent
 * appears. The four tests cover a first run that registers a user and shows three tabs, and a
 * returning user whose themes and ad switches are stored and whose user tab opens
 * PersonalActivity. They also cover an offline first run held on a dialog, and an expired theme
 * that is turned off and notified.
 */
package com.velmemex.ccd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.AdSwitchTableHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.LuncherActivity;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.home.MainTabActivity;
import com.mivinex.pingke.module.theme.ThemeDetailActivity;
import com.mivinex.pingke.module.theme.UseThemeList;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.plugin.statistics.common.NetUtils;
import com.mivinex.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The start: the replacement server up and the setting pointing at it, QclxApp created by the
 * host, LuncherActivity launched and the main looper run until MainTabActivity shows. The first
 * test is the start command of the README: it prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	static {
		BackendServer.shared();
	}

	private Application app;

	@Before
	public void host() {
		app = RuntimeEnvironment.getApplication();
		// Reports external storage as mounted for code that checks its state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The host binds the theme downloads the shop pages ask for.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadTaskService.class),
				Robolectric.setupService(DownloadTaskService.class).onBind(null));
	}

	/** Runs the main looper, its clock with real time, until the launcher starts another screen. */
	static Intent runUntilNextActivity(long maxMillis) throws InterruptedException {
		// The deadline is wall-clock time, so background threads get real time to finish.
		long end = System.currentTimeMillis() + maxMillis;
		while (System.currentTimeMillis() < end) {
			// idleFor advances the looper clock by 200 ms and runs the tasks that become due, so
			// delayed posts fire as time passes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// Consumes the first recorded start, so a later call sees only newer starts.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		// Null on timeout; callers assert on it.
		return null;
	}

	static void printScreen(Activity activity) {
		System.out.println("Screen: " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView(), "  ");
	}

	private static void printTexts(View view, String indent) {
		// A hidden or gone view skips its whole subtree, so hidden text is never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Every depth uses the same indent, so the output is a flat list of visible texts.
				printTexts(group.getChildAt(i), indent);
			}
		}
	}

	private void offline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, connectivity checks see the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** A returning user: a mid, and this version and channel already seen. */
	private BackendServer.User returningUser() {
		BackendServer.User user = BackendServer.shared().newUser();
		SettingsStore.setMid(app, user.mid);
		SettingsStore.markNotFirst(app);
		// The stored version and channel equal the running ones, matching the "already seen" state
		// of a returning user.
		SettingsStore.setVersionCode(app, NetUtils.getVersionCode(app));
		SettingsStore.setChannelId(app, com.mivinex.pingke.common.util.DeviceUtils.getChannel(app));
		return user;
	}

	@Test
	public void firstRunGetsAMidAndOpensTheMainTabs() throws Exception {
		// Counted before the launch, so the assertion below proves that exactly one user was
		// added.
		int users = BackendServer.shared().users().size();
		Robolectric.buildActivity(LuncherActivity.class).setup();

		Intent next = runUntilNextActivity(20000);
		assertNotNull("the launcher opened no screen", next);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(users + 1, BackendServer.shared().users().size());

		// Built from the launcher's intent so its extras reach the main screen.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		// One second of looper time lets the current tab's content activity start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TabHost tabs = main.getTabHost();
		assertEquals(3, tabs.getTabWidget().getTabCount());
		System.out.println("Tabs: " + tabs.getTabWidget().getTabCount() + ", current " + tabs.getCurrentTabTag()
				+ " (" + main.getLocalActivityManager().getCurrentActivity().getClass().getName() + ")");
		printScreen(main);
	}

	@Test
	public void returningUserLoadsThemesAndAdSwitchesAndTabsSwitch() throws Exception {
		returningUser();
		Robolectric.buildActivity(LuncherActivity.class).setup();
		Intent next = runUntilNextActivity(20000);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		final StyleDetailDbHelper themes = new StyleDetailDbHelper(app);
		// HostLoop.waitFor allows up to 30 s for the background loads.
		HostLoop.waitFor(() -> themes.countAll() > 0);
		final AdSwitchTableHelper switches = new AdSwitchTableHelper(app);
		// queryAll is checked for null before isEmpty is called on a second query.
		HostLoop.waitFor(() -> switches.queryAll() != null && !switches.queryAll().isEmpty());

		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		main.findViewById(com.mivinex.pingke.R.id.user_panel_framelayout).performClick();
		assertEquals("tab_tag_user", main.getTabHost().getCurrentTabTag());
		assertEquals("com.mivinex.pingke.module.personal.PersonalActivity",
				main.getLocalActivityManager().getCurrentActivity().getClass().getName());
	}

	@Test
	public void offlineFirstRunAsksForTheNetworkAndLaterRunsGoOn() throws Exception {
		offline();
		Robolectric.buildActivity(LuncherActivity.class).setup();
		// The most recently created alert dialog, shown during setup.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// 1.5 s with no started screen shows the dialog holds the launcher.
		assertNull(runUntilNextActivity(1500));

		// Only the first-run flag changes; the device stays offline.
		SettingsStore.markNotFirst(app);
		Robolectric.buildActivity(LuncherActivity.class).setup();
		Intent next = runUntilNextActivity(5000);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void anExpiredThemeIsMarkedTurnedOffAndNotified() throws Exception {
		// One second in the past, so both the server and the local row see the theme as expired.
		long expired = System.currentTimeMillis() - 1000;
		returningUser().themes.put("t1001", expired);
		StyleDetail style = new StyleDetail();
		style.serverId = "t1001";
		style.title = "Old";
		style.status = 3;
		style.expiredTime = expired;
		StyleDetailDbHelper helper = new StyleDetailDbHelper(app);
		helper.saveAll(java.util.Collections.singletonList(style));
		UseThemeList.getInstance().addTheme("t1001");
		SettingsStore.setCurrStyleId(app, "t1001");

		Robolectric.buildActivity(LuncherActivity.class).setup();
		// Checked right after setup: the launcher moved the status from 3 to 4 and cleared the
		// current style to an empty string.
		assertEquals(4, helper.findByServerId("t1001").status);
		assertEquals("", SettingsStore.getCurrStyleId(app));

		runUntilNextActivity(3000);
		// Advances the looper clock by 31 s so tasks posted with delays up to that run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the hashCode of the theme's server id.
		Notification n = shadowOf(nm).getNotification("t1001".hashCode());
		assertNotNull(n);
		// The pending intent's saved intent shows which screen a tap opens and with which extra.
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ThemeDetailActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("t1001", opens.getStringExtra("styleDetailId"));
	}
}
