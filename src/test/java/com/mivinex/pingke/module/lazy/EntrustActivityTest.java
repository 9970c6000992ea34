/*
 * Drives the lazy-pack list screen (EntrustActivity) under Robolectric against a test backend
 * started by ServerApp, creating a user with TestUsers.create before each screen opens. The open
 * helper binds DownloadTaskService as the host would, builds the activity and waits until its
 * adapter holds two rows. The tests then click the first row's buy button or its body. They check
 * the refusal toast, the confirm dialog, the started download, the server-side user, the cycling
 * warning and the detail-to-preview route. One test writes a theme zip and a table row that
 * outlive it, so it removes both in a finally block.
 */
package com.mivinex.pingke.module.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.LazyInfoTableHelper;
import com.mivinex.pingke.model.vo.BaseDownloadTask;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.mivinex.pingke.module.integral.ServerApp;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class EntrustActivityTest {

	private EntrustActivity open() throws InterruptedException {
		// The host binds the theme download service as Android would.
		Application app = RuntimeEnvironment.getApplication();
		// Builds the real service and takes its binder, so the activity receives a working binder
		// when it binds instead of one Robolectric would otherwise leave unanswered.
		IBinder binder = Robolectric.setupService(DownloadTaskService.class).onBind(new Intent(app, DownloadTaskService.class));
		// Registers that binder under the service's component name, so any bindService call for
		// DownloadTaskService from the application gets it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadTaskService.class), binder);
		EntrustActivity activity = Robolectric.buildActivity(EntrustActivity.class).setup().get();
		// The activity loads its list asynchronously, so tests must not touch rows before both
		// entries arrive.
		TestUsers.waitFor(() -> activity.listAdapter.getCount() == 2);
		return activity;
	}

	private static View buyButton(EntrustActivity activity) {
		// Inflates row 0 fresh through the adapter, with the drawer view as parent, instead of
		// looking it up in a laid-out list.
		View row = activity.listAdapter.getView(0, null, activity.drawerView);
		return row.findViewById(R.id.lazy_item_action_button);
	}

	@Test
	public void tooFewPointsBuyNothing() throws Exception {
		TestUsers.create(0, 30);
		EntrustActivity activity = open();
		TextView buy = (TextView) buyButton(activity);
		// The button reads the buy label before any purchase, and a click with this user's points
		// leaves only a toast.
		assertEquals("立即购买", buy.getText().toString());
		buy.performClick();
		assertEquals("您的积分不足,请去签到赚钱积分吧!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void enoughPointsBuyThePackAndFetchItsTheme() throws Exception {
		BackendServer.User user = TestUsers.create(0, 60);
		EntrustActivity activity = open();
		buyButton(activity).performClick();
		// A user created with 60 gets a confirm dialog rather than the toast; its right button
		// confirms.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.panel_btn_ri).performClick();

		List<Intent> started = new ArrayList<Intent>();
		TestUsers.waitFor(() -> {
			// Drains every service intent started so far into one list kept across polls, because
			// the download intent may follow other service starts and each intent can be taken
			// only once.
			for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedService()) != null;) {
				started.add(i);
			}
			return started.stream().anyMatch(i -> i.hasExtra("base_task"));
		});
		// The download is identified by its serialized BaseDownloadTask under "base_task", which
		// must point to the pack's theme zip on the backend.
		Intent download = started.stream().filter(i -> i.hasExtra("base_task")).findFirst().get();
		assertEquals(DownloadTaskService.class.getName(), download.getComponent().getClassName());
		BaseDownloadTask task = (BaseDownloadTask) download.getSerializableExtra("base_task");
		assertEquals(BackendServer.shared().baseUrl() + "/files/theme/t1001.zip", task.url);
		// After the purchase the server-side user owns pack 1, and the integral reads 10 where the
		// user was created with 60.
		assertTrue(user.lazySuits.contains(1L));
		assertEquals(10, user.integral);
	}

	@Test
	public void buyingWhileThemesRotateWarnsFirst() throws Exception {
		TestUsers.create(0, 60);
		// Puts the pack's theme zip into PathConfig.styleDir, fetched from the same backend URL
		// the purchase test expects, before the purchase runs.
		File zip = new File(PathConfig.styleDir, "t1001.zip");
		zip.getParentFile().mkdirs();
		try (InputStream in = new URL(BackendServer.shared().baseUrl() + "/files/theme/t1001.zip").openStream()) {
			Files.copy(in, zip.toPath());
		}
		try {
			// Turns theme cycling on in settings, so the purchase reaches the dialog with the
			// animated_dismiss button instead of finishing quietly.
			SettingsStore.setThemeCycle(RuntimeEnvironment.getApplication(), true);
			EntrustActivity activity = open();
			buyButton(activity).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.panel_btn_ri).performClick();
			TestUsers.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.animated_dismiss) != null);
			assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.animated_dismiss)).getText().toString());
		} finally {
			// Removes the copied zip even when an assertion fails, so later tests start without
			// it.
			zip.delete();
			// The bought pack stays in the app's table, which outlives the test: the next one loads it anew.
			new LazyInfoTableHelper(RuntimeEnvironment.getApplication()).clearAll();
		}
	}

	@Test
	public void rowOpensTheDetailWhosePreviewShowsTheTheme() throws Exception {
		TestUsers.create(0, 0);
		EntrustActivity activity = open();
		View row = activity.listAdapter.getView(0, null, activity.drawerView);
		row.findViewById(R.id.lazy_item_click_layout).performClick();
		// A click on the row body starts the detail page, whose intent is then used to build that
		// page.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(LazyDetailActivity.class.getName(), detail.getComponent().getClassName());

		LazyDetailActivity page = Robolectric.buildActivity(LazyDetailActivity.class, detail).setup().get();
		// The detail page fills lazyInfo asynchronously, and the preview click before that would
		// have nothing to show.
		TestUsers.waitFor(() -> page.lazyInfo != null);
		page.findViewById(R.id.pingke_lazy_detail_preview_iv).performClick();
		Intent preview = shadowOf(page).getNextStartedActivity();
		assertTrue(preview.getComponent().getClassName().endsWith("ThemePreviewActivity"));
		// The preview is found by class-name suffix and must receive the path of the pack's
		// t1001.zip as "theme_path".
		assertTrue(preview.getStringExtra("theme_path").endsWith("t1001.zip"));
	}
}
