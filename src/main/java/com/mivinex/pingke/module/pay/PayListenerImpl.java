/*
 * Payment status listener for PayActivity's UnionPay flow; an error closes the activity through
 * finishWithResult, which returns result code 1005.
 */
package com.mivinex.pingke.module.pay;

import com.mivinex.pingke.common.callback.PayStatusListener;

class PayListenerImpl implements PayStatusListener {
	final PayActivity activity;

	PayListenerImpl(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// success is not handled on this page
	}

	@Override
	public void onError(String msg) {
		activity.finishWithResult();
	}
}
