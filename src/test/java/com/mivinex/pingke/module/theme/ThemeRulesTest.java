/*
 * Checks the theme shop's rules against the backend through ThemeTestSupport: signIn makes the
 * user, loadThemes stores the catalog, and pages are opened by group or intent. A user with 40
 * points cannot buy theme t1004 through the tenfold price on the info page. A catalog checksum
 * changed for the load makes the info page close with a long network toast. Turning theme cycling
 * on costs 50 once, and later toggles are free. A trial that runs out makes the detail page offer
 * the price again and mark the theme as status 4.
 */
package com.mivinex.pingke.module.theme;

import static com.mivinex.pingke.module.theme.ThemeTestSupport.app;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.loadThemes;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.openGroup;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.openInfoFromHotTile;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.signIn;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The rules the theme shop keeps: points gate, download check, cycle price, trial expiry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThemeTestSupport.App.class)
public class ThemeRulesTest {

	@Test
	public void tooFewPointsForTheTenfoldPriceBuyNothing() throws Exception {
		BackendServer.User user = signIn(40, 0);
		ThemeInfoActivity info = openInfoFromHotTile();
		info.useButton.performClick();
		// The purchase would run asynchronously with nothing to wait on, so the test sleeps and
		// lets pending work run before checking that nothing changed.
		Thread.sleep(500);
		waitFor(() -> true);
		assertTrue(user.themes.isEmpty());
		assertEquals(40, user.integral);
		// Status 0 for t1004 in the local table means the refused purchase stored nothing for it.
		assertEquals(0, new StyleDetailDbHelper(app()).findByServerId("t1004").status);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void downloadNotMatchingItsMd5IsRejected() throws Exception {
		signIn(0, 0);
		Map<String, Object> theme = (Map<String, Object>) BackendServer.shared().catalog("themes").get(3);
		// Catalog index 3 is theme t1004; its checksum is replaced only while loadThemes runs and
		// restored in finally, so other tests see the real catalog.
		Object md5 = theme.put("MD5", "0123456789abcdef0123456789abcdef");
		try {
			loadThemes();
		} finally {
			theme.put("MD5", md5);
		}
		Intent intent = new Intent(app(), ThemeInfoActivity.class).putExtra("styleDetailId", "t1004");
		final ThemeInfoActivity info = Robolectric.buildActivity(ThemeInfoActivity.class, intent).setup().get();
		// The info page finishes itself when the downloaded file fails the check.
		waitFor(info::isFinishing);
		assertEquals(app().getString(R.string.toast_notify_network_not_good), ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void themeCycleCostsFiftyPointsOnce() throws Exception {
		BackendServer.User user = signIn(60, 0);
		// Gives the user two owned themes, so the "my themes" page in group 2 lists two entries.
		user.themes.put("t1001", 0L);
		user.themes.put("t1003", 0L);
		loadThemes();
		final MythemeActivity mine = (MythemeActivity) openGroup(2).getLocalActivityManager().getCurrentActivity();
		waitFor(() -> mine.getGridView().getAdapter().getCount() == 2);
		mine.toggleButton.performClick();
		// Confirming the cycle purchase switches cycling on and records the purchase; the balance
		// drops from 60 to 10.
		mine.dialog.findViewById(R.id.panel_btn_ri).performClick();
		waitFor(() -> mine.cycleOn);
		assertTrue(SettingsStore.isBuyCycle(app()));
		assertEquals(10, user.integral);
		mine.toggleButton.performClick();
		// Turning it off and on again switches the setting without a second charge, which keeps
		// the balance at 10.
		assertFalse(mine.cycleOn || SettingsStore.isThemeCycle(app()));
		mine.toggleButton.performClick();
		assertTrue(mine.cycleOn && SettingsStore.isThemeCycle(app()));
		assertEquals(10, user.integral);
	}

	@Test
	public void expiredTrialOffersThePriceAgain() throws Exception {
		BackendServer.User user = signIn(0, 0);
		// The trial ends 1.5 s after now; right after loading it reads status 1, and after
		// sleeping 2 s the detail page shows the "2元" price and stores status 4.
		user.themes.put("t1002", System.currentTimeMillis() + 1500);
		loadThemes();
		StyleDetailDbHelper styles = new StyleDetailDbHelper(app());
		assertEquals(1, styles.findByServerId("t1002").status);
		Thread.sleep(2000);
		Intent route = new Intent(app(), ThemeDetailActivity.class).putExtra("styleDetailId", "t1002");
		ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, route).setup().get();
		assertEquals("2" + app().getString(R.string.yuan), detail.buyText.getText().toString());
		assertEquals(4, styles.findByServerId("t1002").status);
	}
}
