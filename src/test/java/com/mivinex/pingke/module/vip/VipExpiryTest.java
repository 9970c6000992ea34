/*
 * Marks the local user as VIP with an expiry 100 ms ahead, sleeps past it and sends the statistics
 * agent's period broadcast. It then checks that the VIP state and its expiry are cleared. Next it
 * advances the main looper until notification 10002 appears and reads the intent inside its
 * PendingIntent. Finally it opens VIPActivity with that intent and waits for the plan dialog to
 * show.
 */
package com.mivinex.pingke.module.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.plugin.statistics.MivinexAgent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.mivinex.pingke.module.integral.ServerApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class VipExpiryTest {

	@Test
	public void expiredVipIsEndedAndTheNoticeOpensTheVipPage() throws Exception {
		TestUsers.create(0, 0);
		Application app = RuntimeEnvironment.getApplication();
		SettingsStore.setVip(app, true);
		SettingsStore.setVipExpDay(app, System.currentTimeMillis() + 100);
		// Sleeping 200 ms puts the 100 ms expiry in the past in real time.
		Thread.sleep(200);

		// The periodic broadcast the statistics agent schedules; PeriodReceiver checks the expiry.
		app.sendBroadcast(new Intent(MivinexAgent.getPeriodAction(app)));
		TestUsers.waitFor(() -> !SettingsStore.isVip(app));
		// Ending VIP also resets the stored expiry to 0.
		assertEquals(0, SettingsStore.getVipExpDay(app));

		// The notice follows 30 s later.
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestUsers.waitFor(() -> {
			// Each poll moves the looper clock forward 31 s, past the 30 s delay of the notice.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
			return shadowOf(nm).getNotification(10002) != null;
		});
		Notification notice = shadowOf(nm).getNotification(10002);
		// getSavedIntent reads the intent the notification's PendingIntent was built from.
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(VIPActivity.class.getName(), open.getComponent().getClassName());
		// The vip_exp_type flag makes the opened page offer the plans straight away.
		assertTrue(open.getBooleanExtra("vip_exp_type", false));

		// Opened from the notice, the page offers the plans at once.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Frames are paused as in VIPActivityTest, so the page's animations do not run unbounded
		// during idle.
		ShadowChoreographer.setPaused(true);
		ActivityController<VIPActivity> page = Robolectric.buildActivity(VIPActivity.class, open).setup();
		TestUsers.waitFor(() -> page.get().vipDialog.isShowing());
		// Opening the page from the notice does not bring VIP back.
		assertFalse(SettingsStore.isVip(app));
		page.pause().stop().destroy();
	}
}
