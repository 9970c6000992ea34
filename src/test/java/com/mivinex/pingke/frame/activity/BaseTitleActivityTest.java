/*
 * Checks how the title bar's two icons behave with and without a SelectionListener. Without one, a
 * left-icon tap finishes the activity. With one, both taps go to the listener with the tapped view
 * and its index, and the activity keeps running.
 */
package com.mivinex.pingke.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivinex.pingke.appwidget.view.SelectionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The title bar reports its left icon as 0 and its right icon as 1, with the view tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseTitleActivityTest {

	@Test
	public void leftIconClosesTheScreenWithoutListener() {
		BaseTitleActivity activity = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		activity.leftIcon.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void iconsReachTheListenerWithViewAndIndex() {
		BaseTitleActivity activity = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
		// Arrays hold the results because the anonymous listener can only capture effectively
		// final locals; storing each view at its index makes a swapped index fail the assertSame
		// checks.
		final View[] views = new View[2];
		final int[] calls = new int[1];
		activity.setTitleListener(new SelectionListener() {
			@Override
			public void onSelected(View view, int index) {
				views[index] = view;
				calls[0]++;
			}

			@Override
			public void onSelected(int index) {
			}

			@Override
			public void onDeselected(int index) {
			}
		});
		activity.setRightVisibility(View.VISIBLE);
		activity.leftIcon.performClick();
		activity.rightIcon.performClick();
		assertEquals(2, calls[0]);
		assertSame(activity.leftIcon, views[0]);
		assertSame(activity.rightIcon, views[1]);
		assertFalse(activity.isFinishing());
	}
}
