/*
 * Opens the sex-choice dialog from the gender row. It reports the click, highlights the row, puts
 * the inflated layout into a new AlertDialog, marks the current sex and wires the option and
 * dismiss listeners. The option listeners write the choice back to the activity, and
 * SexDismissListener removes the highlight.
 */
package com.mivinex.pingke.module.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivinex.pingke.R;
import com.mivinex.plugin.statistics.StatisticsAgent;

class SexClickListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	/**
	 * The sex value given at construction: "1" marks the male icon and "2" the female icon, while
	 * any other value, null included, marks neither.
	 */
	private final String sex;
	
	SexClickListener(PersonalActivity activity, String sex) {
		this.activity = activity;
		this.sex = sex;
	}
	
	@Override
	public void onClick(View v) {
		StatisticsAgent.reportPage(activity, "change_sex");
		
		activity.genderLayout.setSelected(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.activity_personal_info_sex, null);
		final AlertDialog dialog = builder.create();
		
		// The content view is set after show(), because AlertDialog installs its own content when
		// first shown and would replace a view set earlier.
		dialog.show();
		dialog.getWindow().setContentView(layout);
		
		LinearLayout male = (LinearLayout) layout.findViewById(R.id.sex_male);
		final ImageView maleIcon = (ImageView) layout
				.findViewById(R.id.sex_male_icon);
		LinearLayout female = (LinearLayout) layout
				.findViewById(R.id.sex_female);
		final ImageView femaleIcon = (ImageView) layout
				.findViewById(R.id.sex_female_icon);
		
		if ("1".equals(sex)) {
			maleIcon.setVisibility(View.VISIBLE);
		} else if ("2".equals(sex)) {
			femaleIcon.setVisibility(View.VISIBLE);
		}

		// Both option listeners share the same two icons and dialog, so either one can flip the
		// marks and close it.
		male.setOnClickListener(new MaleOptionListener(this, maleIcon, femaleIcon, dialog));

		female.setOnClickListener(new FemaleOptionListener(this, maleIcon, femaleIcon, dialog));
		dialog.setOnDismissListener(new SexDismissListener(this));
	}
}
