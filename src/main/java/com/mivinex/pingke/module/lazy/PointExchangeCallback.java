/*
 * Handles the result of a points exchange. On a positive amount it stores the new integral for the
 * current user, reloads userInfo and shows the count dialog.
 */
package com.mivinex.pingke.module.lazy;

import android.widget.Toast;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;

class PointExchangeCallback implements ResultCallback<int[]> {

    final EntrustActivity activity;

    PointExchangeCallback(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, int[] data) {
        if (status != 1) {
            Toast.makeText(activity, "积分兑换失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // Only data[1] is read, so data needs at least two entries. With data[1] = 20, both the
        // stored update and the dialog use 20.
        if (data == null || data[1] <= 0) {
            return;
        }
        SettingsStore.setExchangeIntegral(activity, true);
        PersonDbHelper personDbHelper = new PersonDbHelper(QclxApp.getAppContext());
        personDbHelper.updateIntegral(SettingsStore.getMid(activity), data[1]);
        activity.userInfo = personDbHelper.getPersonByMid(SettingsStore.getMid(activity));
        EntrustActivity.accessShowCountDialog(activity, (int) activity.userInfo.goldCoin, data[1]);
    }
}
