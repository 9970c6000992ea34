/*
 * Reads and writes the VIP flag, type and expiry through SettingsStore on the application context,
 * and passes purchase, result and state calls to a PayManager that initPay must create first.
 * checkVipExpiry compares the stored expiry with the clock. It writes expired or soon-to-expire
 * reminders into the message table and clears VIP settings on expiry. It then posts a delayed
 * status-bar notice that opens VIPActivity. release drops both references, so it belongs at the
 * end of the instance's use.
 */
package com.mivinex.pingke.module.vip;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.pay.PayCallback;
import com.mivinex.pingke.common.pay.PayManager;
import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.common.listener.PayMarker;
import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.model.vo.DetailInfo;
import com.mivinex.pingke.model.vo.PayInfo;
import com.mivinex.pingke.model.vo.VipInfo;
import com.mivinex.pingke.module.theme.PayReportManager;
import com.mivinex.pingke.module.theme.UseThemeList;
import com.mivinex.plugin.call.CallThemeManager;

import java.util.List;

public class VipManager {
  private Context context;
  private PayManager payManager;

  public VipManager(Context context) {
    this.context = context;
  }

  /**
   * Builds a notice using the message_item layout with the logo and message. Tapping it opens
   * VIPActivity with vip_exp_type set to true, and auto-cancel removes the notice. The
   * notification id and the request code are both 10002, so a later notice replaces the earlier
   * one, and FLAG_UPDATE_CURRENT refreshes its pending intent.
   */
  private void showNotification(Context context, String exception) {
    NotificationManager notifyManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notify =
        new Notification(R.drawable.logo, exception, System.currentTimeMillis());
    Intent it = new Intent(context, VIPActivity.class);
    it.putExtra("vip_exp_type", true);
    notify.contentIntent =
        PendingIntent.getActivity(context, 10002, it, PendingIntent.FLAG_UPDATE_CURRENT);
    notify.flags = Notification.FLAG_AUTO_CANCEL;
    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.message_item);
    contentView.setImageViewResource(R.id.list_icon, R.drawable.logo);
    contentView.setTextViewText(R.id.msgcontent, exception);
    notify.contentView = contentView;
    notifyManager.notify(10002, notify);
  }

  public void release() {
    context = null;
    payManager = null;
  }

  public void setVipStatus(int vipType) {
    SettingsStore.setVipType(context.getApplicationContext(), vipType);
  }

  public void setVipExpireTime(long expiredTime) {
    SettingsStore.setVipExpDay(context.getApplicationContext(), expiredTime);
  }

  /**
   * Proceeds only when the stored member id is positive. Otherwise it shows the pay_uid_error
   * toast and never calls payCallback.
   */
  public void buyVipAsync(long vipId, int backupGroup, PayCallback payCallback) {
      long mId = SettingsStore.getMid(context.getApplicationContext());
      if(mId>0){
          payManager.buyVipAsync(vipId, backupGroup, payCallback);
      }else{
          Toast.makeText(context, context.getString(R.string.pay_uid_error), Toast.LENGTH_LONG).show();
      }
  }

  void buyVipWithCharge(long vipId, int backupGroup, String chargeType,
      PaymentListener paymentListener, PayStatusListener payStatusListener) {
      long mId = SettingsStore.getMid(context.getApplicationContext());
      if(mId>0){
          // The member id is sent as its decimal string, so 1234 becomes "1234".
          payManager.buyVipWithCharge(vipId, backupGroup, mId+"", chargeType,
                  paymentListener, payStatusListener);
      }else{
          Toast.makeText(context, context.getString(R.string.pay_uid_error), Toast.LENGTH_LONG).show();
      }

  }

  /**
   * Queues a payment report of type 2 that carries the VIP id as goods id and the order number as
   * order id.
   */
  void submitPayInfo(long vipId, String orderNum) {
    PayInfo info = new PayInfo();
    info.type = 2;
    info.goodsId = String.valueOf(vipId);
    info.orderId = orderNum;
    PayReportManager.getInstance().addPayReport(info);
  }

  public void setVipEnabled(boolean vip) {
    SettingsStore.setVip(context.getApplicationContext(), vip);
  }

  boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return payManager.onActivityResult(requestCode, resultCode, data);
  }

  int queryPayState(long vipId, String orderNum) {
    return payManager.buyVip(vipId, orderNum);
  }

  public void initPay(){
      // The context is cast to Activity, so initPay needs a VipManager built with an Activity, or
      // the cast throws ClassCastException.
      payManager = PayManager.getInstance().init((Activity) context, new PayMarker() {});
  }

  void registerPayService() {
    // Hands the current payManager to PayReportManager, so this call must follow initPay.
    PayReportManager.getInstance().reportPendingPayments(payManager);
  }

  public List<VipInfo> getVipInfos() {
    return HttpManager.getInstance().getVipList();
  }

  public boolean isVip() {
    return SettingsStore.isVip(context.getApplicationContext());
  }

  public long getVipEndTime() {
    return SettingsStore.getVipExpDay(context.getApplicationContext());
  }

  public int getVipType() {
    return SettingsStore.getVipType(context.getApplicationContext());
  }

  // 检查VIP服务到期
  public void checkVipExpiry() {
    // The final local keeps the application context for the delayed runnables, so they still have
    // one after release clears the field.
    final Context context = this.context.getApplicationContext();
    // 获得VIP到期时间
    long vipEndTime = SettingsStore.getVipExpDay(context);
    MarkMessageTableHelper markMessageTableHelper = new MarkMessageTableHelper(context);
    // 检查一次VIP是否过期
    if (vipEndTime > 0 && System.currentTimeMillis() > vipEndTime) {
      // 发送VIP到期通知消息
      DetailInfo info = new DetailInfo();
      info.describe = "【VIP提醒】VIP服务已到期，我要继续使用";
      info.endTime = 0;
      info.installed = true;
      info.startTime = 0;
      // updateTime comes from the object's hashCode, and size holds the current time in
      // milliseconds.
      info.updateTime = info.hashCode();
      info.size = System.currentTimeMillis();
      info.title = "VIP提醒";
      info.type = 3;
      markMessageTableHelper.insert(info);
      // 设置VIP到期时间为0
      SettingsStore.setVipExpDay(context, 0);
      // The stored expiry was just zeroed, so later checks skip the expired block. The VIP,
      // lazy-open and theme-cycle flags are cleared before the theme reset.
      SettingsStore.setVip(context, false);
      SettingsStore.setOpenLazy(context, false);
      SettingsStore.setThemeCycle(context,false);
      CallThemeManager.getInstance(context).resetTheme();
      // 关闭懒人特权
      SettingsStore.setLazyId(context, 0);
      CallThemeManager.getInstance(context).enableTheme();

      UseThemeList.getInstance().syncDatabaseStatus(context);
      // 延迟30秒通知状态栏
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          showNotification(context, "【VIP提醒】VIP服务已到期，我要继续使用");
        }
      }, 30 * 1000l);
    }
    // 当前时间+5天已超过VIP到期时间且该到期时间未提醒过时，添加即将到期提醒
    long now = System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000l;
    long recordExpiry = SettingsStore.getVipExpDayRecord(context);
    // Example: an expiry 3 days away is passed by now plus 5 days, and the record differs, so the
    // warning is stored once; later polls see an equal record and skip it. vipEndTime was read
    // before the first block zeroed it, so a past expiry also triggers this warning in the same
    // call unless it was recorded earlier.
    if (vipEndTime > 0 && now > vipEndTime && recordExpiry != vipEndTime) {
      SettingsStore.setVipExpDayRecord(context, vipEndTime);
      // 发送VIP即将到期通知消息
      DetailInfo info = new DetailInfo();
      info.describe = "【VIP提醒】VIP快要过期了，去看一下";
      info.endTime = vipEndTime;
      info.installed = true;
      info.startTime = 0;
      info.updateTime = info.hashCode();
      info.size = System.currentTimeMillis();
      info.title = "VIP提醒";
      info.type = 3;
      markMessageTableHelper.insert(info);
      // 延迟30秒通知状态栏
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          showNotification(context, "【VIP提醒】VIP快要过期了，去看一下");
        }
      }, 30 * 1000l);
    }
  }

}
