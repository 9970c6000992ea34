/*
 * Clears the gender row's selected state when the sex dialog closes, undoing the highlight that
 * SexClickListener sets when it opens the dialog.
 */
package com.mivinex.pingke.module.personal;

import android.content.DialogInterface;

class SexDismissListener implements DialogInterface.OnDismissListener {
	final SexClickListener parent;
	
	SexDismissListener(SexClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		parent.activity.genderLayout.setSelected(false);
	}
}
