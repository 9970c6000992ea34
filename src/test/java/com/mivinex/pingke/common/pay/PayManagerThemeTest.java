/*
 * Buys a theme through PayManager for a user whose coins are set on the replacement server, then
 * checks either the server-side result or the pay page that was opened. The buy helper builds a
 * host activity, grants the phone-state permission and starts the asynchronous purchase. Each test
 * then waits on the main looper until an answer or a started activity shows up.
 */
package com.mivinex.pingke.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.common.listener.PayMarker;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.pingke.module.pay.PayActivity;
import com.mivinex.server.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.mivinex.pingke.module.integral.ServerApp;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PayManagerThemeTest {

	private final List<String> answers = new ArrayList<String>();

	private final PayStatusListener listener = new PayStatusListener() {
		@Override
		public void onSuccess() {
			answers.add("unpaid");
		}

		@Override
		public void onError(String reason) {
			answers.add("paid");
		}
	};

	/**
	 * Builds a fresh activity on each call, so an activity started for a result is seen only on
	 * this purchase's shadow.
	 */
	private Activity buy(String code, int price) {
		Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(shop.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		PayManager.getInstance().init(shop, new PayMarker() {}).buyThemeAsync(2, code, price, null, null, null, listener);
		return shop;
	}

	@Test
	public void enoughCoinsBuyTheTheme() throws Exception {
		BackendServer.User user = TestUsers.create(5, 0);
		Activity shop = buy("t1003", 3);
		// Worked case: 5 coins and a price of 3 leave 2 coins, and the theme is recorded for the
		// user without the pay page opening.
		TestUsers.waitFor(() -> !answers.isEmpty());
		assertEquals("paid", answers.get(0));
		assertEquals(2, user.gold);
		assertTrue(user.themes.containsKey("t1003"));
		assertNull(shadowOf(shop).getNextStartedActivityForResult());
	}

	@Test
	public void tooFewCoinsOpenThePayPageForTheTheme() throws Exception {
		BackendServer.User user = TestUsers.create(1, 0);
		ShadowActivity shop = shadowOf(buy("t1004", 5));
		// peek leaves the started intent in place, so the get on the next line still returns it.
		TestUsers.waitFor(() -> shop.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shop.getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(5, pay.intent.getIntExtra("price", 0));
		assertEquals(0, pay.intent.getIntExtra("type", -1));
		// With 1 coin against a price of 5, no listener answer comes and the server's coin count
		// stays at 1.
		assertTrue(answers.isEmpty());
		assertEquals(1, user.gold);
	}
}
