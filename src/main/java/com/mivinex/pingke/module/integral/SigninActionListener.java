/*
 * Turns selections from a SelectionListener into SigninActivity actions. Index 0 closes the
 * activity, and index 1 opens the account manager at the selected view when it is set. Any other
 * index does nothing.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

import com.mivinex.pingke.appwidget.view.SelectionListener;

class SigninActionListener extends SelectionListener{

	final SigninActivity activity;
	
	SigninActionListener(SigninActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSelected(int index) {
	}

	@Override
	public void onSelected(View v, int index) {
		switch (index) {
		case 0:
			activity.finish();
			break;
		case 1:
			if (activity.accountManager != null)
				activity.accountManager.showAt(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDeselected(int index) {
	}
}
