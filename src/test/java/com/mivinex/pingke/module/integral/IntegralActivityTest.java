/*
 * Opens IntegralActivity for a server user and checks which rows it shows and what tapping them
 * does. The exchange test confirms a coins-to-points exchange and waits until the local person row
 * shows the new points. The second test sets the software-button flag before launch so that the
 * offer-wall row appears.
 */
package com.mivinex.pingke.module.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class IntegralActivityTest {

	@Test
	public void confirmedExchangeTurnsCoinsIntoPoints() throws Exception {
		BackendServer.User user = TestUsers.create(5, 0);
		IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		// The offer-wall row shows only with the software-button flag, which is not set.
		assertEquals(View.GONE, activity.findViewById(R.id.my_task_layout).getVisibility());

		activity.findViewById(R.id.my_exchange_layout).performClick();
		// Taps the panel_btn_le button of the dialog that the exchange row opened; this tap is
		// what sends the exchange.
		activity.confirmDialog.findViewById(R.id.panel_btn_le).performClick();

		PersonDbHelper persons = new PersonDbHelper(activity);
		// The person row's level field holds points, since TestUsers stores integral there. Worked
		// case: 5 coins become 50 points and leave 0 coins, and the note is formatted with those
		// two numbers.
		TestUsers.waitFor(() -> persons.getPersonByMid(user.mid).level == 50);
		assertEquals(0, user.gold);
		Dialog note = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.exchange_note, 5, 50),
				((TextView) note.findViewById(R.id.dialog_confirm_message)).getText().toString());
	}

	@Test
	public void rowsOpenSigninAndOfferWall() throws Exception {
		TestUsers.create(0, 0);
		// Set before the activity is built so that the offer-wall row is shown.
		SettingsStore.setSoftwareBtnStatus(RuntimeEnvironment.getApplication(), true);
		IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		// No coins: nothing to exchange.
		assertEquals(View.GONE, activity.findViewById(R.id.my_exchange_layout).getVisibility());

		activity.findViewById(R.id.my_signin_layout).performClick();
		assertEquals(SigninActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.my_task_layout).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
				.endsWith("YouMiTaskActivity"));
	}
}
