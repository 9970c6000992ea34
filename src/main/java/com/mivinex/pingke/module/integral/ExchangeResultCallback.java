/*
 * Handles the points-exchange reply. It dismisses the progress dialog and shows a toast on
 * failure. When the array's second value is positive, it records that an exchange happened, stores
 * that value for the current user, and shows the result dialog.
 */
package com.mivinex.pingke.module.integral;

import android.widget.Toast;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;

class ExchangeResultCallback implements ResultCallback<int[]> {

	final IntegralActivity activity;
	
	ExchangeResultCallback(IntegralActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(int errCode, int[] data) {
		activity.dismissProgressDialog();
		
		// A code other than 1 only adds a toast; the data below is still applied if present.
		if(errCode != 1) {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, "积分兑换失败，请稍后重试", 0).show();
		}
		
		// Only data[1] is read, so the array needs at least two elements. For example, a reply of
		// [x, 120] stores 120 and passes it to the dialog.
		if (data != null && data[1] > 0) {
			SettingsStore.setExchangeIntegral(activity, true);
			
			PersonDbHelper helper = new PersonDbHelper(
					QclxApp.getAppContext());
			helper.updateIntegral(SettingsStore.getMid(activity), data[1]);
			activity.showIntegralDialog((int)activity.userInfo.goldCoin, data[1]);
		}
	}

}
