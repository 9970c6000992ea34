/*
 * Handles the female option of the dialog that SexClickListener builds: it swaps the check icons,
 * writes "女" and gender value "2" to the activity, and closes the dialog.
 */
package com.mivinex.pingke.module.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

class FemaleOptionListener implements View.OnClickListener {
	final SexClickListener parent;

	private final ImageView maleIcon;
	private final ImageView femaleIcon;
	private final AlertDialog dialog;
	FemaleOptionListener(SexClickListener parent, ImageView maleIcon, ImageView femaleIcon, AlertDialog dialog) {
		this.parent = parent;
		this.maleIcon = maleIcon;
		this.femaleIcon = femaleIcon;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		maleIcon.setVisibility(View.GONE);
		femaleIcon.setVisibility(View.VISIBLE);

		parent.activity.genderText.setText("女");
		parent.activity.genderValue = "2";
		// Dismissing runs the SexDismissListener that SexClickListener set on this dialog, and
		// that listener clears the gender row's selection.
		dialog.dismiss();
	}
}
