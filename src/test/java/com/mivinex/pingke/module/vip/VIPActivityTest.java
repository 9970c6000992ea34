/*
 * Drives VIPActivity in Robolectric against ServerApp's backend, with users made by TestUsers.
 * buyFirstPlan opens the page, opens its plan dialog and picks the first plan. The tests then
 * check the remind page and SettingsStore's VIP state, the pay page started for a result when
 * coins run short, and the server user's gold. The @Before hook pauses Choreographer frames and
 * grants READ_PHONE_STATE before any page is built.
 */
package com.mivinex.pingke.module.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.pingke.module.pay.PayActivity;
import com.mivinex.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.mivinex.pingke.module.integral.ServerApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class VIPActivityTest {

	@Before
	public void grantPhoneState() {
		// Robolectric runs the page's endless animations within one idle unless frames wait for the clock.
		ShadowChoreographer.setPaused(true);
		// The phone-state permission is granted before every test, so no page here runs without
		// it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Opens the page, its plans and buys the first one (30 days for 10 coins). */
	private static ActivityController<VIPActivity> buyFirstPlan() throws Exception {
		// setup() runs the page through create, start and resume; the controller is returned so
		// the caller can wind the lifecycle down.
		ActivityController<VIPActivity> page = Robolectric.buildActivity(VIPActivity.class).setup();
		VIPActivity activity = page.get();
		activity.findViewById(R.id.activity_vip_buy).performClick();
		TestUsers.waitFor(() -> activity.vipDialog.isShowing());
		// vip_dialog_1 is the first plan in the dialog.
		activity.vipDialog.findViewById(R.id.vip_dialog_1).performClick();
		return page;
	}

	@Test
	public void coinsBuyVipUntilTheServersExpiry() throws Exception {
		// 20 coins at the start; the 10 left after the purchase show the 10-coin price.
		BackendServer.User user = TestUsers.create(20, 0);
		ActivityController<VIPActivity> page = buyFirstPlan();
		VIPActivity activity = page.get();
		ShadowActivity shadow = shadowOf(activity);
		// peek leaves the intent queued so the next line can take it out.
		TestUsers.waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent remind = shadow.getNextStartedActivity();
		assertEquals(VipRemindActivity.class.getName(), remind.getComponent().getClassName());
		assertEquals("30", remind.getStringExtra("vip_remind_day"));
		assertTrue(SettingsStore.isVip(activity));
		// The local expiry must equal the vipExp the server set on the user.
		assertEquals(user.vipExp, SettingsStore.getVipExpDay(activity));
		assertEquals(10, user.gold);
		TestUsers.waitFor(() -> !activity.vipDialog.isShowing());
		page.pause().stop().destroy();
	}

	@Test
	public void stoppingThePageClosesThePlans() throws Exception {
		TestUsers.create(0, 0);
		ActivityController<VIPActivity> page = Robolectric.buildActivity(VIPActivity.class).setup();
		VIPActivity activity = page.get();
		activity.findViewById(R.id.activity_vip_buy).performClick();
		TestUsers.waitFor(() -> activity.vipDialog.isShowing());
		// The assertion comes before destroy, so it is stop, not destroy, that has to close the
		// dialog.
		page.pause().stop();
		assertFalse(activity.vipDialog.isShowing());
		page.destroy();
	}

	@Test
	public void tooFewCoinsGoThroughThePayPage() throws Exception {
		// 5 coins is below the 10-coin price, so the purchase goes to PayActivity instead of
		// buying at once.
		BackendServer.User user = TestUsers.create(5, 0);
		ActivityController<VIPActivity> page = buyFirstPlan();
		ShadowActivity shadow = shadowOf(page.get());
		TestUsers.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(10, pay.intent.getIntExtra("price", 0));
		assertEquals(1, pay.intent.getIntExtra("type", -1));
		assertFalse(SettingsStore.isVip(page.get()));
		// Gold stays at 5 until the pay page answers.
		assertEquals(5, user.gold);

		// The test stands for the paying party: the money becomes coins and the pay page answers
		// "bought" (1005); the purchase completes and the plan is booked on the server.
		user.gold += 10;
		// Delivers result code 1005 to the page's onActivityResult for the pay intent.
		shadow.receiveResult(pay.intent, 1005, new Intent());
		assertTrue(SettingsStore.isVip(page.get()));
		assertEquals(VipRemindActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// 5 coins plus the 10 added is 15, and the 10-coin plan brings it down to 5.
		TestUsers.waitFor(() -> user.gold == 5);
		assertEquals(1, user.vipType);
		page.pause().stop().destroy();
	}
}
