package com.mivinex.pingke.appwidget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A grid scrolled to its end asks for the next page, unless it holds the last page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OverGridViewTest {

	private int bottomCalls;

	private OverGridView showGrid(boolean isLast) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OverGridView grid = new OverGridView(activity);
		grid.getGridView().setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new String[] { "a", "b", "c", "d" }));
		grid.setScrollToBottomListener(new ScrollToBottomListener() {
			@Override
			public void onScrollToBottom() {
				bottomCalls++;
			}
		});
		grid.setIsLast(isLast);
		activity.setContentView(grid);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		return grid;
	}

	private void stopScrolling(OverGridView grid) {
		new GridScrollListener(grid).onScrollStateChanged(grid.getGridView(),
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void scrollToEndAsksForMore() {
		OverGridView grid = showGrid(false);
		stopScrolling(grid);
		assertEquals(1, bottomCalls);
	}

	@Test
	public void lastPageAsksForNothing() {
		OverGridView grid = showGrid(true);
		stopScrolling(grid);
		assertEquals(0, bottomCalls);
	}
}
