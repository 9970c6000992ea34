/*
 * Handles the result of an integral exchange for ThemeInfoActivity. It shows a failure toast when
 * the error code is not 1. When index 1 of the returned array is positive, it shows the count
 * dialog, marks the exchange as done, writes the value into the local person table and reloads
 * userInfo.
 */
package com.mivinex.pingke.module.theme;

import android.widget.Toast;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;

class IntegralExchangeCallback implements ResultCallback<int[]>{

    final ThemeInfoActivity activity;

    IntegralExchangeCallback(ThemeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, int[] data) {

        if (errorCode != 1) {
            Toast.makeText(activity,"积分兑换失败，请稍后重试",Toast.LENGTH_SHORT).show();
        }

        // The failure toast does not stop this branch, so any data with a positive value at index
        // 1 is still applied. The array needs at least two elements.
        if (data != null && data[1]  > 0) {
            activity.showCountDialog((int) activity.userInfo.level, data[1]);
                    SettingsStore.setExchangeIntegral(activity, true);

            PersonDbHelper helper = new PersonDbHelper(QclxApp.getAppContext());
            helper.updateIntegral(SettingsStore.getMid(activity),data[1]);

            // Reloading after the update makes userInfo match the stored integral.
            activity.userInfo = helper.getPersonByMid(SettingsStore.getMid(activity));
        }
    }
}
