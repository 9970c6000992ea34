/*
 * Turns the numeric codes sent by the theme callbacks and tasks into screen changes on
 * BaseThemeActivity. Most codes close the progress dialog when it is showing. Code 4 opens the
 * dialog and 8 refreshes the list. Code 9 writes a download percentage, while 11 and 14 set an
 * item's button text, using arg1 as the item index.
 */
package com.mivinex.pingke.module.theme;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivinex.pingke.common.util.DialogManager;

class ThemeHandler extends Handler {

        final BaseThemeActivity activity;

        ThemeHandler(BaseThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // The null and isShowing checks let code 3 arrive when no dialog was ever
                    // opened or after it was already closed.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    break;
                case 4: // 弹出进度提示框
                    // The returned dialog is kept in the field so that the dismiss cases can close
                    // it later.
                    activity.progressDialog = DialogManager.getInstance().showProgressDialog(activity,
                            activity.getString(2131165383), true);
                    break;
                case 7:
                    Toast.makeText(activity, activity.getString(2131165384), 1500).show();
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    break;
                case 8:
                    activity.refresh();
                    break;
                case 9: // 下载进度改变
                    // arg2 is a whole percentage, so 45 becomes "45%" on item arg1.
                    String progress = msg.arg2 + "%";
                    activity.setItemText(msg.arg1, progress);
                    break;
                case 10:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    break;
                case 11:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    // Sent both when a verified local file is applied and when a status-1 download
                    // completes.
                    activity.setItemText(msg.arg1, "购买成功");
                    break;
                // Code 13 comes from VipStatusChecker when the theme list was loaded. It also
                // ends like 12.
                case 13:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.refresh();
                    // 继续执行 12 的处理
                case 12:
                    // Code 12 is sent when no list was loaded and is also reached from 13.
                    activity.hideProgress();
                    break;
                case 14: // 下载失败，恢复按钮文字
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Toast.makeText(activity, "主题下载失败", Toast.LENGTH_SHORT).show();
                    // Restores item arg1's label to the use text after the failure toast.
                    activity.setItemText(msg.arg1, "立即使用");
                    break;
                default:
                    break;
            }
        }
    }
