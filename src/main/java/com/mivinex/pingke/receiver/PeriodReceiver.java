/*
 * Runs time-throttled jobs keyed by timestamps in the period_time preferences. A new thread starts
 * NotificationService and runs the VIP expiry check at most every 2 hours and the launch data load
 * at most every 10 hours. The receiving thread starts a statistics session at most every 5 hours.
 * Each job stores the current time after running.
 */
package com.mivinex.pingke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.module.home.LaunchDataManager;
import com.mivinex.pingke.module.vip.VipManager;
import com.mivinex.pingke.service.NotificationService;
import com.mivinex.plugin.statistics.StatisticsAgent;

public class PeriodReceiver extends BroadcastReceiver {
  Context context = null;
  private SharedPreferences prefs;

  private Runnable startTask = new Runnable() {

    @Override
    public void run() {
      // The exception catch wraps every step, so a failure in one step skips the steps after it.
      try {
          Intent it = new Intent(context, NotificationService.class);
          context.startService(it);
        // 轮询检查VIP到期情况
          checkVipPeriod();
        // 轮询检查启动数据
        checkLaunchPeriod();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };


  final void checkVipPeriod() {
    long vipPeriod = prefs.getLong("vip_time", 0);
    long now = System.currentTimeMillis();
    // A stored 0 means never run. Otherwise 7200000 ms must pass, so a check at 1:00 blocks
    // another until after 3:00.
    if (vipPeriod == 0 || now - vipPeriod > 2 * 60 * 60 * 1000) {
      VipManager vm = new VipManager(context);
      vm.checkVipExpiry();
      prefs.edit().putLong("vip_time", now).commit();
    }
  }

  final void checkLaunchPeriod() {
    long launchPeriod = prefs.getLong("launch_time", 0);
    long now = System.currentTimeMillis();
    if (launchPeriod == 0 || now - launchPeriod > 10 * 60 * 60 * 1000) {
      LaunchDataManager lm = new LaunchDataManager(context);
      lm.loadLaunchData();
      prefs.edit().putLong("launch_time", now).commit();
    }
  }

  private void checkInitPeriod() {
    long period = prefs.getLong("app_init_time", 0);
    long now = System.currentTimeMillis();
    if (period == 0 || now - period > 5 * 60 * 60 * 1000) {
      StatisticsAgent.initSession(context);
      prefs.edit().putLong("app_init_time", now).commit();
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.d("PeriodReceiver","PeriodReceiver-onReceive, start.");
    // prefs and context are set before the thread starts, because startTask and checkInitPeriod
    // both read them.
    prefs = context.getSharedPreferences("period_time", 0);
    this.context = context.getApplicationContext();
    new Thread(startTask).start();
    checkInitPeriod();
  }
}
