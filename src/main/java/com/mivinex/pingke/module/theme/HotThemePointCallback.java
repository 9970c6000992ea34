/*
 * Handles the reply to a points exchange for the hot-themes screen. When the result shows a
 * positive gain, it shows the count dialog, stores the exchange flag, writes the gain to the local
 * person database and then reloads userInfo from that database.
 */
package com.mivinex.pingke.module.theme;

import android.widget.Toast;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.db.PersonDbHelper;

class HotThemePointCallback implements ResultCallback<int[]> {
	final HotThemeActivity activity;

	@Override
	public void onResult(int returnCode, int[] result) {
		// A non-success code shows the toast but does not return, so a usable result is still
		// applied.
		if (returnCode != 1) {
			Toast.makeText(
					activity,
					"积分兑换失败，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
		// result needs at least two entries when it is not null; only a positive second entry
		// counts as a gain.
		if (result != null && result[1] > 0) {
			// The dialog is given goldCoin from the userInfo held before the reload below.
			activity.showCountDialog((int) activity.userInfo.goldCoin, result[1]);
			com.mivinex.pingke.common.util.SettingsStore
					.setExchangeIntegral(activity, true);
			PersonDbHelper dbHeler = new PersonDbHelper(QclxApp.getAppContext());
			dbHeler.updateIntegral(
					com.mivinex.pingke.common.util.SettingsStore.getMid(activity),
					result[1]);
			activity.userInfo = dbHeler
					.getPersonByMid(com.mivinex.pingke.common.util.SettingsStore
							.getMid(activity));
		}
	}

	HotThemePointCallback(HotThemeActivity hotthemeactivity) {
		activity = hotthemeactivity;
	}
}
