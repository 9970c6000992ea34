/*
 * Implements the row callbacks for the activity. A row click opens the detail view, and a use
 * click either shows the carousel warning or starts the download. A purchase click picks a dialog
 * or a toast from the user's level and gold coins. Every action goes through the activity's static
 * access helpers or its own methods.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.model.vo.LazyInfo;

class LazyItemActionListener implements LazyItemCallback {

    final EntrustActivity activity;

    LazyItemActionListener(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, LazyInfo lazyInfo) {
        EntrustActivity.accessOpenDetail(activity, lazyInfo);
    }

    @Override
    public void onUseClick(View view, LazyInfo lazyInfo) {
        // With the integral flag set, the expected file path under styleDir goes straight to
        // showCarouselWarning, without checking that the file exists.
        if (activity.themeController.isIntegralFlagSet()) {
            String lazyFile = PathConfig.styleDir
                    + DeviceUtils.getFileName(lazyInfo.themeUrl);
            EntrustActivity.accessShowCarouselWarning(activity, 
                    String.valueOf(lazyInfo.lazyId), lazyFile);
        } else {
            EntrustActivity.accessStartDownload(activity, lazyInfo);
        }

    }

    @Override
    public void onPurchaseClick(View view, LazyInfo lazyInfo) {
        // Level above 50 offers the exchange confirm dialog, and level below 50 with coins shows
        // the insufficient-points dialog. Level below 50 with no coins shows the cannot-buy dialog
        // or a short toast, depending on the software-button setting. For example, level 30 with 0
        // coins reaches that last branch.
        if (activity.userInfo.level > 50) {
            EntrustActivity.accessShowConfirmDialog(activity, activity.getString(R.string.exchange_msg), new ExchangeConfirmClickListener(this, lazyInfo));
        } else if (activity.userInfo.level < 50 && activity.userInfo.goldCoin > 0) {
            activity.showInsufficientPointsDialog();
        } else if (activity.userInfo.level < 50
                && activity.userInfo.goldCoin <= 0) {
            if (SettingsStore.isSoftwareBtnStatus(activity)) {
                activity.showCannotBuyDialog();
            } else {
                Toast.makeText(activity, "您的积分不足,请去签到赚钱积分吧!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
