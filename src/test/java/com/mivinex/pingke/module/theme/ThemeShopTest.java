/*
 * Drives the theme shop's screens in Robolectric against the BackendServer, using the
 * ThemeTestSupport helpers. Each test makes a server user with set points and coins and loads the
 * theme list, except one that lets openInfoFromHotTile do the loading. It then opens
 * ThemeActivityGroup with or without a "type" extra, and that extra picks the tab shown as the
 * group's current child activity. The test clicks views and polls with waitFor until background
 * work shows up in the StyleDetailDbHelper rows, SettingsStore or the server's user record.
 */
package com.mivinex.pingke.module.theme;

import static com.mivinex.pingke.module.theme.ThemeTestSupport.app;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.deliverStartedService;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.loadThemes;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.nextStarted;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.openGroup;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.openInfoFromHotTile;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.signIn;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The theme shop's screens, opened as the program opens them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThemeTestSupport.App.class)
public class ThemeShopTest {

	@Test
	public void homeTabOpensTheNewThemes() throws Exception {
		signIn(0, 0);
		loadThemes();
		// A negative type puts no "type" extra on the intent, which is the path the home tab
		// takes; the shown tab is the group's LocalActivityManager current activity.
		ThemeActivityGroup group = openGroup(-1);
		final HotThemeActivity hot = (HotThemeActivity) group.getLocalActivityManager().getCurrentActivity();
		// Grouping runs off the main thread, so the test polls until there is at least one group
		// and the initialized flag is set before it reads the list.
		waitFor(() -> hot.groupedThemes.size() > 0 && hot.initialized);
		assertTrue(group.tabMine != null && !group.tabMine.isSelected());
		// The first tile of the first group is expected to be t1004, the theme the later buy tests
		// act on.
		assertEquals("t1004", hot.groupedThemes.get(0).get(0).serverId);
	}

	@Test
	public void newThemeTileBuysWithPointsDownloadsAndApplies() throws Exception {
		// The user starts with 60 points; the 10 left afterwards show that t1004 cost 50 points.
		BackendServer.User user = signIn(60, 0);
		loadThemes();
		// Removing any cached zip makes the buy go through the download path instead of finding
		// the file already present.
		new File(PathConfig.styleDir, "t1004.zip").delete();
		final HotThemeActivity hot = (HotThemeActivity) openGroup(-1).getLocalActivityManager().getCurrentActivity();
		// getChildAt needs laid-out rows, so this waits for at least one list child as well as the
		// grouped data.
		waitFor(() -> hot.groupedThemes.size() > 0 && hot.listView.getChildCount() > 0);
		// Each list row's tag is a ThemeGridHolder, and each tile inside its grid carries a
		// ThemeViewHolder2 with the buy button.
		ThemeGridHolder row = (ThemeGridHolder) hot.listView.getChildAt(0).getTag();
		((ThemeViewHolder2) row.gridView.getChildAt(0).getTag()).buyButton.performClick();
		// The buy click only queues a service start, so deliverStartedService hands the next
		// intent with "base_task" to the bound DownloadTaskService.
		deliverStartedService();
		// A new helper on each poll reads the row again until its status is 3.
		waitFor(() -> new StyleDetailDbHelper(app()).findByServerId("t1004").status == 3);
		// 60 points at sign-in minus the 50-point price leaves 10.
		assertEquals(10, user.integral);
		assertEquals("t1004", SettingsStore.getCurrStyleId(app()));
	}

	@Test
	public void allTabLeavesOutPointThemes() throws Exception {
		signIn(0, 0);
		loadThemes();
		// Type 1 opens the all-themes tab; only its first group is checked.
		final AllThemesActivity all = (AllThemesActivity) openGroup(1).getLocalActivityManager().getCurrentActivity();
		waitFor(() -> all.themeGroups.size() > 0);
		List<String> codes = new ArrayList<String>();
		for (StyleDetail detail : all.themeGroups.get(0)) {
			codes.add(detail.serverId);
		}
		assertTrue(codes.contains("t1001") && codes.contains("t1004"));
		// The first group must hold t1001 and t1004, while t2001 must not appear in it.
		assertFalse(codes.contains("t2001"));
	}

	@Test
	public void newTabOfARoutedTypeListsTheNewThemes() throws Exception {
		signIn(0, 0);
		loadThemes();
		final NewThemeActivity news = (NewThemeActivity) openGroup(4).getLocalActivityManager().getCurrentActivity();
		// No assertion follows: waitFor throws AssertionError after 400 rounds of 25 ms of looper
		// time plus a 25 ms sleep, about 20 s, if the count never reaches 2.
		waitFor(() -> news.getGridView().getAdapter().getCount() == 2);
	}

