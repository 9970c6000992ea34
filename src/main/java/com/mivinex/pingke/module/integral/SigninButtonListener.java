/*
 * Click handler that asks SigninActivity to perform the sign-in, with no check of its own.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

class SigninButtonListener implements View.OnClickListener{

	final SigninActivity activity;
	
	SigninButtonListener(SigninActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.performSignin();
	}

}
