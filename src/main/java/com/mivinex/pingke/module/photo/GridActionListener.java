/*
 * Selection listener for the grid screen: selecting index 0 finishes the activity, and every other
 * index and every deselection is ignored.
 */
package com.mivinex.pingke.module.photo;

import com.mivinex.pingke.appwidget.view.SelectionListener;

class GridActionListener extends SelectionListener {
	final PhotoGridActivity activity;

	GridActionListener(PhotoGridActivity i) {
		super();
		this.activity = i;
	}

	@Override
	public void onDeselected(int i) {
	}

	@Override
	public void onSelected(int i) {
		switch (i) {
		default:
			return;

		case 0:
			activity.finish();
			return;
		}
	}
}
