/*
 * Click handler that cancels SigninActivity's result dialog. The dialog must already exist when
 * the click arrives.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

class DialogCancelListener implements View.OnClickListener{

	final SigninActivity activity;
	
	DialogCancelListener(SigninActivity activity){
		this.activity = activity;
	}
	@Override	
	public void onClick(View v) {
		activity.resultDialog.cancel();
	}

}
