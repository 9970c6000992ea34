/*
 * Handles the result of a points exchange request for MythemeActivity.
 */
package com.mivinex.pingke.module.theme;

import android.widget.Toast;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;

class PointExchangeCallback implements ResultCallback<int[]> {
    PointExchangeCallback(MythemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int[] values) {
        // A code other than 1 shows the failure toast but does not return, so values is still checked.
        if (code != 1) {
            Toast.makeText(activity, "积分兑换失败，请稍后重试", Toast.LENGTH_SHORT)
                    .show();
        }
        // values needs at least two entries. For example, values[1] = 20 marks the exchange as
        // done, passes 20 to updateIntegral for the current mid, reloads userInfo and shows the
        // count dialog with the reloaded goldCoin and 20.
        if (values != null && values[1] > 0) {
            SettingsStore.setExchangeIntegral(activity, true);
            PersonDbHelper personHelper = new PersonDbHelper(
                    QclxApp.getAppContext());
            personHelper.updateIntegral(
                    SettingsStore.getMid(activity), values[1]);
            // userInfo is reloaded from the database so that later checks, such as
            // CycleClickListener's goldCoin test, see the new balance.
            activity.userInfo = personHelper.getPersonByMid(SettingsStore
                    .getMid(activity));
            activity.showCountDialog(
                    (int) activity.userInfo.goldCoin, values[1]);
        }
    }

    final MythemeActivity activity;
}
