/*
 * Starts the download, update, install-claim and push services in Robolectric with no custom
 * application, against the BackendServer brought up when the class initialises. Services are set
 * up and fed intents through onStartCommand or broadcasts. HostLoop.waitFor then polls until
 * installer intents, notifications, database rows or server records appear. nextInstaller takes
 * started activities off the queue until it finds the ACTION_VIEW installer and checks that it is
 * an APK.
 */
package com.mivinex.pingke.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.NotificationTableHelper;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.TaskAppTableHelper;
import com.mivinex.pingke.model.vo.TaskAppInfo;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.pingke.frame.activity.LuncherActivity;
import com.mivinex.server.BackendServer;
import com.velmemex.ccd.HostLoop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The download and push services, started by intent as their starters start them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	static {
		BackendServer.shared();
	}

	private Application app;

	@Before
	public void host() {
		app = RuntimeEnvironment.getApplication();
		// The storage state is reported as mounted for every test, so code that checks it sees
		// storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Pops started activities until an ACTION_VIEW one arrives; any other intents taken off the
	 * queue on the way are dropped.
	 */
	private Intent nextInstaller() throws Exception {
		final Intent[] found = new Intent[1];
		HostLoop.waitFor(() -> {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
				found[0] = next;
			}
			return found[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", found[0].getType());
		return found[0];
	}

	@Test
	public void anAdvertDownloadWithoutListenerOrNumberIdIsNamedAndInstalled() throws Exception {
		String url = BackendServer.shared().baseUrl() + "/files/apk/game1.apk";
		Intent start = new Intent(app, DownloadService.class);
		start.putExtra("title", "水果连连看");
		// titleId "42" is given as a string, and no listener extra is set.
		start.putExtra("titleId", "42");
		start.putExtra("url", url);
		DownloadService service = Robolectric.setupService(DownloadService.class);
		service.onStartCommand(start, 0, 1);

		Intent installer = nextInstaller();
		// The APK is named by the URL's hashCode plus ".apk" in PathConfig.downloadDir, and the
		// notification id is that same hashCode.
		File apk = new File(PathConfig.downloadDir, url.hashCode() + ".apk");
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
		assertTrue(apk.length() > 0);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(url.hashCode()));
	}

	@Test
	public void theUpdateDownloadShowsProgressThenInstalls() throws Exception {
		Intent start = new Intent(app, ApkDownloadService.class);
		start.putExtra("appName", "qclx");
		start.putExtra("appUrl", BackendServer.shared().baseUrl() + "/files/apk/qclx.apk");
		ApkDownloadService service = Robolectric.setupService(ApkDownloadService.class);
		service.onStartCommand(start, 0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The progress notification uses the app_download_progress_bar layout id as its
		// notification id.
		assertNotNull(shadowOf(nm).getNotification(com.mivinex.pingke.R.layout.app_download_progress_bar));

		Intent installer = nextInstaller();
		assertTrue(new File(installer.getData().getPath()).length() > 0);
	}

	/**
	 * Builds a 30-point task app for the package; the uploaded flag is passed as the string "0" or
	 * "1".
	 */
	private static TaskAppInfo task(String pkg, String uploaded) {
		TaskAppInfo app = new TaskAppInfo();
		app.packageName = pkg;
		app.point = "30";
		app.isUpload = uploaded;
		return app;
	}

	@Test
	public void anInstalledOfferAppIsClaimedAfterTheDelayOrAtOnceWhenReported() throws Exception {
		BackendServer.User user = TestUsers.create(0, 0);
		// The service is created before the broadcasts, so its timers and installedApps reflect
		// them.
		final AppInstalledService service = Robolectric.setupService(AppInstalledService.class);
		Intent tasks = new Intent("you_mi_task_app_qc");
		tasks.putParcelableArrayListExtra("taskApp", new ArrayList<TaskAppInfo>(Arrays.asList(
				task("com.example.task.one", "0"), task("com.example.task.two", "1"))));
		app.sendBroadcast(tasks);
		// Only the second app is saved to the task table, alongside its upload flag "1".
		new TaskAppTableHelper(app).saveApp(task("com.example.task.two", "1"));
		final PersonDbHelper persons = new PersonDbHelper(app);

		// Not yet reported: kept, and claimed when its timer runs.
		app.sendBroadcast(new Intent("app_installed_qc").putExtra("packageName", "com.example.task.one"));
		// idle() delivers the pending broadcast before the timer count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, service.timers.size());
		// Runs the timer task by hand instead of waiting out its delay.
		new AppInstalledTimerTask(service).run();
		HostLoop.waitFor(() -> persons.getPersonByMid(user.mid).level == 30);
		assertTrue(service.installedApps.isEmpty());
		// Claiming the app also sends a "service_upload_qc" broadcast.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "service_upload_qc".equals(i.getAction())));

		// Already reported: claimed at once.
		app.sendBroadcast(new Intent("app_installed_qc").putExtra("packageName", "com.example.task.two"));
		// The second claim happens without a timer; the level rises past the 30 from the first
		// claim.
		HostLoop.waitFor(() -> user.tasksAwarded.contains("com.example.task.two")
				&& persons.getPersonByMid(user.mid).level > 30);
	}

	@Test
	public void pushNoticesAreStoredAndShownOpeningTheLauncher() throws Exception {
		// The push service works for this server user's mid.
		SettingsStore.setMid(app, BackendServer.shared().newUser().mid);
		NotificationService service = Robolectric.setupService(NotificationService.class);
		service.onStartCommand(new Intent(app, NotificationService.class), 0, 1);
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A stored max version above 0 shows that the notices were fetched.
		HostLoop.waitFor(() -> SettingsStore.getNMaxVer(app) > 0);
		// Moves the looper clock past 30 s before the notification is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		HostLoop.waitFor(() -> shadowOf(nm).size() > 0);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(LuncherActivity.class.getName(), opens.getComponent().getClassName());
		// The launcher intent carries the notice as a serializable extra, and the notices are also
		// stored in NotificationTableHelper.
		assertNotNull(opens.getSerializableExtra("notification"));
		assertTrue(new NotificationTableHelper(app).count() > 0);
	}
}
