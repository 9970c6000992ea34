/*
 * Checks the payment page from price display through order creation to the payment result. The
 * page is started with price 6 and type 0. The page shows the price and note, and after picking
 * UnionPay and paying, the backend holds an order for the user with price 600 and source
 * "unionpay", a factor of 100 over the intent's price. The test then feeds onActivityResult
 * itself: a "fail" answer keeps the page open and the order unpaid, and a "success" answer
 * finishes the page with result code 1005.
 */
package com.mivinex.pingke.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.mivinex.pingke.module.integral.ServerApp;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PayActivityTest {

	@Test
	public void orderStaysUnpaidUntilThePaymentAnswersSuccess() throws Exception {
		BackendServer.User user = TestUsers.create(0, 0);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
				.putExtra("price", 6).putExtra("type", 0);
		PayActivity page = Robolectric.buildActivity(PayActivity.class, start).setup().get();
		assertEquals("6元", ((TextView) page.findViewById(R.id.price)).getText().toString());
		assertEquals("(主题永久使用)", ((TextView) page.findViewById(R.id.coin_note)).getText().toString());

		page.findViewById(R.id.unionpay_btn).performClick();
		page.findViewById(R.id.pay_btn).performClick();
		BackendServer server = BackendServer.shared();
		// The order is created asynchronously, so the test waits until one with this user's mid
		// appears.
		TestUsers.waitFor(() -> server.orders().stream().anyMatch(o -> o.mid == user.mid));
		BackendServer.Order order = server.orders().stream().filter(o -> o.mid == user.mid).findFirst().get();
		assertEquals(600, order.price);
		assertEquals("unionpay", order.source);

		// Billing is not rebuilt: the payment answers fail, the order stays unpaid, the page stays.
		page.onActivityResult(10, 0, new Intent().putExtra("pay_result", "fail"));
		assertFalse(page.isFinishing());
		assertFalse(order.paid);

		// The test's own call is the payment's success answer: the page returns "bought".
		page.onActivityResult(10, 0, new Intent().putExtra("pay_result", "success"));
		assertTrue(page.isFinishing());
		// 1005 is the result code the page sets when it finishes after a success answer.
		assertEquals(1005, shadowOf(page).getResultCode());
	}
}