	@Test
	public void mineTabListsOwnedThemesAndDeletesOne() throws Exception {
		BackendServer.User user = signIn(0, 0);
		// The two owned themes are put on the server record before loading, so the Mine tab should
		// list exactly these two.
		user.themes.put("t1001", 0L);
		user.themes.put("t1003", 0L);
		loadThemes();
		ThemeActivityGroup group = openGroup(2);
		final MythemeActivity mine = (MythemeActivity) group.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> mine.getGridView().getAdapter().getCount() == 2);
		// the group's delete switch reaches the tab through the extra it started the tab with
		group.deleteListener.onResult(true);
		// The action button shows this string once delete mode is on; it is compared against the
		// text rather than hard-coded.
		final String delete = app().getString(com.mivinex.pingke.R.string.delete_theme);
		// tileButton returns null until the grid is laid out, so null is checked before the text
		// is read.
		waitFor(() -> tileButton(mine, "樱花") != null && delete.equals(tileButton(mine, "樱花").getText().toString()));
		tileButton(mine, "樱花").performClick();
		// The confirm dialog's panel_btn_le button carries out the delete.
		ShadowDialog.getLatestDialog().findViewById(com.mivinex.pingke.R.id.panel_btn_le).performClick();
		// The deleted theme's row moves to status 4, the server drops it from the owned map, and
		// the grid shrinks from 2 tiles to 1.
		waitFor(() -> new StyleDetailDbHelper(app()).findByServerId("t1003").status == 4);
		assertFalse(user.themes.containsKey("t1003"));
		waitFor(() -> mine.getGridView().getAdapter().getCount() == 1);
	}

	/**
	 * Scans only the grid's laid-out children, skips tiles without a holder and matches on the
	 * title text. It returns that tile's action button, or null when nothing matches, which is
	 * also the case before layout.
	 */
	private static Button tileButton(MythemeActivity mine, String title) {
		GridView grid = mine.getGridView();
		for (int i = 0; i < grid.getChildCount(); i++) {
			ThemeViewHolder holder = (ThemeViewHolder) grid.getChildAt(i).getTag();
			if (holder != null && title.equals(holder.titleView.getText().toString())) {
				return holder.actionButton;
			}
		}
		return null;
	}

	@Test
	public void themeInfoBuysWithPointsAndApplies() throws Exception {
		BackendServer.User user = signIn(60, 0);
		// openInfoFromHotTile loads the theme list itself, so this test does not call loadThemes.
		final ThemeInfoActivity info = openInfoFromHotTile();
		info.useButton.performClick();
		// The use button stops being clickable once the purchase finishes, which marks the point
		// where the later checks can be made.
		waitFor(() -> !info.useButton.isClickable());
		assertEquals(Long.valueOf(0), user.themes.get("t1004"));
		assertEquals(10, user.integral);
		assertEquals(3, new StyleDetailDbHelper(app()).findByServerId("t1004").status);
		assertEquals("t1004", SettingsStore.getCurrStyleId(app()));
		Intent mine = nextStarted();
		// Type 2 is the value openGroup(2) uses to reach the Mine tab; the first_buy_theme flag
		// must come with it.
		assertTrue(mine.getIntExtra("type", 0) == 2 && mine.getBooleanExtra("first_buy_theme", false));
	}

	@Test
	public void queuedPaymentReportIsSentAgainByTheNextThemePage() throws Exception {
		// The user has 3 coins and no points; the final check expects all 3 to be spent by the
		// reported payment.
		final BackendServer.User user = signIn(0, 3);
		loadThemes();
		Activity host = Robolectric.buildActivity(Activity.class).create().get();
		// The payment is handed to the report queue in PayReportManager; opening a theme detail
		// page must send it again.
		new ThemeOperator(host).submitPayment(new StyleDetailDbHelper(app()).findByServerId("t1003"), "order-1");
		Intent route = new Intent(app(), ThemeDetailActivity.class).putExtra("styleDetailId", "t1001");
		Robolectric.buildActivity(ThemeDetailActivity.class, route).setup();
		// Done when the server owns t1003 and PayReportManager's payList has emptied.
		waitFor(() -> user.themes.containsKey("t1003") && PayReportManager.getInstance().payList.isEmpty());
		assertEquals(0, user.gold);
	}

	@Test
	public void detailShowsThePriceAndOpensThePreview() throws Exception {
		signIn(0, 0);
		loadThemes();
		Intent route = new Intent(app(), ThemeDetailActivity.class).putExtra("styleDetailId", "t1004");
		ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, route).setup().get();
		// The price label is the number 5 followed by the yuan string resource.
		assertEquals("5" + app().getString(com.mivinex.pingke.R.string.yuan), detail.buyText.getText().toString());
		detail.findViewById(com.mivinex.pingke.R.id.preview_buy_bt).performClick();
		// The lambda cannot assign a local variable, so a one-slot array carries the started
		// intent out of it.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted()) != null);
		// The preview intent points at the theme's zip through the theme_path extra.
		assertTrue(started[0].getStringExtra("theme_path").endsWith("t1004.zip"));
		final ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, started[0]).setup().get();
		waitFor(() -> preview.previewLayout != null);
		// The title bar's left icon finishes the detail page.
		detail.findViewById(com.mivinex.pingke.R.id.tittle_left_icon).performClick();
		assertTrue(detail.isFinishing());
	}
}
