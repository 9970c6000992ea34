/*
 * Handles the reply to a points exchange request on AllThemesActivity. A result other than 1 shows
 * a failure toast. Separately, a positive integrals[1] shows the points dialog with the user's
 * level, marks the exchange as done in settings, passes the value to the person database and
 * reloads userInfo.
 */
package com.mivinex.pingke.module.theme;

import android.widget.Toast;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;

class PointsExchangeCallback implements ResultCallback<int[]> {

        final AllThemesActivity activity;

        PointsExchangeCallback(AllThemesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(int result, int[] integrals) {
            // No return here: a failed result still goes on to the integrals check below.
            if (result != 1) { // 失败
                Toast.makeText(activity, "积分兑换失败，请稍后重试", Toast.LENGTH_SHORT)
                        .show();
            }
            if (integrals != null && integrals[1] > 0) { // 兑换成功
                activity.showPointsDialog(((int) activity.userInfo.level), integrals[1]);
                SettingsStore.setExchangeIntegral(activity,true);
                // 更新数据库
                PersonDbHelper personDbHelper = new PersonDbHelper(
                        QclxApp.getAppContext());
                personDbHelper.updateIntegral(SettingsStore.getMid(activity), integrals[1]);
                // Reloaded after the update so that later reads of userInfo, such as its level,
                // match the database row for the current mid.
                activity.userInfo = personDbHelper.getPersonByMid(SettingsStore.getMid(activity));
            }
        }
    }
