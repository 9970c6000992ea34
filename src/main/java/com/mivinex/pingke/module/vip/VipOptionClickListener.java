/*
 * Handles taps in the purchase dialog for one VIP option, or for the close button when built with
 * a null option. Tapping an option records it in the dialog's selection fields, starts a charge
 * through the shared VipManager, and reports a statistics event named after the option slot.
 */
package com.mivinex.pingke.module.vip;

import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.model.vo.VipInfo;
import com.mivinex.plugin.statistics.StatisticsAgent;

class VipOptionClickListener implements View.OnClickListener {
    final VipPurchaseDialog dialog;

    private VipInfo vip;

    public VipOptionClickListener(VipPurchaseDialog dialog, VipInfo vipInfo) {
        this.dialog = dialog;
        vip = vipInfo;
    }

    private void startPay(VipInfo info) {
        SettingsStore.setPayVipDays(dialog.ownerActivity, info.exp_days);

        // The setting stores the days from info while the charge uses vip; the two are the same
        // object here because onClick passes dialog.selectedVip right after setting it to vip.
        dialog.vipState.buyVipWithCharge(vip.id, vip.cost, vip.name,
                new MobilePayCallback(dialog, vip.id), new CoinPayCallback(dialog));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_dialog_close) {
            // The close branch is checked first and never touches vip, which is null for the close
            // button.
            dialog.cancel();
        } else if (v.getId() == R.id.vip_dialog_1) {
            dialog.selectedVip = vip;
            dialog.selectedVipId = vip.id;
            // The selection fields must be set before paying, because the callbacks read
            // selectedButtonId for the level and selectedVip for the remind page.
            dialog.selectedButtonId = v.getId();
            startPay(dialog.selectedVip);
            StatisticsAgent.reportFlow(dialog.ownerActivity, "but_vip1", vip.id + "", null);
        } else if (v.getId() == R.id.vip_dialog_2) {
            dialog.selectedVip = vip;
            dialog.selectedVipId = vip.id;
            dialog.selectedButtonId = v.getId();
            startPay(dialog.selectedVip);

            StatisticsAgent.reportFlow(dialog.ownerActivity, "but_vip2", vip.id + "", null);
        } else if (v.getId() == R.id.vip_dialog_3) {
            dialog.selectedVip = vip;
            dialog.selectedVipId = vip.id;
            dialog.selectedButtonId = v.getId();
            startPay(dialog.selectedVip);

            StatisticsAgent.reportFlow(dialog.ownerActivity, "but_vip3", vip.id + "", null);
        } else if (v.getId() == R.id.vip_dialog_4) {
            dialog.selectedVip = vip;
            dialog.selectedVipId = vip.id;
            dialog.selectedButtonId = v.getId();
            startPay(dialog.selectedVip);

            StatisticsAgent.reportFlow(dialog.ownerActivity, "but_vip4", vip.id + "", null);
        }
    }


}
