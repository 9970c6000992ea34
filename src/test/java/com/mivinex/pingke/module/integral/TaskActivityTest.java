/*
 * Lists recommended apps in TaskActivity from the replacement server and checks that tapping a
 * row's action starts DownloadService for that app. Binding is wired through the application
 * shadow, so a bind call for DownloadService gets the binder of a service that was really set up.
 */
package com.mivinex.pingke.module.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.service.DownloadService;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class TaskActivityTest {

	@Test
	public void listsRecommendedAppsAndDownloadsOne() throws Exception {
		TestUsers.create(0, 0);
		// The host binds the download service as Android would.
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(DownloadService.class).onBind(new Intent(app, DownloadService.class));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
		// Two rows mean the list has loaded, and the first row's action label shows its points.
		TestUsers.waitFor(() -> activity.getListView().getAdapter().getCount() == 2);
		ListAdapter adapter = activity.getListView().getAdapter();
		View row = adapter.getView(0, null, activity.getListView());
		TextView action = (TextView) row.findViewById(R.id.task_item_action);
		assertEquals("+30积分", action.getText().toString());

		action.performClick();
		Intent download = shadowOf(activity).getNextStartedService();
		// Started services are read in order, skipping any started without a url extra, until the
		// download request appears.
		while (!download.hasExtra("url")) {
			download = shadowOf(activity).getNextStartedService();
		}
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(BackendServer.shared().baseUrl() + "/files/apk/task1.apk", download.getStringExtra("url"));
		// The url is the server's task apk path, and task_id is "1" for the first row.
		assertEquals("1", download.getStringExtra("task_id"));
	}
}
