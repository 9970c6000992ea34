/*
 * Checks that the call switches gate the call screen. With both switches off, a ringing call and
 * an outgoing-call broadcast start no service, and a stop of CallService is recorded. With both
 * switches on, the same ring starts a service carrying the ringing number.
 */
package com.mivinex.plugin.call;

import static com.mivinex.plugin.call.CallShowTestSupport.phoneState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mivinex.plugin.call.common.util.Constants;
import com.mivinex.plugin.call.service.CallService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call-in/out switches the profile screen sends: a call whose switch is off gets no call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallSwitchTest {

	@Test
	public void switchedOffCallsStartNoCallScreen() throws Exception {
		// Cleared first so the manager is built on this test's application rather than one kept by
		// an earlier test.
		CallShowTestSupport.resetSingletons();
		Application app = RuntimeEnvironment.getApplication();
		CallShowTestSupport.enableCalls(app);
		CallThemeManager manager = CallThemeManager.getInstance(app);

		manager.sendAdjustSwitch(false, false);
		phoneState(app, TelephonyManager.CALL_STATE_RINGING, "13800138000");
		// The outgoing path is a direct broadcast, not phoneState, so the looper is idled by hand.
		app.sendBroadcast(new Intent(Constants.ACTION_NEW_OUTGOING_CALL).putExtra(Constants.EXTRA_PHONE_NUMBER, "10086"));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedService consumes the queue; null means neither call started a service.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		manager.sendAdjustSwitch(true, true);
		phoneState(app, TelephonyManager.CALL_STATE_RINGING, "13800138000");
		// The queue was emptied above, so this start comes from the second ring.
		assertEquals("13800138000", shadowOf(app).getNextStartedService().getStringExtra(Constants.KEY_NUMBER));
	}

	@After
	public void tearDown() throws Exception {
		CallShowTestSupport.resetSingletons();
	}
}
