/*
 * Keeps the local lazy info table and the settings in step with the server and the chosen theme.
 * fetchLazyInfos replaces the table with the server list and notifies observers. applyLazyTheme
 * records the choice in settings, moves the in-use status to the chosen row and hands the theme
 * file to CallThemeManager. Downloads go to DownloadTaskService through an intent, while hasLazy
 * answers from the server and isFeatureEnabled from settings.
 */
package com.mivinex.pingke.module.lazy;

import android.content.Context;
import android.content.Intent;

import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.LazyInfoTableHelper;
import com.mivinex.pingke.model.vo.BaseDownloadTask;
import com.mivinex.pingke.model.vo.LazyInfo;
import com.mivinex.pingke.module.theme.UseThemeList;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.plugin.call.CallThemeManager;

import java.util.ArrayList;
import java.util.List;

public class LazyManager {

    private Context context;

    public LazyManager(Context context) {
        this.context = context;
    }

    /**
     * Only a non-empty result replaces the table, so a null or empty response keeps the old rows.
     * The caller still gets that null or empty list back.
     */
    ArrayList<LazyInfo> fetchLazyInfos() {
        ArrayList<LazyInfo> infos = HttpManager.getInstance().getLazyList();
        LazyInfoTableHelper lazyInfoTableHelper = new LazyInfoTableHelper(context);
        if (infos != null && infos.size() > 0) {
            lazyInfoTableHelper.clearAll();
            lazyInfoTableHelper.insertAll(infos);
            // Notifying CONTENT_URI lets cursors observing the table requery.
            context.getContentResolver().notifyChange(LazyInfoTableHelper.CONTENT_URI, null);
        }
        return infos;
    }

    /**
     * 应用来电宝
     */
    void applyLazyTheme(long lazyId, String themeId, String themeFile) {
        // Setting open-lazy to true here is what isFeatureEnabled later reports.
        SettingsStore.setLazyId(context.getApplicationContext(), lazyId);
        SettingsStore.setOpenLazy(context.getApplicationContext(), true);
        SettingsStore.setThemeCycle(context.getApplicationContext(), false);
        UseThemeList.getInstance().clearThemes();
        LazyInfoTableHelper lazyInfoTableHelper = new LazyInfoTableHelper(context);
        // Every row in status 3 is set back to 2 before this id is set to 3, the status the
        // adapter labels as in use.
        resetUsingStatus(context);
        lazyInfoTableHelper.updateLazyStatus(context, lazyId, 3);
        CallThemeManager.getInstance(context).selectTheme(
                SettingsStore.getMid(context.getApplicationContext()) + "", lazyId, themeId, themeFile);
    }

    public void resetUsingStatus(Context context) {
        LazyInfoTableHelper lazyInfoTableHelper = new LazyInfoTableHelper(
                context);
        List<LazyInfo> lazyInfos = lazyInfoTableHelper.getAllLazyInfos();
        if (lazyInfos != null) {
            for (int i = 0; i < lazyInfos.size(); i++) {
                if (lazyInfos.get(i).lazyStatus == 3) {
                    lazyInfoTableHelper.updateLazyStatus(context,
                            lazyInfos.get(i).lazyId, 2);
                }
            }
        }
    }

    void updateLazyStatus(Context context, String lazyId, int status) {
        LazyInfoTableHelper lazyInfoTableHelper = new LazyInfoTableHelper(context);
        // Long.valueOf throws NumberFormatException for a non-numeric id.
        lazyInfoTableHelper.updateLazyStatus(context, Long.valueOf(lazyId), status);
    }

    void startThemeDownload(String id, String url, String md5, int rId,
                            long themeSize, String themeId) {
        // The task travels as the base_task extra, and the service is started, not bound.
        Intent intent = new Intent(context, DownloadTaskService.class);
        BaseDownloadTask task = new BaseDownloadTask();
        task.id = id;
        task.md5 = md5;
        task.rId = rId;
        task.url = url;
        task.themeSize = themeSize;
        task.themeId = themeId;
        intent.putExtra("base_task", task);
        context.startService(intent);
    }

    boolean hasLazy(long lazyId) {
        return HttpManager.getInstance().useLazySuit(lazyId);
    }

    public boolean isFeatureEnabled() {
        return SettingsStore.isOpenLazy(context.getApplicationContext());
    }

}
