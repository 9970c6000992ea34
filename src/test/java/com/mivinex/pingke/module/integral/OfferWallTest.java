/*
 * Covers the offer wall in three cases: an empty offer list, a task detail page that cannot reach
 * the offer network, and an installed task app that earns points. Results are read from the latest
 * toast or alert dialog, from the activity's list fields, and from the person row and server user
 * that TestUsers set up.
 */
package com.mivinex.pingke.module.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.TaskAppTableHelper;
import com.mivinex.pingke.model.vo.TaskAppInfo;
import com.mivinex.pingke.receiver.InstallReceiver;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import xm.w.ts.os.EarnPointsOrderList;
import xm.w.ts.os.df.AppSummaryObject;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class OfferWallTest {

	@Test
	public void emptyOfferListSaysSo() throws Exception {
		TestUsers.create(0, 0);
		ActivityController<YouMiTaskActivity> c = Robolectric.buildActivity(YouMiTaskActivity.class).setup();
		// The toast text is the sign that the empty list has arrived, and only then are the
		// adapter and the list view checked.
		TestUsers.waitFor(() -> "没有获取到更多的任务，晚点在来吧~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, c.get().adapter.getCount());
		assertEquals(View.GONE, c.get().listView.getVisibility());
		c.pause().stop().destroy();
	}

	@Test
	public void detailWithoutOfferNetworkShowsTheFailure() throws Exception {
		// An empty AppSummaryObject is enough to open the page, and no user is created for this
		// test.
		Intent intent = new Intent().putExtra("ad", new AppSummaryObject());
		Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
		TestUsers.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请求失败，请检查网络", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void installedTaskAppEarnsItsPoints() throws Exception {
		BackendServer.User user = TestUsers.create(0, 0);
		YouMiTaskActivity activity = Robolectric.buildActivity(YouMiTaskActivity.class).setup().get();
		TaskAppInfo app = new TaskAppInfo();
		app.packageName = "com.example.task.one";
		app.point = "30";
		app.isUpload = "0";
		// The task app is stored first, so the install broadcast below concerns a task app the
		// table already knows.
		new TaskAppTableHelper(activity).saveApp(app);
		// The system tells of the install; the offer wall then reports the earned order.
		new InstallReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED,
				Uri.parse("package:com.example.task.one")));
		// Waits until the activity has recorded the installed package before the following call
		// runs.
		TestUsers.waitFor(() -> activity.installedPackages.size() == 1);
		activity.a(activity, new EarnPointsOrderList());

		PersonDbHelper persons = new PersonDbHelper(activity);
		// Worked case: the task's point value "30" becomes level 30 on the person row, the server
		// records the package as awarded, and the activity's installed list is emptied.
		TestUsers.waitFor(() -> persons.getPersonByMid(user.mid).level == 30);
		assertTrue(user.tasksAwarded.contains("com.example.task.one"));
		assertTrue(activity.installedPackages.isEmpty());
	}
}
