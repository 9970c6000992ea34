/*
 * Covers wallpaper categories, a category's picture grid and the picture pager, reached from the
 * probe screen's photos button, against the backend from SignedInTest. openCategories waits for
 * three categories, and openGrid goes through any unlock dialogs before waiting for a grid of four
 * pictures. Dialog buttons are pressed through panel_bottom, and dialogTitle reads the title only
 * when the latest dialog is a MultiButtonDialog. Each test sets the user's integral first and then
 * checks the server's balance, unlocks and purchases after the clicks.
 */
package com.mivinex.pingke.module.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.CountdownDialog;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.module.probe.ProbeActivity;
import com.velmemex.ccd.QclxApp;
import com.velmemex.ccd.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallpaper categories, a category's pictures and the picture pager, from the probe screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QclxApp.class)
public class PhotoJobsTest extends SignedInTest {
	private <T extends Activity> T next(Activity from, Class<T> screen) {
		// Unlike the other suites, every screen here is started by another screen, so the source
		// is never null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The categories, opened by the probe screen's photos button. */
	private PhotoActivity openCategories() throws InterruptedException {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).setup().get();
		probe.findViewById(R.id.btn_photos).performClick();
		PhotoActivity photos = next(probe, PhotoActivity.class);
		waitFor(() -> photos.getGridView().getCount() == 3);
		return photos;
	}

	private static String dialogTitle() {
		// Returns an empty title for any other dialog type, so the wait on its result never casts
		// the wrong dialog.
		return ShadowDialog.getLatestDialog() instanceof MultiButtonDialog
				? ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.panel_title)).getText().toString() : "";
	}

	private void clickPrimary() {
		ShadowDialog.getLatestDialog().findViewById(R.id.panel_bottom).performClick();
	}

	@Test
	public void unlockACategoryForPoints() throws InterruptedException {
		user.integral = 100;
		PhotoActivity photos = openCategories();
		photos.getGridView().performItemClick(null, 2, 2);
		TextView cost = ShadowDialog.getLatestDialog().findViewById(R.id.panel_title2);
		// Opening position 2 with 100 points asks for 30 points, and confirming leaves 70 on the
		// server.
		assertEquals("需要消耗30积分", cost.getText().toString());
		clickPrimary();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountdownDialog);
		assertEquals(70, server.user(user.mid).integral);
		// The primary button of the countdown dialog then opens the category's grid.
		clickPrimary();
		next(photos, PhotoGridActivity.class);
	}

	@Test
	public void categoryStaysLockedWithoutEnoughPoints() throws InterruptedException {
		user.integral = 10;
		PhotoActivity photos = openCategories();
		photos.getGridView().performItemClick(null, 1, 1);
		clickPrimary();
		// With 10 points the confirm ends in the not-enough-points dialog; integral, unlocked
		// types and started screens stay unchanged.
		waitFor(() -> "积分不足".equals(dialogTitle()));
		assertEquals(10, server.user(user.mid).integral);
		assertTrue(server.user(user.mid).photoTypesUnlocked.isEmpty());
		assertNull(shadowOf(photos).getNextStartedActivity());
	}

	/**
	 * A category's grid, from a tap on a category. The app's picture table outlives a test here,
	 * so each test works on its own category.
	 */
	private PhotoGridActivity openGrid(int position) throws InterruptedException {
		PhotoActivity photos = openCategories();
		photos.getGridView().performItemClick(null, position, position);
		// The unlock dialog appears only for a locked category, so a category already open goes
		// straight to the wait for the started grid.
		if (ShadowDialog.getLatestDialog() instanceof MultiButtonDialog && ShadowDialog.getLatestDialog().isShowing()) {
			clickPrimary();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountdownDialog);
			clickPrimary();
		}
		// The grid is started asynchronously after the unlock, so the test peeks without consuming
		// before next takes it.
		waitFor(() -> shadowOf(photos).peekNextStartedActivity() != null);
		PhotoGridActivity grid = next(photos, PhotoGridActivity.class);
		waitFor(() -> grid.getGridView().getAdapter().getCount() == 4);
		return grid;
	}

	@Test
	public void gridOpensTheNextPicturesForPoints() throws InterruptedException {
		user.integral = 100;
		PhotoGridActivity grid = openGrid(1);
		grid.findViewById(R.id.btn_more).performClick();
		// The more button grows the grid from 4 to 8 pictures; the balance ends at 60 after
		// opening category 1 from 100.
		waitFor(() -> grid.getGridView().getAdapter().getCount() == 8);
		assertEquals(60, server.user(user.mid).integral);
	}

	@Test
	public void detailsSetsACallPictureAndSavesPaidOnce() throws InterruptedException {
		user.integral = 100;
		PhotoGridActivity grid = openGrid(2);
		grid.getGridView().performItemClick(null, 0, 0);
		PhotoDetailsActivity details = next(grid, PhotoDetailsActivity.class);
		assertEquals(4, details.pagerAdapter.getCount());

		details.findViewById(R.id.btn_setting_wallpaper).performClick();
		// Setting the wallpaper records picture 301 as the user's image on the server.
		waitFor(() -> server.user(user.mid).imageSet == 301);

		details.findViewById(R.id.btn_save_phone).performClick();
		// The left button of the save dialog buys picture 301, leaving 65 on the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.panel_btn_le).performClick();
		waitFor(() -> server.user(user.mid).imagesBought.contains(301L));
		assertEquals(65, server.user(user.mid).integral);
		// Once the pager's bean for picture 0 is marked paused, a second save charges nothing and
		// shows a toast.
		waitFor(() -> details.pagerAdapter.getPhotoBean(0).paused);
		details.findViewById(R.id.btn_save_phone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(65, server.user(user.mid).integral);
		assertTrue(ShadowToast.shownToastCount() > 0);
	}
}
