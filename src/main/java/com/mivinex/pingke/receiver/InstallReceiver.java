/*
 * Handles package-added and package-removed broadcasts by updating the matching row in the
 * software content provider. onReceive takes the package name from the intent data. It
 * rebroadcasts installs as app_installed_qc and passes them to handleInstalled. handleInstalled
 * marks the row installed. For a row in state 1 installed within ten minutes of download, it also
 * reports the task and credits the returned points to the current member. Removals only set state
 * 3.
 */
package com.mivinex.pingke.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.SoftwareDbHelper;
import com.mivinex.pingke.model.vo.SoftwareInfo;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Set on each onReceive and read later by the asynchronous server callback.
     */
    Context context= null;

    private void updateInstallState(Context context, int state, String packageName) {
        try {
            String selection = "packgeName=?";
            ContentValues val = new ContentValues();
            val.put("states", state);
            val.put("downloadTile", System.currentTimeMillis());
            // Updates states and the downloadTile time on rows whose packgeName matches; any
            // exception is printed and ignored.
            context.getContentResolver().update(SoftwareDbHelper.CONTENT_URI, val, selection,
                    new String[] { packageName });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleInstalled(String packageName) {
        // 查找对应应用，如果距下载时间10分钟内且状态为1，则上报安装完成，下发积分
        SoftwareDbHelper helper = new SoftwareDbHelper(context);
        SoftwareInfo v = helper.findByPackageName(packageName);
        // State 2 is written before any check, so late or unreported installs still end up marked
        // installed.
        updateInstallState(context, 2, packageName);
        if (v != null) {
            if (v.downloadTime > 0) {
                long currentTime = System.currentTimeMillis();
                long beginTime = v.downloadTime;
                // 600000 ms is ten minutes. A download 9 minutes ago gives 540000 and proceeds; 11
                // minutes ago gives 660000 and returns with no report. A downloadTime of 0 skips
                // this limit.
                if (currentTime - beginTime > 600000) {
                    return;
                }
            }

            if (v.states == 1) {
                String sign = DeviceUtils.generateSign(v.taskId);
                ServerApi.reportDownload("InstallReceiver", v.taskId, sign, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(int result, Integer integral) {
                        // Points are stored and shown only when the result is 1 and the value is
                        // non-null.
                        if (integral != null && result == 1) {
                            PersonDbHelper  pHelper = new PersonDbHelper(InstallReceiver.this.context);
                            pHelper.updateIntegral(SettingsStore.getMid(InstallReceiver.this.context),integral);
                            String toast = "下载安装成功！当前已有" + integral + "积分";
                            Toast.makeText(InstallReceiver.this.context, toast, Toast.LENGTH_LONG).show();
                        } else {
                            Logger.d("InstallReceiver", "report software download fail");
                        }
                    }
                });
            }
        }
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        try {
            String action = intent.getAction();
            String data = intent.getDataString();
            //安装的时候data格式为 package:包名
            String packageName = data.substring(data.indexOf(":") + 1);
            // For data like package:com.example.app, the name is everything after the first colon.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                Logger.d("InstallReceiver", "install " + packageName);
                Intent intent2 = new Intent();
                intent2.setAction("app_installed_qc");
                intent2.putExtra("packageName", packageName);
                context.sendBroadcast(intent2);
                // 安装成功
                handleInstalled(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                Logger.d("InstallReceiver", "uninstall " + packageName);
                // Uninstalls only mark state 3; nothing is reported.
                updateInstallState(this.context, 3, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
