/*
 * Applies a colour chosen in the picker: it reports the event, paints the swatch, keeps the colour
 * string on the activity and the person, and marks the data as changed.
 */
package com.mivinex.pingke.module.personal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.mivinex.pingke.appwidget.view.OnColorSelectListener;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.plugin.statistics.StatisticsAgent;

class ColorPickListener implements OnColorSelectListener {
	final PersonalActivity activity;
	
	ColorPickListener(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onColorSelected(View v, String colorStr) {
		StatisticsAgent.reportPage(activity, "change_love_color");
		Logger.log(PersonalActivity.TAG, "PersonalActivity->OnPopItemClick, colorStr : " + colorStr);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
		// happens before any field is updated.
		activity.colorSwatch.setBackgroundColor(Color.parseColor(colorStr));
		activity.favoriteColor = colorStr;
		if (activity.person != null) {
			// The 30-point level bonus is added and saved only when the person had no favourite
			// colour yet; the new colour is assigned after this save and flagged through
			// dataChanged.
			if (TextUtils.isEmpty(activity.person.favoriteColor)) {
				activity.person.level += 30;
				activity.savePerson();
			}
			activity.person.favoriteColor = colorStr;
			activity.dataChanged = true;
		}
	}
}
