/*
 * Click handler that cancels IntegralActivity's confirmation dialog without starting an exchange.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

class ExchangeCancelListener implements View.OnClickListener {

	final IntegralActivity activity;
	
	ExchangeCancelListener(IntegralActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmDialog.cancel();
	}

}
