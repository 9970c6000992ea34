/*
 * Follows the detail pager. On each page selection it records the current index, clears a counter
 * and shows the one thumbnail view that matches the selected index 0 to 4. On scroll callbacks
 * that rest exactly on the first or last page, and only for non-VIP users, it counts these events,
 * builds a VIP prompt dialog once and keeps it on the activity. It clears the counter once it
 * reaches 2 while that dialog is hidden.
 */
package com.mivinex.pingke.module.lazy;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.ImageTextDialog;
import com.mivinex.pingke.common.util.SettingsStore;

class LazyPageChangeListener implements OnPageChangeListener {

	final LazyDetailActivity activity;
	
	LazyPageChangeListener(LazyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// This matches only position 0 or 4 with zero offset in both float and pixels, i.e.
		// resting on an edge page, and each such callback adds one to previousIndex.
		if (!SettingsStore.isVip(activity.getApplicationContext()) && (arg0 == 0 || arg0 == 4) && arg1 == 0f && arg2 == 0) {
			activity.previousIndex++;
			// The dialog is built once, with a confirm listener that wraps this listener, and it
			// is reused on later edge events.
			if (activity.popup == null) {
				try {
					activity.popup = new ImageTextDialog(activity);
					activity.popup.setIconResource(R.drawable.vip_icon);
					activity.popup.setMessage(R.string.plus_check_info);
					activity.popup.setConfirmClickListener(new VipClickListener(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// With the dialog hidden, two edge callbacks bring the counter to 2 and it drops back
			// to 0, so it cycles 1, 2, 0.
			if (!activity.popup.isShowing() && activity.previousIndex >= 2) {
				activity.previousIndex = 0;
			}
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// Any selection clears the edge counter, so the counting starts fresh on the newly
		// selected page.
		activity.previousIndex = 0;
		activity.currentIndex = arg0;
		
		// Indices outside 0..4 match no case and leave all five thumbnails as they were.
		switch (arg0) {
		case 0:
			activity.firstThumbnail.setVisibility(View.VISIBLE);
			activity.secondThumbnail.setVisibility(View.GONE);
			activity.thirdThumbnail.setVisibility(View.GONE);
			activity.fourthThumbnail.setVisibility(View.GONE);
			activity.fifthThumbnail.setVisibility(View.GONE);
			break;
		case 1:
			activity.firstThumbnail.setVisibility(View.GONE);
			activity.secondThumbnail.setVisibility(View.VISIBLE);
			activity.thirdThumbnail.setVisibility(View.GONE);
			activity.fourthThumbnail.setVisibility(View.GONE);
			activity.fifthThumbnail.setVisibility(View.GONE);
			break;
		case 2:
			activity.firstThumbnail.setVisibility(View.GONE);
			activity.secondThumbnail.setVisibility(View.GONE);
			activity.thirdThumbnail.setVisibility(View.VISIBLE);
			activity.fourthThumbnail.setVisibility(View.GONE);
			activity.fifthThumbnail.setVisibility(View.GONE);
			break;
		case 3:
			activity.firstThumbnail.setVisibility(View.GONE);
			activity.secondThumbnail.setVisibility(View.GONE);
			activity.thirdThumbnail.setVisibility(View.GONE);
			activity.fourthThumbnail.setVisibility(View.VISIBLE);
			activity.fifthThumbnail.setVisibility(View.GONE);
			break;
		case 4:
			activity.firstThumbnail.setVisibility(View.GONE);
			activity.secondThumbnail.setVisibility(View.GONE);
			activity.thirdThumbnail.setVisibility(View.GONE);
			activity.fourthThumbnail.setVisibility(View.GONE);
			activity.fifthThumbnail.setVisibility(View.VISIBLE);
			break;
		}
	}
}
