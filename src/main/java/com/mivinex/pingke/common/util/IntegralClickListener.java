/*
 * Click handler that opens IntegralActivity from the stored activity and then cancels the dialog;
 * DialogManager attaches it to the left button of its insufficient-points dialog.
 */
package com.mivinex.pingke.common.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.module.integral.IntegralActivity;

class IntegralClickListener implements View.OnClickListener {
	
	
	final DialogManager owner;
	private final Activity activity;
	private final MultiButtonDialog dialog;
	
    IntegralClickListener(DialogManager dialogmanager, Activity activity, MultiButtonDialog dialog)
    {
    	owner = dialogmanager;
    	this.activity = activity;
    	this.dialog = dialog;
    }
	
	@Override
	public void onClick(View view) {
            Intent intent = new Intent(activity, IntegralActivity.class);
            activity.startActivity(intent);
            dialog.cancel();
        
	}

}
