/*
 * Starts the all-themes and free-themes pages directly by intent, after signing in and loading the
 * theme catalog. Both pages keep their grid inside an OverGridView, so the grid helper unwraps it.
 * The all-themes page must show at least one stored theme. For the free-themes page only an
 * attached adapter and a page that stays open are checked.
 */
package com.mivinex.pingke.module.theme;

import static com.mivinex.pingke.module.theme.ThemeTestSupport.loadThemes;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.signIn;
import static com.mivinex.pingke.module.theme.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.OverGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The theme pages nothing in the app starts, started by intent as Android starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThemeTestSupport.App.class)
public class StandaloneThemePagesTest {

	private static GridView grid(BaseThemeActivity page) {
		// Both pages extend BaseThemeActivity, so one helper reaches either grid.
		return ((OverGridView) page.findViewById(R.id.grid_view)).getGridView();
	}

	@Test
	public void allAndFreeThemePagesListTheStoredThemes() throws Exception {
		signIn(0, 0);
		loadThemes();
		final AllThemeActivity all = Robolectric.buildActivity(AllThemeActivity.class).setup().get();
		waitFor(() -> grid(all).getAdapter() != null && grid(all).getAdapter().getCount() > 0);
		final FreeThemeActivity free = Robolectric.buildActivity(FreeThemeActivity.class).setup().get();
		// Only an adapter is required here, since the free page may list no themes.
		waitFor(() -> grid(free).getAdapter() != null);
		assertTrue(!free.isFinishing());
	}
}
