/*
 * Runs UpdateManager's download task on the test thread after external storage is removed, then
 * checks that the user is shown a dialog. Running the main looper afterwards lets the dialog that
 * was posted to it show.
 */
package com.mivinex.pingke.module.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.mivinex.pingke.module.integral.ServerApp;
import com.mivinex.plugin.statistics.model.UpdateInfo;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** An update download without external storage tells the user so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class UpdateDownloadTest {

	@Test
	public void downloadWithoutStorageShowsTheCancelDialog() {
		Activity host = Robolectric.setupActivity(Activity.class);
		UpdateInfo info = new UpdateInfo();
		info.downloadUrl = BackendServer.shared().baseUrl() + "/files/photo/p7.jpg";
		UpdateManager manager = new UpdateManager();
		manager.init(host, info);
		// Storage is marked removed after init and before the run, so only the download step sees
		// it missing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		new DownloadRunnable(manager).run();
		// Idling lets anything that run posted to the main thread execute before the dialog is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
