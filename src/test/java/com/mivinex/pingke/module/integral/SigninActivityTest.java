/*
 * Signs in twice on one day against the replacement server. The first tap awards 10 points and
 * raises the streak to 1; the second is refused and leaves the points at 10.
 */
package com.mivinex.pingke.module.integral;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class SigninActivityTest {

	@Test
	public void signsOnceADay() throws Exception {
		BackendServer.User user = TestUsers.create(0, 0);
		SigninActivity activity = Robolectric.buildActivity(SigninActivity.class).setup().get();
		// Seven adapter rows mark the sign-in data as loaded, so the tip text is read only after
		// that.
		TestUsers.waitFor(() -> activity.signinAdapter.getCount() == 7);
		assertEquals("你已连续签到：0天", activity.tipText.getText().toString());

		activity.findViewById(R.id.sign_btn).performClick();
		TestUsers.waitFor(() -> activity.resultDialog != null);
		assertEquals("签到奖励领取成功！\n获得10积分", title(activity));
		assertEquals("你已连续签到：1天", activity.tipText.getText().toString());
		assertEquals(10, user.integral);

		activity.findViewById(R.id.sign_btn).performClick();
		// resultDialog is already set from the first sign-in, so waiting for its title to change
		// is what shows that the second reply arrived.
		TestUsers.waitFor(() -> title(activity).startsWith("你已经"));
		assertEquals("你已经领取过今天的签到奖励哦", title(activity));
		assertEquals(10, user.integral);
	}

	private static String title(SigninActivity activity) {
		return ((TextView) activity.resultDialog.findViewById(R.id.panel_title)).getText().toString();
	}
}
