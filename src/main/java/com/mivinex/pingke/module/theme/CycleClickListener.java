/*
 * Handles the theme rotation button and reports each click to statistics first. If rotation is on,
 * it is turned off. Otherwise a guide flag, a purchase flag and the user's level and coins choose
 * between a toast, an immediate toggleCycle, or one of three dialogs.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.plugin.statistics.StatisticsAgent;

class CycleClickListener implements View.OnClickListener {
    CycleClickListener(MythemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsAgent.reportPage(activity, "but_theme_cycle");
        // Turning rotation off resets the theme, unselects the button and shows the badge again,
        // which reverses what ThemeConfirmClickListener sets.
        if (activity.cycleOn) {
            activity.themeManager.resetTheme();
            activity.toggleButton.setSelected(false);
            activity.cycleOn = false;
            activity.badgeImage.setVisibility(View.VISIBLE);
            return;
        }
        if (SettingsStore.isThemeCycleGuide(activity)) {
            Toast.makeText(activity, "您目前拥有的主题太少(2个以上)无法开启轮播模式",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (SettingsStore.isBuyCycle(activity.getApplicationContext())) {
            activity.toggleCycle();
            return;
        }
        // 弹对话框
        if (activity.userInfo.level >= 50) {
            activity.showConfirmDialog("开启主题轮播需要消耗50积分",
                    new CycleDialogConfirmListener(this));
        } else if (activity.userInfo.level < 50 && activity.userInfo.goldCoin != 0) {
            // Reached when the level is below 50 and goldCoin is nonzero. For example, level 30
            // with goldCoin 5 lands here, while level 30 with goldCoin 0 goes to the integral
            // dialog below.
            activity.showExchangeDialog();
        } else if (activity.userInfo.level < 50 && activity.userInfo.goldCoin <= 0) {
            activity.showCycleIntegralDialog();
        }
    }

    final MythemeActivity activity;
}
