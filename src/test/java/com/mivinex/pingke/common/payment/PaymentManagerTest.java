/*
 * Exercises PaymentManager's two outcomes against the replacement server: an amount it does not
 * bill answers the listener with false, and a submitted order is answered true only after the
 * server marks it paid. The success flag of each listener answer is appended to one list, so the
 * second test reads its two answers by position.
 */
package com.mivinex.pingke.common.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.server.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.mivinex.pingke.module.integral.ServerApp;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PaymentManagerTest {

	private final List<Boolean> answers = new ArrayList<Boolean>();

	private final PaymentListener listener = (success, orderCode, validCode, coin, money, orderTime) -> answers.add(success);

	@Test
	public void unknownAmountIsNotBilled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentManager payment = new PaymentManager();
		payment.setActivity(activity);
		payment.pay("coins", 7, "1", listener);
		// No wait is needed here, because the false answer is already recorded when pay returns.
		assertEquals(List.of(false), answers);
	}

	@Test
	public void smsOrderIsPaidOnlyOnceTheBillingPartyConfirms() throws Exception {
		TestUsers.create(0, 0);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentManager payment = new PaymentManager();
		payment.setActivity(activity);
		List<String> order = new ArrayList<String>();
		// Creates the order on the server first; its id arrives on the callback and is the one
		// both submissions below check.
		ServerApi.directPay(null, 300, "sms", (code, id) -> order.add(id));
		TestUsers.waitFor(() -> !order.isEmpty());
		ProgressDialog dialog = new ProgressDialog(activity);

		// No confirmation: three checks, then "支付失败".
		payment.submitPayment(listener, dialog, order.get(0), "140821052915");
		TestUsers.waitFor(() -> !answers.isEmpty());
		assertEquals(List.of(false), answers);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		// markOrderPaid returns true here, showing that the order existed and was switched to paid
		// before the second submission.
		assertTrue(BackendServer.shared().markOrderPaid(order.get(0)));
		payment.submitPayment(listener, dialog, order.get(0), "140821052915");
		TestUsers.waitFor(() -> answers.size() == 2);
		assertEquals(Boolean.TRUE, answers.get(1));
	}
}
