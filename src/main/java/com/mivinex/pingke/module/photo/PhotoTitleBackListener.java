/*
 * Title bar listener for PhotoActivity. Selecting position 0 finishes the activity through the
 * initializer's reference; other positions and deselection do nothing.
 */
package com.mivinex.pingke.module.photo;

import com.mivinex.pingke.appwidget.view.SelectionListener;

class PhotoTitleBackListener extends SelectionListener {
	final PhotoActivityInitializer initializer;

	PhotoTitleBackListener(PhotoActivityInitializer activityInitializer) {
		initializer = activityInitializer;
	}

	@Override
	public void onSelected(int postion) {
		switch (postion) {
		case 0:
			initializer.activity.finish();
			break;
		}
	}

	@Override
	public void onDeselected(int position) {
	}
}
