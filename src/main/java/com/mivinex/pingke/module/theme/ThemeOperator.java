/*
 * Performs theme actions for an Activity: payment through a PayManager, queuing payment reports,
 * starting downloads in DownloadTaskService, deleting on the server, applying a theme, and syncing
 * both the theme list and the ad switches. Local theme state lives in the style-detail content
 * provider, keyed by server_id; status becomes 3 when a theme is applied. initPayHelper must run
 * before verifyPurchase, purchaseTheme, purchaseWithPrice and handlePayResult, which dereference
 * payHelper. After release, methods that use activity throw.
 */
package com.mivinex.pingke.module.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.velmemex.ccd.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.pay.PayCallback;
import com.mivinex.pingke.common.pay.PayManager;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.AdSwitchTableHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.ADSwitchInfo;
import com.mivinex.pingke.model.vo.BaseDownloadTask;
import com.mivinex.pingke.model.vo.PayInfo;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.plugin.call.CallThemeManager;

import java.util.List;

/**
 * 主题功能操作
 * <p/>
 * 包括购买、下载、删除、使用、同步；
 */
public class ThemeOperator {

    /**
     * Package-visible so that ThemeUseRunnable logs under the same tag.
     */
    static final String LOG_TAG = ThemeOperator.class.getName();

    /**
     * Package-visible because ThemeDeleteCallback and ThemeUseRunnable reach the content resolver
     * and context through it. It is set to null by release.
     */
    Activity activity;

    private StyleDetailDbHelper themeDb;
    /**
     * Null until initPayHelper runs, and null again after release.
     */
    private PayManager payHelper;

    public ThemeOperator(Activity activity) {
        this.activity = activity;
        themeDb = new StyleDetailDbHelper(activity);
    }

    /**
     * 更新主题状态
     *
     * @param id     　主题id
     * @param status 　目标状态
     * @return 已更新数据库行数
     */
    int updateStatus(String id, int status) {
        // buyTime is refreshed on every status change, so it holds the time of the last change,
        // not only of a purchase.
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("buyTime", System.currentTimeMillis());
        // Returns the number of rows updated, which is 0 when no row has this server_id.
        return this.activity.getContentResolver().update(StyleDetailDbHelper.STYLE_DETAIL_URI, values, "server_id=?", new String[] {String.valueOf(id)});
    }

    /**
     * 校验
     */
    int verifyPurchase(String id, String userId) {
        // The check is delegated to PayManager.buyTheme. ThemeBuyRunnable2 treats 0 as verified
        // and any other code as not verified.
        return payHelper.buyTheme(id, userId);
    }

    public void initPayHelper() {
        // Whatever PayManager's init returns becomes the helper used by every pay method below.
        payHelper = PayManager.getInstance().init(activity, new ThemeOperatorPayListener(this));
    }

    /**
     * 购买主题
     */
    void purchaseTheme(StyleDetail styleDetail, PayCallback listener) {
        // Only the buy type and server id are sent; the outcome arrives through the given
        // PayCallback.
        this.payHelper.buyThemeWithCallback(styleDetail.buyType, styleDetail.serverId, listener);
    }

    /**
     * 按价格购买主题
     */
    void purchaseWithPrice(StyleDetail styleDetail, PaymentListener listener, PayStatusListener statusListener) {
        // The member id is read from settings and sent as a string, along with the theme's buy
        // type, server id, price and title.
        long userId = SettingsStore.getMid(activity.getApplicationContext());
        this.payHelper.buyThemeAsync(styleDetail.buyType, styleDetail.serverId, styleDetail.price, String.valueOf(userId), styleDetail.title, listener, statusListener);
    }

    /**
     * 提交支付信息到服务端
     */
    public void submitPayment(StyleDetail styleDetail, String userId) {
        // Builds a type-1 report for the theme's server id and queues it in PayReportManager. The
        // user id is placed in orderId. registerPayHelper later passes the pay helper to
        // reportPendingPayments.
        PayInfo info = new PayInfo();
        info.type = 1;
        info.goodsId = styleDetail.serverId;
        info.orderId = userId;
        PayReportManager.getInstance().addPayReport(info);
    }

    /**
     * 下载主题
     */
    void startDownload(String className, StyleDetail styleDetail, int rId, int type) {
        // The download runs in DownloadTaskService, which gets the task as the "base_task" extra.
        // className identifies the requester, and rId and type come from the caller;
        // ThemeUseRunnable passes the cursor index and 2.
        Intent intent = new Intent(activity, DownloadTaskService.class);
        BaseDownloadTask baseTask = new BaseDownloadTask();
        baseTask.id = className;
        baseTask.md5 = styleDetail.themeMd5Code;
        baseTask.rId = rId;
        baseTask.url = styleDetail.zipUrl;
        baseTask.themeSize = styleDetail.themeZipSize;
        baseTask.themeId = styleDetail.serverId;
        baseTask.themeType = type;
        intent.putExtra("base_task", baseTask);
        activity.startService(intent);
    }

