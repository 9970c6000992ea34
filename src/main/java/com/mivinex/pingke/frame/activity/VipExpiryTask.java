/*
 * Loads VIP plans through VipManager and stores as VIP type the id of the plan lasting 360 days; a
 * null list changes nothing.
 */
package com.mivinex.pingke.frame.activity;

import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.model.vo.VipInfo;
import com.mivinex.pingke.module.vip.VipManager;

import java.util.List;

/**
 * 初始化我的vip信息
 *
 */
class VipExpiryTask implements Runnable {
    final LuncherActivity activity;
    VipExpiryTask(LuncherActivity act) { activity = act; }

    @Override
    public void run() {
        VipManager vipUtils = new VipManager(activity);
        List<VipInfo> infos = vipUtils.getVipInfos();
        //如果获取成功
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
            	VipInfo info = infos.get(i);
                // With several 360-day plans each write replaces the last, so the final match
                // wins; the long id is narrowed to int.
                if (info.exp_days == 360) {
                    SettingsStore.setVipType(activity, (int)infos.get(i).id);
                }
            }
        } 
    }
}
