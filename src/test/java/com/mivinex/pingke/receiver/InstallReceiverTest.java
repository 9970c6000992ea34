/*
 * Stores a downloaded task app for a package through SoftwareDbHelper's content URI, then calls
 * InstallReceiver.onReceive directly with a PACKAGE_ADDED intent for that package. The test waits
 * until the local person row for the server user has level 30, and it checks the toast that
 * reports the same 30 points.
 */
package com.mivinex.pingke.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.SoftwareDbHelper;
import com.mivinex.pingke.model.vo.SoftwareInfo;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.mivinex.pingke.module.integral.ServerApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class InstallReceiverTest {

	@Test
	public void installingADownloadedTaskAppEarnsItsPoints() throws Exception {
		BackendServer.User user = TestUsers.create(0, 0);
		Application app = RuntimeEnvironment.getApplication();
		SoftwareInfo task = new SoftwareInfo();
		task.taskId = 1;
		task.packageName = "com.example.task.one";
		// The APK URL points at the test server's files path.
		task.apkUrl = BackendServer.shared().baseUrl() + "/files/apk/task1.apk";
		task.states = 1;
		app.getContentResolver().insert(SoftwareDbHelper.CONTENT_URI, SoftwareDbHelper.toContentValues(task));

		// Called directly rather than broadcast, so the receiver runs at once with this intent.
		new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED,
				Uri.parse("package:com.example.task.one")));

		PersonDbHelper persons = new PersonDbHelper(app);
		TestUsers.waitFor(() -> persons.getPersonByMid(user.mid).level == 30);
		assertEquals("下载安装成功！当前已有30积分", ShadowToast.getTextOfLatestToast());
	}
}
