/*
 * Treats a tap on any day cell that is not yet signed as a sign-in request. Taps on signed cells
 * do nothing.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.mivinex.pingke.model.vo.SigninInfo;

class SigninItemClickListener implements AdapterView.OnItemClickListener{

	final SigninActivity activity;
	
	SigninItemClickListener(SigninActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		// The attached adapter must return SigninInfo items, or this cast fails.
		SigninInfo entry = (SigninInfo)((Adapter)adapter.getAdapter()).getItem(pos);
		if (!entry.isSignin){
			activity.performSignin();
		}
	}

}
