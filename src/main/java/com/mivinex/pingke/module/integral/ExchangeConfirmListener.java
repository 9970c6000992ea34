/*
 * On confirmation, calls refreshIntegral, dismisses the confirmation dialog, and shows a "正在兑换..."
 * (exchanging) progress dialog.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

class ExchangeConfirmListener implements View.OnClickListener {

	final IntegralActivity activity;
	
	ExchangeConfirmListener(IntegralActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshIntegral();
		activity.confirmDialog.dismiss();
		activity.showProgressDialog("正在兑换...", false);
	}

}