    /**
     * 处理结果
     */
    boolean handlePayResult(int requestCode, int resultCode, Intent data) {

        // Call this from the activity's onActivityResult. The returned boolean comes straight from
        // PayManager.
        return this.payHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 本地和服务端对比，是否支付方式已改变
     */
    boolean isBuyTypeChanged(StyleDetail styleDetail) {
        Cursor cursor = null;
        String where = "server_id=?";
        cursor = activity.getContentResolver().query(StyleDetailDbHelper.STYLE_DETAIL_URI, null, where, new String[] {styleDetail.serverId}, null);
        // Only the first matching row is compared. Example: local buyType 1 and server buyType 2
        // gives true, while equal types or no local row gives false.
        if (cursor != null && styleDetail != null && cursor.moveToFirst()) {
            int localBuyType = cursor.getInt(cursor.getColumnIndex("buyType"));
            Logger.log(LOG_TAG, "type==>" + localBuyType);
            Logger.log(LOG_TAG, "nDetail.buyType==>" + styleDetail.buyType);
            if (styleDetail.buyType != localBuyType) {
                // The cursor is closed on the early return as well as on the normal path.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return true;
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return false;
    }

    /**
     * 是否是本地使用的主题
     */
    boolean isLocalTheme(String id) {
        // Answered from the in-memory UseThemeList, not from the database.
        return UseThemeList.getInstance().isThemeUsed(id);
    }

    void registerPayHelper() {
        PayReportManager.getInstance().reportPendingPayments(payHelper);
    }

    void deleteTheme(StyleDetail detail) {
        // A null detail is logged and ignored, and no dialog is shown.
        if (detail == null) {
            Logger.d(LOG_TAG, "delete theme, detail is null");
            return;
        }

        // ThemeDeleteCallback dismisses this dialog and updates the local row when the server
        // answers.
        ProgressDialog dialog = DialogManager.getInstance().showProgressDialog(activity, activity.getString(R.string.toast_notify_theme_deleting), false);

        ServerApi.deleteTheme(detail.serverId, "deletetheme", new ThemeDeleteCallback(this, dialog, detail));
    }

    /**
     * 使用主题
     * @param themeId 主题id
     * @param filePath 主题文件地址
     */
    void useTheme(String themeId, String filePath) {

        Logger.d(LOG_TAG, "themeUse id==>" + themeId);
        Logger.d(LOG_TAG, "themeUse url==>" + filePath);

        // Order of steps: record the current style, add the theme to the used list, set its row to
        // status 3, then hand the file to CallThemeManager.
        SettingsStore.setCurrStyleId(activity, themeId);

        UseThemeList.getInstance().addTheme(themeId);

        int row = updateStatus(themeId, 3);

        Logger.d(LOG_TAG, "themeUse updata row==>" + row);

        StyleDetailDbHelper helper = new StyleDetailDbHelper(activity);
        helper.queryActive();

        // If lazy mode is on, it is turned off, the lazy id is zeroed and the plugin theme is
        // reset before the new theme is saved.
        if (SettingsStore.isOpenLazy(activity.getApplicationContext())) {
            SettingsStore.setOpenLazy(activity.getApplicationContext(), false);
            SettingsStore.setLazyId(activity.getApplicationContext(), 0L);
            CallThemeManager.getInstance(activity.getApplicationContext()).resetTheme();
        }

        String themeFolder = PathConfig.styleDir + (DeviceUtils.getFileName(filePath));

        // Same path rule as ThemeDownloadRunnable: "default_ios" keeps its own filePath, and every
        // other theme is read from the style directory.
        String beUsedZip = "default_ios".equals(themeId) ? filePath : themeFolder;
        CallThemeManager.getInstance(activity).saveThemeAsync(themeId, beUsedZip);
    }

    /**
     * 主题数据库已经了1条数据以上，无需刷新，否则需要刷新
     */
    public boolean shouldRefreshThemes(){
        Context context = activity.getApplicationContext();
        // Only an empty table triggers a fetch. The result is then refreshThemes' save result,
        // otherwise false.
        int size = new StyleDetailDbHelper(context).countAll();
        if(size <= 0){
            return refreshThemes();
        }
        return false;
    }


    /**
     * 刷新主题列表
     */
    public boolean refreshThemes() {
        Context context = activity.getApplicationContext();
        StyleDetailDbHelper dbHelper = new StyleDetailDbHelper(context);
        long mid = SettingsStore.getMid(context);
        long version = SettingsStore.getMaxVer(context);
        // An empty table resets the stored max version to 0, so the list is requested from version
        // 0 instead of from the stored maximum.
        if (dbHelper.countAll() <= 0) {
            version = 0;
            SettingsStore.setMaxVer(context, 0L);
        }

        List<StyleDetail> list = HttpManager.getInstance().listThemes(version, mid, context);

        // The return value is whatever saveAll reports for storing the fetched list.
        return dbHelper.saveAll(list);
    }


    /**
     * 释放引用
     */
    public void release() {
        // Once these are null, any later call that uses activity throws, so the operator must not
        // be reused.
        this.activity = null;
        this.payHelper = null;
    }


    public boolean isIntegralFlagSet() {
        // Reads the theme-cycle flag that activateTheme sets and resetTheme clears.
        return SettingsStore.isThemeCycle(activity.getApplicationContext());
    }


    /**
     * 恢复主题
     */
    public void resetTheme() {
        // Clears the theme-cycle flag, re-enables the plugin theme and syncs UseThemeList's state
        // back to the database.
        SettingsStore.setThemeCycle(activity.getApplicationContext(), false);
        CallThemeManager.getInstance(activity.getApplicationContext()).enableTheme();
        UseThemeList.getInstance().syncDatabaseStatus(activity);
    }


    /**
     * 激活主题
     */
    public void activateTheme() {
        // The reverse of resetTheme. It sets the theme-cycle flag, turns lazy mode off, disables
        // the plugin theme, and then runs ThemeUseRunnable on a cached thread to apply or download
        // the active themes.
        SettingsStore.setThemeCycle(activity.getApplicationContext(), true);
        SettingsStore.setOpenLazy(activity.getApplicationContext(), false);
        SettingsStore.setLazyId(activity.getApplicationContext(), 0L);
        CallThemeManager.getInstance(activity.getApplicationContext()).disableTheme();
        ThreadPoolManager.getInstance().runOnCachedThread(new ThemeUseRunnable(this));
    }

    /**
     * 同步广告信息
     */
    public boolean syncAdSwitches() {
        // Fetches ad switch records from the server and saves them. It then reads the stored
        // records back and applies the first one whose version compares equal to the app's version
        // name and whose channel equals the app name.
        Context context = activity.getApplicationContext();
        boolean saved;
        //获取广告开关信息
        List<ADSwitchInfo> infos = HttpManager.getInstance().getAdSwitchInfo(context);
        //保存广告开关信息
        AdSwitchTableHelper helper = new AdSwitchTableHelper(context);
        // This save result is what the method returns, whether or not any record matched.
        saved = helper.saveAll(infos);

        // A flag becomes 1 only when a matched record turned that ad off. After the loop, any flag
        // still at 0 forces its switch on, so when no record matches all four are enabled.
        int software = 0;
        int flow = 0;
        int banner = 0;
        int interstitial = 0;

        List<ADSwitchInfo> adInfos = new AdSwitchTableHelper(context).queryAll();

        //版本号+国内外市场+广告开关


        String version = DeviceUtils.getVersionName(context);
        String chanal = DeviceUtils.getAppName(context);
        for (int i = 0; i < adInfos.size(); i++) {
            ADSwitchInfo adInfo = adInfos.get(i);
            Log.e("TAG", "reponse info:" + adInfo.ver + ":" + adInfo.channel);
            if (DeviceUtils.compareVersion(adInfo.ver, version) == 0 && chanal.equals(adInfo.channel)) {
                // For each of the four switches, "0" turns the feature off and sets its flag. Any
                // other value, including null, turns it on.
                if ("0".equals(adInfo.nativeAd)) { 
                    SettingsStore.setRawAdStatus(context, false);
                    flow = 1;
                } else
                    SettingsStore.setRawAdStatus(context, true);
                if ("0".equals(adInfo.banner)) {
                    SettingsStore.setBannerAd(context, false);
                    banner = 1;
                } else SettingsStore.setBannerAd(context, true);
                if ("0".equals(adInfo.interstitial)) {
                    SettingsStore.setInterstitialAd(context, false);
                    interstitial = 1;
                } else SettingsStore.setInterstitialAd(context, true);
                if ("0".equals(adInfo.wall))
                {
                    SettingsStore.setSoftwareBtnStatus(context, false);
                    software = 1;
                }
                else
                    SettingsStore.setSoftwareBtnStatus(context, true);

                // Only the first matching record is applied.
                break;
            }
        }
        //默认开启软件按钮
        if (software == 0)
            SettingsStore.setSoftwareBtnStatus(context, true);
        //默认开启信息流广告
        if (flow == 0)
            SettingsStore.setRawAdStatus(context, true);
        if (banner == 0)
            SettingsStore.setBannerAd(context, true);
        if (interstitial == 0)
            SettingsStore.setInterstitialAd(context, true);

        return saved;
    }


}
