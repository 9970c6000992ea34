/*
 * Starts the home screen, the message list, the guide, the promotion page and two receivers under
 * the manifest's default application, and checks what each one shows or starts. Each test first
 * signs in a fresh server user, and the tests that wait on server replies or services poll through
 * HostLoop.waitFor. Started activities and services are read from the application's shadow, which
 * hands out each queued intent only once.
 */
package com.mivinex.pingke.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.model.vo.DetailInfo;
import com.mivinex.pingke.receiver.NetworkChangeReceiver;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.pingke.service.NotificationService;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.server.BackendServer;
import com.velmemex.ccd.AdActivity;
import com.velmemex.ccd.HostLoop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The home screen, messages, guide, promotion page and receivers, started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	static {
		// Touching the shared server when the class is initialized makes it exist before any
		// @Before or test method runs.
		BackendServer.shared();
	}

	private Application app;

	@Before
	public void signIn() {
		app = RuntimeEnvironment.getApplication();
		// Stores the new user's id as the app's current user, so every screen below talks to the
		// server as that user.
		SettingsStore.setMid(app, BackendServer.shared().newUser().mid);
	}

	/**
	 * The type also serves as the update time, so messages built from types 1, 2 and 4 get
	 * distinct, increasing times.
	 */
	private static DetailInfo message(int type, String title) {
		DetailInfo info = new DetailInfo();
		info.type = type;
		info.updateTime = type;
		info.installed = true;
		info.title = title;
		info.describe = title;
		return info;
	}

	@Test
	public void homeShowsTheAdvertsTheRedDotsAndTheGames() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The wait needs the progress bar hidden and the advert list loaded and non-empty before
		// the advert view is checked.
		HostLoop.waitFor(() -> home.progressBar.getVisibility() == View.GONE && home.ads != null && home.ads.size() > 0);
		assertTrue(home.adView.getChildCount() > 0);
		// Of the server's first messages (types 1, 2, 4) only the system message (4) is marked.
		HostLoop.waitFor(() -> home.findViewById(R.id.entrust_point_indicator).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.vip_point_indicator).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.combat_point_indicator).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.theme_point_indicator).getVisibility());
		// The game list came back, and nothing marked the games new on a first fetch.
		final java.io.File games = new java.io.File(com.mivinex.pingke.common.util.FileUtils.getFileCacheDir(), "gamelist.dat");
		// The cached game list file appearing shows that the game request finished, so the
		// personal indicator is read only after that.
		HostLoop.waitFor(() -> games.exists());
		assertEquals(View.GONE, home.findViewById(R.id.personal_point_indicator).getVisibility());
	}

	@Test
	public void messagesListThemesAndSuitsAndAreAllMarkedRead() throws Exception {
		MarkMessageTableHelper messages = new MarkMessageTableHelper(app);
		messages.insertAll(Arrays.asList(message(1, "新主题"), message(2, "懒人套装"), message(4, "系统消息")));
		// Three messages go in but only two count as unread; once the screen lists two rows, none
		// remain unread.
		assertEquals(2, messages.countUnread());

		final MarkMessageActivity screen = Robolectric.buildActivity(MarkMessageActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.list_view);
		HostLoop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(0, messages.countUnread());
	}

	@Test
	public void guideEntersHomeAfterItsLastPage() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// Moving to index 1 starts nothing. Only reaching index 2 starts HomeActivity with isFirst
		// set and finishes the guide.
		pager.setCurrentItem(1);
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
		pager.setCurrentItem(2);
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("isFirst", false));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void promotionPageLoadsTheStoredAddress() {
		String url = BackendServer.shared().baseUrl() + "/doc/wap/jpsoft.html";
		// The stored address is what AdActivity loads into its WebView, as the last loaded URL
		// shows.
		SettingsStore.setPkdrUrl(app, url);
		AdActivity page = Robolectric.buildActivity(AdActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.ad_webView);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void networkChangeStartsTheDownloadAndNotificationServices() throws Exception {
		new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		final Set<String> started = new HashSet<String>();
		// Each getNextStartedService call consumes one queued intent, so class names are gathered
		// into a set across polls. The two services may start in either order and on different
		// turns.
		HostLoop.waitFor(() -> {
			Intent next = shadowOf(app).getNextStartedService();
			if (next != null) {
				started.add(next.getComponent().getClassName());
			}
			return started.size() == 2;
		});
		assertTrue(started.contains(DownloadTaskService.class.getName()));
		assertTrue(started.contains(NotificationService.class.getName()));
	}

	@Test
	public void thePeriodAlarmRunsThePeriodReceiver() throws Exception {
		// QclxApp registered the receiver and the statistics session scheduled the alarm.
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The pending intent of the first scheduled alarm carries the period action. Broadcasting
		// it by hand runs the receiver as the alarm would.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Intent period = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MivinexAgent.getPeriodAction(app), period.getAction());
		app.sendBroadcast(period);
		HostLoop.waitFor(() -> {
			Intent next = shadowOf(app).getNextStartedService();
			return next != null && NotificationService.class.getName().equals(next.getComponent().getClassName());
		});
		// A stored app_init_time above 0 in the period_time preferences shows that the receiver's
		// work ran.
		assertTrue(app.getSharedPreferences("period_time", 0).getLong("app_init_time", 0) > 0);
	}
}
