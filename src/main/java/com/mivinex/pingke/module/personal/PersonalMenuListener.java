/*
 * Handles the title-menu selection for PersonalActivity. Index 0 saves changes and closes the
 * screen, and index 1 opens a drop-down list anchored at the tapped view. Other indexes and both
 * extra callbacks do nothing.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;

import com.mivinex.pingke.appwidget.view.SelectionListener;

class PersonalMenuListener extends SelectionListener {
	final PersonalActivity activity;

	PersonalMenuListener(PersonalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSelected(View v, int index) {
		switch (index) {
		case 0:
			activity.saveChanges();
			activity.finish();
			break;

		case 1:
			new PopupDropList(activity).showAt(v);
			break;

		}
	}

	@Override
	public void onDeselected(int index) {
	}

	@Override
	public void onSelected(int index) {
	}
}
