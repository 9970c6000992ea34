/*
 * Handles the male option of the dialog that SexClickListener builds: it shows the male icon,
 * hides the female one, writes "男" and gender value "1" to the activity, and closes the dialog.
 */
package com.mivinex.pingke.module.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

class MaleOptionListener implements View.OnClickListener {
	final SexClickListener parent;

	private final ImageView maleIcon;
	private final ImageView femaleIcon;
	private final AlertDialog dialog;
	MaleOptionListener(SexClickListener parent, ImageView maleIcon, ImageView femaleIcon, AlertDialog dialog) {
		this.parent = parent;
		this.maleIcon = maleIcon;
		this.femaleIcon = femaleIcon;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		maleIcon.setVisibility(View.VISIBLE);
		femaleIcon.setVisibility(View.GONE);
		parent.activity.genderText.setText("男");
		// The value "1" is the one SexClickListener checks to mark the male icon when the dialog
		// opens.
		parent.activity.genderValue = "1";
		dialog.dismiss();
	}
}
