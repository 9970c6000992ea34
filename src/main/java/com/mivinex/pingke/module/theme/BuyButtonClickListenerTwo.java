/*
 * Buy click handler for the detail screen. It reports a flow event with the theme's server id if a
 * detail is loaded. It then shows the network warning (what 8) when offline, or starts the
 * purchase.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.plugin.statistics.MivinexAgent;

class BuyButtonClickListenerTwo implements View.OnClickListener {
    final ThemeDetailActivity activity;


    BuyButtonClickListenerTwo(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Reporting happens before, and regardless of, the connectivity check.
        if (this.activity.styleDetail != null)
            MivinexAgent.reportFlow(this.activity, "theme_buy_btn_click_detail2", this.activity.styleDetail.serverId, null);
        if (!DeviceUtils.isNetworkAvailable(this.activity)) {
            this.activity.uiHandler.sendEmptyMessage(8);
        } else {
            this.activity.buyTheme();
        }
    }
}
